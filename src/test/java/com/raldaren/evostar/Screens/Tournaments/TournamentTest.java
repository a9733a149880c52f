/*
 * Opens the tournament screen, taps "Battle" until a Pvc screen is shown, then attacks until a
 * ReturnBtn actor appears. Each loop stops when inTime reports that time is up, and the found
 * button is the test's proof of reaching the victory screen.
 */
package com.raldaren.evostar.Screens.Tournaments;

import static com.raldaren.evostar.Finger.find;
import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.hitEnemies;
import static com.raldaren.evostar.Finger.inTime;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.parentOf;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.tap;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;

/**
 * In the README's start, a player picks a tournament player, beats the copy and gets the victory
 * screen, with its way home.
 */
@RunWith(RobolectricTestRunner.class)
public class TournamentTest {

	@Test
	public void beatingATournamentPlayerEndsOnTheVictoryScreen() throws Throwable {
		// Holds the ReturnBtn actor once found; it stays null if time ran out first.
		final Object[] home = new Object[1];
		fromFirstFight(starter -> {
			// Screen changes are made on the game's thread through onScreen.
			onScreen(() -> { ScreenHelper.setScreen(Screens.Tournament); return null; });
			while (inTime() && !screen().contains("Pvc")) tap(() -> parentOf("Battle"));
			while (inTime() && (home[0] = onScreen(() -> find("ReturnBtn"))) == null) hitEnemies();
		});
		// Non-null only if the victory screen's return button appeared in time.
		assertNotNull(home[0]);
	}
}
