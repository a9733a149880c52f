/*
 * Runs the game's libGDX application: it builds the shared overlay stages and platform managers,
 * switches screens, and draws the tutorial and message stages over the current screen on every
 * frame, with a loading indicator on top when one is requested. create sets up preferences,
 * texture configuration and the three persistent stages, then requests the loading screen. Once
 * assets are loaded, onFinishedGameStartup builds audio, multiplayer, the loader group and the
 * tutorial, and picks the first screen. Level starts go through the static startLevel overloads,
 * which check dimension and stamina, ask LocalPerets to start the level, and then hand the result
 * to a loading or fighting screen on the render thread. A screen change that lists stages rebuilds
 * the input multiplexer, so the overlay stages get input before the screen's own stages.
 */
package com.raldaren.evostar;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.settings.AppSettings;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Audio.AudioManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Chartboost.IChartboostHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.FacebookUser;
import com.raldaren.evostar.FacebookManager.IFacebookListener;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.ManagersContainer.IManagersContainer;
import com.raldaren.evostar.MultiplayerManager.MultiplayerManager;
import com.raldaren.evostar.NewGUI.Animations.AnimatedImage;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.LoadAssetsScreen;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.Screens.SuitCraftScreen;
import com.raldaren.evostar.Preferences.PreferencesManager;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfigurationManager;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.FigthingScreens.MultiplayerFightingScreen;
import com.raldaren.evostar.Screens.Loading.LevelLoadingScreen;
import com.raldaren.evostar.Screens.Loading.ManagedLoadingScreen;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Editor.Editor;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.interfaces.IAccountHelper;
import com.raldaren.evostar.interfaces.IAchievementsManager;
import com.raldaren.evostar.interfaces.IAdvertManager;
import com.raldaren.evostar.interfaces.IAppsFlyerManager;
import com.raldaren.evostar.interfaces.IFacebookLoggerManager;
import com.raldaren.evostar.interfaces.IFlurrymanager;
import com.raldaren.evostar.interfaces.IGPGSManager;
import com.raldaren.evostar.interfaces.IIDGenerator;
import com.raldaren.evostar.interfaces.IPlatformHelper;
import com.raldaren.evostar.interfaces.IPushNotificationsManager;
import com.raldaren.evostar.interfaces.IRankUsManager;
import com.raldaren.evostar.perets.AnalyticsManager;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.AssetsLoader;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.Interactions.InteractionsManager;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.PeretsSynchronizer;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StartLevelResult;
import com.raldaren.evostar.perets.Tutorial.Tutorial;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the managers container for the rest of the game by forwarding most manager getters to
 * the container given at construction. It also receives Facebook results, which it only logs.
 */
public class DragonRollX extends Game implements IManagersContainer, IFacebookListener
{
	/**
	 * Set by the constructor and read by the static level-start methods and nested callbacks, so
	 * those need a constructed game before they run.
	 */
	public static DragonRollX instance;
	public static String TAG = "DragonRollX";
	/**
	 * Highest touch pointer index that multiTouchKiller lets through. With 0 only the first finger
	 * reaches the stages; updateMultitouchSupress raises it to 4 for fighting screens, so pointers
	 * 0 to 4 pass.
	 */
	public static int maxPointersMultiTouch = 0;
	/**
	 * Counts level starts since the last advert. Both startLevel(StartLevelModel) and
	 * initiateStartLevel add one, and showAdBetweenFights sets it back to 0 after showing an ad.
	 */
	public static int levelPlayedCounter_forAds = 0;
	
	// FPS counter, shown in debug mode only
	private TipActor Fps; 

	/**
	 * Created lazily by GetInteractionManager.
	 */
	private InteractionsManager m_interactionsMgr;
	/**
	 * Created lazily by AnalyticsManager().
	 */
	private AnalyticsManager _analyticsManager;
	/**
	 * Platform container behind the delegating manager getters below; each getter calls it
	 * directly, so it must be non-null.
	 */
	IManagersContainer m_managersContainer = null;
	private float elapsedTime = 0;

	/**
	 * True while the loader group sits on loaderStage. handleLoadingState uses it so the group is
	 * added and removed once per show rather than on every frame.
	 */
	private boolean addedLoading = false;

	public MultiplayerManager m_multiplayerManager;
	public AudioManager m_audioMgr;
	public AssetsManager m_assetsMgr;
	public PreferencesManager m_prefMgr;
	public TexturesConfigurationManager m_TextureConfMgr;

	
	public int timesSpecialOfferWasntShown = 0;

	public int debug = 0;

	/**
	 * Created in onFinishedGameStartup, so it is null until assets finish loading;
	 * handleKeyBackPressed and resume check for that.
	 */
	public Tutorial tutorial;
	
