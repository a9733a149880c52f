package com.raldaren.evostar.perets.Tutorial;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Tutorial.Helpers.GuideWithMsg;

import devicestandin.StartGame;

/**
 * A new player plays the tutorial in the README's start, tapping what each step points at, up to
 * the end of the warrior upgrade: two fights, race and looks, the galaxy and a level, a timed and
 * an instant stat upgrade.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

	private static final int AFTER_UPGRADE_WARRIOR = 4;

	@Test
	public void aNewPlayerGetsThroughTheFightsRaceGalaxyAndUpgrades() throws Throwable {
		final int[] reached = new int[1];
		StartGame.start(starter -> new Thread(() -> {
			try {
				long deadline = System.currentTimeMillis() + 240000;
				while (System.currentTimeMillis() < deadline && (reached[0] = onScreen(() -> DragonRollX.instance.tutorial == null ? 0
						: DragonRollX.instance.tutorial.m_curMilestoneIndex)) < AFTER_UPGRADE_WARRIOR) {
					playStep();
				}
			} finally {
				Gdx.app.exit();
			}
		}).start());
		assertEquals(AFTER_UPGRADE_WARRIOR, reached[0]);
		assertEquals(2, (int) Perets.gameData().stats.getStat("speed"));
		assertEquals(2, (int) Perets.gameData().stats.getStat("hp"));
	}

	/** One player's move for the current step, then a pause for the game to answer. */
	private static void playStep() {
		String screen = onScreen(() -> String.valueOf(DragonRollX.instance.getScreen()));
		TutorialStep step = onScreen(() -> DragonRollX.instance.tutorial == null ? null : DragonRollX.instance.tutorial.getCurStep());
		if (step == null || screen.contains("Loading")) {
		} else if (step.getStage() == null || step.getWidth() == 0) {
			// waiting for an event: win the fight, or pick what the screen asks for
			if (screen.contains("Fighting")) {
				onScreen(() -> {
					FightingScreen fight = (FightingScreen) DragonRollX.instance.getScreen();
					for (Character c : fight.m_CharactersList)
						if (c != fight.m_MainCharacter && c.GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD) c.GetHit(fight.m_MainCharacter);
					return null;
				});
			} else if (screen.contains("ChooseRace")) {
				tap(() -> parentOf("Peretian"));
				tap(() -> find("EquipSuitBtn"));
				tap(() -> parentOf("OK"));
			} else if (screen.contains("CustomizeCharacter")) {
				tap(() -> parentOf("Done"));
				tap(() -> parentOf("OK"));
			}
		} else if (onScreen(() -> step.getChildren().select(a -> a instanceof GuideWithMsg).iterator().hasNext())) {
			tap(() -> step);
		} else {
			for (TutorialPointer pointer : onScreen(() -> DragonRollX.instance.tutorial.m_pointers)) tap(() -> find(pointer.attachedActorName));
		}
		sleep(700);
	}

	/** A touch on the actor's centre through the game's input, held as long as a finger would. */
	private static void tap(Callable<Actor> actor) {
		sleep(400);
		Vector2 at = onScreen(() -> {
			Actor a = actor.call();
			if (a == null || a.getStage() == null) return null;
			Vector2 v = a.getStage().stageToScreenCoordinates(a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
			Gdx.input.getInputProcessor().touchDown((int) v.x, (int) v.y, 0, 0);
			return v;
		});
		if (at == null) return;
		sleep(120);
		onScreen(() -> Gdx.input.getInputProcessor().touchUp((int) at.x, (int) at.y, 0, 0));
	}

	private static Actor find(String name) {
		for (Stage stage : stages()) if (stage.getRoot().findActor(name) != null) return stage.getRoot().findActor(name);
		return null;
	}

	/** The button that shows the text. */
	private static Actor parentOf(String text) {
		for (Stage stage : stages()) {
			Actor found = text(stage.getRoot(), text);
			if (found != null) return found.getParent();
		}
		return null;
	}

	private static Actor text(Actor a, String text) {
		if (!a.isVisible()) return null;
		if (a instanceof TipActor && text.equals(((TipActor) a).m_Text) || a instanceof Label && text.contentEquals(((Label) a).getText())) return a;
		if (a instanceof Group)
			for (Actor child : ((Group) a).getChildren()) {
				Actor found = text(child, text);
				if (found != null) return found;
			}
		return null;
	}

	private static List<Stage> stages() {
		List<Stage> stages = new ArrayList<>();
		stages.add(DragonRollX.instance.messageStage);
		Screen screen = DragonRollX.instance.getScreen();
		if (screen instanceof AbstractScreen) stages.addAll(((AbstractScreen) screen).getRelevantStages());
		return stages;
	}

	/** Runs on the game's render thread and waits for the answer. */
	private static <T> T onScreen(Callable<T> call) {
		FutureTask<T> task = new FutureTask<>(call);
		Gdx.app.postRunnable(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
