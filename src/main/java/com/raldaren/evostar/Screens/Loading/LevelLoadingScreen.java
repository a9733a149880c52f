/*
 * Loads the assets of a level's planet and then opens the fighting screen that matches the level's
 * mode. The constructor turns the level index into a planet index, registers on the event bus, and
 * starts an asset load whose progress feeds the loading bar if one exists. After that the bus
 * events drive the screen, and each one is filtered by planetIndex. An error event returns to the
 * main screen. A ready event maps the planet's texture configurations. If every readiness check
 * passes, it queues the creation of the fight screen on the rendering thread and unregisters.
 * Otherwise it starts another load and waits for the next ready event.
 */
package com.raldaren.evostar.Screens.Loading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.MainLoadingBarContainer;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.MultiplayerFightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.PvcFightingScreen;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsErrorEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsProgressEvent;
import com.raldaren.evostar.Utils.Bus.Events.PlanetAssetsReadyEvent;
import com.raldaren.evostar.Utils.FilesManager.PeretsFiles;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.AssetsLoader;
import com.raldaren.evostar.perets.IPeretsProgressListener;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StartLevelResult;
import com.raldaren.evostar.perets.Tutorial.Helpers.GuideGroup;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Random;

public class LevelLoadingScreen extends AbstractScreen {

	private final String TAG = LevelLoadingScreen.class.getSimpleName();

	private Image promoImg;
	private Image backgroundImg;
	private MainLoadingBarContainer loader;
	private int randomPromo;
	/**
	 * Both fade durations are zero, so the fade actions complete at once.
	 */
	private final float FADE_OUT_DURATION = 0f;
	private final float FADE_IN_DURATION = 0f;

	// FIELDS =============================================================================================
	StartLevelResult levelData;
	StartLevelModel startModel;
	private int planetIndex;

	// CTOR =============================================================================================
	public LevelLoadingScreen(StartLevelResult levelData, StartLevelModel startModel) {
		super(DragonRollX.instance, "LevelLoadingScreen");
		this.levelData = levelData;
		this.startModel = startModel;
		// The planet index is computed as a double and truncated to an int, and the bus handlers
		// compare it against each event's planetIndex.
		planetIndex = Double.valueOf(CalcHelper.getPlanetIndexInDimension(levelData.level.index)).intValue();
		
		// register
		B.register(this);
		
		// Registration comes first, so ready and error events posted by this load can reach the
		// subscribers below.
		LoadAssets();
	}

	// METHODS =============================================================================================
	public void setFightScreen(FightingScreen fightScreen) {
		DragonRollX.instance.setScreen(fightScreen);
	}

