/*
 * Keeps a list of registered physics objects and, on each render call, pushes upward every one
 * that lies within 6 meters of a character in CHARGE status.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.math.Vector2;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

import java.util.ArrayList;
import java.util.Random;

public class FloatingObjectsManager
{
	private ArrayList<Box2dExtender> m_objects;
	FightingScreen m_fatherScreen;

	public FloatingObjectsManager(FightingScreen father)
	{
		m_objects = new ArrayList<Box2dExtender>();
		m_fatherScreen = father;
	}
	
	public void ManageMe(Box2dExtender object)
	{
		m_objects.add(object);
	}
	
	public void UnManageMe(Box2dExtender object)
	{
		m_objects.remove(object);
	}
	
	// Apply forces to all the objects which are floating if the charge is been used
	public void render()
	{ 
		for (Box2dExtender object : m_objects)
		{
			// Objects whose body has been destroyed stay in the list but are skipped.
			if (object == null || object.m_body == null) continue;
			for (Character character : m_fatherScreen.m_CharactersList)
			{
                if (character.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.CHARGE) continue;
                // Character pixel positions are converted to meters to match body positions, so
                // the threshold of 6 below is in meters.
                float fX =Box2dGlobals.PixelsToMeters(character.getX()), fY = Box2dGlobals.PixelsToMeters(character.getY());
                Vector2 ballPos = object.m_body.getPosition();
                Random rand = new Random();
                // The force is the mass times 330 plus a random 0 to 20, applied at the center of
                // mass and waking the body; each charging character in range adds its own push.
                if (ballPos.dst(fX,fY) < 6) object.m_body.applyForce(new Vector2(0,(float)object.m_body.getMass()*330 + (float)20.0 * rand.nextFloat()), object.m_body.getWorldCenter(), true);
			}
		}
	}
}
