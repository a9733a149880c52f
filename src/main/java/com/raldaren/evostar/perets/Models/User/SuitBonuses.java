/*
 * Holds four float bonus weights for a suit and can list them with display names. Suit multiplies
 * these weights by its level-based bonus percentage, and getSuitBonusesWithNames pairs each weight
 * with a fixed id and label.
 */
package com.raldaren.evostar.perets.Models.User;

public class SuitBonuses
{
	public Float dodge;
	public Float blastdeflect;
	public Float detection;
	public Float detectionprotection;
	
	public SuitBonuses(Float dodge,Float blastdeflect,Float detection,Float detectionprotection)
	{
		this.dodge=dodge;
		this.blastdeflect=blastdeflect;
		this.detection=detection;
		this.detectionprotection=detectionprotection;
	}
	
	public SuitBonuses copy()
	{
		return new SuitBonuses(dodge,blastdeflect,detection,detectionprotection);
	}
	
	/**
	 * Order and ids are fixed: Dodge 0, Deflect 1, Awareness 2, Stealth 3; a new array is built on
	 * each call.
	 */
	public SuitBonusWithName[] getSuitBonusesWithNames(){
	    SuitBonusWithName[] ans = new SuitBonusWithName[]{
            new SuitBonusWithName(0, "Dodge",dodge),
            new SuitBonusWithName(1, "Deflect", blastdeflect),
            new SuitBonusWithName(2,"Awareness",detection),
            new SuitBonusWithName(3,"Stealth",detectionprotection)};

        return  ans;
    }
	
	/**
	 * A non-static inner class, so each instance is created through a SuitBonuses object, as
	 * above.
	 */
	public class SuitBonusWithName{
        private String name;
        private Float bonus;
        private int id;

        public SuitBonusWithName(int id, String name,Float bonus){
            this.name = name;
            this.bonus = bonus;
            this.id = id;
        }

        public Float getBonus(){
            return  bonus;
        }

        public String getBonusName(){
            return name;
        }

        public int getId(){
            return id;
        }
    }
}
