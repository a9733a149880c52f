package com.raldaren.evostar;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.raldaren.evostar.Screens.Loading.ManagedLoadingScreen;

import devicestandin.StartGame;

@RunWith(RobolectricTestRunner.class)
public class AndroidStarterTest {

	@Test
	public void startSetsTheLoadingScreen() throws Throwable {
		final AtomicReference<Screen> screen = new AtomicReference<>();
		final long deadline = System.currentTimeMillis() + 60000;
		// The README's start; each frame the window's thread reads the game's screen until it is the loading screen
		StartGame.start(starter -> Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				screen.set(starter.game.getScreen());
				if (screen.get() instanceof ManagedLoadingScreen || System.currentTimeMillis() > deadline) {
					Gdx.app.exit();
				} else {
					Gdx.app.postRunnable(this);
				}
			}
		}));
		assertTrue(String.valueOf(screen.get()), screen.get() instanceof ManagedLoadingScreen);
	}
}
