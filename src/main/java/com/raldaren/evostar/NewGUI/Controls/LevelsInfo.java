/*
 * Shows a "LVL" label and a "NEXT LVL" label in a group of fixed size. updateData changes only
 * their text, so the positions worked out at construction stay as they are.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LevelsInfo extends Group {

    private String fromLevel, toLevel;
    private Label.LabelStyle style;

    private Label lblFromLevel, lblToLevel;

    // set a default margin for the labels
    Integer defaultMargin = 10;

    public LevelsInfo(String fromLevel, String toLevel, float width, float height, Label.LabelStyle style) {
        this.fromLevel = fromLevel;
        this.toLevel = toLevel;
        this.style = style;

        // set the group size
        setWidth(width);
        setHeight(height);

        // create labels
        lblFromLevel = new Label("LVL " + fromLevel, style);
        lblToLevel = new Label("NEXT LVL " + toLevel, style);

        // set labels positions
        lblFromLevel.setPosition(-defaultMargin * 4, (getHeight() - (lblToLevel.getHeight() / 2)));
        // The to label's x is the group width minus the from label's width, so it depends on the
        // from text's length at construction.
        lblToLevel.setPosition(getWidth() - lblFromLevel.getWidth(), (getHeight() - (lblFromLevel.getHeight() / 2)));

        // add both labels to group
        addActor(lblFromLevel);
        addActor(lblToLevel);
    }

    /**
     * Only the texts change here; the label positions are not recomputed.
     */
    public void updateData(String fromLevel, String toLevel) {
        this.fromLevel = fromLevel;
        this.toLevel = toLevel;

        lblFromLevel.setText("LVL " + fromLevel);
        lblToLevel.setText("NEXT LVL " + toLevel);
    }
}
