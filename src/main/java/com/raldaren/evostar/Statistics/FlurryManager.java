/*
 * Forwards events, errors and the end of timed events to FlurryAgent, logging a message through L
 * after events and errors.
 */
package com.raldaren.evostar.Statistics;

import com.flurry.android.FlurryAgent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.interfaces.IFlurrymanager;

import java.util.HashMap;

public class FlurryManager implements IFlurrymanager {
    private static final String TAG = "FlurryManager";

    @Override
    public void logEvent(String eventId, HashMap<String, String> params) {
        FlurryAgent.logEvent(eventId, params);
        L.logMessage(TAG, "logEvent");
    }

    @Override
    public void logError(String errorId, String message, Throwable throwable) {
        // The error is sent only when both id and message are non-null; otherwise nothing is sent
        // or logged.
        if ((errorId != null) && (message != null)) {
            FlurryAgent.onError(errorId, message, throwable);
            L.logMessage(TAG, "LogError:" + errorId + " " + message);
        }
    }

    @Override
    public void endTimedEvent(String eventId) {
        FlurryAgent.endTimedEvent(eventId);
    }
}
