package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import static com.raldaren.evostar.Finger.fightACopy;
import static com.raldaren.evostar.Finger.fromFirstFight;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * In the README's start, a player gets an enemy as Next Enemy does and taps FIGHT!: the fight
 * against the player's copy begins.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerPreparationScreenEvoTest {

	@Test
	public void fightOnThePreparationScreenStartsTheFightAgainstTheCopy() throws Throwable {
		final String[] fight = new String[1];
		fromFirstFight(starter -> fight[0] = fightACopy());
		assertTrue(fight[0], fight[0].contains("Pvc"));
	}
}
