/*
 * Pairs a scene2d actor with a Box2D body so that the actor follows the body on screen. The
 * constructor adds the actor to the stage and attaches a never-ending action that calls update
 * every frame. Subclasses build the body in createModel, reached through create, which waits for
 * the Box2D manager when the world is mid-step. Death runs once through dieIfNotDead into
 * deathHappened, which destroys the body and removes the actor, again waiting while the world is
 * locked. Prebuilt actions let subclasses queue these steps inside actor action sequences.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public abstract class Box2dExtender
{
	public Body m_body;
	public Actor m_actor;
	public boolean m_bIsDead;
	public boolean m_bWasModelCreated;

	protected boolean m_isDead = false;

	FightingScreen m_fatherScreen;

	/**
	 * Spawn values are held here because the body may be built later, after a physics step;
	 * subclasses apply them in createModel through setTransform and setLinearVelocity.
	 */
	protected float m_fTempX, m_fTempY,m_fTempAngle, m_fTempXVelocity, m_fTempYVelocity;
	protected Action createModelAction, stopFollowingAction ,startFollowingAction , destroyAndRemoveAction , destroyBodyAction;
	protected boolean m_isFollowingBody = true;
	
	public Box2dExtender(Actor actor, FightingScreen fatherScreen, float x, float y)
	{
		this(actor, fatherScreen, x, y, 0.0f, 0.0f, 0.0f);
	}
	
	public Box2dExtender(Actor actor, FightingScreen fatherScreen, float x, float y, float angle, float xVelocity, float yVelocity)
	{	
		m_actor = actor;
		// Centering the origin makes rotation and scaling pivot on the middle of the image,
		// matching the body's center.
		m_actor.setOrigin(m_actor.getWidth() / 2, m_actor.getHeight() / 2);
		m_actor.addAction(Actions.forever(new Action(){
			@Override public boolean act(float delta)
			{
				update();
				// Returning false never finishes the inner action, so update keeps running every
				// frame while the actor is on the stage.
				return false;
			}
		}));
		fatherScreen.getStage().addActor(actor);
		m_fTempX = x; m_fTempY = y; m_fTempAngle = angle;m_fTempXVelocity = xVelocity;m_fTempYVelocity = yVelocity;
		m_fatherScreen = fatherScreen;
		createModelAction = new Action(){@Override public boolean act(float delta){createModel(); return true;}};
		stopFollowingAction = new Action(){@Override public boolean act(float delta){ m_isFollowingBody = false; return true;}};
		startFollowingAction = new Action(){@Override public boolean act(float delta){  m_isFollowingBody = true; return true;}};
		destroyAndRemoveAction = new Action(){@Override public boolean act(float delta){destroyBodyAndRemoveFromStage(); return true;}};
		destroyBodyAction = new Action(){@Override public boolean act(float delta){ destroyBody(); return true;}};
	}
	
	
	protected void update()
	{
		// After destroyBody the body is null and following is off, so the actor stays frozen where
		// it last was.
		if (!m_isFollowingBody || m_bIsDead || m_body == null) return;
		m_actor.setVisible(!m_bIsDead && m_body != null);
		Vector2 pos = m_body.getPosition();
		m_actor.setPosition(Box2dGlobals.MetersToPixels(pos.x), Box2dGlobals.MetersToPixels(pos.y),com.badlogic.gdx.utils.Align.center);
		// Box2D angles are in radians; a body angle of π/2 shows as a 90 degree rotation.
		m_actor.setRotation(m_body.getAngle() * MathUtils.radiansToDegrees);
	}
	
	public void create()
	{
		// A locked world is inside a step, when Box2D does not allow creating bodies, so creation
		// waits for the manager.
		if (m_fatherScreen.getBox2dWorld().isLocked()) m_fatherScreen.getBox2DManager().createAfterStep(this);
		else createModel();
	}
	
	public abstract void createModel();
	
	public void destroyBodyAndRemoveFromStage(){destroyBody();m_actor.remove();}
	
	protected void destroyBody()
	{
		m_fatherScreen.getBox2dWorld().destroyBody(m_body);
		m_body = null;
		// Clearing the reference and setting both flags stops update from reading the destroyed
		// body.
		m_bIsDead = true;
		m_isFollowingBody = false;
	}
	
	/**
	 * The flag is set before deathHappened runs, so a second call, for example from a death timer
	 * after a hit, does nothing.
	 */
	public void dieIfNotDead(){if(!m_bIsDead){m_bIsDead = true;deathHappened();}}
	
	public void deathHappened()
	{
		if (m_fatherScreen.getBox2dWorld().isLocked()) m_fatherScreen.getBox2DManager().removeAfterStep(this);
		else destroyBodyAndRemoveFromStage();
	}
}