	// The stage will be used for the tutorial
	public Stage tutorialStage; 
	/**
	 * Holds approval boxes and the debug FPS counter; the approval-box checks below scan its
	 * actors.
	 */
	public Stage messageStage;
	/**
	 * Drawn only while the loader is shown. In the input chain it comes right after the touch
	 * limiter, ahead of every other stage.
	 */
	public Stage loaderStage;

	// used for back button
	private float timeSinceBackKey = 0;
	public float mainScreenScrollX = 0;

	private AnimatedImage loadingActor;
	private Animation loading;
	private Group loader;
	private String loaderTitle;
	private String loaderText;
	private IAppsFlyerManager _appsFlyerManagaer;
	/**
	 * Keeps showTimeout from stacking a second timeout box until the first box's listener clears
	 * it.
	 */
	private boolean isTimeoutShown;

	private boolean isBackButtonActive = true;
	
	/**
	 * Set by showLoader and cleared by hideLoader.
	 */
	private boolean isLoaderShown = false;
	/**
	 * Seconds since the last showLoader. handleLoadingState keeps the loader up until this passes
	 * 0.4, even if hideLoader came earlier.
	 */
	private float loaderShownTime = 0f;

	/**
	 * Stores the platform container and publishes this game as the static instance; the framework
	 * calls create afterwards.
	 */
	public DragonRollX(IManagersContainer managersContainer)
	{
		m_managersContainer = managersContainer;
		instance = this;
	}
	
	/**
	 * Creates the interaction manager on the first call and returns that same object on later
	 * calls.
	 */
	public InteractionsManager GetInteractionManager()
	{
		if(m_interactionsMgr == null) m_interactionsMgr = new InteractionsManager();
		
		return m_interactionsMgr;
	}
	

	/**
	 * The assets manager is prepared before anything else. The three persistent stages are built
	 * before the first screen is requested, because render acts and draws the tutorial and message
	 * stages from the first frame.
	 */
	@Override
	public void create()
	{
		AppSettings.setUp();
		BeforeAssetsInit();
		AdvertManager();
		PushNotificationsManager().init();
		m_prefMgr = new PreferencesManager();
		m_TextureConfMgr = new TexturesConfigurationManager();

		//==========================================
		// Init here the stages that have to persist between screens
		loaderStage = new Stage(new ExtendViewport(1280,720, new OrthographicCamera(1280,720)));
		messageStage = new Stage(new ExtendViewport(1280,720, new OrthographicCamera(1280,720)));
		tutorialStage = new Stage(new ExtendViewport(1280,720, new OrthographicCamera(1280,720)));
		//===========================================

		ScreenHelper.setScreen(Screens.Loading);


	
	}
	/**
	 * Creates the assets manager with this game as owner and runs its pre-load setup; create calls
	 * this before the loading screen is requested.
	 */
	public void BeforeAssetsInit()
	{
		m_assetsMgr = new AssetsManager(this);
		m_assetsMgr.setUpBeforeLoad();
	}

