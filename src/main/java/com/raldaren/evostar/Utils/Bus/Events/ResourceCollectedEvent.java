/*
 * Carries a resource type, a boxed Double amount and a Character; the three shorter constructors
 * each chain to the full one, passing null for every omitted value.
 */
package com.raldaren.evostar.Utils.Bus.Events;

import com.raldaren.evostar.Assets.ResourcesHelper;

public class ResourceCollectedEvent {
	public ResourcesHelper.ResourceType m_type;
	public Double m_value;
	public com.raldaren.evostar.Characters.BasicCharacter.Character m_character;

	/**
	 * With no arguments all three fields are null, including the type, so readers must null-check
	 * each field before use.
	 */
	public ResourceCollectedEvent() {
		this(null, null, null);
	}

	public ResourceCollectedEvent(ResourcesHelper.ResourceType type) {
		this(type, null, null);
	}

	public ResourceCollectedEvent(ResourcesHelper.ResourceType type, Double value) {
		this(type, value, null);
	}

	public ResourceCollectedEvent(ResourcesHelper.ResourceType _type, Double _value,
			com.raldaren.evostar.Characters.BasicCharacter.Character _character) {
		m_type = _type;
		m_value = _value;
		m_character = _character;
	}
}
