/*
 * Shows the result of the last finished tournament as a centred column: rank icon, a sentence with
 * the ordinal place, the gem reward and a button. The result is read once from the game data in
 * the constructor, and every section reads its rank. Clicking the button finishes the tournament
 * locally with the gem amount for that rank, then posts a state-change event on the bus.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TournamentStateChangedEvent;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.TournamentResultModel;
import com.raldaren.evostar.perets.Perets;

public class TournamentFinishContainer extends Group {

    /**
     * Snapshot of the last tournament, taken when the container is built. Later changes to game
     * data are not reflected.
     */
    private final TournamentResultModel resultModel;
    private final Table table;

    public TournamentFinishContainer(float width, float height) {
        // The size must be set before createDescription runs, because the description's width is
        // derived from getWidth().
        this.setSize(width, height);
        this.resultModel = Perets.gameData().lastTournament;
        this.table = new Table();

        this.table.setFillParent(true);
        this.table.align(Align.center);

        // Each create call appends one table row, so the call order is the top-to-bottom order on
        // screen.
        createIcon();
        createDescription();
        createReward();
        createButton();
        this.addActor(table);
    }

    private void createButton() {
        // The button reads "Claim Prize!" only when the rank earns gems, that is ranks 1 to 30.
        String s = TournamentHelper.getRewardAmount(resultModel.rank) != 0 ? "Claim Prize!" : "Finish";
        ButtonControl buttonControl = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, s, new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        ClickableFactory.setClick(buttonControl, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                Long gemsToGive = TournamentHelper.getRewardAmount(resultModel.rank);
                if (gemsToGive > 0) {
                }
                // finishTournament is called on every click, including with 0 gems for ranks
                // outside the prize range. The posted event then lets listeners rebuild their
                // state.
                LocalPerets.finishTournament(gemsToGive);
                B.post(new TournamentStateChangedEvent());
            }
        });
        table.add(buttonControl);

    }

    /**
     * Rank 11, for example, maps to silver, so the row shows a gem icon next to "40".
     */
    private void createReward() {
        if (TournamentHelper.getRewardAmount(resultModel.rank) != 0) {
            Group items = new Group();
            BaseContainer icon = new BaseContainer(DragonRollX.instance.m_assetsMgr.gems);
            icon.setScale(0.7f);
            Label reward = new Label(String.valueOf(TournamentHelper.getRewardAmount(resultModel.rank)), new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
            // The label starts 10 px inside the icon's unscaled width, which pulls it closer to
            // the icon, which is scaled to 0.7.
            reward.setX(icon.getWidth() - 10);
            reward.setY(2);
            items.setSize(icon.getWidth() + reward.getWidth(), icon.getHeight());
            items.addActor(icon);
            items.addActor(reward);
            table.add(items).padBottom(5).padTop(80).row();
        } else {
            // The placeholder keeps the same padding, so the button stays at the same height
            // whether or not there is a reward.
            table.add(new Actor()).padBottom(5).padTop(80).row();
        }
    }

    private void createDescription() {
        Label description = new Label("You finished the world \ntournament in the " + resultModel.rank + ordinalSuffix(resultModel.rank) + " place!", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        description.setAlignment(Align.center);
        // The negative top padding pulls the text up toward the icon. The width leaves a 20 px
        // margin on each side of the container.
        table.add(description).padTop(-30).width(this.getWidth() - 40).row();
    }

    /**
     * Returns the English ordinal suffix. The check on 11 to 13 comes first so that 11, 12 and 113
     * get "th" and not "st", "nd" or "rd". For example, 22 gives 22 % 100 = 22, then 22 % 10 = 2,
     * so "nd". 101 gives "st". Negative values fall to "th".
     */
    private static String ordinalSuffix(long n) {
        long mod100 = n % 100;
        if (mod100 >= 11 && mod100 <= 13) {
            return "th";
        }
        switch ((int) (n % 10)) {
            case 1: return "st";
            case 2: return "nd";
            case 3: return "rd";
            default: return "th";
        }
    }

    private void createIcon() {
        Actor icon;
        if (TournamentHelper.getIcon(resultModel.rank) != null) {
            icon = new Image(TournamentHelper.getIcon(resultModel.rank));
        } else {
            // A blank group the size of the bronze icon stands in for ranks without an icon, so
            // the text below keeps its position.
            icon = new Group();
            icon.setSize(DragonRollX.instance.m_assetsMgr.rankingScreenBronze.getRegionWidth(), DragonRollX.instance.m_assetsMgr.rankingScreenBronze.getRegionHeight());
        }
        table.add(icon).row();

    }

}
