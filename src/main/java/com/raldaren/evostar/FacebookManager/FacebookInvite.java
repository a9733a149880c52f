package com.raldaren.evostar.FacebookManager;

import java.util.Date;

//--------------------------------
/**
 * This object holds the information about an invite from a facebook user to this user
 */
//--------------------------------
public class FacebookInvite {
	
	/**
	 * All fields are public and there is no constructor, so each stays unset until assigned.
	 */
	public String to;
	public String from;
	public String message;
	public Date created_time;
	public String id;
}
