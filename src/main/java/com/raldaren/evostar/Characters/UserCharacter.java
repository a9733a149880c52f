/*
 * Moves the player's fighter from joystick input. Each render first turns the knob position into a
 * start or a stop, then draws. If the status is SHOOT_KI_BALL after drawing, it stops the charge
 * sound.
 */
package com.raldaren.evostar.Characters;

import com.badlogic.gdx.math.Vector2;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.Energy;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Form;

/**
 * Character controlled by the user through the joystick.
 * 
 */
public class UserCharacter extends com.raldaren.evostar.Characters.BasicCharacter.Character
{

	public boolean isAttackButtonPressed = false;

	public UserCharacter(Energy starterEnergy, String spineSkinChoice, Form spineMainChoice, Race spineBaseChoice)
	{
		// Players start at (800, 600) at half scale.
		super(starterEnergy, "Fighter", 0.5f, new Vector2(800, 600), spineSkinChoice, spineMainChoice, spineBaseChoice);
	}

	public UserCharacter(Evostar card)
	{
		// Builds the starting energy from the card and takes the skin from the card's selected
		// suit.
		this(new Energy(card), card.getSelectedSuit().suitSkin, card.form, card.race);
	}

	@Override
	public void create(final FightingScreen fatherScreen)
	{
		super.create(fatherScreen);
	}

	@Override
	public void render()
	{
		DecideMove();

		// render classes accordingly
		super.render();

		if(this.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.SHOOT_KI_BALL)
		{
			m_audioMgr.StopSound("charge", soundId);
		}
	}

	/**
	 * acting according to user's action on screen in each time lapse.
	 */
	public void DecideMove()
	{
		if(primaryCondition())
		{
			// detect if user wants to move
			if ((m_fatherScreen.m_joystick.getKnobPercentX() == 0) && (m_fatherScreen.m_joystick.getKnobPercentY() == 0))
			{
				if (m_bIsMoving)
					StopMove();
			}
			else
			{
				StartMovingByJoystick();
			}
		}

	}

	public void StopSounds()
	{
		m_audioMgr.StopSound("charge", soundId);
	}

}
