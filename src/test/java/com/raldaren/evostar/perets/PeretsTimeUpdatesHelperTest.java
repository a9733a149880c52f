package com.raldaren.evostar.perets;

import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Models.User.StatProgress;

import devicestandin.StartGame;

/**
 * In the README's start, a timed stat upgrade whose time is up is applied while the main screen
 * runs, with no "Finish now".
 */
@RunWith(RobolectricTestRunner.class)
public class PeretsTimeUpdatesHelperTest {

	@Test
	public void aTimedStatUpgradeRisesWhenItsTimeIsUp() throws Throwable {
		final int[] hp = new int[2];
		final boolean[] inProgress = { true };
		StartGame.start(starter -> new Thread(() -> {
			try {
				long deadline = System.currentTimeMillis() + 120000;
				while (System.currentTimeMillis() < deadline && !screen().contains("Fighting")) sleep(500);
				onScreen(() -> { ScreenHelper.setScreen(Screens.Main); return null; });
				while (System.currentTimeMillis() < deadline && !screen().contains("MainScreenEvo")) sleep(500);
				onScreen(() -> {
					hp[0] = Perets.gameData().stats.getStat("hp");
					D.addStatInProgress("hp");
					for (StatProgress progress : D.realData().statProgressNew.values())
						if ("hp".equals(progress.statName)) progress.finishTime = Perets.now() - 1000;
					return null;
				});
				sleep(2500);
				onScreen(() -> {
					hp[1] = Perets.gameData().stats.getStat("hp");
					inProgress[0] = D.isStatInProgress("hp");
					return null;
				});
			} finally {
				Gdx.app.exit();
			}
		}).start());
		assertEquals(hp[0] + 1, hp[1]);
		assertFalse(inProgress[0]);
	}
}
