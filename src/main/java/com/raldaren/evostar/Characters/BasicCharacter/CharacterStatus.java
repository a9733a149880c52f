/*
 * Tracks a character's current and previous status, with how long each lasted and whether the
 * character was airborne. The owner calls render each frame to advance the timer. Once their delay
 * passes, render returns timed states (attack, ki-ball shot, hit, dodge, deflect) to normal
 * through the character's Normal method. SetStatus records the outgoing state before switching,
 * and LockStatus freezes all changes until it is unlocked.
 */
package com.raldaren.evostar.Characters.BasicCharacter;

import com.raldaren.evostar.Characters.UserCharacter;

public class CharacterStatus 
{
	// Enums
	
	public enum ECharacterStatus { NORMAL, CHARGE, FAST_FLIGHT, ATTACK, DEFLECT, DODGE, GET_HIT, CHARGE_KI_BALL, SHOOT_KI_BALL, KNOCKED_BACK, DEAD };
	
	// Attributes
	
	Character m_attachedCharacter;
	
	float m_fCurrentStatusTime = 0;
	ECharacterStatus m_CurrentStatus = ECharacterStatus.NORMAL;
	boolean m_bCurrentAirStatus = false;
	boolean m_bStatusFlag = false;
	
	float m_fPreviousStatusTime = 0;
	ECharacterStatus m_PreviousStatus = ECharacterStatus.NORMAL;
	boolean m_bPreviousAirStatus = false;
	/**
	 * Set on each switch. It stays true through the first render after that switch and clears on
	 * the next one, so callers can react once per change.
	 */
	boolean m_bDidStatusChanged = true;
	
	boolean m_bLockStatus = false;
	
	public void create( Character ownerCharacter )
	{
		m_attachedCharacter = ownerCharacter;
	}
	
	public void render()
	{
		if( m_fCurrentStatusTime != 0 )
			m_bDidStatusChanged = false;
		
		// First we update the timer
		
		m_fCurrentStatusTime = m_fCurrentStatusTime + m_attachedCharacter.GetTimeDelta();
		
		// If attacking or shooting, check whether the attack delay is over
		
		if(( m_CurrentStatus == ECharacterStatus.ATTACK || m_CurrentStatus == ECharacterStatus.SHOOT_KI_BALL ) && m_fCurrentStatusTime > m_attachedCharacter.getCharacterAttributes().m_AttackDelay )
		{
			m_attachedCharacter.Normal();
		}
		
		// Non-user characters stay stunned 1.5 times longer: with a 0.3 s attack delay, that is
		// 0.45 s instead of 0.3 s.
		float hitDelay = m_attachedCharacter instanceof UserCharacter ? m_attachedCharacter.getCharacterAttributes().m_AttackDelay : m_attachedCharacter.getCharacterAttributes().m_AttackDelay * 1.5f;
		
		if( m_CurrentStatus == ECharacterStatus.GET_HIT && m_fCurrentStatusTime > hitDelay )
		{
			m_attachedCharacter.Normal();
		}
		
		// Dodging or deflecting
		
		if(( m_CurrentStatus == ECharacterStatus.DEFLECT || m_CurrentStatus == ECharacterStatus.DODGE ) && m_fCurrentStatusTime > 0.15 )
		{
			m_attachedCharacter.Normal();
		}
	}

	public void dispose(){ }
	
	public ECharacterStatus GetStatus() { return m_CurrentStatus; }
	public boolean GetStatusFlag() { return m_bStatusFlag; }
	public void SetStatusFlag( boolean flagOn ) { m_bStatusFlag = flagOn; }
	public float GetCurrentStatusTime() { return m_fCurrentStatusTime; }
	public boolean GetAirStatus() { return m_bCurrentAirStatus; }
	
	public ECharacterStatus GetPreviousStatus() { return m_PreviousStatus; }
	public float GetPreviousStatusTime() { return m_fPreviousStatusTime; }
	
	public boolean GetStatusChanged() { return m_bDidStatusChanged; }
	
	public void SetStatus( ECharacterStatus newStatus )
	{
		SetStatus( newStatus, false, m_bCurrentAirStatus );
	}
	
	public void SetStatus( ECharacterStatus newStatus, boolean changeStatusAnyway )
	{
		SetStatus( newStatus, changeStatusAnyway, m_bCurrentAirStatus );
	}
	
	/**
	 * Ignored entirely while locked. Otherwise a change happens when the status or the air flag
	 * differs, or when it is forced; forcing the same status restarts its timer and raises the
	 * changed flag again. Every change also clears the status flag.
	 */
	public void SetStatus( ECharacterStatus newStatus, boolean changeStatusAnyway, boolean btAirStatus )
	{
		if( !m_bLockStatus )
		{
			if( newStatus != m_CurrentStatus || m_bCurrentAirStatus != btAirStatus || changeStatusAnyway )
			{
				m_PreviousStatus = m_CurrentStatus;
				m_fPreviousStatusTime = m_fCurrentStatusTime;
				m_bPreviousAirStatus = m_bCurrentAirStatus;
				
				m_bStatusFlag = false;
				m_CurrentStatus = newStatus;
				m_fCurrentStatusTime = 0;
				m_bCurrentAirStatus = btAirStatus;
				m_bDidStatusChanged = true;
			}
		}
	}
	
	public void LockStatus( boolean bLock )
	{
		m_bLockStatus = bLock;
	}
}
