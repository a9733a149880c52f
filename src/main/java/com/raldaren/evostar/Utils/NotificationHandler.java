package com.raldaren.evostar.Utils;

/**
 * Implementations decide how a notification is displayed; callers supply only the title and text.
 */
public interface NotificationHandler {

    /**
     * Shows a notification.
     * 
     * @param notificationTitle - The notification's title.
     * @param notificationText - The notification's text.
     */
    public void showNotification(String notificationTitle, String notificationText);
}
