/*
 * Builds the galaxy screen by placing a galaxy view inside a scroll container against the stage's
 * right edge, with a PvP radar and an exit button. The field galaxyContainer is used only to size
 * and place the scroll, and a second GalaxyContainer instance is the one put into it.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.GalaxyContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PvpRadarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;

public class GalaxyScreenEvo extends BaseGUIScreenEvo
{

	private GalaxyContainer galaxyContainer;
	private ScrollContainer galaxyScrollContainer;
	private PvpRadarContainer pvpRadar;

	public GalaxyScreenEvo(Game game)
	{
		super(game, "GalaxyScreen");
		// set the background
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.battleAssetsGalaxyBackground);

		createMainElements();

		// Subtracts the galaxy's width from the stage width so the scroll's left edge sits that
		// far from the right edge.
		galaxyScrollContainer.setPosition(getStage().getWidth() - galaxyContainer.getWidth(), 0);

		getStage().addActor(galaxyScrollContainer);
		getStage().addActor(pvpRadar);

		addExitButton();
	}

	private void createMainElements()
	{
		galaxyContainer = new GalaxyContainer();
		pvpRadar = new PvpRadarContainer((int) getStage().getHeight());
		galaxyScrollContainer = new ScrollContainer(galaxyContainer.getWidth(), getStage().getHeight(), false);
		galaxyScrollContainer.addItem(new GalaxyContainer());
	}

	@Override
	public void render(float delta)
	{
		super.render(delta);
	}

}
