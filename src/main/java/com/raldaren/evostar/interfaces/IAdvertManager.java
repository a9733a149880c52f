/*
 * Advert control whose setAfterAdAction and ShowAdvert return the manager, so calls chain, plus
 * lifecycle hooks.
 */
package com.raldaren.evostar.interfaces;

import com.raldaren.evostar.Utils.PeretsAction;

public interface IAdvertManager {
    IAdvertManager setAfterAdAction(PeretsAction afterAdAction);

    IAdvertManager ShowAdvert();

    void onResume();

    void onPause();

    void onDestroy();
}
