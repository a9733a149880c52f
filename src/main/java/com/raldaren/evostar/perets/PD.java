package com.raldaren.evostar.perets;

import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Profile.InteractionHistoryModel;
import com.raldaren.evostar.perets.Models.User.Profile.ProfileModel;
import com.raldaren.evostar.perets.Models.User.Profile.RankUsProfileModel;

import java.util.Date;

/**
 * Static helpers that record game events in the player's profile data
 * and mirror each change into the delta data.
 */
public class PD {
    /**
     * Each recorder below changes realData() first and then copies the value into deltaData(), so
     * both hold the same value afterwards.
     */
    private static String TAG = "PD";

    /**
     * @return Get the delta data of the player.
     */
    public static ProfileModel deltaData() {
        return D.deltaData().profile;
    }

    /**
     * @return Get the actual data of the player.
     */
    public static ProfileModel realData() {
        return Perets.gameData().profile;
    }

    /**
     * Report that certain interaction has happened. This will be used to track the history of the user.
     * You have to call it whenever an interaction is shown, accepted or dismissed.
     */
    public static void interactionHandled(String id, String typeId, InteractionState interactionState) {
        // An id missing from the history is only logged; no counts or dates are recorded for it.
        if (!realData().interactionsHistory.containsKey(id)) {
            L.logMessage(TAG, "Schema doesn't support this interaction id:" + id + "; State: " + interactionState.toString());
        } else if (realData().interactionsHistory.containsKey(id)) {
            InteractionHistoryModel interactionData = realData().interactionsHistory.get(id);

            switch (interactionState) {
                case Show:
                    //If this is the first time you've seen this interaction - add the first seen record as now.
                    if (interactionData.viewCount == 0) {
                        interactionData.firstSeen = new Date(Perets.now());
                    }
                    //Update the last seen to now.
                    interactionData.lastSeen = new Date(Perets.now());
                    //Increase the view count.
                    interactionData.viewCount++;

                    // The type history is stamped with Perets.now(), like firstSeen and
                    // lastSeen. An unknown typeId is logged, but the view counts are still
                    // updated.
                    if (realData().interactionTypesHistory.containsKey(typeId)) {
                        realData().interactionTypesHistory.update(typeId, new Date(Perets.now()));
                    } else {
                        L.logError(TAG,"No field for interaction type: " + typeId);
                    }

                    break;
                // Accept and Dismiss only bump counters; they touch no dates and no type history.
                case Accept:
                    interactionData.acceptCount++;
                    break;
                case Dismiss:
                    interactionData.dismissCount++;
                    break;
            }

            // The delta gets the same map objects as the real data, so later changes to the real
            // maps are also visible through the delta.
            deltaData().interactionsHistory = realData().interactionsHistory;
            deltaData().interactionTypesHistory = realData().interactionTypesHistory;
        } else {
            L.logError(TAG, "No field for interaction: " + id);
        }
    }

    /**
     * To report that the player have tried to initiate a certain iap.
     *
     * @param iapSku the IAP SKU that wanted to initiate.
     */
    public static void purchaseClicked(String iapSku) {
        // A SKU counts only if it already has an entry; when get returns null the click is dropped
        // and no entry is created.
        Integer curCount = realData().history.purchaseClickHistory.get(iapSku);

        if (curCount != null) {
            realData().history.purchaseClickHistory.update(iapSku, curCount + 1);
            deltaData().history.purchaseClickHistory = realData().history.purchaseClickHistory;
        }
    }

    /**
     * Save in history that player has collected gold.
     */
    public static void goldCollected() {
        // anythingCollected() calls Perets.now() again, so anythingLastCollected may be a few
        // milliseconds later than goldLastCollected.
        realData().history.lastDates.goldLastCollected = new Date(Perets.now());

        deltaData().history.lastDates.goldLastCollected = realData().history.lastDates.goldLastCollected;

        anythingCollected();
    }

