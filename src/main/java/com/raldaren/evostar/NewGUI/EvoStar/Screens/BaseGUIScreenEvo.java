/*
 * Scene2d screen base that owns an ordered list of stages, draws them, stacks popups and handles
 * the back key. The constructor creates the main stage. Subclasses add HUD stages with addStage,
 * background layers with createBackgroundLayer and an exit button with addExitButton. The popup
 * stack and the back screen decide what the back key and the exit button do: the newest open popup
 * is closed first, and only when none is open does the screen switch to the back screen. A stage
 * added later sits before the main stage in the list, so it draws on top and receives popups by
 * default.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.PeretsSynchronizer;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;

import java.util.ArrayList;
import java.util.Stack;
import java.util.Vector;

/**
 * Base screen for all new GUIs
 *
 */
public class BaseGUIScreenEvo extends AbstractScreen{

       
        // Keeps popups on the screen
            protected Stack<Actor> popups = new Stack<Actor>();

            /**
             * Set only by addExitButton, so it stays null on screens that never call it.
             */
            protected Image exit;
    
    private boolean m_bIsBackButtonActive = true;
    /**
     * Render order runs from the last entry to the first. The main stage is added here first, and
     * addStage inserts at the front, so stages added later draw over it.
     */
    private ArrayList<Stage> stages = new ArrayList<Stage>(); 
    private Stage stage;

    private Screens backScreen;
    protected Vector<Image> backgrounds;
    

    public BaseGUIScreenEvo(Game game, String screenName) {
        super(game, screenName);
            
        // ExtendViewport keeps a 1280x720 virtual area and extends one axis to match the window's
        // aspect ratio, so getWidth and getHeight can be larger than 1280 or 720.
        stage = new Stage(new ExtendViewport(1280f,720f,new OrthographicCamera(1280f, 720f)));
        stages.add(stage);
        
        this.updateTimeEvents = true;
        
        // Default target of the back key until a subclass calls setBackScreen.
        backScreen = Screens.Main;
        
        backgrounds = new Vector<Image>();
    }
    
    public void addStage(Stage stage) {
        // Inserting at index 0 makes the new stage draw after the main stage. It also becomes the
        // default target of addPopup(Actor).
        stages.add(0,stage);
    }
    
    @Override
    public Stage getStage() {
        return stage;
    }

    @Override
    public void secondTick() {
        // Applies the timed upgrades that finished, as the old main screen did.
        PeretsSynchronizer.UpdateTimeEventsIfNeeded();
    }
    
    @Override
    public boolean keyBackPressed() {
    	// The popup check runs first, so the back key closes a popup even when back navigation is
    	// disabled.
    	if (!closePopup() && m_bIsBackButtonActive){
            ScreenHelper.setScreen(backScreen);
    	}        
        
        // Returns true in every case, including when nothing happened.
        return true;
    }
    
    /**
     * Close the last opened popup
     * @return True if found a popup to close, else - false
     */
    protected boolean closePopup() {
                // Pops entries until one is found that is still attached to a stage. Popups that
                // were already removed some other way have a null stage and are dropped without
                // counting, so the back key never spends a press on them.
                boolean wasOpenPopupFound = false;

                if (popups.size() > 0)
                {
                        while (!popups.empty() && !wasOpenPopupFound)
                        {
                                Actor popup = popups.pop();

                                if (popup != null && popup.getStage() != null)
                                {
                                        popup.remove();
                                        wasOpenPopupFound = true;
                                }

                        }
                }

                return wasOpenPopupFound;
        }
    
    @Override
    public ArrayList<Stage> getRelevantStages() {
        return stages;
    }
    
    @Override
    public void show() {
        
    }
    
    protected void addExitButton() {
        exit = new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoXBTN);
        // Clicking routes through keyBackPressed, so the button closes the newest popup before it
        // leaves the screen.
        ClickableFactory.setClick(exit, ActionsFactory.EvoActions.exitBtn,Sounds.guiSound1,new AfterMethod() {
            
            @Override
            public void after() {
                keyBackPressed();
            }
        });
        
        // Anchors the button's top-right corner to the stage's top-right corner.
        exit.setPosition(getStage().getWidth(), getStage().getHeight(), Align.topRight);
        exit.setName("xButton");
        getStage().addActor(exit);
    }
    
    @Override
    public void render(float delta) {
        super.render(delta);
        // Iterates backwards so that index 0, the newest stage added through addStage, is acted on
        // and drawn last and therefore appears on top.
        for(int i=stages.size()-1;i>=0;--i) {
            if (stages.get(i) != null) {
                stages.get(i).act(delta);
                stages.get(i).draw();
            }
        }
    }
    
    protected void setBackScreen(Screens screen) {
        backScreen = screen;
    }
    
    protected void createBackgroundLayer(TextureRegion texture){
        Drawable tBg = new TextureRegionDrawable(texture);
        // Stretched to fill the parent and made untouchable, so the layer covers the whole stage
        // without taking input from the actors above it.
        Image imgbg = new Image(tBg, Scaling.stretch);
        imgbg.setTouchable(Touchable.disabled);
      
        imgbg.setFillParent(true);
        // Layers stack in call order, so a later background covers the actors that were added
        // before it.
        getStage().addActor(imgbg);
        backgrounds.add(imgbg);
        
    }
    
    protected void setBackButtonActive(boolean bActive) {
    	m_bIsBackButtonActive = bActive;
    }
    
    /**
     * Add a new popup to the adequate stage, the relevant stage is the first one in the list, only in the base implementation
     */
    public void addPopup(Actor popup) {
                // Targets the first stage in the list. Once addStage has been called, this is the
                // most recently added stage and not the main stage.
                addPopup(popup, getRelevantStages().get(0));
        }
    
    /**
     * Add a new popup to a stage that you select
     */
    public void addPopup(Actor popup, Stage stage) {
                stage.addActor(popup);
                // Pushed so that closePopup removes it before any popup that was opened earlier.
                popups.push(popup);
        }
}
