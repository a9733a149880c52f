package com.raldaren.evostar.Preferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.ArrayList;

/**
 * The player's sound settings, read from the game's preferences on creation; both are on until
 * the player turns them off. Save stores them and tells the registered observers.
 */
public class PreferencesManager
{
	private static final String MUSIC_ON = "MusicOn";
	private static final String SOUNDS_ON = "SoundsOn";

	public boolean MusicOn;
	public boolean SoundsOn;

	private final ArrayList<IPreferencesObserver> observers = new ArrayList<IPreferencesObserver>();

	public PreferencesManager()
	{
		Preferences prefs = getPreferences();
		MusicOn = prefs.getBoolean(MUSIC_ON, true);
		SoundsOn = prefs.getBoolean(SOUNDS_ON, true);
	}

	public void RegisterForUpdates(IPreferencesObserver observer)
	{
		observers.add(observer);
	}

	public void Save()
	{
		Preferences prefs = getPreferences();
		prefs.putBoolean(MUSIC_ON, MusicOn);
		prefs.putBoolean(SOUNDS_ON, SoundsOn);
		prefs.flush();

		for (IPreferencesObserver observer : observers)
		{
			observer.PreferencesChanged();
		}
	}

	/**
	 * The same preferences file as P's.
	 */
	private static Preferences getPreferences()
	{
		return Gdx.app.getPreferences("es");
	}
}
