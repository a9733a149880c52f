package com.raldaren.evostar.Chartboost;

import android.app.Activity;

import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;

/**
 * Interstitial adverts from Chartboost, following the activity's life cycle. The Chartboost SDK is
 * not part of this build (ad services are not rebuilt): no ad is ever available, so an ad that is
 * asked for is not shown and its error action runs instead, and no ad view takes the back button.
 */
public class ChartboostHelper implements IChartboostHelper
{
	public ChartboostHelper(Activity activity)
	{
	}

	@Override
	public void initIInterstitialAdvertHelper()
	{
	}

	@Override
	public void hasInterstitial(IPeretsActionCompleteListener hasInter)
	{
		hasInter.onComplete(Boolean.FALSE);
	}

	@Override
	public void showInterstitial(PeretsAction onError)
	{
		if (onError != null)
		{
			onError.run();
		}
	}

	@Override
	public void didFinishLaunching()
	{
	}

	public void onStart()
	{
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
	}

	public void onStop()
	{
	}

	@Override
	public void onDestroy()
	{
	}

	/**
	 * True when an ad view took the back press; none is ever shown here.
	 */
	public boolean onBackPressed()
	{
		return false;
	}
}
