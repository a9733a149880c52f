// Stand-in for Google Play services' GooglePlayServicesUtil (not served here). No Google Play
// services run on this machine, so it answers as a device without them: SERVICE_MISSING, which
// nothing here can install, so no error counts as user-recoverable.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil
{
	public static int isGooglePlayServicesAvailable(Context context)
	{
		return ConnectionResult.SERVICE_MISSING;
	}

	public static boolean isUserRecoverableError(int errorCode)
	{
		return false;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
	{
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services are not available on this device (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
