/*
 * Lists the fighter's animations as enum constants; their names keep the mixed capitals as
 * written, and declaration order sets each constant's ordinal.
 */
package com.raldaren.evostar.Enums;

/**
 * The fighter's skeleton animations that SpineHelper hands out.
 */
public enum SpineAnimations
{
	basicStance,
	walkAnimation,
	chargeAnimation,
	airChargeAnimation,
	shootKiBallAnimation,
	flyAnimation,
	fastFlightAnimation,
	fastFlight1Animation,
	RunAnimation,
	ElbowSmackAnimation,
	PunchAnimation,
	SuckerPunchAnimation,
	KickAnimation,
	GetHitAnimation,
	GetHit1Animation,
	GetHit2Animation,
	FallDownAnimation,
	ChargeBlastAnimation,
	ShootBlastAnimation,
	Guard1,
	Guard2,
	Dodge1,
	Dodge2
}
