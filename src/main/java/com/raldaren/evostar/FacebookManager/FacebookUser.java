package com.raldaren.evostar.FacebookManager;

//--------------------------------
/**
 * This object holds the information about a facebook user
 */
//--------------------------------
public class FacebookUser {
	
	/**
	 * Both fields are public with no constructor, so they stay null until set.
	 */
	public String name;
	public String userId;
}
