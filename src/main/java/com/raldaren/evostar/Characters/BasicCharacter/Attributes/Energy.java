/*
 * Splits a character's energy over hp, mana, speed, melee and ranged and totals it. The enemy
 * constructor divides a given level by fractions, while the user constructor starts from each
 * stat's total price and applies the transformation factor. Both then keep a suit, apply race
 * factors and sum last, so m_energyLevel includes every bonus.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitBonuses;

/**
 * Class that represents the total energy of a character. 
 */

public class Energy {
	
	static final int NUM_OF_ATTRIBUTES = 10;
			
	public Double	m_hpInvest;
	public Double m_manaInvest;
	public Double m_speedInvest;
	public Double m_meleeInvest;
	public Double m_rangedInvest;
	/**
	 * Can exceed the requested enemy level once a race factor is above 1.
	 */
	public Double m_energyLevel;
	public Suit m_suit;
	
	private final double MINIMUM_KI_INVEST = 0;
	
	
	
	public Energy (Enemy enemy, Double energyLevel, float hpPercent, float manaPercent, float speedPercent, float meleePercent , float rangedPercent, Suit suit ) 
	{
		// Balanced at 100 gives about 20 per stat, and a hp race bonus b lifts the total to about
		// 100 + 20b.
		Double m_EnergyToInvest = energyLevel + MINIMUM_KI_INVEST;
		m_hpInvest = hpPercent * m_EnergyToInvest;
		m_manaInvest = manaPercent  * m_EnergyToInvest;
		m_speedInvest = speedPercent  * m_EnergyToInvest;
		m_meleeInvest = meleePercent  * m_EnergyToInvest;
		m_rangedInvest = rangedPercent * m_EnergyToInvest;
		applySuitBonus(suit);
		applyRaceBonus(enemy.race);
		sumAllInvestedEnergyWithBonuses();
		
	}
	public Energy(Evostar user)
	{
		m_hpInvest = MINIMUM_KI_INVEST + CalcHelper.getTotalStatPrice(user.stats.hp);
		m_manaInvest = MINIMUM_KI_INVEST + CalcHelper.getTotalStatPrice(user.stats.mana);
		m_speedInvest = MINIMUM_KI_INVEST + CalcHelper.getTotalStatPrice(user.stats.speed);
		m_meleeInvest = MINIMUM_KI_INVEST + CalcHelper.getTotalStatPrice(user.stats.melee);
		m_rangedInvest= MINIMUM_KI_INVEST + CalcHelper.getTotalStatPrice(user.stats.ranged);
		applyFormBonus(user.form.transformationLevel);
		Suit mySuit = user.getSelectedSuit();
		applySuitBonus(mySuit);
		applyRaceBonus(user.race);
		sumAllInvestedEnergyWithBonuses();
	}
	
	private void sumAllInvestedEnergyWithBonuses() 
	{
		m_energyLevel = m_hpInvest + m_manaInvest +m_speedInvest + m_meleeInvest + m_rangedInvest;
	}
	
	
	
	/**
	 * Level 1 gives factor 1; with TRANSFORMATION_BONUS at 0.5, level 3 gives 2 and doubles every
	 * stat.
	 */
	private void applyFormBonus(Integer transformationLevel)
	{
		double bonus = 1.0f + AppConsts.getConstsData().TRANSFORMATION_BONUS * (transformationLevel - 1);
		m_hpInvest *= bonus;
		m_manaInvest *= bonus;
		m_speedInvest *= bonus;
		m_meleeInvest *= bonus;
		m_rangedInvest *= bonus;
	}
	
	/**
	 * Changes no stat; it stores a copy, or an empty zero-valued suit for null, so m_suit is set
	 * either way.
	 */
	private void applySuitBonus(Suit suit)
	{
		if (suit != null)
			m_suit = suit.copy();
		else
		{
			m_suit = new Suit("", "", 0, 0, 0.0, "", new SuitBonuses(0.0f, 0.0f, 0.0f, 0.0f));
		}
		
		
	} 
	
	
	/**
	 * Multiplies in place, so repeated calls compound, and leaves m_energyLevel as it was; an
	 * unmapped race gets factor 1.
	 */
	public void applyRaceBonus(Race race) {
		m_hpInvest*=  (1 + RaceBonuses.getStatBonus(race,Stats.Stat.hp));
		m_manaInvest *=  (1 +RaceBonuses.getStatBonus(race,Stats.Stat.mana));
		m_speedInvest *=  (1 + RaceBonuses.getStatBonus(race,Stats.Stat.speed));
		m_meleeInvest *=  (1 +RaceBonuses.getStatBonus(race,Stats.Stat.melee));
		m_rangedInvest*=  (1 +RaceBonuses.getStatBonus(race,Stats.Stat.ranged));
	}
	
	
	
	/**
	 * Uses the same race and form factors as the user constructor, for one price and without a
	 * suit.
	 */
	public static double applyBonuses(double rawPrice,Stats.Stat stat,Evostar data){
		double raceAttack = 1+RaceBonuses.getStatBonus(data.race, stat);
		double transform = AppConsts.getConstsData().TRANSFORMATION_BONUS * (data.form.transformationLevel - 1) + 1.0f;
		return rawPrice*raceAttack*transform;
	}
	
	
	
	
	

}
