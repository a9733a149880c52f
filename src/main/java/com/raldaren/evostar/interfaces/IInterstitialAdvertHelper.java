/*
 * Declares the interstitial advert contract: setup, showing an advert with an error action, an
 * availability check answered through a listener, and lifecycle hooks.
 */
package com.raldaren.evostar.interfaces;

import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;

public interface IInterstitialAdvertHelper
{
    void initIInterstitialAdvertHelper();
    
    void showInterstitial(PeretsAction onError);
    
    void hasInterstitial(IPeretsActionCompleteListener hasInter);
    
    void didFinishLaunching();
    
    void onPause();
    
    void onResume();
    
    void onDestroy();
}
