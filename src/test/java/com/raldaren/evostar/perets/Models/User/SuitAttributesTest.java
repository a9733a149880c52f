/*
 * Builds a suit card on the game's thread for a copy of the selected suit with a dodge bonus. It
 * then checks that one of the card's TipActor texts equals the bonus worked out from
 * getDodgeBonus.
 */
package com.raldaren.evostar.perets.Models.User;

import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.onScreen;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.perets.Perets;

/**
 * In the README's start, a suit card shows the dodge bonus that the suit gives in a fight.
 */
@RunWith(RobolectricTestRunner.class)
public class SuitAttributesTest {

	@Test
	public void theShownBonusIsTheOneTheSuitGives() throws Throwable {
		final List<String> texts = new ArrayList<>();
		final String[] given = new String[1];
		fromFirstFight(starter -> onScreen(() -> {
			// A deep copy, so the player's selected suit is left as it was.
			Suit suit = Perets.gameData().getSelectedSuit().deepCopy();
			suit.bonuses = new SuitBonuses(0.5f, 0f, 0f, 0f);
			suit.level = 2;
			// Expected text: (getDodgeBonus − 1) × 100, formatted by numFormat, with a plus sign
			// and a percent sign.
			given[0] = "+" + HugeNum.numFormat.format((suit.getDodgeBonus() - 1) * 100) + "%";
			Group card = new Group();
			new SuitAttributes(card, suit).createWithBaseStats(70, 300, true, 200, 70, 0.4f, 15, Color.WHITE);
			// Gathers the text of each tip on the card.
			for (Actor a : card.getChildren())
				if (a instanceof TipActor) texts.add(((TipActor) a).m_Text);
			return null;
		}));
		// On failure the message shows the expected text and every tip text found.
		assertTrue(given[0] + " in " + texts, texts.contains(given[0]));
	}
}
