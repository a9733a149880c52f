/*
 * Draws a horizontal fill bar made of a back image, a black frame and a yellow fill whose width is
 * the frame width times percentage. A text tip attached to the fill shows the value as a whole
 * percent. Each render call rewrites the text and resizes the fill.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.perets.Perets;

public class PercentageBar extends AbstractBar
{
	/**
	 * Created during field initialisation, before the constructor body runs, with no listener and
	 * no sound.
	 */
	private ButtonGame backPart = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.backPercentageBar, 0, 0, null, null);
	public float percentage;

	public PercentageBar(float percentage, float centerX, float centerY)
	{
		this.bar = new ButtonGame(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, DragonRollX.instance.m_assetsMgr.percentageBarSkin.getDrawable("yellowBar"),
				DragonRollX.instance.m_assetsMgr.percentageBarSkin.getDrawable("yellowBar"));

		this.barFrame = new ButtonGame(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, DragonRollX.instance.m_assetsMgr.percentageBarSkin.getDrawable("blackBar"),
				DragonRollX.instance.m_assetsMgr.percentageBarSkin.getDrawable("blackBar"));

		// The first text is the selected suit's exp plus "%"; the first render replaces it with
		// the percent computed from percentage.
		this.textTip = new TipActor(HugeNum.toString(Perets.gameData().getSelectedSuit().exp) + "%", Color.WHITE, DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Align.center, true, this.barFrame.getWidth(),
				this.barFrame.getHeight(), -3, 0, 0, 0);

		 this.textTip.setTouchable(Touchable.disabled);
		this.percentage = percentage;

		// All three parts are centred on the same point, and the group takes the back image's
		// size.
		backPart.setPosition(centerX, centerY, Align.center);
		barFrame.setPosition(centerX, centerY, Align.center);
		bar.setPosition(centerX, centerY, Align.center);

		setSize(backPart.getWidth(), backPart.getHeight());

		addActor(backPart);
		addActor(barFrame);
		bar.addActor(this.textTip);
		addActor(bar);

		updatePercentage();
	}

	@Override
	public void updatePercentage()
	{
		// Only values above 1 are capped, so the fill never grows wider than the frame.
		if(percentage > 1)
		{
			percentage = 1f;
		}

		// For example, percentage 0.456 with a 200 px frame gives a 91.2 px fill.
		bar.setSize(barFrame.getWidth() * percentage, bar.getHeight());
	}

	@Override
	public void render(float delta)
	{
		// The cast truncates, so 0.456 shows "45%".
		this.textTip.setText((int) (percentage * 100f) + "%");
		updatePercentage();
	}

}
