/*
 * Stacks a base button, an icon and, in one constructor, a text label into a group sized to the
 * base button. The icon and the text are made untouchable, so touches fall through to the base
 * button. Children are added base first, so the icon and the text draw on top of it.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;

public class IconButton extends Group {
    public IconButton(Button baseButton, Button icon, float rightPad, float bottomPad, String text) {
        setSize(baseButton.getWidth(), baseButton.getHeight());

        this.baseButton = baseButton;
        this.icon = icon;
        this.text = new TipActor(text, Color.WHITE, DragonRollX.instance.m_assetsMgr.font50, Align.center, true, getWidth(), getHeight(), 20, 10, 10, 10);
        this.text.setX(this.text.getX());

        // Disabling touch on the overlays lets a tap anywhere on the button reach baseButton.
        this.text.setTouchable(Touchable.disabled);
        icon.setTouchable(Touchable.disabled);
        // The icon is placed at (rightPad, bottomPad) in group coordinates, measured from the
        // group's lower-left corner.
        icon.setPosition(rightPad, bottomPad);

        this.addActor(this.baseButton);
        this.addActor(this.icon);
        this.addActor(this.text);
    }

    /**
     * This constructor adds no label, so the public text field stays null for buttons built this
     * way.
     */
    public IconButton(ButtonGame baseButton, Group buttonsGroup, int rightPad, int bottomPad) {
        setSize(baseButton.getWidth(), baseButton.getHeight());

        this.baseButton = baseButton;
        this.icon = buttonsGroup;

        this.icon.setTouchable(Touchable.disabled);
        this.icon.setPosition(rightPad, bottomPad);

        this.addActor(this.baseButton);
        this.addActor(icon);
    }

    private Button baseButton;
    private Group icon;

    public TipActor text;
}
