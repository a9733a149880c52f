/*
 * Shows a crafting HUD on its own 1280x720 extend-viewport stage. Each frame it draws that stage
 * after the base screen's render, sends input to it on show, and disposes of it with the screen.
 * The HUD is built in a field initializer, which runs after the super constructor and after the
 * stage field declared above it, so the HUD receives the finished stage.
 */
package com.raldaren.evostar.NewGUI.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.HUDs.CraftSuitHUD;

import java.util.ArrayList;

public class SuitCraftScreen extends AbstractScreen {

    /**
     * Holds only the single stage added in the constructor; getRelevantStages returns it and
     * dispose walks it.
     */
    private ArrayList<Stage> m_stages = new ArrayList<Stage>();
    private AssetsManager assets = DragonRollX.instance.m_assetsMgr;
    private Stage stage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));
    public CraftSuitHUD craftSuit = new CraftSuitHUD(assets,stage,getGame(),screenReference);
    public SuitCraftScreen(Game game, String screenName) {
        super(game, screenName);
        m_stages.add(stage);
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        stage.act(delta);
        stage.draw();
    }

    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public boolean keyBackPressed() {
        return false;
    }

    @Override
    public ArrayList<Stage> getRelevantStages() {
        return m_stages;
    }

    @Override
    public void show() {
    	 DragonRollX.instance.handleInputProcessors(this.getStage());
    }

    @Override
    public void dispose() {
        super.dispose();
        // Disposes the screen's own stage after the base screen, since the base class is handed
        // only the list, not ownership of this stage.
        for (Stage stage : m_stages) {
            stage.dispose();
        }
    }
}
