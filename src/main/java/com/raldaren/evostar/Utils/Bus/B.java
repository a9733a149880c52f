package com.raldaren.evostar.Utils.Bus;

import com.badlogic.gdx.Gdx;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * The game's event bus. Events are posted from the render thread, the network thread and timers,
 * and handled on the render thread.
 * A plain register belongs to the screen being built: every screen change drops it
 * (clearIrrelevantRegisters). A register kept for the whole run (AudioManager, Tutorial,
 * InteractionsManager) stays when the game starts again (clearAllOnlyOnStart): the start builds
 * AudioManager and Tutorial anew, and a new kept object takes the place of the one of its class.
 * An object is registered at most once, and unregistering an object that is not registered does
 * nothing.
 */
public class B
{
	private static final Bus bus = new Bus(ThreadEnforcer.ANY);

	private static final Set<Object> irrelevant = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
	private static final Set<Object> kept = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

	/**
	 * Handlers run on the render thread, after what is already queued there: a screen that
	 * ScreenHelper queues is built before its ScreenInitiated tag reaches the tutorial, which then
	 * looks up that screen's actors. Without an application (plain tests) they run at once.
	 */
	public static void post(final Object event)
	{
		if (Gdx.app == null)
		{
			bus.post(event);
			return;
		}
		Gdx.app.postRunnable(new Runnable()
		{
			@Override
			public void run()
			{
				bus.post(event);
			}
		});
	}

	public static void register(Object object)
	{
		register(object, false);
	}

	/**
	 * @param keepOnScreenChange true keeps the registration when the screen changes
	 */
	public static synchronized void register(Object object, boolean keepOnScreenChange)
	{
		if (irrelevant.contains(object) || kept.contains(object))
		{
			return;
		}
		for (Object old : kept)
		{
			if (keepOnScreenChange && old.getClass() == object.getClass())
			{
				unregister(old);
				break;
			}
		}
		bus.register(object);
		(keepOnScreenChange ? kept : irrelevant).add(object);
	}

	public static synchronized void unregister(Object object)
	{
		if (irrelevant.remove(object) || kept.remove(object))
		{
			bus.unregister(object);
		}
	}

	/**
	 * Drops every registration that is not kept on screen changes.
	 */
	public static synchronized void clearIrrelevantRegisters()
	{
		for (Object object : irrelevant)
		{
			bus.unregister(object);
		}
		irrelevant.clear();
	}

	/**
	 * Drops every registration that is not kept; only for a (re)start of the game. The kept ones
	 * stay, as the InteractionsManager registers only once, when it is made.
	 */
	public static synchronized void clearAllOnlyOnStart()
	{
		clearIrrelevantRegisters();
	}
}
