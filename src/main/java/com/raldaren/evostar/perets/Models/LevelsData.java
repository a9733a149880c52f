package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Models.Fighting.Level;

import java.util.ArrayList;

/**
 * The level data model - a model for describing how the levels look like
 */
public class LevelsData extends VersionedData
{
        /**
         * a two dimensional table containing data of all the levels of the ga,e
         */
	public ArrayList<ArrayList<Level>> levels;

        /**
         * a function to check if a level exists by a numeric index
         * @param level an numeric index for a level that is linear
         * @return a checl it the level really exists and has data in so
         */
	public boolean exists (int level) {
		return get(level) != null;
	}

        /**
         * a function to check if a level exists by its location in the various tiers around the game
         * @param planetIndex which planet to check, linear
         * @param levelIndex which level in the planet to check? linear as well
         * @return a check if the level exists and was configured so
         */
	public boolean exists (int planetIndex, int levelIndex) {
		return get(planetIndex, levelIndex) != null;
	}

        /**
         * get a level by its index in a linear space
         * @param level which level to get? needs a numeric index
         * @return an object describing the level if it exists in the game or null otherwise
         */
	public Level get (int level) {
		// The helper indices are one-based. Subtracting 1 gives the zero-based list indices that
		// get(planetIndex, levelIndex) expects.
		int planetIndex = (int)CalcHelper.getPlanetIndexInDimension(level)-1;
		int levelIndex = CalcHelper.getLevelIndexInPlanet(level).intValue()-1;

		return get(planetIndex,levelIndex);
	}

        /**
         * get a level object based on planet and level index
         * @param planetIndex the index of the planet (not dimenstion) that the level is on
         * @param levelIndex which number is the level in the planet? (starts from 0)
         * @return The level to provide the player
         */
	public Level get (int planetIndex, int levelIndex) {
		// Only upper bounds are checked, so both indices must be non-negative and levels must be
		// non-null. A short row, a null row or a null entry yields null, not an exception.
		return (levels.size() > planetIndex && 
				levels.get(planetIndex) != null &&
				levels.get(planetIndex).size() > levelIndex &&
				levels.get(planetIndex).get(levelIndex) != null) ? 
						levels.get(planetIndex).get(levelIndex) : null;
	}
}