	private void setLoader() {
		// The bar is built only while assets are missing; otherwise loader stays null, which is
		// why the progress callback checks it.
		if (!isReady(levelData.level.textureConfig)) {
			loader = new MainLoadingBarContainer();
			loader.updatePercentage(0f);
			// Scales the bar to a quarter of the screen width, e.g. a 1080-pixel screen and a
			// 540-wide bar give 1080 / 540 * 0.25 = 0.5.
			loader.setScale((Gdx.graphics.getWidth() / loader.getWidth()) * 0.250f);
			loader.setPosition(getStage().getWidth() / 2.65f, getStage().getHeight() / 6.7289f);

			Label loading = new Label("Loading...",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30,Color.WHITE));
			// The label sits in the bar's local coordinates, at fixed fractions of the bar's
			// unscaled size.
			loading.setPosition(loader.getWidth() * 0.27875578f, loader.getHeight() * 0.47305453f);
			loader.addActor(loading);
			getStage().addActor(loader);
		}
	}
	
	public void LoadAssets()
	{
		AssetsLoader assetLoader = new AssetsLoader(planetIndex);
		assetLoader.LoadAssets(new IPeretsProgressListener() {
			
			// Progress arrives as a percentage, so 42.0 becomes 0.42 for the bar.
			@Override public void onProgressUpdate(Double progressPercentage) { if (loader != null) loader.updatePercentage(progressPercentage.floatValue() / 100f);  }
			@Override public void onFail(PeretsError error) {	}
			@Override	public void onComplete(Object result) { }
		});
	}
	
	@Subscribe
	@SuppressWarnings("unused")
	public void onPlanetAssetsErrorEvent(PlanetAssetsErrorEvent event){
		L.logMessage(TAG, "Got error update");
		// An error for this screen's planet leaves for the main screen, where the level can be
		// started again.
		if(event.planetIndex != planetIndex)
			return;
		B.unregister(this);
		ScreenHelper.setScreen(Screens.Main);
	}
	
	@Subscribe
	@SuppressWarnings("unused")
	public void onPlanetAssetsProgressEvent(PlanetAssetsProgressEvent event){
		L.logMessage(TAG, "Got progress update: " + event.progressPercentage);
	}
	
	@Subscribe
	@SuppressWarnings("unused")
	public void onPlanetAssetsReadyEvent(PlanetAssetsReadyEvent event){
		// Events for other planets are only logged, so a load for another planet cannot start this
		// level.
		if(event.planetIndex != planetIndex)
		{
			L.logMessage(TAG, "onPlanetAssetsReadyEvent: Irrelevant event....");
		}
		else
		{
			DragonRollX.instance.m_TextureConfMgr.mapPlanetConfigurations(planetIndex);
	
			B.clearIrrelevantRegisters();
			
			PeretsRunnable startLevelRunnable = new PeretsRunnable(new PeretsAction(){@Override public void run(){
	
				super.run();
	
				FightingScreen fightScreen = null;
	
				// The start model's mode picks the screen class; any mode not listed leaves
				// fightScreen null, and that is logged below.
				switch (startModel.mode){
	
					case Normal:
						fightScreen = new FightingScreen(levelData);
						break;
	
					case MultiplayerRealtime:
						fightScreen = new MultiplayerFightingScreen(levelData);
						break;
						
					case PVC:
						fightScreen = new PvcFightingScreen(startModel,levelData);
						break;
						
					default:break;
	
				}
	
				if (fightScreen == null)
				{
					L.logError(TAG, "Fight screen wasn't initialized.");
				}
				else
				{
					// The screen is created before it is shown.
					fightScreen.create();
	
					DragonRollX.instance.updateMultitouchSupress(true);
	
					setFightScreen(fightScreen);
				}
			}});
	
			// When everything is ready, the start is queued on the rendering thread and the screen
			// unregisters so later events cannot start the level twice. Otherwise it stays
			// registered, starts a new load and retries on the next ready event.
			if (isReady(levelData.level.textureConfig))
			{
				Gdx.app.postRunnable(startLevelRunnable);
				
				B.unregister(this);
			}
			else 
			{
				AssetsLoader assetsLoader = new AssetsLoader(planetIndex);		
				assetsLoader.LoadAssets(new IPeretsProgressListener() {
					
					@Override public void onProgressUpdate(Double progressPercentage) { }
					@Override public void onFail(PeretsError error) {	}
					@Override	public void onComplete(Object result) { }
				});
			}
		}
	}
	
	/**
	 * All three checks must pass: the level's texture configuration, the fighting-screen audio and
	 * the planet's assets; && skips the later checks once one fails.
	 */
	public boolean isReady(int textureConfig){
		return DragonRollX.instance.m_TextureConfMgr.isReady(textureConfig) && DragonRollX.instance.m_audioMgr.isFightingScreenReady() && new AssetsLoader(planetIndex).isLoaded(planetIndex);
	}

	private void setFadeIn() {
		float fadeDuration = FADE_IN_DURATION;
		// The root is made fully transparent first so the fade-in starts from invisible.
		getStage().getRoot().getColor().a = 0f;
		getStage().addAction(Actions.fadeIn(fadeDuration));
	}

	private void setBackground()
	{
		backgroundImg = new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
		backgroundImg.setSize(getStage().getWidth(), getStage().getHeight());
		backgroundImg.setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2, Align.center);
		getStage().addActor(backgroundImg);
	}

	private void setFadeOut(Action action) {
		float delay = FADE_OUT_DURATION;
		float fadeDuration = FADE_OUT_DURATION;
		getStage().getRoot().getColor().a = 1f;

		// Returning true ends this action after one run, so input processors are removed exactly
		// once in the sequence.
		Action removeListener = new Action() {
			@Override
			public boolean act(float delta) {
				DragonRollX.instance.removeInputProcessors();
				return true;
			}
		};

		// Order: wait, drop input, fade out, then run the caller's action.
		getStage().addAction(Actions.sequence(Actions.delay(delay), removeListener, Actions.fadeOut(fadeDuration), action));
		// dispose is called as soon as the sequence is queued, not after it finishes.
		dispose();
	}

	private void setHint(final String tipText) {
		
		final Image bubble = new Image(DragonRollX.instance.m_assetsMgr.tutorialBubble);
		final Label info = new Label(tipText, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));

		// Text wider than the bubble is wrapped to the bubble's width and anchored top-left with
		// an inset of 1/50 of that width. Shorter text is centred at three quarters of the
		// bubble's height.
		if (info.getWidth() > bubble.getWidth()) {
			info.setWrap(true);
			info.setWidth(bubble.getWidth());
			info.setPosition(bubble.getWidth() / 50, bubble.getHeight(), Align.topLeft);
			
		} else {
			info.setPosition(bubble.getWidth() / 2, bubble.getHeight() * 3 / 4, Align.center);
		}

		final Group hintBubble = new Group();
		hintBubble.addActor(bubble);
		hintBubble.addActor(info);
		
		// The group takes the size the bubble image is drawn at, so scaling and positioning act on
		// the bubble's bounds.
		hintBubble.setSize(bubble.getImageWidth(),bubble.getImageHeight());
		// Scale is relative to a 720-pixel-wide screen, e.g. width 1440 gives 2 * 0.6 = 1.2.
		hintBubble.setScale((Gdx.graphics.getWidth() / 720f) * 0.600f);
		hintBubble.setPosition(getStage().getWidth() / 4.2666f , getStage().getHeight() / 1.66666f);
		
		// TODO: need to continue here and understand how to use the guide group correctly
		GuideGroup girl = new GuideGroup();
		
		// The guide is scaled so its width is 30% of the screen width, and placed at 70% of the
		// stage width along the bottom edge.
		girl.setScale(0.3f*Gdx.graphics.getWidth()/girl.getWidth());
		girl.setPosition(getStage().getWidth() * 7 / 10, 0);

		getStage().addActor(hintBubble);
		getStage().addActor(girl);
	}

	
	private Texture setRandomCrossPromo(Random rnd)
	{		
		// Picks an index in [0, size) and keeps it in randomPromo. Random.nextInt throws
		// IllegalArgumentException if the list of promo models is empty.
		randomPromo = rnd.nextInt(AppConsts.getConstsData().crossPromoModels.size());
		String fileName = AppConsts.getConstsData().crossPromoModels.get(randomPromo).imageFileName;
		// A new Texture is created on each call and is not disposed here.
		Texture texture = new Texture(PeretsFiles.get(fileName));
		return texture;
	}

	@Override
	public boolean keyBackPressed() {
		return false;
	}

	@Override
	public ArrayList<Stage> getRelevantStages() {
		return null;
	}

}
