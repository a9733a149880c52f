/*
 * Turns the logged-in player's progress into achievement unlocks and counter increments, all sent
 * through DragonRollX.instance.GPGSManager(). Each event method takes a threshold, rarity or
 * component and unlocks the matching GooglePlayAchievementsList entry, doing nothing for values
 * outside its switch. completeCompletedAchievements reads the Evostar from Perets.LoggedInUser and
 * replays every milestone already reached through those same methods, so the achievement service
 * catches up with stored progress. Counter achievements are bumped by one per event in
 * sacrificeSuit and craftSuitIncrement, and in bulk by the catch-up path. The bulk path runs only
 * while the Evostar's isAchievementsCompleted flag is false. The class holds no fields, so all
 * state lives in the Evostar and in the achievement service.
 */
package com.raldaren.evostar.AchievementsManager;

import com.raldaren.evostar.Achievements.GooglePlayAchievementsList;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.interfaces.IAchievementsManager;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;

/**
 * Stateless implementation of IAchievementsManager, so every call reaches the service through the
 * DragonRollX.instance singleton at call time.
 */
public class AchievementsManager implements IAchievementsManager {

	/**
	 * Each threshold below is a separate if rather than an else-if chain, so reaching a high value
	 * also fires every lower milestone. For example, transformationLevel 7 calls
	 * trasformationCompletedFirstTime with 3 and 5 but not 10. The unlock calls are not guarded by
	 * isAchievementsCompleted and repeat on every run; only the incremental counters further down
	 * are guarded.
	 */
	@Override
	public void completeCompletedAchievements() {

        Evostar ev = Perets.LoggedInUser.evostar;
        // Complete all relevant achievements
        if (ev.level > 2) {
            firstKill();
        }
        if (ev.form.transformationLevel >= 3) {
            trasformationCompletedFirstTime(3);
        }
        if (ev.form.transformationLevel >= 5) {
            trasformationCompletedFirstTime(5);
        }
        if (ev.form.transformationLevel >= 10) {
            trasformationCompletedFirstTime(10);
        }
        // The thresholds 2, 5, 20 and 50 must match the cases in shipComponentUpgrade; a threshold
        // added here without a case there unlocks nothing.
        if (ev.ship.energyMinerLevel >= 2) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.energyMinerLevel,2);
        }
        if (ev.ship.energyMinerLevel >= 5) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.energyMinerLevel,5);
        }
        if (ev.ship.energyMinerLevel >= 20) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.energyMinerLevel,20);
        }
        if (ev.ship.energyMinerLevel >= 50) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.energyMinerLevel,50);
        }
        if (ev.ship.goldMinerLevel >= 2) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.goldMinerLevel,2);
        }
        if (ev.ship.goldMinerLevel >= 5) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.goldMinerLevel,5);
        }
        if (ev.ship.goldMinerLevel >= 20) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.goldMinerLevel,20);
        }
        if (ev.ship.goldMinerLevel >= 50) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.goldMinerLevel,50);
        }
        if (ev.ship.shipLevel >= 2) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.shipLevel,2);
        }
        if (ev.ship.shipLevel >= 5) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.shipLevel,5);
        }
        if (ev.ship.shipLevel >= 20) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.shipLevel,20);
        }
        if (ev.ship.shipLevel >= 50) {
            shipComponentUpgrade(CurrencyUsageModel.ShipComponents.shipLevel,50);
        }
        // The level thresholds mirror the cases in levelCompletedFirstTime, where 90 unlocks two
        // achievements at once.
        if (ev.level >= 5) {
            levelCompletedFirstTime(5);
        }
        if (ev.level >= 15) {
            levelCompletedFirstTime(15);
        }
        if (ev.level >= 30) {
            levelCompletedFirstTime(30);
        }
        if (ev.level >= 45) {
            levelCompletedFirstTime(45);
        }
        if (ev.level >= 60) {
            levelCompletedFirstTime(60);
        }
        if (ev.level >= 75) {
            levelCompletedFirstTime(75);
        }
        if (ev.level >= 90) {
            levelCompletedFirstTime(90);
        }
        if (ev.level >= 180) {
            levelCompletedFirstTime(180);
        }
        if (ev.level >= 270) {
            levelCompletedFirstTime(270);
        }
        if (ev.level >= 450) {
            levelCompletedFirstTime(450);
        }
        if (ev.level >= 900) {
            levelCompletedFirstTime(900);
        }
        // Increments add to the counters rather than setting them, so this bulk catch-up must run
        // only once per Evostar or the counts would be added again.
        if (!ev.isAchievementsCompleted) {

            // Sacrificed suits are derived as crafted scrolls minus suits still held. For example,
            // 12 crafted with 9 in suitsNew gives 3, and each sacrifice counter is incremented by
            // 3 in one call.
            int sacrificedSuits = ev.profile.scrollsCrafted - ev.suitsNew.size();

            // Skipped when the difference is zero or negative, which is the case when the player
            // holds at least as many suits as were crafted.
            if(sacrificedSuits > 0)
            {
                // Complete all relevant achievements
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice10Suits, sacrificedSuits);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice25Suits, sacrificedSuits);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice50Suits, sacrificedSuits);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice75Suits, sacrificedSuits);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice100Suits, sacrificedSuits);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice150Suits, sacrificedSuits);
            }

            // The whole crafted total is sent as one increment to each of the eight crafting
            // counters. With 30 crafted, every tier gets +30, the same as thirty calls to
            // craftSuitIncrement.
            if (ev.profile.scrollsCrafted > 0) {
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.CraftFirstSuit, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft10Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft25Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft50Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft75Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft100Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft150Suits, ev.profile.scrollsCrafted);
                DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft200Suits, ev.profile.scrollsCrafted);
            }

            // Set even when both counts were zero. From then on, crafting and sacrificing are
            // counted only through the per-event methods.
            ev.isAchievementsCompleted = true;
        }
	}

	@Override
	public void firstKill() {
		// FirstKill
		DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.FirstKill);

	}

	/**
	 * Only 3, 5 and 10 map to an achievement. Any other level falls through the switch with no
	 * call, so callers may pass every level without checking.
	 */
	@Override
	public void trasformationCompletedFirstTime(int transLevel) {

		switch (transLevel) {
		
		case 3:
			
			// ReachTransformation3
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.ReachTransformation3);
			break;
			
		case 5:
			
			// ReachTransformation5
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.ReachTransformation5);
			break;
		
		case 10:
			
			// ReachTransformation10
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.ReachTransformation10);
			break;
		}
		

	}

	/**
	 * The outer switch selects the target level and the inner switch the component. shipLevel maps
	 * to the LevelUpBank entries. A level other than 2, 5, 20 or 50 does nothing, and so does a
	 * component missing from the inner switch.
	 */
	@Override
	public void shipComponentUpgrade(CurrencyUsageModel.ShipComponents component, int tolevel) {
		
		switch (tolevel) {
		
		case 2:
			
			switch (component) {
			
			case shipLevel:
				
				// LevelUpBankTo2
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpBankTo2);
				break;
				
			case goldMinerLevel:
				
				// LevelUpGoldMinerTo2
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpGoldMinerTo2);
				break;
				
			case energyMinerLevel:
				
				// LevelUpEnergyMinerTo2
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpEnergyMinerTo2);
				break;
			}
			break;
			
		case 5:
			
			switch (component) {
			
			case shipLevel:
				
				// LevelUpBankTo5
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpBankTo5);
				break;
				
			case goldMinerLevel:
				
				// LevelUpGoldMinerTo5
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpGoldMinerTo5);
				break;
				
			case energyMinerLevel:
				
				// LevelUpEnergyMinerTo5
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpEnergyMinerTo5);
				break;
			}
			break;
		
		case 20:

			switch (component) {
			
			case shipLevel:
				
				// LevelUpBankTo20
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpBankTo20);
				break;
				
			case goldMinerLevel:
				
				// LevelUpGoldMinerTo20
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpGoldMinerTo20);
				break;
				
			case energyMinerLevel:
				
				// LevelUpEnergyMinerTo20
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpEnergyMinerTo20);
				break;
			}
			break;
		
		case 50:
			
			switch (component) {
			
			case shipLevel:
				
				// LevelUpBankTo50
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpBankTo50);
				break;
				
			case goldMinerLevel:
				
				// LevelUpGoldMinerTo50
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpGoldMinerTo50);
				break;
				
			case energyMinerLevel:
				
				// LevelUpEnergyMinerTo50
				DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.LevelUpEnergyMinerTo50);
				break;
			}
			break;
		}
	}

	/**
	 * Matches exact counts only. A combo counter that jumps from 49 to 51 without passing in 50
	 * unlocks nothing, so the caller has to report each count, or at least the exact threshold
	 * values.
	 */
	@Override
	public void combo(int comboCount) {

		switch (comboCount) {
		
		case 50:
			
			// Combo50
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Combo50);
			break;
			
		case 100: 
		
			// Combo100
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Combo100);
			break;
		}
	}

	/**
	 * Advances each of the six sacrifice counters by one. All tiers share the same progress, so
	 * the same per-suit count feeds every target from 10 to 150.
	 */
	@Override
	public void sacrificeSuit() {
		
		// Sacrifice10Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice10Suits, 1);
		
		// Sacrifice25Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice25Suits, 1);
		
		// Sacrifice50Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice50Suits, 1);
		
		// Sacrifice75Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice75Suits, 1);
		
		// Sacrifice100Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice100Suits, 1);
		
		// Sacrifice150Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Sacrifice150Suits, 1);
	}

	/**
	 * Rarity values 2 through 6 each unlock one achievement. Rarity 1 and any value outside 2 to 6
	 * unlock nothing.
	 */
	@Override
	public void craftSuitOfType(int rariry) {

		switch (rariry) {
		
		case 2:
			
			// CraftSuitUncommon
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.CraftSuitUncommon);
			break;
			
		case 3:
			
			// CraftSuitNormal
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.CraftSuitNormal);
			break;
			
		case 4:
			
			// CraftSuitRare
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.CraftSuitRare);
			break;
			
		case 5:
			
			// CraftSuitSuperRare
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.CraftSuitSuperRare);
			break;
		
		case 6:
			
			// CraftSuitUltraRare
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.CraftSuitUltraRare);
			break;
		}
	}
	
	/**
	 * Advances all eight crafting counters by one per crafted suit. The list must stay in step
	 * with the bulk increments in completeCompletedAchievements so both paths feed the same
	 * counters.
	 */
	@Override
	public void craftSuitIncrement() {
		
		// CraftFirstSuit
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.CraftFirstSuit, 1);
		
		// Craft10Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft10Suits, 1);
		
		// Craft25Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft25Suits, 1);
		
		// Craft50Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft50Suits, 1);
		
		// Craft75Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft75Suits, 1);
		
		// Craft100Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft100Suits, 1);
		
		// Craft150Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft150Suits, 1);
		
		// Craft200Suits
		DragonRollX.instance.GPGSManager().incrementAchievement(GooglePlayAchievementsList.Craft200Suits, 1);
	}

	/**
	 * Keyed by exact level index, matching the thresholds replayed in
	 * completeCompletedAchievements; any other level index does nothing.
	 */
	@Override
	public void levelCompletedFirstTime(int levelIndex) {

		switch (levelIndex) {
		
		case 5:
			
			//BeatFirstBoss
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.BeatFirstBoss);
			break;
			
		case 15:
			
			// Planet1Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet1Finished);
			break;
			
		case 30:
			
			// Planet2Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet2Finished);
			break;
		
		case 45:
			
			// Planet3Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet3Finished);
			break;
			
		case 60:
			
			// Planet4Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet4Finished);
			break;
			
		case 75:
			
			// Planet5Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet5Finished);
			break;
		
		// Level 90 is the only case that unlocks two achievements, closing both the sixth planet
		// and the first dimension.
		case 90:
			
			// Planet6Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Planet6Finished);
			
			// Dimension1Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Dimension1Finished);
			break;
			
		case 180:
			
			// Dimension2Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Dimension2Finished);
			break;
			
		case 270:
			
			// Dimension3Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Dimension3Finished);
			break;
		
		case 450:
			
			// Dimension5Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Dimension5Finished);
			break;
		
		case 900:
			
			// Dimension10Finished
			DragonRollX.instance.GPGSManager().unlockAchievement(GooglePlayAchievementsList.Dimension10Finished);
			break;
		}
	}
}
