package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.parentOf;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.sleep;
import static com.raldaren.evostar.Finger.tap;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

import devicestandin.StartGame;

/**
 * In the README's start, a player gets an enemy as Next Enemy does and taps FIGHT!: the fight
 * against the player's copy begins.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiplayerPreparationScreenEvoTest {

	@Test
	public void fightOnThePreparationScreenStartsTheFightAgainstTheCopy() throws Throwable {
		final String[] fight = new String[1];
		StartGame.start(starter -> new Thread(() -> {
			try {
				long deadline = System.currentTimeMillis() + 120000;
				while (System.currentTimeMillis() < deadline && !screen().contains("Fighting")) sleep(500);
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
				while (System.currentTimeMillis() < deadline && !(fight[0] = screen()).contains("Pvc")) tap(() -> parentOf("FIGHT!"));
			} finally {
				Gdx.app.exit();
			}
		}).start());
		assertTrue(fight[0], fight[0].contains("Pvc"));
	}
}
