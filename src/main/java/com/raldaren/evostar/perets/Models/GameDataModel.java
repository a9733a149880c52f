package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;
import com.raldaren.evostar.perets.Results.TexturesConfigurationParametersData;

/**
 * Just a wrapper object for setting the game data from various sources for all the game settings and tweaks
 */
public class GameDataModel extends PeretsResult {
	/**
	 * Holds the same four data sets that GameDataManager keeps in static fields, grouped as one
	 * object.
	 */
	public TexturesConfigurationParametersData texConfParamData;
	public ConstsData constsData;
	public SuitsData suitsData;
	public AchievementsData achievementsData;
}