    /**
     * Save in history that player has collected gems.
     */
    public static void gemsCollected() {
        realData().history.lastDates.gemsLastCollected = new Date(Perets.now());

        deltaData().history.lastDates.gemsLastCollected = realData().history.lastDates.gemsLastCollected;

        anythingCollected();
    }

    /**
     * Save in history that player has come and collected his energy.
     */
    public static void energyCollected() {
        realData().history.lastDates.energyLastCollected = new Date(Perets.now());

        deltaData().history.lastDates.energyLastCollected = realData().history.lastDates.energyLastCollected;

        anythingCollected();
    }

    /**
     * Save in history that player has collected something.
     */
    public static void anythingCollected() {
        realData().history.lastDates.anythingLastCollected = new Date(Perets.now());

        deltaData().history.lastDates.anythingLastCollected = realData().history.lastDates.anythingLastCollected;
    }

    /**
     * Save in history that player has used his stamina.
     */
    public static void staminaUsed() {
        realData().history.lastDates.staminaLastUsed = new Date(Perets.now());

        deltaData().history.lastDates.staminaLastUsed = realData().history.lastDates.staminaLastUsed;
    }

    /**
     * Save in history the day from which the player have requested not to show the special offer anymore
     */
    public static void specialOfferDontShow() {
        realData().history.lastDates.specialOfferDontShow = new Date(Perets.now());

        deltaData().history.lastDates.specialOfferDontShow = realData().history.lastDates.specialOfferDontShow;
    }

    /**
     * Save in history that player has bought some stat
     */
    public static void buyStat() {
        realData().history.lastDates.buyStat = new Date(Perets.now());

        deltaData().history.lastDates.buyStat = realData().history.lastDates.buyStat;
    }

    /**
     * Save in history that player has bought some ship component
     */
    public static void buyShip() {
        realData().history.lastDates.buyShip = new Date(Perets.now());

        deltaData().history.lastDates.buyShip = realData().history.lastDates.buyShip;
    }

    /**
     * Save in history that player has bought a miner
     */
    public static void buyMiner() {
        realData().history.lastDates.buyMiner = new Date(Perets.now());

        deltaData().history.lastDates.buyMiner = realData().history.lastDates.buyMiner;
    }

    /**
     * Save in history looks when was the last game played
     */
    public static void lastGamePlayed() {
        realData().history.lastDates.lastGamePlayed = new Date(Perets.now());
        deltaData().history.lastDates.lastGamePlayed = realData().history.lastDates.lastGamePlayed;
    }

    /**
     * Save in history looks when was the latest shop's view
     */
    public static void lastViewedShop() {
        realData().history.lastDates.lastViewedShop = new Date(Perets.now());

        deltaData().history.lastDates.lastViewedShop = realData().history.lastDates.lastViewedShop;
    }

    /**
     * Save in history looks when was the latest Push Notification
     */
    public static void lastPushNotification() {
        realData().history.lastDates.lastPushNotification = new Date(Perets.now());

        deltaData().history.lastDates.lastPushNotification = realData().history.lastDates.lastPushNotification;
    }

    /**
     * Save in history looks when was the latest achievement
     */
    public static void lastAchievement() {
        realData().history.lastDates.lastAchievement = new Date(Perets.now());

        deltaData().history.lastDates.lastAchievement = realData().history.lastDates.lastAchievement;
    }

    /**
     * Save in history looks when was the latest competition battle
     */
    public static void lastPvpBattle() {
        realData().history.lastDates.lastPvpBattle = new Date(Perets.now());

        deltaData().history.lastDates.lastPvpBattle = realData().history.lastDates.lastPvpBattle;
    }

    /**
     * Save in history looks when was the latest planet that was completed
     */
    public static void lastPlanetFinished() {
        realData().history.lastDates.lastPlanetFinished = new Date(Perets.now());

        deltaData().history.lastDates.lastPlanetFinished = realData().history.lastDates.lastPlanetFinished;
    }

