/*
 * Sends named events to AppsFlyer, optionally with a value or a parameter and value; Initialize
 * takes the user id and a referrer listener.
 */
package com.raldaren.evostar.interfaces;

import talreTor.request.model.ReferrerReadyListener;

/**
 * Interface to log events on AppsFlyer
 */
public interface IAppsFlyerManager
{
    void logEvent(String eventName);
    void logEvent(String eventName, String eventValue);
	void logEvent(String eventName, String parameter, String eventValue);
	void Initialize(String userId, ReferrerReadyListener listener);
}
