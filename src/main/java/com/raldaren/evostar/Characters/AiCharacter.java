/*
 * Drives a fighter from a pluggable behavior instead of input: each render gives the behavior this
 * character, lets it decide, then draws. It can be built directly or from an Enemy model, whose
 * behavior id, energy share, scale, x position and look fill the arguments.
 */
package com.raldaren.evostar.Characters;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.AiBehaviors.AiBasicBehavior;
import com.raldaren.evostar.Characters.AiBehaviors.AiBehaviourManager;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.User.Form;

/**
 * Character controlled by an AI behavior.
 * 
 */
public class AiCharacter extends com.raldaren.evostar.Characters.BasicCharacter.Character
{

	// Behavior handler
	public AiBasicBehavior		m_Behavior;
	public boolean				m_bBehave	= true;

	/**
	 * npc can react by his behavior as AI system.
	 */

	public AiCharacter(Enemy enemy, AiBasicBehavior eBehavior, double fStartEnergy, float fScale, Vector2 vStartPoint, String spineSkinChoice, Form spineMainChoice,
			Race spineBaseChoice)
	{
		super(enemy, fStartEnergy, "Fighter", fScale, vStartPoint, spineSkinChoice, spineMainChoice, spineBaseChoice);

		// Init Behavior
		m_Behavior = eBehavior;

		// Create listeners
		setTouchable(Touchable.disabled);
		// The actor is not touchable, and touchDown returns false so this listener does not claim
		// the touch. On touch-up it stops the player's character.
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				return false;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				AiCharacter.this.m_fatherScreen.GetMainCharacter().StopMove();
			}
		});
	}

	public AiCharacter(Enemy enemy, double levelEnergy)
	{
		// Energy is the level energy scaled by the enemy's share, so 1000 times 0.4 gives 400. The
		// start y is fixed at 600, and the behavior comes from the enemy's id.
		this(enemy, AiBehaviourManager.GenerateBehavior(enemy.behaviourAttributes.aiBehaviour.intValue()), levelEnergy * enemy.energyPercent.doubleValue(), enemy.scale.floatValue(), new Vector2(enemy.xPos.intValue(), 600),
				enemy.skin, enemy.form, enemy.race);
	}

	@Override
	public void render()
	{
		// behave
		if (m_Behavior != null && m_bBehave)
		{
			// Rebinding every frame refreshes the behavior's screen and main-character references
			// before Behave reads them. Clearing m_bBehave freezes the AI but still draws it.
			m_Behavior.SetCharacter(this);
			m_Behavior.Behave();
		}
		super.render();
	}
}
