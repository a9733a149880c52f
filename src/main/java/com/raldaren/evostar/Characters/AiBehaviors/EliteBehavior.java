/*
 * While free to act, not charging and able to see the enemy, it keeps shooting until a shot fails.
 * After that, finishShooting stays set, which Reset does not clear, and each later tick unlocks
 * the AI, then dodges or else flies in to attack.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

public class EliteBehavior extends AiBasicBehavior 
{
	
	boolean m_bShoot = false;
	boolean finishShooting = false;
	
	@Override
	public void Reset()
	{
		super.Reset();
		m_bShoot = false;
	}
	
	
	@Override
	public void Behave()
	{
		super.Behave();
		
		if (isAbleAndShouldMakeMove() && !chargeIfSafeAndNeeded() && canDetectEnemy())
		{
			if (finishShooting || !shootKiBallEliteAI() || !shootKiBall())
			{
				finishShooting = true;
				m_bIsLocked = false;
			
				if (!dodgeKiBallIfNearEnemy())
				{
					if (!flyTowardsAndAttackEnemy())
					{
						
					}
				}
			}
		}
	}
	
	
}
