/*
 * Race selection screen that puts a player bonus container on the left and race buttons on the
 * right half over a general background. Back navigation is disabled, so the back key only closes
 * popups, and the screen registers itself on the event bus at construction.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlayerRaceBonusContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.RaceButtonsContainer;
import com.raldaren.evostar.Utils.Bus.B;

public class ChooseRaceScreenEvo extends BaseGUIScreenEvo
{
    private RaceButtonsContainer raceContainer;
    private PlayerRaceBonusContainer playerSuitSelectContainer;
    
    public ChooseRaceScreenEvo(Game game)
    {
        super(game, "ChooseRaceScreen");
        
        // Added first so the background sits behind both containers.
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);
        
        createPlayerContainer();
        
        createRaceButtonsContainer();
        
        // With no popup open, the back key now does nothing.
        setBackButtonActive(false);

        B.register(this);
    }
    
  
    private void createRaceButtonsContainer(){
        // Half the stage width and full height, placed at the stage's horizontal midpoint to fill
        // the right half.
        raceContainer = new RaceButtonsContainer(getStage().getWidth() / 2, getStage().getHeight());
        raceContainer.setX(getStage().getWidth()/2);
        getStage().addActor(raceContainer);
    }
    
    protected void moveItemsToFront(){
        // Starts at 1, so the first background stays at the back while the later layers come
        // forward in the order they were added.
        for (int i = 1 ; i < backgrounds.size(); ++i){
            backgrounds.get(i).toFront();            
        }       
        playerSuitSelectContainer.toFront();
        // exit is null unless addExitButton has run.
        if(exit!=null){
            exit.toFront();
        }
    }

    private void createPlayerContainer() {
        playerSuitSelectContainer = new PlayerRaceBonusContainer(getStage().getHeight());
        getStage().addActor(playerSuitSelectContainer);
    }
    
    
}
