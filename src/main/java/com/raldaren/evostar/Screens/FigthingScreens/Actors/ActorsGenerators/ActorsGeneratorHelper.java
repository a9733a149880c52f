/*
 * Builds background decoration for a FightingScreen stage. It can lay one texture out as a tiled
 * row, or scatter randomized parallax sprites in layers. For each parallax actor it picks a random
 * texture, parallax, x and y, and derives scale and alpha linearly from the parallax. It then
 * sorts the actors by ascending parallax and adds them to the stage in that order. The random
 * helpers share one static Random and are also called by the other generators.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ParallaxActor;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.SmartSpriteUseActor;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Random;

public class ActorsGeneratorHelper
{
	/**
	 * One generator shared by every random helper below, and through them by every caller.
	 */
	private static Random m_rand = new Random();

	/**
	 * One Sprite is shared by all tiles; this is possible because each SmartSpriteUseActor pushes
	 * its own position onto the sprite just before drawing. Tile i sits at i times the sprite
	 * width, so the tiles touch: width 64 and room length 3 give x values 0, 64 and 128.
	 */
	public static void GenerateSequentialGroup(TextureRegion texture, FightingScreen fatherScreen, int yOffset)
	{
		Sprite sprite = new Sprite(texture);

		for (int i = 0; i < fatherScreen.m_nRoomLength; ++i)
		{
			SmartSpriteUseActor actor = new SmartSpriteUseActor(sprite, sprite.getWidth() * i, yOffset, 1f, null);
			fatherScreen.getStage().addActor(actor);
		}
	}

	public static void GenerateParallaxGroup(Array<TextureRegion> listTextures, FightingScreen fatherScreen, boolean bCompletelyRandomX, boolean bRandomY, int yOffset, int nSpritesPerViewport, float fParallaxMin, float fParallaxMax, float fMinScale, float fMaxScale,
			float minTransparency, float maxTransparency)
	{
		ArrayList<ParallaxActor> parallaxActors = new ArrayList<ParallaxActor>();

		Array<Sprite> sprites = getSpritesFromTextures(listTextures);
		float f = (float) yOffset;

		float scaleDiff = fMaxScale - fMinScale;
		float transparencyDiff = maxTransparency - minTransparency;

		// The int index is compared with a float product, so there are m_nRoomLength *
		// fParallaxMax rounds, rounded up, each adding nSpritesPerViewport actors; room length 3,
		// max parallax 2 and 5 per viewport give 30 actors.
		for (int i = 0; i < fatherScreen.m_nRoomLength * fParallaxMax; ++i)
		{
			for (int j = 0; j < nSpritesPerViewport; ++j)
			{
				final int randomInt = getRandomInt(0, sprites.size - 1);
				Sprite sprite = sprites.get(randomInt);
				float parallax = getRandomFloat(fParallaxMin, fParallaxMax);
				// Scale and alpha grow linearly with parallax / fParallaxMax: scale 0.5 to 1 with
				// parallax 1 of max 2 gives 0.5 + 0.5 * 0.5 = 0.75, and only parallax equal to
				// fParallaxMax reaches fMaxScale.
				float scale = fMinScale + parallax / fParallaxMax * scaleDiff;
				Color clr = new Color(1f, 1f, 1f, parallax / fParallaxMax * transparencyDiff + minTransparency);
				float x;
				x = getRandomFloat(-sprite.getWidth() * scale / 2, (fatherScreen.m_nRoomLength * fatherScreen.m_nCamWidth + sprite.getWidth() * scale) * (fParallaxMax));

				float y;
				if (bRandomY)
				{
					y = getRandomFloat(yOffset, fatherScreen.m_nRoomHeight * fatherScreen.m_nCamHeight - (yOffset / 2) - sprite.getHeight());
				}
				else
				{
					// The sprite scales about its centre, so shrinking raises the visible bottom
					// edge; subtracting half the lost height keeps that edge on yOffset, e.g.
					// height 100 at scale 0.6 gives yOffset - 20.
					y = (float) yOffset - (sprite.getRegionHeight() - sprite.getRegionHeight() * scale) / 2;
				}

				parallaxActors.add(new ParallaxActor(sprite, x, y, scale, clr, parallax, fatherScreen.m_Camera));
			}

		}

		// sort actors so we will draw ones that has lower parallax first
		Collections.sort(parallaxActors, new Comparator<ParallaxActor>()
		{
			@Override
			public int compare(ParallaxActor o1, ParallaxActor o2)
			{
				// Ascending order by parallax; equal values return 0, and since Collections.sort
				// is stable, ties keep their generation order.
				return o1.m_parallax > o2.m_parallax ? 1 : (o1.m_parallax < o2.m_parallax ? -1 : 0);
			}
		});

		// The stage draws actors in the order they are added, so this loop fixes the back-to-front
		// layering.
		for (ParallaxActor actor : parallaxActors)
		{
			fatherScreen.getStage().addActor(actor);
		}
	}

	/**
	 * Creates one new Sprite per region, in the same order, so index i of the result matches index
	 * i of the input.
	 */
	public static Array<Sprite> getSpritesFromTextures(Array<TextureRegion> listTextures)
	{
		Array<Sprite> sprites = new Array<Sprite>(listTextures.size);

		for (TextureRegion tex : listTextures)
		{
			sprites.add(new Sprite(tex));
		}

		return sprites;
	}

	/**
	 * nextFloat lies in [0, 1), so the result falls in [min, max); passing min greater than max
	 * flips the range.
	 */
	public static float getRandomFloat(float min, float max)
	{
		return m_rand.nextFloat() * (max - min) + min;
	}

	public static double getRandomDouble(double min, double max)
	{
		return m_rand.nextFloat() * (max - min) + min;
	}

	/**
	 * Rounding makes both ends reachable: (0, 2) can return 0, 1 or 2.
	 */
	public static int getRandomInt(int min, int max)
	{
		return Math.round(m_rand.nextFloat() * (max - min) + min);
	}
}
