/*
 * Holds a character's combat numbers (HP, mana, movement, melee and ranged damage, ranged cost and
 * speed), derives them from invested energy, and applies hits, mana gain, detection and ki-ball
 * costs to them. create stores the owner and then calls InitStats, which must run before render or
 * any hit, because the Double fields stay null until then. Each frame, render adds mana, at the
 * faster charge rate while the owner is in CHARGE status. A ki ball first rolls for deflect and a
 * melee hit for dodge. A landed hit goes through a private GetHit, which may crit, can kill the
 * owner and credit the attacker, posts combo and critical events when the user's character struck,
 * and picks a strong or weak hit reaction.
 */
package com.raldaren.evostar.Characters.BasicCharacter;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.esotericsoftware.spine.Skeleton;
import com.raldaren.evostar.Assets.Spine.AnimationWrapper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.Energy;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.KiBall;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ComboEvent;
import com.raldaren.evostar.Utils.Bus.Events.CriticalEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Stats;

import java.util.Random;

public class CharacterAttributes
{
	// Physical attributes
	
	public Double m_MaxMana;
	public Double m_CurrentHP;
	public Double m_MaxHP;
	
	public Double m_Mana;
	public Double m_ManaChargePerSecond;
	public Double m_ManaRegeneration;
	
	public Double m_MovementSpeed;
	
	// Attack attributes
	
	public Double m_MeleeDamage;
	public float m_AttackDelay;

	
	public Double m_RangedDamage;
	public Double m_RangedCost;
	public Double m_RangedMovementSpeed;

	
	
	
	// Balance factors
	private static final float KI_TO_MANA_FACTOR = 0.2f;
	private static final float KI_TO_HP_FACTOR = 0.25f;
	private static final float MELEE_DAMAGE_FACTOR = 0.0125f;
	private static final float RANGED_DAMAGE_FACTOR = 0.01f;
	private static final float RANGED_COST_FACTOR = 0.008888889f;
	private static final float RANGED_SPEED_FACTOR = 3;
	private static final float ATTACK_DELAY = 0.3f;
	private static final float DODGE_OR_DEFLECT_CHANCE = 0.05f;

	
	private static final float DETECTION_KI_FOR_PIXEL = 5000;

	private static final float MELEE_HITS_TO_KILL = 20;
	
	private static final float RANGED_HITS_TO_KILL = 25;
	private static final float RANGED_SHOOTING_AMOUNT = 22.5f;


	private static final float MANA_CHARGE_FACTOR = 0.1f;
	private static final float MANA_REGENERATION_PER_SECOND_FACTOR = 0.002f;
	
	
	
	
	public static String TAG = "CharacterAttributes";
	
	public  Energy 	m_energy;
	Character 		m_attachedCharacter;
	Random 			rand = new Random();
	private PeretsAction firstKillAnotherCharacterListener = null;
	
	private int killCounter = 0;
	
	public CharacterAttributes( Energy exp )
	{
		m_energy = exp;
	}

	public void create( Character ownerCharacter )
	{
		m_attachedCharacter = ownerCharacter;
		InitStats();
	}
	
	/**
	 * Static form, usable without an instance. It turns a stat level into energy through
	 * CalcHelper.getTotalStatPrice, lets Energy.applyBonuses adjust that for the stat and player
	 * data, then multiplies by the stat's factor. For example, if the bonused energy for hp is
	 * 1000, the result is 1000 × 0.25 = 250. A stat outside the five listed gets factor 0 and so
	 * returns 0.
	 */
	public static Double statValueByInvestedEnergy(Stats.Stat stat, Integer level, Evostar data){
		float factor;
		
		double investedEnergy = Energy.applyBonuses(CalcHelper.getTotalStatPrice(level), stat, data);
		
		switch(stat)
		{
			case hp:
				factor = KI_TO_HP_FACTOR; break;
			case mana:
				factor = KI_TO_MANA_FACTOR; break;
			case melee:
				factor = MELEE_DAMAGE_FACTOR; break;
			case ranged:
				factor = RANGED_DAMAGE_FACTOR; break;
			case speed:
				factor = RANGED_SPEED_FACTOR; break;
			default:
				factor = 0;
		}
		
		Double gravity = null;

		Double amount = factor * investedEnergy;
		
		if (gravity != null)
			amount = amount / gravity;
		
		return amount;
	}
	
