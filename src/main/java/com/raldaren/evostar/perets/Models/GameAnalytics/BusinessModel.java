package com.raldaren.evostar.perets.Models.GameAnalytics;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Perets;

public class BusinessModel 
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
	 * The event id serves to classify events
	 */
	public String event_id = "";
	/**
	 * The currency (e.g. EUR, USD, GBP, etc.) for the virtual currency spent
	 */
	public String currency = "USD";
	/**
	 * The amount of currency spent.
	 */
	public double amount = 1.0;
	/**
	 * The area on which this purchase was performed (e.g. specific level, specific location in a level...)
	 */
	private String area = "";
	/**
	 * Level of the progression system. Indicates how far a user has made it through the game
	 */
	public int level;
	/**
	 * Hours value taken from the user's lastLoginIn
	 */
	public double hours;
	
	/**
	 * The user's lastLoginIn converted to days
	 */
	public double days;
	
	/**
	 * true if this is the first in apps purchase 
	 */
	public boolean isFirstPurchase;
	
	/**
	 * The build version
	 */
	private String build = String.valueOf(AppConsts.VERSION);
	
	/**
	 * Reads the logged-in user, so build it only after Perets.LoggedInUser, its evostar, profile
	 * and purchase history are set.
	 */
	public BusinessModel(String event_id, String currency, double amount)
	{
		this.user_id = Perets.LoggedInUser._id;
		this.session_id = Perets.LoggedInUser.clientSessionId;
		this.event_id = event_id;
		this.currency = currency;
		this.amount = amount;
		this.level = Perets.LoggedInUser.evostar.level;
		// lastLoginIn is cut to a whole number first; e.g. 36 gives hours 36 and days 1.5.
		hours = Perets.LoggedInUser.evostar.lastLoginIn.longValue();
		days = Perets.LoggedInUser.evostar.lastLoginIn.longValue() / 24.0;
		// True only when the "anything" count is exactly zero; a missing key fails on unboxing.
		isFirstPurchase = ((Integer) Perets.LoggedInUser.evostar.profile.history.purchaseHistory.get("anything") == 0);
	}
}
