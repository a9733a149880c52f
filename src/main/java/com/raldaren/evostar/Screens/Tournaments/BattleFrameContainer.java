/*
 * Adds a clickable button near the bottom of the framed, titled container. The button's label, its
 * actor name and its click behaviour come from subclasses. The constructor calls createButton
 * straight after the superclass constructor. That means getButtonText and setTagName run before
 * any subclass fields or constructor bodies, so overrides may rely only on inherited state such as
 * wrap. A click plays a scale action and a sound, then calls doClickAction.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;

public abstract class BattleFrameContainer extends FrameSurroundContainer 
{
	protected Group wrap;
	
	public BattleFrameContainer(float heightScale) {
		super(heightScale);
		createButton();
	}

	private void createButton() 
	{
		BaseContainer background = new BaseContainer(DragonRollX.instance.m_assetsMgr.rankingScreenChosenTab);
		// The origin must be centred first so that the 180-degree rotation flips the tab in place
		// instead of swinging it out of its bounds.
		background.setOrigin(background.getWidth()/2,background.getHeight()/2);
		background.rotateBy(180);
		wrap = new Group();
		wrap.setSize(background.getWidth(), background.getHeight());
		Label.LabelStyle style = new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE);
		Label text = new Label(getButtonText(), style);
		// Half the font's cap height is added to the centre y, so the glyphs themselves look
		// centred on the tab, not the label's line box.
		text.setPosition(wrap.getWidth()/2,wrap.getHeight()/2+text.getStyle().font.getCapHeight()/2, Align.center);
		wrap.addActor(background);
		wrap.addActor(text);
		// Centred horizontally. Because the centre is at half the height plus 10, the bottom edge
		// sits 10 units above the container's bottom.
		wrap.setPosition(this.getWidth()/2,wrap.getHeight()/2f + 10, Align.center);
		// Runs after wrap is created because overrides name wrap.
		setTagName();
		this.addActor(wrap);
		
		ClickableFactory.setClick(wrap, ActionsFactory.EvoActions.onlyScale, Sounds.guiSound1,
				new AfterMethod() {
					@Override
					public void after() 
					{
						doClickAction();
					}
				});
	}

	protected abstract void doClickAction();
	protected abstract String getButtonText();
	protected abstract void setTagName();	
}
