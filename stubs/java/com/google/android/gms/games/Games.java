package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for the Google Play Games entry point. Its calls need a connected client, and the
 * GoogleApiClient stand-in never connects (no one signs in here), so they fail as the real ones do
 * for a signed-out player.
 */
public class Games
{
	public static final Leaderboards Leaderboards = new Leaderboards();
	public static final Achievements Achievements = new Achievements();
	public static final Players Players = new Players();

	public static String getCurrentAccountName(GoogleApiClient client)
	{
		throw notSignedIn(client);
	}

	/**
	 * The error the Games calls give for a client that is not connected.
	 */
	public static IllegalStateException notSignedIn(GoogleApiClient client)
	{
		return new IllegalStateException(client == null ? "No GoogleApiClient" : "GoogleApiClient is not connected: not signed in");
	}
}
