/*
 * Shows a storage amount as a bar whose fill is current storage divided by max storage, plus a
 * value label and a "max:" label. The constructor builds the labels and sizes the fill. Each
 * setter then calls update(), which refreshes the label text, resizes the fill and picks the text
 * colour. A null max gives a full-width bar with no "max:" text.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;

public class StorageBar extends AbstractBar
{
	private Double maxStorage			= ((double) 1000L);
	private Double currentStorage		= ((double) 1000L);
	private boolean m_bDefaultTextActive = true;
	private Color	m_clr;
	private Color	m_fullClr;
	private TipActor maxLbl;


	public StorageBar(Double currentStorage, Double maxStorage, float xCenter, float yCenter, float frameScale, Color color, Color textClr, Color fullStorageTextClr, boolean defaultTextActive)
	{
		super(xCenter, yCenter, frameScale, color);
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;
		
		this.currentStorage = currentStorage;
		this.maxStorage = maxStorage;
		m_bDefaultTextActive    = defaultTextActive;
		m_clr                   = textClr;
		m_fullClr               = fullStorageTextClr;
		
		textTip.setColor(m_clr);
		
		// The max label sits on the frame and is not touchable. It starts empty, and neither label
		// gets text until update() or setText() is called.
		maxLbl          = new TipActor("", Color.WHITE, assets.sousesWhiteFont20, 1, true, barFrame.getWidth() - 5, barFrame.getHeight() + 40 , 0,30,0,0);
		maxLbl.setTouchable(Touchable.disabled);
		updatePercentage();
		
		
		// The bar is added before the frame so the frame draws on top of the fill.
		addActor(this.bar);
		addActor(this.barFrame);

		this.barFrame.addActor(this.maxLbl);
		this.barFrame.addActor(this.textTip);


		
	}


	public Double getMaxStorage()
	{
		return maxStorage;
	}


	public void setMaxStorage(Double maxStorage)
	{
		this.maxStorage = maxStorage;
		this.update();
	}


	public Double getCurrentStorage()
	{
		return currentStorage;
	}


	public void setCurrentStorage(Double currentStorage)
	{
		this.currentStorage = currentStorage;
		this.update();
	}


	@Override
	public void updatePercentage()
	{
		if(this.maxStorage == null)
		{
			this.bar.setSize((this.barFrame.getWidth() * 1), this.bar.getHeight());
		}
		else
		{
			// Fill width is frame width times fixPercentage of the ratio, e.g. current 250 and max
			// 1000 pass 0.25.
			this.bar.setSize((this.barFrame.getWidth() * this.fixPercentage((float) (this.currentStorage / this.maxStorage))), this.bar.getHeight());
		}
		// The colour is rechecked on every resize, so crossing the max shows at once.
		updateTextColor();
	}


	@Override
	public void render(float delta)
	{
	}


	public void update()
	{
		// With default text off, only the fill and colour change and the text stays as set through
		// setText().
		if(this.m_bDefaultTextActive)
		{
			if(this.maxStorage == null)
			{
				this.textTip.setText(HugeNum.toString(currentStorage));
			}
			else
			{
				this.textTip.setText(HugeNum.toString(currentStorage));
				this.maxLbl.setText("max: " +HugeNum.toString(maxStorage));
			}
		}
		
		this.updatePercentage();
		// render() is empty in this class, so this call draws nothing here.
		this.render(0);
	}
	
	
	private void updateTextColor()
	{
		// With no full colour given, textTip keeps the colour set in the constructor.
		if(m_fullClr != null)
		{
			// For example, 1000 of max 1000 uses the full colour, while a null max never counts as
			// full.
			if(maxStorage != null && currentStorage >= maxStorage)
			{
				textTip.setColor(m_fullClr);
			}
			else
			{
				textTip.setColor(m_clr);
			}
		}
	}


	public void setText(String text)
    {
        textTip.setText(text);
    }
}
