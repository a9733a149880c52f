package com.raldaren.evostar.GooglePlayGamesServices;

import android.os.Handler;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.google.android.gms.games.Games;
import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.R;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.interfaces.GamesSignInListener;
import com.raldaren.evostar.interfaces.IGPGSManager;
import com.raldaren.evostar.interfaces.IGamePlatformLoginListener;
import com.raldaren.evostar.interfaces.IMultiplayerListener;
import com.raldaren.evostar.interfaces.IMultiplayerReliableMessageCallback;

/**
 * Bridges the game to Google Play Games Services for sign-in, leaderboards, achievements and
 * real-time multiplayer. It also acts as the sign-in listener for its own GameHelper.
 */
public class GamePlatformManager implements IGPGSManager,GamesSignInListener
{
	public String TAG = "GamePlatformManager";
		
	private final GameHelper gameHelper;
	private final GameMultiplayerHelper gameMultiplayerHelper;
	private final AndroidStarter androidStarter;
	/**
	 * Request code used when opening the achievements screen; the result returns through the
	 * activity.
	 */
	private static final int REQUEST_ACHIEVEMENTS = 21;

	public GamePlatformManager(AndroidStarter androidStarter , GameHelper gameHelper, GameMultiplayerHelper gameMultiplayerHelper)
	{
		// Setup is given this object before any connect attempt, so the silent attempt below
		// already reports back to onSignInSucceeded or onSignInFailed.
		this.androidStarter = androidStarter;
		this.gameHelper = gameHelper;
		this.gameMultiplayerHelper = gameMultiplayerHelper;

		// set up the gameHelper here
		this.gameHelper.setup(this);

		// don't connect automatically when the app starts
		this.gameHelper.setConnectOnStart(false);

		// but try to connect silently
		this.gameHelper.connect(true);
	}
	
	//------------------------------------
	/**
	 * Get top leaderboard id
	 */
	//------------------------------------
	private String getTopLeaderboardId() {
		
		// Every score submission and leaderboard screen uses this single id.
		String leaderboardString;

		// Always use trophies
		leaderboardString = androidStarter.getString(R.string.leaderboard_trophies);

		return leaderboardString;
	}
	
	//------------------------------------
	/**
	 * Check if player is signed in by GPGS 
	 */
	//------------------------------------
	public boolean isSignedIn()
	{
		// submitScore and the achievement calls skip the API whenever this returns false.
		return gameHelper.isSignedIn();
	}
	
	private IGamePlatformLoginListener signInListener;	
	
	//------------------------------------
	/**
	 * Initiate sign in (will present the google signin window)
	 */
	//------------------------------------
	public void signIn(final IGamePlatformLoginListener p_listener)
	{
		// The listener is stored before sign-in starts so the result callbacks can reach it.
		// showNativeLeaderboard passes null, so its outcome reaches no listener.
		signInListener = p_listener;			
		
		try 
		{
			// The sign-in is posted to the main thread's queue, so this method returns before the
			// sign-in actually begins.
			final Handler mHandler = new Handler(Looper.getMainLooper());
			
			new Thread(new PeretsRunnable(new PeretsAction() {
				
					@Override
					public void run() 
					{
						mHandler.postDelayed(new PeretsRunnable(new PeretsAction() {
				
						@Override
						public void run() 
						{
							gameHelper.beginUserInitiatedSignIn();
						}
					}), 0);					
				}
			})).run();		
		}
		catch(Throwable exp)
		{
			// Only errors raised while scheduling land here. Failures of the sign-in itself arrive
			// through onSignInFailed.
			L.logError(TAG, "gameHelper.beginUserInitiatedSignIn() :: " + exp.getMessage());
		}

	}

