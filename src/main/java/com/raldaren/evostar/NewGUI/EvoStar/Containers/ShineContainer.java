/*
 * Draws an image that pulses forever: the container starts at scale 0 and waits a random delay
 * under a second. It then bounces up to full scale over 1.5 s and shrinks linearly back to 0 over
 * 0.65 s.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Random;

public class ShineContainer extends BaseContainer {
    private final Random randnum;

    public ShineContainer(TextureRegion base) {
        this(new Image(base));
    }

    public ShineContainer(Image base) {
        super(base);
        setOrigin(getWidth()/2,getHeight()/2);
        randnum = new Random();
        this.base.setOrigin(this.base.getWidth()/2, this.base.getHeight()/2);
        // The inner image's scale is the container's scale less up to 0.3, fixed once; from the
        // default of 1 this gives a value in (0.7, 1], so several shines differ in size.
        this.base.setScale(getScaleX() - (0.3f) * randnum.nextFloat());

        addEffects();
    }

    public void addEffects()
    {
        setScale(0);
        // Waits a random delay before each pulse
        addAction(Actions.forever(Actions.sequence(new Action() {
            float wait = randnum.nextFloat();
            @Override
            public boolean act(float delta) {
                boolean b = false;
                if(wait < 0) {
                    wait = randnum.nextFloat();
                    b = true;
                }
                else
                    wait -= delta;
                return b;
            }
        },
                Actions.scaleTo(1, 1, 1.5f, Interpolation.bounceIn),
                Actions.scaleTo(0, 0, 0.65f, Interpolation.linear))));
    }
}
