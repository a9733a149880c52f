package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

/**
 * Stand-in for Google Play services' GoogleAuthUtil, the OAuth token source of a signed-in Google
 * account. Google sign-in is not part of this build: no account is signed in here, so no token is
 * given.
 */
public class GoogleAuthUtil
{
	public static String getToken(Context context, String accountName, String scope) throws IOException, UserRecoverableAuthException, GoogleAuthException
	{
		throw new GoogleAuthException("Not signed in: no Google account " + accountName + " on this device");
	}
}
