package com.raldaren.evostar.Characters.AiBehaviors;

/**
 * this enum have list of all behaviours that in use for AiCharacter.
 *
 */

public enum ECharacterBehaviour 
{
	/**
	 * The constant order matches the ids in AiBehaviourManager.GenerateBehavior, so reordering
	 * breaks that mapping.
	 */
	DUMMY				,
	WARRIOR				,
	SHOOTER				,
	ELITE
	
	
}
