/*
 * Signs the player in to the Perets backend, either with the Google Play Games identity or with a
 * device id, and reports the result to one stored listener. Each public login entry overwrites
 * `_loggedInListener` and then starts its path, and every later callback reads that field when it
 * fires. The platform path checks connectivity and reads the email and user id from the GPGS
 * manager. It then posts `loginWithGoogle` to the libGDX render thread, or posts `onFail` with
 * code 5 (missing identity) or 6 (offline). The device path retries after every failure, and
 * `handleException` plus `onActivityResult` let the user repair Google Play problems and then
 * rerun the platform sign-in.
 */
package com.raldaren.evostar.AccountHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.google.android.gms.auth.GooglePlayServicesAvailabilityException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.interfaces.IAccountHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class AccountHelper implements IAccountHelper
{
	/**
	 * Both codes are passed to Google Play recovery screens; `onActivityResult` treats 1001 and
	 * 1002 alike and retries sign-in on `RESULT_OK`.
	 */
	public static final int REQUEST_CODE_RECOVER_FROM_AUTH_ERROR = 1001;
	public static final int REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR = 1002;
	private static final String SCOPE_OAUTH = "oauth2:";
	private static final String LOGIN_MESSAGE = "Logging in...";
	private static final String LOGIN_MESSAGE_DEBUG = "Logging in to: %s";
	private static final String LOGGED_IN_MESSAGE = "Logged in as %s";
	private static final String FAIL_MESSAGE = "Failed! Trying again..";
	/**
	 * Read by callbacks when they fire, not when they were created, so a second login call
	 * redirects results still pending from the first.
	 */
	private LoadingActionListener<Token> _loggedInListener;

	private boolean _isTryingToLoginAgain;

	private static final String TAG = "AccountHelper";

	public AndroidStarter androidStarter;

	/**
	 * The activity supplies system services, the UI thread, activity results and access to `game`.
	 */
	public AccountHelper(AndroidStarter game)
	{
		this.androidStarter = game;
	}

	@Override
	public void loginToPeretsByPlatform(String deviceId, LoadingActionListener<Token> loggedInListener)
	{
		// Must be stored before sign-in starts, since even the immediate offline or
		// missing-identity failures read this field.
		this._loggedInListener = loggedInListener;
		CheckEmailAndSignIn();
	}

	@Override
	public void loginToPeretsByDevice(final String deviceId, LoadingActionListener<Token> loggedInListener)
	{
		this._loggedInListener = loggedInListener;
		loginByDevice(deviceId);
	}

	private void CheckEmailAndSignIn()
	{
		// When offline, no network request is made; only the code 6 failure is posted.
		if (isDeviceOnline())
		{
			final String email;
			final String id;

			if (androidStarter.game.GPGSManager().isSignedIn())
				email = androidStarter.game.GPGSManager().getSignInEmail();
			else
				email = null;

			if (androidStarter.game.GPGSManager().isSignedIn())
				id = androidStarter.game.GPGSManager().getUserId();
			else
				id = null;

			// Both values are null when GPGS is not signed in, so sign-in proceeds only when it
			// is; otherwise the listener gets code 5.
			if (email != null && id != null)
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						// The device id comes from `DragonRollX.instance`, and the GPGS user id is
						// passed in the `token` parameter.
						loginWithGoogle(DragonRollX.instance.IDManager().getDeviceId(), email, id);
					}
				}));
			else if (_loggedInListener != null)
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						_loggedInListener.onFail(new PeretsError(5, "email and id cant be null"));
					}
				}));
			}

		}

		else
		{
			if (_loggedInListener != null)
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						_loggedInListener.onFail(new PeretsError(6, "No internet connection"));
					}
				}));
			}

		}
	}

	public void handleException(final Exception e)
	{
		// Dialogs and `startActivityForResult` need the Android UI thread; exception types other
		// than the two checked here are silently ignored.
		androidStarter.runOnUiThread(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				if (e instanceof GooglePlayServicesAvailabilityException)
				{
					// The Google Play services APK is old, disabled, or not present.
					// Show a dialog created by Google Play services that allows
					// the user to update the APK
					int statusCode = ((GooglePlayServicesAvailabilityException) e).getConnectionStatusCode();
					// The dialog's outcome comes back through `onActivityResult` with request code
					// 1002.
					Dialog dialog = GooglePlayServicesUtil.getErrorDialog(statusCode, androidStarter, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
					dialog.show();
				}
				else if (e instanceof UserRecoverableAuthException)
				{
					// Unable to authenticate, such as when the user has not yet granted
					// the app access to the account, but the user can fix this.
					// Forward the user to an activity in Google Play services.
					Intent intent = ((UserRecoverableAuthException) e).getIntent();
					// When the user finishes this screen, `onActivityResult` reruns
					// `CheckEmailAndSignIn` if the result is OK.
					androidStarter.startActivityForResult(intent, REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR);
				}
			}
		}));
	}

	public void OnTokenReceived(String mEmail, String mToken)
	{
	}

	/**
	 * Any backend error is replaced by a fixed code 5 error, so the caller never sees the original
	 * `PeretsError`.
	 */
	private void loginWithGoogle(final String deviceId, final String email, final String token)
	{
		showLoginDialog();

		Perets.loginWithGoogle(deviceId, email, token, new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
		{
			@Override
			public void onComplete(Token results)
			{
				// The listener is notified before the dialog is dismissed.
				if (_loggedInListener != null) _loggedInListener.onComplete(results);
				dismissLoginDialog(email);
			}

			@Override
			public void onFail(PeretsError error)
			{
				if (_loggedInListener != null)
					_loggedInListener.onFail(new PeretsError(5, "faild to login with google"));
			}
		}, false));
	}

	private void loginByDevice(final String deviceId)
	{
		showLoginDialog();

		Perets.loginByDevice(deviceId, new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
		{
			@Override
			public void onComplete(Token results)
			{
				if (_loggedInListener != null) _loggedInListener.onComplete(results);
				dismissLoginDialog(" a guest");
			}

			@Override
			public void onFail(PeretsError error)
			{
				// Failures never reach the caller's `onFail`: the method reschedules itself on the
				// libGDX Timer after 3.0 seconds, looping until `onComplete` fires.
				if (!_isTryingToLoginAgain) updateLoginDialogToTryAgain();
				// Retry the device login after a short delay
				Timer.schedule(new Timer.Task()
				{
					@Override
					public void run()
					{
						loginByDevice(deviceId);
					}
				}, 3.0f);
			}
		}, false));
	}

	/**
	 * Returns false when there is no active network, for example when `getActiveNetworkInfo`
	 * returns null, as well as when a network exists but is not connected.
	 */
	public boolean isDeviceOnline()
	{
		ConnectivityManager connMgr = (ConnectivityManager) androidStarter.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) return true;
		else
		{
			return false;
		}
	}

	private void updateLoginDialogToTryAgain()
	{
	}

	private void dismissLoginDialog(String username)
	{
	}

	private void showLoginDialog()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed recovery screens, and unrelated request codes, do nothing here.
		if ((requestCode == REQUEST_CODE_RECOVER_FROM_AUTH_ERROR || requestCode == REQUEST_CODE_RECOVER_FROM_PLAY_SERVICES_ERROR) && resultCode == Activity.RESULT_OK)
			CheckEmailAndSignIn();
	}
}
