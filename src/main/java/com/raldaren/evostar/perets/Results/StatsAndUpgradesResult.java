/*
 * Result of a stats change: the new stats, update strings, resources, per-stat progress and the
 * change in used energy.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Models.User.Stats;

import java.util.ArrayList;

public class StatsAndUpgradesResult extends PeretsResult {
	
	public Stats stats;
	
	public ArrayList<String> updates;
	
	public Resources resources;

	public ArrayList<StatProgress> statProgress;
	
	public Double usedEnergyDelta;
}
