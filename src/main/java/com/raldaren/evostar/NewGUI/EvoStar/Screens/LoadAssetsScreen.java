/*
 * Shows a waiting screen while one planet's assets load, then switches to the fight. The first
 * render call starts an AssetsLoader for the planet index. The screen then listens on the bus B
 * for progress, error and ready events, and ignores events for other planets. A ready event maps
 * the planet's texture configuration, builds a single-player or multiplayer fighting screen and
 * switches to it. An error goes back to the main screen. The screen registers on the bus in its
 * constructor, so both exit paths unregister it before leaving.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.MultiplayerFightingScreen;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsErrorEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsProgressEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsReadyEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.AssetsLoader;
import com.raldaren.evostar.perets.Results.StartLevelResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class LoadAssetsScreen extends AbstractScreen
{
	private static final String TAG = LoadAssetsScreen.class.getName();
	/**
	 * Planet index that is passed to every AssetsLoader built here and compared against each
	 * incoming event's planetIndex.
	 */
	private Integer planexIndex;
	private StartLevelResult levelInfo;
	private boolean isMultiplayer;
	/**
	 * Set on the first render pass and never reset here, so the loader is started once even though
	 * render runs every frame.
	 */
	public boolean isInProgressDownload = false;

	public LoadAssetsScreen(Game game, String screenName , final Integer planexIndex, StartLevelResult levelInfo,boolean isMultiplayer)
	{
		super(game, screenName);
		// Registration happens at construction, before show or render, so the handlers below can
		// receive events as soon as loading begins.
		B.register(this);
		this.planexIndex = planexIndex;
		this.levelInfo = levelInfo;
		this.isMultiplayer = isMultiplayer;
		
	}
	
	@Override
	public boolean keyBackPressed()
	{
		return false;
	}

	@Override
	public ArrayList<Stage> getRelevantStages()
	{
		return null;
	}

	@Override
	public void dispose()
	{
		super.dispose();
	}

	@Override
	public void show()
	{
		// Hands this screen's stage to the game's input-processor handling when the screen becomes
		// visible.
		DragonRollX.instance.handleInputProcessors(this.getStage());
	}
	
	@Override
	public void secondTick()
	{
	}

	@Override
	public void render(float delta)
	{
		super.render(delta);
		
		/* start loading only once, on the first render */
		if (isInProgressDownload == true)
		{
			return;
		}
		else
		{

			isInProgressDownload = true;
			new AssetsLoader(planexIndex).LoadAssets();			

		}
		
	}
	
	public void LoadAssets()
	{
		new AssetsLoader(planexIndex).LoadAssets();
	}

	@Subscribe
	public void onPlanetAssetsErrorEvent(PlanetAssetsErrorEvent event)
	{
		// An error for this screen's planet hides the loader and leaves for the main screen, where
		// the level can be started again; errors for other planet indexes are ignored.
		L.logMessage(TAG, "Got error update");
		if (event.planetIndex != planexIndex)
			return;
		B.unregister(this);
		DragonRollX.instance.hideLoader();
		ScreenHelper.setScreen(Screens.Main);
	}
	
	@Subscribe
	public void onPlanetAssetsProgressEvent(PlanetAssetsProgressEvent event)
	{
		
		// Progress is only logged; nothing on the screen changes with the percentage.
		L.logMessage(TAG, "Got progress update: " + event.progressPercentage);
	}
	@Subscribe
	public void onPlanetAssetsReadyEvent(PlanetAssetsReadyEvent event)
	{

		if (!(event.planetIndex == planexIndex))
		{
			L.logMessage(TAG,"onPlanetAssetsReadyEvent: Irrelevant event....");
			return;
			
		}
		else
		{
			
			// self update the atlases for  the selected level
			DragonRollX.instance.m_TextureConfMgr.mapPlanetConfigurations(planexIndex);
			B.clearIrrelevantRegisters();
			FightingScreen fightScreen;
			// The flag from the constructor picks the fighting screen type; both types receive the
			// same levelInfo.
			if(isMultiplayer)
			{
				fightScreen = new MultiplayerFightingScreen(levelInfo);
			}
			else
			{
				fightScreen = new FightingScreen(levelInfo);
			}
			// create() runs before setScreen, so the fighting screen is built before it is shown.
			fightScreen.create();
			// Unregistering before the switch stops a later ready event for this planet from
			// building a second fighting screen.
			B.unregister(this);
			DragonRollX.instance.updateMultitouchSupress(true);
			DragonRollX.instance.setScreen(fightScreen);
			
		}
	}

	public boolean isReady(int textureConfig) 
	{
		// All three checks must pass. Because && short-circuits, the AssetsLoader is only
		// constructed when both the texture configuration and the fighting-screen audio already
		// report ready.
		return (DragonRollX.instance.m_TextureConfMgr.isReady(textureConfig) && DragonRollX.instance.m_audioMgr.isFightingScreenReady()) && new AssetsLoader(planexIndex).isLoaded(planexIndex);
	}
}
