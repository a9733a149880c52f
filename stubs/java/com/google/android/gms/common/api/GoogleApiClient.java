package com.google.android.gms.common.api;

import android.content.Context;

/**
 * Stand-in for Google Play services' GoogleApiClient, the connection of a signed-in player to
 * Google Play Games. Google sign-in is not part of this build: connect finds no signed-in account,
 * so the client stays disconnected.
 */
public class GoogleApiClient
{
	private GoogleApiClient()
	{
	}

	public void connect()
	{
	}

	public void disconnect()
	{
	}

	public boolean isConnected()
	{
		return false;
	}

	public boolean isConnecting()
	{
		return false;
	}

	public static class Builder
	{
		public Builder(Context context)
		{
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient();
		}
	}
}
