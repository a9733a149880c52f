/*
 * Builds the screen shown before a PvC fight, setting the local player against one opponent. It
 * shows two character presenters facing off, a VS image, three stat rows (rank, power level,
 * transformation) with the player's value on the left and the opponent's on the right, and two
 * buttons. FIGHT starts a level in FightMode.PVC from the same opponent model the screen was built
 * with. Next Enemy asks the server for a random opponent and passes a non-null result to
 * ScreenHelper.setMultiplayerPreparationScreen, or shows a popup otherwise. Every actor is placed
 * relative to the stage or to actors placed before it, so the creation order inside
 * createPresenters matters.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.FightMode;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlayerContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.TextButtonEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.PvcLevelInfoModel;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class MultiplayerPreparationScreenEvo extends BaseGUIScreenEvo {
	
	PlayerContainer playerContainer;
	PlayerContainer opponentContainer;
	
	public MultiplayerPreparationScreenEvo(Game game, final OpponentIdentificationModel opponentIdentificationModel)
	{
		super(game, MultiplayerPreparationScreenEvo.class.getSimpleName());
		
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
		// The presenters and stats are created between the two background calls; moving either
		// call changes what is added before and after them.
		createPresenters(opponentIdentificationModel);
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
		
		addExitButton();
	}
	
	@Override
	 public void render (float delta) {
		 super.render(delta);
	 }
	
	private void createPresenters(final OpponentIdentificationModel opponentIdentificationModel)
	{
		BitmapFont sousesFont24 = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
		BitmapFont sousesFont24green = DragonRollX.instance.m_assetsMgr.sousesGreenFont24;
		BitmapFont sousesPurpleFont24 = DragonRollX.instance.m_assetsMgr.sousesPurpleFont24;
		BitmapFont sousesFont24yellow = DragonRollX.instance.m_assetsMgr.sousesYellowFont24;
		BitmapFont sousesFont24Red = DragonRollX.instance.m_assetsMgr.sousesRedFont24;

		// Both paddings derive from the stage width, e.g. a width of 1920 gives padX 320 and padY
		// 128.
		float padX = getStage().getWidth()/6; 
		float padY = getStage().getWidth()/15;
		
		// The player's presenter gets no character model, while the opponent's presenter below is
		// given the opponent's evostar data.
		playerContainer = new PlayerContainer(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false), false);
		playerContainer.setPosition(padX, padY);
		getStage().addActor(playerContainer);
		// Tapping either character plays the charge sound and calls transformNew on its presenter.
		ClickableFactory.setClick(playerContainer, ActionsFactory.EvoActions.onlyScale, Sounds.charge, new AfterMethod() {
			@Override
			public void after() {
				playerContainer.getPresenter().transformNew();
			}
		});

		Label myName = new Label(Perets.gameData().name, new Label.LabelStyle(sousesFont24, Color.WHITE));
		// Centers the name on the container's bottom edge.
		myName.setPosition(playerContainer.getX(Align.center), playerContainer.getY(Align.bottom),Align.center);
		getStage().addActor(myName);
		
		opponentContainer = new PlayerContainer(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false, opponentIdentificationModel.evostar), false, Color.RED);
		// Anchors the opponent's bottom-right corner padX in from the right edge, mirroring the
		// player's bottom-left corner at padX.
		opponentContainer.setPosition(getStage().getWidth()-padX, padY, Align.bottomRight);
		// Mirrors the opponent's skeleton horizontally.
		opponentContainer.getPresenter().m_skeleton.setFlipX(true);
		getStage().addActor(opponentContainer);
		ClickableFactory.setClick(opponentContainer, ActionsFactory.EvoActions.onlyScale, Sounds.charge, new AfterMethod() {
			@Override
			public void after() {
				opponentContainer.getPresenter().transformNew();
			}
		});
		
		Label oppName = new Label(opponentIdentificationModel.evostar.name, new Label.LabelStyle(sousesFont24, Color.WHITE));
		oppName.setPosition(opponentContainer.getX(Align.center), opponentContainer.getY(Align.bottom), Align.center);
		getStage().addActor(oppName);
		
		BaseContainer vsImage = new BaseContainer(DragonRollX.instance.m_assetsMgr.multiplayerPreparationVS);
		// Centered midway between the two containers' centers, e.g. centers at 400 and 1520 give x
		// 960, and 150 units above the stage's middle.
		vsImage.setPosition((playerContainer.getX(Align.center)+opponentContainer.getX(Align.center))/2, (getStage().getHeight()/2)+150, Align.center);
		getStage().addActor(vsImage);
		
		BaseContainer lineImage1 = new BaseContainer(DragonRollX.instance.m_assetsMgr.multiplayerPreparationStatsLine);
		lineImage1.setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2, Align.center);
		getStage().addActor(lineImage1);

		Label ranklTitle = new Label("RANK", new Label.LabelStyle(sousesFont24, Color.WHITE));
		// Stat rows hang off the bottom edge of the first line; the left value sits one eighth of
		// the line's width in from its left end and the right value one eighth in from its right
		// end.
		ranklTitle.setPosition(lineImage1.getX(Align.center),lineImage1.getY(),Align.bottom);
		getStage().addActor(ranklTitle);

		Label myRankLbl = new Label("#"+Perets.gameData().rank,new Label.LabelStyle(sousesFont24green, Color.WHITE));
		myRankLbl.setPosition(lineImage1.getX(Align.left)+(lineImage1.getWidth()/8),lineImage1.getY(),Align.bottom);
		getStage().addActor(myRankLbl);

		Label opponentRankLbl = new Label("#"+opponentIdentificationModel.evostar.rank,new Label.LabelStyle(sousesFont24green, Color.WHITE));
		opponentRankLbl.setPosition(lineImage1.getX(Align.right)-(lineImage1.getWidth()/8),lineImage1.getY(),Align.bottom);
		getStage().addActor(opponentRankLbl);


		Label plTitle = new Label("POWER LEVEL", new Label.LabelStyle(sousesFont24, Color.WHITE));
		// Placing this title's top at the rank title's vertical center stacks each row downward
		// from the one above.
		plTitle.setPosition(lineImage1.getX(Align.center),ranklTitle.getY(Align.center),Align.top);
		getStage().addActor(plTitle);

		// Power level shows the player's used energy, formatted with HugeNum.toString.
		Label myPlLbl = new Label(HugeNum.toString(Perets.gameData().resources.usedEnergy),new Label.LabelStyle(sousesFont24yellow, Color.WHITE));
		myPlLbl.setPosition(lineImage1.getX(Align.left)+(lineImage1.getWidth()/8),plTitle.getY(Align.bottom),Align.bottom);
		getStage().addActor(myPlLbl);

		Label opponentPlLbl = new Label(HugeNum.toString(opponentIdentificationModel.evostar.resources.usedEnergy),new Label.LabelStyle(sousesFont24yellow, Color.WHITE));
		opponentPlLbl.setPosition(lineImage1.getX(Align.right)-(lineImage1.getWidth()/8),plTitle.getY(Align.bottom),Align.bottom);
		getStage().addActor(opponentPlLbl);

		
		BaseContainer lineImage2 = new BaseContainer(DragonRollX.instance.m_assetsMgr.multiplayerPreparationStatsLine);
		// The second line's bottom is aligned with the bottom of the POWER LEVEL title, separating
		// it from the transformation row.
		lineImage2.setPosition(lineImage1.getX(Align.center), plTitle.getY(Align.bottom), Align.bottom);
		getStage().addActor(lineImage2);

		Label tansTitle = new Label("TRANSFORMATION", new Label.LabelStyle(sousesFont24, Color.WHITE));
		// Centered on the second line's bottom edge, so the transformation values hang below it.
		tansTitle.setPosition(lineImage1.getX(Align.center),lineImage2.getY(),Align.center);
		getStage().addActor(tansTitle);

		Label myTransLbl = new Label(HugeNum.toString(Perets.gameData().form.transformationLevel),new Label.LabelStyle(sousesFont24Red, Color.WHITE));
		myTransLbl.setPosition(lineImage1.getX(Align.left)+(lineImage1.getWidth()/8),tansTitle.getY(Align.bottom),Align.bottom);
		getStage().addActor(myTransLbl);

		Label opponentTransLbl = new Label(HugeNum.toString(opponentIdentificationModel.evostar.form.transformationLevel),new Label.LabelStyle(sousesFont24Red, Color.WHITE));
		opponentTransLbl.setPosition(lineImage1.getX(Align.right)-(lineImage1.getWidth()/8),tansTitle.getY(Align.bottom),Align.bottom);
		getStage().addActor(opponentTransLbl);

		TextButtonEvo battle = new TextButtonEvo(DragonRollX.instance.m_assetsMgr.multiplayerPreparationFightBTN, "FIGHT!", DragonRollX.instance.m_assetsMgr.sousesWhiteFont30);
		// The button's top edge sits at the vertical middle of the player container.
		battle.setPosition(lineImage1.getX(Align.center), playerContainer.getY()+(playerContainer.getHeight()/2), Align.top);
		getStage().addActor(battle);
		ClickableFactory.setClick(battle, ActionsFactory.EvoActions.basicGUI, Sounds.suitLottery, new AfterMethod() {
			@Override
			public void after() {
				// The level is started from the opponent model this screen was built with, so it
				// always fights the opponent shown, even after stats were displayed.
				DragonRollX.instance.startLevel(new StartLevelModel(0, null, FightMode.PVC, new PvcLevelInfoModel(opponentIdentificationModel),1L), null);
			}
		});
		
		TextButtonEvo nextEnemy = new TextButtonEvo(DragonRollX.instance.m_assetsMgr.multiplayerPreparationNextEnemyBTN, "Next Enemy", DragonRollX.instance.m_assetsMgr.sousesWhiteFont24);
		// getY is the bottom of the FIGHT button, so this button's top sits 10 units below it.
		nextEnemy.setPosition(lineImage1.getX(Align.center), battle.getY()-10, Align.top);
		getStage().addActor(nextEnemy);
		ClickableFactory.setClick(nextEnemy, ActionsFactory.EvoActions.basicGUI, Sounds.suitLottery, new AfterMethod() {
			@Override
			public void after() {
				nextOpponent();
			}
		});
	}
	
	private void nextOpponent()
	{
		// The request runs through LoadingActionListener, and one of the two callbacks below
		// handles the outcome.
		Perets.getRandomOpponent(new LoadingActionListener<OpponentIdentificationModel>(new IPeretsActionCompleteListener<OpponentIdentificationModel>() {

            @Override
            public void onComplete(OpponentIdentificationModel result) {

                // A null result is treated as no opponent found; the current screen stays and a
                // popup asks the user to retry.
                if (result == null) {
                    ScreenHelper.addPopup(new ApprovalBox("Quick Match", "Could not start quick match, please try again later."));
                } else {
                    ScreenHelper.setMultiplayerPreparationScreen(result);
                }
            }

            @Override
            public void onFail(PeretsError error) {
                // The failure popup shows the server's status code in the title and its message as
                // the body.
                ScreenHelper.addPopup(new ApprovalBox("Faliure " + error.getStatusCode(),error.getMessage()));
            }
        }));
	}
}
