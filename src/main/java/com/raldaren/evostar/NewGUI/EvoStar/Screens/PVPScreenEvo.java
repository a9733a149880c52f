/*
 * Shows the PVP container over the craft-scroll background; the background is created before the
 * container is added, and render simply defers to the base screen.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PVPContainer;

public class PVPScreenEvo extends BaseGUIScreenEvo 
{
	private final PVPContainer temp;
	public PVPScreenEvo(Game game, String screenName)
	{
		super(game, screenName);
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
		temp = new PVPContainer();
		getStage().addActor(temp);
	}
	

	@Override
	public void render(float delta)
	{
		super.render(delta);
	}
	
	
	

}
