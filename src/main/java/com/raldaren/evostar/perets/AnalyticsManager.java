/*
 * Sends gameplay, shop and purchase events to several analytics backends: the Flurry manager
 * through three private helpers, the static AppMan API, and the Facebook logger and AppsFlyer
 * managers reached through DragonRollX.instance. Each public report method turns one game fact
 * into a Flurry event with a parameter map, plus AppMan events that usually come in pairs: an
 * aggregate name and a variant with a suffix naming the item, stat or level. Purchases branch on
 * whether the currency string maps to an ECurrency; in-game-currency purchases are routed on to
 * reportUseGem, which also feeds reportSpend and is skipped during the tutorial.
 * startAppManSession initialises AppMan user analytics, then sets the AB property.
 */
package com.raldaren.evostar.perets;

import talreTor.AppMan;
import talreTor.ECurrency;
import talreTor.request.model.ReferrerModel;
import talreTor.request.model.ReportInstallationRequestModel;
import talreTor.response.GetUserTokenResponse;
import talreTor.responseHandler.IErrorHandler;
import talreTor.responseHandler.ISuccessHandler;

import com.badlogic.gdx.Application;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.Enums.LoginType;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.GameAnalytics.BusinessModel;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;

public class AnalyticsManager
{

	private static final String TAG = "AnalyticsManager";

	private void flurrySendEvent(String event, HashMap<String, String> params) {
		DragonRollX.instance.Flurrymanager().logEvent(event, params);
	}

	/**
	 * Sends the same plain logEvent call as flurrySendEvent; it is paired with flurrySendEndEvent,
	 * which must be given the same event name for the end to match the start.
	 */
	private void flurrySendStartEvent(String event, HashMap<String, String> params) {
		DragonRollX.instance.Flurrymanager().logEvent(event, params);
	}

	private void flurrySendEndEvent(String event) {
		DragonRollX.instance.Flurrymanager().endTimedEvent(event);
	}

	/**
	 * The Flurry name is "Screen:" plus the enum's toString, the same string reportScreenEnd
	 * builds, so each start and end pair up by screen.
	 */
	public void reportScreenStart(Screens screen)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Screen", screen.toString());
		flurrySendStartEvent("Screen:" + screen.toString(), params);

