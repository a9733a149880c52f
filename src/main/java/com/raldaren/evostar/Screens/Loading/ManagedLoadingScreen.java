/*
 * Runs the game's startup loading screen. It builds a libGDX scene2d stage with a background,
 * logo, spinning loader, progress bar and status text, then assembles a tree of loading steps that
 * sign in, reach the server, fetch static game data and load assets before starting the game.
 * initSteps returns the root bulk, which the base class's load() runs. Each frame, render calls
 * keepLoading while the current step is ongoing and refreshes the bar and text. Steps report back
 * through onStepFinished and onStepError, and the per-step and whole-screen timers feed analytics
 * events. An error stops those timers and posts a popup whose button either reruns load() or, for
 * an outdated client, opens a store page.
 */
package com.raldaren.evostar.Screens.Loading;

import talreTor.response.GetUserTokenResponse;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.PlatformLoginStatus;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.Controls.SplashControl;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LoadingApproval;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.MainLoadingBarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.Loading.ComplexSteps.RetryLoadingStep;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.interfaces.IGamePlatformLoginListener;
import com.raldaren.evostar.perets.AnalyticsManager;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.AchievementsData;
import com.raldaren.evostar.perets.Models.ConstsData;
import com.raldaren.evostar.perets.Models.LevelsData;
import com.raldaren.evostar.perets.Models.ProductsData;
import com.raldaren.evostar.perets.Models.ScrollChancesData;
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.perets.Models.SuitsData;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Models.TransformationsData;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.PeretsServer;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.TexturesConfigurationParametersData;

import java.util.ArrayList;

public class ManagedLoadingScreen extends AbstractLoadingScreen
{
	/**
	 * Tag that prefixes every log line written by this screen and its step classes.
	 */
	private static final String TAG = ManagedLoadingScreen.class.getName();
	/**
	 * Progress bar that render fills from the root bulk's percentage every frame. It is hidden
	 * when the client must be updated.
	 */
	private MainLoadingBarContainer barContainer;

	
    /**
     * White font used by the two buttons and by the "LOADING..." title. It is released in dispose.
     */
    BitmapFont font;
    
    /**
     * Yellow font used by the upper and lower tip texts and by the "Update Needed" label. It is
     * released in dispose.
     */
    private BitmapFont fontYellow;
    
    /**
     * Spinner image. It is hidden when an error is shown and made visible again by the retry
     * button.
     */
    Image m_loader;
    /**
     * Heading text created in initGUI. In the shown code only m_lowerText is added to the stage.
     */
    TipActor m_upperText;
    /**
     * Status line showing the current step's text, or the error message after a failure.
     */
    TipActor m_lowerText;
    TextButton m_upgradeButton;
    TextButton m_retryButton;
    Texture m_tBtnTexture;
    Texture m_tLoadingTexture;
    Texture logoTexture;
    Texture m_loaderTexture;
    TextureRegion m_tBtnTextureRegion;
    TextureRegion m_tLoadingTextureRegion;

    /**
     * Popup currently on screen. addLoadingApproval replaces it only when it was never made, has
     * left the stage, or the caller forces an override.
     */
    private LoadingApproval loadingError;
    private TipActor loadingTitle;
    
    /**
     * Captions that getCurrentButtonErrorText cycles through, so that repeated errors show
     * different retry labels.
     */
    private String[] buttonErrorTexts;
    
    /**
     * Overlay created in show. After an error it is brought to the front so it stays above the
     * error popup.
     */
    SplashControl splashControl;
    
    /**
     * When true, the retry button builds a whole new ManagedLoadingScreen instead of rerunning
     * load() on this one.
     */
    boolean isCriticalError = false;
    DragonRollX m_game;
    AssetsManager m_assetsManager;
    
    /**
     * Builds the whole screen in the constructor: it resets the bus, registers this screen, caches
     * the game and asset manager, then calls initGUI. initGUI ends by starting the loading steps.
     */
    public ManagedLoadingScreen(DragonRollX game)
    {
    	super(game, "Loading Screen");
    	
    	// clear event list
    	B.clearAllOnlyOnStart();
    	
    	// register to next events
    	B.register(this);
        
    	// Sizes the base class's viewport to the current window. initGUI then swaps in an
    	// ExtendViewport, so this only covers the time before that swap.
    	getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    	
    	this.m_game = game;
    	// Cached for the LoadAssets step, which polls it every frame.
    	this.m_assetsManager = this.m_game.m_assetsMgr;
    	this.isCriticalError = false;
        this.initGUI();
    }
    
