/*
 * Plain holder of timestamps for a user's latest actions, such as resource collection, battles,
 * sessions, pushes, offers, purchases and shop visits. There is no constructor, so every date
 * starts null until it is assigned.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

import java.util.Date;

public class LastDatesModel {

	public Date staminaLastUsed;
	
	public Date anythingLastCollected;
	
	public Date energyLastCollected;
	
	public Date goldLastCollected;
	
	public Date gemsLastCollected;
	
	public Date lastPvpBattle;
	
	public Date lastAchievement;
	
	public Date firstRegistered;
	
	public Date lastGamePlayed;
	
	public Date lastSession;
	
	public Date lastPushSent;
	
	public Date lastPushNotification;
	
	public Date lastTriggerSent;
	
	public Date lastSpecialOffer;
	
	public Date specialOfferDontShow;
	
	public Date buyMiner;
	
	public Date buyShip;
	
	public Date buyStat;
	
	public Date buyWithMoney;
	
	public Date lastPlanetFinished;
	
	public Date lastViewedShop;
}
