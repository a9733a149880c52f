/*
 * Computes a notification counter for Facebook invites from the shared game data. update() yields
 * 1 by default and -1 when the Facebook manager reports no login or when accepted invites
 * outnumber rewarded ones.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;

public class FacebookNotificationsComponent extends NotificationComponent {

    public FacebookNotificationsComponent() {
        super();
    }

    @Override
    public int update() {
        int counter = 1;
        Evostar data = Perets.gameData();

        if (!DragonRollX.instance.FacebookManager().isLoggedIn()) {
            counter = -1;
        }

        // Both counts must be non-null here, since calling intValue() on a null Integer throws
        // NullPointerException.
        if (data.facebookInvitesAccepted.intValue() > data.facebookInvitesRewarded.intValue()) {
            counter = -1;
        }
        return counter;
    }
}
