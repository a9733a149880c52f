package com.raldaren.evostar.GooglePlayGamesServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.raldaren.evostar.interfaces.GamesSignInListener;

import org.junit.Test;

public class GameHelperTest {

	@Test
	public void signInWithoutAccountIsCancelledOnlyWhenTheUserStartedIt() {
		final int[] failures = {0};
		GameHelper helper = new GameHelper(null, 3);
		helper.setup(new GamesSignInListener() {
			public void onSignInSucceeded() {
				fail("no account signs in here");
			}

			public void onSignInFailed() {
				failures[0]++;
			}
		});

		// the silent attempt at start: the loading screen must not see a cancel or an error
		helper.connect(true);
		assertFalse(helper.mSignInCancelled);
		assertFalse(helper.hasSignInError());

		// the user's own attempt: the game goes on as a guest (cancelled), not into an error
		helper.beginUserInitiatedSignIn();
		assertTrue(helper.mSignInCancelled);
		assertFalse(helper.hasSignInError());
		assertFalse(helper.isSignedIn());
		assertEquals(2, failures[0]);
	}
}
