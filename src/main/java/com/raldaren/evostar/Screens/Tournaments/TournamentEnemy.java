/*
 * Builds one horizontal row of the tournament ranking list for one opponent. The constructor
 * appends cells to a private table from left to right: rank number, rank icon, name, power level,
 * friends trophies, own trophies and a battle button, with fixed spacer cells between them. Each
 * text cell is sized from a fixed sample string rather than its real text, so rows for different
 * players line up as columns. The group then takes the table's preferred size.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.FightMode;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.PvcLevelInfoModel;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Perets;

public class TournamentEnemy extends Group {

    /**
     * Holds every cell of the row. It stays a child of this group, which takes its preferred size.
     */
    private Table table = new Table();

    /**
     * The add calls must run in this order, because each one appends the next table cell and the
     * order fixes the columns.
     */
    public TournamentEnemy(final OpponentIdentificationModel player) {
        addRankPosition(player.tournamentRank);
        addSpace(10);
        addIcon(player.tournamentRank);
        addSpace(10);
        addName(player.evostar.name);
        addSpace(5);
        addPowerLevel(player.evostar.resources.usedEnergy);
        addSpace(5);
        addTrophies(player.trophiesFromFriends);
        addSpace(10);
        addTrophies(player.evostar.trophies.longValue());
        addSpace(10);
        addBattleButton(player);
        // The group gets the table's preferred size so that a containing list can stack rows by
        // their height.
        this.setSize(this.table.getPrefWidth(), this.table.getPrefHeight());
        // The table itself keeps no size, so its centred content spreads around its position.
        // Placing it at half the preferred size lines the content up with the group's bounds, from
        // 0 to the preferred width.
        this.table.setPosition(table.getPrefWidth() / 2, table.getPrefHeight() / 2);
        addActor(table);

    }

    /**
     * Shows the opponent's used energy formatted by HugeNum, in the yellow font.
     */
    private void addPowerLevel(Double usedEnergy) {
        // Never added to the table; it only measures the width of eight wide characters so that
        // the cell keeps the same width for every player.
        Label sample = new Label("WWWWWWWW", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont30, Color.WHITE));
        Label playerName = new Label(HugeNum.toString(usedEnergy), new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont30, Color.WHITE));
        table.add(playerName).width(sample.getWidth());
    }

    /**
     * Adds a Battle button unless this row belongs to the logged-in user. `_id` must not be null,
     * since equals is called on it.
     */
    private void addBattleButton(final OpponentIdentificationModel player) {
        if (!player._id.equals(Perets.LoggedInUser._id)) {
            ButtonControl battle = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "Battle", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
            ClickableFactory.setClick(battle, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
                @Override
                public void after() {
                    // Starts a PVC fight against this opponent, tagged with the current
                    // tournament's number.
                    DragonRollX.instance.startLevel(new StartLevelModel(1, player._id, FightMode.PVC, new PvcLevelInfoModel(player), Perets.tournamentModel.tournamentNumber), null);
                }
            });
            battle.setScale(0.8f);
            table.add(battle);
        } else {
            // For the user's own row, an empty actor the size of the button texture, at the same
            // 0.8 scale, keeps the row as wide as the other rows.
            Actor actor = new Actor();
            actor.setSize(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN.getRegionWidth(), DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN.getRegionHeight());
            actor.setScale(0.8f);
            table.add(actor);
        }
    }

    /**
     * Used twice per row: once for trophies gained from friends and once for the player's own
     * trophies. The value must not be null, because toString is called on it.
     */
    private void addTrophies(Long trophies) {
        // The "10,000" sample sets a fixed width for the number, so up to six characters fit
        // without shifting the columns.
        Label sample = new Label("10,000", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        Label trophiesAmount = new Label(trophies.toString(), new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        trophiesAmount.setWidth(sample.getWidth());
        Image trophiesIcon = new Image(DragonRollX.instance.m_assetsMgr.generalGUITrophy);
        // The trophy icon and the number are chained side by side. The cell takes the chain's
        // measured size.
        ChainContainer chainContainer = new ChainContainer(0, trophiesIcon, trophiesAmount);
        table.add(chainContainer).width(chainContainer.getWidth()).height(chainContainer.getHeight());
    }

    /**
     * The name cell is as wide as eight W characters. A longer name is not clipped here.
     */
    private void addName(String name) {
        Label sample = new Label("WWWWWWWW", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        Label playerName = new Label(name, new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        table.add(playerName).width(sample.getWidth());

    }

    /**
     * The level is the tournament rank. TournamentHelper gives an icon only for ranks 1 to 30 (and
     * for negative ranks). Any other rank gets a blank actor the size of the bronze icon, so that
     * the columns stay aligned.
     */
    private void addIcon(Long level) {
        if (TournamentHelper.getIcon(level) != null) {
            Image actor = new Image(TournamentHelper.getIcon(level));
            table.add(actor).width(actor.getWidth()).height(actor.getHeight());
        } else {
            Actor actor = new Actor();
            actor.setSize(DragonRollX.instance.m_assetsMgr.rankingScreenBronze.getRegionWidth(), DragonRollX.instance.m_assetsMgr.rankingScreenBronze.getRegionHeight());
            table.add(actor).width(actor.getWidth()).height(actor.getHeight());

        }
    }

    /**
     * An empty actor gives a fixed-width gap between two cells.
     */
    private void addSpace(int width) {
        table.add(new Actor()).width(width);
    }

    /**
     * Shows the place as, for example, "7.". Its width is set to that of the sample "88.", so that
     * one- and two-digit places take the same space.
     */
    private void addRankPosition(long place) {
        Label sample = new Label("88.", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        Label position = new Label(place + ".", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        position.setWidth(sample.getWidth());
        table.add(position);
    }
}
