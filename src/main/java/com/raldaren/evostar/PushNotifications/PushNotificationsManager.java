package com.raldaren.evostar.PushNotifications;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.interfaces.IPushNotificationsManager;
import com.raldaren.evostar.perets.Perets;

import java.io.IOException;

public class PushNotificationsManager implements IPushNotificationsManager {

	private AndroidStarter androidStarter;

	public PushNotificationsManager(AndroidStarter androidStarter) {
		this.androidStarter = androidStarter;
	}

	private static final String TAG = "PushNotificationsManager";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public final static String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	/**
	 * A new registration runs only when no usable id is stored. An id saved under an older app
	 * version counts as none.
	 */
	@Override
	public void init() {
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (checkPlayServices()) {

			gcm = GoogleCloudMessaging.getInstance(androidStarter);
			registrationId = getRegistrationId();

			if (registrationId.isEmpty()) {
				registerInBackground();
			}

		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
	}

	/**
	 * Called from the background registration thread. Without a logged-in user the id is not sent,
	 * but it is still stored by the caller.
	 */
	@Override
	public void sendRegistrationIdToBackend() {
		if (Perets.LoggedInUser != null) {
			Perets.sendRegistrationId(registrationId);
		} else {
			Log.w(TAG, "Can't send the registration id if the user is not logged in..");
		}
	}

	/**
	 * Gets the stored GCM registration ID.
	 *
	 * @return registration ID, or empty string if there is none or the app version changed.
	 */
	@Override
	public String getRegistrationId() {
		String registrationId = "";

		final SharedPreferences prefs = getGCMPreferences();

		registrationId = prefs.getString(PROPERTY_REG_ID, "");

		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			registrationId = "";
		} else {
			// Check if app was updated; if so, it must clear the registration
			// ID
			// since the existing registration ID is not guaranteed to work with
			// the new app version.
			int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
			int currentVersion = getAppVersion();
			if (registeredVersion != currentVersion) {
				Log.i(TAG, "App version changed.");
				registrationId = "";
			}
		}

		return registrationId;
	}

	private GoogleCloudMessaging gcm;
	private String registrationId;

	/**
	 * Registers the application with GCM servers asynchronously.
	 * <p>
	 * Stores the registration ID and the app versionCode in the application's shared preferences.
	 */
	@Override
	public void registerInBackground() {
		// The gcm and registrationId fields are written from the worker thread. On IOException
		// nothing is stored, so the next init() tries again.
		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging.getInstance(androidStarter);
					}
					registrationId = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + registrationId;

					// The id is sent to the backend before it is persisted.
					sendRegistrationIdToBackend();

					// Persist the regID - no need to register again.
					storeRegistrationId(registrationId);

				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
		} .execute(null, null, null);
	}

	/**
	 * Stores the registration ID and the app versionCode in the application's {@code SharedPreferences}.
	 * 
	 * @param regId
	 *            registration ID
	 */
	@Override
	public void storeRegistrationId(String regId) {
		// The id and the version code are saved together, which lets getRegistrationId detect an
		// app update.
		getGCMPreferences().edit().putString(PROPERTY_REG_ID, regId).putInt(PROPERTY_APP_VERSION, getAppVersion()).apply();
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it does not, display a dialog that allows users to download the APK from the Google Play Store or enable it in the device's system
	 * settings.
	 */
	private boolean checkPlayServices() {
		// Returns true only on SUCCESS. A recoverable error shows the Play Services dialog, and
		// any exception counts as unavailable.
		boolean result = false;
		try {

			int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(androidStarter);
			if (resultCode != ConnectionResult.SUCCESS) {
				if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
					GooglePlayServicesUtil.getErrorDialog(resultCode, androidStarter, PLAY_SERVICES_RESOLUTION_REQUEST).show();
				} else {
					Log.i(TAG, "This device is not supported.");
				}
			} else {
				result = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "checkPlayServices error: " + e.getMessage());
		}

		return result;
	}

	private SharedPreferences getGCMPreferences() {
		return androidStarter.getSharedPreferences(AndroidStarter.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private int getAppVersion() {
		try {
			PackageInfo packageInfo = androidStarter.getPackageManager().getPackageInfo(androidStarter.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app's own package name should always resolve, so this is treated as fatal.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

}
