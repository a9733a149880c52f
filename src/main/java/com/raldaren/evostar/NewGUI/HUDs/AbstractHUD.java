/*
 * Base for the HUD panels: it keeps the assets, stage, game and owning screen that each panel
 * works with, plus an optional background button. Each constructor passes the new instance to
 * B.register before any subclass constructor body runs. Subclasses must supply setView,
 * keyBackPressed and render, while secondTick, createNotificationsViews and onCloseHud are empty
 * hooks they may override.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Bus.B;

public abstract class AbstractHUD {
    /**
     * Built from the runtime class, so a subclass's log lines carry the subclass name.
     */
    protected final String TAG = this.getClass().getName();
    protected AssetsManager assets;
    protected Stage stage;
    protected DragonRollX game;
    protected AbstractScreen screenReference;
    protected ButtonGame backgroundImg;

    protected AbstractHUD(AssetsManager assets, Stage stage, DragonRollX game, AbstractScreen screenReference){
        this.assets = assets;
        this.stage = stage;
        this.game = game;
        this.screenReference = screenReference;
        B.register(this);
    }

    protected AbstractHUD(AssetsManager assets, Stage stage, DragonRollX game, AbstractScreen screenReference, ButtonGame background){
        this(assets,stage,game,screenReference);
        this.backgroundImg = background;
    }
    public abstract void setView();

    public abstract boolean keyBackPressed();

    public abstract void render(float delta);

    public void secondTick() {
    }

    public void createNotificationsViews() {
    }

    protected Stage getStage() {
        return stage;
    }

    protected Game getGame() {
        return game;
    }

    public void onCloseHud() {
    }

}
