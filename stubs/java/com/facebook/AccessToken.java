package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's AccessToken, the token of the signed-in Facebook user. Facebook
 * login is not part of this build: no one is signed in, so there is no current token.
 */
public class AccessToken
{
	private final String token;
	private final Date expires;

	private AccessToken(String token, Date expires)
	{
		this.token = token;
		this.expires = expires;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return null;
	}

	public String getToken()
	{
		return token;
	}

	public boolean isExpired()
	{
		return new Date().after(expires);
	}
}
