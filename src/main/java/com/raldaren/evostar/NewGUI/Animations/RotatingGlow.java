/*
 * Builds a non-touchable glow from two copies of one glow image, both tinted with the given color
 * and centered on the given point. The copies spin forever in opposite directions, and the smaller
 * one turns more slowly. The group's own position is never set, so the center point is in the
 * group's local coordinates.
 */
package com.raldaren.evostar.NewGUI.Animations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.ButtonManager;

/**
 * this class is used for creating the Glow(light) around a given button/image
 */
public class RotatingGlow extends Group {

	private float	            duration;
    private final ButtonGame    glowStar1;
    private final ButtonGame    glowStar2;

    public RotatingGlow(float centerX, float centerY, Color glowcolor, float durationForAnimation) {
    	duration = durationForAnimation;
		glowStar1 = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftSuitGlow, 0, 0, null, null);
		glowStar2 = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftSuitGlow, 0, 0, null, null);
		glowStar1.setColor(glowcolor);
		glowStar2.setColor(glowcolor);
		// The group takes the size of one unscaled glow image, not the size of the two copies
		// combined.
		this.setSize(glowStar1.getWidth(), glowStar1.getHeight());
		this.setTouchable(Touchable.disabled);
		glowStar1.setPosition(centerX, centerY, Align.center);
		// Transform must be on for a libGDX group's rotation and scale to be drawn; the origin set
		// next makes it spin about its center.
		glowStar1.setTransform(true);
		glowStar1.setOrigin(glowStar1.getWidth() / 2, glowStar1.getHeight() / 2);
		glowStar1.addAction(Actions.forever(Actions.rotateBy(360, duration)));
		// Puts the second copy on the first copy's center, so the two rings share one pivot.
		glowStar2.setPosition(glowStar1.getX(Align.center), glowStar1.getY(Align.center), Align.center);
		glowStar2.setScale(0.8f);
		glowStar2.setTransform(true);
		glowStar2.setOrigin(glowStar2.getWidth() / 2, glowStar2.getHeight() / 2);
		// Negative degrees turn the other way, and each turn takes 1.5 times longer: a duration of
		// 2 gives 3 seconds per turn.
		glowStar2.addAction(Actions.forever(Actions.rotateBy(-360, duration * 1.5f)));
		// The smaller copy is added first so the full-size copy is drawn over it.
		addActor(glowStar2);
		addActor(glowStar1);
	}
}
