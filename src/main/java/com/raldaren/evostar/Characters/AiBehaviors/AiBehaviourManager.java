package com.raldaren.evostar.Characters.AiBehaviors;

/**
 * this manager make object of AiBehaviour by id.
 * 
 *
 */
public class AiBehaviourManager {
	
	/**
	 * Ids follow the ECharacterBehaviour order: 0 dummy, 1 warrior, 2 shooter, 3 elite. Any other
	 * id gives a warrior.
	 */
	public static AiBasicBehavior GenerateBehavior(int ID)
	{
		AiBasicBehavior eBehavior;
		
		switch(ID)
		{
		// This one is a dummy behavior, and should not be put as npc behavior
		case 0:
			eBehavior = new dummyBehavior();
			break;
		case 1:
			eBehavior = new NewWarriorBehavior();
			break;
		case 2:
			eBehavior = new NewShooterBehavior();
			break;
		case 3:
			eBehavior = new EliteBehavior();
			break;
		default:
			eBehavior = new NewWarriorBehavior();
			break;
		}
		
		return eBehavior;
	}

}
