/*
 * Base for tournament panels. It is a radar-frame image stretched to 85% of the frame texture's
 * width and to the height BaseContainer sets from heightScale. A title label from getTitle sits
 * near the top. The container resizes itself to that image, so the title and all subclass layout
 * use the narrower width. getTitle runs from this constructor, before subclass initialisation.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;

public abstract class FrameSurroundContainer extends BaseContainer {
	protected Label title;

	public FrameSurroundContainer(float heightScale)
	{
		super(DragonRollX.instance.m_assetsMgr.battleAssetsRadarFrame.getRegionWidth(), heightScale);
		
		base =  new Image(new TextureRegionDrawable(DragonRollX.instance.m_assetsMgr.battleAssetsRadarFrame), Scaling.stretch);
		base.setHeight(getHeight());
		base.setWidth(getWidth()*0.85f);
		// Shrinks the container to the image, so getWidth() later returns the 85% width.
		this.setSize(base.getWidth(), base.getHeight());
		this.addActor(base);
		createTitle();
	}

	/**
	 * getY(Align.top) is y plus height in parent coordinates, but the title is placed in local
	 * coordinates. The two agree while the container is still at y=0 during construction, which
	 * puts the title's centre 50 units below the top edge.
	 */
	private void createTitle()
	{
		// set label style
		Label.LabelStyle ls = new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE);
		
		// create the text label of the title
		title = new Label(getTitle(), ls);
		
		// set title position near the top of the container
		title.setPosition(getWidth()/2, getY(Align.top)-(50), Align.center);
		// Disabled, so touches on the title fall through to the actors beneath it.
		title.setTouchable(Touchable.disabled);
		this.addActor(title);
	}

	protected abstract String getTitle();
}
