/*
 * A suit-progress bar drawn with the life textures that takes a 0..1 fraction, shows it as 0..100
 * and labels it prefix + value + "%". Both double overrides pass through update(float), so every
 * path is clamped there. setMaxLevel() fills the bar and shows fixed text in place of a number.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;

public class SuitPercentageBarEvo extends Bar
{
	String m_prefix = "";
	
	public SuitPercentageBarEvo(float currentValue, boolean isMaxLevel, String prefix)
	{
		// super gets the scaled value before the prefix is set, so the constructor's next call
		// rewrites the text with the prefix.
		super(	DragonRollX.instance.m_assetsMgr.lifeContainer, 
				DragonRollX.instance.m_assetsMgr.life, 
				null, 
				DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, 
				Color.WHITE, 
				100, 
				100 * currentValue);
		
		m_prefix = prefix;
		
		if (isMaxLevel)
		{
			this.setMaxLevel();
		}
		else
		{
			update(currentValue);
		}
	}
	
	public void update(float newValue)
	{
		// Values of 1 or more become 0.99 and negatives become 0, so a bar that is not at max
		// level never reads 100. For example, 0.456 becomes 45.6.
		if(newValue >= 1)
		{
			newValue = 0.99f;
		}
		super.update(100 *( (newValue < 0) ? 0 : newValue), 100);
		m_text.setText(m_prefix + HugeNum.toString(m_value) + "%");
		m_text.setPosition(m_container.getX(Align.center) - 28, m_container.getY(Align.center) + TEXT_SHADOW_DIFF + 13, Align.center);
	}
	
	public void setTextStyleToUpgrade(boolean isUpgrade)
	{
		if (isUpgrade)
		{
			// The style changes only when the current font is the other one, so any other font is
			// left alone.
			if (m_text.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesWhiteFont20)
			{
				m_text.setStyle(new Label.LabelStyle( DragonRollX.instance.m_assetsMgr.sousesGreenFont20, Color.WHITE ));
			}
		}
		else
		{
			if (m_text.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesGreenFont20)
			{
				m_text.setStyle(new Label.LabelStyle( DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE ));
			}
		}
	}

	/**
	 * newMax is ignored because the max is always 100.
	 */
	@Override
	public void update(double newValue, double newMax)
	{
		update((float)newValue);
	}
	
	@Override
	public void update(double newValue)
	{
		update((float)newValue);
	}
	
	public void setMaxLevel()
	{
		super.update(100, 100);
		m_text.setText("MAX LEVEL SUIT");
		// The larger left offset of 80 against 28 centres the longer fixed text.
		m_text.setPosition(m_container.getX(Align.center) - 80, m_container.getY(Align.center) + TEXT_SHADOW_DIFF + 13, Align.center);
	}
}
