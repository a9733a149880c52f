package com.raldaren.evostar.GooglePlayGamesServices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.raldaren.evostar.interfaces.GamesSignInListener;

/**
 * Keeps the player's connection to Google Play Games and tells its listener how each sign-in
 * ended. A silent attempt (connect(true)) shows no sign-in screen: if it fails, nothing is
 * cancelled and no error is set. A sign-in the user started that ends without a signed-in account
 * counts as cancelled by the user; one that fails with an error sets hasSignInError.
 */
public class GameHelper
{
	private static final String TAG = "GameHelper";

	private final Activity activity;
	/**
	 * Which Google APIs the client is asked for (a bit mask).
	 */
	private final int clientsToUse;
	private boolean debugLog;
	private boolean connectOnStart = true;
	private boolean signInError;
	private boolean silentAttempt;
	private GamesSignInListener listener;

	public GoogleApiClient mGoogleApiClient;
	public boolean mSignInCancelled;

	public GameHelper(Activity activity, int clientsToUse)
	{
		this.activity = activity;
		this.clientsToUse = clientsToUse;
	}

	public void enableDebugLog(boolean enabled)
	{
		debugLog = enabled;
	}

	/**
	 * Builds the client; every sign-in reports to the listener from then on.
	 */
	public void setup(GamesSignInListener listener)
	{
		this.listener = listener;
		mGoogleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks()
				{
					@Override
					public void onConnected(Bundle connectionHint)
					{
						debugLog("signed in");
						GameHelper.this.listener.onSignInSucceeded();
					}

					@Override
					public void onConnectionSuspended(int cause)
					{
					}
				})
				.addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener()
				{
					@Override
					public void onConnectionFailed(ConnectionResult result)
					{
						mSignInCancelled = !silentAttempt && !signInError;
						debugLog("not signed in" + (silentAttempt ? " (silent attempt)" : ""));
						GameHelper.this.listener.onSignInFailed();
					}
				})
				.build();
		debugLog("setup, clients " + clientsToUse);
	}

	public void setConnectOnStart(boolean connectOnStart)
	{
		this.connectOnStart = connectOnStart;
	}

	public void onStart(Activity activity)
	{
		if (connectOnStart && !isSignedIn())
		{
			connect(true);
		}
	}

	public void onStop()
	{
		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * This helper opens no screen of its own, so no activity result is its.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	public void beginUserInitiatedSignIn()
	{
		// After a sign-in the user asked for, the player is connected again on each start.
		connectOnStart = true;
		connect(false);
	}

	public void connect(boolean silent)
	{
		signInError = false;
		mSignInCancelled = false;
		silentAttempt = silent;
		try
		{
			mGoogleApiClient.connect();
		}
		catch (RuntimeException ex)
		{
			signInError = true;
			Log.e(TAG, "connect", ex);
		}

		if (mGoogleApiClient.isConnected())
		{
			debugLog("signed in");
			listener.onSignInSucceeded();
		}
		else if (signInError)
		{
			mSignInCancelled = !silent && !signInError;
			debugLog("not signed in" + (silent ? " (silent attempt)" : ""));
			listener.onSignInFailed();
		}
	}

	public void signOut()
	{
		// A player who signed out is not connected again on the next start.
		connectOnStart = false;
		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.disconnect();
		}
	}

	public boolean isSignedIn()
	{
		return mGoogleApiClient != null && mGoogleApiClient.isConnected();
	}

	public boolean isConnecting()
	{
		return mGoogleApiClient != null && mGoogleApiClient.isConnecting();
	}

	public boolean hasSignInError()
	{
		return signInError;
	}

	public GoogleApiClient getApiClient()
	{
		return mGoogleApiClient;
	}

	private void debugLog(String message)
	{
		// The Android log: sign-in starts before the game's own log is ready.
		if (debugLog)
		{
			Log.d(TAG, message);
		}
	}
}
