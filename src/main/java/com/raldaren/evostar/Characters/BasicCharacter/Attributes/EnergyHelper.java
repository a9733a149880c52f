/*
 * Builds enemy Energy objects from named stat presets, each a fixed split of the energy level over
 * hp, mana, speed, melee and ranged.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.User.Suit;

public class EnergyHelper {
	
	
	
	/**
	 * Presets read by GenerateWarrior; their order here plays no part in which split is chosen.
	 */
	public static enum warriorAttributeType{
		Balanced,
		MeleeBalanced,
		MeleeDamage,
		MeleeTank,
		RangedBalanced,
		RangedDamage,
		RangedMana,
		MeleeSpeedy,
		RangedSpeedy
	}
	
	
	/**
	 * Fractions go in the order hp, mana, speed, melee, ranged, and every preset sums to 1, so
	 * before race factors the five stats add up to energyLevel; MeleeTank at 1000 gives 400, 100,
	 * 200, 200 and 100. A null warriorType matches no branch and falls through to the balanced
	 * split.
	 */
	public static Energy GenerateWarrior(Enemy enemy,Double energyLevel,warriorAttributeType warriorType,Suit suit) {
		return warriorType == warriorAttributeType.Balanced ? new Energy(enemy,energyLevel, 0.2f, 0.2f, 0.2f, 0.2f , 0.2f, suit) : 
			warriorType == warriorAttributeType.MeleeBalanced ? new Energy(enemy,energyLevel, 0.3f, 0.1f, 0.2f, 0.3f , 0.1f, suit) :
			warriorType == warriorAttributeType.MeleeDamage ? new Energy(enemy,energyLevel, 0.2f, 0.1f, 0.2f, 0.4f , 0.1f, suit) :
			warriorType == warriorAttributeType.MeleeTank ? new Energy(enemy,energyLevel, 0.4f, 0.1f, 0.2f, 0.2f , 0.1f, suit) :
			warriorType == warriorAttributeType.RangedBalanced ? new Energy(enemy,energyLevel, 0.1f, 0.3f, 0.2f, 0.1f , 0.3f, suit) :
			warriorType == warriorAttributeType.RangedDamage ? new Energy(enemy,energyLevel, 0.1f, 0.2f, 0.2f, 0.1f , 0.4f, suit) :
			warriorType == warriorAttributeType.RangedMana ? new Energy(enemy,energyLevel, 0.1f, 0.4f, 0.2f, 0.1f , 0.2f, suit) :
			warriorType == warriorAttributeType.MeleeSpeedy ? new Energy(enemy,energyLevel, 0.2f, 0.1f, 0.4f, 0.2f , 0.1f, suit) :
			warriorType == warriorAttributeType.RangedSpeedy ? new Energy(enemy,energyLevel, 0.1f, 0.2f, 0.4f, 0.1f , 0.2f, suit) :
			new Energy(enemy,energyLevel, 0.2f, 0.2f, 0.2f, 0.2f , 0.2f, suit);
		
		
	}

}
