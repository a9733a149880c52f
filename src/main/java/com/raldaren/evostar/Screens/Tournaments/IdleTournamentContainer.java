/*
 * Builds one top-aligned Table that fills this group. From top to bottom it holds: welcome text,
 * an IMPORTANT heading, the friends-bonus text, a row of silver, gold and bronze reward panels,
 * and a Fight! button that switches to the tournament screen. The add methods must run in the
 * constructor's order: each text or prize method ends its row, and the button is the last cell.
 * Its expandY claims the leftover height, and its bottom alignment pins it to the bottom. The text
 * and time-left value are set once at construction and never refresh.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Perets;

public class IdleTournamentContainer extends Group {

	private final Table table;

    public IdleTournamentContainer(float width, float height) {
        super();
        setSize(width, height);

        table = new Table();
        table.align(Align.top);
        // With fill-parent, the table takes this group's size at layout. That matches the
        // getWidth() values used for the wrapped labels, since setSize ran first.
        table.setFillParent(true);

        addDescription();
        addImportant();
        addImportantContent();
        addPrizes();
	    addButton();

        this.addActor(table);


    }

	private void addButton()
	{
		ButtonControl button = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "Fight!" , new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		
		ClickableFactory.setClick(button, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
											@Override
											public void after() {
												ScreenHelper.setScreen(Screens.Tournament);
											}
										});
		
		
		// The remaining time is read once from the tournament model and is not updated afterwards.
		Label timeToFinish = new Label("Time Left: " + Perets.tournamentModel.getTimeLeft(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		// Added as a child of the button, so the label uses button coordinates, sits 30 units
		// above its top edge, and moves with it.
		timeToFinish.setPosition(button.getWidth()/2f, button.getHeight()+30, Align.center);
		
		button.addActor(timeToFinish);
		
		// expandY gives this cell the table's spare height. Bottom alignment plus a 30-unit pad
		// keeps the button just above the group's bottom edge.
		table.add(button).align(Align.bottom).padBottom(30).expandY();
		
	}

    private void addPrizes() {
	    Table prizesTable = new Table();
	    
	    // Cells fill left to right: silver, gold, bronze. Their top paddings of 30, 0 and 50 set
	    // the side prizes lower than gold in the middle.
	    TournamentRewardContainer silverContainer = new TournamentRewardContainer(TournamentHelper.PrizeType.silver);
	    prizesTable.add(silverContainer).padTop(30);
	   
	    TournamentRewardContainer goldContainer = new TournamentRewardContainer(TournamentHelper.PrizeType.gold);
	    prizesTable.add(goldContainer);
	    
	    TournamentRewardContainer bronzeContainer = new TournamentRewardContainer(TournamentHelper.PrizeType.bronze);
	    prizesTable.add(bronzeContainer).padTop(50);
	    
	    // The negative pad pulls the prize row 10 units up towards the text above it.
	    table.add(prizesTable).padTop(-10).row();
    }

    private void addImportantContent() {
        Label importantDescription = new Label("Every facebook friend that competes in the tournaments grants you bonus trophies. It's not going to be easy so help each other reach the top!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        importantDescription.setAlignment(Align.center);
        importantDescription.setWrap(true);
        // A wrapped label needs a fixed cell width to break lines. Width minus 40 leaves 20 units
        // on each side, and padTop(-30) pulls it up under the heading.
        table.add(importantDescription).padTop(-30).width(getWidth() - 40).row();
    }

    private void addImportant() {
        Label important = new Label("IMPORTANT", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont30, Color.WHITE));
        // The negative pad tightens the gap to the welcome text above.
        table.add(important).padTop(-30).row();
    }

    private void addDescription() {
        Label description = new Label("Welcome! To the world tournament! Warriors from all around the world have been preparing fir a chance to prove their worth in batlle!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        description.setAlignment(Align.center);
        description.setWrap(true);
        // The first row starts 50 units below the table's top edge.
        table.add(description).padTop(50).width(getWidth() - 40).row();
    }
}
