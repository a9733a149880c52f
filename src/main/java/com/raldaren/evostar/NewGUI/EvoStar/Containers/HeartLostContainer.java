/*
 * Shows the player's stamina inside a pulsing heart and draws a crack down it at 125 percent per
 * second. When the crack is complete it calls DragonRollX.loseLevel, then splits the heart into
 * two falling halves. heartBroken and finishAll connect the three actions. The crack action sets
 * heartBroken. The beat loop watches that flag and starts the fall exactly once. The fall's last
 * step sets finishAll, which didFinish reports to the owner.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.TexturePart;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.TexturePartGrowActor;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.Perets;

public class HeartLostContainer extends Group {
    private Image fullHeart = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHeartFull);
    private Image leftHeart = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHeartLeft);
    private Image rightHeart = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHeartRight);
    private TexturePartGrowActor heartLine = new TexturePartGrowActor(new TexturePart(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHeartLine));
    private Label label;
    private boolean heartBroken = false;
    private boolean finishAll = false;


    public HeartLostContainer() {
        this.label = new Label("" + HugeNum.toString(Perets.LoggedInUser.evostar.resources.stamina), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont36, Color.WHITE));

        this.setSize(fullHeart.getWidth(), fullHeart.getHeight());
        // The label is centered on the heart and raised by half the font's cap height.
        label.setPosition(this.getWidth() / 2, this.getHeight() / 2 + label.getStyle().font.getCapHeight() / 2, Align.center);

        this.addActor(leftHeart);
        this.addActor(rightHeart);
        // The two halves are added first so the whole heart hides them until startHeartFalling
        // removes it.
        this.addActor(fullHeart);
        this.addActor(heartLine);
        this.addActor(label);

        addCrackInHeartEffect();
        addBeatingEffect();
    }

    private void addCrackInHeartEffect() {
        this.setOrigin(this.getWidth() / 2, this.getHeight() / 2);
        // End (100, 0) hides the crack line vertically at the start, and the action below grows
        // the Y end from 0 to 100.
        heartLine.getTexturePart().SetEnd(100, 0);

        this.addAction(new Action() {
            private float growth = 0;

            @Override
            public boolean act(float delta) {
                boolean retVal = true;
                // The action completes only on the frame after the crack reaches 100, so loseLevel
                // is called once. Its listener then refreshes the label with the updated stamina.
                if (heartLine.getTexturePart().getEndPercentY() == 100) {
                    heartBroken = true;

                    DragonRollX.loseLevel(new AnonymousListener() {
                        @Override
                        public void called() {
                            super.called();
                            label.setText("" + HugeNum.toString(Perets.LoggedInUser.evostar.resources.stamina));
                        }
                    });
                } else retVal = false;

                if (!retVal) {
                    // Grows 125 percent per second (500 / 4), accumulated as a float and then
                    // truncated to an int.
                    growth += 500 * delta / 4;
                    // At 60 frames per second growth rises by about 2.08 per frame and reaches 100
                    // after 0.8 seconds. Anything over 100 is clamped, so the equality check above
                    // is eventually met.
                    int newPercentage = (int) growth;

                    if (newPercentage > 100) heartLine.getTexturePart().SetEnd(100, 100);
                    else heartLine.getTexturePart().SetEnd(100, newPercentage);
                }

                return retVal;
            }
        });
    }

    public boolean didFinish(){
        return this.finishAll;
    }

    private void addBeatingEffect() {
        // The flag lives in a one-element array because an anonymous class can only capture an
        // effectively final local, and the array's contents can still change.
        final boolean[] stopEffect = {false};
        this.addAction(Actions.forever(Actions.sequence(new Action() {
            @Override
            public boolean act(float delta) {
                // The flag is checked once per beat, which lasts 0.6 seconds in total: 0.3 seconds
                // growing to 1.2 and 0.3 seconds shrinking back.
                if (heartBroken) {
                    startHeartFalling();
                    stopEffect[0] = true;
                }
                return true;
            }
        },
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Once stopped, this action keeps returning false, so the forever sequence
                        // stalls here and startHeartFalling cannot run a second time.
                        return !stopEffect[0];
                    }
                },
                Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.bounceOut), Actions.scaleTo(1.0f, 1.0f, 0.3f))));
    }

    private void startHeartFalling() {
        this.addAction(Actions.sequence(
                Actions.delay(0.3f),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        label.remove();
                        heartLine.remove();
                        fullHeart.remove();
                        // The halves spin in opposite directions at 60 degrees per second. The two
                        // moveBy actions run together, so over one second each half drifts 100
                        // sideways and 400 down.
                        leftHeart.addAction(Actions.forever(Actions.rotateBy(30, 0.5f)));
                        rightHeart.addAction(Actions.forever(Actions.rotateBy(-30, 0.5f)));

                        leftHeart.addAction(Actions.moveBy(-100, 0, 1));
                        rightHeart.addAction(Actions.moveBy(100, 0, 1));

                        rightHeart.addAction(Actions.moveBy(0, -400, 1, Interpolation.linear));
                        leftHeart.addAction(Actions.moveBy(0, -400, 1, Interpolation.linear));
                        return true;
                    }
                },
                Actions.delay(1),
                new Action() {
                    @Override
                    public boolean act(float delta) {
                        // finishAll turns true 1.3 seconds after the fall starts: the 0.3 second
                        // delay plus the 1 second delay.
                        finishAll = true;
                        return true;
                    }
                }));
    }
}
