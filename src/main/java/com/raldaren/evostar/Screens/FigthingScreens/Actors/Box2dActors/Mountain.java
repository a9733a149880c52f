/*
 * Places a kinematic mountain that blocks according to its collision category and bursts into
 * rocks when destroyed. The constructor stores the rock spawn offset before create builds the
 * body. deathHappened spawns rocks and plays the explosion sound while the body still exists,
 * posts an event, and then queues body destruction and a fade-out.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators.RocksGenerators;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.MountainExplodeEvent;

public class Mountain extends Box2dExtender
{
	/** Rocks creation offset value from the mountain center . **/
	int m_rockCreationYOffsetPixels = 0;
	/** Constructor **/
	public Mountain(Actor actor, FightingScreen fatherScreen, float x, float y,int yRockOffset){
		super(actor, fatherScreen, x, y, 0, 0, 0);
		// Set before create so the value is in place whenever the body is built, including a build
		// that waits for the physics step.
		m_rockCreationYOffsetPixels = yRockOffset;
		create();
	}
	
	/** Creating Mountain's fixture and such. **/
	@Override
	public void createModel(){
		// Create a new body definition
		BodyDef mountainBodyDef = new BodyDef();
		// A kinematic body ignores gravity and collision forces, so the mountain stays where it is
		// unless it is given a velocity.
		mountainBodyDef.type = BodyDef.BodyType.KinematicBody;
		mountainBodyDef.position.set(Box2dGlobals.PixelsToMeters(m_actor.getX()), Box2dGlobals.PixelsToMeters(m_actor.getY()));
		// Create a polygon shape
		PolygonShape boxShape = new PolygonShape();
		// The half height is the scaled height over 1.5, so the box is four thirds as tall as the
		// image; a 150 pixel image gets a 200 pixel box.
		boxShape.setAsBox((Box2dGlobals.PixelsToMeters(m_actor.getWidth() * m_actor.getScaleX())) / 2,
							Box2dGlobals.PixelsToMeters(m_actor.getHeight()*m_actor.getScaleY()/1.5f));
		// Create body fixture definition for later use
		FixtureDef fd = new FixtureDef();
		// Density does not affect a kinematic body.
		fd.density = 0.f; fd.friction =0.0f; fd.restitution = 0.0f; fd.shape = boxShape;
		// Finally create the body.
		m_body = m_fatherScreen.getBox2dWorld().createBody(mountainBodyDef);
		// Create the fixtureDef and define it's collisions 
		Fixture fixture = m_body.createFixture(fd);
		Filter filter = fixture.getFilterData();
		filter.categoryBits = Box2dGlobals.CF_MOUNTAIN;
		filter.maskBits = Box2dGlobals.CM_MOUNTAIN;
		fixture.setFilterData(filter);
		m_body.setUserData(this);
		boxShape.dispose();
		m_body.setTransform(Box2dGlobals.PixelsToMeters(m_fTempX), Box2dGlobals.PixelsToMeters(m_fTempY), m_fTempAngle);
		m_body.setLinearVelocity(m_fTempXVelocity, m_fTempYVelocity);
	}
	
	/** If mountain want to 
	 * create rocks this method will do so.**/
	private void createRocks(){
		// This reads the live body position, so createRocks must run before the body is destroyed.
		float x = Box2dGlobals.MetersToPixels(m_body.getPosition().x);
		float y = Box2dGlobals.MetersToPixels(m_body.getPosition().y) + m_rockCreationYOffsetPixels;
		// Both x bounds are the body center, so every rock starts at the same x. The y range runs
		// from the offset plus 10 up to the center plus the offset, and velocities span -130 to
		// 130 across and 80 to 150 upward. The rock count and scale range come from the screen's
		// parameters.
		RocksGenerators.GenerateRocks(m_fatherScreen, x, x, m_rockCreationYOffsetPixels +10, y, //x1 x2 y1 y2  
				-130, 130, 80 , 150, //Vx1,Vx2,Vy1,Vy2,
				m_fatherScreen.m_tc.m_params.m_nRocksMinFromExplosion,
				m_fatherScreen.m_tc.m_params.m_nRocksMaxFromExplosion, //MinRocks MaxRocks
				m_fatherScreen.m_tc.m_params.m_fRocksMinScale,
				m_fatherScreen.m_tc.m_params.m_fRocksMaxScale, //fMinScale,fMaxScale	
				true);
		/** Play explosion sound effect **/ 
		m_fatherScreen.m_audioMgr.PlaySound("explosion" ,m_actor.getX(), m_actor.getY(),
							m_fatherScreen.GetMainCharacter().getX(), m_fatherScreen.GetMainCharacter().getY());
	}
	

	@Override
	public void deathHappened()
	{
		// Rocks are made first because createRocks needs m_body, which destroyBodyAction clears
		// only when the actor next acts.
		createRocks();
		B.post(new MountainExplodeEvent());
		m_actor.addAction(Actions.sequence(destroyBodyAction,Actions.parallel(Actions.fadeOut(0.25f), 
											Actions.scaleBy(1.8f,1.8f, 0.25f)), Actions.removeActor()));
	}
}
