/*
 * Shows a full-stage studio splash image and plays the intro sound 0.2 s in when sounds are
 * enabled. It then fades out over 0.4 s and removes itself. The splash stays fully visible for 2.4
 * s on most platforms and 3.9 s on iOS before the fade begins.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Preferences.PreferencesManager;
import com.raldaren.evostar.Utils.Logger.L;

/**
 * A Group which is responsible to show the splash and to remove it too.
 */
public class SplashControl extends Group
{
	private static final String TAG = "SplashControl";

	/** The splash texture */
	private Texture	splash;

	/**
	 * Assigned after the action sequence is added, which works because the sound action only runs
	 * after the 0.2 s delay.
	 */
	private PreferencesManager prefs;

	/**
	 * @param splashScreenStage
	 *            - The stage which the splash control will be at
	 */
	public SplashControl(Stage splashScreenStage)
	{
		// Create a 1x1 white pixmap
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pm.setColor(Color.WHITE);
		pm.fill();
		splashSound = Gdx.audio.newSound(Gdx.files.internal("Audio/ExportedSFXStar/StudioIntro.mp3"));
		splash = new Texture("data/GUI/studioSplash.png");
		splash.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

		// Updating the viewport first makes the stage's width and height match the current window
		// before the group and image are sized from them.
		splashScreenStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		this.setSize(splashScreenStage.getWidth(), splashScreenStage.getHeight());
		// Create splash image
		final Image splashImg = new Image(splash);
		splashImg.setSize(splashScreenStage.getWidth(), splashScreenStage.getHeight());

		this.addActor(splashImg);

		float splashDuration = Gdx.app.getType() == Application.ApplicationType.iOS ? 3.9f : 2.4f;
		float timeToMakeSound = 0.2f;
		// Play the sound, then fade out the splash
		this.addAction(Actions.sequence(Actions.delay(timeToMakeSound), new Action() {@Override public boolean act(float delta) {return playSplashSound();}},
				Actions.delay(splashDuration - timeToMakeSound), Actions.fadeOut(0.4f), Actions.removeActor()));
		
		prefs = new PreferencesManager();
	}
	
	/**
	 * Loaded in the constructor and played by playSplashSound.
	 */
	private Sound splashSound;

	public boolean playSplashSound()
	{
		if(prefs.SoundsOn)
		{
			boolean soundPlayed = true;
			L.logMessage(TAG, "playSplashSound");
			// Sound.play returns -1 when the sound could not be played.
			if(splashSound.play() == -1)
			{
				soundPlayed = false;
			}
			
			return soundPlayed;
		}
		
		// With sounds off, the splash reports success without playing, so the sequence moves on.
		return true;
	}
	
}
