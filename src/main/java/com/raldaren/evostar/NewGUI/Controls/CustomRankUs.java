/*
 * Builds a modal rating dialog as children of this group: a dim overlay, a titled container, five
 * star buttons, a cancel button and an OK button, with the group then centred on the message
 * stage. Tapping a star stores a count in currentStarsChecked. OK reads that count, closes the
 * dialog, and either opens the store rating page (count above 3) or opens a feedback form, sending
 * the count in both cases. Cancel sends -1 instead. Both buttons then report the interaction to
 * the interaction manager under the model's id, as Accept or Dismiss.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.LocalPerets;

public class CustomRankUs extends Group{
    
    /** Perets TAG for logs (will help us debug) */
    public final String TAG = "CustomRankUs";
    /**
     * Background panel of the dialog; its size becomes this group's size and is the basis for star
     * sizing and placement.
     */
    private TextButton container;
    private Label lblTitle;
    private ButtonGame backgroundBlackOverlay;
    private TextButton btnCancel;
    private TextButton btnApprove;
    private AssetsManager assets;
    private TextButton btnStar1;
    private TextButton btnStar2;
    private TextButton btnStar3;
    private TextButton btnStar4;
    private TextButton btnStar5;
    /**
     * Count from the last updateStarButtons call; OK sends it and compares it with 3 to pick a
     * branch.
     */
    private int currentStarsChecked = 0;
    private TipActor text;
    /**
     * Each star's side is the group width divided by this value, so 7 gives width/7.
     */
    public float STAR_PART_OF_ALL = 7;


    public CustomRankUs(final InteractionModel model)
    {
        assets = DragonRollX.instance.m_assetsMgr;

    	// A null model id becomes an empty string, so both interactionHandled reports below pass a
    	// non-null id.
    	final String finalInteractionId = model.getId() != null ? model.getId() : "";

        container = ButtonManager.createTextButton(assets.approvalContainer, assets.approvalContainer, assets.approvalContainer, assets.sousesWhiteFont20, 0, 0, null, null);
        container.getLabel().setAlignment(Align.top);
        lblTitle = new Label(S.get("rankus"), new Label.LabelStyle(assets.sousesWhiteFont20, Color.WHITE));

        // The title is a child of the container, centred horizontally and 40 units below its top
        // edge.
        lblTitle.setPosition(container.getWidth()/2, container.getHeight() - 40, Align.center);
        container.addActor(lblTitle);
        // The group must take the container's size here, before the stars are sized from
        // getWidth(); earlier, the width would still be 0 and every star would get zero size.
        setSize(container.getWidth(), container.getHeight());

        backgroundBlackOverlay = ButtonManager.createButton(assets.blackOverlay, 0, 0, null, null);
        // The overlay is sized to the whole message stage, not just to the dialog.
        backgroundBlackOverlay.setSize(DragonRollX.instance.messageStage.getWidth(), DragonRollX.instance.messageStage.getHeight());
        
        btnCancel = ButtonManager.createTextButton(assets.btnCancel, assets.btnCancel, assets.btnCancel, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                closeWindow();
                // -1 is reported as the rating when the dialog is dismissed, and the window is
                // already closed before the report.
                LocalPerets.sendRateUs(-1, null);
				DragonRollX.instance.GetInteractionManager().interactionHandled(finalInteractionId, String.valueOf(model.getTypeNum()), InteractionState.Dismiss);

            }
        }, Sounds.guiSound1);

        btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);

                // Only 4 or more stars, including the initial 6, lead to the store; 1 to 3 open
                // the feedback form instead.
                if(currentStarsChecked > 3)
                {
                    closeWindow();
                   // Posting defers the store call and the rating report to the render thread's
                   // next frame, after this touch event has finished.
                   Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                        @Override
                        public void run()
                        {

                            DragonRollX.instance.RankUsPlatformHelper().openStoreToRank();
                            LocalPerets.sendRateUs(currentStarsChecked, null);

                        }
                    }));
                }
                else
                {
                    closeWindow();
                    new CustomInputForm("Don't like the game?", "Tell us why...", "Send");
                    LocalPerets.sendRateUs(currentStarsChecked, null);
                    
                }
				// Reached from both branches, so every OK press is recorded as Accept.
				DragonRollX.instance.GetInteractionManager().interactionHandled(finalInteractionId, String.valueOf(model.getTypeNum()), InteractionState.Accept);
            }
        }, Sounds.guiSound1);

        // The OK caption is added as a child actor of the button rather than set as its label
        // text.
        TipActor approveLbl = new TipActor(S.get("ok"), Color.WHITE, assets.sousesWhiteFont20, Align.center, true, btnApprove.getWidth(), btnApprove.getHeight(), 25, 10, 10, 10);
        btnApprove.addActor(approveLbl);
        
        btnStar1 = ButtonManager.createTextButton(assets.rateUsStarUnChecked, assets.rateUsStarUnChecked,assets.rateUsStarChecked, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                updateStarButtons(1);
            }
        }, Sounds.guiSound1);
        // Example: a 420-wide container gives stars of 60 x 60.
        btnStar1.setSize(getWidth() / STAR_PART_OF_ALL, getWidth() / STAR_PART_OF_ALL);
        
        btnStar2 = ButtonManager.createTextButton(assets.rateUsStarUnChecked, assets.rateUsStarUnChecked,assets.rateUsStarChecked, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                updateStarButtons(2);
            }
        }, Sounds.guiSound1);
        btnStar2.setSize(getWidth() / STAR_PART_OF_ALL, getWidth() / STAR_PART_OF_ALL);
        
        btnStar3 = ButtonManager.createTextButton(assets.rateUsStarUnChecked, assets.rateUsStarUnChecked,assets.rateUsStarChecked, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                updateStarButtons(3);
            }
        }, Sounds.guiSound1);
        btnStar3.setSize(getWidth() / STAR_PART_OF_ALL, getWidth() / STAR_PART_OF_ALL);

        
        btnStar4 = ButtonManager.createTextButton(assets.rateUsStarUnChecked, assets.rateUsStarUnChecked,assets.rateUsStarChecked, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                updateStarButtons(4);
            }
        }, Sounds.guiSound1);
        btnStar4.setSize(getWidth() / STAR_PART_OF_ALL, getWidth() / STAR_PART_OF_ALL);

        
        btnStar5 = ButtonManager.createTextButton(assets.rateUsStarUnChecked, assets.rateUsStarUnChecked,assets.rateUsStarChecked, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener(){
            @Override
            public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                updateStarButtons(5);
            }
        }, Sounds.guiSound1);
        btnStar5.setSize(getWidth() / STAR_PART_OF_ALL, getWidth() / STAR_PART_OF_ALL);
        
        // Passing 6 sets currentStarsChecked to 6 and checks all five stars, because 6 exceeds
        // every index from 1 to 5. OK pressed without touching a star therefore takes the store
        // branch.
        updateStarButtons(6);
        
       text = new TipActor(S.get("rateUsText"), Color.WHITE, assets.sousesWhiteFont20, Align.center, container.getWidth() - 30);

        setPositions(DragonRollX.instance.messageStage);
        addToStage();
    }

	/**
	 * Records the count for OK, then sets each star k to checked only when starsAmount is greater
	 * than k.
	 */
	private void updateStarButtons(int starsAmount) {

        currentStarsChecked = starsAmount;
        
        btnStar1.setChecked(starsAmount > 1);
        btnStar2.setChecked(starsAmount > 2);
        btnStar3.setChecked(starsAmount > 3);
        btnStar4.setChecked(starsAmount > 4);
        btnStar5.setChecked(starsAmount > 5);
    }

    /**
     * Children draw in the order they are added, so the overlay stays beneath the container, and
     * the buttons, stars and text draw above both.
     */
    private void addToStage()
    {
        addActor(backgroundBlackOverlay);
        addActor(container);
        toFront();
        backgroundBlackOverlay.toFront();
        container.toFront();
        btnApprove.toFront();

        if (btnCancel != null) {
            addActor(btnCancel);
            btnCancel.toFront();
        }

        addActor(btnApprove);
        addActor(btnStar1);
        addActor(btnStar2);
        addActor(btnStar3);
        addActor(btnStar4);
        addActor(btnStar5);
        addActor(text);

    }

    private void setPositions(Stage stage) {
        // Set the cancel button's position (if it is defined for this dialog)
        if(btnCancel != null) {
            // The cancel button is shifted 30 units right and 30 units up from flush with the
            // container's top-right corner, so it overhangs that corner.
            btnCancel.setPosition(container.getWidth() - btnCancel.getWidth() - -30, container.getHeight() - btnCancel.getHeight() - (-30));
        }
        // OK is centred horizontally on the container, with its centre at a height equal to its
        // own height, which leaves half its height as margin below it.
        btnApprove.setPosition(container.getX(Align.center), btnApprove.getHeight() + (0), Align.center);

        float _containerX = container.getX();
        float _containerWidth = container.getWidth();
        float _startingPoint = container.getHeight() / 2.5f;
        // The stars start at 1/12, 3/12, 5/12, 7/12 and 9/12 of the container width, plus 5, so
        // they sit width/6 apart. For a width of 420 their x values are 40, 110, 180, 250 and 320,
        // all at 40% of the container height.
        btnStar1.setPosition(_containerX  + (_containerWidth * 0.0833333333333333f) + 5, container.getY() + _startingPoint);
        btnStar2.setPosition(_containerX  + (_containerWidth * 0.25f) + 5, container.getY() + _startingPoint);
        btnStar3.setPosition(_containerX  + (_containerWidth * 0.41666666666666666666666666666667f) + 5, container.getY() + _startingPoint);
        btnStar4.setPosition(_containerX  + (_containerWidth * 0.58333333333333333333333333333333f) + 5, container.getY() + _startingPoint);
        btnStar5.setPosition(_containerX  + (_containerWidth * 0.75f) + 5, container.getY() + _startingPoint);
        // The body text sits 20 units in from the left, at height/1.3 (about 77%) of the
        // container.
        text.setPosition(container.getX() + 20, container.getY() + container.getHeight() / 1.3f);

        // The overlay is centred on the container, so once the group is centred on the stage it
        // extends past the dialog on every side.
        backgroundBlackOverlay.setPosition(container.getX(Align.center), container.getY(Align.center), Align.center);

        // If a stage was passed to this method then we should set the window position according to this stage's size
        if(stage != null) {
            // Centres the whole group, not only the container, on the given stage; with a null
            // stage the group keeps its position.
            this.setPosition(stage.getWidth() / 2, stage.getHeight() / 2, Align.center);
        }
    }
    
    /**
     * Detaching the group takes the overlay and every control with it, so no part of the dialog
     * stays drawn or touchable.
     */
    private void closeWindow() {
        remove();
    }
}
