/*
 * Holds the state that AI behaviors share, plus building-block actions that subclasses chain
 * inside Behave. Each tick, Behave advances m_Time, and UpdateVars snapshots status, distance, HP
 * and mana so every action decides from the same values. Most actions return whether they issued a
 * command, so a caller can stop at the first one that acts. SetCharacter must run before Behave,
 * because UpdateVars reads the characters without null checks.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

import com.badlogic.gdx.math.Vector2;
import com.raldaren.evostar.Characters.AiCharacter;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

/**
 * this class will contain data need to act and many function that make stuff.
 * 
 */
public class AiBasicBehavior
{
	// Members
	AiCharacter				m_Character;
	com.raldaren.evostar.Characters.BasicCharacter.Character	m_ScreenMainCharacter;
	FightingScreen			m_fatherScreen;

	/**
	 * Grows by the character's time delta while all three references are set. Subclasses compare
	 * it against thresholds and reset it to pace their actions.
	 */
	float					m_Time	= 0;
	/**
	 * Grows on every UpdateVars call and returns to 0 only when an attack or a successful shot is
	 * issued.
	 */
	public float			m_timeWithoutAttacking = 0;

	protected float			m_fCurrentHPPercent;					// C hp %
	protected float			m_fCurrentManaPercent;					// C sp %

	protected com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus	m_eStatus;		// C character status

	protected float			m_distanceFromEnemy;
	protected com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus	m_eEnemyStatus;	// my enemy status
	protected boolean		bStartedShooing	= false;

	/**
	 * Becomes true the first time GET_HIT or DEFLECT is seen, and Reset does not clear it.
	 */
	protected boolean		m_bWasEverHit	= false;
	protected boolean		m_bIsLocked		= false;

	public void Behave()
	{
		if (m_Character != null && m_fatherScreen != null && m_ScreenMainCharacter != null)
		{
			m_Time += m_Character.GetTimeDelta();
		}

		UpdateVars();

		// See if we were ever hit
		if (m_eStatus == CharacterStatus.ECharacterStatus.GET_HIT || m_eStatus == CharacterStatus.ECharacterStatus.DEFLECT)
			m_bWasEverHit = true;
	}

	public void SetCharacter(AiCharacter character)
	{
		m_Character = character;
		m_fatherScreen = m_Character.getFatherScreen();
		m_ScreenMainCharacter = m_Character.getFatherScreen().GetMainCharacter();
	}

	public void UpdateVars()
	{
		m_eStatus = m_Character.GetCharacterStatus().GetStatus();
		m_eEnemyStatus  = m_ScreenMainCharacter.GetCharacterStatus().GetStatus();
		m_distanceFromEnemy = (float) Math.sqrt(Math.pow(m_Character.getX() - m_ScreenMainCharacter.getX(), 2) + Math.pow(m_Character.getY() - m_ScreenMainCharacter.getY(), 2));
		m_fCurrentHPPercent = m_Character.getCharacterAttributes().HpPercentage();
		m_fCurrentManaPercent = m_Character.getCharacterAttributes().ManaPercentage();
		m_timeWithoutAttacking += m_Character.GetTimeDelta();
	}

	public boolean isAbleAndShouldMakeMove()
	{
		return isAbleAndShouldMakeMove(false);
	}

	/**
	 * True unless the character is attacking, shooting, deflecting or dodging. GET_HIT also blocks
	 * action unless generalCondition is true, so a caller can let the AI act while it is being
	 * hit.
	 */
	public boolean isAbleAndShouldMakeMove(boolean generalCondition)
	{
		return (m_eStatus != CharacterStatus.ECharacterStatus.GET_HIT || generalCondition)
				&&  m_eStatus != CharacterStatus.ECharacterStatus.ATTACK 
				&& m_eStatus != CharacterStatus.ECharacterStatus.SHOOT_KI_BALL 
				&& m_eStatus != CharacterStatus.ECharacterStatus.DEFLECT
				&& m_eStatus != CharacterStatus.ECharacterStatus.DODGE;
				
	}
	