	/******
	 * This function should be called when the assets manager finished loading all the assets.
	 */
	public void onFinishedGameStartup()
	{
		
		
		// Audio is built only now, from the loaded assets and the preferences manager made in
		// create. Until then it is null, which is why pause and resume check it.
		m_audioMgr = new AudioManager(m_assetsMgr, m_prefMgr);
		m_multiplayerManager = new MultiplayerManager();

		// The loader group covers the whole loader stage. Its touch listener marks touches on the
		// group as handled, so while the loader is shown touches stop at loaderStage instead of
		// reaching stages later in the multiplexer.
		loader = new Group();
		loader.setSize(loaderStage.getWidth(), loaderStage.getHeight());
		loader.addListener(new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
			}
		});
		// Plays the loader atlas regions as frames of 0.1 s each.
		loading = new Animation(0.1f, m_assetsMgr.loaderAtlas.getRegions());
		loadingActor = new AnimatedImage(loading);

		tutorial = new Tutorial();

		if(AppConsts.DEBUG_MODE)
		{
			Fps = new TipActor(("FPS: " + Gdx.graphics.getFramesPerSecond()), Color.WHITE, m_assetsMgr.sousesWhiteFont20, 200, 50, Align.left, 600);
			// Returning false keeps this action from finishing, so the FPS text is refreshed each
			// time messageStage acts.
			Fps.addAction(Actions.forever(new Action()
			{
				@Override
				public boolean act(float delta)
				{
					Fps.setText("FPS: " + Gdx.graphics.getFramesPerSecond());
					return false;
				}
			}));
			messageStage.addActor(Fps);

			// Debug-only shortcut: during the tutorial a top-left button ends it, hides and
			// disables itself so it cannot be pressed twice, and restarts the game after 5
			// seconds.
			if(instance.tutorial.isInTutorial())
			{
				final Image skipTutorial = new Image(instance.m_assetsMgr.warriorEvoUpgradeBTN);
				skipTutorial.setPosition(15, messageStage.getHeight() - 15, Align.topLeft);
				ClickableFactory.setClick(skipTutorial, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
				{
					@Override
					public void after()
					{
						D.debugFinishTutorial();
						skipTutorial.setTouchable(Touchable.disabled);
						skipTutorial.setVisible(false);
						skipTutorial.addAction(Actions.sequence(Actions.delay(5), new Action()
						{
							@Override
							public boolean act(float delta)
							{
								instance.restartGame();
								return true;
							}
						}));
					}
				});
				messageStage.addActor(skipTutorial);
			}
		}

		// Builds the interaction manager now instead of on first use.
		instance.GetInteractionManager();
		// Passes this game, which implements the Facebook listener methods below, to the Facebook
		// manager.
		FacebookManager().init(this);

		PeretsSynchronizer.startSync();

		// Without a logged-in user or resource data, startup stops behind an error box whose
		// listener adds no action, and no screen is chosen.
		if (Perets.LoggedInUser == null || Perets.gameData().resources == null)
		{
			instance.showError(S.get("errorTitle"), "Login Error");
		}
		else
		{
			B.clearIrrelevantRegisters();

			// Each startup gets a fresh random session id.
			Perets.LoggedInUser.clientSessionId = UUID.randomUUID().toString();

			// A tutorial milestone of 0 sends the player straight into level 1's fight; any other
			// value opens the main screen.
			if (Perets.LoggedInUser.evostar.tutorialMilestone==0)
			{
				ScreenHelper.setFightingScreen(1);
			}
			else
			{
				ScreenHelper.setScreen(Screens.Main);
			}
		}
	}

	/**
	 * Frame order is the current screen first, then the tutorial stage, then the message stage,
	 * then the loader, so each layer is painted over the ones before it.
	 */
	@Override
	public void render()
	{
		super.render();
		PeretsSynchronizer.render(Gdx.graphics.getDeltaTime());

		tutorialStage.act(Gdx.graphics.getDeltaTime());
		tutorialStage.draw();

		messageStage.act(Gdx.graphics.getDeltaTime());
		messageStage.draw();

		handleLoadingState();

		// Back-key debounce: the timer climbs until it just passes 0.15 s and then stops. A held
		// BACK key fires handleKeyBackPressed at most about once every 0.15 s, because each firing
		// resets the timer to 0.
		if(timeSinceBackKey < .15f)
		{
			timeSinceBackKey += Gdx.graphics.getDeltaTime();
		}

		if(Gdx.input.isKeyPressed(Keys.BACK) && timeSinceBackKey > .15f)
		{
			timeSinceBackKey = 0;
			handleKeyBackPressed();
		}
	}

	/**
	 * On the managed loading screen BACK quits the app. Elsewhere it goes to the current screen's
	 * keyBackPressed, but only when the tutorial exists, is not running, and no approval box is on
	 * screen.
	 */
	public void handleKeyBackPressed()
	{
		if(getScreen() instanceof ManagedLoadingScreen)
		{

			Gdx.app.exit();
		}
		else if(instance.tutorial != null && !instance.tutorial.isInTutorial() && !isApprovalBoxShown())
		{
			Screen currentScreen = getScreen();
			if(currentScreen instanceof AbstractScreen)
			{
				((AbstractScreen) currentScreen).keyBackPressed();
			}
		}
	}

	/**
	 * Opens the exit confirmation unless an exit prompt is already showing; the listener given to
	 * the box exits the app.
	 */
	public void exitGame()
	{
		if(!isExitGameApprovalVisible())
		{
			new ApprovalBox(S.get("exitAppTitle"), S.get("exitApp"), AppBoxButtons.Exit, new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchDown(event, x, y, pointer, button);
					Gdx.app.exit();
				}
			});
		}
	}

	/**
	 * Looks for an approval box whose message equals the localized exit-app or exit-fight text, so
	 * neither prompt gets a second exit prompt stacked on it. Boxes with a null message are
	 * skipped before equals is called.
	 */
	private boolean isExitGameApprovalVisible()
	{
		boolean result = false;
		String exitMsg = S.get("exitApp");
		String exitFight = S.get("exitFightingScreen");

		for(Actor actor : instance.messageStage.getActors())
		{
			if(actor instanceof ApprovalBox && ((ApprovalBox) actor).getMessageText() != null
			        && (((ApprovalBox) actor).getMessageText().equals(exitMsg) || ((ApprovalBox) actor).getMessageText().equals(exitFight)))
			{
				result = true;
				break;
			}
		}

		return result;
	}

	private void closeApproveBox()
	{
		for(Actor actor : messageStage.getActors())
		{
			if(actor instanceof ApprovalBox)
			{
				actor.remove();
				break;
			}
		}
	}

	/**
	 * True when any actor on the message stage is an approval box; handleKeyBackPressed uses this
	 * to hold BACK while a box is open.
	 */
	public boolean isApprovalBoxShown()
	{
		boolean isShown = false;
		for(Actor actor : messageStage.getActors())
		{
			if(actor instanceof ApprovalBox)
			{
				isShown = true;
				break;
			}
		}

		return isShown;
	}

	/**
	 * @return whether the first approval box on the message stage is a timeout error
	 */
	public boolean isTimeoutErrorShown()
	{
		boolean isShown = false;
		for(Actor actor : messageStage.getActors())
		{
			if(actor instanceof ApprovalBox)
			{
				// Only the first box found counts, so a timeout box lying behind another approval
				// box reports false.
				isShown = ((ApprovalBox) actor).isTimeoutError;
				break;
			}
		}

		return isShown;
	}

	/**
	 * Sets the back button state to be active or not.
	 */
	public void setBackButtonActive(boolean isBackButtonActive)
	{
		Gdx.input.setCatchBackKey(true);
		this.isBackButtonActive = isBackButtonActive;
	}

	public boolean isBackButtonActive()
	{
		return isBackButtonActive;
	}

	// This method will handle when loading should be shown and finish showing
	private void handleLoadingState()
	{
		// The loader comes down only when it is not requested and is outside its minimum window.
		// For example, with hideLoader called 0.1 s after showLoader, 0.1 lies inside (0, 0.4), so
		// the loader stays until the timer passes 0.4.
		if(!isLoaderShown && !(loaderShownTime > 0f && loaderShownTime < 0.4f))
		{
			if(!(loader == null || loaderStage == null))
			{
				if(addedLoading)
				{
					loader.remove();
					addedLoading = false;
				}
			}
		}
		else
		{
			// Time keeps counting while the loader is requested, and also after hideLoader until
			// the 0.4 s mark.
			loaderShownTime+= Gdx.graphics.getDeltaTime();

			if(!(loader == null || loaderStage == null))
			{
				// Added once per show; addedLoading stops the group from being added again on each
				// frame.
				if(!addedLoading)
				{
					addedLoading = true;
					loadingActor.setPosition(loaderStage.getWidth() / 2, loaderStage.getHeight() / 2, Align.center);
					loader.addActor(loadingActor);
					loaderStage.addActor(loader);
				}

				loaderStage.act(Gdx.graphics.getDeltaTime());
				// Drawing is skipped while the batch is already between begin and end, since draw
				// would begin it a second time.
				if(!loaderStage.getBatch().isDrawing())
				{
					loaderStage.draw();
				}
			}
		}
	}

	@Override
	public void dispose()
	{
		// Game hides the current screen first; then the persistent stages and the assets manager
		// are released.
		super.dispose();

		loaderStage.dispose();
		messageStage.dispose();
		tutorialStage.dispose();
		
		m_assetsMgr.dispose();
		m_assetsMgr = null;
	}

	@Override
	public void resize(int width, int height)
	{
		super.resize(width, height);
	}

	@Override
	public void pause()
	{
		super.pause();
		PeretsSynchronizer.pause();
		// Audio may not exist yet if the app pauses before onFinishedGameStartup.
		if(m_audioMgr != null)
		{
			m_audioMgr.StopAllSounds();
			m_audioMgr.stopAllMusic();
		}
	}

	@Override
	public void resume()
	{
		super.resume();
		if(m_audioMgr != null)
			m_audioMgr.UpdateMusic();
		if(tutorial != null)
		{
			tutorial.resume();
		}
		PeretsSynchronizer.resume();
	}

	/**
	 * This getter and most of the manager getters below return the platform container's objects;
	 * AnalyticsManager is instead created here, lazily.
	 */
	@Override
	public IAdvertManager AdvertManager()
	{
		return m_managersContainer.AdvertManager();
	}

	public AnalyticsManager AnalyticsManager()
	{
		if(_analyticsManager == null)
		{
			_analyticsManager = new AnalyticsManager();
		}

		return _analyticsManager;
	}

	@Override
	public IAppsFlyerManager AppsFlyerManager()
	{
		return m_managersContainer.AppsFlyerManager();
	}

	@Override
	public IPurchasesManager PurchasesManager()
	{
		return m_managersContainer.PurchasesManager();
	}

	@Override
	public IFacebookManager FacebookManager()
	{
		return m_managersContainer.FacebookManager();
	}

	@Override
	public IIDGenerator IDManager()
	{
		return m_managersContainer.IDManager();
	}

	@Override
	public IGPGSManager GPGSManager()
	{
		return m_managersContainer.GPGSManager();
	}
	
	@Override
	public IAchievementsManager AchievementsManager()
	{
		return m_managersContainer.AchievementsManager();
	}

	@Override
	public IFlurrymanager Flurrymanager()
	{
		return m_managersContainer.Flurrymanager();
	}

	@Override
	public IFacebookLoggerManager FacebookLoggerManager()
	{
		return m_managersContainer.FacebookLoggerManager();
	}

	@Override
	public IChartboostHelper ChartboostHelper()
	{
		return m_managersContainer.ChartboostHelper();
	}

	@Override
	public IPlatformHelper PlatformHelper()
	{
		return m_managersContainer.PlatformHelper();
	}

	@Override
	public IAccountHelper AccountHelper()
	{
		return m_managersContainer.AccountHelper();
	}

	@Override
	public IPushNotificationsManager PushNotificationsManager()
	{
		return m_managersContainer.PushNotificationsManager();
	}

	@Override
	public IRankUsManager RankUsPlatformHelper()
	{
		return m_managersContainer.RankUsPlatformHelper();
	}

	// manage input multiplexer
	@Override
	public void setScreen(Screen screen)
	{
		L.logMessage(TAG, "setScreen");
		Screen oldScreen = getScreen();
		super.setScreen(screen);

		// The new screen must be an AbstractScreen, because it is cast without a check. Its stages
		// join the input chain after the shared stages, and a screen that returns null keeps the
		// previous input processor.
		ArrayList<Stage> relevantStages = ((AbstractScreen) screen).getRelevantStages();
		if(relevantStages != null)
			handleInputProcessors(relevantStages);

		// The old screen is disposed only after the switch, and only if a different screen
		// replaced it, so setting the same screen again does not dispose it.
		if(oldScreen != null && oldScreen != getScreen())
			oldScreen.dispose();

	}

	@Override
	public void onGotFriends(List<FacebookUser> friends)
	{
		log("got friends");

		// Null and empty lists both take the no-friends branch; otherwise each friend's name and
		// id are logged.
		if(friends != null && !friends.isEmpty())
		{
			for(FacebookUser friend : friends)
			{
				log(friend.name + ": " + friend.userId);
			}
		}
		else
		{
			log("You have no friends :(");
		}
	}

	@Override
	public void onSentInvites()
	{
		log("Sent invites");
	}

	@Override
	public void handleFacebookErrors(Exception error)
	{
		log("Error: " + error.getMessage());
	}

	private void log(String message)
	{
		L.logMessage(TAG, message);
	}

	/**
	 * Resizes the current screen's stages and the three persistent stages to the window size. The
	 * current screen must be an AbstractScreen with a non-null stage list, since the list is
	 * iterated directly.
	 */
	public void updateViewPorts()
	{
		for(Stage stage : ((AbstractScreen) getScreen()).getRelevantStages())
		{
			stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		}

		tutorialStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		messageStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		loaderStage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	public void showError(String title, String message)
	{
		// The box's touch listener adds no action of its own beyond the default handling.
		ApprovalBox approvalBox = new ApprovalBox(title, message, new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				// Do nothing
			}
		});
	}

	public void showTimeout()
	{
		// At most one timeout box at a time: when its listener fires, the flag clears and the game
		// returns to the loading screen.
		if(!isTimeoutShown)
		{
			isTimeoutShown = true;
			new ApprovalBox(new AnonymousListener()
			{
				@Override
				public void called()
				{
					isTimeoutShown = false;
					ScreenHelper.setScreen(Screens.Loading);
				}
			});
		}
	}

	public void showLoader()
	{
		showLoader(null, null);
	}

	/**
	 * Shows the loader with an optional title and text.
	 * 
	 */
	public void showLoader(String loaderTitle, String loaderText)
	{
		// A null title becomes "LOADING" and null text becomes empty. The display timer restarts
		// at 0, and handleLoadingState runs right away, so once the loader exists it is added in
		// this call rather than on the next frame.
		String text = loaderText == null ? "" : loaderText;
		this.loaderTitle = loaderTitle == null ? "LOADING" : loaderTitle;
		this.loaderText = text;
		isLoaderShown = true;
		loaderShownTime = 0f;

		handleLoadingState();
	}

	public void hideLoader()
	{
		// Only requests hiding; render removes the loader once the 0.4 s minimum has passed.
		isLoaderShown = false;
	}

	/**
	 * Asks LocalPerets for the next dimension. On success the level starts as usual; on failure a
	 * general error box appears and the finish listener is called so the caller can continue.
	 */
	private static void startLevelInNextDimension(final Integer levelIndex, final AnonymousListener finishActionListener, final boolean isMultiplayer)
	{
		LocalPerets.nextDimension(new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>()
		{
			@Override
			public void onFail(PeretsError errorResult)
			{
				new ApprovalBox(S.get("errorTitle"), S.get("errorMsgGeneral"), null);

				if(finishActionListener != null)
					finishActionListener.called();
			}

			@Override
			public void onComplete(NumericResult result)
			{
				DragonRollX.initiateStartLevel(levelIndex, finishActionListener, isMultiplayer);
			}
		}));
	}

	public static void startLevel(String opponentId, AnonymousListener finishActionListener)
	{
		// Opponent fight: no level index, not multiplayer.
		startLevel(null, opponentId, finishActionListener, false);
	}

	public static void startLevel(Integer levelIndex, AnonymousListener finishActionListener)
	{
		// Level fight: no opponent, not multiplayer.
		startLevel(levelIndex, null, finishActionListener, false);
	}
	
	/**
	 * Start level/pve/pvp elite fight between two players
	 * @param finishActionListener
	 * @param opponentId - player id for pvp fight; null for player and level fights
	 * @param levelIndex - level to fight; null for player and pvp fights
	 */

	public static void startLevel(final Integer levelIndex, final String opponentId, final AnonymousListener finishActionListener, final boolean isMultiplayer)
	{
		// A level index takes priority, and opponentId is looked at only when levelIndex is null.
		// With both null, nothing happens and the finish listener is not called.
		if(levelIndex != null)
		{
			// When the player may move to a new dimension and the chosen level is outside the
			// current one, the box offers two paths: one listener moves dimension and starts the
			// level, and the other starts the level one index lower. For example, choosing 21 and
			// taking the second path starts 20.
			if(Perets.gameData().isCanMoveToNextDimension() && !Perets.gameData().isLevelInCurrentDimension(levelIndex))
			{
				new ApprovalBox(S.get("nextDimTitle"), S.get("nextDimMsg"), new ActorGestureListener()
				{
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						startLevelInNextDimension(levelIndex, finishActionListener, false);
					}
				}, new ActorGestureListener()
				{
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						initiateStartLevel(levelIndex - 1, finishActionListener, false);
					}
				});
			}
			else if(!Perets.gameData().isGotEnoughStamina())
			{
				new ApprovalBox(S.getNotEnoughResourceTitle(Currency.stamina), S.getNotEnoughResourceMessage(
				        Perets.LoggedInUser.evostar.staminaMissing(), Currency.stamina), AppBoxButtons.FillStamina, null);
				if(finishActionListener != null)
					finishActionListener.called();
			}
			else
			{
				initiateStartLevel(levelIndex, finishActionListener, false);
			}
		}
		else if(opponentId != null)
		{
			if(!Perets.gameData().isGotEnoughStamina())
			{
				new ApprovalBox(S.getNotEnoughResourceTitle(Currency.stamina), S.getNotEnoughResourceMessage(
				        Perets.LoggedInUser.evostar.staminaMissing(), Currency.stamina), AppBoxButtons.FillStamina, null);
				if(finishActionListener != null)
					finishActionListener.called();
			}
			else
			{
				initiateStartLevelPvp(opponentId, finishActionListener, isMultiplayer);
			}
		}
	}

	/**
	 * Starts the fight that the start model describes: the level's data comes from its level index,
	 * and the level loading screen builds the fight screen of its mode. Levels count from 1; the
	 * preparation screen's fight against a player's copy hands 0, no level, and is fought on the
	 * first level, as the tournament's.
	 */
	public static void startLevel(final StartLevelModel startModel, final AnonymousListener finishActionListener)
	{
		// Counted here because this path does not go through initiateStartLevel.
		levelPlayedCounter_forAds++;

		// Math.max turns an index of 0 or below into 1; for example 0 starts level 1, while 7
		// stays 7.
		LocalPerets.startLevel(Math.max(startModel.levelIndex, 1), new LoadingActionListener<StartLevelResult>(new IPeretsActionCompleteListener<StartLevelResult>()
		{
			@Override
			public void onFail(PeretsError errorResult)
			{
				startLevelErrorHandler(errorResult);

				if(finishActionListener != null)
					finishActionListener.called();
			}

			@Override
			public void onComplete(final StartLevelResult result)
			{
				// postRunnable runs the screen switch on the render thread during a later frame;
				// the finish listener is called after setScreen.
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						instance.setScreen(new LevelLoadingScreen(result, startModel));

						if(finishActionListener != null)
							finishActionListener.called();
					}
				}));
			}
		}, false));
	}

	/**
	 * A lost level costs the player a heart: the stamina of one level.
	 */
	public static void loseLevel(AnonymousListener finishActionListener)
	{
		// Pays the configured STAMINA_LOST_PER_LEVEL and then releases the finish listener.
		D.payStamina(AppConsts.getConstsData().STAMINA_LOST_PER_LEVEL);

		if(finishActionListener != null)
			finishActionListener.called();
	}

	/**
	 * Opens the suit craft screen for the scroll rarity, 0 to 4.
	 */
	public void switchToSuitCraftScreen(int scrollRarity)
	{
		// The rarity is set and the view built before setScreen, so the screen shows that rarity
		// from its first frame.
		SuitCraftScreen screen = new SuitCraftScreen(this, "SuitCraftScreen");
		screen.craftSuit.scrollRarity = scrollRarity;
		screen.craftSuit.setView();
		setScreen(screen);
	}

	/**
	 * Shows the loader and works out the planet from the level index. Then, on the render thread,
	 * it builds the fight screen directly when the level's texture config and the planet's assets
	 * are ready, or otherwise hands the work to the asset-loading screen.
	 */
	private static void switchToFightingScreen(final StartLevelResult levelData, final AnonymousListener finishActionListener, final boolean isMultiplayer)
	{
		instance.showLoader(null, null);

		// intValue truncates, so a planet index of 2.7 would become 2.
		final int planetIndex = Double.valueOf(CalcHelper.getPlanetIndexInDimension(levelData.level.index)).intValue();
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				LoadAssetsScreen loader = new LoadAssetsScreen(instance, "LoadingAssets", planetIndex, levelData, isMultiplayer);
				if(loader.isReady(levelData.level.textureConfig) && new AssetsLoader(planetIndex).isLoaded(planetIndex))
				{
					L.logMessage("LLLLL", "AssetsStuff  All good - start");
					FightingScreen fightScreen;
					// The multiplayer flag picks the fight screen subclass; create runs on it
					// before it becomes the current screen.
					if(isMultiplayer){
						fightScreen = new MultiplayerFightingScreen(levelData);
					}
					else{
						fightScreen = new FightingScreen(levelData);
					}
					
					fightScreen.create();
					instance.setScreen(fightScreen);
				}
				else
				{
					L.logMessage("LLLLL", "AssetsStuff  Not loaded - load for planet " + planetIndex);
					loader.LoadAssets();
				}
				// The finish listener is called on both branches, including when assets still have
				// to load.
				if(finishActionListener != null)
					finishActionListener.called();
			}
		}));
	}

	private static void startLevelErrorHandler(PeretsError errorResult)
	{
		// Maps the status code to a level-error box: 400 bad request, 401 no opponent, 402 no
		// level, 418 locked. Any other code is only logged, with no box and nothing else shown.
		switch(errorResult.getStatusCode())
		{
			case 400:
			{
				new ApprovalBox(S.get("lvlErrorTitle"), S.get("badRequest"), null);
				break;
			}
			case 401:
			{
				new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorNoOpponent"), null);
				break;
			}
			case 402:
			{
				new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorNoLvl"), null);
				break;
			}
			case 418:
			{
				new ApprovalBox(S.get("lvlErrorTitle"), S.get("lvlErrorLocked"), null);
				break;
			}
			default:
			{
				L.logMessage(DragonRollX.TAG, "Error: Unhandled error in initiateStartLevel: " + errorResult.getStatusCode());
			}
		}
	}

	private static void initiateStartLevelPvp(final String opponentId, final AnonymousListener finishActionListener, final boolean isMultiplayer)	{

	}

	
	
	/**
	 * Counts a level for ads and asks LocalPerets to start it. On success the switch to the
	 * fighting screen is posted, and that switch calls the finish listener. On failure the mapped
	 * error box appears and the listener is called here.
	 */
	private static void initiateStartLevel(final Integer levelIndex, final AnonymousListener finishActionListener, final boolean isMultiplayer)
	{
		levelPlayedCounter_forAds++;
		
		LocalPerets.startLevel(levelIndex, new LoadingActionListener<StartLevelResult>(new IPeretsActionCompleteListener<StartLevelResult>()
		{
			@Override
			public void onFail(PeretsError errorResult)
			{
				startLevelErrorHandler(errorResult);

				if(finishActionListener != null)
					finishActionListener.called();
			}
			
			@Override
			public void onComplete(final StartLevelResult result)
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						switchToFightingScreen(result, finishActionListener,isMultiplayer);
					}
				}));
			}
		}, false));
	}

	/**
	 * Builds a fresh multiplexer on each call. Processors see events in the order added, and one
	 * returning true stops the event there. So in debug the editor comes first, then the touch
	 * limiter, the loader, message and tutorial stages, and last the screen's own stages, letting
	 * overlays consume touches before the screen.
	 */
	public void handleInputProcessors(InputProcessor... inputParents)
	{
		removeInputProcessors();

		InputMultiplexer m_InputMultiplexer;

		m_InputMultiplexer = new InputMultiplexer();

		if(AppConsts.DEBUG_MODE)
        {
			m_InputMultiplexer.addProcessor(Editor.getEditorInputProcessor());
        }
		
		m_InputMultiplexer.addProcessor(multiTouchKiller);
		m_InputMultiplexer.addProcessor(loaderStage);
		m_InputMultiplexer.addProcessor(messageStage);
		m_InputMultiplexer.addProcessor(tutorialStage);

		for(InputProcessor input : inputParents)
		{
			m_InputMultiplexer.addProcessor(input);
		}

		Gdx.input.setInputProcessor(m_InputMultiplexer);

	}

	private void handleInputProcessors(ArrayList<Stage> array)
	{
		// Copies the list into an array for the varargs overload.
		Stage[] arrayTest = new Stage[array.size()];

		for(int i = 0; i < array.size(); i++)
		{
			arrayTest[i] = array.get(i);
		}
		handleInputProcessors(arrayTest);
	}

	public void removeInputProcessors()
	{
		// Called by handleInputProcessors before it installs the new multiplexer.
		Gdx.input.setInputProcessor(null);
	}

	// Swallows touches from pointers above the allowed multi-touch count
	private final InputProcessor multiTouchKiller = new InputProcessor()
	{
		@Override
		public boolean keyDown(int keycode)
		{
			return false;
		}

		@Override
		public boolean keyUp(int keycode)
		{
			return false;
		}

		@Override
		public boolean keyTyped(char character)
		{
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button)
		{

			// Returning true marks the event handled, so pointers above maxPointersMultiTouch do
			// not reach the stages after this processor. With 0 a second finger (pointer 1) is
			// swallowed; with 4 a sixth (pointer 5) is. Key events pass straight through.
			return pointer > maxPointersMultiTouch;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button)
		{
			return pointer > maxPointersMultiTouch;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer)
		{
			return pointer > maxPointersMultiTouch;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY)
		{
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY)
		{
			return false;
		}
	};

	public void updateMultitouchSupress(boolean isForFightingScreen)
	{
		// Fighting screens let five pointers through; all other screens let one through.
		if(isForFightingScreen)
		{
			maxPointersMultiTouch = 4;
		}
		else
		{
			maxPointersMultiTouch = 0;
		}
	}

	public void restartGame()
	{
		// Clearing all three stages removes the loader, the tutorial overlays, any approval boxes
		// and, in debug, the FPS counter before returning to the loading screen.
		tutorialStage.clear();
		messageStage.clear();
		loaderStage.clear();
		ScreenHelper.setScreen(Screens.Loading);
	}

	public void userChangedTime()
	{
		// Runs the clock-change handling on the render thread, via postRunnable, so this method
		// may be called from another thread.
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				PeretsSynchronizer.deviceTimeChanged();
			}
		}));
	}

	public void showAdBetweenFights(PeretsAction action)
	{
		// A null action is logged and nothing runs.
		if(action == null)
		{
			L.logError(TAG, "showAdBetweenFights - action is NULL");
		}
		else
		{
			// An advert shows only for a user who is not converted, is out of the tutorial, is at
			// or above the configured minimum level, and has started at least the configured
			// number of levels since the last ad. For example, with SHOW_ADS_EACH_X_LEVELS at 3,
			// the third start makes it due. The ad runs the action afterwards; otherwise the
			// action runs at once.
			if(!Perets.LoggedInUser.evostar.isConverted() && !instance.tutorial.isInTutorial() && Perets.LoggedInUser.evostar.level >= AppConsts.getConstsData().SHOW_ADS_MINIMUM_USER_LEVEL && levelPlayedCounter_forAds >= AppConsts.getConstsData().SHOW_ADS_EACH_X_LEVELS)
			{
				instance.AdvertManager().setAfterAdAction(action).ShowAdvert();
				levelPlayedCounter_forAds = 0;
			}
			else
			{
				action.run();
			}
		}
	}

	public void loginWithDevice()
	{
		// Logs in with this device's id through the account helper; success does nothing here, and
		// failure is only logged.
		instance.AccountHelper().loginToPeretsByDevice(instance.IDManager().getDeviceId(), new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
		{
			@Override
			public void onComplete(Token result)
			{

			}

			@Override
			public void onFail(PeretsError errorResult)
			{
				L.logMessage(TAG, "Error: " + errorResult);
			}
		}, true));
	}
}
