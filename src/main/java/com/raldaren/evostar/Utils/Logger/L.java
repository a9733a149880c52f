/*
 * Holds the game's logging helpers. Messages reach the libGDX log only while ENABLE_LOG is set.
 * Errors are always written with Gdx.app.error and then passed on to Perets.ReportClientLog and to
 * the analytics manager of DragonRollX.instance. Every error overload passes its work to the
 * three-argument logError.
 */
package com.raldaren.evostar.Utils.Logger;

import com.badlogic.gdx.Gdx;
import com.esotericsoftware.minlog.Log;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Perets;

import java.io.PrintWriter;
import java.io.StringWriter;

public class L
{
	public static final String TAG = "L";

	/**
	 * Starts from the debug flag but is public and non-final, so callers can change it at run
	 * time; logError ignores it.
	 */
	public static boolean ENABLE_LOG = AppConsts.DEBUG_MODE;

    public static void logMessage(String tag, Object messge)
    {
        // A null message throws here on toString, before ENABLE_LOG is checked.
        logMessage(tag, messge.toString());
    }

    public static void logMessage(String tag, String messge)
    {
		if (ENABLE_LOG)
			Gdx.app.log(tag, messge);
	}

	public static void logError(String tag, String messge)
	{
		logError(tag, messge, null);
	}

    static public void logError(String tag, Exception ex)
    {
		logError(tag, "", ex);
	}

    static public void logError(String tag, String messge, Exception ex)
    {
		try
		{
			// The exception's message and full stack trace are appended to the text, so each log
			// target receives the same combined string.
			if (ex != null)
			{
				if (ex.getMessage() != null)
				{
					messge += "; Ex: " + ex.getMessage();
				}

				if (ex.getStackTrace() != null)
				{
					StringWriter sw = new StringWriter();
					PrintWriter pw = new PrintWriter(sw);
					ex.printStackTrace(pw);
					messge += "; Stack: " + sw.toString();
				}
			}

			Gdx.app.error(tag, messge);

			Perets.ReportClientLog(tag, messge);

			String errorId = tag;

			// The error id is the exception's simple class name, such as "IOException", or the tag
			// when there is no exception.
			if (ex != null && ex.getClass() != null && ex.getClass().getSimpleName() != null)
				errorId = ex.getClass().getSimpleName();

			DragonRollX.instance.AnalyticsManager().logError(errorId, messge, ex);


		} catch (Exception e)
		{
			// Exceptions raised while reporting are caught here, so the caller does not see them.
			Log.error(L.TAG, e);
		}
	}
}
