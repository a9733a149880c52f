package com.raldaren.evostar.Enums;

/**
 * The kind of fight a level is started in.
 */
public enum FightMode
{
	Normal,
	MultiplayerRealtime,
	/**
	 * Against a computer-played copy of another player.
	 */
	PVC
}
