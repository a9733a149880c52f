package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's LoginResult, what a successful Facebook login gives. No login
 * succeeds here (see LoginManager).
 */
public class LoginResult
{
	private LoginResult()
	{
	}
}
