package com.raldaren.evostar.perets.Models.Fighting;

import com.raldaren.evostar.perets.Results.PeretsResult;

/**
 * Pairs an _id with that opponent's warrior data.
 */
public class OpponentIdentificationModel extends PeretsResult
{
	public String _id;
	public OpponentWarrior evostar;
	/**
	 * In a tournament's list: the place in it, and the trophies its Facebook friends add
	 */
	public Long tournamentRank;
	public Long trophiesFromFriends;
}
