package com.raldaren.evostar.Enums;

/**
 * How the user signed in, as reported to analytics.
 */
public enum LoginType
{
	Google,
	Apple,
	Device
}
