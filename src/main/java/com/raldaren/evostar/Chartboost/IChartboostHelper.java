package com.raldaren.evostar.Chartboost;

import com.raldaren.evostar.interfaces.IInterstitialAdvertHelper;

/**
 * The Chartboost ad network as an interstitial advert source.
 */
public interface IChartboostHelper extends IInterstitialAdvertHelper
{
}
