package com.raldaren.evostar.Adverts;

import com.raldaren.evostar.ManagersContainer.IManagersContainer;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.interfaces.IAdvertManager;
import com.raldaren.evostar.interfaces.IInterstitialAdvertHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * Shows an interstitial advert between fights, from the Chartboost helper. The action set by
 * setAfterAdAction goes with the advert to the helper, which runs it when the advert is over or
 * fails; with no advert to show it runs at once. The Chartboost helper follows the activity's life
 * cycle on its own, so this manager has nothing to pause or resume.
 */
public class AdvertManager implements IAdvertManager
{
	private final IManagersContainer managers;
	private PeretsAction afterAdAction;

	public AdvertManager(IManagersContainer managers)
	{
		this.managers = managers;
	}

	@Override
	public IAdvertManager setAfterAdAction(PeretsAction afterAdAction)
	{
		this.afterAdAction = afterAdAction;
		return this;
	}

	@Override
	public IAdvertManager ShowAdvert()
	{
		final PeretsAction action = afterAdAction;
		afterAdAction = null;
		// The helper is asked now, not when this manager is made: it may not exist that early.
		final IInterstitialAdvertHelper ads = managers.ChartboostHelper();
		if (ads == null)
		{
			runAfterAd(action);
			return this;
		}

		ads.hasInterstitial(new IPeretsActionCompleteListener<Boolean>()
		{
			@Override
			public void onComplete(Boolean hasAd)
			{
				if (hasAd)
				{
					ads.showInterstitial(action);
				}
				else
				{
					runAfterAd(action);
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				runAfterAd(action);
			}
		});
		return this;
	}

	private static void runAfterAd(PeretsAction action)
	{
		if (action != null)
		{
			action.run();
		}
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onDestroy()
	{
	}
}
