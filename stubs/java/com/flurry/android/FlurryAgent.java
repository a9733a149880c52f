package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for Flurry's FlurryAgent. Flurry's analytics service is not part of this build: events
 * and errors are written to the device log only.
 */
public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void init(Context context, String apiKey)
	{
	}

	public static void onStartSession(Context context)
	{
	}

	public static void onEndSession(Context context)
	{
	}

	public static void logEvent(String eventId, Map<String, String> parameters)
	{
		Log.d(TAG, eventId + " " + parameters);
	}

	public static void endTimedEvent(String eventId)
	{
		Log.d(TAG, "end " + eventId);
	}

	public static void onError(String errorId, String message, Throwable exception)
	{
		Log.d(TAG, errorId + ": " + message, exception);
	}
}
