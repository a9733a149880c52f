package com.raldaren.evostar.Enums;

/**
 * Game moments the server may answer with an interaction. The name is the trigger sent, and only
 * names on the consts' white list are sent.
 */
public enum Triggers
{
	mainScreenOpened,
	mainScreenOpenedWithoutSpecialOffer,
	lastScrollUsed,
	Tutorial_Finished,
	Finished_World,
	Finished_Dimension,
	Suit_Sacrifice_Finished,

	Upgrade_Stat_Started,
	Upgrade_Stat_Finished_Alone,
	Upgrade_Stat_Finished_Instant,
	Upgrade_Stat_Finished_FinishNow,
	Upgrade_Building_Started,
	Upgrade_Building_Finished_Alone,
	Upgrade_Building_Finished_FinishNow,
	Transformation_Started,
	Transformation_Finished_Alone,
	Transformation_Finished_FinishNow,

	ResourceOver_Energy,
	ResourceOver_Gold,
	ResourceOver_Stamina,
	ResourceOver_Crystals,
	RequestedResource_NoEnergy,
	RequestedResource_NoGold,
	RequestedResource_NoStamina,
	RequestedResource_NoCrystals
}
