/*
 * Top-level user profile record holding resource percentages, push and level counters, interaction
 * maps, and scroll and gem totals. It nests a HistoryModel and an UpgradesModel, which the
 * constructor creates.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

import com.raldaren.evostar.perets.Models.PeretsHashMap;

import java.util.Date;

public class ProfileModel {

	public Float goldPercentage;
	
	public Float energyPercentage;
	
	public HistoryModel history;
	
	public Integer failedCurrentLevelCounter;
	
	public Integer pushesSent;
	
	public Integer pushesSucceed;
	
	public Integer pushesSuccessRate;
	
	public Integer loseStreak;
	
	public Integer farmingLevelsCount;
	
	public Integer facebookRequestsSent;
	
	public PeretsHashMap<String, Date> interactionTypesHistory;
	
	public PeretsHashMap<String, InteractionHistoryModel> interactionsHistory;
	
	public UpgradesModel upgrades;
	
	public Integer scrollsCollected;
	
	public Integer scrollsCrafted;
	
	public Integer scrollsPurchased;
	
	public Double gemsPurchased;  
	
	public Boolean haveSeenRankingTables;

	/**
	 * Only history and upgrades are built here; interactionTypesHistory, interactionsHistory and
	 * all the counters start null.
	 */
	public ProfileModel(){

        history = new HistoryModel();
        upgrades = new UpgradesModel();
    }
}
