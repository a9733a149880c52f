package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.ArrayList;

/**
 * a model for the list of achievements, containing a list of all the used achievements and all the achievements that can be claimed at the moment
 */
public class AchievementListModel extends PeretsResult
{
	/**
         * a list of all the used achievements (achievements the user already claimed)
         */
	public ArrayList<String> usedAchievements;
        
        /**
         * a list of all the achievements that the user can claim at the moment
         */
	public ArrayList<String> toClaimAchievements;

        /**
         * a method to check of some achievement is marked as used
         * @param id the id of the achievement to check for
         * @return True if the achievement is used, False otherwise
         */
	public boolean isAchievementUsed (String id) {
		// A null list means no achievement is used, rather than an exception. Matching uses
		// equals, so a null id only matches a null entry.
		return usedAchievements != null && usedAchievements.indexOf(id) >= 0;
	}

        /**
         * a method to check if some achievement can be claimed in the current state of this object
         * @param id a unique identifier for the achievement to check
         * @return True if the achievement can be claimed, False otherwise
         */
	public boolean isAchievementCanBeClaimed (String id) {
		// A null list means nothing can be claimed. The match uses equals, and duplicates in the
		// list make no difference.
		return toClaimAchievements != null && toClaimAchievements.indexOf(id) >= 0;
	}
}
