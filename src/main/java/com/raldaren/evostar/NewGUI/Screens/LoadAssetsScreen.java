/*
 * Starts loading one planet's assets on the first rendered frame and then waits for bus events
 * about that planet. The screen registers with bus B when constructed. Progress events are only
 * logged. An error for its planet sends the game back to the main screen. A ready event maps the
 * planet's texture configurations, builds a single-player or multiplayer fighting screen from the
 * stored level info, and switches to it. Both exit paths unregister from the bus before leaving.
 */
package com.raldaren.evostar.NewGUI.Screens;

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

public class LoadAssetsScreen extends AbstractScreen {

	private static final String TAG = LoadAssetsScreen.class.getName();
	
	private Integer planexIndex;
	private StartLevelResult levelInfo;
	private boolean isMultiplayer;
	/**
	 * Guards render so that only the first frame creates a loader; setting it back to false would
	 * start another load on the next frame.
	 */
	public boolean isInProgressDownload = false;

	public LoadAssetsScreen(Game game, String name, Integer planexIndex, StartLevelResult levelInfo, boolean isMultiplayer) {
		super(game, name);
		// Registered here, so the handlers below receive bus events from construction until one of
		// them unregisters.
		B.register(this);
		
		this.planexIndex = planexIndex;
		this.levelInfo = levelInfo;
		this.isMultiplayer = isMultiplayer;
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public void show() {

		// handle input
		DragonRollX.instance.handleInputProcessors(getStage());
	}
	
	@Override
	public ArrayList<Stage> getRelevantStages() {
		return null;
	}

	@Override
	public void secondTick() {
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
		// render runs every frame, so the flag is set before the load call; this keeps the loader
		// from being created again while the download is under way.
		if(!isInProgressDownload) {
			isInProgressDownload = true;
			// Download the planet assets.
			new AssetsLoader(planexIndex).LoadAssets();
		}
	}

	@Override
	public boolean keyBackPressed() {
		return false;
	}
	
	/**
	 * Starts a new load directly and leaves isInProgressDownload unchanged.
	 */
	public void LoadAssets() {
		new AssetsLoader(planexIndex).LoadAssets();
	}

	@Subscribe
	public void onPlanetAssetsErrorEvent(PlanetAssetsErrorEvent pe){
		L.logMessage(TAG, "Got error update");
		// An error for this screen's planet leaves for the main screen, where the level can be
		// started again; errors for other planets are ignored.
		if(pe.planetIndex != planexIndex.intValue())
			return;
		B.unregister(this);
		ScreenHelper.setScreen(Screens.Main);
	}
	
	@Subscribe
	public void onPlanetAssetsProgressEvent(PlanetAssetsProgressEvent pe){
		L.logMessage(TAG, "Got progress update: " + pe.progressPercentage);
	}

	@Subscribe
	public void onPlanetAssetsReadyEvent(PlanetAssetsReadyEvent pe){
		
		// If not our thing.
		if(pe.planetIndex != planexIndex.intValue()) {
			L.logMessage(TAG, "onPlanetAssetsReadyEvent: Irrelevant event....");
		}
		else {
			FightingScreen fightScreen = null;
						
			// Map the downloaded assets
			DragonRollX.instance.m_TextureConfMgr.mapPlanetConfigurations(planexIndex);
			
			B.clearIrrelevantRegisters();
		
			if (isMultiplayer) {
				fightScreen = new MultiplayerFightingScreen(levelInfo);
			} else {
				fightScreen = new FightingScreen(levelInfo);
			}
			// The fighting screen is created before this screen unregisters and hands over, so a
			// repeated ready event for the same planet cannot build a second one.
			fightScreen.create();
			B.unregister(this);
			
			// Make sure we suppress MT
			DragonRollX.instance.updateMultitouchSupress(true);
			
			DragonRollX.instance.setScreen(fightScreen);
		}
	}
	
	/**
	 * True only when the texture manager reports the given configuration ready and the audio
	 * manager reports the fighting screen's sounds ready.
	 */
	public boolean isReady(int textureConfig) {
		return DragonRollX.instance.m_TextureConfMgr.isReady(textureConfig) && DragonRollX.instance.m_audioMgr.isFightingScreenReady();
	}
	
	
}
