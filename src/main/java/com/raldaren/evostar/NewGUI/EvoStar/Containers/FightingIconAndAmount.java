/*
 * Shows a resource icon with an amount that counts up from 0 to its final value. The count is
 * driven by a per-frame action scaled by the shared fight animation time multiplier. The icon is
 * enlarged 1.2 times around its center with the label centered below it, and an amount of zero
 * uses the red font.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;

public class FightingIconAndAmount extends BaseContainer{

	private double finalNumber;

	public FightingIconAndAmount(Image base, BitmapFont bitmapFont, final double number) {
		super(base);
		base.setOrigin(getWidth()/2f,getHeight()/2f);
		base.setScale(1.2f);
		setSize(base.getWidth(), base.getHeight());
		finalNumber = number;
		final Label text = new Label(HugeNum.toString(finalNumber)+"",new Label.LabelStyle(bitmapFont,Color.WHITE));
		text.setAlignment(Align.center);
		text.layout();
		// The text holds the final value while it is laid out, so placement uses that glyph
		// height; it is then reset to "0" for the count.
		text.setPosition(getWidth()/2f,-text.getGlyphLayout().height,Align.center);
		text.setText("0");

		if(number==0)
			text.setStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont36,Color.WHITE));

		// deltaCounter grows by delta times the multiplier, so at multiplier 1 the count lasts one
		// second. With a final number of 500, after 0.5s the label shows 250. Once the counter
		// reaches 1 the exact value is shown, and returning true ends the action.
		addAction(new Action(){

			float deltaCounter = 0;
			@Override
			public boolean act(float delta) {
				deltaCounter += FightingAnimationContainer.getTimeMultiplier()*delta;
				
				if(deltaCounter>=1) {
					text.setText(HugeNum.toString(finalNumber)+"");
					return true;
				}
				else {
					text.setText(HugeNum.toString(finalNumber * deltaCounter));
					return false;
				}
			}

		});

		addActor(text);
	}

	public double getFinalNumber() {
		return finalNumber;
	}
}
