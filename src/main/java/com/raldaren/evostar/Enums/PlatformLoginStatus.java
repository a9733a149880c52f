package com.raldaren.evostar.Enums;

/**
 * The outcome of the sign-in to the game platform (Google Play Games ...).
 */
public enum PlatformLoginStatus
{
	LoggedIn,
	Canceled,
	Failed
}
