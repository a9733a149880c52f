/*
 * Holds, per race, a fractional bonus for each of the five stats, built once in a lazily created
 * shared instance. Each listed race puts RACE_TOTAL_BONUS on a single stat and 0 on the rest, and
 * Energy multiplies stats by 1 plus these values.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.User.Stats;

import java.util.HashMap;

public class RaceBonuses {
	
public HashMap<Race,  HashMap<Stats.Stat,Float>>	bonuses;
	
	private static RaceBonuses instance = null;
	private RaceBonuses () {
		bonuses = new HashMap<Race,  HashMap<Stats.Stat,Float>>();
		InitiateRaceBonuses(Race.Peretian, 1,0,0,0,0);
		InitiateRaceBonuses(Race.Yevgenian, 0,0,0,1,0);
		InitiateRaceBonuses(Race.Leshem, 0,0,0,0,1);
		InitiateRaceBonuses(Race.Drorian, 0,1,0,0,0);
		
	}
	/**
	 * The five weights scale RACE_TOTAL_BONUS, which is read once here, so later changes to that
	 * constant are not seen by the cached instance.
	 */
	private void InitiateRaceBonuses(Race race,float hp,float mana,float speed,float melee,float ranged) {
			HashMap<Stats.Stat, Float> raceBonuses = new HashMap<Stats.Stat, Float>();
			double totalRaceBonus = AppConsts.getConstsData().RACE_TOTAL_BONUS;
			raceBonuses.put(Stats.Stat.hp,(float) (hp*totalRaceBonus));
			raceBonuses.put(Stats.Stat.mana,(float) (mana * totalRaceBonus));
			raceBonuses.put(Stats.Stat.speed,(float) (speed * totalRaceBonus));
			raceBonuses.put(Stats.Stat.melee,(float) (melee * totalRaceBonus));
			raceBonuses.put(Stats.Stat.ranged,(float) (ranged * totalRaceBonus));
		bonuses.put(race,raceBonuses);
	
	};
	
	
	public static RaceBonuses instance (){
		if(instance == null){
			instance = new RaceBonuses();
		}
		return instance;
	}
	
	
	/**
	 * Returns 0 for a race or stat missing from the map, including a null race, so the caller's
	 * factor becomes 1.
	 */
	public static float getStatBonus(Race race,Stats.Stat stat){
		HashMap<Stats.Stat,Float> hashBonus= instance().bonuses.get(race);
		if(hashBonus != null){
			Float res = hashBonus.get(stat);
			return res != null ? res:0;
		}
		else{
			return 0;
		}
		
	}

}
