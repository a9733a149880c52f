package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' GoogleApiClient, the connection of a signed-in player to
 * Google Play Games. Google sign-in is not part of this build: connect finds no signed-in account,
 * so the client stays disconnected and tells its failure listener.
 */
public class GoogleApiClient
{
	private final OnConnectionFailedListener failedListener;

	private GoogleApiClient(OnConnectionFailedListener failedListener)
	{
		this.failedListener = failedListener;
	}

	public void connect()
	{
		if (failedListener != null)
		{
			failedListener.onConnectionFailed(new ConnectionResult());
		}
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

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder
	{
		private OnConnectionFailedListener failedListener;

		public Builder(Context context)
		{
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks)
		{
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			failedListener = listener;
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(failedListener);
		}
	}
}
