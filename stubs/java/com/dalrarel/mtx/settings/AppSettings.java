// Stand-in for com.dalrarel.mtx.settings.AppSettings of the MTX UI framework, which is not served: the
// virtual screen size the game lays out against, set up by DragonRollX.create(), and the log switch
// that MtxLogger sets.
package com.dalrarel.mtx.settings;

public class AppSettings
{
	public static boolean Log_Active;

	/**
	 * The virtual world (in stage units) every screen lays out against; its stages show at least
	 * this area whatever the device's screen size.
	 */
	public static float WORLD_WIDTH;
	public static float WORLD_HEIGHT;

	public static void setUp()
	{
		WORLD_WIDTH = 1280f;
		WORLD_HEIGHT = 720f;
		MtxLogger.log(Log_Active, true, "AppSettings", "setUp: world " + WORLD_WIDTH + "x" + WORLD_HEIGHT);
	}
}
