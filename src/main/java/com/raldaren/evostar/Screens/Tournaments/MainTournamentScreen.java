package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PvpRadarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TournamentStateChangedEvent;
import com.squareup.otto.Subscribe;

/**
 * Hub screen: PvP radar at the bottom left, single player at the bottom right, tournament info
 * centered at the bottom.
 */
public class MainTournamentScreen extends BaseGUIScreenEvo
{

	public MainTournamentScreen(Game game) 
	{
		super(game, Screens.Tournament.toString());
        // Bus registration is needed so that onTournamentStateChangedEvent is delivered.
        B.register(this);
		
        initGui();
	}

	private void initGui() 
	{				
		// Create gradiant based background
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);

		createPvp();

		createSinglePlayer();

		createTournament();

		// Create the background layer
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);

	}

    
	private void createTournament() {
		TournamentInfoContainer tournamentInfoContainer = new TournamentInfoContainer((int)this.getStage().getHeight());
		tournamentInfoContainer.setPosition(getStage().getWidth() / 2, 0, Align.bottom);
        getStage().addActor(tournamentInfoContainer);
	}

	private void createSinglePlayer() 
	{
		SinglePlayerContainer singlePlayerContainer = new SinglePlayerContainer((int)this.getStage().getHeight());
        // Scale applies around the last origin set, bottom-right. The 0.8 container therefore
        // stays anchored 30 px from the right edge and 50 px up.
        singlePlayerContainer.setOrigin(Align.center);
		singlePlayerContainer.setScale(0.8f);	
		singlePlayerContainer.setOrigin(Align.bottomRight);
		singlePlayerContainer.setPosition(getStage().getWidth() - 30, 50, Align.bottomRight);
        getStage().addActor(singlePlayerContainer);
	}

	private void createPvp() 
	{
		PvpRadarContainer pvpRadarContainer = new PvpRadarContainer((int)this.getStage().getHeight());
		pvpRadarContainer.setScale(0.8f);
		pvpRadarContainer.setPosition(30, 50);
		this.getStage().addActor(pvpRadarContainer);
	}
	
	@Subscribe
	public void onTournamentStateChangedEvent(TournamentStateChangedEvent event) 
	{
		// Each event runs initGui again, which adds another set of containers to the stage.
		initGui();
	}
	
}
