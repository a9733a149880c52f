/*
 * Shows a ribbon plus up to three star images for a level result. updateData rebuilds the images
 * from a star count. The constructor can hide them, and startAnimation then fades them in one
 * after another.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;

public class LevelStarsControl extends Group {
    private Image redRibbon, stars1, stars2, stars3;
    private float scale;

    /**
     * The timeline runs as follows. The ribbon starts fading at 0.1s, stars1 at 0.8s, stars2 at
     * 1.0s and stars3 at 1.2s, and each fade lasts 0.6s. The leading fadeOut(0) resets the alpha
     * so the animation can be replayed.
     */
    public void startAnimation() {
        //
        // Show this star and ribbon with a fade in animation
        //
        float delayBetweenItems =  0.2f;
        float basicFadeIn = 0.6f;

        if (redRibbon != null) redRibbon.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(delayBetweenItems / 2) , Actions.fadeIn(basicFadeIn)));
        if (stars1 != null) stars1.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay(delayBetweenItems + basicFadeIn) , Actions.fadeIn(basicFadeIn)));
        if (stars2 != null) stars2.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay((delayBetweenItems * 2) + basicFadeIn) , Actions.fadeIn(basicFadeIn)));
        if (stars3 != null) stars3.addAction(Actions.sequence(Actions.fadeOut(0.0f), Actions.delay((delayBetweenItems * 3) + basicFadeIn) , Actions.fadeIn(basicFadeIn)));
    }

    /**
     * scale is an offset from 1, not an absolute scale.
     */
    public LevelStarsControl(int stars, float scale, boolean isWithAnimation) {
        this.scale = scale;
        updateData(stars);

        setTouchable(Touchable.disabled);


        // Hiding the images here keeps them invisible until startAnimation runs. Images rebuilt by
        // a later updateData call start opaque.
        if (isWithAnimation) {
            //
            // Fade all the images before the animation
            //
            if (redRibbon != null) redRibbon.addAction(Actions.fadeOut(0));
            if (stars1 != null) stars1.addAction(Actions.fadeOut(0));
            if (stars2 != null) stars2.addAction(Actions.fadeOut(0));
            if (stars3 != null) stars3.addAction(Actions.fadeOut(0));
        }

    }

    /**
     * A count of 2 yields the ribbon, stars1 and stars2. Counts above 3 behave like 3. Zero or
     * negative counts add nothing and leave the group's size as it was, which is 0 on first build.
     */
    public void updateData(int nStars)
    {
        // Drop the previous images so only the current star count is shown
        if(null != redRibbon)
        {
            redRibbon.remove();
            redRibbon = null;
        }
        if(null != stars1)
        {
            stars1.remove();
            stars1 = null;
        }
        if(null != stars2)
        {
            stars2.remove();
            stars2 = null;
        }
        if(null != stars3)
        {
            stars3.remove();
            stars3 = null;
        }

        // All images sit at the group origin. They are added ribbon first, so higher star images
        // draw over lower ones.
        if (nStars >= 3) {
            stars3 = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelStars3);
        }
        if (nStars >= 2) {
            stars2 = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelStars2);
        }
        if (nStars >= 1) {
            stars1 = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelStars1);
            redRibbon = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferRibbon);
        }

        //
        // Set the width and height of the group based on the ribbon size
        //
        if (redRibbon != null) {
            // Group size follows the ribbon, which exists whenever at least one star is shown.
            setWidth(redRibbon.getWidth());
            setHeight(redRibbon.getHeight());

            addActor(redRibbon);
            addActor(stars1);
            if (stars2 != null) addActor(stars2);
            if (stars3 != null) addActor(stars3);
        }


        // The scale is relative to 1, so a value of -0.2 gives 0.8 however often this runs.
        setScale(1 + scale);
    }
}
