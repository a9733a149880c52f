/*
 * Shows a horizontal strip of the suits that the selected scroll level can produce, with craft and
 * cancel buttons, over a black overlay and a footer. setView lowers the main volume, hides the
 * resources HUD, builds the buttons, fills the strip and hands its tables to an ItemRaffle.
 * Pressing craft runs a chain of checks, asks for confirmation and calls LocalPerets.buySuit; on
 * success both buttons fade out and the raffle animation runs on the matching suit's container.
 * closeHUD restores the resources HUD and the volume and removes the actors; it runs on cancel or
 * when a SuitCraftEndEvent arrives on the bus. scrollRarity is zero-based and must be set before
 * setView, since every lookup uses scrollRarity + 1 as the scroll level.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.ItemRaffle;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.ScrollContainer;
import com.raldaren.evostar.NewGUI.Controls.SuitContainer;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChangeMainVolumeEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitCraftEndEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Bus.Events.ToggleResourcesHUDEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CraftSuitHUD extends AbstractHUD {
	
    /**
     * itemTable holds one SuitContainer per suit; container wraps the scroll pane, and both are
     * handed to the raffle animation.
     */
    private Table itemTable, container;
    private ScrollPane scroll;
    /**
     * Start offset for each item's fade-in; it grows by 0.15 s per item and is reset after the
     * strip is filled.
     */
    private float delay = 0;
    private int counter;
    private float deltaCounter;
    
    /**
     * Zero-based index: 0 selects scroll level 1, 4 selects level 5, and only 0 to 4 build the
     * strip and buttons.
     */
    public int scrollRarity = 0;

    private Actor winner;

    private ScrollContainer scrollContainer;
    private ItemRaffle roatatingGlow;
    private ButtonGame btnCraft;
    private ButtonGame btnCancel;
    private Comparator<Suit> compare;
    private ArrayList<Suit> arr;

	/**
	 * Counts the suits added to the current strip; setView resets it to zero.
	 */
	private int numOfItem;
	private ButtonGame footer;
	private final ButtonGame overLay;
    
	
	public CraftSuitHUD(AssetsManager assets_, Stage stage_, Game game, AbstractScreen screenReference) {
		super(assets_, stage_, (DragonRollX) game, screenReference);
		
		
		// The footer spans the stage width, and the overlay covers the whole stage and fades in
		// over 0.2 s.
		footer = ButtonManager.createButton(assets_.storeFooter, 0, 0, null, null);
        footer.setSize(stage_.getWidth(), footer.getHeight());
        
        overLay = ButtonManager.createButton(assets_.blackOverlay, 0, 0, null, null);
        overLay.setSize(stage_.getWidth(),stage_.getHeight());
        overLay.addAction(Actions.fadeIn(0.2f));
        
        // Registration lets onSuitCraftEndEvent receive SuitCraftEndEvent from the bus.
        B.register(this);
    }
	
	@Override
    public void render(float delta) {

    }
	
	/**
	 * Shows the resources HUD again and posts a volume event without setting a volume, then
	 * removes each actor that exists. The null checks let this run even before setView has built
	 * anything.
	 */
	public void closeHUD(){
		B.post(new ToggleResourcesHUDEvent(true));
		
    	B.post(new ChangeMainVolumeEvent());
    	if(footer != null)
    		footer.remove();
    	if (itemTable != null) {
			itemTable.remove();
		}
    	if (container != null) {
    		container.remove();
    	}
		if( overLay != null){
			overLay.remove();
		}
    	if(scrollContainer != null){
    		scrollContainer.remove();
		}
    	if (btnCraft != null) {
    		btnCraft.remove();
    	}
    	
    	if (btnCancel != null) {
    		btnCancel.remove();
    	}
    }
	
	@Override
	public void setView() {
		ChangeMainVolumeEvent volumeEvent = new ChangeMainVolumeEvent();
		// The main volume stays at 0.1 while the HUD is open, until closeHUD posts its own volume
		// event.
		volumeEvent.volume = 0.1f;
		B.post(volumeEvent);
		// Removes the footer and tables from any earlier view before new ones are added.
		if (footer != null)
			footer.remove();
		if (container != null)
			container.remove();
		if (itemTable != null)
			itemTable.remove();
		stage.addActor(overLay);
		B.post(new ToggleResourcesHUDEvent(false));
		stage.addActor(footer);
		numOfItem = 0;
		
		btnCraft = ButtonManager.createButton(assets.suitUpgrade, 0, 0, new ActorGestureListener()
        {
        	@Override public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);
                craftSuit();
            }
        	
        }, Sounds.guiSound1);

        TipActor sacrificeSuit = new TipActor(S.get("suitCraft"), Color.WHITE, assets.xScaleFont30, Align.center,true, btnCraft.getWidth(), btnCraft.getHeight(), Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(10));

        // The price label uses the same level and formula as the check in craftSuit; for example,
        // scrollRarity 2 prices a level-3 craft.
        int i = this.scrollRarity+1;
        double cost = CalcHelper.getSuitCraftPriceByScrollLevel(i);
        ButtonManager.addPriceToTextButton(this.btnCraft, cost, Currency.gold, 20f, 15f);

        this.btnCraft.addActor(sacrificeSuit);
        this.btnCraft.setName("CraftSuitBtn");
		
	
		btnCancel = ButtonManager.createButton(assets.equipSuitEvoCancelBTN, 0, 0, new ActorGestureListener()
        {
        	@Override public void touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchDown(event, x, y, pointer, button);

                closeHUD();
            }
        }, Sounds.guiSound1);
        
        TipActor cancel = new TipActor(S.get("cancel"), Color.WHITE, assets.xScaleFont30, Align.center,true, btnCancel.getWidth(), btnCancel.getHeight(), Integer.valueOf((int) (btnCancel.getHeight()/2 - 10)), Integer.valueOf(10), Integer.valueOf(10), Integer.valueOf(10));
        btnCancel.addActor(cancel);
		
		
		// CreateScrollData places the container against btnCraft, so both buttons must exist
		// first; the raffle is built after the tables are filled.
		CreateScrollData();
		roatatingGlow = new ItemRaffle(container, itemTable, ItemRaffle.ItemType.suit, stage);
	}

	/**
	 * The checks run in order and the first match wins. The tutorial branch, when the current
	 * milestone is named "Suits", crafts at once with no gold check or confirmation.
	 */
	private void craftSuit() {
		final int scrollLevel = this.scrollRarity+1;
        double cost = CalcHelper.getSuitCraftPriceByScrollLevel(scrollLevel);
        // Errors - (1) No Scroll. (2) MaxSuitsAllowed. (3) Not Enough Gold, or User's Confirmation
        if (Perets.gameData().resources.scrolls.getScrollsByLevel(scrollLevel) == 0) 
        {
        	new ApprovalBox(S.get("noScrollTitle"), S.get("noScrollCanBuyIt"), null);
        }
        else if(Perets.gameData().getTotalSuits() == 10) 
        {
        	new ApprovalBox(S.get("suitMaxAmountTitle"), S.get("suitMaxAmount"), null);
        }
        else if(DragonRollX.instance.tutorial.isInTutorial() && DragonRollX.instance.tutorial.getCurMilestone().m_strName.equals("Suits"))
        {
        	craftSuit(scrollLevel);
        }
        else if(!Perets.gameData().isGotEnoughGold(cost)) 
        	{new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(cost), Currency.gold), AppBoxButtons.FillGold, null);}
        else {
        	new ApprovalBox(S.get("confirmationTitle"), "Crafting ", cost, Currency.gold,
	        		new ActorGestureListener()
	            {
	            	@Override public void touchDown(InputEvent event, float x, float y, int pointer, int button)
	                {
	                    super.touchDown(event, x, y, pointer, button);
	                    craftSuit(scrollLevel);
	                }
	            });
        }
	}

	/**
	 * On success, looks up the new suit by its uuid, fades out the buttons, finds its container
	 * and starts the raffle. On failure, status 0 and 423 show nothing, 402 reports a missing
	 * scroll, and any other code is shown in a generic error box.
	 */
	private void craftSuit(int scrollLevel) {
		LocalPerets.buySuit(scrollLevel, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>() {
            @Override
            public void onComplete(SuitResult result) {
            	
            	Suit newSuit = Perets.gameData().getSuit(result.addedSuitUuid);
            	
            	setElements();
            	
            	Raffle tmp = getNewCraftedSuit(newSuit);
            	
            	roatatingGlow.startAnimation(tmp);
            	B.post(new TagEvent("CRAFT_SUIT_REALLY_STARTED"));
            }

            @Override
            public void onFail(PeretsError error) {
                switch (error.getStatusCode()) {
                case 0:
                case 423:
                    break;
                case 402:
                	new ApprovalBox(S.get("suitCraftFailedTitle"),  S.get("noScrollCanBuyIt"),  null);
                	break;
                default:
                	new ApprovalBox(S.get("suitCraftFailedTitle"),  S.get("suitCraftError"), Integer.valueOf(error.getStatusCode()), null);
                }
            }
        }, false));
	}

	/**
	 * Matches by suit name, so it returns the first container with that name, or null if none
	 * matches. Every child is cast to SuitContainer and then to Raffle.
	 */
	private Raffle getNewCraftedSuit(Suit suit) {
		for ( Actor a : itemTable.getChildren()){
			if (((SuitContainer)a).getSuit().name.equals(suit.name)) {
				return  (Raffle) a;
			}
		}
		return null;
    }
	

    private void CreateScrollData() {


        container = new Table();
        itemTable = new Table();

        stage.addActor(container);
        container.setFillParent(false);
        // The container is as tall as the glow image and sits with its bottom-left corner at the
        // craft button's top edge as it stands at this point.
        container.setSize(stage.getWidth(), assets.craftNewSuitEvoGlow.getRegionHeight());
        container.setPosition(0, btnCraft.getY(Align.top), Align.bottom | Align.left);

        
        scroll = new ScrollPane(itemTable, new ScrollPane.ScrollPaneStyle());
        // Scrolls horizontally only; vertical scrolling is disabled.
        scroll.setScrollingDisabled(false, true);
        
        // Lower rarity comes first; suits that compare as equal in rarity are ordered by name.
        compare = new Comparator<Suit>(){
        	@Override
        	public int compare(Suit o1, Suit o2) {
				if (o1.rarity == o2.rarity) {
					return o1.name.compareTo(o2.name);
				}
				else if(o1.rarity.intValue() > o2.rarity.intValue())
					return 1;
				else
					return -1;
			}
        };
        
        arr = Perets.getSuitGroupByScrollLevel(this.scrollRarity +1);
        
        // Outside 0 to 4, the strip stays empty and the buttons and scroll container are never
        // added to the stage.
        if ((this.scrollRarity >= 0) && (this.scrollRarity <= 4)) {
            Collections.sort(arr, compare);
            for (Suit suit : arr) {

                createStoreButton(suit);
                
            }
            scrollContainer = new ScrollContainer(this.scrollRarity, false);
            scrollContainer.setPosition(100, 10);
            stage.addActor(scrollContainer);
            btnCraft.setY(10);
            // After the craft button's y is set to 10, the craft button is centred 100 px right of
            // the stage centre, and cancel 100 px left of it at the same height.
            btnCraft.setPosition(stage.getWidth()/2 +100, btnCraft.getY(Align.center), Align.center);
            btnCancel.setPosition(stage.getWidth()/2 -100, btnCraft.getY(Align.center), Align.center);
            stage.addActor(btnCraft);
            stage.addActor(btnCancel);
        }
        // Resets the stagger so that the next filling starts without delay.
        delay = 0;
    	container.add(scroll);

    }
    
    private void setElements(){
    	// Both buttons fade out over 0.2 s once a craft succeeds, before the raffle animation
    	// starts.
    	btnCraft.setLockActive(true);
    	btnCraft.addAction(Actions.fadeOut(0.2f));
    	btnCancel.setLockActive(true);
    	btnCancel.addAction(Actions.fadeOut(0.2f));
    }
    
	private void createStoreButton(final Suit suit) {
        
        final SuitContainer item = new SuitContainer(suit);
        
        // Each item starts fully transparent, waits its delay, then fades in over 0.4 s; for
        // example, the third item waits 0.30 s.
        item.addAction(
    			Actions.sequence(Actions.fadeOut(0f),Actions.delay(delay),Actions.fadeIn(0.4f))
    			);
        itemTable.add(item);
        
        delay += 0.15f;
        numOfItem++;
    }
	

	@Override
	public boolean keyBackPressed() {
		return false;
	}
	
	/**
	 * A SuitCraftEndEvent on the bus closes the HUD.
	 */
	@Subscribe
    public void onSuitCraftEndEvent(SuitCraftEndEvent event)
    {
        closeHUD();
    }
}
