package com.raldaren.evostar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.MainScreenEvo;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.Loading.ManagedLoadingScreen;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Tutorial.Tutorial;

import devicestandin.StartGame;
import talreTor.request.JsonRequest;

@RunWith(RobolectricTestRunner.class)
public class AndroidStarterTest {

	/** What the game shows and holds at each stop of the path, read on the window's thread */
	private final List<Screen> screens = new ArrayList<>();
	private String newUserId, knownUserId, analyticsToken;
	private String milestone;
	private int suits, planets, tutorialMilestone;
	private boolean inTutorialAfterRestart = true;
	private Object interaction;

	private static JsonObject standInData(String name) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(AndroidStarterTest.class.getResourceAsStream("/backendstandin/" + name + ".json"), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	@Test
	public void newDeviceLogsInAndFightsTheFirstTutorialBattleThenOpensTheMainScreenAsAKnownUser() throws Throwable {
		final long deadline = System.currentTimeMillis() + 180000;
		final JsonObject popup = standInData("interactions").getAsJsonObject("mainScreenOpened").getAsJsonObject("data");
		// The README's start. Each frame the window's thread looks at the game: the loading screen, then the first
		// tutorial fight of the new device's user; there the tutorial is marked done (as the debug skip does), synced,
		// and the game restarted, which logs the same device in again and opens the main screen, where the server's
		// interaction for its trigger (the stand-in's for mainScreenOpened) pops up.
		StartGame.start(starter -> Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Screen screen = starter.game.getScreen();
				if (screen != null && (screens.isEmpty() || screens.get(screens.size() - 1).getClass() != screen.getClass())) {
					screens.add(screen);
				}
				if (screen instanceof FightingScreen && newUserId == null) {
					newUserId = Perets.LoggedInUser._id;
					milestone = starter.game.tutorial.getCurMilestone().m_strName;
					suits = Perets.StaticSuitsData.SuitGroup1.size() + Perets.StaticSuitsData.SuitGroup2.size() + Perets.StaticSuitsData.SuitGroup3.size()
							+ Perets.StaticSuitsData.SuitGroup4.size() + Perets.StaticSuitsData.SuitGroup5.size();
					planets = Perets.StaticLevelsData.levels.size();
					analyticsToken = JsonRequest.token;
					D.debugFinishTutorial();
				} else if (newUserId != null && screen instanceof FightingScreen && D.deltaData().tutorialMilestone == null) {
					// the sync has taken the finished tutorial to the stand-in
					starter.game.restartGame();
				} else if (screen instanceof MainScreenEvo) {
					if (knownUserId == null) {
						// the main screen's trigger, as when the player comes back to it from a fight
						Perets.Trigger(Triggers.mainScreenOpened);
					}
					knownUserId = Perets.LoggedInUser._id;
					tutorialMilestone = Perets.gameData().tutorialMilestone;
					inTutorialAfterRestart = starter.game.tutorial.isInTutorial();
					if ((interaction = Finger.parentOf(popup.get("title").getAsString() + ": " + popup.get("content").getAsString())) != null) {
						Gdx.app.exit();
						return;
					}
				}
				if (System.currentTimeMillis() > deadline) {
					Gdx.app.exit();
				} else {
					Gdx.app.postRunnable(this);
				}
			}
		}));

		assertTrue(String.valueOf(screens), screens.get(0) instanceof ManagedLoadingScreen);
		assertNotNull(String.valueOf(screens), newUserId);
		assertEquals(Tutorial.FIRST_BATTLE, milestone);
		// the game data is the stand-in's
		JsonObject suitsData = standInData("suits");
		int served = 0;
		for (int group = 1; group <= 5; group++) {
			served += suitsData.getAsJsonArray("SuitGroup" + group).size();
		}
		assertEquals(served, suits);
		assertEquals(standInData("levels").getAsJsonArray("levels").size(), planets);
		// the analytics client has its session
		assertNotNull(analyticsToken);

		assertEquals(newUserId, knownUserId);
		assertEquals(100, tutorialMilestone);
		assertFalse(inTutorialAfterRestart);
		assertNotNull(interaction);
	}
}
