/*
 * Push notification setup: init, background registration, and storing and sending the registration
 * id.
 */
package com.raldaren.evostar.interfaces;

public interface IPushNotificationsManager
{
    void init();
    void registerInBackground();
    String getRegistrationId();
    void storeRegistrationId(String registrationId);
    void sendRegistrationIdToBackend();
}
