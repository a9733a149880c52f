package com.raldaren.evostar.perets.Models;

/**
 * a wrapper for the AB testing settings
 */
public class ABSettings
{
	/**
	 * Settings tree for A branch
	 */
	public ABSettingsModel A;
        
	/**
	 * Settings tree for B branch
	 */
        public ABSettingsModel B; 
        
	/**
	 * Settings tree for C branch
	 */
        public ABSettingsModel C; 
        
	/**
	 * Settings tree for D branch
	 */
        public ABSettingsModel D; 
}
