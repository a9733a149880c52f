package com.raldaren.evostar.perets.Tutorial;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.ButtonManager;

/**
 * Will show an arrow which points down to a target actor
 */
public class TutorialPointer extends Group
{
    private Actor effect1, effect2, effect3, arrow;
    private Actor toPoint;
    private float normalX, normalY;

    // This is used to save the name of the actor we point to for the game logic (in order to know to what button we point - this is what is tested)
    public String attachedActorName;

    /**
     * pointTo must not be null, because its name is read before any null check.
     */
    public TutorialPointer(Actor pointTo)
    {
        ButtonGame tutorialArrowGlow = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialArrowGlow, 0, 0, null, Sounds.guiSound1);
        ButtonGame tutorialArrow = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialArrow, 0, 0, null, Sounds.guiSound1);
        this.arrow = tutorialArrow;

        this.toPoint = pointTo;
        this.attachedActorName = pointTo.getName();

        createEffect();

        // Nothing in the pointer takes touches, so taps never stop at the arrow or circles.
        this.arrow.setTouchable(Touchable.disabled);
        tutorialArrowGlow.setTouchable(Touchable.disabled);
        this.effect1.setTouchable(Touchable.disabled);
        this.effect2.setTouchable(Touchable.disabled);
        this.effect3.setTouchable(Touchable.disabled);
        this.setTouchable(Touchable.disabled);

        // Animation for arrow
        this.arrow.addAction(sequence(Actions.moveBy(0, -10, 0), forever(sequence(delay(0), Actions.moveBy(0, -30, 0.65f), delay(0), Actions.moveBy(0, 30, 0.65f)))));

        // Glow on arrow
        tutorialArrowGlow.addAction(forever(sequence(fadeOut(0.7f), fadeIn(0.7f))));

        ((ButtonGame) this.arrow).addActor(tutorialArrowGlow);
        ((ButtonGame) this.arrow).setTransform(true);
        // Transform and a centered origin let the 180 degree flip below turn the arrow and its
        // glow in place.
        this.arrow.setOrigin(arrow.getWidth() / 2, arrow.getHeight() / 2);

        // Add circle effect and arrow
        this.addActor(this.effect1);
        this.addActor(this.effect2);
        this.addActor(this.effect3);
        this.addActor(this.arrow);

        // Sized to the circle plus three arrow heights of room for the bob.
        this.setSize(this.effect3.getWidth(), this.effect3.getHeight() + (this.arrow.getHeight() * 3));

        // The circles are centered on the group's origin, so the group's position is their center.
        this.effect1.setPosition(0, 0, Align.center);
        this.effect2.setPosition(0, 0, Align.center);
        this.effect3.setPosition(0, 0, Align.center);

        // Arrow starting position
        this.normalX = effect1.getX(Align.center);
        // The arrow rests two thirds of a circle height above that center, e.g. 60 for a 90 high
        // circle.
        this.normalY = effect3.getHeight() / 1.5f;

        // Fix the arrow position to be center
        this.arrow.setPosition(this.normalX, normalY, Align.center);

        // In case the actor to point is in the 15% top part of the screen, flip arrow, so we won't go outside stage
        if (toPoint != null)
        {
            // Flip when the target's y plus the arrow height passes 85% of world height, e.g. 612
            // on a 720 high world.
            if (toPoint.getY() + this.arrow.getHeight() > DragonRollX.instance.tutorialStage.getViewport().getWorldHeight() * 0.85)
            {
                this.arrow.setRotation(180);
                // The flipped arrow sits half a circle height below the center and points up.
                this.arrow.setPosition(this.effect1.getX(Align.center), -this.effect3.getHeight() / 2, Align.center);
            }
        }

        // Keep following the target actor
        this.addAction(forever(sequence(new Action()
        {
            @Override
            public boolean act(float delta)
            {
                // Runs about every 0.05 s, so the pointer follows the target.
                setPosition(toPoint);
                return true;
            }

        },
                delay(0.05f))));
    }

    private void createEffect()
    {
        this.effect1 = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialCircle, 0, 0, null, Sounds.guiSound1);
        this.effect2 = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialCircle, 0, 0, null, Sounds.guiSound1);
        this.effect3 = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialCircle, 0, 0, null, Sounds.guiSound1);

        // Per loop the size goes -50 +30 +20 = 0 and the moves cancel; the first move of 25
        // centers the 50 shrink.
        this.effect1
                .addAction(sequence(Actions.moveBy(25, 25, 0), forever(sequence(fadeOut(0), Actions.sizeBy(-50, -50, 0), fadeIn(0), parallel(Actions.sizeBy(30, 30, 0.7f), Actions.moveBy(-15, -15, 0.7f),
                        sequence(delay(0.4f), fadeOut(0.3f))), Actions.sizeBy(20, 20, 0), Actions.moveBy(15, 15, 0), delay(0.6f)))));

        // Shrink 30: -30 +30 +0 = 0, offset 15.
        this.effect2
                .addAction(sequence(Actions.moveBy(15, 15, 0), forever(sequence(fadeOut(0), Actions.sizeBy(-30, -30, 0), fadeIn(0), parallel(Actions.sizeBy(30, 30, 0.7f), Actions.moveBy(-15, -15, 0.7f),
                        sequence(delay(0.4f), fadeOut(0.3f))), Actions.sizeBy(0, 0, 0), Actions.moveBy(15, 15, 0), delay(0.6f)))));

        // Shrink 10: -10 +30 -20 = 0, offset 5; the rings differ only in size.
        this.effect3
                .addAction(sequence(Actions.moveBy(5, 5, 0), forever(sequence(fadeOut(0), Actions.sizeBy(-10, -10, 0), fadeIn(0), parallel(Actions.sizeBy(30, 30, 0.7f), Actions.moveBy(-15, -15, 0.7f),
                        sequence(delay(0.4f), fadeOut(0.3f))), Actions.sizeBy(-20, -20, 0), Actions.moveBy(15, 15, 0), delay(0.6f)))));
    }

    /**
     * Set the arrow position above the targeted actor
     * 
     * @param toPositionBy
     *            - the actor to point at; the pointer is hidden if it is null or not on a stage
     */
    public void setPosition(Actor toPositionBy)
    {
        // Validate
        if (toPositionBy != null && toPositionBy.getStage() != null)
        {
            // Goes from target stage to screen to tutorial stage, since the two stages may use
            // different viewports.
            this.setVisible(true);

            // Save the name of the actor
            this.attachedActorName = toPositionBy.getName();

            // Get the actor Coordinates
            Vector2 stageCoor = toPositionBy.localToStageCoordinates(new Vector2(0, 0));

            // Get the needed Padding in order to set the arrow ABOVE the actor
            float xPadding = toPositionBy.getX(Align.center) - toPositionBy.getX();
            // Half the actor's size, e.g. 40 and 20 for 80 by 40, reaches its center.
            float yPadding = toPositionBy.getY(Align.center) - toPositionBy.getY();

            // Change the actor coordinates to screen ones
            Vector2 screenCoor = toPositionBy.getStage().stageToScreenCoordinates(stageCoor);
            
            // Convert the screen coordinates to the tutorial stage
            Vector2 newScreenCoor = DragonRollX.instance.tutorialStage.screenToStageCoordinates(screenCoor);

            // Get the center of the actor
            this.setPosition(newScreenCoor.x + xPadding, newScreenCoor.y + yPadding);
        }
        else
        {
            // Hidden, not removed, so the follow loop shows it again once the target is back on a
            // stage.
            this.setVisible(false);
        }
    }
}
