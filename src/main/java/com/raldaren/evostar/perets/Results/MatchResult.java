/*
 * Result carrying the matched opponent as an Evostar.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Evostar;

public class MatchResult extends PeretsResult
{
	public Evostar opponent;
}
