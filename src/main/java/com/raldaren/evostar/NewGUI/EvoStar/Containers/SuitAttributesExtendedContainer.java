/*
 * Builds a vertical stats panel for one suit: an experience bar on top, a level row, then one row
 * for each bonus whose value is positive. Each row also holds an upgrade-info container for a
 * previewed value. The constructor stacks the rows downward from the group's height, and ends by
 * calling hideUpgradeValues so the previews start hidden. showUpgradeValues fills those containers
 * with a previewed level, exp-bar state and recomputed bonus percentages, then shows them.
 * hideUpgradeValues puts the bar back to the suit's own exp and hides them again;
 * valueAndContainer is the shared state that lets both methods reach the bonus rows.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Controls.Bar;
import com.raldaren.evostar.NewGUI.Controls.SuitPercentageBarEvo;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitBonuses;

import java.util.HashMap;

public class SuitAttributesExtendedContainer extends Group
{
    /**
     * Vertical gap added to the white font's x-height to give each row step.
     */
    private static final float Y_PADDING = 20;
    /**
     * Assigned inside createPercentageBar, so it is set before hideUpgradeValues runs at the end
     * of the constructor; showUpgradeValues and hideUpgradeValues both drive this bar.
     */
    private SuitPercentageBarEvo expBar;
    private Suit suit;
    private RarityHelper rarity = new RarityHelper();
    private UpgradeInfoContainer levelUpgradeInfoContainer;
    /**
     * Filled only by createStat, so it holds one entry for each bonus with a positive value and
     * none for skipped bonuses.
     */
    private HashMap<SuitBonuses.SuitBonusWithName,UpgradeInfoContainer> valueAndContainer;
    
    public SuitAttributesExtendedContainer(Suit suit)
    {
        setSize(150, 200);

        this.suit = suit;
        
        valueAndContainer = new HashMap<>();

        // get suit's stats
        SuitBonuses.SuitBonusWithName[] suitStats = suit.bonuses.getSuitBonusesWithNames();
        
        //create and add exp bar
        Bar expBar = createPercentageBar();
        // With the group 200 high, the bar's bottom edge sits at y=200, so the 50-high bar spans
        // 200–250, above the group's own bounds.
        expBar.setY(getHeight());
        // Example: 200 - 50 = 150 is where the level row goes, and each later row is lowered by
        // x-height + 20 from there.
        float yOffset = getHeight()-expBar.getHeight();

        Actor level = getLevelActor();
        level.setY(yOffset);
        yOffset -= DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight() + Y_PADDING;
        addActor(level);
        
        // create stats container
        for (SuitBonuses.SuitBonusWithName s : suitStats)
        {
            // Bonuses of zero or less get no row and no map entry, so upgrade previews never show
            // them.
            if (s.getBonus() > 0)
            {
                Actor statActor = createStat(s);
                statActor.setY(yOffset);
                addActor(statActor);
                yOffset-= DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight() + Y_PADDING;
            }
        }

        // Besides hiding the previews, this also resets the bar to the suit's current exp
        // percentage.
        hideUpgradeValues();
    }
    
    /**
     * The bar gets the suit's exp percentage and a flag that is true only when the suit's level
     * equals the configured maximum; the result is kept in the field and added to this group.
     */
    private Bar createPercentageBar(){
        expBar = new SuitPercentageBarEvo(suit.getExpPercentage().floatValue(),
                suit.level.intValue() == AppConsts.getConstsData().SUIT_MAX_LEVEL, "EXP:");
        expBar.setSize(150,50);
        addActor(expBar);
        return expBar;
    }
    
    private Actor getLevelActor(){
        Group group = new Group();
        group.setSize(150,30);

        // This icon is not added to the group; only its scaled width is used, to push the level
        // value further right.
        Image fakeImg = rarity.getSuitBonusesIcon(0);
        fakeImg.setOrigin(fakeImg.getWidth()/2,fakeImg.getHeight()/2);
        fakeImg.setSize(fakeImg.getWidth() * 0.3f,fakeImg.getHeight() * 0.3f);
        fakeImg.setAlign(Align.left);

        Label nameLbl = new Label("LEVEL",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));

        Label bonusLbl = new Label(HugeNum.numFormat.format(suit.level),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        
        nameLbl.setAlignment(Align.left);
        bonusLbl.setAlignment(Align.right);
        // Right-aligns the level value at the row width plus the scaled icon width, so it ends
        // right of the 150-wide row.
        bonusLbl.setPosition(group.getWidth() + fakeImg.getWidth(), bonusLbl.getY(Align.right), Align.right);
        nameLbl.setX(nameLbl.getX());

        levelUpgradeInfoContainer = new UpgradeInfoContainer("","",
                DragonRollX.instance.m_assetsMgr.sousesYellowFont20, DragonRollX.instance.m_assetsMgr.sousesGreenFont20);
        levelUpgradeInfoContainer.setX(group.getWidth()/2 + 10);
        levelUpgradeInfoContainer.updateInfo("", "2");
        
        group.addActor(nameLbl);
        group.addActor(bonusLbl);
        group.addActor(levelUpgradeInfoContainer);

        return group;
    }
    
    /**
     * One row per bonus: a scaled icon, then the name shifted right by the icon's width, then the
     * value starting at x=160, the row's right edge.
     */
    private Actor createStat(SuitBonuses.SuitBonusWithName s)
    {
        Group group = new Group();
        group.setSize(160,30);

        Image img = rarity.getSuitBonusesIcon(s.getId());
        img.setOrigin(img.getWidth()/2,img.getHeight()/2);
        img.setSize(img.getWidth() * 0.3f,img.getHeight() * 0.3f);
        img.setAlign(Align.left);

        Label nameLbl = new Label(s.getBonusName(),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));
        // The shown value is bonus × total suit bonus percentage × 100; for example a bonus of
        // 0.05 with a total of 1.2 formats 6, shown as "+6%".
        Label bonusLbl = new Label("+" + HugeNum.numFormat.format(s.getBonus() * suit.getTotalSuitBonusPercentage() * 100) + "%",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));

        nameLbl.setAlignment(Align.left);
        bonusLbl.setAlignment(Align.left);
        bonusLbl.setPosition(group.getWidth(), bonusLbl.getY(Align.left), Align.left);
        nameLbl.setX(nameLbl.getX() + img.getWidth());

        UpgradeInfoContainer upgradeInfoContainer = new UpgradeInfoContainer("","",
                DragonRollX.instance.m_assetsMgr.sousesYellowFont20, DragonRollX.instance.m_assetsMgr.sousesGreenFont20);
        upgradeInfoContainer.setX(group.getWidth()/2 + 10);
        // Starts with the current value; showUpgradeValues overwrites it with the previewed one
        // before making it visible.
        upgradeInfoContainer.updateInfo(
                "",
                HugeNum.numFormat.format(s.getBonus() * suit.getTotalSuitBonusPercentage() * 100) + "%");
        
        valueAndContainer.put(s,upgradeInfoContainer);
        
        group.addActor(img);
        group.addActor(nameLbl);
        group.addActor(bonusLbl);
        group.addActor(upgradeInfoContainer);

        return group;
    }
    
    public void showUpgradeValues(int level, double exp)
    {
    	int levelIndex = CalcHelper.getSuitLevelIndex(suit.rarity, level);
    	
    	// The preview multiplier comes from the level index rather than the suit's total bonus
    	// percentage; index 3 gives 36/100 = 0.36, so a 0.05 bonus previews as 0.05 × 0.36 × 100 =
    	// 1.8, shown as "+1.8%".
    	float bouns = (levelIndex * 12)/ 100f;
    	
		// At the configured maximum level the bar shows its max state instead of a percentage
		// computed from level and exp.
		if (level == AppConsts.getConstsData().SUIT_MAX_LEVEL) {
			expBar.setMaxLevel();
		} else {
			expBar.update(Suit.calculateExpPercentage(suit.rarity.intValue(), level, exp).doubleValue());
		}
        // Switches the bar's text to the upgrade style; hideUpgradeValues switches it back.
        expBar.setTextStyleToUpgrade(true);
        
        levelUpgradeInfoContainer.updateInfo("",HugeNum.numFormat.format(level));
        levelUpgradeInfoContainer.setVisible(true);

        for (SuitBonuses.SuitBonusWithName s : valueAndContainer.keySet())
        {
            valueAndContainer.get(s).updateInfo("",
                    "+" + HugeNum.numFormat.format(s.getBonus() * bouns * 100) + "%");
            valueAndContainer.get(s).setVisible(true);
        }
    }

    public void hideUpgradeValues()
    {
        // Restores the bar to the suit's stored exp, which undoes any preview percentage set by
        // showUpgradeValues.
        expBar.update(suit.getExpPercentage().doubleValue());
        expBar.setTextStyleToUpgrade(false);

        levelUpgradeInfoContainer.setVisible(false);
        
        for (SuitBonuses.SuitBonusWithName s : valueAndContainer.keySet()) {
            valueAndContainer.get(s).setVisible(false);
        }
    }
}
