/*
 * Race picker panel with a title over a ribbon and four race buttons in a two-by-two grid. Each
 * button shows a race texture and name. A click posts a SelectRaceEvent carrying that race on bus
 * B for subscribers to handle. The container also registers itself on B after building the
 * buttons.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SelectRaceEvent;
import com.raldaren.evostar.perets.Models.User.RaceHelper;

public class RaceButtonsContainer extends BaseContainer
{
    public RaceButtonsContainer(float width, float height)
    {
        // Width and height are truncated to int for the superclass.
        super((int) width, (int) height);
        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;

        Label titleLabel = new Label("CHOOSE YOUR RACE!", new Label.LabelStyle(font, Color.WHITE));
        // Title centred horizontally, two x-heights of its font below the top edge.
        titleLabel.setPosition(width / 2, height - font.getXHeight() * 2, Align.center);

        Image ribbon = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferRibbon);
        // Ribbon centred on the title's bottom midpoint. It is added first so it draws behind the
        // text.
        ribbon.setPosition(titleLabel.getX(Align.center), titleLabel.getY(Align.bottom), Align.center);

        addActor(ribbon);
        addActor(titleLabel);

        // Draw buttons.
        BaseContainer humanBTN = createRaceButton(Race.Peretian);
        // Grid: the left column sits at x = 10 and the right column at half width plus 20. The top
        // row is at height / 2.3 and the bottom at height / 18, so a height of 460 gives rows at
        // 200 and about 25.6.
        humanBTN.setPosition(10, getHeight() / 2.3f);

        BaseContainer yevgenianBTN = createRaceButton(Race.Yevgenian);
        yevgenianBTN.setPosition(getWidth() / 2 + 20, humanBTN.getY());

        BaseContainer mazyarianBTN = createRaceButton(Race.Leshem);
        mazyarianBTN.setPosition(10, getHeight() / 18.0f);

        BaseContainer lenarianBTN = createRaceButton(Race.Drorian);
        lenarianBTN.setPosition(getWidth() / 2 + 20, mazyarianBTN.getY());
        
        // Register on the event bus.
        B.register(this);

    }

    /**
     * Creates the button and adds it to this container, so callers only set its position.
     */
    private BaseContainer createRaceButton(final Race race)
    {
        // Race button with the race image.
        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
        BaseContainer raceBtn = new BaseContainer(new Image(RaceHelper.getTexture(race)));
        
        // Race name
        final TipActor name = new TipActor(RaceHelper.getName(race), Color.WHITE, font, Align.center, raceBtn.getWidth());
        // Name text spans the button width, 70 px above its bottom edge.
        name.setY(70);
        raceBtn.addActor(name);

        // Set click.
        ClickableFactory.setClick(raceBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                // Raise SelectRaceEvent.
                B.post(new SelectRaceEvent(race));
            }
        });

        // Add to this container.
        addActor(raceBtn);
        return raceBtn;
    }
}
