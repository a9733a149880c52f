/*
 * Describes one level: its title, order index, enemies, texture setting, gravity, energy,
 * special-mission flag and optional suit reward.
 */
package com.raldaren.evostar.perets.Models.Fighting;

import com.raldaren.evostar.perets.Models.User.Suit;

public class Level
{
	public String title;
	public Integer index;
	
	public Enemy[] enemies;
	
	public Integer textureConfig;
	
	public Double gravity;
	
	public Double energy;

	public Boolean isSpecialMission;
	
	public Suit suitReward;
}
