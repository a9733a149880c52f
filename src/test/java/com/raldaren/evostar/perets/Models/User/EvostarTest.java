/*
 * Tests Evostar's time-based resources, with Perets.timeDiff moving the game's clock.
 * nextStaminaRise gives the delay until stamina next goes up, checked one second either side. A
 * second test checks that energy above the bank's capacity collects nothing.
 */
package com.raldaren.evostar.perets.Models.User;

import static org.junit.Assert.assertEquals;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.ConstsData;
import com.raldaren.evostar.perets.Perets;

import org.junit.Test;

public class EvostarTest {

	@Test
	public void nextStaminaRiseIsWhenTheTotalStaminaGoesUp() {
		AppConsts.setConstsData(new ConstsData());
		// No time difference, so now() is the device clock until the test moves it.
		Perets.timeDiff = 0L;
		Evostar evostar = new Evostar();
		evostar.resources.stamina = 5.0;
		// 30 stamina in 1.5 hours is one each 180,000 ms; 45,000 ms have passed
		evostar.lastCollected.staminaLastCollected = Perets.now() - 45000;

		long rise = evostar.nextStaminaRise();
		// 180,000 − 45,000 = 135,000 ms until the next point, within 1 s.
		assertEquals(135000, rise, 1000);
		// One second before the rise, stamina is still 5; one second after, it is 6.
		Perets.timeDiff = rise - 1000;
		assertEquals(5, evostar.getTotalStamina(), 0);
		Perets.timeDiff = rise + 1000;
		assertEquals(6, evostar.getTotalStamina(), 0);
	}

	@Test
	public void aBankAboveItsCapacityCollectsNoEnergy() {
		AppConsts.setConstsData(new ConstsData());
		Perets.timeDiff = 0L;
		Evostar evostar = new Evostar();
		evostar.ship.shipLevel = 1;
		evostar.ship.energyMinerLevel = 1;
		// 100 above capacity.
		evostar.resources.unusedEnergy = evostar.ship.getEnergyCapacity() + 100;
		evostar.lastCollected.energyLastCollected = Perets.now() - 3600000L;

		// Even after an hour of mining, an over-full bank collects zero.
		assertEquals(0, evostar.getCollectedEnergy(), 0);
	}
}
