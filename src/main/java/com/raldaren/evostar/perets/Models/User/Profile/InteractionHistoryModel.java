/*
 * Holds counters and first and last seen dates for one interaction; there is no constructor, so
 * every field starts null.
 */
package com.raldaren.evostar.perets.Models.User.Profile;

import java.util.Date;

public class InteractionHistoryModel {

	public Integer dismissCount;
	
	public Integer acceptCount;
	
	public Integer viewCount;
	
	public Date firstSeen;
	
	public Date lastSeen;

}
