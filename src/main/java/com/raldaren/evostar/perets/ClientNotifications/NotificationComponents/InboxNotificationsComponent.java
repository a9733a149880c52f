/*
 * Returns -1 from update() while the game data's inboxUpdated flag is set, and 0 otherwise.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.perets.Perets;

public class InboxNotificationsComponent extends NotificationComponent {

    public InboxNotificationsComponent() {
        super();
    }

    @Override
    public int update() {
        int counter = 0;
        if (Perets.gameData().inboxUpdated) {
            counter = -1;
        }

        return counter;
    }
}
