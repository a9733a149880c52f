/*
 * Sends analytics events through the Facebook AppEventsLogger created in the constructor for the
 * given Android application. Every log method wraps its calls in try/catch and only writes a
 * message through L on failure, so a logger left null by a failed constructor makes each call fail
 * quietly. onResume and onPause are expected to follow the activity lifecycle; they have no
 * try/catch.
 */
package com.raldaren.evostar.Statistics;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.facebook.appevents.AppEventsLogger;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.interfaces.IFacebookLoggerManager;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookLoggerManager implements IFacebookLoggerManager {

    /**
     * The TAG.
     */
    public final String TAG = "FacebookLoggerManager";

    /**
     * The facebook logger.
     */
    public AppEventsLogger _facebookLogger;

    /**
     * Kept for the activateApp and deactivateApp calls in onResume and onPause.
     */
    private AndroidApplication androidApplication;

    /**
     * Instantiates a new facebook logger.
     *
     * @param application the application
     */
    public FacebookLoggerManager(AndroidApplication application) {
        try {
            this.androidApplication = application;
            // If creation throws, the exception is logged and _facebookLogger stays null.
            this._facebookLogger = AppEventsLogger.newLogger(this.androidApplication, "YOUR_FACEBOOK_APP_ID");

        } catch (Exception ex) {
            L.logError(TAG, "Error: FacebookLoggerManager", ex); // error
        }
    }

    /**
     * Log event.
     * 
     * @param eventName the event name
     */
    @Override
    public void logEvent(String eventName) {
        try {
            this._facebookLogger.logEvent(eventName);
        } catch (Exception ex) {
            L.logMessage(TAG, "Error: logEvent: " + eventName); // error
        }
    }

    /**
     * Log completed tutorial.
     */
    @Override
    public void logCompletedTutorial() {
        try {
            this._facebookLogger.logEvent("fb_mobile_tutorial_completion");
        } catch (Exception ex) {
            L.logMessage(TAG, "Error: logCompletedTutorial"); // error
        }
    }

    /**
     * Log achieved level.
     * 
     * @param levelIndex the level index
     */
    @Override
    public void logAchievedLevel(double levelIndex) {
        try {
            Bundle params = new Bundle();
            // Two events per level: the standard level-achieved event with fb_level as a
            // parameter, then a custom event whose name ends in the same formatted level.
            params.putString("fb_level", HugeNum.toString(levelIndex));
            this._facebookLogger.logEvent("fb_mobile_level_achieved", params);
            this._facebookLogger.logEvent("FINISHED_LEVEL_" + HugeNum.toString(levelIndex));
        } catch (Exception ex) {
            L.logMessage(TAG, "Error: logAchievedLevel"); // error
        }
    }

    /**
     * Log purchase.
     * 
     * @param pack the pack
     * @param value the value
     * @param currency the currency
     */
    @Override
    public void logPurchase(String pack, BigDecimal value, Currency currency) {
        try {
            this._facebookLogger.logPurchase(value, currency);
            // The pack name appears only in this custom event; the purchase record holds just
            // amount and currency.
            this._facebookLogger.logEvent("PURCHASED_" + pack);
        } catch (Exception ex) {
            L.logMessage(TAG, "Error: logPurchase"); // error
        }

    }

    /**
     * On resume.
     */
    public void onResume() {
        // Not guarded, unlike the log methods, so an exception here reaches the caller.
        AppEventsLogger.activateApp(this.androidApplication);
    }

    /**
     * On pause.
     */
    public void onPause() {
        AppEventsLogger.deactivateApp(this.androidApplication);
    }

}
