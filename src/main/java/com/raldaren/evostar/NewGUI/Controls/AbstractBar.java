/*
 * Base for a horizontal progress bar made of a frame image and a tinted fill image from the same
 * skin, with optional icons at each end. The fill's width is the frame's width times a fraction
 * clamped to [0.1, 1]. Subclasses supply render and updatePercentage. The overridden setPosition
 * centers the frame on a point and, each time it runs, resets the fill to its 0.1 minimum.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;

/**
 * The no-arg constructor leaves bar, barFrame and textTip null, and setPosition and the icon
 * setters read barFrame.
 */
@lombok.NoArgsConstructor
public abstract class AbstractBar extends Group {

    /**
     * animatedIcon holds no actor of its own; it points at leftIcon or rightIcon.
     */
    protected ButtonGame animatedIcon, leftIcon, rightIcon;
    public ButtonGame barFrame;
    protected ButtonGame bar;
    /**
     * Holds the fill fraction as last clamped, from 0.1 to 1.
     */
    protected float percentage;
    protected TipActor textTip;

    public AbstractBar(float xCenter, float yCenter, float frameScale, Color color) {
        this(xCenter, yCenter, frameScale, 1, color);
    }

    public AbstractBar(float xCenter, float yCenter, float xFrameScale, float yFrameScale, Color color) {
        AssetsManager assetMgr = DragonRollX.instance.m_assetsMgr;

        // Add bar frame
        bar = new ButtonGame(assetMgr.sousesWhiteFont20, assetMgr.barSkin.getDrawable("bar"), assetMgr.barSkin.getDrawable("bar"));
        barFrame = new ButtonGame(assetMgr.sousesWhiteFont20, assetMgr.barSkin.getDrawable("barframe"), assetMgr.barSkin.getDrawable("barframe"));
        // The frame scales on both axes, but the fill only in height, because its width comes from
        // the frame in setPosition.
        barFrame.setSize(barFrame.getWidth() * xFrameScale, barFrame.getHeight() * yFrameScale);
        bar.setHeight(bar.getHeight() * yFrameScale);

        bar.setColor(color);

        // The tip starts with empty text and is sized to the frame, plus 10 in height.
        textTip = new TipActor("", Color.WHITE, assetMgr.sousesWhiteFont20, Align.center, true, barFrame.getWidth(), barFrame.getHeight() + 10, 0, 0, 0, 0);

        // This dispatches to the overridden setPosition below, which also sizes the fill.
        setPosition(xCenter, yCenter);
    }

    public abstract void render(float parent_alpha);

    /**
     * Sets the bar percentage *
     */
    public abstract void updatePercentage();

    @Override
    public void setPosition(float xCenter, float yCenter) {
        // This resets the fill to the minimum on every move: a frame 300 wide gets a fill 30 wide.
        float tmp = fixPercentage(0.1f);
        bar.setWidth(barFrame.getWidth() * tmp);
        percentage = tmp;

        barFrame.setPosition(xCenter, yCenter, Align.center);
        // Aligning the fill's lower-left corner with the frame's makes the fill grow rightward
        // from the frame's left edge.
        bar.setPosition(barFrame.getX(), barFrame.getY());
    }

    protected float fixPercentage(float p) {
        // For example, 0.05 becomes 0.1, 1.4 becomes 1 and 0.5 stays 0.5; NaN fails both tests and
        // comes back unchanged.
        if (p < 0.1) {
            p = 0.1f;
        } else if (p > 1) {
            p = 1;
        }
        return p;
    }

    public void setLeftIcon(ButtonGame left) {
        leftIcon = left;
        // The icon is centered on the frame's vertical middle, in from the left edge by its
        // width/2.7, and it becomes the animated icon.
        leftIcon.setPosition(barFrame.getX() + leftIcon.getWidth() / 2.7f, barFrame.getY(Align.center), Align.center);
        setAnimatedIconLeft();
        addActor(leftIcon);
    }

    public void setRightIcon(ButtonGame right) {
        rightIcon = right;
        // Sets the right icon's center in from the frame's right edge by its width/4.8, on the
        // frame's vertical middle.
        rightIcon.setPosition(barFrame.getX() + barFrame.getWidth() - rightIcon.getWidth() / 4.8f, barFrame.getY(Align.center), Align.center);
        addActor(rightIcon);
    }

    public void removeLeftIcon() {
        // This only detaches the actor; leftIcon and animatedIcon still point to it, and
        // makeBarAnimation still adds actions to it.
        leftIcon.remove();
    }

    public void setAnimatedIconLeft() {
        animatedIcon = leftIcon;
    }

    public void setAnimatedIconRight() {
        animatedIcon = rightIcon;
    }

    public ButtonGame getAnimatedIcon() {
        return animatedIcon;
    }

    public TipActor getTipActor() {
        return textTip;
    }

    public void makeBarAnimation() {
        // Each pulse grows by 10 and shrinks back over 0.4 s, so sizes return to where they
        // started even if pulses overlap.
        barFrame.addAction(Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)));
        bar.addAction(Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)));
        if (leftIcon != null) {
            leftIcon.addAction(Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)));
        }
        if (rightIcon != null) {
            rightIcon.addAction(Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)));
        }
    }

    public ButtonGame getBarFrame() {
        return barFrame;
    }

    public void setTextColor(Color color) {
        this.textTip.setColor(color);
    }

    public void setBarColor(Color color) {
        this.bar.setColor(color);
    }
}
