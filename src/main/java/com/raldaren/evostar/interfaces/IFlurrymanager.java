/*
 * Flurry logging of events with string key-value data, ending timed events, and errors with their
 * Throwable.
 */
package com.raldaren.evostar.interfaces;

import java.util.HashMap;

public interface IFlurrymanager
{
    void logEvent(String eventName, HashMap<String, String> eventData);
    
    void endTimedEvent(String info);

	void logError(String errorId, String message, Throwable throwable);
}
