/*
 * Reports which platform the game runs on, as a string.
 */
package com.raldaren.evostar.interfaces;

public interface IPlatformHelper
{
    String getPlatform();
}
