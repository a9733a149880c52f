// Stand-in for com.dalrarel.mtx.AbstractScreen of the MTX UI framework, which is not served: a libGDX
// Screen that owns a Stage laid out against AppSettings' virtual world. Each frame it clears the
// frame, counts the seconds since the screen began (calling secondTick once a second), then acts and
// draws its stage. The game hands the stages to input (DragonRollX.handleInputProcessors).
package com.dalrarel.mtx;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.settings.AppSettings;
import com.dalrarel.mtx.settings.MtxLogger;

import java.util.ArrayList;

public abstract class AbstractScreen implements Screen
{
	public static boolean logActive;

	/**
	 * This screen, for the HUDs that subclasses build in their field initializers.
	 */
	protected AbstractScreen screenReference;

	/**
	 * While true, render calls secondTick once a second.
	 */
	protected boolean updateTimeEvents = true;

	private final Game game;
	private final String screenName;
	private final Stage stage;
	private float secondsTime = 0;
	private float secondTickTime = 0;

	public AbstractScreen(Game game, String screenName)
	{
		this.game = game;
		this.screenName = screenName;
		this.screenReference = this;
		stage = new Stage(new ExtendViewport(AppSettings.WORLD_WIDTH, AppSettings.WORLD_HEIGHT));
		MtxLogger.log(logActive, true, screenName, "created");
	}

	public Game getGame()
	{
		return game;
	}

	public Stage getStage()
	{
		return stage;
	}

	/**
	 * The stages that take input while this screen is shown, first asked first; null keeps the
	 * input as it was.
	 */
	public abstract ArrayList<Stage> getRelevantStages();

	/**
	 * Handles the device's back key; returns whether the screen used it.
	 */
	public abstract boolean keyBackPressed();

	/**
	 * Called once a second from render while updateTimeEvents is true.
	 */
	public void secondTick()
	{
	}

	/**
	 * Seconds since this screen began rendering, or since the last setSecondsTime.
	 */
	public float getSecondsTime()
	{
		return secondsTime;
	}

	public void setSecondsTime(float secondsTime)
	{
		this.secondsTime = secondsTime;
	}

	/**
	 * Puts a full-stage background image behind the stage's other actors.
	 */
	public void setBackgroundTexture(TextureRegion texture)
	{
		Image background = new Image(texture);
		background.setFillParent(true);
		background.setTouchable(Touchable.disabled);
		stage.addActor(background);
		background.toBack();
	}

	@Override
	public void render(float delta)
	{
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		secondsTime += delta;
		if (updateTimeEvents)
		{
			secondTickTime += delta;
			if (secondTickTime >= 1f)
			{
				// A long frame gives one tick, not a burst.
				secondTickTime %= 1f;
				secondTick();
			}
		}

		stage.act(delta);
		stage.draw();
	}

	@Override
	public void resize(int width, int height)
	{
		stage.getViewport().update(width, height, true);
	}

	@Override
	public void show()
	{
		MtxLogger.log(logActive, true, screenName, "show");
	}

	@Override
	public void hide()
	{
	}

	@Override
	public void pause()
	{
	}

	@Override
	public void resume()
	{
	}

	@Override
	public void dispose()
	{
		MtxLogger.log(logActive, true, screenName, "dispose");
		stage.dispose();
	}
}
