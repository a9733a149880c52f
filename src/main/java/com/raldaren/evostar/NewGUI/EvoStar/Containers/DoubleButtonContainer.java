/*
 * Lays out a yellow title with one or two buttons under it, each button with a white caption above
 * it, at fixed offsets from the given x and y. Raising y moves everything down: y = 100 puts the
 * title at height 550 and the button centers at height 480.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class DoubleButtonContainer extends BaseContainer {
    private int x = 0;
    private int y = 0;

    public DoubleButtonContainer(String title, Group button, String buttonTitle, int x, int y) {
        super(new Image());
        this.x = x;
        this.y = y;

        BitmapFont fontYellow = DragonRollX.instance.m_assetsMgr.sousesYellowFont30;
        Label titleLbl = new Label(title, new Label.LabelStyle(fontYellow, Color.WHITE));
        titleLbl.setPosition(x,650-y);

        // The left button is centered 80 to the right of x. The two-button constructor centers the
        // right one at x + 330, 250 further along.
        button.setPosition(x+80,580-y,Align.center);
        setTitlePosition(button, buttonTitle);

        this.addActor(titleLbl);
        this.addActor(button);
    }

    public DoubleButtonContainer(String title, Group buttonLeft, String buttonTitleLeft, Group buttonRight, String buttonTitleRight, int x, int y) {
        // The left button and title are laid out by the one-button constructor first, and only the
        // right button is added here.
        this(title, buttonLeft, buttonTitleLeft, x, y);
        buttonRight.setPosition(x+330,580-y,Align.center);
        setTitlePosition(buttonRight, buttonTitleRight);
        this.addActor(buttonRight);
    }

    private void setTitlePosition(Group button, String buttonTitle) {
        BitmapFont fontWhite = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
        Label title = new Label(buttonTitle, new Label.LabelStyle(fontWhite, Color.WHITE));
        // Align.center centers the caption horizontally over the button. setY then replaces the
        // vertical part, so the caption's bottom edge rests on the button's top edge.
        title.setPosition(button.getWidth()/2,0,Align.center);
        title.setY(button.getHeight());

        // The caption is a child of the button, so it moves whenever the button is repositioned.
        button.addActor(title);
    }
}