	/**
	 * Instance form that reads the raw invested energy straight from m_energy, with no level
	 * conversion and no applyBonuses step. Unlike the static form, an unlisted stat yields
	 * Double.MIN_VALUE, the smallest positive double, rather than 0.
	 */
	public Double statValueByInvestedEnergy(Stats.Stat stat){
		Double amount;
		switch(stat)
		{
			case hp:
				amount = CreateAttribute(KI_TO_HP_FACTOR, m_energy.m_hpInvest, null);
				break;
			case mana:
				amount = CreateAttribute(KI_TO_MANA_FACTOR, m_energy.m_manaInvest, null);
				break;
			case melee:
				amount = CreateAttribute(MELEE_DAMAGE_FACTOR, m_energy.m_meleeInvest, null);
				break;
			case ranged:
				amount = CreateAttribute(RANGED_DAMAGE_FACTOR, m_energy.m_rangedInvest, null);
				break;
			case speed:
				amount = CreateAttribute(RANGED_SPEED_FACTOR, m_energy.m_speedInvest, null);
				break;
			default:
				amount = Double.MIN_VALUE;
		}
		
		return amount;
	}
	
	/**
	 * Does nothing when m_energy is null, which leaves every stat null. Current HP and mana start
	 * full. Movement and ranged speeds come from CalcHelper, using the owner's screen stage index
	 * and the level implied by the invested energy. The owner must therefore already be reachable
	 * through getFatherScreen, which is why create sets m_attachedCharacter before calling this.
	 */
	public void InitStats()
	{
		if( m_energy != null )
		{	
			// Initialize hp
			
			m_MaxHP = statValueByInvestedEnergy(Stats.Stat.hp);
			m_CurrentHP = m_MaxHP;
			
			// Initialize mana
			
			m_MaxMana = statValueByInvestedEnergy(Stats.Stat.mana);
			m_Mana = m_MaxMana;
			
			// Charge and regeneration rates both scale with max mana. With 200 max mana, charging
			// gives 20 per second and normal regeneration gives 0.4 per second.
			m_ManaChargePerSecond = CreateAttribute( MANA_CHARGE_FACTOR, m_MaxMana, null);
			m_ManaRegeneration = CreateAttribute( MANA_REGENERATION_PER_SECOND_FACTOR, m_MaxMana, null);
			
			// Initialize speed
			
			m_MovementSpeed = CalcHelper.getMovementSpeed( m_attachedCharacter.getFatherScreen().m_nStageIndex, CalcHelper.getStatLevelByEnergy(m_energy.m_speedInvest).intValue() );
			
			// Initialize melee
			
			m_MeleeDamage = statValueByInvestedEnergy(Stats.Stat.melee);
			m_AttackDelay = ATTACK_DELAY;
			
			// Initialize ranged
			
			m_RangedDamage = statValueByInvestedEnergy(Stats.Stat.ranged);
			// Ranged cost scales with ranged investment, not with max mana; ShootKiBall deducts it
			// once per shot.
			m_RangedCost = CreateAttribute( RANGED_COST_FACTOR, m_energy.m_rangedInvest, null);
			m_RangedMovementSpeed = CalcHelper.getRangedMovementSpeed( m_attachedCharacter.getFatherScreen().m_nStageIndex, CalcHelper.getStatLevelByEnergy(m_energy.m_rangedInvest).intValue() );
		}
	}
	
	/**
	 * Multiplies the factor by the invested amount, and divides the product by fGravity when that
	 * is non-null. A null expInvested throws on unboxing.
	 */
	private Double CreateAttribute( float fFactor, Double expInvested, Double fGravity )
	{
		Double amount = 
						fFactor * expInvested;
		
		if( fGravity != null )
			amount = amount / fGravity;
				
		return amount;
	}
	
	/**
	 * Meant to run once per frame; a dead owner gains no mana. Both mana paths scale their
	 * per-second rate by the owner's frame delta.
	 */
	public void render()
	{
		float delta = m_attachedCharacter.GetTimeDelta();
		if( m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD )
		{
			if( m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.CHARGE )
			{
				NormalManaAdjustment( delta );
			}
			else
			{
				ChargeMana( delta );
			}
		}
	}
	
