/*
 * Flies in and attacks a detected enemy, and flees once that enemy is dead. Being hit stops it
 * only until m_timeWithoutAttacking exceeds twice m_AttackDelay.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

public class NewWarriorBehavior extends AiBasicBehavior 
{

	@Override
	public void Reset()
	{
		super.Reset();
	}
	
	@Override
	public void Behave()
	{
		super.Behave();	
		
		if (isAbleAndShouldMakeMove(m_timeWithoutAttacking > (m_Character.m_attrCharacter.m_AttackDelay * 2)))
		{
			if (!lookForEnemyIfEverGotHit() && canDetectEnemy())
			{
				if (enemyIsDead())
					flyAwayFromEnemy();
				else
				{
					if (!flyTowardsAndAttackEnemy())
					{
						
					}
				}
			}
		}
	}
}
