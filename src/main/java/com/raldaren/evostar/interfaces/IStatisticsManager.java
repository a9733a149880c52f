package com.raldaren.evostar.interfaces;

import com.raldaren.evostar.Enums.LoginType;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.GameAnalytics.BusinessModel;

/**
 * Every method returns void, so an implementation cannot report a failure back to the caller. Gem
 * cost is a primitive double, while gold cost, levels and the general event value are boxed and
 * may be null, so implementations must handle null there. The Clicked variants fire when a stat or
 * ship purchase starts. reportBuyStat and reportBuyShip fire after the callback and carry the
 * total cost. The rank-us counters pass how many times the popup has been shown.
 */
public interface IStatisticsManager {
    /**
     * Tutorial step was completed
     *
     */
    void reportTutorialStep(int id);

    /**
     * Screen Started
     */
    void reportScreenStart(Screens screen);

    /**
     * Screen Ended
     */
    void reportScreenEnd(Screens screen);

    /**
     * Tutorial was completed
     *
     */
    void reportTutorialFinished();

    /**
     * Purchase item selected (The item is highlighted for purchase). Use this to track which item the user is showing interest to.
     * Send the product name when report this
     *
     */
    void reportPurchaseItemClick(String productName);

    /**
     * Tutorial milestone is reached.
     */
    void reportTutorialMilestone(int milestone);

    /**
     * Player logged in.
     *
     */
    void reportLogin(LoginType type);

    /**
     * Fight Ended
     *
     * @param result: Player Victory or Defeat
     * @param score : Character HP Percentage
     */
    void reportFightFinish(boolean result, double score);

    /**
     * Use in app gems. We track both the gem costs and the usage type
     *
     * @param cost         : gem cost
     * @param resupplyType : what the gems are used for
     */
    void reportUseGem(CurrencyUsageModel resupplyType, double cost);

    /**
     * Use gold. We track both the gold costs and the usage type
     *
     * @param cost         : gold cost
     * @param resupplyType : what the gold is used for
     */
    void reportUseGold(CurrencyUsageModel resupplyType, Double cost);

    /**
     * Report purchase upon success of purchase
     *
     * @param purchase the purchase model object
     */
    void reportPurchase(BusinessModel purchase);

    /**
     * Initiate the buy stat
     */
    void reportBuyStatClicked(String statName, Integer level, boolean useGems);

    /**
     * Buy stat purchase was finished (after we got the callback)
     */
    void reportBuyStat(String statName, Integer currentLevel, boolean useGems, double totalCost);

    /**
     * Initiate the buy ship
     */
    void reportBuyShipClicked(String shipName, Integer level, boolean useGems);

    /**
     * Buy Ship purchase was finished (after we got the callback)
     */
    void reportBuyShip(CurrencyUsageModel.ShipComponents shipComponet, Integer currentLevel, boolean useGems, double totalCost);

    /**
     * Click on planet - can be even for locked planets
     */
    void reportPlanet(int planetIndex);


    /**
     * A general reporting event
     */
    void ReportEvent(String category, String action,String param, Long value);

    /**
     * Event report when you see the message
     * @param sn the sn of the notification message
     */
    void reportPushSucceed(String sn);

    /**
     * Track that the popup appeared but still does't answered to the popup
     * @param counter - the shown count
     */
    void reportRankUsLater(int counter);

    /**
     * Report that the user pressed the No thanks button on the rank us popup
     * @param counter - the shown count
     */
    void reportRankUsNever(int counter);

    /**
     * Report that the user pressed the RATeUS button but didn't gave us the rank
     * @param counter - the shown count
     */
    void reportRankUsProceeded(int counter);
}
