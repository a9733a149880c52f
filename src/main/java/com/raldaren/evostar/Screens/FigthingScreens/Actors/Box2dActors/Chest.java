/*
 * Builds a heavy breakable chest whose body collides as an AI enemy and which carries a list of
 * reward resources. The constructor turns a ChestResult into Resource entries and then calls
 * create, so the body is built from the actor's size. When the chest is broken, deathHappened
 * marks it collected, posts bus events and queues body destruction, followed by a fade and grow
 * before the actor leaves the stage.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators.ResourcesGenerator;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChestBrokenEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.perets.Results.ChestResult;

import java.util.ArrayList;

public class Chest extends Box2dExtender
{
    /**
     * Set to true in deathHappened once the chest has been broken.
     */
    public boolean isGotChest = false;

    public ArrayList<Resource> m_resources = new ArrayList<Resource>();

    public Chest(FightingScreen fatherScreen, float x, float y, ChestResult chest)
    {
        // The body starts above the given point by the chest texture height plus 100 pixels; a 64
        // pixel tall region at y 200 gives 364.
        super(new Image(DragonRollX.instance.m_assetsMgr.m_tChest), fatherScreen, x, y + DragonRollX.instance.m_assetsMgr.m_tChest.getRegionHeight() + 100);

        // A null result leaves the chest with an empty resource list.
        if(chest != null)
        {
            if(chest.energy != null){ m_resources.add(new Resource(ResourcesHelper.ResourceType.ENERGY, chest.energy)); }
            if(chest.gold != null){ m_resources.add(new Resource(ResourcesHelper.ResourceType.GOLD, chest.gold)); }
            if(chest.gems != null){ m_resources.add(new Resource(ResourcesHelper.ResourceType.GEMS, chest.gems)); }
            // Stamina is cut to a whole number before it is stored, so 2.7 becomes 2.0.
            if(chest.stamina != null){m_resources.add(new Resource(ResourcesHelper.ResourceType.STAMINA,Double.valueOf(chest.stamina.intValue())));}
            scrollAdder(chest.scrollLevel);
            scrollAdder(chest.scrollLevel2);
        }

        create();
    }

    private void scrollAdder(Integer scrollLevel) {

        // Null and zero add nothing; levels 1 to 5 add a single scroll of that tier, and any other
        // value matches no case and adds nothing.
        if(scrollLevel!=null && scrollLevel!=0)
        {
            switch (scrollLevel)
            {
                case 1:
                    m_resources.add(new Resource(ResourcesHelper.ResourceType.SCROLL1,Double.valueOf(1)));
                    break;
                case 2:
                    m_resources.add(new Resource(ResourcesHelper.ResourceType.SCROLL2,Double.valueOf(1)));
                    break;
                case 3:
                    m_resources.add(new Resource(ResourcesHelper.ResourceType.SCROLL3,Double.valueOf(1)));
                    break;
                case 4:
                    m_resources.add(new Resource(ResourcesHelper.ResourceType.SCROLL4,Double.valueOf(1)));
                    break;
                case 5:
                    m_resources.add(new Resource(ResourcesHelper.ResourceType.SCROLL5,Double.valueOf(1)));
                    break;

            }
        }
    }

    @Override
    public void createModel()
    {
        // Create a new body definition
        BodyDef mountainBodyDef = new BodyDef();
        mountainBodyDef.type = BodyDef.BodyType.DynamicBody;
        // This position is replaced by the setTransform call below, which places the body at the
        // constructor coordinates.
        mountainBodyDef.position.set(Box2dGlobals.PixelsToMeters(m_actor.getX()), Box2dGlobals.PixelsToMeters(m_actor.getY()));
        // Create a polygon shape
        PolygonShape shape = new PolygonShape();
        // Half extents are half the scaled width and the scaled height divided by 2.5, so a 100
        // pixel tall image gets an 80 pixel tall box.
        shape.setAsBox((Box2dGlobals.PixelsToMeters(m_actor.getWidth() * m_actor.getScaleX())) / 2, Box2dGlobals.PixelsToMeters(m_actor.getHeight()*m_actor.getScaleY()/2.5f));
        FixtureDef fd = new FixtureDef();
        // The very high density makes the chest hard for other dynamic bodies to push.
        fd.density = 9999f; fd.friction =0.0f; fd.restitution = 0.0f; fd.shape = shape;
        m_body = m_fatherScreen.getBox2dWorld().createBody(mountainBodyDef);
        Fixture fixture = m_body.createFixture(fd);
        Filter filter = fixture.getFilterData();
        filter.categoryBits = Box2dGlobals.CF_AI_ENEMY_CHARACTER;
        filter.maskBits = Box2dGlobals.CM_AI_ENEMY_CHARACTER;
        fixture.setFilterData(filter);
        // The user data lets contact handling get back to this Chest from the body.
        m_body.setUserData(this);
        // The fixture has already been created from the shape, so the shape can be released here.
        shape.dispose();
        m_body.setTransform(Box2dGlobals.PixelsToMeters(m_fTempX), Box2dGlobals.PixelsToMeters(m_fTempY), m_fTempAngle);
        // The velocity is zero here, since the constructor passes no angle or velocity to the base
        // class.
        m_body.setLinearVelocity(m_fTempXVelocity, m_fTempYVelocity);
    }

    private void createResources()
    {
        ResourcesGenerator.GenerateResourcesFromChests(this,m_fatherScreen);
    }

    @Override
    public void deathHappened()
    {
        isGotChest = true;
        B.post(new TagEvent("ChestCollected"));
        // Unlike the base version, this does not check the world lock. The body is destroyed only
        // when the stage next acts on the actor, and then the image fades and grows over 0.25
        // seconds before it is removed.
        m_actor.addAction(Actions.sequence(destroyBodyAction,Actions.parallel(Actions.fadeOut(0.25f), Actions.scaleBy(1.8f,1.8f, 0.25f)), Actions.removeActor()));
        B.post(new ChestBrokenEvent(m_fatherScreen.GetMainCharacter()));
    }
}
