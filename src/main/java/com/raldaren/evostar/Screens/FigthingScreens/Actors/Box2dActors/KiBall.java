/*
 * Fires an energy ball that flies without gravity, collides as belonging to either the user side
 * or the enemy side, and deals damage based on its charge. The body is set up in createModel,
 * which also starts a four second timer that ends in dieIfNotDead. deathHappened then fades and
 * enlarges the image before destroying the body and removing the actor. Charging time scales both
 * the image and the power returned by getPower.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public class KiBall extends Box2dExtender
{
	Animation animation;
	public boolean  directionRight;
	float TIME_TO_DIE = 4.0f;
	private Double m_kiBallPower;
	Character m_character;
	private float chargingTime;
	
	public KiBall(Actor actor, FightingScreen fatherScreen, float x, float y, float angle, float xVelocity, float yVelocity,
	Double kiBallPower , Character chara)
	{
		super(actor, fatherScreen, x, y, angle, xVelocity, yVelocity);
		m_kiBallPower = kiBallPower;
		m_character = chara;
		chargingTime = 0;
		create();
	}
	
	@Override
	public void createModel()
	{
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		CircleShape shape = new CircleShape();
		FixtureDef fd = new FixtureDef();
		fd.density = 300f; fd.friction = 0.75f; fd.restitution = 0.05f; fd.shape = shape;
		// The radius is the scaled width divided by 2.5, giving a circle 0.8 times the image
		// width. It is fixed when the body is built, so later scaling from setChargingTime does
		// not grow the fixture.
		shape.setRadius(Box2dGlobals.PixelsToMeters(m_actor.getWidth()*m_actor.getScaleX()/2.5f));
		m_body = m_fatherScreen.getBox2dWorld().createBody(ballBodyDef);
		// A gravity scale of zero keeps the ball on the line set by its starting velocity.
		m_body.setGravityScale(0);
		m_body.setUserData(this);
		Fixture fixture = m_body.createFixture(fd);
		Filter filter = fixture.getFilterData();
		// The collision filter depends on whether the ball belongs to the user character or to an enemy.
		if(m_character instanceof UserCharacter)
		{
			filter.categoryBits = Box2dGlobals.CF_USER_CHARACTER;
			filter.maskBits = Box2dGlobals.CM_USER_CHARACTER;
		}else
		{
			filter.categoryBits = Box2dGlobals.CF_AI_ENEMY_CHARACTER;
			filter.maskBits = Box2dGlobals.CM_AI_ENEMY_CHARACTER;
		}
		fixture.setFilterData(filter);
		shape.dispose();
		m_body.setTransform(Box2dGlobals.PixelsToMeters(m_fTempX), Box2dGlobals.PixelsToMeters(m_fTempY), m_fTempAngle);
		m_body.setLinearVelocity(m_fTempXVelocity, m_fTempYVelocity);
		// A horizontal velocity of zero counts as moving right.
		directionRight = m_fTempXVelocity >= 0;
		/** Set the dead delay. **/
		m_actor.addAction(Actions.delay(TIME_TO_DIE, new Action(){ @Override public boolean act(float delta)
		{
			dieIfNotDead();
			return true;
		}}));
	}

	@Override
	public void deathHappened()
	{
		// scaleBy without a duration applies at once, and the fade runs 0.25 seconds before
		// destroyAndRemoveAction destroys the body and removes the actor.
		m_actor.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.25f), Actions.scaleBy(2.0f,2.0f)), destroyAndRemoveAction));
	}
	
	/**
	 * Return the character which own the power . ( Could be user . / Enemy . )
	 */
	public Character getAttachedCharacter()
	{
		return m_character;
	}
	
	/**
	 * Computes the current power of the ball, considering its charging time.
	 */
	public Double getPower()
	{
		// A power of 10 charged for 2 seconds gives 10 times 2, so 20.
		return m_kiBallPower*getChargeTimeBonus();
	}
	
	/**
	 * Compute the damage bonus from the charging time.
	 */
	private float getChargeTimeBonus()
	{
		return 1+(chargingTime/2);
	}
	
	/**
	 * Set the chargingTime of the ball and update the graphical object.
	 */
	public void setChargingTime(float value)
	{
		chargingTime = value;
		// Charging for 1 second doubles the image size.
		m_actor.setScale(1 + chargingTime);
	}
}
