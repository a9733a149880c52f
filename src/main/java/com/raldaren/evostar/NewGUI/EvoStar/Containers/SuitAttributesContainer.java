/*
 * Lists a suit's positive bonuses as stacked rows, each with a yellow name and a white percentage.
 * Rows run downward from the top of a 150 × 120 group.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitBonuses;

public class SuitAttributesContainer extends Group {
    private static final float Y_PADDING = 20;
    private Suit suit;

    public SuitAttributesContainer(Suit suit)
    {
        this.setSize(150, 120);
        this.suit = suit;

        SuitBonuses.SuitBonusWithName[] suitStats = suit.bonuses.getSuitBonusesWithNames();

        // The first row starts at y = 120, the group's top. Each row shown moves the next one down
        // by the font's x-height plus 20, and skipped bonuses take no space.
        float yOffset = getHeight();
        for(SuitBonuses.SuitBonusWithName s : suitStats) {
            if(s.getBonus()>0) {
                Actor statActor = createStat(s);
                statActor.setY(yOffset);
                this.addActor(statActor);
                yOffset -= DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight() + Y_PADDING;
            }
        }
    }

    private Actor createStat(SuitBonuses.SuitBonusWithName s)
    {
        Group group = new Group();
        group.setSize(150, 30);

        Label nameLbl = new Label(s.getBonusName(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));
        // The bonus times the suit's total bonus percentage, times 100: a bonus of 0.5 with a
        // total of 0.2 gives 10 before numFormat formats it.
        Label bonusLbl = new Label("+" + HugeNum.numFormat.format(s.getBonus() * suit.getTotalSuitBonusPercentage() * 100) + "%", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));

        // The left edge goes to x = 150, just right of the 150-wide row. getY(Align.left) adds
        // half the height and setPosition with Align.left subtracts it, so y stays 0.
        bonusLbl.setPosition(group.getWidth(), bonusLbl.getY(Align.left), Align.left);

        group.addActor(nameLbl);
        group.addActor(bonusLbl);
        return group;
    }

}
