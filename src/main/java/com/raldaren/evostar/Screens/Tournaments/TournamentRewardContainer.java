/*
 * Builds one tournament prize tile: a Group holding a Table that stacks the prize icon, the
 * position text and a gem icon beside the reward amount, all looked up from TournamentHelper by
 * the same PrizeType. The constructor's call order fixes the row order, since the first two
 * builders end their row. The group takes the table's preferred size once, after every row exists.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;

public class TournamentRewardContainer extends Group {

    private final Table table = new Table();

    public TournamentRewardContainer(TournamentHelper.PrizeType prizeType) {
        
        createIcon(prizeType);
        createPositionLabel(prizeType);
        createReward(prizeType);
        
        setSize(table.getPrefWidth(), table.getPrefHeight());
        // The table itself stays unsized and centres its cells on its position, so placing it at
        // half the preferred size puts the content inside the group's box.
        table.setPosition(table.getPrefWidth() / 2, table.getPrefHeight() / 2);
        addActor(table);
    }
    
    private void createReward(TournamentHelper.PrizeType prizeType) {
        Group items = new Group();
        
        BaseContainer icon = new BaseContainer(DragonRollX.instance.m_assetsMgr.gems);
        icon.setScale(0.7f);
        
        Label reward = new Label(String.valueOf(TournamentHelper.getRewardAmount(prizeType)), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        // setScale does not change getWidth, so the amount starts 10 px before the unscaled icon
        // edge; with a 60 px icon, drawn 42 px wide, the text starts at 50.
        reward.setX(icon.getWidth() - 10);
        reward.setY(2);
        items.setSize(icon.getWidth() + reward.getWidth(), icon.getHeight());
        items.addActor(icon);
        items.addActor(reward);
        table.add(items).padTop(-10);
    }

    private void createPositionLabel(TournamentHelper.PrizeType prizeType) {
        Label rank = new Label(TournamentHelper.getPositionString(prizeType), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        rank.setAlignment(Align.center);
        table.add(rank).padTop(-40).row();
    }

    private void createIcon(TournamentHelper.PrizeType prizeType) {
        BaseContainer baseContainer = new BaseContainer(TournamentHelper.getIcon(prizeType));
        table.add(baseContainer).row();
    }

}