	public float ManaPercentage()
	{
		Double percentage = m_Mana / m_MaxMana;
		return percentage.floatValue();
	}
	
	/**
	 * Returns 0 when HP is below zero, because a killing hit can push m_CurrentHP under zero.
	 */
	public float HpPercentage()
	{
		Double percentage = m_CurrentHP / m_MaxHP;
		if( percentage.compareTo(0d) == -1)
			return 0;
		return percentage.floatValue();
	}
	
///////////////////////////////////////////// PRIVATE MEMBERS ///////////////////////////////////////////////////
	
	private void ChargeMana( float delta )
	{
		m_Mana = m_Mana + delta * m_ManaChargePerSecond;
		
		// Caps mana at the maximum so that a long frame cannot overshoot it.
		if( m_Mana.compareTo( m_MaxMana ) == 1 ) m_Mana = m_MaxMana;
	}
	
	private void NormalManaAdjustment( float delta )
	{
		m_Mana = m_Mana + delta * m_ManaRegeneration;
		
		if( m_Mana.compareTo( m_MaxMana ) == 1 ) m_Mana = m_MaxMana;
	}
	
	private void SlowMotionKiLoss( float delta )
	{
		
	}
	
	/**
	 * Ki-ball path. The deflect roll comes first, and only a ball that is not deflected reaches
	 * the shared damage routine, with the ball's power as the damage.
	 */
	private void GetHit( Double kiBallPower, CharacterAttributes attackerAttributes )
	{
		if( TryDeflect() )
		{
			m_attachedCharacter.Deflect();
		}
		else
		{
			GetHit( attackerAttributes, kiBallPower );
		}
	}

	/**
	 * Resolves the attacker's attributes through the character that owns the ball.
	 */
	public void GetHit( KiBall kiBall )
	{
		GetHit( kiBall.getPower(), kiBall.getAttachedCharacter().m_attrCharacter );
	}
	
	/**
	 * Melee path. A successful dodge skips both the damage and the glow effect. Otherwise the
	 * attacker's melee damage is applied and a glow is spawned at the striking limb.
	 */
	public void GetHit( CharacterAttributes attacker )
	{
		if( TryDodge() )
		{
			m_attachedCharacter.Dodge();
		}
		else 
		{
			GetHit( attacker, 
					attacker.m_MeleeDamage );
			
			addEffect(attacker);
		}
	}
	
