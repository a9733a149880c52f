/*
 * Holds ten float factors for character stats, with a zero constructor, a full constructor and
 * copy. Both constructors go through initiateStatsFactor, so a new factor has to be added there,
 * to the full constructor and to copy.
 */
package com.raldaren.evostar.perets.Models.User;

public class StatsFactors
{
	public Float hp;
	public Float mana;
	public Float damage;
	public Float speed;
	public Float dodge;
	public Float blastpower;
	public Float blastspeed;
	public Float blastdeflect;
	public Float detection;
	public Float detectionprotection;
	
	public StatsFactors()
	{
		// Starts every factor at 0.0f rather than null, so arithmetic on a fresh instance does not
		// unbox a null.
		initiateStatsFactor(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f);
	}
	
	public StatsFactors(Float hp,Float mana,Float damage,Float speed,Float dodge,Float blastpower,Float blastspeed,Float blastdeflect,Float detection,Float detectionprotection)
	{
		initiateStatsFactor(hp,mana,damage,speed,dodge,blastpower,blastspeed,blastdeflect,detection,detectionprotection);
	}
	
	/**
	 * Float is immutable, so the new instance can have its fields reassigned without affecting
	 * this one.
	 */
	public StatsFactors copy()
	{
		return new StatsFactors(hp,mana,damage,speed,dodge,blastpower,blastspeed,blastdeflect,detection,detectionprotection);
	}
	
	private void initiateStatsFactor(Float hp,Float mana,Float damage,Float speed,Float dodge,Float blastpower,Float blastspeed,Float blastdeflect,Float detection,Float detectionprotection)
	{
		this.hp=hp;
		this.mana=mana;
		this.damage=damage;
		this.speed=speed;
		this.dodge=dodge;
		this.blastpower=blastpower;
		this.blastspeed=blastspeed;
		this.blastdeflect=blastdeflect;
		this.detection=detection;
		this.detectionprotection=detectionprotection;
	}
}
