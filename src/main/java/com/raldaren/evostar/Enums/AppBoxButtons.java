package com.raldaren.evostar.Enums;

/**
 * The buttons an ApprovalBox shows. For Yes, Exit, Ok and OKWithoutX the name is also the strings
 * key of the button's label.
 */
public enum AppBoxButtons
{
	Ok,
	OKWithoutX,
	Yes,
	Exit,
	Store,
	FillEnergy,
	FillGold,
	FillStamina
}
