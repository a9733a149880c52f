package com.raldaren.evostar.perets.Models.Fighting;

import com.raldaren.evostar.perets.Models.User.Evostar;

/**
 * Another player's warrior: the part of that player's Evostar the server sends (form, race, rank,
 * trophies, resources, and suits keyed by integer), and the name on Facebook.
 */
public class OpponentWarrior extends Evostar
{
	public String facebookName;
	
}
