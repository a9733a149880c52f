/*
 * Routes Box2D contact events to game actors by reading the user data on each fixture's body. Each
 * pairing is tested in both fixture orders, because Box2D may report either body as fixture A. On
 * begin contact, ki balls, mountains, rocks, resource actors and chests are told to die when they
 * meet certain partners, two characters register each other and may attack, and rocks count
 * touching characters. End contact undoes the character and rock bookkeeping, preSolve kills a
 * mountain that a character touches, and postSolve does nothing.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.KiBall;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Mountain;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.ResourceBox2dActor;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Rock;

/**
 * Holds no fields of its own; every effect lands on the actors found in the bodies' user data.
 */
public class FigthingContactListener implements ContactListener
{
	/**
	 * Called when two fixtures begin to touch.
	 */
	@Override
	public void beginContact(Contact contact)
	{
		// Check if two characters touched
		if(contact.getFixtureA().getBody().getUserData() instanceof Character && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{
			// Both bodies are characters, so one call covers both fixture orders; the helper
			// treats its two arguments symmetrically.
			CharactersContact((Character)contact.getFixtureA().getBody().getUserData(), (Character)contact.getFixtureB().getBody().getUserData());
		}
		
		// KiBall contact with l/r wall
		if(contact.getFixtureA().getBody().getUserData() instanceof KiBall && contact.getFixtureB().getBody().getUserData() instanceof Box2dWorldManager){((KiBall)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
		// Same test with A and B swapped; every pairing below repeats this mirror so that the
		// outcome does not depend on which body Box2D lists first.
		if(contact.getFixtureB().getBody().getUserData() instanceof KiBall && contact.getFixtureA().getBody().getUserData() instanceof Box2dWorldManager){((KiBall)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		
		// KiBall contact with mountain

		if(contact.getFixtureA().getBody().getUserData() instanceof KiBall && contact.getFixtureB().getBody().getUserData() instanceof Mountain)
			{((KiBall)contact.getFixtureA().getBody().getUserData()).dieIfNotDead(); ((Mountain)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		// A ki ball and a mountain destroy each other; only the order of the two calls differs
		// from the branch above.
		if(contact.getFixtureB().getBody().getUserData() instanceof KiBall && contact.getFixtureA().getBody().getUserData() instanceof Mountain)
			{((Mountain)contact.getFixtureA().getBody().getUserData()).dieIfNotDead(); ((KiBall)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}

		// KiBall contact with Rock
		if(contact.getFixtureA().getBody().getUserData() instanceof KiBall && contact.getFixtureB().getBody().getUserData() instanceof Rock)
			{((KiBall)contact.getFixtureA().getBody().getUserData()).dieIfNotDead(); ((Rock)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		// A ki ball and a rock also destroy each other.
		if(contact.getFixtureB().getBody().getUserData() instanceof KiBall && contact.getFixtureA().getBody().getUserData() instanceof Rock)
			{((Rock)contact.getFixtureA().getBody().getUserData()).dieIfNotDead(); ((KiBall)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		
		//KiBall contact with Character
		if(contact.getFixtureA().getBody().getUserData() instanceof KiBall && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{((Character)contact.getFixtureB().getBody().getUserData()).GetHit((KiBall)contact.getFixtureA().getBody().getUserData());((KiBall)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
		// The character's GetHit receives the ball before dieIfNotDead runs on it, in both fixture
		// orders.
		if(contact.getFixtureB().getBody().getUserData() instanceof KiBall && contact.getFixtureA().getBody().getUserData() instanceof Character)
		{((Character)contact.getFixtureA().getBody().getUserData()).GetHit((KiBall)contact.getFixtureB().getBody().getUserData());((KiBall)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		
		//Rock contact with Character
		if(contact.getFixtureA().getBody().getUserData() instanceof Rock && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{((Rock)contact.getFixtureA().getBody().getUserData()).AddContact();}
		// Each rock-character begin contact increments the rock's count; endContact calls
		// RemoveContact for exactly the same pairings, so the two stay balanced.
		if(contact.getFixtureB().getBody().getUserData() instanceof Rock && contact.getFixtureA().getBody().getUserData() instanceof Character)
		{((Rock)contact.getFixtureB().getBody().getUserData()).AddContact();}

		
		//Resource image contact with character
		if(contact.getFixtureA().getBody().getUserData() instanceof ResourceBox2dActor && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{((ResourceBox2dActor)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
		// Any character, not only the player's, removes a resource actor on touch.
		if(contact.getFixtureB().getBody().getUserData() instanceof ResourceBox2dActor && contact.getFixtureA().getBody().getUserData() instanceof Character)
		{((ResourceBox2dActor)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}

		
		//Chest image contact with character
		if(contact.getFixtureA().getBody().getUserData() instanceof Chest && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{((Chest)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
		// A chest touched by any character is removed.
		if(contact.getFixtureB().getBody().getUserData() instanceof Chest && contact.getFixtureA().getBody().getUserData() instanceof Character)
		{((Chest)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		
		//Chest image contact with Ball
		if(contact.getFixtureA().getBody().getUserData() instanceof Chest && contact.getFixtureB().getBody().getUserData() instanceof KiBall)
		{((Chest)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
		// A chest hit by a ki ball is removed, but this branch leaves the ball alive.
		if(contact.getFixtureB().getBody().getUserData() instanceof Chest && contact.getFixtureA().getBody().getUserData() instanceof KiBall)
		{((Chest)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}

	}

	/**
	 * Called when two fixtures cease to touch.
	 */
	@Override
	public void endContact(Contact contact)
	{
		// Only the character pair and the rock-character pair have end-of-contact bookkeeping; all
		// other begin-contact effects are one-shot.
		if(contact.getFixtureA().getBody().getUserData() instanceof Character && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{
			CharactersEndContact((Character)contact.getFixtureA().getBody().getUserData(), (Character)contact.getFixtureB().getBody().getUserData());
		}
		// Undoes the AddContact made in beginContact for this rock and character.
		if(contact.getFixtureA().getBody().getUserData() instanceof Rock && contact.getFixtureB().getBody().getUserData() instanceof Character)
		{((Rock)contact.getFixtureA().getBody().getUserData()).RemoveContact();}
		if(contact.getFixtureB().getBody().getUserData() instanceof Rock && contact.getFixtureA().getBody().getUserData() instanceof Character)
		{((Rock)contact.getFixtureB().getBody().getUserData()).RemoveContact();}
	}
	
	/**
	 * This is called after a contact is updated. This allows you to inspect a
	 * contact before it goes to the solver. If you are careful, you can modify the
	 * contact manifold (e.g. disable contact). A copy of the old manifold is
	 * provided so that you can detect changes. Note: this is called only for awake
	 * bodies. Note: this is called even when the number of contact points is zero.
	 * Note: this is not called for sensors.
	 * @param contact
	 * @param oldManifold
	 */
	@Override
	public void preSolve(Contact contact, Manifold oldManifold)
	{
		// preSolve runs on each solver step while the pair touches, so dieIfNotDead can be called
		// repeatedly for the same mountain during one contact.
		if(contact.getFixtureA().getBody().getUserData() instanceof Character)
			{if(contact.getFixtureB().getBody().getUserData() instanceof Mountain)((Mountain)contact.getFixtureB().getBody().getUserData()).dieIfNotDead();}
		else
			{if(contact.getFixtureB().getBody().getUserData() instanceof Character && contact.getFixtureA().getBody().getUserData() instanceof Mountain)((Mountain)contact.getFixtureA().getBody().getUserData()).dieIfNotDead();}
	}

	/**
	 * Required by ContactListener; the contact impulse is not used.
	 */
	@Override
	public void postSolve(Contact contact, ContactImpulse impulse)
	{
	}
	
	/**
	 * Registers each character in the other's contacts first, then lets every character currently
	 * in ATTACK status try to hit the other, so both may attack within one call.
	 */
	public void CharactersContact(Character char1, Character char2)
	{
		char1.AddContact(char2);
		char2.AddContact(char1);
		// Try to attack if on attack mode
		if(char1.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.ATTACK)char1.TryToAttack(char2);
		if(char2.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.ATTACK)char2.TryToAttack(char1);
	}
	
	/**
	 * Removes the contacts added by CharactersContact, in the same two directions.
	 */
	public void CharactersEndContact(Character char1, Character char2)
	{
		char1.RemoveContact(char2);
		char2.RemoveContact(char1);
	}
}
