package com.raldaren.evostar.perets.Models;

import java.util.HashMap;

/**
 * a container for all the achievement models
 */
public class AchievementsData extends VersionedData
{
        /**
         * the container for the achievements. the key is the achievement identifier.
         */
	public HashMap<String, AchievementModel> items;
}
