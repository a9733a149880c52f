/*
 * Result carrying a single Double named ki from a finished match.
 */
package com.raldaren.evostar.perets.Results;

public class MatchFinishResult extends PeretsResult
{
	public Double ki;
}
