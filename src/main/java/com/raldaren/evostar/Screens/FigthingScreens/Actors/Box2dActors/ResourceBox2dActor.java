/*
 * Spawns a collectible resource as a physics body that, after a delay, homes in on the main
 * character and, on death, plays a pickup animation and posts a collection event. The constructor
 * builds the homing action and queues createModelAction behind the given delay. createModel
 * creates the sensor body and is the only place the homing action is attached, so homing never
 * runs before a body exists. deathHappened acts only once, guarded by m_isDead.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.Actions.BusEventAction;
import com.raldaren.evostar.Utils.Bus.Events.ResourceCollectedEvent;

public class ResourceBox2dActor extends Box2dExtender
{
   /**
    * Amount carried into the ResourceCollectedEvent and returned by getValue.
    */
   Double m_value;
   ResourcesHelper.ResourceType m_type;
   Action flyToUserAction;
	
	public ResourceBox2dActor(final ResourcesHelper.ResourceType type, final FightingScreen fatherScreen,float x,float y, Double value,float delay)
	{
		super(ResourcesHelper.getImageActorFromResourceType(type), fatherScreen, x, y, 0,1,1);
		
		m_value = value;
		m_type = type;
		
		// Each frame while alive and with a body, this sets the velocity toward the character
		// rather than adding force, so the path bends as the character moves. Returning false
		// keeps the action running.
		flyToUserAction = new Action() 
   	 	{
	    	 @Override
	         public boolean act(float delta) 
	    	 {
	    		 if(!m_isDead && m_body!= null)
	    		 {
	    	    	  // Distance uses the same x/y offsets as the direction, so offsets (30, 40)
	    	    	  // give distance 50 and an x component of 0.6.
	    	    	  float distance = (float)Math.sqrt(Math.pow(fatherScreen.m_MainCharacter.getX()-m_actor.getX(),2) + Math.pow(fatherScreen.m_MainCharacter.getY()-m_actor.getY(),2));
	    	    	  float xDirection = (fatherScreen.m_MainCharacter.getX()-m_actor.getX())/distance;
	    	          // Aims 80 pixels above the character's y position.
	    	          float yDirection = (fatherScreen.m_MainCharacter.getY()+80-m_actor.getY())/distance;
	    	          // Each velocity component is mass times MetersToPixels(30) times the
	    	          // direction, so a heavier body moves faster.
	    	          float fXForce = m_body.getMass() * Box2dGlobals.MetersToPixels(30) * xDirection;
	    	          float fYForce = m_body.getMass() * Box2dGlobals.MetersToPixels(30) * yDirection;
	    	          m_body.setLinearVelocity(new Vector2(fXForce,fYForce));
	    	          m_body.setAngularVelocity(500);
	    	          
	    	          return false;
	    		 }
	    		 else
	    		 {
	    			 // Otherwise, whether the action completes depends on m_bIsDead.
	    			 return m_bIsDead;
	    		 }
	    	}
   	 	};
   	 	
   	 	// Body creation waits delay seconds on the actor's action queue.
   	 	m_actor.addAction(Actions.delay(delay,createModelAction));
	}
	
	@Override
	public void createModel()
	{
		// Dynamic Body
				BodyDef ballBodyDef = new BodyDef();
				ballBodyDef.type = BodyDef.BodyType.DynamicBody;
				
				CircleShape shape = new CircleShape();
				
		        FixtureDef fd = new FixtureDef();
		        fd.density = 1f;
		        fd.friction = 0.75f;
		        fd.restitution = 0.05f;
		        // A sensor reports contacts without pushing other bodies.
		        fd.isSensor = true;
		        fd.shape = shape;
		        
				// Radius is the scaled width over 2.5: a 50 px wide actor at scale 1 gives 20 px,
				// then converted to metres.
				shape.setRadius(Box2dGlobals.PixelsToMeters((m_actor.getWidth() * m_actor.getScaleX())/2.5f));
				
				m_body = m_fatherScreen.getBox2dWorld().createBody(ballBodyDef);
				// Zero gravity scale, so only the homing velocity moves the body.
				m_body.setGravityScale(0);
				// Lets code that holds the body get back to this actor.
				m_body.setUserData(this);
				
				Fixture fixture = m_body.createFixture(fd);
		        
				Filter filter = fixture.getFilterData();
				filter.categoryBits = Box2dGlobals.CF_AI_ENEMY_CHARACTER;
				filter.maskBits = Box2dGlobals.CM_AI_ENEMY_CHARACTER;
				fixture.setFilterData(filter);
				
				// The shape can be released because createFixture copies it.
				shape.dispose();
				m_body.setTransform(Box2dGlobals.PixelsToMeters(m_fTempX),Box2dGlobals.PixelsToMeters(m_fTempY),m_fTempAngle);
				m_body.setLinearVelocity(m_fTempXVelocity,m_fTempYVelocity);
				
				// Added only here, after m_body exists.
				m_actor.addAction(flyToUserAction);
	}
	
	@Override
	public void deathHappened() 
	{
		if(!m_isDead)
		{
			m_isDead = true;
			
			m_actor.setRotation(0);
			// The body is destroyed first, then the actor jumps instantly above the character. It
			// rotates level, fades and grows while the event is posted, and is then removed.
			m_actor.addAction(Actions.sequence(destroyBodyAction,Actions.moveTo(m_fatherScreen.m_MainCharacter.getX()+5,m_fatherScreen.m_MainCharacter.getY()+200,0),
					                           Actions.parallel(Actions.rotateTo(0),Actions.fadeOut(0.2f),Actions.scaleBy(1.8f, 1.8f,0.2f),
					                        		           new BusEventAction(new ResourceCollectedEvent(m_type,m_value,m_fatherScreen.m_MainCharacter))),
					                            Actions.removeActor()));
		}
	}

	public Double getValue() 
	{
		return m_value;
	}
	
}
