package com.raldaren.evostar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Tells the game when the user sets the device's clock, while the activity is in the foreground:
 * registered in onResume, unregistered in onPause.
 */
public class TimeChangedListener extends BroadcastReceiver
{
	private boolean registered;

	public void onResume(Context context)
	{
		if (!registered)
		{
			IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
			// From Android 13 a receiver says whether other apps may reach it; the system's
			// broadcasts reach it either way.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			{
				context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
			}
			else
			{
				context.registerReceiver(this, filter);
			}
			registered = true;
		}
	}

	public void onPause(Context context)
	{
		if (registered)
		{
			context.unregisterReceiver(this);
			registered = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction()) && DragonRollX.instance != null)
		{
			DragonRollX.instance.userChangedTime();
		}
	}
}
