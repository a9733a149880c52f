/*
 * Shows a 0–1 fraction as a bar from 0 to 100 with a text label such as a prefix followed by the
 * percentage and "%". The constant fraction is kept in range before it reaches the base Bar. Both
 * double overloads of update lead into the float version.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;

/**
 * Percentage bar - extended for this game special logic
 */
public class PercentageBarEvo extends Bar
{
	String m_prefix = "";
	
	/**
	 * @param currentValue - the starting point as a fraction (0 to 1)
	 * @param previxValue - the prefix to the percentage value text
	 */
	public PercentageBarEvo(float currentValue, String previxValue)
	{
		// The maximum is fixed at 100 and the start value is scaled, so 0.4 becomes 40; update
		// then re-clamps it and builds the label text.
		super(DragonRollX.instance.m_assetsMgr.lifeContainer,DragonRollX.instance.m_assetsMgr.life,null,DragonRollX.instance.m_assetsMgr.sousesWhiteFont20,Color.WHITE,100.0,100.0f*currentValue);
		m_prefix = previxValue;
		update(currentValue);
	}
	
	public void update(float newValue)
	{
		// Clamps both ends before scaling: 1.3 becomes 100 and -0.2 becomes 0, so the bar never
		// goes past its maximum or below zero.
		if (newValue > 1) newValue = 1;
		super.update(100*((newValue < 0) ? 0 : newValue), 100.0);
		m_text.setText(m_prefix + HugeNum.toString(Double.valueOf(m_value)) + "%");
        m_text.setPosition(m_container.getX(Align.center) - 28, m_container.getY(Align.center)+TEXT_SHADOW_DIFF+13,Align.center);
	}
	
	
	/**
	 * Swaps between the white and green 20px fonts only when the current font is the other one, so
	 * repeated calls with the same flag create no new style.
	 */
	public void setTextStyleToUpgrade(boolean isUpgrade)
	{
		if(isUpgrade)
		{
			if (m_text.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesWhiteFont20)
			{
				m_text.setStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont20, Color.WHITE));
			}
		}
		else
		{
			if (m_text.getStyle().font == DragonRollX.instance.m_assetsMgr.sousesGreenFont20)
			{
				m_text.setStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
			}
		}
	}
	
    /**
     * Drops newMax because the maximum always stays 100.
     */
    @Override public void update(double newValue , double newMax) { update( newValue ); }
    @Override public void update(double newValue) { update( (float) newValue ); }
}
