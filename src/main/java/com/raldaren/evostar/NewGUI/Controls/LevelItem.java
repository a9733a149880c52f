package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Perets;

public class LevelItem extends Group {

    private LevelStarsControl levelStarsControl;
    private Label lblLevelName, lblLevelNumber, lblLevelStatus;
    public TextButton btnBattle;

    public ButtonGame container;
    private boolean isOpen;

    public LevelItem(int levelIndex, int levelNum,
                     ActorGestureListener level, boolean isBossLevel) {

        AssetsManager assets = DragonRollX.instance.m_assetsMgr;

        // A level counts as open unless the locked branch below clears this flag.
        isOpen = true;

        //
        // create the background container
        //
        container = ButtonManager.createButton(assets.levelContainer, 0, 0, null, null);

        //
        // create the text for it
        //
        lblLevelNumber = new Label("LEVEL " + levelNum, new Label.LabelStyle(assets.font50, Color.WHITE));
        //
        // check if we should display the battle button or the lock status
        //
        if (levelIndex > Perets.gameData().level) {
            lblLevelStatus = new Label("LOCKED", new Label.LabelStyle(assets.font30, Color.RED));
            createBattleButton(assets.lockedLevelBtn, assets.lockedLevelBtn, assets.font50, level, levelIndex, true);
            isOpen = false;
        } else if (levelIndex < Perets.gameData().level) {
            lblLevelStatus = new Label("CLEARED", new Label.LabelStyle(assets.font30, Color.WHITE));
            createBattleButton(assets.levelContainerGreenBtn, assets.levelContainerGreenBtn, assets.xScaleFont40, level, levelIndex, false);
        } else {
            lblLevelStatus = new Label("READY", new Label.LabelStyle(assets.font30, Color.YELLOW));
            createBattleButton(assets.levelContainerGreenBtn, assets.levelContainerGreenBtn, assets.xScaleFont40, level, levelIndex, false);
        }

        //
        // add the battle button clickable name
        //
        btnBattle.setName("Stage" + levelNum);


        //
        // create the text label for the level name ( boss/random/...)
        //
        if (isBossLevel)
            lblLevelName = new Label("BOSS LEVEL", new Label.LabelStyle(assets.font30, Color.RED));
        else
            lblLevelName = new Label("random level", new Label.LabelStyle(assets.font30, Color.WHITE));


        // set the group to the container's size
        setSize(container.getWidth() + 10f, container.getHeight());


        // A level with no stored result shows zero stars.
        levelStarsControl = new LevelStarsControl(Perets.gameData().currentDimensionResults.containsKey(levelIndex)? Perets.gameData().currentDimensionResults.get(levelIndex) : 0, -0.2f, false);


        // Positions scale with the container width. For example, a container 300 wide puts the
        // number at x = 40, the stars at 120 and the status at about 146.
        lblLevelNumber.setPosition(container.getWidth() / 7.5f,  getY(Align.center));
        lblLevelName.setPosition(lblLevelNumber.getX(),  lblLevelNumber.getY() / 3);
        levelStarsControl.setPosition(container.getWidth() / 2.5f,  container.getY() + 7);
        lblLevelStatus.setPosition(container.getWidth() / 2.05f,  container.getY() + 13);

        //
        // add all the elements to the group
        //
        addActor(container);
        // Actors added later draw on top, so the button and labels appear over the container.
        addActor(lblLevelNumber);
        addActor(btnBattle);
        addActor(lblLevelName);
        addActor(lblLevelStatus);
        addActor(levelStarsControl);
    }


    /**
     * create a battle button for the level and add the price for it
     * @param levelIndex the level whose stamina price is shown
     */
    private void createBattleButton(TextureRegion btnImg, TextureRegion btnPressedImg, BitmapFont font, ActorGestureListener listener, int levelIndex, boolean isToLock) {
        // For the stamina price shown on the button, levelIndex is passed to
        // CalcHelper.getStaminaPriceForLevel.
        btnBattle = ButtonManager.createTextButton(btnImg, btnPressedImg, btnPressedImg, font, 0 /* x zero is ok here since we are going to align using set position */, 0, listener, Sounds.guiSound1);

        if (isToLock) {
            ButtonGame lock = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.lockedLevelIconBtn, 0, 0 , null, Sounds.guiSound1);
            // The lock icon's centre is placed on the button's centre.
            lock.setPosition(btnBattle.getX(Align.center), btnBattle.getY(Align.center), Align.center);
            btnBattle.addActor(lock);
        }
        else {
            // add the battle text to the button
            btnBattle.addActor(new TipActor(S.get("btnBattle"), Color.WHITE, font, Align.center, true, btnBattle.getWidth(), btnBattle.getHeight(), 10, 0, 0, 0));

            //
            // add the needed price
            //
            ButtonManager.addPriceToTextButton(btnBattle, CalcHelper.getStaminaPriceForLevel(levelIndex), Currency.stamina, btnBattle.getWidth() / 2 - 28, (btnBattle.getHeight() - 80), 0.7f, DragonRollX.instance.m_assetsMgr.xScaleFont40, btnBattle.getX(Align.center), (btnBattle.getHeight() - 44));

        }


        // The button's right edge sits 5 units inside the container's right edge. For example, a
        // container 300 wide and a region 100 wide give x = 195.
        btnBattle.setPosition(container.getWidth() - btnImg.getRegionWidth() - 5, 0);
    }

    public boolean isOpen() {
        return isOpen;
    }
}
