/*
 * Hosts the libGDX game in an Android activity and acts as the container through which the game
 * reaches platform services. onCreate builds the game view inside a full-screen layout and creates
 * the Facebook, Google Play games, multiplayer, account, rating, Chartboost and Facebook-logging
 * helpers; the other services are built the first time their accessor is called. The lifecycle
 * callbacks pass start, stop, resume, pause, destroy, back presses and activity results on to
 * those helpers, so they rely on onCreate having run first. The static currentActivity field
 * tracks the foreground instance and is written only inside CURRENT_ACTIVITY_LOCK.
 */
package com.raldaren.evostar;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.flurry.android.FlurryAgent;
import com.raldaren.evostar.AccountHelper.AccountHelper;
import com.raldaren.evostar.AchievementsManager.AchievementsManager;
import com.raldaren.evostar.Adverts.AdvertManager;
import com.raldaren.evostar.AppsFlyer.AppsFlyerManager;
import com.raldaren.evostar.Chartboost.ChartboostHelper;
import com.raldaren.evostar.Chartboost.IChartboostHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Facebook.NewFacebookManager;
import com.raldaren.evostar.FacebookManager.FacebookDeepLinkData;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.GooglePlayGamesServices.GameHelper;
import com.raldaren.evostar.GooglePlayGamesServices.GameMultiplayerHelper;
import com.raldaren.evostar.GooglePlayGamesServices.GamePlatformManager;
import com.raldaren.evostar.IDGenerator.IDGenerator;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.ManagersContainer.IManagersContainer;
import com.raldaren.evostar.PurchasesManager.PurchasesManager;
import com.raldaren.evostar.PushNotifications.PushNotificationsManager;
import com.raldaren.evostar.RankUsManager.RankUsAndroidManager;
import com.raldaren.evostar.Statistics.FacebookLoggerManager;
import com.raldaren.evostar.Statistics.FlurryManager;
import com.raldaren.evostar.Utils.Logger.L;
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
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.util.PlatformHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * This class is called by the Android phone as he starts the application.
 */
public class AndroidStarter extends AndroidApplication implements IManagersContainer
{
	/**
	 * Tag passed to L.logError by the onResume and onPause catch blocks.
	 */
	private static final String TAG = "AndroidStarter";
	/**
	 * Intent extra key that handleIntent consumes and removes.
	 */
	private static final String NOTIFICATION_ACTION = "toggle_server_target";
	/**
	 * Name of the private SharedPreferences file that holds the badge counter.
	 */
	private static final String name = "com.raldaren.evostar";
	
    /** The current android instance in foreground. Could be null if no activity is in foreground.
     *  NOTE : Don't try to assign directly to this variable! Assign using the CURRENT_ACTIVITY_LOCK object. */
    public static AndroidStarter currentActivity = null;
    
    /** Should be used to lock the currentActivity variable or any appriciation on it. */
    public static final Object CURRENT_ACTIVITY_LOCK = new Object();
    
    public static final String SHARED_PREFS_SERVER_TARGET = "server_target";
    /**
     * Helpers kept for the activity's lifetime; the lifecycle callbacks use the ones created in
     * onCreate directly, without creating them.
     */
    private AccountHelper _accountHelper;
    private IPurchasesManager _purchasesManager;
    private GamePlatformManager _gpgsManager;
    private ChartboostHelper _chartboostHelper;
    private GameHelper _gameHelper;
    private GameMultiplayerHelper _gameMultiplayerHelper;
    private AppsFlyerManager _appsFlyerManager;
    private AdvertManager _advertManager;
    private NewFacebookManager _facebookManager;
    private IPlatformHelper _platformHelper;
    private IDGenerator _idManager;
    private AchievementsManager _achievementsManager;
    private PushNotificationsManager _pushNotificationManager;
    private RankUsAndroidManager _rankUsManager;
    private RelativeLayout _layout;

