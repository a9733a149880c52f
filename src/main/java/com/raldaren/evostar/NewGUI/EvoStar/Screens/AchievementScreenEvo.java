/*
 * A screen that adds no content of its own and is built only from the base GUI screen under the
 * name "AchievementScreen".
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;

public class AchievementScreenEvo extends BaseGUIScreenEvo
{
    public AchievementScreenEvo(Game game)
    {
        super(game, "AchievementScreen");
        
        
    }   
}
