package com.raldaren.evostar.AccountHelper;

import android.os.AsyncTask;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;

import java.io.IOException;

/**
 * Fetches a Google OAuth token off the main thread, because GoogleAuthUtil.getToken blocks.
 */
public class GetTokenTask extends AsyncTask
{
	private AccountHelper accountHelper;
		private String scope;
		private String email;

		GetTokenTask(AccountHelper accountHelper, String name, String scope)
		{
			this.accountHelper = accountHelper;
			this.scope = scope;
			this.email = name;
		}

		/**
		 * Executes the asynchronous job. This runs when you call execute()
		 * on the AsyncTask instance.
		 */
		@Override
		protected Object doInBackground(Object[] params)
		{

			try
			{
				// OnTokenReceived also gets null when fetchToken caught an auth exception.
				accountHelper.OnTokenReceived(email, fetchToken());
			}
			catch (IOException ex)
			{
				/*
				 * The fetchToken() method handles Google-specific exceptions,
				 * so this indicates something went wrong at a higher level.
				 */
				accountHelper.OnTokenReceived(email, null);
			}

			return null;
		}

		/**
		 * Gets an authentication token from Google and handles any
		 * GoogleAuthException that may occur.
		 */
		protected String fetchToken() throws IOException
		{
			try
			{
				return GoogleAuthUtil.getToken(accountHelper.androidStarter, email, scope);
			}
			catch (UserRecoverableAuthException userRecoverableException)
			{
				// AccountHelper shows the recovery screen on the UI thread. This call still
				// returns null.
				accountHelper.handleException(userRecoverableException);
			}
			catch (GoogleAuthException fatalException)
			{
			}
			return null;
		}

}
