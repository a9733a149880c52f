package com.raldaren.evostar.GooglePlayGamesServices;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.raldaren.evostar.interfaces.IMultiplayerListener;
import com.raldaren.evostar.interfaces.IMultiplayerReliableMessageCallback;

/**
 * Real-time matches over Google Play Games. Matches are made by Google Play Games' room service,
 * which serves only a signed-in player, and that service is not part of this build (see README):
 * no room is ever joined here, so a quick game starts no match, a reliable message fails at once
 * and an unreliable one is dropped.
 */
public class GameMultiplayerHelper
{
	private static final String TAG = "GameMultiplayerHelper";

	private GoogleApiClient googleApiClient;
	private IMultiplayerListener listener;

	public GameMultiplayerHelper(Activity activity)
	{
	}

	/**
	 * The client of the signed-in player; matches need it.
	 */
	public void setGoogleApiClient(GoogleApiClient googleApiClient)
	{
		this.googleApiClient = googleApiClient;
	}

	public void SetRealTimeMultiplayerListener(IMultiplayerListener listener)
	{
		this.listener = listener;
	}

	public void startQuickGame()
	{
		if (googleApiClient == null || !googleApiClient.isConnected())
		{
			Log.d(TAG, "startQuickGame: not signed in");
		}
		else
		{
			Log.d(TAG, "startQuickGame: no room service");
		}
	}

	/**
	 * Invitations to matches come from the room service as well: there are none to show.
	 */
	public void showPendingInvites()
	{
		Log.d(TAG, "showPendingInvites: no room service");
	}

	public void acceptInvitation(String invitationId)
	{
		Log.d(TAG, "acceptInvitation: no room service");
	}

	public void sendReliableMessage(byte[] msg, IMultiplayerReliableMessageCallback callback)
	{
		if (callback != null)
		{
			callback.ReliableMessageCallback(false, "Not in a room");
		}
	}

	public void sendUnReliableMessage(byte[] msg)
	{
	}

	public boolean IsRoomCreator()
	{
		return false;
	}

	public void onStart(Activity activity)
	{
	}

	public void onStop()
	{
	}

	/**
	 * This helper opens no screen of its own, so no activity result is its.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