    /**
     * Creates every actor and then starts loading. m_lowerText must exist before animationElements
     * runs, because the spinner's position is computed from that text's Y and height.
     */
    private void initGUI()
    {
    	// Fills the retry captions before any step can fail and ask for one.
    	InitButtonErrorText();
    	
    	fontYellow = new BitmapFont(Gdx.files.internal("data/fonts/newFonts/Yellow/SousesYellow30.fnt"), false);
    	// Linear filtering keeps the glyphs smooth when the viewport scales the 1280x720 stage up
    	// or down.
    	fontYellow.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
    	 
        // Keeps a 1280x720 virtual world and extends one axis to fill screens with other aspect
        // ratios, so nothing is letterboxed.
        this.getStage().setViewport(new ExtendViewport(STAGE_WIDTH, STAGE_HEIGHT, new OrthographicCamera(STAGE_WIDTH, STAGE_HEIGHT)));
    	        
        font = new BitmapFont(Gdx.files.internal("data/fonts/newFonts/White/SousesWhite30.fnt"), false);
        font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
        
        m_tBtnTexture = new Texture("data/GUI/button.png");
        m_tBtnTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        m_tBtnTextureRegion = new TextureRegion(m_tBtnTexture, m_tBtnTexture.getWidth(), m_tBtnTexture.getHeight());
        // Centres the button horizontally. With a 300-pixel-wide texture, x = 1280/2 - 300/2 =
        // 490, and y is fixed at 194.
        m_upgradeButton = ButtonManager.createTextButton(m_tBtnTextureRegion, m_tBtnTextureRegion, m_tBtnTextureRegion, font, STAGE_WIDTH / 2 - m_tBtnTexture.getWidth() / 2, 194, new ActorGestureListener()
        {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button)
                {
                    super.touchUp(event, x, y, pointer, button);

                    // pulse the button
                    m_upgradeButton.addAction(Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)));

                    // Android and desktop builds open one store listing. Every other application
                    // type opens the other listing.
                    if (Gdx.app.getType() == ApplicationType.Android || Gdx.app.getType() == ApplicationType.Desktop)
                    {
                        Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID");
                    }
                    else
                    {
                        Gdx.net.openURI("https://itunes.apple.com/us/app/evostar-legendary-warriors/idYOUR_APP_STORE_ID?ls=1&mt=8");
                    }
                }
           }, Sounds.guiSound1);
        
        m_upgradeButton.setText(S.get("gameUpdateBtn"));

        // Shares the upgrade button's texture and position. It gets no gesture listener here
        // because its click is wired just below through ClickableFactory.
        m_retryButton = ButtonManager.createTextButton(m_tBtnTextureRegion, m_tBtnTextureRegion, m_tBtnTextureRegion, font, STAGE_WIDTH / 2
                - m_tBtnTexture.getWidth() / 2, 194, null, Sounds.guiSound1);
        
        ClickableFactory.setClick(m_retryButton, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
			@Override
			public void after()
			{
				// The button removes itself from the stage and the spinner returns, so the spinner
				// shows while the retry runs.
				m_retryButton.remove();
	            m_loader.setVisible(true);
	            
	            // A critical error rebuilds the screen from scratch. Otherwise the timers resume
	            // and the same step tree is loaded again.
	            if(isCriticalError)
	            {
	            	DragonRollX.instance.setScreen(new ManagedLoadingScreen(DragonRollX.instance));
	            }
	            else
	            {
	            	m_bStopTimeCount = false;
	            	load();
	            }
			}
        });
        
        m_retryButton.setText(S.get("loadingRetryBtn"));
       
    
    	
        m_upperText = new TipActor(S.get("loadingTitle"), Color.WHITE, fontYellow, Align.center, 400);
        // A 400-wide text centred at x = 640 - 200 = 440, placed high at y = 720 / 1.08 ≈ 666.7.
        m_upperText.setPosition(STAGE_WIDTH / 2 - 200, STAGE_HEIGHT / 1.08f);
        m_upperText.setTouchable(Touchable.disabled);
        
        m_lowerText = new TipActor(S.get("loadingStart"), Color.WHITE, fontYellow, Align.center, 400);
        // Same horizontal centring, placed low at y = 720 / 7.2 = 100.
        m_lowerText.setPosition(STAGE_WIDTH / 2 - 200, STAGE_HEIGHT / 7.2f);
        m_lowerText.setTouchable(Touchable.disabled);
        
        
        // Must run after m_lowerText exists, because the spinner's Y is derived from it. It also
        // adds the background first so that it is drawn behind everything else.
        this.animationElements();
        
        // The bar and its title are added after the background and logo, so they draw on top of
        // them.
        createBar();
        getStage().addActor(m_lowerText);
        
        m_retryButton.toFront();
        
        // Starts running the step tree returned by initSteps.
        load();
    }
    
	/**
	 * Fills four retry captions, which getCurrentButtonErrorText hands out in order and then wraps
	 * around.
	 */
	private void InitButtonErrorText() 
	{
		buttonErrorTexts = new String[4];
		buttonErrorTexts[0] = "Retry";
		buttonErrorTexts[1] = "Come on!";
		buttonErrorTexts[2] = "I fixed it!";
		buttonErrorTexts[3] = "I swear!";
	}

	private void createBar()
	{
		barContainer = new MainLoadingBarContainer();
		getStage().addActor(barContainer);
		// Starts at zero so the bar shows empty until render feeds it the first percentage.
		barContainer.updatePercentage(0f);
		
		// Alignment value 1 is Align.center, so the bar's centre sits at (640, 150).
		barContainer.setPosition(STAGE_WIDTH/2f, 150f,1);
		
		// setup title
		loadingTitle = new TipActor("LOADING...", Color.WHITE, font, Align.center, barContainer.getWidth());
		// The title is as wide as the bar and centred within that width, 83 units above the bar's
		// bottom-left corner.
		loadingTitle.setPosition(barContainer.getX(), barContainer.getY() + 83);
		loadingTitle.setTouchable(Touchable.disabled);
		getStage().addActor(loadingTitle);
		
	}

    
	private void animationElements()
    {
        // Full-screen background, plus the logo and spinner textures. The textures created here
        // are kept in fields so that dispose can release them.
        m_tLoadingTexture = new Texture("data/GUI/Loading/EvostarMainLoad.jpg");
        m_tLoadingTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // Takes the top-left 1280x720 texels of the image as the background region.
        m_tLoadingTextureRegion = new TextureRegion(m_tLoadingTexture, STAGE_WIDTH, STAGE_HEIGHT);
        Drawable tBg = new TextureRegionDrawable(m_tLoadingTextureRegion);

        // Stretches the region to the whole stage whatever the viewport extends to.
        Image imgbg = new Image(tBg, Scaling.stretch);
        imgbg.setFillParent(true);
        imgbg.toBack();
        imgbg.setTouchable(Touchable.disabled);
        // Added before any other actor, so it is drawn underneath them all.
        getStage().addActor(imgbg);
        
        logoTexture = new Texture("data/GUI/Loading/Logo.png");
        logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        Image logo = new Image(logoTexture);
        // Aligns the logo's right edge with the region's right edge, at y = 0. For a 200-wide logo
        // that gives x = 0 + 1280 - 200 = 1080, the bottom-right corner.
        logo.setPosition(m_tLoadingTextureRegion.getRegionX() + m_tLoadingTextureRegion.getRegionWidth() - logo.getWidth(), 0);
        getStage().addActor(logo);
        
        m_loaderTexture = new Texture("data/GUI/Loading/LoaderMain.png");
        
        m_loader = new Image(m_loaderTexture);
        // Sets the pivot to the image centre, so the 0.4 scale and the rotation both turn about
        // the middle rather than a corner.
        m_loader.setOrigin(m_loader.getWidth() / 2, m_loader.getHeight() / 2);
        m_loader.setScale(0.4f);
        // Fixed x of 790. The y sits below the lower text by 1.56 times that text's height.
        m_loader.setPosition(790, m_lowerText.getY() - (m_lowerText.getHeight() * 1.56f));
        
        // One full turn every 0.2 seconds, repeated until the actor is removed.
        m_loader.addAction(Actions.forever(Actions.rotateBy(360, 0.2f)));
        
        getStage().addActor(m_loader);
    }

    @Override
    protected void load() { 	
    	super.load();
    	m_lowerText.setText(m_stepsToLoad.getStepText());
    }

    /**
     * Builds the step tree. The root runs parallelGlobalLoading and then StartGame.
     * parallelGlobalLoading holds LoadAssets and loadingBulk2. loadingBulk2 holds FindServer and
     * then parallelStaticDataBulk. parallelStaticDataBulk holds eight static-data steps plus
     * loadingBulk1, the account chain.
     */
    @Override
    public LoadingStepsBulk initSteps()
    {
    	// Retry count handed to every RetryLoadingStep in the tree.
    	final int retryTimesPolicy = 3;
    	
    	//steps - main loading bulk that finishes the loading and starts the game
    	final LoadingStepsBulk steps = new LoadingStepsBulk(this) { @Override public String getStepName() { return "steps"; } };
    	
		final LoadingStepsBulk loadingBulk1 = 
				new LoadingStepsBulk(steps) { 
						@Override
						public String getStepName() { return "loadingBulk1"; }
				};
				
		
		final LoadingStepsBulk loadingBulk2 = new LoadingStepsBulk(steps) { @Override public String getStepName() { return "loadingBulk2"; } };
		final ParallelLoadingStepsBulk parallelStaticDataBulk = new ParallelLoadingStepsBulk() { @Override public String getStepName() { return "parallelStaticDataBulk"; } };
		final ParallelLoadingStepsBulk parallelGlobalLoading = new ParallelLoadingStepsBulk() { @Override public String getStepName() { return "parallelGlobalLoading"; } };

		
    	//<----------------
    	//"Login to Platform" Step (GPGS / ProtoGPGS)
    	//signs in to the platform unless the user canceled it before; otherwise takes the current sign-in state
    	final RetryLoadingStep stepLoginToPlatform = 
    	new RetryLoadingStep(retryTimesPolicy) {
			@Override
			public void load()
			{
				super.load();
        		L.logMessage(TAG, "Load " + getStepText());

				// The "ss_in" preference defaults to true and is cleared once the user cancels
				// sign-in. From then on the step reads the current sign-in state instead of
				// prompting again.
				if (P.getBoolean("ss_in", true))
				{
					// Login using Platform
					final RetryLoadingStep currentStep = this;
					m_game.GPGSManager().signIn(new IGamePlatformLoginListener() {

						@Override
						public void onComplete()
						{
		            		L.logMessage(TAG, "Platform Login - onComplete");

		                    // The PeretsLogin step later reads platformLoginStatus to choose how
		                    // it logs in.
		                    StateManager.platformLoginStatus = PlatformLoginStatus.LoggedIn;
		            		
		                    ((LoadingStep)currentStep).onStepFinished();
						}

						@Override
						public void onCanceled()
						{
		            		L.logMessage(TAG, "Platform Login - onCanceled");
		            		
		                    StateManager.platformLoginStatus = PlatformLoginStatus.Canceled;
		                    
		                    ((LoadingStep)currentStep).onStepFinished();

		                    // Cleared after the step has finished, so the next launch takes the
		                    // no-prompt branch below.
		                    P.setBoolean("ss_in", false);
						}

						@Override
						public void onFail(String errorMessage)
						{
		            		L.logMessage(TAG, "Platform Login - onFail");
		            		
		                    StateManager.platformLoginStatus = PlatformLoginStatus.Failed;
		                    
		                    // show error
		                    ((LoadingStep)currentStep).onStepError(S.get("loadingFail" + "Login") == null ? null : S.get("loadingFailLogin") + " \n Please check your internet connection and try again!");
						}
					});
				}

				// sign-in was canceled before - mark platformLoginStatus according to the current sign-in state
				else
				{
					// No prompt is shown. The status mirrors whether a platform session already
					// exists, and the step always finishes.
					if (!DragonRollX.instance.GPGSManager().isSignedIn())
					{
	                    StateManager.platformLoginStatus = PlatformLoginStatus.Canceled;
					}
					else
					{
	                    StateManager.platformLoginStatus = PlatformLoginStatus.LoggedIn;
					}
					
					onStepFinished();
				}
			}
			@Override 
			public String getStepText() {
				return S.get("loadingLogin");
			}
			@Override 
			public String getStepName() { return "PlatformLogin"; }														
    	};

    	
		//<----------------
    	//Load game data from server using Perets (by platform or by device according to StateManager.platformLoginStatus)
    	final RetryLoadingStep stepLoginToPerets = 
    	new RetryLoadingStep(retryTimesPolicy) {
			@Override
			public void load()
			{
				super.load();
        		L.logMessage(TAG, "Load " + getStepText());

				// login user to server according to platformLoginStatus
				final RetryLoadingStep currentStep = this;
				LoadingActionListener<Token> listener = 
						new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
				{
					@Override
					public void onComplete(Token result)
					{
						// A completed call is not enough on its own: both a logged-in user and
						// loaded resources are required, otherwise the step reports an error.
						if (Perets.LoggedInUser != null && Perets.gameData().resources != null)
						{
							((LoadingStep)currentStep).onStepFinished();
						}
						else
						{
							((LoadingStep)currentStep).onStepError(S.get("loadingFailLoginServer"));
						}
					}

					@Override
					public void onFail(PeretsError error)
					{		    
						((LoadingStep)currentStep).onStepError(S.get("loadingFailLoginServer") 
								+ " \n Please check your internet connection and try again!");

					}
				}, false);

				
				// according to logged in state to platform - log to perets
				switch(StateManager.platformLoginStatus)
				{
				case LoggedIn:
					// login successful - login user to server 
					m_game.AccountHelper().loginToPeretsByPlatform(DragonRollX.instance.IDManager().getDeviceId(), listener);
					break;

				case Canceled:
					// canceled by user - login by device
					m_game.AccountHelper().loginToPeretsByDevice(m_game.IDManager().getDeviceId(), listener);
					break;
					
				case Failed:
		            // A failed platform sign-in errors immediately with the general message and
		            // makes no server call.
		            onStepError(S.get("loadingFailGeneral"));
					break;
					
				// Any other status, such as one never set, is only logged. The step then reports
				// neither finish nor error.
				default:
					// platform status must be determined before moving to this step
            		L.logMessage(TAG, "Fatal error: In login to Perets without any login state from platform.");
					break;
				}
			}
			@Override 
			public String getStepText() {
				return S.get("loadingGetUserData");
			}
			@Override 
			public String getStepName() { return "PeretsLogin"; }
		};
				
	    	    	

		
		//<----------------
		//"Register to Push Notifications" step
		//(depends on data from LoginToPerets)
    	final RetryLoadingStep stepReportPushRegistration = 
    	new RetryLoadingStep(retryTimesPolicy) {
			@Override
			public void load() {
				super.load();
        		L.logMessage(TAG, "Load " + getStepText());
        		
				// send registration id (notifications) to perets server
        		DragonRollX.instance.PushNotificationsManager().sendRegistrationIdToBackend();

                // Because it finishes unconditionally, a push problem never triggers a retry or an
                // error popup.
                onStepFinished();
			}
			@Override 
			public String getStepText() {
				return S.get("loadingRegisterPush");
			}
			@Override 
			public String getStepName() { return "RegisterForPush"; }
		};

				
		
	    //<----------------
		//"Login to Appman" step - if failed we still want to keep playing
    	final LoadingStep stepLoginToAppman = 
    	new LoadingStep(steps) {
			@Override
			public void load()
			{
    			super.load();
        		L.logMessage(TAG, "stepLoginToAppman");

        		// login user to appman
				final LoadingStep currentStep = this;
    			// Both handlers cast the captured step and call onStepFinished. The response and
    			// error payloads are ignored.
    			Perets.loginToAppmanAndInitializeAppsFlyer(new ISuccessHandler<GetUserTokenResponse>()
				{
    				@Override
    				public void handle(GetUserTokenResponse result)
    				{
    					((LoadingStep)currentStep).onStepFinished();
    				}
				}, 
				new IErrorHandler()
				{
					@Override
					public void handle(Object result)
					{
						((LoadingStep)currentStep).onStepFinished();
					}
				});
			}
    			    		
			@Override
			public String getStepText()
			{
				return S.get("loadingLoginToAppman");
			}
			@Override 
			public String getStepName() { return "LoginToAppman"; }		
	
	    };

    	
	    //<----------------
		//"Find Server" step
    	final RetryLoadingStep stepFindServer = 
    	new RetryLoadingStep(retryTimesPolicy) {
			@Override
			public void load() {
	    		super.load();
        		L.logMessage(TAG, "Load " + getStepText());

        		// find which server there is to be loaded from
				if(PeretsServer.getServer() == null || PeretsServer.getServer().version == -1)
				{
					final RetryLoadingStep currentStep = this;
					PeretsServer.findServer(new IPeretsActionCompleteListener<BooleanResult>()
					{
						@Override
						public void onComplete(BooleanResult result)
						{
							// A completed lookup with a false result is treated like a network
							// failure and shows the same message.
							if (result.result)
							{
								((LoadingStep)currentStep).onStepFinished();
							}
							else
							{
								((LoadingStep)currentStep).onStepError(S.get("findServerFail") 
										+ " \n Please check your internet connection and try again!");
							}
						}
	
						@Override
						public void onFail(PeretsError error)
						{
			                ((LoadingStep)currentStep).onStepError(S.get("findServerFail") 
			                		+ " \n Please check your internet connection and try again!");
						}
					});
				}
				else
				{
					onStepFinished();
				}
			}
			@Override 
			public String getStepText() {
				return S.get("findServer");
			}
			@Override 
			public String getStepName() { return "FindServer"; }
		};

		
		//<----------------
		//"Check Updates" step
		//(depends on data from FindServer)
    	final RetryLoadingStep stepCheckClientVersion = 
    	new RetryLoadingStep(retryTimesPolicy) {
						@Override
						public void load()
						{
					    	super.load();
			        		L.logMessage(TAG, "Load " + getStepText());

			        		// check client version
				    		if(PeretsServer.getServer().version == -1)
				    		{
				    			onStepError(S.get("loadingFailUpdate"));
				    		}
				    		else if(PeretsServer.getServer().version > (AppConsts.VERSION))
				    		{
				                onStepError(S.get("loadingUpdateNeeded"));
				                
				    		}
				    		else
				    		{
				                onStepFinished();
				    		}
						}
						@Override 
						public String getStepText() {
							return S.get("loadingUpdates");
						}
						@Override 
						public String getStepName() { return "CheckClientVersion"; }
					};


		//<----------------
		//"Update Time Diff" step
		//(depends on data from FindServer)
    	final RetryLoadingStep stepUpdateTimeDiff = 
    	new RetryLoadingStep(retryTimesPolicy) {
			@Override
			public void load()
			{
		    	super.load();
        		L.logMessage(TAG, "Load " + getStepText());

				// update time diff between server and client
    			final RetryLoadingStep currentStep = this;
				// Finishes on any completed time-difference call, whatever the returned value.
				// Only a failure raises the hard-coded error text.
				Perets.updateTimeDiff(new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>()
				{
					@Override
					public void onComplete(NumericResult result)
					{
						((LoadingStep)currentStep).onStepFinished();
					}

					@Override
					public void onFail(PeretsError error)
					{
		                ((LoadingStep)currentStep).onStepError("Failed Forming Crystals. \n Please check your internet connection and try again!");
					}
				}));
			}
			@Override 
			public String getStepText() {
				return "Forming Crystals";
			}
			@Override 
			public String getStepName() { return "GetTimeDiff"; }
		};
				
					
		//<----------------
		//"Get Texture Params" step
		//(depends on data from FindServer)
    	final RetryLoadingStep stepGetTextureConfigParams = 
    	new RetryLoadingStep(retryTimesPolicy) {
						@Override
						public void load()
						{
					    	super.load();
			        		L.logMessage(TAG, "Load " + getStepText());

			        		// get texture config params
				        	if(Perets.isTextureConfigParamsExists())
				        	{
				    			final RetryLoadingStep currentStep = this;
				        		Perets.checkTextureConfigParamsVersion(Perets.textureParamsResult.version, new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
								{
									@Override
									public void onComplete(BooleanResult result)
									{
										if(result.result)
										{
							               ((LoadingStep)currentStep).onStepFinished();
										}
										else
										{
											getTextureConfigParams((LoadingStep)currentStep);
										}
									}

									@Override
									public void onFail(PeretsError error)
									{
										L.logMessage(TAG, "Error in checkTextureConfigParamsVersion");
										// A failed version check is only logged. Downloading the
										// data again still lets the step succeed.
										getTextureConfigParams((LoadingStep)currentStep);
									}
								}, false));
				        	}
				        	else
				        	{
				            	// With no local copy, the step goes straight to the download.
				            	getTextureConfigParams(this);
				        	}
						}
						@Override 
						public String getStepText() {
							return S.get("loadingTexturesData");
						}
						@Override 
						public String getStepName() { return "GetTextureData"; }
					};


		//<----------------
		//"Get Suit Data" step
		//(depends on data from FindServer)
    	final RetryLoadingStep stepGetSuitData = 
    	new RetryLoadingStep(retryTimesPolicy) {
						@Override
						public void load()
						{
					    	super.load();
			        		L.logMessage(TAG, "Load " + getStepText());

			        		// #### GET SUITS DATA FROM SERVER#### //
				        	if(Perets.isSuitsDataExists())
				        	{
				    			final RetryLoadingStep currentStep = this;
				        		Perets.checkSuitsVersion(Perets.StaticSuitsData.version, new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
								{
									@Override
									public void onComplete(BooleanResult result)
									{
										if(result.result)
										{
							               ((LoadingStep)currentStep).onStepFinished();
										}
										else
										{
											getSuits((LoadingStep)currentStep);
										}
									}

									@Override
									public void onFail(PeretsError error)
									{
										L.logMessage(TAG, "Error in checkSuitsVersion");
										getSuits((LoadingStep)currentStep);
									}
								}));
				        	}
				        	else
				        	{
				            	getSuits(this);
				        	}
						}
						@Override 
						public String getStepText() {
							return S.get("loadingSuits");
						}
						@Override 
						public String getStepName() { return "GetSuitData"; }
					};	
			//#### END GET SUITS DATA FROM SERVER#### //
					
			//<----------------
			//"Get AppConsts from Server" step
			//(depends on data from FindServer)
	    	final RetryLoadingStep stepGetAppConsts = 
	    	new RetryLoadingStep(retryTimesPolicy) {
							@Override
							public void load()
							{
						    	super.load();
				        		L.logMessage(TAG, "Load " + getStepText());

				        		// #### GET CONSTS DATA FROM SERVER#### //
				        		if(Perets.isConstsDataExists())
					        	{
				        			final RetryLoadingStep currentStep = this;
					        		Perets.checkConstsVersion(AppConsts.getConstsData().version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
									{
										@Override
										public void onComplete(BooleanResult result)
										{
											if(result.result)
											{
								               ((LoadingStep)currentStep).onStepFinished();
											}
											else
											{
												getConsts((LoadingStep)currentStep);
											}
										}

										@Override
										public void onFail(PeretsError error)
										{
											L.logMessage(TAG, "Error in checkConstsVersion");
											getConsts((LoadingStep)currentStep);
										}
									}));
					        	}
					        	else
					        	{
					            	getConsts(this);
					        	}
							}
							@Override 
							public String getStepText() {
								return "Setting up physics";
							}
							@Override 
							public String getStepName() { return "getConstsData"; }
					};
				
		
			//<----------------
			//"Get Levels Data" step
			//(depends on data from FindServer)
	    	final RetryLoadingStep stepGetLevelsData = 
	    	new RetryLoadingStep(retryTimesPolicy) {
							@Override
							public void load()
							{
						    	super.load();
				        		L.logMessage(TAG, "Load " + getStepText());

				        		// #### GET LEVELS DATA FROM SERVER#### //
				        		  
				        		if(Perets.isLevelsDataExists())
					        	{
				        			final RetryLoadingStep currentStep = this;
					        		Perets.checkLevelsVersion(Perets.StaticLevelsData.version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
									{
										@Override
										public void onComplete(BooleanResult result)
										{
											if(result.result)
											{
								               ((LoadingStep)currentStep).onStepFinished();
											}
											else
											{
												getLevels((LoadingStep)currentStep);
											}
										}

										@Override
										public void onFail(PeretsError error)
										{
											L.logMessage(TAG, "Error in checkLevelsVersion");
											getLevels((LoadingStep)currentStep);
										}
									}));
					        	}
					        	else
					        	{
					            	getLevels(this);
					        	}
							}
							@Override 
							public String getStepText() {
								return S.get("loadingLevels");
							}
							@Override 
							public String getStepName() { return "GetLevelsData"; }
					};
			//#### END GET LEVELS DATA FROM SERVER#### //
					
			//<----------------
			//"Get Scroll Chances Data" step
			//(depends on data from FindServer)
	    	final RetryLoadingStep stepGetScrollChancesData = 
	    	new RetryLoadingStep(retryTimesPolicy) {
							@Override
							public void load()
							{
						    	super.load();
				        		L.logMessage(TAG, "Load " + getStepText());

				            	// Same cache-then-download pattern for scroll chance data.
				            	if(Perets.isScrollChancesDataExists())
					        	{
				        			final RetryLoadingStep currentStep = this;
					        		Perets.checkScrollsChancesVersion(Perets.StaticScrollsData.version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
									{
										@Override
										public void onComplete(BooleanResult result)
										{
											if(result.result)
											{
								               ((LoadingStep)currentStep).onStepFinished();
											}
											else
											{
												getScrolls((LoadingStep)currentStep);
											}
										}

										@Override
										public void onFail(PeretsError error)
										{
											L.logMessage(TAG, "Error in checkScrollVersion");
											getScrolls((LoadingStep)currentStep);
										}
									}));
					        	}
					        	else
					        	{
					            	getScrolls(this);
					        	}
							}
							@Override 
							public String getStepText() {
								return S.get("loadingScrolls");
							}
							@Override 
							public String getStepName() { return "GetScrollsData"; }
					};
					
			//#### START GET TRANSFORMATIONS DATA FROM SERVER#### //
			//<----------------
			//"Get Transformations Data" step
			//(depends on data from FindServer)
	    	final RetryLoadingStep stepGetTransformationData = 
	    	new RetryLoadingStep(retryTimesPolicy) {
							@Override
							public void load()
							{
						    	super.load();
				        		L.logMessage(TAG, "Load " + getStepText());

				            	// Same cache-then-download pattern for transformation data.
				            	if(Perets.isTransformationDataExists())
					        	{
				        			final RetryLoadingStep currentStep = this;
					        		Perets.checkTransformationVersion(Perets.StaticTransformationData.version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
									{
										@Override
										public void onComplete(BooleanResult result)
										{
											if(result.result)
											{
								               ((LoadingStep)currentStep).onStepFinished();
											}
											else
											{
												getTransformations((LoadingStep)currentStep);
											}
										}

										@Override
										public void onFail(PeretsError error)
										{
											L.logMessage(TAG, "Error in checkTransformationVersion");
											getTransformations((LoadingStep)currentStep);
										}
									}));
					        	}
					        	else
					        	{
					            	getTransformations(this);
					        	}
							}
							@Override 
							public String getStepText() {
								return S.get("loadingTransformations");
							}
							@Override 
							public String getStepName() { return "GetTransformationData"; }
					};
			//#### END GET TRANSFORMATIONS DATA FROM SERVER#### //
					
			//<----------------
			//"Get Products Data" step
			//(depends on data from FindServer)
	    	final RetryLoadingStep stepGetProductsData = 
	    	new RetryLoadingStep(retryTimesPolicy) {
							@Override
							public void load()
							{
						    	super.load();
				        		L.logMessage(TAG, "Load " + getStepText());

				        		// #### GET PRODUCTS DATA FROM SERVER#### //
				            	if(Perets.isProductsDataExists())
					        	{
				        			final RetryLoadingStep currentStep = this;
					        		Perets.checkProductsVersion(Perets.StaticProductsData.version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
									{
										@Override
										public void onComplete(BooleanResult result)
										{
											if(result.result)
											{
								               ((LoadingStep)currentStep).onStepFinished();
											}
											else
											{
												getProducts((LoadingStep)currentStep);
											}
										}

										@Override
										public void onFail(PeretsError error)
										{
											L.logMessage(TAG, "Error in checkProductsVersion");
											getProducts((LoadingStep)currentStep);
										}
									}));
					        	}
					        	else
					        	{
					            	getProducts(this);
					        	}
							}
							@Override 
							public String getStepText() {
								return S.get("loadingProducts");
							}
							@Override 
							public String getStepName() { return "GetProductsData"; }
					};
				//#### END GET PRODUCTS DATA FROM SERVER#### //

					
				//<----------------
				//"Get Achievements Data" step
				//(depends on data from FindServer)
		    	final RetryLoadingStep stepGetAchievements = 
		    	new RetryLoadingStep(retryTimesPolicy) {
								@Override
								public void load()
								{
							    	super.load();
					        		L.logMessage(TAG, "Load " + getStepText());

					        		// #### GET ACHIEVEMENTS DATA FROM SERVER#### //

					            	if(Perets.isAchievementsDataExists())
						        	{
					        			final RetryLoadingStep currentStep = this;
						        		Perets.checkAchievementsVersion(Perets.StaticAchievementsData.version,  new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
										{
											@Override
											public void onComplete(BooleanResult result)
											{
												if(result.result)
												{
									               ((LoadingStep)currentStep).onStepFinished();
												}
												else
												{
													getAchievements((LoadingStep)currentStep);
												}
											}

											@Override
											public void onFail(PeretsError error)
											{
												// The log text names products, but this handler
												// belongs to the achievements check and falls back
												// to getAchievements.
												L.logMessage(TAG, "Error in checkProductsVersion");
												getAchievements((LoadingStep)currentStep);
											}
										}));
						        	}
						        	else
						        	{
						            	getAchievements(this);
						        	}
								}
								@Override 
								public String getStepText() {
									return S.get("loadingAchievements");
								}
								@Override 
								public String getStepName() { return "GetAchievementsData"; }
						};
					//#### END GET ACHIEVEMENTS DATA FROM SERVER#### //
					
			//<----------------
			//"Facebook Login" step (created but not added to any bulk)
			new RetryLoadingStep(retryTimesPolicy) {
					@Override
					public void load()
					{
						super.load();
		        		L.logMessage(TAG, "Load " + getStepText());
		    			
		        		final RetryLoadingStep currentStep = this;
		    			// Both the success and the failure callbacks finish the step, so a
		    			// Facebook login result never causes an error.
		    			DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {

		    				@Override
		    				public void onComplete(String result)
		    				{
		    					((LoadingStep)currentStep).onStepFinished();
		    				}

		    				@Override
		    				public void onFail(String error)
		    				{
		    					((LoadingStep)currentStep).onStepFinished();
		    				}
		    			});

					}

					@Override
					public String getStepText() {
						return S.get("loadingLoginToFacebook");
					}

					@Override
					public String getStepName() {
						return "LoginToFacebook";
					}
			};

			
			//<----------------
			//"Load Assets" step - keeps loading until the assets manager reports 100%
			final LoadingStep stepLoadAssets =
			new LoadingStep(steps, true) {
						// Last fraction reported by the asset manager, from 0 to 1. It drives both
						// the step text and the bar.
						float fPercent = 0;
						@Override
						public void load()
						{
					    	super.load();
					    	L.logMessage(TAG, "Load " + getStepText());

				    		// Each call advances asset loading and returns the overall fraction.
				    		// The step finishes only when it reaches exactly 1.
				    		fPercent = m_assetsManager.load();
				    		if (fPercent == 1) {onStepFinished();}
						}
						@Override
						public void keepLoading()
						{
					    	// Called by render every frame while this step is ongoing and
					    	// unfinished, so asset loading progresses one chunk per frame.
					    	super.keepLoading();
					    	L.logMessage(TAG, "KeepLoading " + getStepText());

				    		fPercent = m_assetsManager.load();
				    		if (fPercent == 1) {onStepFinished();}
						}
						
						@Override
						public String getStepText() {
							// Formats the fraction as a percentage: 0.4567 becomes "45.67%".
							// String.format uses the default locale, so the decimal mark can
							// differ between devices.
							return String.format("%.2f", fPercent * 100) + "%";
						}
						@Override
						public String getStepName() { return "LoadAssets"; }
						@Override
						public float getStepPercentage() { return fPercent; }
	
				};


		//<----------------
		//"Start Game" step
		//(depends on data from LoadAssets)
		final LoadingStep stepStartGame = 
		new LoadingStep() {
					@Override
					public void load()
					{
				    	super.load();
								
				    	// connect purchases and finish the game startup on the render thread
				    	Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
						{	
							@Override 
							public void run()
							{
								DragonRollX.instance.PurchasesManager().Connect();
								m_game.onFinishedGameStartup();
							}
						}));
						
					}
					@Override 
					public String getStepText() {
						return S.get("loadingStartingGame");
					}
					@Override 
					public String getStepName() { return "StartGame"; }
		};
        
		
        //<----------------
		//Build the loading steps and group them in a hierarchy of bulks
		loadingBulk1.addSteps(
				stepCheckClientVersion,
				stepLoginToPlatform,
				stepLoginToPerets,
				stepUpdateTimeDiff,
				stepReportPushRegistration,
				stepLoginToAppman
	    		);
			
		// The whole account chain, loadingBulk1, sits here as one child next to the eight
		// static-data steps.
		parallelStaticDataBulk.addSteps(
				stepGetAppConsts,
				stepGetProductsData,
				stepGetLevelsData,
				stepGetScrollChancesData,
				stepGetTransformationData,
				stepGetTextureConfigParams,
				stepGetAchievements,
				stepGetSuitData,
	    		loadingBulk1
	    		);
		
		
		// FindServer is placed ahead of all data and account steps, which the comments on those
		// steps describe as depending on it.
		loadingBulk2.addSteps(
					stepFindServer,				
					parallelStaticDataBulk
				);
		
		// Asset loading is grouped beside all of the network work.
		parallelGlobalLoading.addSteps(
				stepLoadAssets,
	    		loadingBulk2
	    				);

		// StartGame is the root's last child, after the combined loading group.
		steps.addSteps( parallelGlobalLoading, stepStartGame);

    	return steps;
	}
    
    
	/**
	 * Shared download helper. The listener is the step that asked, so a success finishes that step
	 * and a failure routes the message into its error handling.
	 */
	private void getConsts(final LoadingStepResultListener listener)
	{
		Perets.getConstsData(new LoadingActionListener<ConstsData>(new IPeretsActionCompleteListener<ConstsData>()
				{
			@Override
			public void onComplete(ConstsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError("Falied creating physics. \n Please check your internet connection and try again!");
			}
		}));
	}

    
    
	/**
	 * Downloads achievement data. It finishes the calling step, or errors with the localized
	 * message plus a connection hint.
	 */
	private void getAchievements(final LoadingStepResultListener listener)
	{
		Perets.getAchievementsData(new LoadingActionListener<AchievementsData>(new IPeretsActionCompleteListener<AchievementsData>()
		{
			@Override
			public void onComplete(AchievementsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailAchievements") + "\n Please check your internet connection and try again!");
			}
		}));
	}
    
    
    
	/**
	 * Downloads product data and reports to the calling step in the same way.
	 */
	private void getProducts(final LoadingStepResultListener listener)
	{
		Perets.getProductsData(new LoadingActionListener<ProductsData>(new IPeretsActionCompleteListener<ProductsData>()
		{
			@Override
			public void onComplete(ProductsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailProducts") + "\n Please check your internet connection and try again!");
			}
		}));
	}

	/**
	 * Downloads suit data and reports to the calling step in the same way.
	 */
	private void getSuits(final LoadingStepResultListener listener) 		
	{
		Perets.getSuitsData(new LoadingActionListener<SuitsData>(new IPeretsActionCompleteListener<SuitsData>()
		{
			@Override
			public void onComplete(SuitsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailSuits") + "\n Please check your internet connection and try again!");
			}
		}));
	}

    
    
	/**
	 * Downloads level data and reports to the calling step in the same way.
	 */
	private void getLevels(final LoadingStepResultListener listener)
	{
		Perets.getLevelsData(new LoadingActionListener<LevelsData>(new IPeretsActionCompleteListener<LevelsData>()
		{
			@Override
			public void onComplete(LevelsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailLevels") + "\n Please check your internet connection and try again!");
			}
		}));
	}

    
    
	/**
	 * Downloads scroll chance data and reports to the calling step in the same way.
	 */
	private void getScrolls(final LoadingStepResultListener listener) 		
	{
		Perets.getScrollsChancesData(new LoadingActionListener<ScrollChancesData>(new IPeretsActionCompleteListener<ScrollChancesData>()
		{
			@Override
			public void onComplete(ScrollChancesData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailScrolls") + "\n Please check your internet connection and try again!");
			}
		}));
	}

    
    
	/**
	 * Downloads transformation data and reports to the calling step in the same way.
	 */
	private void getTransformations(final LoadingStepResultListener listener)
	{
		Perets.getTransformationData(new LoadingActionListener<TransformationsData>(new IPeretsActionCompleteListener<TransformationsData>()
		{
			@Override
			public void onComplete(TransformationsData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailTransformations") + "\n Please check your internet connection and try again!");
			}
		}));
	}

    
    
	/**
	 * Downloads texture configuration parameters and reports to the calling step in the same way.
	 */
	private void getTextureConfigParams(final LoadingStepResultListener listener)	
	{
		Perets.getTextureConfigurationParams(new LoadingActionListener<TexturesConfigurationParametersData>(new IPeretsActionCompleteListener<TexturesConfigurationParametersData>()
		{
			@Override
			public void onComplete(TexturesConfigurationParametersData result)
			{
				listener.onStepFinished();
			}

			@Override
			public void onFail(PeretsError error)
			{
				listener.onStepError(S.get("loadingFailTexturesData") + "\n Please check your internet connection and try again!");
			}
		}));
	}
	
	
    @Override
    public void render(float delta)
    {
    	super.render(delta);
        
    	// Before a current step exists, there is nothing to poll and the bar and text keep their
    	// last values.
    	if(m_stepsToLoad.getCurrentStep() != null)
    	{

    		// Only steps that are still running get keepLoading. A finished or idle step is left
    		// alone.
    		if (!m_stepsToLoad.getCurrentStep().isFinished() && m_stepsToLoad.getCurrentStep().isOnGoing()) 
			{
				keepLoading();
			}    		
	    	// The bar and the status line are refreshed every frame, even when no step advanced.
	    	barContainer.updatePercentage(m_stepsToLoad.getStepPercentage());
		    m_lowerText.setText(m_stepsToLoad.getStepText());
    	}
    	
    	// Both timers pause while an error is shown. m_stepTime is reset by onStepStarted, while
    	// m_screenTime covers the whole screen.
    	if(!m_bStopTimeCount)
    	{
	    	m_stepTime += delta;
	    	m_screenTime += delta;
    	}
    }

	@Override
	public void secondTick() {
		
	}
	
	/**
	 * The textures and fonts are released after the base class cleanup.
	 */
	@Override
	public void dispose()
	{
		super.dispose();
		
		// Releases each texture and font this class created in initGUI and animationElements.
		m_tLoadingTexture.dispose();
		font.dispose();
		fontYellow.dispose();
		m_tBtnTexture.dispose();
		logoTexture.dispose();
		m_loaderTexture.dispose();
	}

	@Override
	public void show()
	{
		// The splash overlay covers the stage from its origin and sits above every actor added so
		// far.
		splashControl = new SplashControl(this.getStage());
        this.getStage().addActor(splashControl);
        splashControl.setPosition(0.0f, 0.0f);
        splashControl.toFront();
        
        // Points input at this screen's stage, so the retry and upgrade buttons can receive
        // touches.
        DragonRollX.instance.handleInputProcessors(this.getStage());
	}

	@Override
	public ArrayList<Stage> getRelevantStages()
	{
		return null;
	}

	@Override
	public boolean keyBackPressed()
	{
		// The back key quits the app outright from the loading screen, and returns false.
		Gdx.app.exit();
		return false;
	}
	
	/**
	 * Called when a main step has been started
	 */
	@Override
	public void onStepStarted()
	{
		// Restarts the per-step timer, so the next analytics duration covers only the step now
		// starting.
		m_stepTime = 0.0f;
	}

	/**
	 * Called when a main step has been finished
	 */
	@Override
	public void onStepFinished()
	{
				m_lowerText.setText(m_stepsToLoad.getStepText());
				L.logMessage(TAG, "11ManaLoadScr onStepFinished " + m_stepsToLoad.getStepText());
				
				DragonRollX.instance.AnalyticsManager();
				// Reports the step's time in whole milliseconds, so 1.2345 s becomes 1234.
				AnalyticsManager.reportEvent("Loading_" + m_stepsToLoad.getStepName() + "_Finished", (int)(m_stepTime * 1000));
				
		// Counts the root bulk's direct children that are not yet finished. With both children
		// done the count drops from 2 to 0.
		int counter = m_stepsToLoad.m_arrLoadingSteps.size();

		for(LoadingStep step : m_stepsToLoad.m_arrLoadingSteps)
		{
			if (step.isFinished()) {
				counter--;
			}
		}

		if (counter == 0)
		{
			// Fires only once every direct child of the root is finished.
			this.onStepsBulkFinished();
		}
		
	}

	/**
	 * Called when a step bulk has been finished
	 */
	public void onStepsBulkFinished()
	{
		L.logMessage(TAG, "11ManaLoadScr bulkFinished");
		
		m_lowerText.setText(m_stepsToLoad.getStepText());
		
		DragonRollX.instance.AnalyticsManager();
		// Reports the whole screen's run time in milliseconds, counted up to this point.
		AnalyticsManager.reportEvent("Loading_Bulk_Finished", (int)(m_screenTime * 1000));
	}

	@Override
	public void onStepError(final String error)
	{
		// Freezes both timers until the user retries.
		m_bStopTimeCount = true;
		// The error text is compared case-insensitively with "update needed" to choose the
		// outdated-client branch.
		if(error.toLowerCase().equals("update needed"))
		{
			// This popup forces an override of any existing popup, and its false flag is passed on
			// as isToClosePopup.
			addLoadingApproval("New Version!", "You are running an old unsupported version \n Update now to get all the new features!", "Update!", true, false, new AfterMethod()
			{					
				@Override
				public void after()
				{
					if (Gdx.app.getType() == ApplicationType.Android || Gdx.app.getType() == ApplicationType.Desktop)
	                {
	                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=YOUR_PLAY_APP_ID");
	                }
	                else
	                {
	                    Gdx.net.openURI("https://itunes.apple.com/us/app/evostar-legendary-warriors/idYOUR_APP_STORE_ID?ls=1&mt=8");
	                }
				}
			});
			
			DragonRollX.instance.AnalyticsManager();
			AnalyticsManager.reportEvent("LoadingErrorUpdateNeeded", null);
			
			// The progress UI is hidden, leaving the popup and the label below.
			barContainer.setVisible(false);
			m_lowerText.setVisible(false);
			loadingTitle.setVisible(false);
			
			TipActor text = new TipActor("Update Needed", Color.WHITE, fontYellow, Align.center, barContainer.getWidth() + 50);
			text.setPosition(barContainer.getX(), m_upgradeButton.getY() + 20);
			// This overwrites the Y set on the line before, so the label ends up 20 units below
			// the upgrade button.
			text.setY(m_upgradeButton.getY() - 20);
			
			getStage().addActor(text);
		}
		else
		{
			// This overload does not override, so an error that arrives while a popup is still on
			// the stage shows no second popup.
			addLoadingApproval("Tiny Minor Issue", error, getCurrentButtonErrorText(), false, new AfterMethod()
			{					
				@Override
				public void after()
				{
	            	// Retrying resumes the timers and reruns the same step tree on this screen.
	            	m_bStopTimeCount = false;
					ManagedLoadingScreen.this.load();
				}
			});
			
			DragonRollX.instance.AnalyticsManager();
			AnalyticsManager.reportEvent("Loading_" + m_stepsToLoad.getStepName() + "_Error",  null);
			L.logMessage(TAG, "Loading ERROR: " + error);
				
			currentError = "Loading ERROR: " + error;
		}

        m_lowerText.setText(error);
        
        // The spinner stays hidden until the retry button or a new screen shows it again.
        m_loader.setVisible(false);
        
        if(splashControl != null){ splashControl.toFront(); }
	}
	
	private String currentError;
	/**
	 * Convenience overload that always passes true for isToClosePopup.
	 */
	private void addLoadingApproval(String title, String description, String button, boolean overrideAnyway, final AfterMethod afterMethod)
	{
		addLoadingApproval(title, description, button, overrideAnyway, true, afterMethod);
	}
	
	/**
	 * Index of the next retry caption. It wraps back to 0 once it reaches the array length.
	 */
	private short currentErrorButtonText = 0;
	/**
	 * The virtual stage is 1280x720. Both sizes are constant values, so they are usable in initGUI
	 * while the constructor is still running.
	 */
	private final int STAGE_WIDTH = 1280;
	private final int STAGE_HEIGHT = 720;
	private float m_screenTime = 0;
	private float m_stepTime = 0;
	private boolean m_bStopTimeCount = false;

	/**
	 * Returns the captions in order and then wraps: the fifth error finds index 4, resets it to 0,
	 * and shows the first caption again. A null array or a null entry gives "Retry".
	 */
	private String getCurrentButtonErrorText() 
	{
		if(buttonErrorTexts != null)
		{
			if(currentErrorButtonText >= buttonErrorTexts.length)
			{
				currentErrorButtonText = 0;
			}
		
			String s = buttonErrorTexts[currentErrorButtonText];
			currentErrorButtonText++;
			
			if(s != null)
			{
				return s;
			}
		}
		
		return "Retry";
	}
	/**
	 * Posted to the render thread because errors can arrive from network callbacks. Since && binds
	 * tighter than ||, the new popup appears if there is none, if the old one has left the stage,
	 * or if the override is forced. It is centred at (640, 360).
	 */
	private void addLoadingApproval(final String title, final String description, final String button, final boolean overrideAnyway, final boolean isToClosePopup, final AfterMethod afterMethod)
	{
    	Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{	
			@Override 
			public void run()
			{
				if(loadingError == null 
		        || loadingError != null && !loadingError.hasParent() || overrideAnyway)
		        {
					loadingError = new LoadingApproval(title, description, button, isToClosePopup, afterMethod);
		    		loadingError.setPosition(STAGE_WIDTH / 2, STAGE_HEIGHT / 2, Align.center);
		        	getStage().addActor(loadingError);
		        }	
			}
    	}));
	}
	
	/**
	 * Called when current step update its text
	 */
	@Override
	public void onStepTextUpdated(String updatedText)
	{
        // A step can change its text while it runs, and this pushes the change to the status line
        // at once.
        m_lowerText.setText(updatedText);
	}
}
