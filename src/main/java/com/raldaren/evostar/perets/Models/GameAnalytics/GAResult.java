/*
 * Server result that adds only a status string to the PeretsResult fields.
 */
package com.raldaren.evostar.perets.Models.GameAnalytics;

import com.raldaren.evostar.perets.Results.PeretsResult;

public class GAResult extends PeretsResult
{
	public String status;
}
