/*
 * Plays a fight against a player's copy and forces a refused finish, then follows the error
 * dialog's OK back to the main screen. fromFirstFight and fightACopy set up the fight, and
 * onScreen runs its lambda on the game's thread. Each wait polls every 500 ms until its condition
 * holds or inTime reports that time is up.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import static com.raldaren.evostar.Finger.fightACopy;
import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.inTime;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.parentOf;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.sleep;
import static com.raldaren.evostar.Finger.tap;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Utils.Strings.S;

/**
 * In the README's start, a fight against a player's copy whose finish the server refuses ends in
 * an error that leads back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PvcFightingScreenTest {

	@Test
	public void aRefusedFinishShowsAnErrorThatLeadsToTheMainScreen() throws Throwable {
		// A one-element array so the lambda can store the last screen name seen; it is also the
		// assertion's message when the test fails.
		final String[] after = new String[1];
		fromFirstFight(starter -> {
			fightACopy();
			onScreen(() -> {
				PvcFightingScreen fight = (PvcFightingScreen) DragonRollX.instance.getScreen();
				// An opponent id the server does not know, so that it refuses the finish.
				fight.startModel.pvcModel.opponent._id = "no such player";
				fight.finishLevel(true, false);
				return null;
			});
			// The button's shown text comes from S for the OKWithoutX key.
			String ok = S.get(AppBoxButtons.OKWithoutX.toString());
			while (inTime() && onScreen(() -> parentOf(ok)) == null) sleep(500);
			// Taps the actor that holds the OK text, once the wait above has found it.
			tap(() -> parentOf(ok));
			while (inTime() && !(after[0] = screen()).contains("MainScreenEvo")) sleep(500);
		});
		// Fails with the last screen name if the main screen was not reached before time ran out.
		assertTrue(after[0], after[0].contains("MainScreenEvo"));
	}
}
