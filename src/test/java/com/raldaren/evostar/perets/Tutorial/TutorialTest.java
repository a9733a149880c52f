package com.raldaren.evostar.perets.Tutorial;

import static com.raldaren.evostar.Finger.find;
import static com.raldaren.evostar.Finger.hitEnemies;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.parentOf;
import static com.raldaren.evostar.Finger.screen;
import static com.raldaren.evostar.Finger.sleep;
import static com.raldaren.evostar.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Tutorial.Helpers.GuideWithMsg;

import devicestandin.StartGame;

/**
 * A new player plays the tutorial in the README's start, tapping what each step points at, up to
 * the end of the warrior upgrade: two fights, race, looks and a name typed into the name dialog's
 * window, the galaxy and a level, a timed and an instant stat upgrade. The first fight is played
 * as a new player does: each guide bubble is read for about 2 s before the tap, and then HIT is
 * pressed until the fight is over.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private static final int AFTER_UPGRADE_WARRIOR = 4;
	/** The FirstBattle step "You won your first battle!" */
	private static final int FIRST_BATTLE_WON = 10;
	private static boolean wonFirstBattle;
	/** The stored milestone while the win step shows: a critical step stores its milestone as done */
	private static int storedAtFirstWin;

	@Test
	public void aNewPlayerGetsThroughTheFightsRaceGalaxyAndUpgrades() throws Throwable {
		final int[] reached = new int[1];
		StartGame.start(starter -> new Thread(() -> {
			try {
				long deadline = System.currentTimeMillis() + 240000;
				while (System.currentTimeMillis() < deadline && (reached[0] = onScreen(() -> DragonRollX.instance.tutorial == null ? 0
						: DragonRollX.instance.tutorial.m_curMilestoneIndex)) < AFTER_UPGRADE_WARRIOR) {
					playStep(reached[0]);
				}
			} finally {
				Gdx.app.exit();
			}
		}).start());
		assertTrue(wonFirstBattle);
		assertEquals(1, storedAtFirstWin);
		assertEquals(AFTER_UPGRADE_WARRIOR, reached[0]);
		assertEquals("Rika", Perets.gameData().name);
		assertEquals(2, (int) Perets.gameData().stats.getStat("speed"));
		assertEquals(2, (int) Perets.gameData().stats.getStat("hp"));
	}

	/** One player's move for the current step, then a pause for the game to answer. */
	private static void playStep(int milestone) {
		String screen = screen();
		boolean firstBattle = milestone == 0 && screen.contains("Fighting");
		TutorialStep step = onScreen(() -> DragonRollX.instance.tutorial == null ? null : DragonRollX.instance.tutorial.getCurStep());
		if (step == null || screen.contains("Loading")) {
		} else if (step.getStage() == null || step.getWidth() == 0) {
			// waiting for an event: win the fight, or pick what the screen asks for
			if (firstBattle) {
				// HIT, unless a guide bubble has come up meanwhile
				tap(() -> DragonRollX.instance.tutorial.getCurStep() == step ? find("MeleeAttack") : null);
			} else if (screen.contains("Fighting")) {
				hitEnemies();
			} else if (screen.contains("ChooseRace")) {
				tap(() -> parentOf("Peretian"));
				tap(() -> find("EquipSuitBtn"));
				tap(() -> parentOf("OK"));
			} else if (screen.contains("CustomizeCharacter")) {
				tap(() -> parentOf("Done"));
				tap(() -> parentOf("OK"));
				typeName("Rika");
			}
		} else if (onScreen(() -> step.getChildren().select(a -> a instanceof GuideWithMsg).iterator().hasNext())) {
			// the first fight is over: its win step, with the hero alive (not the defeat screen)
			if (firstBattle && step.getId() == FIRST_BATTLE_WON) {
				wonFirstBattle = onScreen(
						() -> ((FightingScreen) DragonRollX.instance.getScreen()).m_MainCharacter.GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD);
				storedAtFirstWin = onScreen(() -> Perets.gameData().tutorialMilestone);
			}
			if (firstBattle) sleep(2000);
			tap(() -> step);
		} else {
			for (TutorialPointer pointer : onScreen(() -> DragonRollX.instance.tutorial.m_pointers)) tap(() -> find(pointer.attachedActorName));
		}
		sleep(700);
	}

	/** Types the name into the name dialog's window, once it shows, and presses OK. */
	private static void typeName(String name) {
		for (int i = 0; i < 30; i++, sleep(500))
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					try {
						EventQueue.invokeAndWait(() -> {
							each(w, c -> { if (c instanceof JTextField) ((JTextField) c).setText(name); });
							each(w, c -> { if (c instanceof JButton && "OK".equals(((JButton) c).getText())) ((JButton) c).doClick(); });
						});
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
					return;
				}
	}

	private static void each(Container c, Consumer<Component> f) {
		for (Component part : c.getComponents()) {
			f.accept(part);
			if (part instanceof Container) each((Container) part, f);
		}
	}
}
