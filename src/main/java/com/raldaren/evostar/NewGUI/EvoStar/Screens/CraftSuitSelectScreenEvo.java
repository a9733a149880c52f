/*
 * Builds a screen of five scroll buttons and sends a click on button n to the CraftSuitRarity n
 * screen. Each button carries a badge with the number of scrolls of level n the logged-in user
 * holds. The constructor creates, in this order, a scroll background layer, the button grid, an
 * info caption, a frame background layer and the exit button. createCraftOptions fills the crafts
 * array, lays it out and only then calls addCraftListeners, because the listeners index crafts
 * directly.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.InfoContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory.EvoActions;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Perets;

public class CraftSuitSelectScreenEvo extends BaseGUIScreenEvo
{
	/**
	 * Index i holds the button for scroll level i + 1 and for rarity screen i + 1.
	 */
	private BaseContainer[] crafts;

	public CraftSuitSelectScreenEvo(Game game)
	{
		super(game,"CraftSuitScreen");

		// create background layers
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);

		createCraftOptions();

		InfoContainer info = new InfoContainer("Use your scrolls to create unique power suits");
		info.setPosition(getStage().getWidth() / 2, 0, Align.center);
		info.setY(50);
		getStage().addActor(info);

		// create background layers
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);

		addExitButton();

	}

	private void createCraftOptions()
	{
		// The size 5 must match the five scroll images, the five listeners in addCraftListeners
		// and the two table rows below.
		crafts = new BaseContainer[5];

		crafts[0] = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScroll1));
		crafts[1] = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScroll2));
		crafts[2] = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScroll3));
		crafts[3] = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScroll4));
		crafts[4] = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScroll5));

		// Each button gets a circle badge whose label shows that level's scroll count.
		for (int i = 0; i < crafts.length; i++)
		{
			Image circleImg = new Image(DragonRollX.instance.m_assetsMgr.craftNotificationCircle);
			// Centring the origin makes the 1.5 scale grow the circle around its middle instead of
			// from its bottom-left corner.
			circleImg.setOrigin(circleImg.getWidth() / 2, circleImg.getHeight() / 2);
			circleImg.setScale(1.5f);
			BaseContainer circle = new BaseContainer(circleImg);
			// Scroll levels start at 1, so crafts[0] shows getScrollsByLevel(1). The count is read
			// once here, when the screen is built.
			Label numOfScroll = new Label(Perets.LoggedInUser.evostar.resources.scrolls.getScrollsByLevel(i + 1) + "", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20,
					Color.WHITE));
			numOfScroll.setPosition(circle.getWidth() / 2, circle.getHeight() / 2, Align.center);
			numOfScroll.layout();
			// layout() has to run first so the glyph layout is measured. The text is then raised
			// by half its glyph height; for example, a glyph height of 14 lifts it by 7.
			numOfScroll.setY(numOfScroll.getY() + numOfScroll.getGlyphLayout().height / 2f);
			// With touch disabled, the label cannot catch touches meant for the button underneath.
			numOfScroll.setTouchable(Touchable.disabled);
			circle.addActor(numOfScroll);
			// Centres the badge 8 px right of the button's horizontal midpoint and 14 px above its
			// bottom edge.
			circle.setPosition(crafts[i].getWidth() / 2 + 8 , 14, Align.center);
			
			crafts[i].addActor(circle);

		}

		crafts[0].setName("CraftScroll1Btn");

		// The layout is a stage-sized table with three buttons in the top row and two in the
		// bottom row, each padded 50 px on the right.
		Table display = new Table();
		display.setSize(getStage().getWidth(), getStage().getHeight());
		Table row1 = new Table();
		Table row2 = new Table();

		row1.add(crafts[0]).padRight(50);
		row1.add(crafts[1]).padRight(50);
		row1.add(crafts[2]).padRight(50);

		row2.add(crafts[3]).padRight(50);
		row2.add(crafts[4]).padRight(50);

		display.add(row1);
		// Starts the second row, with 30 px of bottom padding on that row's cells.
		display.row().padBottom(30);
		display.add(row2);

		getStage().addActor(display);

		// The table is as large as the stage, so centring it puts its corner at (0,0). setY(0)
		// keeps the bottom on the stage edge.
		display.setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2, Align.center);
		display.setY(0);

		// This must come after crafts is filled, because every listener dereferences an array
		// entry.
		addCraftListeners();
	}

	private void addCraftListeners()
	{
		// Every button uses the same GUI action and sound. Only the target screen in the callback
		// differs.
		ClickableFactory.setClick(crafts[0], EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.CraftSuitRarity1);
			}
		});

		ClickableFactory.setClick(crafts[1], EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.CraftSuitRarity2);
			}
		});

		ClickableFactory.setClick(crafts[2], EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.CraftSuitRarity3);
			}
		});

		ClickableFactory.setClick(crafts[3], EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.CraftSuitRarity4);
			}
		});

		ClickableFactory.setClick(crafts[4], EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.CraftSuitRarity5);
			}
		});
	}

}