	/**
	 * Spawns a short glow, tinted with the attacker's ki color, on the attacker's stage. The
	 * current attack is taken from Attacks at the attack index modulo 4, then matched by reference
	 * against the punch, elbow smack, kick and sucker punch animations to choose a bone. If none
	 * of them match, an empty Image is placed at the skeleton's own position.
	 */
	private void addEffect(CharacterAttributes attacker) {
		
		Image effect = new Image();
		float xPos = 0,yPos = 0;
		
		AnimationWrapper currentAttack = attacker.m_attachedCharacter.m_animCharacter.Attacks[attacker.m_attachedCharacter.m_animCharacter.m_nAttacksIndex%4];
		Skeleton skeleton = attacker.m_attachedCharacter.m_animCharacter.m_skeleton;
		
		if (currentAttack == DragonRollX.instance.m_assetsMgr.spineHelper.getAnimation(SpineAnimations.PunchAnimation, m_attachedCharacter.getCharacterAnimation().m_fScale)) {
			 effect = new Image(DragonRollX.instance.m_assetsMgr.craftSuitGlow);
			 xPos = skeleton.findSlot("B_Left Hand").getBone().getWorldX();
			 yPos = skeleton.findSlot("B_Left Hand").getBone().getWorldY();
			
		} else if (currentAttack == DragonRollX.instance.m_assetsMgr.spineHelper.getAnimation(SpineAnimations.ElbowSmackAnimation, m_attachedCharacter.getCharacterAnimation().m_fScale)) {
			effect = new Image(DragonRollX.instance.m_assetsMgr.craftSuitGlow);
			 xPos = skeleton.findSlot("B_Left Arm").getBone().getWorldX();
			 yPos = skeleton.findSlot("B_Left Arm").getBone().getWorldY();
		}
		else if (currentAttack == DragonRollX.instance.m_assetsMgr.spineHelper.getAnimation(SpineAnimations.KickAnimation, m_attachedCharacter.getCharacterAnimation().m_fScale)) {
			effect = new Image(DragonRollX.instance.m_assetsMgr.craftSuitGlow);
			 xPos = skeleton.findSlot("B_Right Foot").getBone().getWorldX();
			 yPos = skeleton.findSlot("B_Right Foot").getBone().getWorldY();
		}
		else if (currentAttack == DragonRollX.instance.m_assetsMgr.spineHelper.getAnimation(SpineAnimations.SuckerPunchAnimation, m_attachedCharacter.getCharacterAnimation().m_fScale)) {
			effect = new Image(DragonRollX.instance.m_assetsMgr.craftSuitGlow);
			 xPos = skeleton.findSlot("B_Left Hand").getBone().getWorldX();
			 yPos = skeleton.findSlot("B_Left Hand").getBone().getWorldY();
		}
		
		// Centering the origin makes the scale-up grow from the middle. Offsetting by half the
		// size puts the image center on the skeleton position plus the bone's world coordinates.
		effect.setOrigin(effect.getWidth()/2, effect.getHeight()/2);
		
		effect.setPosition(skeleton.getX() + xPos - effect.getWidth()/2,
				skeleton.getY() + yPos - effect.getHeight()/2);
		effect.setScale(.1f);
		effect.setColor(attacker.m_attachedCharacter.m_clrKiColor);
		
		// Starts fully transparent, then fades in to 0.7 alpha over 0.2 s while growing from 0.1
		// to 0.5 scale over 0.25 s. It then waits 0.1 s and removes itself from the stage.
		effect.addAction(Actions.sequence(Actions.fadeOut(0), Actions.parallel(Actions.alpha(0.7f, 0.2f),Actions.scaleBy(.4f, .4f,0.25f)) ,Actions.delay(0.1f),Actions.removeActor()));
		
		attacker.m_attachedCharacter.getStage().addActor(effect);
	}

	/**
	 * Damage routine shared by both hit paths, and ignored once the owner is dead. Only positive
	 * damage changes HP, but the floating damage text is shown for any damage that reaches a
	 * living owner.
	 */
	private void GetHit( CharacterAttributes attacker, Double damage )
	{
		if( m_attachedCharacter.m_statusCharacter.GetStatus() != CharacterStatus.ECharacterStatus.DEAD )
		{
			if( damage.compareTo(0d) == 1 )
			{
				boolean isCrit = CalcHelper.didChanceSucceed(AppConsts.getConstsData().CHANCE_TO_CRITICAL_HIT);// rolling for a critical hit,
				if(isCrit){ // if so, multiply by 1.5
					damage *= 1.5;
				}
				
				m_CurrentHP = m_CurrentHP - damage;
				
				// Death needs HP strictly below zero. The owner dies and the attacker's Kill
				// receives this character's energy level.
				if( m_CurrentHP.compareTo(0d) == -1 )
				{
					m_attachedCharacter.Die();
					attacker.Kill(m_energy.m_energyLevel);
				}
				
				// Only when the hit was landed by the user's character
				if (attacker.m_attachedCharacter instanceof UserCharacter) {
					B.post(new ComboEvent()); //updating the combo count
					if (isCrit){ // if critical strike, show it
						B.post(new CriticalEvent());
					}
				}
				
				// The threshold uses damage after the crit multiplier. Hits above 0.3% of max HP
				// trigger the full reaction and smaller ones the weak reaction: with 1000 max HP,
				// 3 damage is weak and 4 is full.
				if( m_MaxHP * 0.003f < damage )
				{
					m_attachedCharacter.GetHit();
				}
				else
				{
					m_attachedCharacter.GetWeakHit();
				}
			}
			
			// Receives the post-crit damage, so the number shown matches what was subtracted from
			// HP.
			m_attachedCharacter.getFatherScreen().m_textEffectsMgr.GetHit( m_attachedCharacter, damage );
		}
	}
	
