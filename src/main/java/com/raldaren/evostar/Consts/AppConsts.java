package com.raldaren.evostar.Consts;

import com.raldaren.evostar.perets.Models.ConstsData;

/**
 * The game's build constants, and the server's consts data (ConstsData) once loaded. Until the
 * server's data arrives, the defaults written in ConstsData apply.
 */
public class AppConsts
{
	/**
	 * Debug builds show the FPS, the editor and the debug buttons, and log.
	 */
	public static final boolean DEBUG_MODE = false;

	/**
	 * The client's version, sent with every request and compared with the server's version.
	 */
	public static final double VERSION = 1.0;

	/**
	 * Planets in a dimension as the older galaxy HUD draws them (six stars).
	 */
	public static final int PLANETS_PER_DIMENSION = 6;

	private static ConstsData constsData = new ConstsData();

	public static ConstsData getConstsData()
	{
		return constsData;
	}

	public static void setConstsData(ConstsData data)
	{
		constsData = data;
	}
}