	//------------------------------------
	/**
	 * Log player out of GPGS
	 */
	//------------------------------------
	public void signOut() {				
			// Sign-out runs later on the libGDX application thread, not on the caller's thread.
			Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
						
						@Override
						public void run() 
						{
							gameHelper.signOut();			
						}
					}));
	}

	//------------------------------------
	/**
	 * Submit score to GPGS
	 */
	//------------------------------------
	public void submitScore(long p_score)
	{
		try
		{
			// While signed out, scores are dropped without any log, unlike the achievement calls,
			// which log a message.
			if (isSignedIn())
			{
				Games.Leaderboards.submitScore(gameHelper.getApiClient(), getTopLeaderboardId(), p_score);
			}
		}
		catch(Exception ex)
		{
			L.logError(TAG, "submitScore" , ex);
		}		
	}


	//------------------------------------
	/**
	 * Unlock GPGS achievement
	 */
	//------------------------------------
	public void unlockAchievement(String p_achievementId)
	{
		try
		{
			if (isSignedIn())
			{
				Games.Achievements.unlock(gameHelper.getApiClient(),p_achievementId);
			}
			else
			{
				L.logMessage(TAG, "unlockAchievement: not logged in");
			}
		}
		catch(Exception ex)
		{
			L.logError(TAG, "unlockAchievement" , ex);
		}
	}

	//------------------------------------
	/**
	 * Increment number of steps on a GPGS achievement (only used by incremental achievements)
	 */
	//------------------------------------
	public void incrementAchievement(String p_achievementId, int p_steps)
	{
		try
		{
			if (isSignedIn())
			{
				// The number of steps is passed unchanged to the games API.
				Games.Achievements.increment(gameHelper.getApiClient(),p_achievementId, p_steps);
			}
			else
			{
				L.logMessage(TAG, "incrementAchievement: not logged in");
			}
		}
		catch(Exception ex)
		{
			L.logError(TAG, "unlockAchievement" , ex);
		}
	}

	//------------------------------------
	/**
	 * Present the native GPGS achievements 
	 */
	//------------------------------------
	public void showNativeAchievements()
	{
		try
		{
			// Unlike the leaderboard, no sign-in check is made first; any exception is only
			// logged.
			androidStarter.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()), REQUEST_ACHIEVEMENTS);
		}
		catch(Exception ex)
		{
			L.logError(TAG, "showNativeAchievements" , ex);
		}
	}
		

	//------------------------------------
	/**
	 * Present the native GPGS leader boards
	 */
	//------------------------------------
	public void showNativeLeaderboard()
	{
		try
		{			
			// If the player is signed out and not already connecting, a sign-in with no listener
			// starts instead of the board. While a connection is in progress, the call does
			// nothing.
			if(gameHelper.isSignedIn())
			{
				androidStarter.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), getTopLeaderboardId()), 100);
			}
			else if(!gameHelper.isConnecting())
			{
				signIn(null);
			}
		}
		catch(Exception ex)
		{
			L.logError(TAG, "showNativeLeaderboard" , ex);
		}
	}

	//------------------------------------
	/**
	 * Get the email of the google account that is signed in
	 */
	//------------------------------------
	public String getSignInEmail() {
		return Games.getCurrentAccountName(gameHelper.getApiClient());
	}
	
	
	//------------------------------------
	/**
	 * Get the id of the google account that is signed in
	 */
	//------------------------------------
	public String getUserId()
	{
		return  Games.Players.getCurrentPlayerId(gameHelper.mGoogleApiClient);	
	}

	
	@Override
	public void onSignInFailed()
	{
		// Without a stored listener, a failure is dropped. Otherwise the listener is called on the
		// libGDX thread.
		if(signInListener!=null)
		{
			Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
				
				@Override
				public void run() 
				{				
					// A sign-in error takes precedence over cancellation. If neither holds, the
					// listener receives nothing.
					if(gameHelper.hasSignInError())
					{
						signInListener.onFail("Signin Error");
					}
					else if (gameHelper.mSignInCancelled) 
					{				
						signInListener.onCanceled();
					}				
				}
			}));			
		}	
		

	}

	//------------------------------------
	/**
	 * This will be notified by the game helper on successful signin
	 */
	//------------------------------------
	@Override
	public void onSignInSucceeded()
	{
		try 
		{
			if(signInListener==null)
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run()
					{
						gameMultiplayerHelper.setGoogleApiClient(gameHelper.mGoogleApiClient);
					}
				}));
			}
			else
			{
				// With a listener set, the multiplayer helper receives the API client after that
				// listener has been told of success, both on the libGDX thread.
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					
					@Override
					public void run() 
					{				
						signInListener.onComplete();
						gameMultiplayerHelper.setGoogleApiClient(gameHelper.mGoogleApiClient);
					}
				}));				
			}
			

		} 
		catch(Exception ex)
		{
			L.logError(TAG, "onSignInSucceeded" , ex);
		}
	}

	//------------------------------------
	/**
	 * This method will start a quick game match.
	 */
	//------------------------------------
	public void startQuickGame() {
		gameMultiplayerHelper.startQuickGame();		
	}

	public void showPendingInvites() {
		gameMultiplayerHelper.showPendingInvites();
	}

	public void acceptInvitation(String invitationId) {
		gameMultiplayerHelper.acceptInvitation(invitationId);
	}

	//------------------------------------
	/**
	 * This method will set a real time listener <br>
	 * this real time listener will receive the real time updates from the GPGS. <br>
	 * (like message receive , room start , room created , etc...)
	 */
	//------------------------------------
	public void SetRealTimeMultiplayerListener(IMultiplayerListener listener) {
		gameMultiplayerHelper.SetRealTimeMultiplayerListener(listener);		
	}

	//------------------------------------
	/**
	 * This method will send a reliable message to the other players in the room
	 * and will let the caller know if the message was received or not using the callback
	 */
	//------------------------------------
	public void SendReliableMessage(byte[] mMsgBuf,IMultiplayerReliableMessageCallback listener) {
		gameMultiplayerHelper.sendReliableMessage(mMsgBuf,listener);					
	}
	
	//------------------------------------
	/**
	 * This method will send an unreliable message to the other players in the room 
	 * so no one will know if the message was received or not
	 */
	//------------------------------------
	public void SendUnReliableMessage(byte[] mMsgBuf) {
		gameMultiplayerHelper.sendUnReliableMessage(mMsgBuf);					
	}
	
	//------------------------------------
	/**
	 * using this method you will be able to know if you are the room creator or not
	 * 
	 * @return true if you are the room creator
	 */
	//------------------------------------
	public boolean IsRoomCreator()
	{
		return gameMultiplayerHelper.IsRoomCreator();
	}
}
