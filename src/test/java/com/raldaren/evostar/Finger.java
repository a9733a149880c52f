package com.raldaren.evostar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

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
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

import devicestandin.StartGame;

/**
 * A player's finger on the game in the README's start, for tests that run on their own thread:
 * touches go through the game's input on its render thread.
 */
public class Finger {

	private static long deadline;

	/**
	 * The README's start on a new device: once its first fight shows, the player's moves run on their
	 * own thread, within two minutes (inTime), then the game ends.
	 */
	public static void fromFirstFight(Consumer<AndroidStarter> moves) throws Throwable {
		StartGame.start(starter -> new Thread(() -> {
			try {
				deadline = System.currentTimeMillis() + 120000;
				while (inTime() && !screen().contains("Fighting")) sleep(500);
				moves.accept(starter);
			} finally {
				Gdx.app.exit();
			}
		}).start());
	}

	public static boolean inTime() {
		return System.currentTimeMillis() < deadline;
	}

	/** A touch on the actor's centre, held as long as a finger would. */
	public static void tap(Callable<Actor> actor) {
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

	/** Hits each living enemy of the fight on screen once, as the player's blows do. */
	public static void hitEnemies() {
		onScreen(() -> {
			FightingScreen fight = (FightingScreen) DragonRollX.instance.getScreen();
			for (Character c : fight.m_CharactersList)
				if (c != fight.m_MainCharacter && c.GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD) c.GetHit(fight.m_MainCharacter);
			return null;
		});
	}

	/** Next Enemy's way to the preparation screen, then FIGHT! until the fight against the copy shows: the screen last seen. */
	public static String fightACopy() {
		onScreen(() -> { Perets.getRandomOpponent(new LoadingActionListener<OpponentIdentificationModel>(new IPeretsActionCompleteListener<OpponentIdentificationModel>() {
			@Override
			public void onComplete(OpponentIdentificationModel result) {
				ScreenHelper.setMultiplayerPreparationScreen(result);
			}

			@Override
			public void onFail(PeretsError error) {
			}
		})); return null; });
		String seen;
		while (!(seen = screen()).contains("Pvc") && inTime()) tap(() -> parentOf("FIGHT!"));
		return seen;
	}

	public static String screen() {
		return onScreen(() -> String.valueOf(DragonRollX.instance.getScreen()));
	}

	public static Actor find(String name) {
		for (Stage stage : stages()) if (stage.getRoot().findActor(name) != null) return stage.getRoot().findActor(name);
		return null;
	}

	/** The button that shows the text. */
	public static Actor parentOf(String text) {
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
	public static <T> T onScreen(Callable<T> call) {
		FutureTask<T> task = new FutureTask<>(call);
		Gdx.app.postRunnable(task);
		try {
			return task.get();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}
}
