/*
 * Reports whether a reliable multiplayer send succeeded, along with a message.
 */
package com.raldaren.evostar.interfaces;

public interface IMultiplayerReliableMessageCallback
{
    void ReliableMessageCallback(boolean success, String message);
}
