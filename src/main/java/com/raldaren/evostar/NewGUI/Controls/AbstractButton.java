/*
 * A scene2d button that can scale about its center. The four-argument constructor adds an optional
 * sound listener and an optional gesture listener. It also adds a never-ending action that sets
 * the scale each frame: half size while pressed, full size otherwise.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.Helpers.EButtonClickAnimation;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;

public class AbstractButton extends Button {

    public AbstractButton(Drawable base) {
        super(base);

        // A centered origin with transform on makes scaling shrink toward the middle instead of
        // the corner.
        setOrigin(getWidth() / 2, getHeight() / 2);
        setTransform(true);
    }

    public AbstractButton(Drawable base, EButtonClickAnimation buttonAnim, Sounds sound, ActorGestureListener action) {
        super(base);

        setOrigin(getWidth() / 2, getHeight() / 2);
        setTransform(true);

        // Each listener is added only when given, so either may be null.
        if (sound != null) {
            this.addListener(new SoundEventSenderListener(sound));
        }
        if (action != null) {
            this.addListener(action);
        }

        addAction(new Action() {

            @Override
            public boolean act(float delta) {
                // Because this runs every frame, any scale set elsewhere is overwritten on the
                // next act.
                if (isPressed()) {
                    setScale(0.5f);
                } else {
                    setScale(1f);
                }
                // Returning false tells scene2d the action has not finished, so it stays attached
                // for the button's whole life.
                return false;
            }
        });

    }
}
