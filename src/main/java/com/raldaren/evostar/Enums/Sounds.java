package com.raldaren.evostar.Enums;

/**
 * The game's sound effects. AudioManager keys each loaded sound by the constant's name.
 */
public enum Sounds
{
	// resources and store
	energyCollect,
	energyReceive,
	gemsReceive,
	goldCollect,
	goldReceive,
	suitLottery,
	suitWinning,

	// GUI
	changeTabs,
	instantStat,
	upgradeStat,
	enterStore,
	guiSound1,

	// fight
	victory,
	defeat,
	death1,
	death2,
	death3,
	death4,
	crazyBoss,
	punch,
	charge,
	dodge,
	explosion,
	kiball,
	Knockback,
	run,
	teleport,
	woosh1,
	woosh2,
	woosh3,
	woosh4,
	woosh5,
	woosh6
}
