/*
 * Picks a scroll tier from 1 to 5 for a dimension by rolling from 1 to 10000 against that
 * dimension's cumulative percentages.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;

import java.util.HashMap;

public class ScrollChancesData extends VersionedData
{
	HashMap<Integer, ScrollChanceConfiguration> scrollByDimensions;

	public Integer getScrollByDimension(int dimension)
	{
		// Dimensions above 14 share the entry for 14, and the map must hold the clamped key.
		dimension = (dimension > 14 ? 14 : dimension);
		ScrollChanceConfiguration scrollsChances = scrollByDimensions.get(dimension);

		int random = CalcHelper.getRandomInt(1, 10000);
		int tempCursor = 1, group1Ends, group2Ends, group3Ends, group4Ends;
		
		// Each percentage becomes a width in hundredths, cut to an int; e.g. scroll1 = 20 gives
		// group1Ends = 2001, so rolls from 1 to 2000 give tier 1.
		group1Ends = tempCursor = (int)(tempCursor + scrollsChances.scroll1 * 100f);
		group2Ends = tempCursor = (int)(tempCursor + scrollsChances.scroll2 * 100f);		
		group3Ends = tempCursor = (int)(tempCursor + scrollsChances.scroll3 * 100f);
		group4Ends = tempCursor = (int)(tempCursor + scrollsChances.scroll4 * 100f);		

		// Rolls at or past group4Ends give tier 5, so tier 5 gets whatever share is left up to
		// 10000.
		return random >= group4Ends ? 5 : (random >= group3Ends && random < group4Ends) ? 4 :
			(random >= group2Ends && random < group3Ends) ? 3 :
			(random >= group1Ends && random < group2Ends) ? 2 : 1;
	}
}
