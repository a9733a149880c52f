/*
 * Sets up AppsFlyer tracking for a user and turns its install attribution into a ReferrerModel
 * that is reported to analytics and handed once to a waiting listener. Initialize first tries to
 * read conversion data directly. If attribution is not ready yet, it registers callbacks instead,
 * and in either case it schedules a 30-second fallback that reports an Undefined source. A static
 * waiting flag is set by Initialize and cleared by buildReferrerModel, and the fallback checks it.
 * The listener is static and nulled after first use, so later attribution results still reach
 * analytics but not the listener.
 */
package com.raldaren.evostar.AppsFlyer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import talreTor.AppMan;
import talreTor.request.model.ReferrerModel;
import talreTor.request.model.ReferrerReadyListener;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AttributionIDNotReady;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.interfaces.IAppsFlyerManager;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerManager implements IAppsFlyerManager {
    /**
     * Compared against the af_status value; ORGANIC also fills in an empty media source.
     */
    public static final String ORGANIC = "Organic";
    public static final String NON_ORGANIC = "Non-organic";
    public static final String UNDEFINED = "Undefined";
    private static final String TAG = "AppsFlyer_evostar";
    private Context m_appContext;

    /**
     * Static and shared by all instances; set by Initialize and cleared after its first callback.
     */
    static ReferrerReadyListener _referrerReadyListener;

    /**
     * True from Initialize until any buildReferrerModel call; only the delayed fallback and its
     * catch branch read it.
     */
    private static boolean _isWaitingForResponseFromAppsFlyer;

    public AppsFlyerManager(Context appContext) {
        m_appContext = appContext;
    }

    @Override
    public void Initialize(String userId, final ReferrerReadyListener referrerReadyListener) {
        _referrerReadyListener = referrerReadyListener;

        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.setAppUserId(userId);
        // Default currency; the three-argument logEvent replaces it for later events.
        AppsFlyerLib.setCurrencyCode("USD");
        L.logMessage(TAG, "Initialize1");
        AppsFlyerLib.sendTracking(m_appContext);
        L.logMessage(TAG, "Initialize2");
        // Set after sendTracking and before the data read, so a direct result below clears it
        // again at once.
        _isWaitingForResponseFromAppsFlyer = true;

        try {
            // Throws AttributionIDNotReady while data is not available, and the catch then waits
            // for callbacks instead.
            Map<String, String> conversionData = AppsFlyerLib.getConversionData(m_appContext);
            ReferrerModel referrerModel = new ReferrerModel();
            buildReferrerModel(conversionData, referrerModel);
        } catch (AttributionIDNotReady attributionIDNotReady) {
            AppsFlyerLib.registerConversionListener(m_appContext, new AppsFlyerConversionListener() {
                @Override
                public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                    // buildReferrerModel runs once after all attributes are logged, so the
                    // installation is reported once. An empty map reports nothing.
                    for (String attrName : conversionData.keySet()) {
                        Log.d("AppsFlyerTestOnInstallConversionDataLoaded", "attribute: " + attrName + " = " + conversionData.get(attrName));
                    }
                    if (!conversionData.isEmpty()) {
                        ReferrerModel referrerModel = new ReferrerModel();
                        buildReferrerModel(conversionData,referrerModel);
                        L.logMessage(TAG, "onInstallConversionDataLoaded");
                    }
                }

                @Override
                public void onInstallConversionFailure(String s) {
                    // The failure is recorded as a property and then reported as an organic
                    // install using an empty map.
                    AppMan.setProperty("AppsFlyerError", s);
                    Log.d("AppsFlyerTestOnInstallConversionFailure", "error getting conversion data: " + s);
                    ReferrerModel referrerModel = new ReferrerModel();
                    buildReferrerModel(new HashMap<String, String>(),referrerModel);
                    L.logMessage(TAG, "onInstallConversionFailure");
                }


                @Override
                public void onAppOpenAttribution(final Map<String, String> map) {
                    Log.d("AppsFlyerTestOnAppOpenAttribution", "error getting conversion data: ");
                    ReferrerModel referrerModel = new ReferrerModel();
                    // An app-open result goes through the same path, so reportInstallation runs
                    // again even after the install was already reported.
                    buildReferrerModel(map,referrerModel);
                    L.logMessage(TAG, "onAppOpenAttribution");
                }

                @Override
                public void onAttributionFailure(String s) {
                    Log.d("AppsFlyerTestOnAttributionFailure", "error getting conversion data: ");
                    ReferrerModel referrerModel = new ReferrerModel();
                    buildReferrerModel(new HashMap<String, String>(), referrerModel);
                    L.logMessage(TAG, "onAttributionFailure");
                }
            });
        }
        L.logMessage(TAG, "Initialize3");
        try {
            final Handler mHandler = new Handler(Looper.getMainLooper());
            Thread t = new Thread(new PeretsRunnable(new PeretsAction() {
                @Override
                public void run() {
                    // fall back to an undefined referrer if AppsFlyer has not answered in time
                    mHandler.postDelayed(new PeretsRunnable(new PeretsAction() {
                        @Override
                        public void run() {
                            if (_isWaitingForResponseFromAppsFlyer) {
                                ReferrerModel referrerModel = new ReferrerModel();
                                referrerModel.mediaSource = AppsFlyerManager.UNDEFINED;
                                buildReferrerModel(new HashMap<String, String>(), referrerModel);
                                L.logMessage(TAG, "postDelayed");

                            }
                        }
                    }), 30000);
                }
            }));
            // run() executes the action on the calling thread rather than starting a new one; the
            // action only posts the timed check to the main looper.
            t.run();
        } catch (Throwable e) {
            // If scheduling throws, the fallback is reported at once instead of after the delay.
            if (_isWaitingForResponseFromAppsFlyer) {
                ReferrerModel referrerModel = new ReferrerModel();
                referrerModel.mediaSource = AppsFlyerManager.UNDEFINED;
                buildReferrerModel(new HashMap<String, String>(), referrerModel);
                L.logMessage(TAG, "postDelayed");

            }
        }
    }

    @Override
    public void logEvent(String eventName) {
        AppsFlyerLib.sendTrackingWithEvent(m_appContext, eventName, "");
    }

    @Override
    public void logEvent(String eventName, String withoutDollar) {
        AppsFlyerLib.sendTrackingWithEvent(m_appContext, eventName, withoutDollar);
    }

    @Override
    public void logEvent(String eventName, String withoutDollar, String currencyCode) {
        // setCurrencyCode is library-wide, so it also applies to later calls of the other
        // overloads.
        AppsFlyerLib.setCurrencyCode(currencyCode);
        AppsFlyerLib.sendTrackingWithEvent(m_appContext, eventName, withoutDollar);
    }

    public static void buildReferrerModel(Map<String, String> conversionData, ReferrerModel referrerModel) {
        L.logMessage(TAG, "buildReferrerModel1");
        // Only a Non-organic status copies the attribution fields; Organic, a missing status or
        // any other value falls to the organic branch.
        if (conversionData.containsKey("af_status") && conversionData.get("af_status").equals(AppsFlyerManager.NON_ORGANIC)) {
            referrerModel.mediaSource = conversionData.get("media_source");
            referrerModel.campaign = conversionData.get("campaign");
            // The literal string "null" counts as absent, e.g. adset "null" with af_sub1 "a1"
            // gives adSet "a1".
            if (conversionData.containsKey("adset") && !conversionData.get("adset").equals("null")) {
                referrerModel.adSet = conversionData.get("adset");
            } else if (conversionData.containsKey("af_sub1") && !conversionData.get("af_sub1").equals("null")) {
                referrerModel.adSet = conversionData.get("af_sub1");
            }
            if (conversionData.containsKey("adgroup_id") && !conversionData.get("adgroup_id").equals("null")) {
                referrerModel.ad = conversionData.get("adgroup_id");
            } else if (conversionData.containsKey("af_sub2") && !conversionData.get("af_sub2").equals("null")) {
                referrerModel.ad = conversionData.get("af_sub2");
            }
        } else {
            // An empty source becomes Organic, but a preset one such as Undefined from the timeout
            // is kept.
            if (referrerModel.mediaSource.equals("")) {
                referrerModel.mediaSource = ORGANIC;
            }
        }
        // Applies on every path, e.g. media_source "src1" becomes "Android_src1" and the timeout
        // gives "Android_Undefined".
        referrerModel.mediaSource="Android_"+referrerModel.mediaSource;
        _isWaitingForResponseFromAppsFlyer = false;
        L.logMessage(TAG, "buildReferrerModel2");
        // Reported on every call, unlike the listener below, which hears only the first result.
        DragonRollX.instance.AnalyticsManager().reportInstallation(referrerModel);
        if (_referrerReadyListener != null) {
            _referrerReadyListener.onReferrerModelReceived(referrerModel);
            _referrerReadyListener = null;
        }
        L.logMessage(TAG, "buildReferrerModel3");
        L.logMessage(TAG, "buildReferrerModel" + referrerModel.mediaSource);
    }
}
