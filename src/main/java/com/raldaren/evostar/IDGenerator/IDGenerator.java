package com.raldaren.evostar.IDGenerator;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.raldaren.evostar.interfaces.IIDGenerator;

import java.util.UUID;

/**
 * The device's id, with which the player logs in to the server as a guest, and the device's name.
 * The id is the device's ANDROID_ID; a device without one (or with the value that many devices
 * share) gets a random id, kept in the preferences so that it stays the same.
 */
public class IDGenerator implements IIDGenerator
{
	private static final String PREFS_NAME = "com.raldaren.evostar.id";
	private static final String PREFS_KEY = "device_id";
	/**
	 * The ANDROID_ID that a series of devices all report.
	 */
	private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

	private final Context context;
	private String deviceId;

	public IDGenerator(Context context)
	{
		this.context = context;
	}

	@Override
	public synchronized String getDeviceId()
	{
		if (deviceId == null)
		{
			String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId != null && !androidId.isEmpty() && !SHARED_ANDROID_ID.equals(androidId))
			{
				deviceId = androidId;
			}
			else
			{
				SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
				deviceId = prefs.getString(PREFS_KEY, null);
				if (deviceId == null)
				{
					deviceId = UUID.randomUUID().toString();
					prefs.edit().putString(PREFS_KEY, deviceId).apply();
				}
			}
		}
		return deviceId;
	}

	/**
	 * Maker and model, e.g. "samsung SM-G930F".
	 */
	@Override
	public String getName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
}
