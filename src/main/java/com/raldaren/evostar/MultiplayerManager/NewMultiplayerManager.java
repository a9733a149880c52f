/*
 * Declares one StartGame method, which returns without doing anything.
 */
package com.raldaren.evostar.MultiplayerManager;

public class NewMultiplayerManager
{
    public void StartGame()
    {
    }
}
