package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.onScreen;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Interactions.InteractionsManager;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionType;
import com.raldaren.evostar.perets.Perets;

/**
 * In the README's start, the total that the fight's end shows counts a pack offer that the store
 * shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AllGuiNotificationComponentTest {

	@Test
	@SuppressWarnings("unchecked")
	public void theTotalCountsTheStoresOffer() throws Throwable {
		final int[] total = new int[2];
		fromFirstFight(starter -> onScreen(() -> {
			// A player who has chosen a race and edited the warrior, so that no tab is marked important
			Perets.gameData().wasRaceSelected = true;
			Perets.gameData().wasCharacterEdited = true;
			total[0] = new AllGuiNotificationComponent().update();
			InteractionModel offer = new InteractionModel(InteractionType.pack_offer.ordinal(), Gdx.app.getPreferences("AllGuiNotificationComponentTest"));
			offer.inactiveDate = Perets.now() + 3600000L;
			offer.showUntil = offer.inactiveDate;
			Field active = InteractionsManager.class.getDeclaredField("m_activeInteractions");
			active.setAccessible(true);
			((Map<InteractionType, InteractionModel>) active.get(DragonRollX.instance.GetInteractionManager())).put(InteractionType.pack_offer, offer);
			total[1] = new AllGuiNotificationComponent().update();
			return null;
		}));
		assertEquals(total[0] + 1, total[1]);
	}
}
