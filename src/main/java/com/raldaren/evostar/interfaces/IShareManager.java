/*
 * Declares a single operation that shares a plain text message.
 */
package com.raldaren.evostar.interfaces;

public interface IShareManager
{
    void sendTextMessage(String text);
}
