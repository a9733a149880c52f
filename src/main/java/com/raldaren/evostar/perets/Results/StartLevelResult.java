/*
 * Result of starting a level: the level, updated resources, last-collected data, a chest result
 * and a game string.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.Fighting.Level;
import com.raldaren.evostar.perets.Models.LastCollected;
import com.raldaren.evostar.perets.Models.User.Resources;

public class StartLevelResult extends PeretsResult {

	public Level level;
	
	public Resources resources;
	
	public LastCollected lastCollected;
	
	public ChestResult chest;

	public String game;

}