	/**
	 * Detection succeeds when the target is within the camera width, or within a radius of
	 * awareness bonus × 5000 divided by the target's stealth bonus. For example, awareness 1
	 * against stealth 2 gives a radius of 2500.
	 */
	public boolean CanDetect( Character toDetect )
	{
		Double distance = Math.sqrt( Math.pow(toDetect.getX() - m_attachedCharacter.getX(), 2) + Math.pow(toDetect.getY() - m_attachedCharacter.getY(), 2) );
		
		return ( (m_energy.m_suit.getAwarenessBonus() * ( 1.0f / toDetect.m_attrCharacter.m_energy.m_suit.getStealthBonus() ) * DETECTION_KI_FOR_PIXEL) >= distance || distance < m_attachedCharacter.m_fatherScreen.m_nCamWidth );
	}
	
	/**
	 * Chests carry no stealth bonus, so only the detector's awareness scales the radius.
	 */
	public boolean CanDetect( Chest toDetect )
	{
		Double distance = Math.sqrt( Math.pow(toDetect.m_actor.getX() - m_attachedCharacter.getX(), 2) + Math.pow(toDetect.m_actor.getY() - m_attachedCharacter.getY(), 2) );
		
		return ( (m_energy.m_suit.getAwarenessBonus() * DETECTION_KI_FOR_PIXEL) >= distance || distance < m_attachedCharacter.m_fatherScreen.m_nCamWidth );
	}

	/**
	 * Counts kills and runs the first-kill listener only when the count reaches exactly one. Later
	 * kills never run it, and neither does a listener that is set after the first kill.
	 */
	public void Kill( Double killBaseKi )
	{
		killCounter++;
		if (firstKillAnotherCharacterListener != null && killCounter == 1){
			firstKillAnotherCharacterListener.run();
		}
	}
	
	/**
	 * Deducts the ranged cost only if mana stays at or above zero, and returns whether the shot
	 * was paid for. With 10 mana, a cost of 4 leaves 6 and returns true; a cost of 12 leaves mana
	 * unchanged and returns false.
	 */
	public boolean ShootKiBall()
	{
		boolean shot;

		Double temp = new Double(m_Mana);
		temp = temp - m_RangedCost;
		
		if( temp.compareTo( 0d ) != -1 )
		{
			m_Mana = temp;
			shot = true;
		}
		else
		{
			shot = false;
		}
		
		return shot;
	}
	
	public void dispose(){ }
	
	/**
	 * Dodge chance is 5% times the suit's dodge bonus, so a bonus of 2 gives 10%.
	 */
	public boolean TryDodge()
	{
		float random = rand.nextFloat();
		
		return ( random < ( DODGE_OR_DEFLECT_CHANCE * m_energy.m_suit.getDodgeBonus() ) );
	}
	
	/**
	 * Works the same way as TryDodge, using the suit's deflect bonus; each call makes a fresh
	 * roll.
	 */
	public boolean TryDeflect()
	{
		float random = rand.nextFloat();
		
		return ( random < ( DODGE_OR_DEFLECT_CHANCE * m_energy.m_suit.getDeflectBonus() ) );
	}

	/**
	 * Restores HP and mana to the maxima computed by InitStats.
	 */
	public void Revive()
	{
		m_CurrentHP = m_MaxHP;
		m_Mana = m_MaxMana;
	}
	
	/**
	 * Sets HP to a fraction of max instead of subtracting from it; for example, 0.4 of 500 gives
	 * 200. HP falls below zero, and reaches the death branch that credits the attacker, only for a
	 * negative fraction.
	 */
	public void applyHpPercentage( float hpPercentage, CharacterAttributes attacker )
	{
		m_CurrentHP = m_MaxHP * hpPercentage;
		
		if( m_CurrentHP.compareTo(0d) == -1 )
		{
			m_attachedCharacter.Die();
			attacker.Kill(m_energy.m_energyLevel);
		}
	}
	
	
	/**
	 * Replaces any earlier listener, logging a warning when one was already set.
	 */
	public void setFirstKillAnotherCharacterListener(PeretsAction listener){
		if (firstKillAnotherCharacterListener != null){
			L.logMessage(TAG, "Be careful, you've overriden firstKillAnotherCharacterListener");
		}
		firstKillAnotherCharacterListener = listener;
	}
}
