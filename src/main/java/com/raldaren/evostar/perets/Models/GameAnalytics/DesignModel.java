package com.raldaren.evostar.perets.Models.GameAnalytics;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

/**
 * Design event tagged with the logged-in user's id and session, which must already be set.
 */
public class DesignModel 
{
	/**
	 * The user_ id serves to uniquely identify a user globally
	 */
	public String user_id = "";
	/**
	 * The session_id uniquely identifies the session
	 */
	public String session_id = "";
	/**
	 * The event id serves to classify custom events
	 */
	public String event_id = "";
	
	/**
	 * The area the event belongs to
	 */
	public String area = "";
	
	/**
	 * Custom value attached to the event
	 */
	private float value = 1f;
	
	private double x = 1.0;
	private double y = 2.0;
	private double z = 3.0;
	
	/**
	 * The build version
	 */
	private String build = String.valueOf(AppConsts.VERSION);
	
	/**
	 * Without a value argument the value is 0, not the field default of 1.
	 */
	public DesignModel(String eventDefinition)
	{
		this.user_id = Perets.LoggedInUser._id;
		this.session_id = Perets.LoggedInUser.clientSessionId;
		this.event_id = eventDefinition;	
		this.value = 0;
		// Neither constructor takes an area, so it is always empty.
		this.area = "";
	}
	
	public DesignModel(String eventDefinition, float value)
	{
		this.user_id = Perets.LoggedInUser._id;
		this.session_id = Perets.LoggedInUser.clientSessionId;
		this.event_id = eventDefinition;	
		this.value = value;
		this.area = "";
	}
	
}
