package com.raldaren.evostar.Enums;

/**
 * Whether the suit upgrade HUD shows the suit or the choice of suits to sacrifice.
 */
public enum SuitUpgradeStates
{
	normal,
	sacrifice
}
