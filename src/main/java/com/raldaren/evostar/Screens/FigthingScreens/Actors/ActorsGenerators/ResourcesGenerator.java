/*
 * Spawns collectible resource actors, either scattered at random inside a rectangle or bursting
 * from a chest's position. Each ResourceBox2dActor receives a delay that grows with its order, so
 * the spawns appear staggered rather than all at once.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators;

import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.ResourceBox2dActor;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

import java.util.Random;

public class ResourcesGenerator
{
	public static void GenerateResource(FightingScreen fatherScreen, ResourcesHelper.ResourceType type, float xMin, float xMax, float yMin, float yMax, int nMinNum, int nMaxNum, double minValue, double maxValue,
			float fMinScale, float fMaxScale)
	{
		Random r = new Random();

		// Both bounds are inclusive because getRandomInt rounds.
		float num = ActorsGeneratorHelper.getRandomInt(nMinNum, nMaxNum);

		for (int i = 0; i < num; ++i)
		{
			float x = ActorsGeneratorHelper.getRandomFloat(xMin, xMax);
			float y = ActorsGeneratorHelper.getRandomFloat(yMin, yMax);
			float fScale = ActorsGeneratorHelper.getRandomFloat(fMinScale, fMaxScale);

			double value = ActorsGeneratorHelper.getRandomDouble(minValue, maxValue);

			float fSize = 12.5f;
			
			float f = fSize  / 2;
						
			// Delay grows 0.14 per item: the third resource (i = 2) waits 0.28.
			ResourceBox2dActor resource = new ResourceBox2dActor(type, fatherScreen, x, y, value, ((float)i) * 0.14f);
		}
	}

	public static void GenerateResourcesFromChests(Chest chest, FightingScreen fatherScreen)
	{
		// The delay accumulates across every resource in the chest, so all pieces of every type
		// form one sequence spaced 0.1 apart.
		float delay = 0;
		for (int i = 0; i < chest.m_resources.size(); i++)
		{
			Resource resource = chest.m_resources.get(i);
			final float MAX_NUM = 10;

			// Caps the piece count at 10 and gives each piece the value divided by the count,
			// rounded up: value 25 gives 10 pieces of 3 (30 in total), value 4 gives 4 pieces of
			// 1, and value 0 gives no pieces.
			double num = resource.value > MAX_NUM ? MAX_NUM : resource.value;

			double value = Math.ceil(resource.value / num);

			// A fractional count rounds up here: num 2.5 runs j = 0, 1 and 2.
			for (int j = 0; j < num; j++)
			{
				ResourceBox2dActor resourceBox2d = new ResourceBox2dActor(resource.type, fatherScreen, chest.m_actor.getX(), chest.m_actor.getY(), value, delay);

				delay += 0.1f;
			}
		}
	}
}
