/*
 * Groups a user's history: feedback text, last-activity dates, rank-us counters and two maps of
 * purchase counts keyed by string.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

import com.raldaren.evostar.perets.Models.PeretsHashMap;

public class HistoryModel {

	public String feedbackHistory;
	
	public LastDatesModel lastDates;
	
	public RankUsProfileModel rankus;
	
	public PeretsHashMap<String, Integer> purchaseHistory;
	
	public PeretsHashMap<String, Integer> purchaseClickHistory;

	/**
	 * Builds every nested object and map up front so callers can write into them directly; only
	 * feedbackHistory starts null.
	 */
	public HistoryModel(){

        lastDates = new LastDatesModel();
        rankus = new RankUsProfileModel();
        purchaseHistory = new PeretsHashMap<>();
        purchaseClickHistory = new PeretsHashMap<>();
    }
}
