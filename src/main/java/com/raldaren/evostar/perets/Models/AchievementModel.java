package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.LevelResources;

/**
 * a specific achievement model
 */
public class AchievementModel
{
        /**
         * the ID of the achievement, should be the key of the achievement this model describes
         */
	public String id;
        
        /**
         * The title of the achievement
         */
	public String title;
        
        /**
         * A description of the achievement
         */
	public String description;
        
        /**
         * the reward for claiming the achievement
         */
	public LevelResources reward;
        
        /**
         * the type of achievement this object describes
         */
	public String type;
        
        /**
         * The property this achievement is tracking
         */
	public String property;
        
        /**
         * a marker which indicats whether or not the requrements for claiming this achievements are met
         */
	public Boolean toClaim;
        
        /**
         * a marker which indicates whether or not this this specific achievement was claimed
         */
	public Boolean used;
        
        /**
         * an identifier for the achievement which this achievement depends on
         */
	public String dependedOn;
}
