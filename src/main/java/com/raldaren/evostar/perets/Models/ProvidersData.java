package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PrefsHelper.P;

/**
 * Exposes operations that write and get the user's provider ids from the local preferences
 */
public class ProvidersData
{
	private static final String TAG = "ProvidersData";

	// fields are private. need to be saved to shared prefs when set
	private String googleId = null;
	private String appleId = null;
	private String facebookId = null;
	private String deviceId = null;

	// getters of values. these get the value from prefs, on every get.
	public String getGoogleId() {
		// Every getter reloads all four ids from preferences. A value stored elsewhere under the
		// same key wins over this object's field.
		this.loadFromPrefs();
		return googleId;
	}

	// all setters update prefs of this class.
	public void setGoogleId(String googleId) {
		this.loadFromPrefs();
		this.googleId = googleId;
		// The whole object is written under one key, so every setter rewrites all four ids
		// together.
		saveToSharedPrefs();
	}

	public String getAppleId() {
		this.loadFromPrefs();
		return appleId;
	}

	public void setAppleId(String appleId) {
		this.loadFromPrefs();
		this.appleId = appleId;
		saveToSharedPrefs();
	}

	public String getFacebookId() {
		this.loadFromPrefs();
		return facebookId;
	}

	public void setFacebookId(String facebookId) {
		this.loadFromPrefs();
		this.facebookId = facebookId;
		saveToSharedPrefs();
	}

	public String getDeviceId() {
		this.loadFromPrefs();
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.loadFromPrefs();
		this.deviceId = deviceId;
		saveToSharedPrefs();
	}

	// implementations
	private void loadFromPrefs() {
		// Must stay the same key that saveToSharedPrefs writes, or ids saved earlier will not be
		// found.
		ProvidersData data = P.getObject("sp_provid", ProvidersData.class);
		// When nothing is stored yet, the fields keep their current in-memory values.
		if (data != null) {
			googleId = data.googleId;
			appleId = data.appleId;
			facebookId = data.facebookId;
			deviceId = data.deviceId;
		}
		else
		{
			L.logMessage(TAG, "TODO...");
		}
	}

	private void saveToSharedPrefs() {
		P.setObject("sp_provid" ,this);
	}

}
