/*
 * Carries one Character reference in a public field, stored as passed, so a null argument is kept
 * as null.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class ChestBrokenEvent {

public com.raldaren.evostar.Characters.BasicCharacter.Character m_character;
	
	public ChestBrokenEvent(com.raldaren.evostar.Characters.BasicCharacter.Character _character)
	{
		m_character = _character;
	}
}
