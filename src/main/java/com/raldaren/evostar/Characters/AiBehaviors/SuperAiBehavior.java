/*
 * Runs the base behavior, then may make one move, passing whether idle time exceeds twice the
 * attack delay: flee a dead enemy, or try the steps below in turn.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

public class SuperAiBehavior extends AiBasicBehavior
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

		if(isAbleAndShouldMakeMove(m_timeWithoutAttacking > m_Character.m_attrCharacter.m_AttackDelay * 2))
		{
			if(enemyIsDead())
			{
				flyAwayFromEnemy();
			}
			else if(!(isAbleToTransform() && transform()) && (canDetectEnemy() || m_bWasEverHit) && !getCloseToEnemy() && !(canShootKiBall() && shootKiBall()))
			{
				flyTowardsAndAttackEnemySuper();
			}
		}
	}
}
