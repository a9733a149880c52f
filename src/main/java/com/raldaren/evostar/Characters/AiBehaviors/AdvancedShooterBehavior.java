/*
 * Drives a timed charge, approach and shoot cycle on top of the shared updates. The charge state
 * sets CHARGE every tick. Once m_Time passes 5, it shoots if the enemy is within 20 units and
 * otherwise approaches. Approaching re-aims at the enemy every 5 and rechecks the distance.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

import com.badlogic.gdx.math.Vector2;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;

public class AdvancedShooterBehavior extends AiBasicBehavior
{
	boolean	m_bShoot		= false;
	boolean	m_bGetCloser	= false;

	@Override
	public void Behave()
	{
		super.Behave();

		// Logic
		if (m_bShoot)
		{
			m_bGetCloser = false;

			float s = 0.5f;
			if (m_Time > s)
			{
				// Aims 60 above the enemy's position. A null result means no ball was fired and
				// clears m_bShoot; m_bGetCloser was cleared too, so the next tick falls back to
				// charging.
				m_bShoot = (m_Character.ShootKiBall(new Vector2(m_ScreenMainCharacter.getX(), m_ScreenMainCharacter.getY() + 60)) != null);
				m_Time = 0;
			}
		}
		else if (m_bGetCloser)
		{
			if (m_Time > 5)
			{
				m_Character.StartMoving(new Vector2(m_ScreenMainCharacter.getX(), m_ScreenMainCharacter.getY()));
				m_Time = 0;

				float distance = (float) Math.sqrt(Math.pow(m_Character.getX() - m_ScreenMainCharacter.getX(), 2) + Math.pow(m_Character.getY() - m_ScreenMainCharacter.getY(), 2));

				if (distance < 20)
					m_bShoot = true;
			}
		}
		else
		{
			m_Character.GetCharacterStatus().SetStatus(com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus.CHARGE);

			if (m_Time > 5)
			{
				float distance = (float) Math.sqrt(Math.pow(m_Character.getX() - m_ScreenMainCharacter.getX(), 2) + Math.pow(m_Character.getY() - m_ScreenMainCharacter.getY(), 2));

				if (distance < 20)
					m_bShoot = true;
				else
					m_bGetCloser = true;
			}
		}
	}
}
