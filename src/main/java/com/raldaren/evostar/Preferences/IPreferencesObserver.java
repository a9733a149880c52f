package com.raldaren.evostar.Preferences;

/**
 * Told when the player's settings were saved.
 */
public interface IPreferencesObserver
{
	void PreferencesChanged();
}
