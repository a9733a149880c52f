package com.raldaren.evostar.perets.Models.Fighting;

/**
 * Pairs an _id with that opponent's warrior data.
 */
public class OpponentIdentificationModel
{
	public String _id;
	public OpponentWarrior evostar;
}
