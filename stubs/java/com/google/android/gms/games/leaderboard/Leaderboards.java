package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Stand-in for Google Play Games' leaderboard API (Games.Leaderboards). No one signs in here: see
 * Games.
 */
public class Leaderboards
{
	public void submitScore(GoogleApiClient client, String leaderboardId, long score)
	{
		throw Games.notSignedIn(client);
	}

	public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
	{
		throw Games.notSignedIn(client);
	}
}
