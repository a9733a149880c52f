package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play Games' player API (Games.Players). No one signs in here: see Games.
 */
public class Players
{
	public String getCurrentPlayerId(GoogleApiClient client)
	{
		throw Games.notSignedIn(client);
	}
}
