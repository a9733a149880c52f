/*
 * Static fields shared across the app, each null until set: the last finished level, the platform
 * login status and Facebook deep link data.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Enums.PlatformLoginStatus;
import com.raldaren.evostar.FacebookManager.FacebookDeepLinkData;
import com.raldaren.evostar.perets.Models.Fighting.FinishedLevel;

public class StateManager
{
	// Mission results
	public static FinishedLevel finishedLevel = null;
	public static PlatformLoginStatus platformLoginStatus = null;
	public static FacebookDeepLinkData facebookDeepLinkData = null;
}