	public boolean canDetectEnemy()
	{
		return m_Character.getCharacterAttributes().CanDetect(m_ScreenMainCharacter);
	}
	
	public void flyAwayFromEnemy()
	{
		if (m_distanceFromEnemy < 3000)
		{
			// Steps 100 away from the enemy's half of the room, which is half of m_nRoomLength
			// times m_nCamWidth. For example, a length of 3 and a width of 800 give 1200, so an
			// enemy at x 1500 sends the AI left. Beyond a distance of 3000 it stops instead.
			if (m_ScreenMainCharacter.getX() > m_fatherScreen.m_nRoomLength * m_fatherScreen.m_nCamWidth / 2)
			{
				m_Character.StartMoving(new Vector2(m_Character.getX() - 100, m_Character.getY()));
			}
			else
				m_Character.StartMoving(new Vector2(m_Character.getX() + 100, m_Character.getY()));
		}
		else
		{
			m_Character.StopMove();
		}
	}
	
	public void Reset()
	{
		m_Time = 0;
		bStartedShooing = false;
		m_bIsLocked = false;
	}
	
	public boolean isInMiddleOfMove()
	{
		// True while no successful shot holds the lock, so the charge, dodge, approach and attack
		// actions run only when unlocked.
		return !m_bIsLocked;
	}
	
	public boolean chargeIfNeeded()
	{
		boolean made = false;

		// Tops mana up whenever it is under 90%, so a shooter with 85% mana charges even though
		// canShot would pass.
		if (isInMiddleOfMove() && m_fCurrentManaPercent < 0.9f)
		{
			m_Character.GetCharacterStatus().SetStatus(CharacterStatus.ECharacterStatus.CHARGE);
			made =  true;
		}
		
		return made;
	}
	
	public boolean chargeIfSafeAndNeeded()
	{
		boolean made = false;

		// Unlike chargeIfNeeded, this charges only when the enemy is more than 7000 away.
		if (isInMiddleOfMove() && m_fCurrentManaPercent < 1f && m_distanceFromEnemy > 7000)
		{
			m_Character.GetCharacterStatus().SetStatus(CharacterStatus.ECharacterStatus.CHARGE);
			made =  true;
		}
		
		return made;
	}

	public boolean chargeIfAndNeeded()
	{
		boolean made = false;

		// Also charges at a high percentage if the current mana cannot pay m_RangedCost, for
		// example 40 mana against a cost of 50.
		if (isInMiddleOfMove() && (m_fCurrentManaPercent < 0.05f || m_Character.getCharacterAttributes().m_RangedCost > m_Character.getCharacterAttributes().m_Mana))
		{
			m_Character.GetCharacterStatus().SetStatus(CharacterStatus.ECharacterStatus.CHARGE);
			made = true;
		}
		
		return made;
	}
	
