/*
 * Result mapping Long keys to Evostar users for a leaderboard.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Evostar;

import java.util.Map;

public class GetLeaderBoardResult extends PeretsResult
{
	public Map<Long, Evostar> users;
}
