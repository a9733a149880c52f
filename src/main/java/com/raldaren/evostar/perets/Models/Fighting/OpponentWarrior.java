package com.raldaren.evostar.perets.Models.Fighting;

import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Suit;

import java.util.HashMap;

/**
 * Another player's warrior: form, race, rank, trophies, resources, and suits keyed by integer.
 */
public class OpponentWarrior
{
	public String name;
	
	public Form form;

	public Race race;

	public Integer rank;
	
	public Integer trophies;
	
	public Resources resources;
	
	public HashMap<Integer, Suit> suitsNew;
	
	public String facebookName;
	
}
