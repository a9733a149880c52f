/*
 * Lists a race's positive stat bonuses under a "Race bonuses:" title in a 210 by 120 group. It
 * walks Stats.Stat in enum order and asks RaceBonuses for each bonus. A row with icon, name and
 * percentage is added only when the bonus is above zero. Rows stack downward from the top, each
 * step being the font's x-height plus Y_PADDING.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.RaceBonuses;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Models.User.Stats;

public class RaceBonusesContainer extends Group
{
    /**
     * Vertical gap between rows. The title also uses it as a negative x offset.
     */
    private static final float Y_PADDING = 20;
    
    public RaceBonusesContainer(Race race)
    {
        setSize(210, 120);
        
        // y starts at the group's top edge, so the title group's bottom sits exactly on that edge.
        float y = getHeight();
        
        //Title
        Group lblGroup = new Group();
        lblGroup.setSize(getWidth(), 30);
        lblGroup.setPosition(-Y_PADDING, y);
        lblGroup.addActor(new Label("Race bonuses:", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont20, Color.WHITE)));
        addActor(lblGroup);
        // Steps down by the title font's x-height plus 20 before the first row.
        y -= DragonRollX.instance.m_assetsMgr.sousesGreenFont20.getXHeight() + Y_PADDING;
        
        //Stats
        for (int i = 0; i < Stats.Stat.values().length; i++)
        {
            float bonus = RaceBonuses.getStatBonus(race, Stats.Stat.values()[i]);
            // Zero or negative bonuses get no row, so the list length varies by race.
            if(bonus > 0)
            {
                Actor a = createStat(Stats.Stat.values()[i], bonus);
                
                // Only y is set, and every row starts at x = 0.
                a.setY(y);
                
                addActor(a);
                y -= DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight() + Y_PADDING;
            }
        }
    }

    private Actor createStat(Stats.Stat stat, float bonus)
    {
        Group group = new Group();
        group.setSize(getWidth(), 30);
        
        Image img = new Image(stat.getTexture());
        img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
        // Icon drawn at 30% of its texture size.
        img.setSize(img.getWidth() * 0.3f, img.getHeight() * 0.3f);
        img.setAlign(Align.left);
        
        Label nameLbl = new Label(stat.getName(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));
        // Name text starts 5 px right of the shrunken icon.
        nameLbl.setX(img.getWidth() + 5);
        
        // The fraction is turned into a percentage before formatting, so 0.15 is formatted as 15.
        Label bonusLbl = new Label("+" + HugeNum.numFormat.format(bonus * 100) + "%",
                                   new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        // getY(Align.left) returns the label's vertical middle, and passing it back with
        // Align.left leaves y as is. Only x moves, to the row's right edge at 210.
        bonusLbl.setPosition(group.getWidth(), bonusLbl.getY(Align.left), Align.left);
        
        group.addActor(img);
        group.addActor(nameLbl);
        group.addActor(bonusLbl);
        
        return group;
    }
}
