package com.dalrarel.mtx.settings;

import com.badlogic.gdx.Gdx;
import com.dalrarel.mtx.AbstractActor;
import com.dalrarel.mtx.AbstractGameManager;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.AbstractWorldScene2d;
import com.dalrarel.mtx.InputIntent;

/**
 * The Motor Tool Extension's-Logger is a wrapper for the Libgdx's Gdx.app.log() method. It small wrapper gives to the developer
 * more control over the log chain. Such as:
 * <ul>
 * <li>A master logger switch.</li><br>
 * <li>Each class has its own logger switch.</li>
 * </ul>
 * 
 * @note A log message only passes when the master logger is on and both the object logger and the method logger flags are on.
 */
public class MtxLogger {

	/**
	 * Defaults to false, but setLogs() turns it on at the start of every log() call.
	 */
	private static boolean isMasterLoggerActive;
	
	/**
	 * Turns the master logger on and sets the class-logger flags. The InputIntent logger is turned off.
	 */
	private static void setLogs () {
		isMasterLoggerActive = true;
		
		AppSettings.Log_Active = true;
		AbstractScreen.logActive = true;
		AbstractGameManager.logActive = true;
	    AbstractWorldScene2d.logActive = true;
		AbstractActor.logActive = true;
		InputIntent.logActive = false;
	}
	
	/**
	 * 
	 * @param objectLoggerActive = the logger flag of the class that is using this logger. Such as: GameLogicManager
	 * @param methodLoggerActive = the logger flag of the method that is using this logger. Such as: onePointTouched
	 * @param tag = the tag that contains the name of the class + the current method's name.
	 * @param log = the log to print.
	 */
	public static void log (boolean objectLoggerActive, boolean methodLoggerActive, String tag, String log) {
		// Runs on every call, so these class flags are rewritten before each check. A value set
		// elsewhere, such as turning InputIntent logging on, is overwritten on the next log call.
		setLogs();
		if (isMasterLoggerActive && objectLoggerActive && methodLoggerActive) {
			// Gdx.app is null until a libgdx backend has started, so messages logged before then
			// are dropped silently.
			if ( Gdx.app != null)
				Gdx.app.log (tag, log);
		}
	}
	
}