		if(screen.equals(Screens.Shop))
		{
			PD.lastViewedShop();
		}
	}

	public void reportScreenEnd(Screens screen)
	{
		flurrySendEndEvent("Screen:" + screen.toString());
	}
	
	public void reportPlanet(int planetIndex)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Planet", planetIndex + "");
		flurrySendEvent("Planet", params);

		// AppMan gets a bare count event and a second event under the same name carrying the
		// planet index as its value.
		AppMan.reportEvent("Planet");
		AppMan.reportEvent("Planet", planetIndex);
	}

    /**
     * Report current user spend to AppMan
     * @param costInGems how much the user spent in gems
     */
    private static void reportSpend(int costInGems) {
        // Multiplies gems by 100 and reports the result as a USD amount, so 5 gems are reported as
        // 500; an int overflow is possible only above about 21 million gems.
        int amountInCents = costInGems * 100;

        AppMan.reportSpend(amountInCents, ECurrency.USD);
    }

    /**
     * Flurry always gets the purchase; what goes to the other backends depends on whether
     * businessModel.currency resolves to an ECurrency.
     */
    public void reportPurchase(BusinessModel businessModel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("EventId", businessModel.event_id);
        params.put("Currency", businessModel.currency);
        params.put("UserId", businessModel.user_id);
        flurrySendEvent("Purchase", params);

        //report non-gems purchase to AppMan
        ECurrency purchaseCurrency = ECurrency.fromValue(businessModel.currency);

        // A null from ECurrency.fromValue means the currency is not a real-money one, and the
        // purchase is handled in the else branch as in-game spending.
        if(purchaseCurrency != null) {
            // The amount is sent in hundredths and truncated, so 4.99 becomes 499.
            AppMan.reportPurchase((int) (businessModel.amount * 100), purchaseCurrency);
            // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO
            // 4217 currency; that, or any failure in the Facebook or AppsFlyer calls, is logged
            // and swallowed so the AppMan event below still goes out.
            try {
                DragonRollX.instance.FacebookLoggerManager().logPurchase(businessModel.event_id, BigDecimal.valueOf(businessModel.amount), Currency.getInstance(purchaseCurrency.name()));
                DragonRollX.instance.AppsFlyerManager().logEvent("purchase", BigDecimal.valueOf(businessModel.amount).toString(), purchaseCurrency.name());

                logPurchaseEvent(businessModel);
            } catch (Exception e) {L.logMessage(TAG, "FB: logPurchase issue");}

            AppMan.reportEvent("Purchase_EventId_" + businessModel.event_id);
        }
        else {
            // Not real $
            AppMan.reportEvent("PurchaseNotReal");
            // The amount is truncated to an int, so 2.7 units are reported as 2; the event id and
            // currency are folded into the event names for separate counting.
            AppMan.reportEvent("PurchaseNotReal_Currency_" + businessModel.currency, (int) businessModel.amount);
            AppMan.reportEvent("PurchaseNotReal_EventId_" + businessModel.event_id);
            AppMan.reportEvent("PurchaseNotReal_EventId_" + businessModel.event_id + "_Currency_" + businessModel.currency, (int) businessModel.amount);

            // Send event for "UseGemFor" instead
            CurrencyUsageModel.FillResource  resourceWhichClicked = CurrencyUsageModel.FillResource.fromLabel(businessModel.event_id);
            // Only event ids that match a FillResource label are re-reported as gem use; any other
            // id stops here.
            if(resourceWhichClicked != null) {
                reportUseGem(new CurrencyUsageModel(resourceWhichClicked), businessModel.amount);
            }
        }
    }

    /**
     * Logs up to three event names for one purchase: one specific to the event id, the generic
     * "purchase", and "firstpurchase" only when the model flags it.
     */
    private void logPurchaseEvent(BusinessModel businessModel) {
        logPurchaseEvent("purchase"+businessModel.event_id, businessModel);
        logPurchaseEvent("purchase", businessModel);

        if(businessModel.isFirstPurchase) {
            logPurchaseEvent("firstpurchase", businessModel);
        }
    }

    /**
     * Each of level, hours and days goes out as its own event under the same name, not as one
     * event with three fields.
     */
    private void logPurchaseEvent(String eventName, BusinessModel businessModel) {
        DragonRollX.instance.AppsFlyerManager().logEvent(eventName,""+businessModel.level);
        DragonRollX.instance.AppsFlyerManager().logEvent(eventName,""+businessModel.hours);
        DragonRollX.instance.AppsFlyerManager().logEvent(eventName,""+businessModel.days);

        AppMan.reportEvent(eventName, businessModel.level);
        // AppMan takes ints, so hours and days are floored: 3.7 hours becomes 3, while AppsFlyer
        // receives the unrounded "3.7".
        AppMan.reportEvent(eventName, (int)Math.floor(businessModel.hours));
        AppMan.reportEvent(eventName, (int)Math.floor(businessModel.days));
    }

    /**
     * Send analytics events during the tutorial
     * @param interactionId the name of the tutorial step
     * @param state whether it's a start or an end event
     */
    public void logInteractionEvent(String interactionId, InteractionState state) {

        // A null id is replaced by an empty string, so the name becomes "Interaction__" followed
        // by the state, instead of failing on concatenation.
        if(interactionId == null) {
            interactionId = "";
            L.logMessage(TAG, "ERROR: interactionId is NULL!");
        }

        // Goes through the static wrapper with a null value, so only the event name is reported.
        reportEvent("Interaction_"+interactionId+"_"+state.toString(), null);
    }

    /**
     * levelIndex is a double; AppMan receives it truncated to an int, and the Flurry parameter
     * keeps the double's text form, such as "10.0".
     */
    public void reportFightFinish(boolean bWon, double levelIndex)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("LevelFinished", levelIndex + "");
		params.put("LevelResult", bWon + "");
		flurrySendEvent("LevelFinished", params);

		AppMan.reportEvent("LevelFinished", (int) levelIndex);
		AppMan.reportEvent(bWon ? "LevelWon" : "LevelLose", (int) levelIndex);

        // Report finishing of specific levels
        if(levelIndex == 10 || levelIndex == 31 || levelIndex == 61 || levelIndex == 91) {
            // Only levels exactly equal to 10, 31, 61 or 91 reach here; any exception from the
            // logger managers is logged and does not propagate.
            try {
                DragonRollX.instance.FacebookLoggerManager().logAchievedLevel(levelIndex);
                DragonRollX.instance.FacebookLoggerManager().logEvent("FINISHED_LEVEL_" +HugeNum.toString(levelIndex));

                // The AppsFlyer name uses Java's double formatting, giving "FINISHED_LEVEL_10.0",
                // while the Facebook name is built with HugeNum.toString.
                DragonRollX.instance.AppsFlyerManager().logEvent("FINISHED_LEVEL_"+levelIndex);
            } catch (Exception e) {L.logMessage(TAG, "FB: FINISHED_LEVEL_ issue: FINISHED_LEVEL_" +HugeNum.toString(levelIndex));}
        }
	}

	public void reportUseGold(CurrencyUsageModel usage, Double price)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("UseGoldFor", usage.toString());
		flurrySendEvent("UseGold", params);

		// intValue truncates the price, so 12.9 gold is reported as 12.
		AppMan.reportEvent("UsedGold", price.intValue());
		AppMan.reportEvent("UsedGold_For_" + usage.toString(), price.intValue());
	}

	/**
	 * Triggered on gem purchases, so it should not to send it when we're in tutorial
	 */
	public void reportUseGem(CurrencyUsageModel forWhat, double gemsAmount)
	{
		// If it's not tutorial
		if (!DragonRollX.instance.tutorial.isInTutorial())
		{
			HashMap<String, String> params = new HashMap<>();
			params.put("UseGemFor", forWhat.toString());
			flurrySendEvent("UseGem", params);

			// All three AppMan calls use the gem amount truncated to an int, so 2.9 gems count as
			// 2 and the spend is reported as 200.
			AppMan.reportEvent("UsedGem", (int) gemsAmount);
			AppMan.reportEvent("UsedGem_For_" + forWhat.toString(), (int) gemsAmount);
			reportSpend((int) gemsAmount);
		}
	}

    public void reportPurchaseItemClick(String sku) {
        HashMap<String, String> params = new HashMap<>();
        params.put("ItemSku", sku);
        flurrySendEvent("PurchaseItemClick", params);

        // One aggregate click count and one count per SKU, the SKU folded into the event name.
        AppMan.reportEvent("PurchaseItemClick");
        AppMan.reportEvent("PurchaseItemClick_ItemSku_" + sku);
    }
	
	public void reportTutorialMilestone(int milestoneIndex)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Milestone", milestoneIndex + "");
		flurrySendEvent("TutorialMilestone", params);

		AppMan.reportEvent("TutorialMilestone", milestoneIndex);

		// Only milestone 2 also goes to the Facebook logger; unlike the other Facebook calls here,
		// this one is not wrapped in a try.
		if(milestoneIndex == 2) {
			DragonRollX.instance.FacebookLoggerManager().logEvent("REACHED_MILESTONE_2");
		}
	}

	public void reportLogin(LoginType type) {
		HashMap<String, String> params = new HashMap<>();
		params.put("LoginType", type.toString());
		flurrySendEvent("Login", params);
	}

	/**
	 * Level and stat are appended to empty strings for the Flurry map, so a null level is sent
	 * there as "null".
	 */
	public void reportBuyStat(String stat, Integer level, boolean bThroughGems, double gemsCost)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Stat", stat + "");
		params.put("Level", level + "");
		params.put("Instant", bThroughGems + "");
		flurrySendEvent("BuyStat", params);

		AppMan.reportEvent("BuyStat");
		AppMan.reportEvent("BuyStat_Stat_" + stat, level);

		if(bThroughGems)
		{
			AppMan.reportEvent("BuyStat_Instant", (int) gemsCost);
			AppMan.reportEvent("BuyStat_Stat_" + stat + "_Instant", level);
			// Gem-paid stats also count as gem use; reportUseGem applies the tutorial check, so
			// the BuyStat events above are sent even inside the tutorial while the gem spend is
			// not.
			reportUseGem(new CurrencyUsageModel(stat), gemsCost);
		}
	}

	/**
	 * Records only the click: no gem use or spend is reported, unlike reportBuyStat.
	 */
	public void reportBuyStatClicked(String stat, Integer level, boolean bThroughGems)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Stat", stat + "");
		params.put("Level", level + "");
		params.put("Instant", bThroughGems + "");
		flurrySendEvent("BuyStatClicked", params);

		AppMan.reportEvent("BuyStat_Clicked");
		AppMan.reportEvent("BuyStat_Clicked_Stat_" + stat, level);

		if (bThroughGems)
		{
			AppMan.reportEvent("BuyStat_Clicked_Instant");
			AppMan.reportEvent("BuyStat_Clicked_Stat_" + stat + "_Instant", level);
		}
	}

	public void reportBuyShipClicked(String component, Integer level, boolean bThroughGems)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Component", component + "");
		params.put("Level", level + "");
		params.put("Instant", bThroughGems + "");
		flurrySendEvent("BuyShipClicked", params);

		AppMan.reportEvent("BuyShip_Clicked");
		AppMan.reportEvent("BuyShip_Clicked_Component_" + component, level);

		if (bThroughGems)
		{
			AppMan.reportEvent("BuyShip_Clicked_Instant");
			AppMan.reportEvent("BuyShip_Clicked_Component_" + component + "_Instant", level);
		}
	}

	/**
	 * Mirrors reportBuyStat for ship components; the enum's toString is used both in the Flurry
	 * map and in the AppMan names.
	 */
	public void reportBuyShip(CurrencyUsageModel.ShipComponents component, Integer level, boolean bThroughGems, double gemsCost)
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("Component", component + "");
		params.put("Level", level + "");
		params.put("Instant", bThroughGems + "");
		flurrySendEvent("BuyShip", params);

		AppMan.reportEvent("BuyShip");
		AppMan.reportEvent("BuyShip_Component_" + component, level);

		if(bThroughGems)
		{
			AppMan.reportEvent("BuyShip_Instant");
			AppMan.reportEvent("BuyShip_Component_" + component + "_Instant", level);
			reportUseGem(new CurrencyUsageModel(component), gemsCost);
		}
	}

	/**
	 * The message id is part of the Flurry event name, and the parameter map stays empty; AppMan
	 * gets an aggregate count and a per-message count.
	 */
	public void reportRankUsProceeded(int messageId) {
		HashMap<String, String> params = new HashMap<>();
		flurrySendEvent("RankUsProceeded" + messageId, params);

		AppMan.reportEvent("RankUsProceeded");
		AppMan.reportEvent("RankUsProceeded" + messageId);
	}

	public void reportRankUsLater(int messageId) {
		HashMap<String, String> params = new HashMap<>();
		flurrySendEvent("RankUsLater" + messageId, params);

		AppMan.reportEvent("RankUsLater");
		AppMan.reportEvent("RankUsLater" + messageId);
	}

	public void reportRankUsNever(int messageId) {
		HashMap<String, String> params = new HashMap<>();
		flurrySendEvent("RankUsNever" + messageId, params);


		AppMan.reportEvent("RankUsNever");
		AppMan.reportEvent("RankUsNever" + messageId);
	}

	public void reportPushSucceed(String pushName) {
		HashMap<String, String> params = new HashMap<>();
		flurrySendEvent("PushSucceed: " + pushName, params);

		AppMan.reportEvent("PushSucceed");
		// The Flurry name has ": " before the push name, while the AppMan name appends it
		// directly, so "PushSucceed" plus "Daily" gives "PushSucceedDaily".
		AppMan.reportEvent("PushSucceed" + pushName);
	}

	/**
	 * Any exception from the Facebook logger is logged and swallowed so finishing the tutorial is
	 * not interrupted.
	 */
	public void reportTutorialFinished() {
		try {
			DragonRollX.instance.FacebookLoggerManager().logCompletedTutorial();
			DragonRollX.instance.FacebookLoggerManager().logEvent("FINISHED_TUTORIAL");
		} catch (Exception e) {L.logMessage(TAG, "FB: REACHED_MILESTONE_2 issue");}
	}
	
	public void startSession()
	{
		if(Perets.LoggedInUser != null && Perets.LoggedInUser._id != null)
		{
			String levelString = Perets.LoggedInUser._id; 
		}
	}

    /**
     * initUserAnalytics runs first with the user id and referrer and reports the token result
     * through the two handlers; the AB type is set as a property right after.
     */
    public void startAppManSession(String userId, String abTestType, ReferrerModel referrerModel, ISuccessHandler<GetUserTokenResponse> onTokenLoaded, IErrorHandler onTokenLoadError ) {
		AppMan.initUserAnalytics("YOUR_APPMAN_APP_KEY", userId, referrerModel, onTokenLoaded, onTokenLoadError);
		setABType(abTestType);
    }

	/**
	 * AppMan/API.setProperty
	 */
	public void setOSType(Application.ApplicationType OSType){ AppMan.setProperty("os_type", OSType.toString()); }
	/**
	 * Each setter writes one AppMan property under a fixed key.
	 */
	public void setABType(String abType){ AppMan.setProperty("ab_type", abType); }
	public void setAppVersion(String appVersion){ AppMan.setProperty("app_version", appVersion); }

	/**
	 * AppMan/API.reportEvent
	 * @param event - event name
	 * @param value - value to add
	 */
	public static void reportEvent(String event, Integer value) {
		// Static so that code without an AnalyticsManager instance can report; a null value is
		// passed through as is.
		AppMan.reportEvent(event, value);
	}

	public void setReferrer(String referrerId) {
		AppMan.setReferrer(referrerId);
	}

    public void reportInstallation(ReferrerModel referrer) {
        L.logMessage(TAG, "REPORT_INSTALL1");
        // The two log lines bracket the installation call, so a missing second line in the log
        // shows the call did not return.
        AppMan.reportInstallation(new ReportInstallationRequestModel("YOUR_APPMAN_APP_KEY", DragonRollX.instance.IDManager().getDeviceId(), referrer));
        L.logMessage(TAG, "REPORT_INSTALL2");
    }
    public void logError(String errorId, String description, Throwable throwable) {
        // Forwards the error id, description and throwable unchanged to the Flurry manager.
        DragonRollX.instance.Flurrymanager().logError(errorId, description, throwable);
    }
}
