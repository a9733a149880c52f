/*
 * Starts a timed hp upgrade on the main screen and backdates its finish time by a second. After
 * 2.5 s it checks that hp rose by one and that the stat is no longer in progress. No "Finish now"
 * is pressed, so only the running screen's time updates can apply the upgrade.
 */
package com.raldaren.evostar.perets;

import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.inTime;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Models.User.StatProgress;

/**
 * In the README's start, a timed stat upgrade whose time is up is applied while the main screen
 * runs, with no "Finish now".
 */
@RunWith(RobolectricTestRunner.class)
public class PeretsTimeUpdatesHelperTest {

	@Test
	public void aTimedStatUpgradeRisesWhenItsTimeIsUp() throws Throwable {
		// hp before the upgrade and after the wait.
		final int[] hp = new int[2];
		// Starts as true, so a run that never reads the flag fails.
		final boolean[] inProgress = { true };
		fromFirstFight(starter -> {
			// Moves to the main screen, then waits until its name is shown.
			onScreen(() -> { ScreenHelper.setScreen(Screens.Main); return null; });
			while (inTime() && !screen().contains("MainScreenEvo")) sleep(500);
			onScreen(() -> {
				hp[0] = Perets.gameData().stats.getStat("hp");
				// Starts the upgrade, then sets that entry's finish time 1 s in the past.
				D.addStatInProgress("hp");
				for (StatProgress progress : D.realData().statProgressNew.values())
					if ("hp".equals(progress.statName)) progress.finishTime = Perets.now() - 1000;
				return null;
			});
			// Time for the main screen's updates to notice and apply the finished upgrade.
			sleep(2500);
			onScreen(() -> {
				hp[1] = Perets.gameData().stats.getStat("hp");
				inProgress[0] = D.isStatInProgress("hp");
				return null;
			});
		});
		// One point more, and the upgrade no longer counted as in progress.
		assertEquals(hp[0] + 1, hp[1]);
		assertFalse(inProgress[0]);
	}
}
