/*
 * Receives real-time multiplayer messages as raw bytes, reliable or not, and room readiness.
 */
package com.raldaren.evostar.interfaces;

public interface IMultiplayerListener
{
    void onReliableRealTimeMessageReceived(byte[] buf);
    void onRealTimeMessageReceived(byte[] buf);
    void onRoomReady();

}
