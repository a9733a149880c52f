package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.AppInviteContent;

/**
 * Stand-in for the Facebook SDK's AppInviteDialog. Facebook is not part of this build, so the invite
 * dialog cannot be shown here.
 */
public class AppInviteDialog
{
	public static boolean canShow()
	{
		return false;
	}

	public static void show(Activity activity, AppInviteContent content)
	{
	}
}
