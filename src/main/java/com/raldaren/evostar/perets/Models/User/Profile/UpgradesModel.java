/*
 * Holds finish dates for pending upgrades of the miners, the ship, the transformation and five
 * stats.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

import java.util.Date;

public class UpgradesModel {

	public Date goldMinerFinishDate;
	
	public Date energyMinerFinishDate;
	
	public Date shipFinishDate;
	
	public Date transformationFinishDate;
	
	public Date stat_hp_FinishDate;
	
	public Date stat_mana_FinishDate;
	
	public Date stat_melee_FinishDate;
	
	public Date stat_speed_FinishDate;
	
	public Date stat_ranged_FinishDate;

	/**
	 * Sets each date to null explicitly, which is also Java's default for object fields, so a new
	 * instance holds no finish dates.
	 */
	public UpgradesModel(){

        goldMinerFinishDate = null;
        energyMinerFinishDate = null;
        shipFinishDate = null;
        transformationFinishDate = null;
        stat_hp_FinishDate = null;
        stat_mana_FinishDate = null;
        stat_melee_FinishDate = null;
        stat_speed_FinishDate = null;
        stat_ranged_FinishDate = null;

    }
}
