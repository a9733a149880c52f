/*
 * Spawns a random number of rock bodies inside a rectangle. Each rock gets a random position,
 * velocity, scale and sprite, the sprite taken from the screen's rock sprites. Each Image is
 * forced to a fixed 12.5 by 12.5 size, then scaled, and passed with its angle and velocity to a
 * Rock constructor.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Rock;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

import java.util.Random;

/**
 * Helpers to create rocks
 */

public class RocksGenerators
{
	
	public static void GenerateRocks(FightingScreen fatherScreen, float xMin, float xMax, float yMin, float yMax, float xMinVelocity, float xMaxVelocity, float yMinVelocity,
			float yMaxVelocity, int nMinNumOfRocks, int nMaxNumOfRocks, float fMinScale, float fMaxScale, boolean bRandomizeAngle)
	{
		Random r = new Random();

		// The list needs at least one sprite, since an index from 0 to size - 1 is drawn from it
		// for every rock.
		Array<Sprite> listSprites = fatherScreen.GetRocksSprites();

		// Every rock is created with this angle, drawn per rock when bRandomizeAngle is set.
		float angle = 0;
		
		float actorSize = 12.5f;
		float halfSize = actorSize / 2.0f;

		// Inclusive on both ends; equal bounds give exactly that many rocks.
		float numOfRocks = ActorsGeneratorHelper.getRandomInt(nMinNumOfRocks, nMaxNumOfRocks);

		for (int i = 0; i < numOfRocks; ++i)
		{
			float x = ActorsGeneratorHelper.getRandomFloat(xMin, xMax);
			float y = ActorsGeneratorHelper.getRandomFloat(yMin, yMax);

			float xVel = ActorsGeneratorHelper.getRandomFloat(xMinVelocity, xMaxVelocity);
			float yVel = ActorsGeneratorHelper.getRandomFloat(yMinVelocity, yMaxVelocity);

			float fScale = ActorsGeneratorHelper.getRandomFloat(fMinScale, fMaxScale);

			// Multiplying by MathUtils.PI2 yields an angle in radians within [0, 2π).
			if (bRandomizeAngle)
				angle = r.nextFloat() * MathUtils.PI2;

			Sprite spriteToAdd = listSprites.get(ActorsGeneratorHelper.getRandomInt(0, listSprites.size - 1));

			Image actor = new Image(spriteToAdd);
			
			// The base size ignores the texture's own dimensions, so fScale alone sets the final
			// size: scale 2 gives 25 units.
			actor.setSize(actorSize, actorSize);
			actor.setScale(fScale);

			new Rock(actor, fatherScreen, x, y, angle, xVel, yVel);
		}
	}
}
