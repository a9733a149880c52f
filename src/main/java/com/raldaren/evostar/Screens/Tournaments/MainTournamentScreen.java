/*
 * Fills the stage with, in order: a gradient background, the PvP radar panel, the single-player
 * panel, the tournament info panel and a frame background. It rebuilds them whenever a
 * TournamentStateChangedEvent arrives on the bus. Before building, initGui snapshots the stage's
 * actors. Afterwards it records in m_guiActors every actor that was not in the snapshot. The event
 * handler removes exactly those actors and rebuilds, leaving actors added elsewhere untouched.
 * initGui is therefore called once from the constructor and once per event.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PvpRadarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TournamentStateChangedEvent;
import com.squareup.otto.Subscribe;

public class MainTournamentScreen extends BaseGUIScreenEvo
{
	private final Array<Actor> m_guiActors = new Array<Actor>();

	public MainTournamentScreen(Game game) 
	{
		super(game, Screens.Tournament.toString());
        // Registering is what makes the bus deliver TournamentStateChangedEvent to the @Subscribe
        // handler below.
        B.register(this);
		
        initGui();
	}

	private void initGui() 
	{				
		// A copy is needed because the stage's own list grows as actors are added, so a plain
		// reference would hide the difference.
		Array<Actor> before = new Array<Actor>(getStage().getActors());
		// Create gradiant based background
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);

		createPvp();

		createSinglePlayer();

		createTournament();

		// Create the background layer
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);

		m_guiActors.clear();
		Array<Actor> now = getStage().getActors();
		// contains with identity set to true matches exact instances, so only the actors created
		// by this call are tracked.
		for (int i = 0; i < now.size; i++)
			if (!before.contains(now.get(i), true)) m_guiActors.add(now.get(i));
	}

    
	private void createTournament() {
		TournamentInfoContainer tournamentInfoContainer = new TournamentInfoContainer((int)this.getStage().getHeight());
		// Centred horizontally with its bottom edge on the stage's bottom.
		tournamentInfoContainer.setPosition(getStage().getWidth() / 2, 0, Align.bottom);
        getStage().addActor(tournamentInfoContainer);
	}

	private void createSinglePlayer() 
	{
		SinglePlayerContainer singlePlayerContainer = new SinglePlayerContainer((int)this.getStage().getHeight());
        singlePlayerContainer.setOrigin(Align.center);
		singlePlayerContainer.setScale(0.8f);	
		// Scaling uses the origin in place when the panel is drawn, so this bottom-right origin is
		// the one that counts. The 0.8 scale then shrinks the panel towards the corner placed 30
		// units in from the right and 50 up.
		singlePlayerContainer.setOrigin(Align.bottomRight);
		singlePlayerContainer.setPosition(getStage().getWidth() - 30, 50, Align.bottomRight);
        getStage().addActor(singlePlayerContainer);
	}

	private void createPvp() 
	{
		PvpRadarContainer pvpRadarContainer = new PvpRadarContainer((int)this.getStage().getHeight());
		// Like the single-player panel, it is scaled to 0.8 and placed 30 units from its edge and
		// 50 up, here on the left.
		pvpRadarContainer.setScale(0.8f);
		pvpRadarContainer.setPosition(30, 50);
		this.getStage().addActor(pvpRadarContainer);
	}
	
	@Subscribe
	public void onTournamentStateChangedEvent(TournamentStateChangedEvent event) 
	{
		// Each event removes the previous set of containers and runs initGui again.
		for (int i = 0; i < m_guiActors.size; i++) m_guiActors.get(i).remove();
		initGui();
	}
	
}