    /**
     * Save in history looks when was the last push notification sent.
     */
    public static void lastPushSent() {
        realData().history.lastDates.lastPushSent = new Date(Perets.now());

        deltaData().history.lastDates.lastPushSent = realData().history.lastDates.lastPushSent;
    }

    /**
     * Save in history looks when was the last trigger sent.
     */
    public static void lastTriggerSent() {
        realData().history.lastDates.lastTriggerSent = new Date(Perets.now());

        deltaData().history.lastDates.lastTriggerSent = realData().history.lastDates.lastTriggerSent;
    }

    /**
     * Rankus update - when decline get rank = -1 , when rated get the given rank
     */
    public static void rateUs(int rank) {
        // The shown count rises on every call. A rank of -1 counts as a decline and keeps the
        // previous latest rank; any other value, including 0, is stored as the latest rank.
        realData().history.rankus.rankusShownCount++;

        deltaData().history.rankus.rankusShownCount = realData().history.rankus.rankusShownCount;

        if (rank == -1)
        {
            realData().history.rankus.rankusDeclinedCount++;
            deltaData().history.rankus.rankusDeclinedCount = realData().history.rankus.rankusDeclinedCount;
        }
        else
        {
            realData().history.rankus.rankusLatestRank = rank;

            deltaData().history.rankus.rankusLatestRank = realData().history.rankus.rankusLatestRank;
        }
    }

    /**
     * Saves the user's feedback.
     */
    public static void setFeedBack(String userMessage) {
        // Replaces any earlier feedback; only the latest message is kept.
        realData().history.feedbackHistory = userMessage;
        deltaData().history.feedbackHistory = realData().history.feedbackHistory;
    }

    /**
     * Save how many scrolls were crafted by the player
     */
    public static void scrollCrafted() {
        realData().scrollsCrafted++;

        deltaData().scrollsCrafted = realData().scrollsCrafted;
    }

    /**
     * Update the percentage of unusedGold out of the player's max gold capacity.
     */
    public static void goldPercentageChanged() {
        // This is a fraction, not 0-100: 250 unused gold with capacity 1000 gives 0.25. Because
        // the result is boxed as Double, the division is floating point, so a zero capacity yields
        // Infinity or NaN rather than an exception.
        Double percentage = Perets.gameData().resources.unusedGold / Perets.gameData().ship.getGoldCapacity();
        realData().goldPercentage = percentage.floatValue();

        deltaData().goldPercentage = realData().goldPercentage;
    }

    /**
     * Update the percentage of unusedEnergy out of the player's max energy capacity.
     */
    public static void energyPercentageChanged() {
        // Same ratio as for gold, e.g. 30 of 120 energy gives 0.25.
        Double percentage = Perets.gameData().resources.unusedEnergy / Perets.gameData().ship.getEnergyCapacity();
        realData().energyPercentage = percentage.floatValue();

        deltaData().energyPercentage = realData().energyPercentage;
    }

    /**
     * Save how many levels were farmed by the player
     */
    public static void levelFarmed() {
        realData().farmingLevelsCount++;

        deltaData().farmingLevelsCount = realData().farmingLevelsCount;
    }

    /**
     * Save how many scrolls were collected by the player
     */
    public static void scrollCollected() {
        realData().scrollsCollected++;

        deltaData().scrollsCollected = realData().scrollsCollected;
    }

    /**
     * Save how many scrolls were bought by the player
     */
    public static void scrollBought() {
        realData().scrollsPurchased++;

        deltaData().scrollsPurchased = realData().scrollsPurchased;
    }

    /**
     * Save how many times in a row player failed to complete the
     * same level
     */
    public static void increaseCurrentLevelFailures() {
        // Counts consecutive failures only as long as resetCurrentLevelFailures() is called when a
        // level is completed.
        realData().failedCurrentLevelCounter++;

        deltaData().failedCurrentLevelCounter = realData().failedCurrentLevelCounter;
    }

