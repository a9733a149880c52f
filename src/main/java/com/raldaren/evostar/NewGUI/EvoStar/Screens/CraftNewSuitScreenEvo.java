/*
 * Suit crafting screen for one scroll rarity. The constructor shows the suits of that rarity in a
 * scroll list, a gold-priced craft button with a scroll-count icon, a frame layer, an exit button
 * and a HUD stage. A click on the button runs a chain of checks before buying. A successful buy
 * swaps the list for two rows of half-size suit containers and plays a raffle that lands on the
 * crafted suit. When the SuitCraftEndEvent arrives, or when the back key is pressed during the
 * raffle, a congratulation message appears, and its action reopens this rarity's screen.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.CraftSuitContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PriceItemContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.EvoItemRaffle;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SuitCraftEndEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.ScrollsAmountNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class CraftNewSuitScreenEvo extends BaseGUIScreenEvo
{
    /**
     * Scroll level, expected 1 to 5. It selects the price, the suit group, the screen id and the
     * icon; the icon uses rarity - 1 as its index.
     */
    private int rarity;
    private PriceItemContainer craftBtn;
    private ScrollContainer scrollContainer;
    
    private CraftSuitContainer[] suitArr;
    private EvoItemRaffle craftRaffle;
    private Raffle craftingWinner;

    /**
     * Screen reopened after the congratulation. calcScreen sets it only for rarity 1 to 5 and
     * leaves it null otherwise.
     */
    private Screens thisScreen;
    
    public CraftNewSuitScreenEvo(Game game, int rarity)
    {
        super(game, "Craft Suit");
        
        this.rarity = rarity;

        calcScreen();
        
        // Step order sets the z-order: scroll background, suit list and craft button, then the
        // frame layer over them, then the exit button on top.
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        createScroll();
        createCraftButton();
        
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
        
        addExitButton();
        setBackScreen(Screens.CraftSuit);


        setHUD();
        B.register(this);

    }

    private void setHUD()
    {
        PlayerHUD hud = new PlayerHUD(PlayerHUD.HUDType.CRAFT_SCREEN);
        // addStage puts the HUD stage first in the list, so it draws over the main stage and
        // receives popups added through addPopup(Actor).
        addStage(hud.getStage());
    }

    private void calcScreen()
    {
        switch (rarity)
        {
           case 1:
               thisScreen = Screens.CraftSuitRarity1;
               break;
               
           case 2:
               thisScreen = Screens.CraftSuitRarity2;
               break;
               
           case 3:
               thisScreen = Screens.CraftSuitRarity3;
               break;
               
           case 4:
               thisScreen = Screens.CraftSuitRarity4;
               break;
               
           case 5:
               thisScreen = Screens.CraftSuitRarity5;
               break;

        }
    }

    private void createCraftButton()
    {
        double price = CalcHelper.getSuitCraftPriceByScrollLevel(rarity);
        // The same price helper is used again in craftSuit, so the displayed price and the checked
        // price stay the same.
        craftBtn = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoCraftNewBTN), "Craft Suit", HugeNum.toString(Double.valueOf(price)), Currency.gold, PriceItemContainer.FontSize.FONT_30);
        // Centered horizontally, with its center 0.7 of the button height above the bottom edge.
        craftBtn.setPosition(getStage().getWidth() / 2, craftBtn.getHeight() * 0.7f, Align.center);
        getStage().addActor(craftBtn);
        craftBtn.setName("CraftSuitBtn");
        
        ClickableFactory.setClick(craftBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1,new AfterMethod() {
            @Override
            public void after() {    
                craftSuit();
            }
        });
        
        BaseContainer icon = new BaseContainer(new RarityHelper().getScrollRarity(rarity - 1));
        icon.setTouchable(Touchable.disabled);
        icon.setPosition(0f, craftBtn.getHeight()/2f, Align.center);
        
        NotificationIcon notificationIcon = new NotificationIcon();
        notificationIcon.addComponent(new ScrollsAmountNotificationComponent(this.rarity));
        // Centered on the icon first; setY(0f) then moves the notification down to the icon's
        // bottom edge while keeping the x position.
        notificationIcon.setPosition(icon.getWidth()/2, icon.getHeight()/2, Align.center);
        notificationIcon.setY(0f);
        
        icon.addActor(notificationIcon);
        
        craftBtn.addActor(icon);
    }

    private void createScroll()
    {
        scrollContainer = new ScrollContainer(getStage().getWidth(), getStage().getHeight(), true);
        
        ArrayList<Suit> suits = Perets.getSuitGroupByScrollLevel(rarity);
        
        for (int i = 0; i < suits.size(); i++)
        {
            Suit currentSuit = suits.get(i);
            CraftSuitContainer container = new CraftSuitContainer(currentSuit);
            scrollContainer.addItem(new ContainerWrapper(container, 25f , 0));
        }  
        
        // Lifts the full-stage list 50 units so its bottom part clears the craft button.
        scrollContainer.setY(50f);
        getStage().addActor(scrollContainer);
        
    }
    
    /**
     * Replaces the scroll list with two raffle rows. The first row gets size/2 suits and the
     * second the rest, so with 7 suits the rows get 3 and 4.
     */
    private void addCraftScreen(int rarity) {
        
        ArrayList<Suit> suits = Perets.getSuitGroupByScrollLevel(rarity);
        
        suitArr = new CraftSuitContainer[suits.size()];
        
        Group result = new Group();
        result.setSize(getStage().getWidth(), getStage().getHeight());
        
        CraftSuitContainer actor;
        ContainerWrapper toAdd;
        int i;
        int numOfSuitsInContainer = suits.size()/2;
        
        // Measures one container to size both rows. This needs at least one suit, because get(0)
        // on an empty group throws IndexOutOfBoundsException.
        CraftSuitContainer temp = new CraftSuitContainer(suits.get(0));
        float height = temp.getHeight();
        
        ScrollContainer container1 = new ScrollContainer(getStage().getWidth(),height+20f, true);
        ScrollContainer container2 = new ScrollContainer(getStage().getWidth(),height+20f, true);
        
        for (i = 0; i < numOfSuitsInContainer; i++)
        {
            actor = new CraftSuitContainer(suits.get(i));
            // The scale of 0.5 is applied around the center for drawing. The size is halved as
            // well so the row lays items out by their visible size.
            actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
            actor.setScale(0.5f);
            actor.setSize(actor.getWidth() / 2, actor.getHeight() / 2);
            toAdd = new ContainerWrapper(actor, 50f, 0f);
            container1.addItem(toAdd);
            // suitArr keeps the same order as suits across both rows, so getNewCraftedSuit can
            // search every container.
            suitArr[i] = actor;
        }
        
        for (i = 0; i < suits.size() - numOfSuitsInContainer; i++)
        {
            actor = new CraftSuitContainer(suits.get(i + numOfSuitsInContainer));
            actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
            actor.setScale(0.5f);
            actor.setSize(actor.getWidth() / 2, actor.getHeight() / 2);
            toAdd = new ContainerWrapper(actor, 50f, 0f);
            container2.addItem(toAdd);
            suitArr[i + numOfSuitsInContainer] = actor;
        }
        
        // setPosition centers the row horizontally. The setY that follows replaces only the bottom
        // edge, as a fraction of the group height; at 720 high that gives about -169.5 and 149.5,
        // which puts container1 below container2.
        container1.setPosition(result.getWidth()/2, 0, Align.center);
        container1.setY(result.getHeight() * -0.23541667f);
        
        container2.setPosition(result.getWidth()/2, 0, Align.center);
        container2.setY(result.getHeight() * 0.20763889f);
        
        // Every level is made untouchable, so the raffle rows can't be scrolled or clicked while
        // the animation runs.
        container1.setTouchable(Touchable.disabled);
        container2.setTouchable(Touchable.disabled);
        result.setTouchable(Touchable.disabled);
        result.addActor(container1);
        result.addActor(container2);

        getStage().addActor(result);        
    }
    
    private void craftSuit() {   

        // Final copies so the confirmation listener can capture them.
        final int scrollLevel = rarity;
        final double goldPrice = CalcHelper.getSuitCraftPriceByScrollLevel(rarity);
        // Checks run in order. Missing scrolls comes first, then a full slot count (exact equality
        // with SUIT_SLOTS). During the "Suits" tutorial milestone the gold check and the
        // confirmation are skipped. Otherwise gold is checked, and only then is the confirmation
        // with the price shown.
        if (Perets.gameData().resources.scrolls.getScrollsByLevel(scrollLevel) == 0) {
            new ApprovalBox(S.get("noScrollTitle"), S.get("noScrollCanBuyIt"), AppBoxButtons.Store, null);
        } else if (Perets.gameData().getTotalSuits() == AppConsts.getConstsData().SUIT_SLOTS) {       
            new ApprovalBox(S.get("suitMaxAmountTitle"), S.get("suitMaxAmount"), null);
        } else if (DragonRollX.instance.tutorial.isInTutorial() && DragonRollX.instance.tutorial.getCurMilestone().m_strName.equals("Suits")) {
            craftSuit(scrollLevel);
        } else if (!Perets.gameData().isGotEnoughGold(goldPrice)) {
            // goldMissing(goldPrice) supplies the shortfall that the message reports.
            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(goldPrice),Currency.gold), AppBoxButtons.FillGold, null);
        } else {
            new ApprovalBox(S.get("confirmationTitle"), S.get("crafting"), goldPrice, Currency.gold, new ActorGestureListener() {
                @Override
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchDown(event, x, y, pointer, button);
                    craftSuit(scrollLevel);
                }
            });
        }        
    }
    
    private void craftSuit(int scrollLevel) {

        // Buys through LocalPerets. The result arrives in the listener below, wrapped in
        // LoadingActionListener.
        LocalPerets.buySuit(scrollLevel, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>() {
            @Override
            public void onComplete(final SuitResult commandResult) {
                Suit newSuit = Perets.gameData().getSuit(commandResult.addedSuitUuid);
                // Must come before getNewCraftedSuit, because setElements rebuilds suitArr, which
                // that search reads.
                setElements();
                craftingWinner = getNewCraftedSuit(newSuit);
                craftRaffle.startAnimation(craftingWinner);

                B.post(new TagEvent("CRAFT_SUIT_REALLY_STARTED"));
            }

            @Override
            public void onFail(PeretsError error) {
                // Status 0 and 423 close silently. 402 reports missing scrolls, 409 reports too
                // many suits, and any other code shows a generic error together with the code.
                switch (error.getStatusCode()) {
                    case 0:
                        break;
                    case 402:
                        new ApprovalBox(S.get("suitCraftFailedTitle"), S.get("noScrollCanBuyIt"), null);
                        break;

                    case 409:
                        new ApprovalBox("Too many suits","You own too many suits, sacrifice some to craft some more",null);
                        break;

                    case 423:
                        break;
                    default:
                        new ApprovalBox(S.get("suitCraftFailedTitle"), S.get("suitCraftError"), error.getStatusCode(),null);
                }
            }
        }, false));
    }

    private Raffle getNewCraftedSuit(Suit suit) {
        
        // Matches on the container's id() against the suit's name and returns the first match, or
        // null when no container matches.
        for (CraftSuitContainer container : suitArr) {
            if (container.id().equals(suit.name)) {
                return container;
            }
        }
        return null;
    }
    
    private void setElements() {
        // Removes the button and the list so that only the raffle rows remain on the main stage.
        craftBtn.remove();
        scrollContainer.remove();
        
        addCraftScreen(rarity);
        craftRaffle = new EvoItemRaffle(suitArr);
    }
    
    @Override
    public boolean keyBackPressed()
    {
        // While a winner is pending, the back key shows the winner and consumes the press; the
        // base handling runs only afterwards.
        return showWinningSuit() ? true : super.keyBackPressed();        
    }

    public boolean showWinningSuit()
    {
        boolean result = false;
        
        if (this.craftingWinner != null)
        {
            CraftSuitContainer craftingWinnerContainer = (CraftSuitContainer) this.craftingWinner;
            // Undoes the raffle's half scale and resizes the container to the glow texture's
            // region so it fits the congratulation message.
            craftingWinnerContainer.setScale(1, 1);
            
            craftingWinnerContainer.setWidth(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow.getRegionWidth());
            craftingWinnerContainer.setHeight(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow.getRegionHeight());
            getStage().addActor(new CongratsMessage("", craftingWinnerContainer,new Action() {

              @Override
              public boolean act(float delta) {
                  // Reopens this rarity's screen once the message's action runs.
                  ScreenHelper.setScreen(thisScreen);
                  return true;
              }
          }, true));

            // Cleared so that a second trigger, from the bus event or the back key, finds nothing
            // to show and returns false.
            this.craftingWinner = null;
            
            result = true;
        }
        
        return result;
    }
    
    /**
     * Called through the Otto bus because the constructor registered this screen. It shows the
     * winner once the raffle reports its end.
     */
    @Subscribe public void craftIsFinished(SuitCraftEndEvent endEvent){
        L.logMessage("test","first");
        showWinningSuit();
    }


}