    /**
     * Created in onCreate so that touching outside it does not cancel it; onPause dismisses it if
     * it is showing.
     */
    public ProgressDialog progressDialog;
    /**
     * View returned by initializeForView; it is paused and resumed by hand when it is a
     * GLSurfaceView, and it is handed to the rating manager.
     */
    View gameView;
    /**
     * Saved state as received by the most recent onCreate.
     */
    private Bundle bundle;
    private FlurryManager _flurryManager;
    private FacebookLoggerManager _facebookLoggerManager;
    /**
     * Resumed and paused together with the activity, which is passed to it each time.
     */
    private TimeChangedListener timeListener = new TimeChangedListener();
    /**
     * Set once a deep link carrying request_ids has been handled, so later onResume calls skip
     * parsing the same intent data again.
     */
    private boolean gameLaunchedFromDeepLinking = false;

    /**
     * MultiDex is installed as soon as the base context is attached, before onCreate, so that
     * classes in secondary dex files can load.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    
    /**
     * Game instance, given this activity so it can reach the managers exposed by
     * IManagersContainer.
     */
    public DragonRollX game;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = savedInstanceState;

        // Accelerometer and compass are off, the wakelock keeps the screen on, immersive mode is
        // on, and at most 5 sounds play at the same time.
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useAccelerometer = false;
        cfg.useCompass = false;
        cfg.useWakelock = true;
        cfg.useImmersiveMode = true;
        cfg.maxSimultaneousSounds = 5;

        _layout = new RelativeLayout(this);

        // Window features have to be requested before setContentView adds content, which is why
        // this comes before the layout is attached.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().getDecorView().setSystemUiVisibility(2);

        game = new DragonRollX(this);

        // initializeForView starts the libGDX backend for the game and returns the view it renders
        // into; this view is the only child of the layout.
        gameView = initializeForView(game, cfg);
        gameView.setSystemUiVisibility(2);
        
        _layout.addView(gameView);
        
        setContentView(_layout);
        
        // Each null check keeps a helper that already exists, so only missing helpers are created.
        if (_facebookManager == null) {
            _facebookManager = new NewFacebookManager (this);
            _facebookManager.onCreate(savedInstanceState);
        }
        
        if (_gameHelper == null) {
            _gameHelper = new GameHelper(this, 3);
            _gameHelper.enableDebugLog(AppConsts.DEBUG_MODE);
        }
        
        if (_gameMultiplayerHelper == null) {
            _gameMultiplayerHelper = new GameMultiplayerHelper(this);
        }
        
        if (_accountHelper == null) {
            _accountHelper = new AccountHelper (this);
        }
        
        if (_gpgsManager == null) {
            // The platform manager wraps the game and multiplayer helpers, which is why it is
            // created after them.
            _gpgsManager = new GamePlatformManager(this, _gameHelper, _gameMultiplayerHelper);
        }
        
        if (_rankUsManager == null) {
        	_rankUsManager = new RankUsAndroidManager (gameView, this);
        }
        
        if (_chartboostHelper == null) {
        	_chartboostHelper = new ChartboostHelper (this);
        }
		
        if (_facebookLoggerManager == null) {
        	_facebookLoggerManager = new FacebookLoggerManager (this);
        }
        
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

