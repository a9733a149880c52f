package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager. Facebook login is not part of this build: a login
 * opens no Facebook screen and ends as the user not signing in, reported to the last registered
 * callback as onCancel on the main thread, as a closed login screen would be.
 */
public class LoginManager
{
	private static final LoginManager instance = new LoginManager();

	private FacebookCallback<LoginResult> callback;

	public static LoginManager getInstance()
	{
		return instance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		this.callback = callback;
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				if (callback != null)
				{
					callback.onCancel();
				}
			}
		});
	}

	public void logOut()
	{
	}
}
