package com.facebook;

/**
 * Stand-in for the Facebook SDK's FacebookException: a Facebook request that failed.
 */
public class FacebookException extends RuntimeException
{
	public FacebookException(String message)
	{
		super(message);
	}
}
