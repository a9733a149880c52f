/*
 * Creates a heavy circular physics rock that destroys itself once it touches more than one thing
 * at the same time. The constructor calls create() straight away. createModel builds the body,
 * adds the actor to the stage and registers the rock with the floating-object manager, and
 * deathHappened unregisters it. AddContact and RemoveContact must be called in pairs to keep the
 * count right.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public class Rock extends Box2dExtender
{
	/**
	 * Number of current contacts.
	 */
	int m_nNumOfContacts = 0;
	
	public Rock(final Actor _actor,final FightingScreen fatherScreen, float x, float y, float degrees, float xVelocity,float yVelocity) 
	{
		super(_actor,fatherScreen,x,y,degrees,xVelocity,yVelocity);
		create();
	}
	
	public Rock(Actor _actor,FightingScreen fatherScreen,float x, float y) 
	{
		// Same as the main constructor, with no rotation and zero velocity.
		this(_actor,fatherScreen,x,y,0,0,0);
	}

	@Override
	public void createModel() 
	{
		// Dynamic Body
		BodyDef ballBodyDef = new BodyDef();
		ballBodyDef.type = BodyDef.BodyType.DynamicBody;
		
		CircleShape shape = new CircleShape();
		
        // Main Body Fixture
        FixtureDef fd = new FixtureDef();
        // Density 30 makes the rock far heavier than density-1 bodies of equal size.
        fd.density = 30f;
        fd.friction = 0.75f;
        fd.restitution = 0.05f;
        fd.shape = shape;
        
		// Radius is the scaled width over 2.4: 48 px gives 20 px.
		shape.setRadius(Box2dGlobals.PixelsToMeters((m_actor.getWidth() * m_actor.getScaleX())/2.4f));
		
		m_body = m_fatherScreen.getBox2dWorld().createBody(ballBodyDef);
		m_body.setUserData(this);
		
		Fixture fixture = m_body.createFixture(fd);
        
		Filter filter = fixture.getFilterData();
		filter.categoryBits = Box2dGlobals.CF_ROCK;
		filter.maskBits = Box2dGlobals.CM_ROCK;
		fixture.setFilterData(filter);
		
		shape.dispose();
		m_body.setTransform(Box2dGlobals.PixelsToMeters(m_fTempX),Box2dGlobals.PixelsToMeters(m_fTempY),m_fTempAngle);
		m_body.setLinearVelocity(m_fTempXVelocity,m_fTempYVelocity);
		
		
		m_fatherScreen.getStage().addActor(m_actor);
		m_fatherScreen.m_floatingObjectManager.ManageMe(this);
	}
	
	public void AddContact()
	{
		++m_nNumOfContacts;
		// A second simultaneous contact kills the rock: going from 0 to 1 survives, going from 1
		// to 2 dies.
		if(m_nNumOfContacts > 1)
			dieIfNotDead();
	}
	
	public void RemoveContact()
	{
		--m_nNumOfContacts;
	}

	@Override
	public void deathHappened() 
	{
		// Fades out while scaling up 3 times at once (scaleBy has no duration), then runs
		// destroyAndRemoveAction.
		m_actor.addAction(Actions.sequence(Actions.parallel(Actions.fadeOut(0.3f),Actions.scaleBy(3, 3)),destroyAndRemoveAction));
		m_fatherScreen.m_floatingObjectManager.UnManageMe(this);
	}
}
