package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Stand-in for Google Play Games' achievement API (Games.Achievements). No one signs in here: see
 * Games.
 */
public class Achievements
{
	public void unlock(GoogleApiClient client, String id)
	{
		throw Games.notSignedIn(client);
	}

	public void increment(GoogleApiClient client, String id, int numSteps)
	{
		throw Games.notSignedIn(client);
	}

	public Intent getAchievementsIntent(GoogleApiClient client)
	{
		throw Games.notSignedIn(client);
	}
}
