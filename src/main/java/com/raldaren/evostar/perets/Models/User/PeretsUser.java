package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.perets.Results.PeretsResult;

/**
 * Basic user model
 * contains only basic minimal data about the user
 */
public class PeretsUser extends PeretsResult
{
	public String _id;
	public String email;
	/**
	 * Defaults to an empty Evostar rather than null.
	 */
	public Evostar evostar = new Evostar();
	public String clientSessionId;
	
	
}
