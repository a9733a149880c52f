/*
 * Shows one planet's levels as a grid, with the planet's container above it and a back link to the
 * galaxy screen. Each cell's global level index comes from its level number, the 1-based planet
 * number and the player's dimension. Only open levels are clickable, and clicking one starts the
 * fight for that index.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LevelContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlanetContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Perets;

public class LevelSelectScreenEvo extends BaseGUIScreenEvo
{  
    private Table levels;

    public LevelSelectScreenEvo(Game game, final int planetIndex, PlanetContainer planetContainer)
    {
        super(game, "Planet" + planetIndex);
        
        setBackScreen(Screens.Galaxy);
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.battleAssetsGalaxyBackground);

        levels = new Table();

        createLevels(planetIndex);

        // The x position centers the table; the y value given here is replaced by the fixed 230 on
        // the next line.
        levels.setPosition(getStage().getWidth() / 2, 0, Align.center);
        levels.setY(230);

        planetContainer.setPosition(getStage().getWidth() / 2, getStage().getHeight() - 200, Align.center);
        getStage().addActor(planetContainer);
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
        addExitButton();
    }

    private void createLevels(final int planetIndex)
    {
        for (int i = 0; i < AppConsts.getConstsData().LEVELS_PER_PLANET; i++)
        {
            // Both the level and planet numbers are passed 1-based, with the player's current
            // dimension.
            final int levelIndex = CalcHelper.getLevelIndexByNumPlanetAndDimension(i + 1, planetIndex + 1, Perets.gameData().dimension);
            LevelContainer level = new LevelContainer(i + 1, levelIndex);
            addLevelListener(levelIndex, level);
            levels.add(level).pad(5);
            // Starts a new row every LEVELS_PER_PLANET / 3 cells; with 9 levels that is after
            // levels 3, 6 and 9, giving three rows. Fewer than 3 levels per planet makes the
            // divisor zero.
            if ((i + 1) % (AppConsts.getConstsData().LEVELS_PER_PLANET / 3) == 0)
            {
                levels.row().pad(5);
            }
            // The name uses the global level index, not the position on this planet.
            level.setName("Stage" + levelIndex);
        }
        getStage().addActor(levels);
    }

    private void addLevelListener(final int levelIndex, LevelContainer level)
    {
        // Locked levels get no click handler, so tapping them does nothing.
        if (level.isOpen())
        {
            ClickableFactory.setClick(level, ActionsFactory.EvoActions.startLevel, Sounds.guiSound1, new AfterMethod()
            {
                @Override
                public void after()
                {
                    // levelIndex is captured as final so the click handler starts the fight for
                    // this cell's level.
                    ScreenHelper.setFightingScreen(levelIndex);
                }
            });
        }
    }
}