	public boolean lookForEnemyIfEverGotHit()
	{
		boolean made = false;
		
		if (m_bWasEverHit && !canDetectEnemy())
		{
			// Searches by moving 100 in the facing direction, leftward when flipped, at a fixed
			// height of 400. This action does not check the lock.
			m_Character.StartMoving(new Vector2(m_Character.getFlipX() ? m_Character.getX() - 100 : m_Character.getX() + 100, 400));
			made = true;
		}	
		
		return made;
	}
	
	
	public boolean dodgeKiBallIfNearEnemy()
	{
		boolean made = false;
		
		// Escapes an incoming ki ball by flying straight up, but only when the enemy is shooting
		// from between 200 and 2000 away.
		if (isInMiddleOfMove() && m_distanceFromEnemy < 2000 && m_distanceFromEnemy > 200 && m_eEnemyStatus == CharacterStatus.ECharacterStatus.SHOOT_KI_BALL)
		{
			m_Character.StartMoving(new Vector2(m_Character.getX(), 10000));		
			made = true;
		}
		
		return made;
	}
	
	
	public boolean flyTowardsAndAttackEnemy()
	{
		boolean made = false;
		
		if (isInMiddleOfMove())
		{
			// No contacts yet - fly towards the enemy
			if (m_Character.GetContacts().size == 0)
			{
				m_Character.StartMoving(new Vector2(m_ScreenMainCharacter.getX(), m_ScreenMainCharacter.getY()));
				made = true;
			}
			else
			{
				// Once contact is made, it attacks unless the enemy is dead; a dead enemy in
				// contact leaves made false.
				if (m_eEnemyStatus != CharacterStatus.ECharacterStatus.DEAD)
				{
					m_timeWithoutAttacking = 0;
					m_Character.TryToAttack(m_ScreenMainCharacter);
					made = true;
				}
			}
		}
			
		return made;
	}
	
	
	public boolean getCloseToEnemy()
	{
		boolean made = false;
		
		// Closes in only beyond 1900, so a shooter that calls this before shootKiBall fires from
		// 1900 or nearer.
		if (isInMiddleOfMove() && m_distanceFromEnemy > 1900)
		{
			made = true;
			m_Character.StartMoving(new Vector2(m_ScreenMainCharacter.getX(), m_ScreenMainCharacter.getY()));
		}
			
		return made;
	}
	
		
	public boolean canShot()
	{
		return (m_fCurrentManaPercent > 0.2f);
	}
	
	public boolean shootKiBall()
	{
		// Stops any movement, then fires at the enemy's center. A non-null ball sets the lock and
		// zeroes m_timeWithoutAttacking, while a null one clears the lock.
		if (m_Character.m_bIsMoving)
			m_Character.StopMove();

		bStartedShooing = (m_Character.ShootKiBall(new Vector2(m_ScreenMainCharacter.GetCenterX(), m_ScreenMainCharacter.GetCenterY())) != null);
		
		m_bIsLocked = bStartedShooing;
		m_timeWithoutAttacking = m_bIsLocked ? 0 : m_timeWithoutAttacking;

		return m_bIsLocked;
	}

	public boolean shootKiBallEliteAI()
	{
		if (m_Character.m_bIsMoving)
			m_Character.StopMove();

		bStartedShooing = (m_Character.ShootKiBall(new Vector2(m_ScreenMainCharacter.GetCenterX(), m_ScreenMainCharacter.GetCenterY())) != null);
		m_bIsLocked = bStartedShooing;
		m_timeWithoutAttacking = m_bIsLocked ? 0 : m_timeWithoutAttacking;

		return m_bIsLocked;
	}
	
	
	public boolean shootKiBallIfCloseToEnemyAndAboutToDie()
	{
		final double ANOTHER_ONE_CRITICAL_HP_LIMIT 	= 0.17;
		final float ANOTHER_ONE_CRITICAL_DISTANCE	= 3000f;
		
		boolean made = false;
		
		// Shoots only with HP under 17% and the enemy closer than 3000. For example, 0.15 HP at
		// 2500 fires, while 0.15 HP at 3500 does not fire and clears bStartedShooing.
		if ((m_fCurrentHPPercent < ANOTHER_ONE_CRITICAL_HP_LIMIT && m_distanceFromEnemy < ANOTHER_ONE_CRITICAL_DISTANCE))
		{
			if (m_Character.m_bIsMoving)
				m_Character.StopMove();

			bStartedShooing = (m_Character.ShootKiBall(new Vector2(m_ScreenMainCharacter.GetCenterX(), m_ScreenMainCharacter.GetCenterY())) != null);
	
			
			m_bIsLocked = bStartedShooing;
			m_timeWithoutAttacking = m_bIsLocked ? 0 : m_timeWithoutAttacking;
			made = m_bIsLocked;
		}
		else
		{
			bStartedShooing = false;
		}
		
		return made;
	}
	
	public boolean enemyIsDead()
	{
		return m_eEnemyStatus == CharacterStatus.ECharacterStatus.DEAD;
	}
}
