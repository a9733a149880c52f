/*
 * Three nullable rank-us counters: times shown, latest rank and times declined.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

public class RankUsProfileModel {

	public Integer rankusShownCount;
	
	public Integer rankusLatestRank;
	
	public Integer rankusDeclinedCount;
}
