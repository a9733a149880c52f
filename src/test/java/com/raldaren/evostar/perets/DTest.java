/*
 * Tests D's pending-update record, which getDataUpdatesAndReset returns as JSON and then empties.
 * After a day's gems collect, the next sync carries only the changed fields, as absolute values,
 * and a second call returns "{}". A second test checks that adding a suit when slot 0 is taken
 * puts it in slot 1.
 */
package com.raldaren.evostar.perets;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.ConstsData;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.PeretsUser;
import com.raldaren.evostar.perets.Models.User.Suit;

import org.junit.Test;

public class DTest {

	@Test
	public void collectIsCarriedByTheNextSyncAndOnlyOnce() {
		// Fresh constants, no server time difference and a new user, so now() is the device clock.
		AppConsts.setConstsData(new ConstsData());
		Perets.timeDiff = 0L;
		Perets.LoggedInUser = new PeretsUser();
		Evostar user = Perets.gameData();
		user.resources.gems = 10.0;
		user.resources.unusedGold = 500.0;
		// Last collected exactly 24 hours ago.
		user.lastCollected.gemsLastCollected = Perets.now() - 24 * 3600000L;
		// Flushes the updates made by this setup, so the next sync holds only what the collect
		// changes.
		D.getDataUpdatesAndReset();

		// a full day fills the gems miner: 7
		assertEquals(7, D.collectGems(), 0);

		// The user's changes sit under the "evostar" key.
		JsonObject sync = JsonParser.parseString(D.getDataUpdatesAndReset()).getAsJsonObject().getAsJsonObject("evostar");
		// absolute values, and only what changed: the server keeps the user's gold
		assertEquals("{\"gems\":17.0}", sync.get("resources").toString());
		// The sync carries the collect time that collectGems stored on the user.
		assertEquals((long) user.lastCollected.gemsLastCollected, sync.getAsJsonObject("lastCollected").get("gemsLastCollected").getAsLong());
		// The first read reset the record, so nothing is pending now.
		assertEquals("{}", D.getDataUpdatesAndReset());
	}

	@Test
	public void aNewSuitWithNoFreeSlotKeepsTheFirstSuit() {
		AppConsts.setConstsData(new ConstsData());
		Perets.LoggedInUser = new PeretsUser();
		Suit first = new Suit("first", "First", 1, 1, 0d, null, null);
		Suit crafted = new Suit("crafted", "Crafted", 1, 1, 0d, null, null);
		Perets.gameData().suitsNew.clear();
		// Only slot 0 is filled.
		Perets.gameData().suitsNew.put(0, first);

		// No free slot is given to addSuit, yet the first suit must stay in slot 0 and the new one
		// must go to slot 1.
		D.addSuit(crafted);

		assertEquals(first, Perets.gameData().suitsNew.get(0));
		assertEquals(crafted, Perets.gameData().suitsNew.get(1));
	}
}
