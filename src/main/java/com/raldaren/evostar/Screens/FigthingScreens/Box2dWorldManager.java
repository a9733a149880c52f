/*
 * Owns the Box2D world of a fighting screen: create loads the natives, builds the world with a
 * contact listener and strong downward gravity, and adds four static boundary boxes sized from the
 * stage in meters. Each render call destroys queued bodies, then builds queued ones, then steps
 * the physics, so callers queue changes through createAfterStep and removeAfterStep instead of
 * touching bodies mid-step. create must run before render, getWorld or dispose, since world is
 * assigned only there.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Box2dExtender;

import java.util.ArrayList;
import java.util.List;

public class Box2dWorldManager
{
    private FightingScreen m_ScreenOwner;

    /**
     * Filled by createAfterStep and removeAfterStep and emptied at the start of every render.
     */
    public List<Box2dExtender> m_bodiesToCreate = new ArrayList<Box2dExtender>();
    public List<Box2dExtender> m_bodiesToRemove = new ArrayList<Box2dExtender>();

    private OrthographicCamera camera;

    private FigthingContactListener m_contactListener;

    float m_fWidth;
    float m_fHeight;

    World world;

    public void create( FightingScreen screen )
    {
		// Native Box2D code must be loaded before the World constructor runs.
		GdxNativesLoader.load();
		
        m_ScreenOwner = screen;

        camera = (OrthographicCamera) m_ScreenOwner.getStage().getCamera();

        m_fWidth = Box2dGlobals.PixelsToMeters( m_ScreenOwner.GetStageWidth() );
        m_fHeight = Box2dGlobals.PixelsToMeters( m_ScreenOwner.GetStageHeight() );

        m_contactListener = new FigthingContactListener();
        // Gravity is -250 in world units along y; the false argument turns off body sleeping, so
        // every dynamic body keeps being simulated.
        world = new World( new Vector2( 0, -250.0f ), false );
        world.setContactListener( m_contactListener );

        createBoundaries();
    }

    private void createBoundaries()
    {
        //Create floor
        createBoundary( 0.0f, Box2dGlobals.PixelsToMeters( m_ScreenOwner.m_tc.m_params.m_nFloorOffset ), m_fWidth, Box2dGlobals.PixelsToMeters( 0.00f ) );
        // setAsBox takes half-extents centered on the body position, so this wall spans x 1.2 to
        // 2.8 and y from -m_fHeight to m_fHeight.
        createBoundary( 2.0f, 0.0f, 0.8f , m_fHeight );
        // The ceiling is centered 5.12 below the top edge and is 1.6 thick.
        createBoundary( 0.0f, m_fHeight - 5.12f, m_fWidth, 0.8f );
        // The right wall is centered 15 in from the stage's right edge.
        createBoundary( ( m_fWidth - 15.0f ), 0.0f, 0.8f, m_fHeight );
    }

    private void createBoundary( float fXStartPos, float fYStartPos, float fWidth, float fHeight )
    {
        BodyDef bd = new BodyDef();
        bd.position.set( fXStartPos, fYStartPos );
        bd.type = BodyDef.BodyType.StaticBody;

        PolygonShape edge = new PolygonShape();
        edge.setAsBox( fWidth , fHeight );

        FixtureDef fd = new FixtureDef();
        fd.density = 1;
        fd.friction = 0.7f;
        fd.restitution = 0.17f;
        fd.shape = edge;

        Fixture fixture = world.createBody( bd ).createFixture( fd );
        // createFixture copies the shape, so it can be disposed right away.
        edge.dispose();
        fixture.getBody().setUserData( this );

        Filter filter = fixture.getFilterData();
        filter.categoryBits = Box2dGlobals.CF_BOUNDARIES;
        // Category and mask bits decide which other fixtures collide with boundaries.
        filter.maskBits = Box2dGlobals.CM_BOUNDARIES;

        fixture.setFilterData( filter );
    }

    public void dispose()
    {
        world.dispose();
    }

    public void render()
    {
        // Removal runs before creation, and both run before the step, so the world is never
        // changed while it is stepping.
        RemoveDeletedBodies();
        CreateNewBodies();
        WorldStep();
    }

    public void debugRender()
    {
    }

    private void WorldStep()
    {
        // Fixed timestep
        float accumulator = 0;
        // Trace: a delta of 0.006 gives three steps with 0.001 discarded; a delta of 0.016 exceeds
        // five intervals (about 0.0083), so it is cut to one interval and exactly one step runs.
        float UPDATE_INTERVAL = 0.0016666667f;
        float MAX_CYCLES_PER_FRAME = 5;

        accumulator += m_ScreenOwner.GetTimeDelta();

        // max frame time to avoid spiral of death (on slow devices)
        if ( accumulator > MAX_CYCLES_PER_FRAME * UPDATE_INTERVAL )
        {
            accumulator = UPDATE_INTERVAL;
        }

        int VELOCITY_ITERATIONS = 3;
        int POSITION_ITERATIONS = 2;

        while ( accumulator >= UPDATE_INTERVAL )
        {
            accumulator -= UPDATE_INTERVAL;
            // Box2D does three velocity and two position solver iterations per step.
            world.step( UPDATE_INTERVAL, VELOCITY_ITERATIONS, POSITION_ITERATIONS );
        }
    }

    public World getWorld()
    {
        return world;
    }

    private void RemoveDeletedBodies()
    {
        for ( Box2dExtender actorToCreate : m_bodiesToRemove )
        {
            actorToCreate.destroyBodyAndRemoveFromStage();
        }

        m_bodiesToRemove.clear();
    }

    private void CreateNewBodies()
    {
        for ( Box2dExtender actorToCreate : m_bodiesToCreate )
        {
            actorToCreate.createModel();
        }

        m_bodiesToCreate.clear();
    }

    public void createAfterStep( Box2dExtender toCreate )
    {
        m_bodiesToCreate.add( toCreate );
    }

    public void removeAfterStep( Box2dExtender toRemove )
    {
        m_bodiesToRemove.add( toRemove );
    }
}
