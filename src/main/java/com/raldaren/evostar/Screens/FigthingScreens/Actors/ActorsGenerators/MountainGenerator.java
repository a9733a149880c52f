/*
 * Scatters mountain actors across the room's full pixel width above a fixed baseline. Each round
 * picks a texture and a scale when there is more than one to choose from, then wraps the sprite in
 * a scaled Image. That Image goes to a Mountain constructor together with the screen and the floor
 * offset, and the resulting object is not stored here.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Mountain;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

import java.util.Random;

public class MountainGenerator
{
	public static void GenerateLevelStart(Array<Sprite> listTextures, FightingScreen fatherScreen, int yOffset, float nSpritesPerViewport, float fMinScale, float fMaxScale, float transparency)
	{
		Random r = new Random();

		int nTextureNum = 0;
		float fScale = fMinScale;
		float y = (float) yOffset;

		// make mountains
		for (int i = 0; i < fatherScreen.m_nRoomLength * nSpritesPerViewport ; ++i)
		{
			// choose sprite
			if (listTextures.size > 1)
			{
				nTextureNum = ActorsGeneratorHelper.getRandomInt(0, listTextures.size - 1);
			}

			if (fMinScale != fMaxScale)
			{
				fScale = ActorsGeneratorHelper.getRandomFloat(fMinScale, fMaxScale);
			}

			float xMax = (float) (fatherScreen.m_nRoomLength * fatherScreen.m_nCamWidth);
			float xMin = 0;

			float x = ActorsGeneratorHelper.getRandomFloat(xMin, xMax);

			Actor actor = new Image(listTextures.get(nTextureNum));
			actor.setScale(fScale);
			
			// Adds half the scaled height to the baseline: height 200, scale 0.5 and yOffset 40
			// pass 90.
			new Mountain(actor, fatherScreen, x, y + actor.getHeight() / 2f * actor.getScaleY(), fatherScreen.m_tc.m_params.m_nFloorOffset);
		}
	}
}
