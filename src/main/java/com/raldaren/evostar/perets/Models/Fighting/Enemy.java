package com.raldaren.evostar.perets.Models.Fighting;

import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.Energy;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.EnergyHelper;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Models.User.Suit;

public class Enemy
{
	public Integer xPos;
	
	public Integer yPos;
	
	public Float scale;
	
	public Double energyPercent;
	
	public Race race;
	
	public Form form;
	
	public String skin;
	
	/***
	 * this is used in case of predefined suit. Otherwise this field will be null.
	 */
	public Suit suit;

	/***
	 * When set, the enemy's energy is taken from this opponent.
	 */
	public Evostar opponent;

	/***
	 * Will be used for the AI and attributes arrangment of the enemy by percent
	 */
	public BehaviourAttributes behaviourAttributes;

	/**
	 * With an opponent set, energy comes from it and the other inputs are ignored. Otherwise
	 * behaviourAttributes must be non-null and attributesPercent a valid warriorAttributeType
	 * ordinal, or this throws.
	 */
	public Energy getEnergy(Enemy pEnemy, double totalExp)
	{
		return (opponent != null) ? new Energy(opponent) :
			EnergyHelper.GenerateWarrior(pEnemy, totalExp, EnergyHelper.warriorAttributeType.values()[behaviourAttributes.attributesPercent], suit);
	}
	
}
