package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.inTime;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.parentOf;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.tap;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * In the README's start, a player gets an enemy as Next Enemy does and taps FIGHT!: the fight
 * against the player's copy begins.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerPreparationScreenEvoTest {

	@Test
	public void fightOnThePreparationScreenStartsTheFightAgainstTheCopy() throws Throwable {
		final String[] fight = new String[1];
		fromFirstFight(starter -> {
			// Next Enemy's way to the screen
			onScreen(() -> { Perets.getRandomOpponent(new LoadingActionListener<OpponentIdentificationModel>(new IPeretsActionCompleteListener<OpponentIdentificationModel>() {
				@Override
				public void onComplete(OpponentIdentificationModel result) {
					ScreenHelper.setMultiplayerPreparationScreen(result);
				}

				@Override
				public void onFail(PeretsError error) {
				}
			})); return null; });
			while (inTime() && !(fight[0] = screen()).contains("Pvc")) tap(() -> parentOf("FIGHT!"));
		});
		assertTrue(fight[0], fight[0].contains("Pvc"));
	}
}
