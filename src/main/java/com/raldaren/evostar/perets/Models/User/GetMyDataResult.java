/*
 * Pairs the user's data with suit data in one server result.
 */
package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.perets.Models.SuitsData;
import com.raldaren.evostar.perets.Results.PeretsResult;

public class GetMyDataResult extends PeretsResult
{	
	public PeretsUser userData;
	public SuitsData suitsData;
}
