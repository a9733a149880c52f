package com.raldaren.evostar.RankUsManager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.raldaren.evostar.interfaces.IRankUsManager;

/**
 * Opens the game's page in the Play Store, where the player can rate it; without the Play Store
 * app, the same page in the browser. Called from the render thread, it opens the page on the UI
 * thread through the game's view.
 */
public class RankUsAndroidManager implements IRankUsManager
{
	private final View gameView;
	private final Activity activity;

	public RankUsAndroidManager(View gameView, Activity activity)
	{
		this.gameView = gameView;
		this.activity = activity;
	}

	@Override
	public void openStoreToRank()
	{
		gameView.post(new Runnable()
		{
			@Override
			public void run()
			{
				String packageName = activity.getPackageName();
				try
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				}
				catch (ActivityNotFoundException ex)
				{
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});
	}
}
