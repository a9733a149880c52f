/*
 * Opens the app store so the player can rate the game.
 */
package com.raldaren.evostar.interfaces;

public interface IRankUsManager
{
    void openStoreToRank();
}
