/*
 * Shows a suit-upgrade HUD on its own 1280x720 extend-viewport stage, which it acts and draws
 * after the base screen's render each frame. The no-argument constructor binds the screen to the
 * DragonRollX singleton, so that instance and its asset manager must exist before construction.
 * Field initializers build the stage and then the HUD before the constructor body registers the
 * stage in the list that dispose walks.
 */
package com.raldaren.evostar.NewGUI.Screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.HUDs.SuitUpgradeHUD;
import com.raldaren.evostar.Utils.ButtonManager;

import java.util.ArrayList;

public class SuitPowerUpScreen extends AbstractScreen {


	
    private ArrayList<Stage> m_stages = new ArrayList<Stage>();
    /**
     * Reads the singleton at field-initialization time, so a null DragonRollX.instance fails here
     * with a NullPointerException.
     */
    private AssetsManager assets = DragonRollX.instance.m_assetsMgr;
    private Stage stage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));
    /**
     * This initializer runs after stage is created; the panel button reads assets.generalGUIFrameBackground, so
     * that texture must be loaded before construction.
     */
    public SuitUpgradeHUD upgradeSuitHUD = new SuitUpgradeHUD(stage, screenReference,ButtonManager.createButton(new TextureRegion(assets.generalGUIFrameBackground), 0, 0, null, null));
    public SuitPowerUpScreen() {
        super(DragonRollX.instance, "SuitPowerUpScreen");

        m_stages.add(stage);
        
        // Routes input to this stage as soon as the screen is built, not only when the framework
        // later calls show.
        this.show();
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
        // Releases the stage registered in the constructor, after the base screen has done its own
        // cleanup.
        for (Stage stage : m_stages) {
            stage.dispose();
        }
    }
}
