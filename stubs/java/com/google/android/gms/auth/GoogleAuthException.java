package com.google.android.gms.auth;

/**
 * Stand-in for Google Play services' GoogleAuthException: a token request that failed and that the
 * user cannot fix.
 */
public class GoogleAuthException extends Exception
{
	public GoogleAuthException(String message)
	{
		super(message);
	}
}
