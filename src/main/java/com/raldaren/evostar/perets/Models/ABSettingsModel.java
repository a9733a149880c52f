package com.raldaren.evostar.perets.Models;

import java.util.ArrayList;

/**
 * The actual model for the AB testing features
 */
public class ABSettingsModel
{
	/**
         * Should the suits themselves be shown in the store?
         */
	public boolean SHOW_SUITS_IN_STORE = false;
        
        /**
	 * defines which suits should be shown in the store
	 */
	public ArrayList<String> SUITS_TO_SHOW_IN_STORE = new ArrayList<String>();
}
