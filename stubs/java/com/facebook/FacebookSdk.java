package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk. Facebook login, sharing and app events are not part
 * of this build; there is nothing to set up.
 */
public class FacebookSdk
{
	public static void sdkInitialize(Context context)
	{
	}
}