    /**
     * Resets the indicator of how many times in a row player failed to complete the
     * same level.
     */
    public static void resetCurrentLevelFailures() {
        //just reset the member and use the delta data to indicate that.
        realData().failedCurrentLevelCounter = 0;

        deltaData().failedCurrentLevelCounter = realData().failedCurrentLevelCounter;
    }

    /**
     * Save how many times in a row player entered battle and lost
     */
    public static void increaseLoseStreak() {
        realData().loseStreak++;

        deltaData().loseStreak = realData().loseStreak;
    }

    /**
     * Resets the indicator of lose streak so next time when the indicator increments,
     * it will start from 1.
     */
    public static void resetLoseStreak() {
        //just reset the member and use the delta data to indicate that.
        realData().loseStreak = 0;

        deltaData().loseStreak = realData().loseStreak;
    }

    /**
     * Update the finish date of a specific stat - indicating what is it's upgrade progress.
     */
    public static void startStatProgress(String statName, Date finishDate) {
        // A null statName throws. An unrecognised name changes no date, but upgrades is still
        // copied to the delta.
        if (statName.equals("hp"))
            realData().upgrades.stat_hp_FinishDate = finishDate;
        else if (statName.equals("mana"))
            realData().upgrades.stat_mana_FinishDate = finishDate;
        else if (statName.equals("melee"))
            realData().upgrades.stat_melee_FinishDate = finishDate;
        else if (statName.equals("speed"))
            realData().upgrades.stat_speed_FinishDate = finishDate;
        else if (statName.equals("ranged"))
            realData().upgrades.stat_ranged_FinishDate = finishDate;

        // The delta shares the same upgrades object, so every finish date in it mirrors the real
        // data.
        deltaData().upgrades = realData().upgrades;
    }

    public static void stopStatProgress(String statName) {
        // Stopping writes the epoch, a finish date always in the past, instead of the current
        // time.
        Date now = new Date(0);
        if (statName.equals("hp"))
            realData().upgrades.stat_hp_FinishDate = now;
        else if (statName.equals("mana"))
            realData().upgrades.stat_mana_FinishDate = now;
        else if (statName.equals("melee"))
            realData().upgrades.stat_melee_FinishDate = now;
        else if (statName.equals("speed"))
            realData().upgrades.stat_speed_FinishDate = now;
        else if (statName.equals("ranged"))
            realData().upgrades.stat_ranged_FinishDate = now;

        deltaData().upgrades = realData().upgrades;
    }

    public static void startShipProgress(CurrencyUsageModel.ShipComponents component, Date finishDate) {
        // A null component throws from the switch; any other component leaves the dates unchanged.
        switch (component) {
            case shipLevel:
                realData().upgrades.shipFinishDate = finishDate;
                break;
            case goldMinerLevel:
                realData().upgrades.goldMinerFinishDate = finishDate;
                break;
            case energyMinerLevel:
                realData().upgrades.energyMinerFinishDate = finishDate;
                break;
        }

        deltaData().upgrades = realData().upgrades;
    }

    /**
     * Clears all three ship-related timers together, whichever one was running.
     */
    public static void stopShipProgress() {
        Date now = new Date(0);
        realData().upgrades.shipFinishDate = now;
        realData().upgrades.goldMinerFinishDate = now;
        realData().upgrades.energyMinerFinishDate = now;

        deltaData().upgrades = realData().upgrades;
    }

    public static void startTransformationProgress(Date finishDate) {
        realData().upgrades.transformationFinishDate = finishDate;
        deltaData().upgrades = realData().upgrades;
    }

    public static void stopTransformationProgress() {
        Date now = new Date(0);
        realData().upgrades.transformationFinishDate = now;
        deltaData().upgrades = realData().upgrades;
    }
}
