/*
 * Builds a floating collector badge for one currency that shows the amount collected so far and
 * appears or disappears on its own. Two repeating 0.1-second actions poll the game data. The one
 * on the label rewrites the amount and, when the collector is full, swaps to the red font and adds
 * a " (FULL)" suffix. The one on the container compares current visibility with shouldBeVisible
 * and runs a 0.2-second scale-in or scale-out. The inTransition flag, shared by showUp and hide,
 * lets only one of those animations start at a time, while a separate endless action bobs the
 * badge up and down.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.perets.Perets;

public class CollectingContainer extends BaseContainer {
    /**
     * Set when a show or hide animation starts and cleared by the last action of that sequence;
     * while true, requests from updateStatus are dropped and retried on the next poll.
     */
    boolean inTransition = false;
    private Currency currency;

    public CollectingContainer(final Currency currency) {
        super(new Image(DragonRollX.instance.m_assetsMgr.generalGUICollectorContainer));
        // A bottom origin makes the scale animations grow from and shrink toward the bottom edge.
        setOrigin(Align.bottom);
        this.currency = currency;

        Image icon = new Image();
        final LabelWrapper labelWrapper = new LabelWrapper("425", DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, 0, true);

        // Only the gems and energy icons get a centred origin and a 0.8 scale; gold keeps the coin
        // at full size, and any other currency leaves the empty Image.
        switch (currency) {
        case gems:
            icon = new Image(DragonRollX.instance.m_assetsMgr.gems);
            icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
            icon.setScale(0.8f);
            break;
        case gold:
            icon = new Image(DragonRollX.instance.m_assetsMgr.coinSmall);
            break;
        case energy:
            icon = new Image(DragonRollX.instance.m_assetsMgr.energy);
            icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
            icon.setScale(0.8f);
            break;

        default:
            break;
        }

        // The icon is centred 8 units above the middle of the background, and the label's bottom
        // sits 30 units up.
        icon.setPosition(getWidth() / 2, getHeight() / 2 + 8, Align.center);
        labelWrapper.setPosition(getWidth() / 2, 30, Align.bottom);

        // Refreshes the collected amount and switches to the red font while the collector is full
        labelWrapper.addAction(forever(sequence(new Action() {

            @Override
            public boolean act(float delta) {
                // The gems case never sets isFull, so the gems label always stays white with no
                // suffix.
                boolean isFull = false;
                String text = "";

                switch (currency) {
                case gems:
                    text = HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedGems()));
                    break;
                case gold:
                    isFull = Perets.gameData().isGoldCollectorFull();
                    text = HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedGold()));
                    labelWrapper.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedGold())));
                    break;
                case energy:
                    isFull = Perets.gameData().isEnergyCollectorFull();
                    text = HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedEnergy()));
                    break;

                default:
                    break;
                }

                if (isFull) {
                    // The font is compared by reference, so a new style is built only when the
                    // full state changes, not on every tick.
                    if (labelWrapper.lbl.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesWhiteFont20) {
                        labelWrapper.lbl.setStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont20, Color.WHITE));
                    }
                    text += " (FULL)";
                }
                else {
                    if (labelWrapper.lbl.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesRedFont20) {
                        labelWrapper.lbl.setStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
                    }

                }
                labelWrapper.setText(text);
                // Returning true ends this action so the sequence moves on to the delay; forever
                // then restarts it, giving a refresh every 0.1 seconds.
                return true;
            }
        }, delay(0.1f))));

        addActor(icon);
        addActor(labelWrapper);

        addAction(Actions.forever(sequence(new Action() {

            @Override
            public boolean act(float delta) {
                updateStatus();
                return true;
            }
        }, delay(0.1f))));

        // Initial visibility is set directly, without animation, so a badge that should show
        // starts already at full scale.
        setVisible(shouldBeVisible());

        // Rises 10 units over one second and falls back over the next, endlessly.
        addAction(Actions.forever(sequence(Actions.moveBy(0, 10, 1f), Actions.moveBy(0, -10, 1f))));
    }

    private void updateStatus() {
        boolean shouldBeVisible = shouldBeVisible();

        // Only a change in the wanted visibility starts an animation; if one is already running,
        // the call does nothing and the next poll tries again.
        if (isVisible() && !shouldBeVisible) {
            hide();
        }
        else if (!isVisible() && shouldBeVisible) {
            showUp();
        }
    }

    private boolean shouldBeVisible() {
        boolean shouldBeVisible = false;
        long timeSinceCollectGold = 0;
        long timeSinceCollectEnergy = 0;

        switch (currency) {
        case gems:
            shouldBeVisible = Perets.gameData().getCollectedGems() > 0;
            break;
        case gold:
            timeSinceCollectGold = Perets.now() - Perets.gameData().lastCollected.goldLastCollected;
            // The setting is converted from minutes to milliseconds before the comparison, so a
            // value of 5 gives 300000: gold shows only after more than five minutes since the last
            // collection and with an amount above zero.
            shouldBeVisible = timeSinceCollectGold > (AppConsts.getConstsData().SHOW_UP_COLLECTOR_TIME_MINUTES * 60.0 * 1000.0)
                    && Perets.gameData().getCollectedGold() > 0;
            break;
        case energy:
            timeSinceCollectEnergy = Perets.now() - Perets.gameData().lastCollected.energyLastCollected;
            shouldBeVisible = timeSinceCollectEnergy > (AppConsts.getConstsData().SHOW_UP_COLLECTOR_TIME_MINUTES * 60.0 * 1000.0)
                    && Perets.gameData().getCollectedEnergy() > 0;
            break;

        default:
            break;
        }

        return shouldBeVisible;
    }

    private void showUp() {

        if (!inTransition) {
            inTransition = true;

            // visible(true) runs first so the scale-in can be seen; after a completed hide, the
            // scale starts from 0.
            addAction(sequence(visible(true), scaleTo(1, 1, 0.2f), new Action() {

                @Override
                public boolean act(float delta) {
                    inTransition = false;
                    return true;
                }
            }));
        }
    }

    private void hide() {
        if (!inTransition) {
            inTransition = true;
            // visible(false) runs only after the scale-out finishes, so the shrink is shown before
            // the badge vanishes.
            addAction(sequence(scaleTo(0, 0, 0.2f), visible(false), new Action() {

                @Override
                public boolean act(float delta) {
                    inTransition = false;
                    return true;
                }
            }));
        }
    }
}
