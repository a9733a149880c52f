/*
 * Each tick while free to act, it flees a dead enemy. Otherwise it charges, searches if it was
 * ever hit, closes in past 1900 and then shoots, stopping at the first step that acts.
 */
package com.raldaren.evostar.Characters.AiBehaviors;

public class NewShooterBehavior extends AiBasicBehavior 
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
		
		if (isAbleAndShouldMakeMove())
		{
			if (enemyIsDead())
				flyAwayFromEnemy();
			else if (!chargeIfNeeded() && !lookForEnemyIfEverGotHit() && canDetectEnemy())
			{
				if (!getCloseToEnemy())
				{
					if (!shootKiBall())
					{
						
					}
				}
			}
		}
	}
}