		// init Flurry
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        // reset app icon badge
        preference = getSharedPreferences(name, MODE_PRIVATE);
        // Sets the stored badge count back to 0 and clears the launcher icon badge, so every fresh
        // launch starts with no badge.
        preference.edit().putInt(badgerKey, 0).apply();
        ShortcutBadger.with(getApplicationContext()).count(0);
    }

    /**
     * Static, and reassigned on every onCreate.
     */
    private static SharedPreferences preference;
    private static final String badgerKey = "com.raldaren.evostar.badgerCount";

    /**
     * Saved state is also forwarded to the Facebook manager so it can keep its own data across
     * recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      _facebookManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      _facebookManager.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Starts the Chartboost, game and multiplayer helper sessions, then opens a Flurry session;
     * onStop closes them again.
     */
    @Override
    public void onStart() {
        super.onStart();

        _chartboostHelper.onStart();
        _gameHelper.onStart(this);
        _gameMultiplayerHelper.onStart(this);

        FlurryAgent.onStartSession(this);
    }
    
    /**
     * Once the extra is seen it is removed from the intent, so a later onResume with the same
     * intent does not find it a second time.
     */
    private void handleIntent()
	{   
		Intent i = getIntent();
		if (i != null) {
			String s = i.getStringExtra(NOTIFICATION_ACTION);
			if (s != null) 
			{
				i.removeExtra(NOTIFICATION_ACTION);
			}
		}   
	}

    @Override
    public void onStop() {
        super.onStop();
        _gameHelper.onStop();
        _gameMultiplayerHelper.onStop();
        _chartboostHelper.onStop();

        FlurryAgent.onEndSession(this);
    }

    /**
     * The whole body sits inside one try, so an exception from any step is logged and the steps
     * after it are skipped for this resume.
     */
    @Override
    public void onResume() {
    	super.onResume();
    	try {
	        getWindow().getDecorView().setSystemUiVisibility(4098);

	        // The GL view is resumed by hand, and only when the view really is a GLSurfaceView.
	        if (gameView instanceof GLSurfaceView) {
	            ((GLSurfaceView) gameView).onResume();
	        }

	        // Goes through the accessor, so the advert manager is created here if nothing has
	        // asked for it yet.
	        AdvertManager().onResume();
	        _facebookManager.onResume();
	        _facebookLoggerManager.onResume();
	        _chartboostHelper.onResume();
	        timeListener.onResume(this);

	        /** @see AndroidStarter.CURRENT_ACTIVITY_LOCK */
	        synchronized (CURRENT_ACTIVITY_LOCK) 
	        {
	            // Marks this instance as the foreground activity; onPause clears it again under
	            // the same lock.
	            currentActivity = this;
	        }
	        handleIntent();
	        handleDeepLinking();
	        // Reached through the game's static instance, which the game constructor in onCreate
	        // is expected to have set.
	        DragonRollX.instance.AnalyticsManager().startSession();
    	}catch(Exception ex){
    		L.logError(TAG, "onResume", ex);
    	}
    }

	/**
	 * Lazily creates the advert manager on first use; onResume, onPause and onDestroy all go
	 * through this method.
	 */
	@Override 
    public IAdvertManager AdvertManager() { 
        if (_advertManager == null) { 
            _advertManager = new AdvertManager(this); 
        } 
        return _advertManager; 
    } 
	
	/**
	 * Example: data with request_ids=11,22,33 splits into three ids, keeps "33", stores it in
	 * StateManager with "UNKNOWN" as the second value, and sets the flag; "11,22," also gives "22"
	 * because split drops trailing empty strings. Data with no request_ids leaves the flag false,
	 * so a later resume checks again.
	 */
	private void handleDeepLinking()
	{
		if(!gameLaunchedFromDeepLinking)
		{
			//Implicit intents
	        Uri intentData = getIntent().getData();
	        if(intentData != null)
	        {
	        	Intent i = new Intent(this, AndroidStarter.class);
	        	String requestIDs = intentData.getQueryParameter("request_ids");
	        	intentData.getQueryParameter("challenge_brag");
	        	
	        	if(requestIDs != null)
	        	{
	        		String[] split = requestIDs.split(","); // Seperate request_ids separated by a ','
	        		String lastRequestId = split[split.length-1]; // Get the most recent (last) request_id
	        	
	        		Bundle parameters = new Bundle();
	        		parameters.putString("request_id", lastRequestId);
	        		    	
	        		i.putExtras(parameters);
	        		
	        		gameLaunchedFromDeepLinking = true;
	        		
	        		StateManager.facebookDeepLinkData = new FacebookDeepLinkData(lastRequestId, "UNKNOWN");
	        	}
	        }
		}
	}

    /**
     * Mirrors onResume: the same helpers are paused, the activity stops being current, any visible
     * dialog is closed, and the GL view is paused last.
     */
    @Override
    public void onPause() {
    	super.onPause();
    	try {
	        AdvertManager().onPause();
	        _facebookManager.onPause();
	        _chartboostHelper.onPause();
	        _facebookLoggerManager.onPause();
	        timeListener.onPause(this);

	        /** @see AndroidStarter.CURRENT_ACTIVITY_LOCK */
	        synchronized (CURRENT_ACTIVITY_LOCK) {
	            currentActivity = null;
	        }

	        if (progressDialog.isShowing()) {
	            // Checking that dialog is displayed to prevent leaking window
	            progressDialog.dismiss();
	        }

	        if (gameView instanceof GLSurfaceView) {
	            ((GLSurfaceView) gameView).onPause();
	        }
    	}catch(Exception ex){
    		L.logError(TAG, "onResume", ex);
    	}
    }

	/**
	 * Helpers are torn down before super.onDestroy; the purchases accessor may create its manager
	 * here just so it can be destroyed.
	 */
	@Override
    public void onDestroy() {
		AdvertManager().onDestroy();
		PurchasesManager().onDestroy();
		_facebookManager.onDestroy();
		_chartboostHelper.onDestroy();
        super.onDestroy();
    }
	
	/**
	 * The default back handling runs only when the Chartboost helper returns false.
	 */
	@Override
    public void onBackPressed()
	{
		if(!_chartboostHelper.onBackPressed())
			super.onBackPressed(); 
	}

    /**
     * Built with the application context, so it does not hold on to this activity.
     */
    @Override
    public IAppsFlyerManager AppsFlyerManager() {
        if (_appsFlyerManager == null) {
            _appsFlyerManager = new AppsFlyerManager (getApplicationContext());
        }
        return _appsFlyerManager;
    }
    
    /**
     * Created lazily, with both the activity and the game; this is the only place
     * _purchasesManager is assigned.
     */
    @Override
    public IPurchasesManager PurchasesManager() {
        if (_purchasesManager == null) {
            _purchasesManager = new PurchasesManager (this, game);
        }
        return _purchasesManager;
    }
    
    /**
     * Normally returns the instance made in onCreate; the creation here only covers calls made
     * before onCreate.
     */
    @Override
    public IFacebookManager FacebookManager() {
        if (_facebookManager == null) {
            _facebookManager = new NewFacebookManager(this);
        }
        return _facebookManager;
    }

    /**
     * Returns the helper created in onCreate without creating it, so it is null before onCreate.
     */
    @Override
    public IChartboostHelper ChartboostHelper() {
        return _chartboostHelper;
    }

    @Override
    public IPlatformHelper PlatformHelper() {
        if (_platformHelper == null) {
            _platformHelper = new PlatformHelper();
        }
        return _platformHelper;
    }
    
    @Override
    public IIDGenerator IDManager() {
        if (_idManager == null) {
            _idManager = new IDGenerator(this);
        }
        return _idManager; 
    }

    /**
     * Also filled only in onCreate, after the game and multiplayer helpers.
     */
    @Override
    public IGPGSManager GPGSManager() {
        return _gpgsManager;
    }

	@Override
	public IAchievementsManager AchievementsManager() {
		if (_achievementsManager == null) {
			_achievementsManager = new AchievementsManager();
		}
		return _achievementsManager;
	}

	@Override
	public IAccountHelper AccountHelper() {
		return _accountHelper;
	}

	@Override
	public IPushNotificationsManager PushNotificationsManager() {
		if(_pushNotificationManager == null){
			_pushNotificationManager = new PushNotificationsManager(this);
		}
		return _pushNotificationManager;
	}
	
	/**
	 * Same creation as in onCreate, using gameView, which is null until onCreate has run.
	 */
	@Override
	public IRankUsManager RankUsPlatformHelper() {
		if (_rankUsManager == null) {
			_rankUsManager = new RankUsAndroidManager (gameView, this);
		}
		return _rankUsManager;
	}

	@Override
	public IFlurrymanager Flurrymanager() {
		if(_flurryManager == null){
			_flurryManager = new FlurryManager();
		}
		return _flurryManager;
	}
	
	@Override
	public IFacebookLoggerManager FacebookLoggerManager() {
		if(_facebookLoggerManager == null){
			_facebookLoggerManager = new FacebookLoggerManager(this);
		}
		return _facebookLoggerManager;
	}

    /**
     * Every result goes to all five handlers whatever the requestCode; the purchases and Facebook
     * managers are created first if missing. The cast holds because PurchasesManager() only ever
     * stores a PurchasesManager.
     */
    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        if(_purchasesManager == null)
        {
        	PurchasesManager();
        }
        
        ((PurchasesManager) _purchasesManager).handleActivityResult(requestCode, resultCode, data);
        
        if(_facebookManager == null)
        {
        	FacebookManager(); // make sure the manager exists before forwarding the result
        }
        
        _facebookManager.onActivityResult (requestCode,resultCode,data);
        _gameHelper.onActivityResult(requestCode, resultCode, data);
        _accountHelper.onActivityResult(requestCode, resultCode, data);
        _gameMultiplayerHelper.onActivityResult(requestCode, resultCode, data);
    }
}
