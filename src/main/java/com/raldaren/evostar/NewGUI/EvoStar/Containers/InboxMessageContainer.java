/*
 * Builds a scene2d inbox card for one message and attaches it to the game's message stage. The
 * text-only constructor shows a single label. The battle constructor builds the labels and the
 * revenge button in InitActors, places them in setPositions and parents them in addToStage; that
 * order matters because positioning uses the actors InitActors assigns. Pressing revenge loads the
 * opponent by the sender's id and opens the multiplayer preparation screen with this message's
 * rank forced onto the result.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.MessageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class InboxMessageContainer extends BaseContainer {
    private Label rankLabel;
    private Label rankStatLabel;
    private Image rankUnderline;
    private Label powerLevelLabel;
    private Label powerLevelStatLabel;
    private Image powerLevelUnderLine;
    private Label transformationLabel;
    private Label transformationStatLabel;
    private BaseContainer revengeBtn;
    private ChainContainer resultMessageChainContainer;
    private Label opponentNameLabel;
    private Label resultLabel;

    /**
     * These initializers run after the super constructor returns, so they read the size the base
     * container already has; e.g. a 440x200 card gives UNDERLINE_WIDTH 200, STATS_WIDTH about
     * 366.7, HALF_WIDTH 220, RANK_HEIGHT about 133.3 and POWER_LEVEL_HGT 100.
     */
    private final float UNDERLINE_WIDTH = (float) getWidth() / 2.2f;
    private final float STATS_WIDTH = (float) getWidth() / 1.2f;
    private final float RANK_HEIGHT = (float) getHeight() / 1.5f;
    private final float POWER_LEVEL_HGT = (float) getHeight() / 2f;
    private final float HALF_WIDTH = (float) getWidth() / 2f;
    
    private final Group self = this;
    private Label newLbl;
    /**
     * The text-only card keeps the requested height but is widened by 1.2 through the setSize
     * override. Its label sits a tenth of the width in, at height/3.5.
     */
    public InboxMessageContainer(final String message){
    	super(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferSettingsContainer)
        {
            @Override
            public void setSize(float width, float height)
            {
                // Override to make img bigger...
                super.setSize((float) (width * 1.2f), height);
            }
        });
    	Label msgLabel = new Label(message, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
    	msgLabel.setPosition(getWidth() / 10, getHeight()/3.5f);
    	addActor(msgLabel);
    	DragonRollX.instance.messageStage.addActor(this);
    }
    /**
     * The battle card's background doubles the requested height as well as widening it by 1.2,
     * which leaves room for the stat rows. Cards that are not new get the OPACITY_07_BLACK colour.
     */
    public InboxMessageContainer(boolean localUserLost, String opponentName, Long rank, String powerLevel, String transformation, final String fromUserId, boolean isNew)
    {
        super(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferSettingsContainer)
        {
            @Override
            public void setSize(float width, float height)
            {
                // Override to make img bigger...
                super.setSize((float) (width * 1.2f), height * 2f);
            }
        });

        InitActors(localUserLost, opponentName, rank, powerLevel, transformation, fromUserId, isNew);

        setPositions(DragonRollX.instance.messageStage);

        addToStage(DragonRollX.instance.messageStage);
        if(!isNew)
        	this.setColor(C.OPACITY_07_BLACK);
    }

    /**
     * Passes the model's fields positionally to the constructor above, formatting the power level
     * through HugeNum.toString and turning the transformation into text by string concatenation.
     */
    public InboxMessageContainer(MessageModel message, boolean isNew)
    {
        this(message.playedUserWon, message.playedUserName, message.playedUserRank, HugeNum.toString(message.playedUserPowerLevel), "" + message.playedUserTransformation, message.fromUser, isNew);
    }

    /**
     * Children draw in the order they are added, so each underline draws over its label and the
     * result chain and opponent name end up on top. resultLabel is not added here because it
     * already lives inside the chain container.
     */
    private void addToStage(Stage stage)
    {
        addActor(revengeBtn);
        addActor(rankLabel);
        addActor(rankStatLabel);
        addActor(rankUnderline);
        addActor(powerLevelLabel);
        addActor(powerLevelStatLabel);
        addActor(powerLevelUnderLine);
        addActor(transformationLabel);
        addActor(transformationStatLabel);
        addActor(resultMessageChainContainer);
        addActor(opponentNameLabel);
        stage.addActor(this);
    }

    /**
     * Stat names start at half the card width and values at STATS_WIDTH on three rows, and each
     * underline shares its label's origin. The revenge button is centred 150 px left of the right
     * edge on the bottom edge, so its lower half hangs below the card.
     */
    private void setPositions(Stage stage)
    {
        revengeBtn.setPosition(getWidth() - 150, 0, Align.center);
        rankLabel.setPosition(HALF_WIDTH, RANK_HEIGHT);
        rankStatLabel.setPosition(STATS_WIDTH, RANK_HEIGHT);
        rankUnderline.setPosition(HALF_WIDTH, RANK_HEIGHT);
        powerLevelLabel.setPosition(HALF_WIDTH, POWER_LEVEL_HGT);
        powerLevelStatLabel.setPosition(STATS_WIDTH, POWER_LEVEL_HGT);
        powerLevelUnderLine.setPosition(HALF_WIDTH, POWER_LEVEL_HGT);
        transformationLabel.setPosition(HALF_WIDTH, (float) getHeight() / 3.5f);
        transformationStatLabel.setPosition(STATS_WIDTH, (float) getHeight() / 3.5f);
        // The result line and the opponent name sit at width/25; e.g. a 200-high card puts them at
        // y 125 and 100.
        resultMessageChainContainer.setPosition((float) getWidth() / 25f, (float) getHeight() / 1.6f);
        opponentNameLabel.setPosition((float) getWidth() / 25f, (float) getHeight() / 2f);
    }

    private void InitActors(boolean localUserLost, String opponentName, Long rank, String powerLevel, String transformation, final String fromUserId, boolean isNew)
    {
        revengeBtn = new BaseContainer(DragonRollX.instance.m_assetsMgr.bundleOfferRedSettingBTN);
        Label RevengeLabel = new Label("REVENGE!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        RevengeLabel.setPosition((float) revengeBtn.getWidth() / 2f, (float) revengeBtn.getHeight() / 1.5f, Align.center);
        revengeBtn.addActor(RevengeLabel);

        // The fetch starts only in after(), once ClickableFactory has handled the basicGUI action
        // and the guiSound1 sound.
        ClickableFactory.setClick(revengeBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {

            @Override
            public void after()
            {
                Perets.getSpecificOpponent(fromUserId, new LoadingActionListener<>(new IPeretsActionCompleteListener<OpponentIdentificationModel>()
                {
                    @Override
                    public void onComplete(OpponentIdentificationModel result)
                    {
                        // The fetched profile's rank is replaced with the rank stored in this
                        // message, so rank must be non-null or intValue throws.
                        result.evostar.rank = rank.intValue();//force rank

                        ScreenHelper.setMultiplayerPreparationScreen(result);
                    }

                    @Override
                    public void onFail(PeretsError error)
                    {
                        // On failure only an approval popup appears and the screen stays as it is.
                        ScreenHelper.addPopup(new ApprovalBox("Revenge failed", "Revenge Failed please try again later."));
                    }
                }));
            }
        });

        rankLabel = new Label("RANK", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        // The rank gets a '#' prefix and the power level a 'K' suffix appended to the already
        // formatted string.
        rankStatLabel = new Label("#" + rank, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont24, Color.WHITE));
        rankUnderline = new Image(DragonRollX.instance.m_assetsMgr.underScoreTransform);
        rankUnderline.setWidth(UNDERLINE_WIDTH);

        powerLevelLabel = new Label("POWER LEVEL", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        powerLevelStatLabel = new Label(powerLevel + "K", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont24, Color.WHITE));
        powerLevelUnderLine = new Image(DragonRollX.instance.m_assetsMgr.underScoreTransform);
        powerLevelUnderLine.setWidth(UNDERLINE_WIDTH);

        transformationLabel = new Label("TRANSFORMATION", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        transformationStatLabel = new Label(transformation, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont24, Color.WHITE));

        // localUserLost picks a red LOST or a green WON label, which the chain then places between
        // 'You' and 'against:'.
        if (localUserLost)
        {
            resultLabel = new Label("LOST", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont30, Color.WHITE));
        }
        else
        {
            resultLabel = new Label("WON", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont30, Color.WHITE));
        }
        resultMessageChainContainer = new ChainContainer(2f, new Label("You", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE)), resultLabel, new Label("against:", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE)));

        opponentNameLabel = new Label(opponentName, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));

        // The NEW! badge is added at (20,20) before addToStage adds the other children, so they
        // draw over it where they overlap.
        if(isNew){
            newLbl = new Label("NEW!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont24, Color.WHITE));
            newLbl.setPosition(20,20);
            this.addActor(newLbl);
        }
    }
}
