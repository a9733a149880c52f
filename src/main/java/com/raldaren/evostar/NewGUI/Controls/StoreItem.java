/*
 * Builds one scene2d store tile that shows an item picture, name, value text, optional discount
 * and badge groups, and a price row, then turns a tap on the tile into a purchase flow. The
 * constructor lays out the child actors and ends by calling initPriceAndIcon, which builds the
 * price row on a later frame, and addBuyListener, which wires the tap. A tap follows one of two
 * paths. When isPlayStore is true it is a real-money buy through the purchase manager, or an
 * interaction for a pack offer; otherwise it is an in-game fill or scroll purchase paid with gems
 * or gold after a confirmation box. updateDynamicPrices recomputes the price text and rebuilds the
 * row through initPriceAndIcon. The Raffle methods only toggle the tile's visibility.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.PurchaseStates;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.NewGUI.Animations.RotatingGlow;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuyGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.GetFreeGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ShineContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.ShopNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.Interactions.InteractionView;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.GameAnalytics.BusinessModel;
import com.raldaren.evostar.perets.Models.User.Scrolls;
import com.raldaren.evostar.perets.PD;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

/** a container that holds the icon, label and price of an item in the store */
public  class StoreItem extends BaseContainer implements Raffle
{
    /**
     * Prefix for every log line written by this tile.
     */
    private static String TAG = "StoreItem";

    /**
     * Item identifier; it picks the value font and the "FREE" price text, selects the branch in
     * the click handler and in updateDynamicPrices, and is what id() returns.
     */
    private String id;
    /**
     * Text shown in the price label; in-game items get it overwritten with a recomputed amount by
     * updateDynamicPrices.
     */
    private String price;
    /**
     * Run only after a successful real-money purchase, before the congratulation popup; may be
     * null, in which case it is skipped.
     */
    private final AfterMethod afterSuccessPurchase;
    private IPurchasesManager purchaseManager;
    /**
     * Icon placed after the price text; it is replaced by an empty Image when isPlayStore is true,
     * so store prices show as text alone.
     */
    private Image imgCurrencyIcon;
    private Label lblPrice;
    private Label lblValue;
    /**
     * The price row currently on the tile; initPriceAndIcon removes it and builds a new one on
     * each call, so only one row exists at a time.
     */
    private ChainContainer priceAndIcon;
    private Label lblName;
    private Label lblDiscountDescription;
    private Image imgItemPicture;
    /**
     * Created only when a glow color is passed; it stays null otherwise.
     */
    private RotatingGlow rotatingGlow;
    /**
     * Unboxed in plain if statements here and in the click handler, so callers must pass a
     * non-null value.
     */
    private Boolean isPlayStore;

    /**
     * Takes the background from assets and reads description, currency and isPackOffer without
     * null checks, so those must be non-null; pic, rotatingGlowClr and the three optional groups
     * may be null and are then replaced or skipped.
     */
    public StoreItem(IPurchasesManager purchaseManager, AssetsManager assets, String id, Boolean isPlayStore,String strName, String description, String price, String value, TextureRegion pic, Currency currency, AfterMethod afterSuccessPurchase, Color rotatingGlowClr, Group specialAttributeImage, Group hotSaleGroup, Group discountRibbonGroup, Boolean isPackOffer)
    {
        // Every later position is computed from this container's getWidth() and getHeight(), so
        // the layout follows the size the tile has once the base is constructed.
        super(new Image(assets.generalGUIShopContainer));
        this.id = id;
        this.isPlayStore = isPlayStore;
        this.price = price;
        this.afterSuccessPurchase = afterSuccessPurchase;
        this.purchaseManager = purchaseManager;

        // The "remove_ads" item gets the 24-size white font for its value text; every other id
        // uses the 30-size font.
        lblValue = new Label(value, new Label.LabelStyle(id.equals("remove_ads") ? assets.sousesWhiteFont24 : assets.sousesWhiteFont30,Color.WHITE));
        lblName = new Label(strName, new Label.LabelStyle(assets.sousesGreenFont30,Color.GREEN));
        // The name label is centered horizontally, with its center 30 units below the tile's top
        // edge.
        lblName.setPosition(getX(Align.center), getHeight() - 30, Align.center);
        // The value label shares the name's center x and is anchored by its top edge, 30 units
        // above the name label's bottom edge.
        lblValue.setPosition(lblName.getX(Align.center),lblName.getY(Align.bottom)+30,Align.top);

        Label lblFree = null;

        // A missing picture falls back to the generic store icon and logs an error, so the tile
        // still renders instead of failing when the Image is built below.
        if (pic == null)
        {
            pic = assets.storeIcon;
            L.logError(TAG, "No image for item: " + id);
        }

        // if there's no description we won't draw "free"
        lblDiscountDescription = new Label(description, new Label.LabelStyle(assets.sousesYellowFont36,Color.WHITE));
        // The description is centered at 1/1.6 of the width and 1/2.2 of the height; on a 320 by
        // 440 tile that is x = 200, y = 200.
        lblDiscountDescription.setPosition(getWidth()/1.6f, getHeight()/2.2f, Align.center);

        // An empty description leaves lblFree null, so the null check further down skips adding
        // it.
        if(description.equals("")){}else{
            lblFree = new Label("FREE", new Label.LabelStyle(assets.sousesYellowFont36,Color.WHITE));
            // "FREE" starts at the description's center x, with Align.left making that its left
            // edge, and sits 30 units below the description's center.
            lblFree.setPosition(lblDiscountDescription.getX(Align.center),lblDiscountDescription.getY(Align.center) - 30,Align.left);

        }



        // Gems are the default icon; the switch below replaces it only for gold.
        imgCurrencyIcon = new Image(assets.gems);

        // Switching on a null enum throws a NullPointerException, which is one reason currency
        // must be non-null.
        switch (currency)
        {
            case gold:
                imgCurrencyIcon = new Image(assets.goldBigSquareIcon);
                break;
            default:
                break;
        }

        // The "free_gems" item always shows "FREE" instead of its price string.
        String s = id.equals("free_gems") ? "FREE" : price;
        lblPrice = new Label(s, new Label.LabelStyle(assets.sousesYellowFont30,Color.WHITE));

        imgItemPicture = new Image(pic);
        // With the origin at the center, the 0.8 scale shrinks the picture around its middle, and
        // because setPosition uses the unscaled size the visible picture stays centered on the
        // tile.
        imgItemPicture.setOrigin(imgItemPicture.getWidth() / 2, imgItemPicture.getHeight() / 2);
        imgItemPicture.setScale(0.8f);
        imgItemPicture.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // rotating glow
        if (rotatingGlowClr != null)
        {
            // The glow takes half the picture's unscaled width and height and sits at the
            // picture's bottom-left corner; it is added before the picture so it is drawn behind
            // it.
            rotatingGlow = new RotatingGlow(imgItemPicture.getWidth() / 2, imgItemPicture.getHeight() / 2, rotatingGlowClr, 8.5f);
            rotatingGlow.setPosition(imgItemPicture.getX(), imgItemPicture.getY());
            addActor(rotatingGlow);
        }

        // scene2d draws children in the order they were added, so the name, value and discount
        // text drawn after the picture appear on top of it.
        addActor(imgItemPicture);
        addActor(lblName);
        addActor(lblValue);
        
        if(null != lblDiscountDescription){
            addActor(lblDiscountDescription);
        }

        if(lblFree!=null){
        addActor(lblFree);}
        
        // The badge is centered horizontally with its bottom edge 5 units below the tile's top, so
        // most of it sticks out above the tile.
        if (specialAttributeImage != null)
        {
            addActor(specialAttributeImage);
            specialAttributeImage.setPosition(getWidth() / 2, getHeight() - 5, Align.bottom);
        }
        
        if (hotSaleGroup != null)
        {
            addActor(hotSaleGroup);
            // Align.bottom makes x the badge's center: on a 300-wide tile with an 80-wide badge
            // the center lands at 300 - 40 + 25 = 285, so the badge overhangs the right edge by
            // 25; its top edge sits 8 units below the tile's top.
            hotSaleGroup.setPosition((getWidth() - hotSaleGroup.getWidth() / 2) + 25, getHeight() - hotSaleGroup.getHeight() - 8, Align.bottom);
        }
        if (discountRibbonGroup != null)
        {
            addActor(discountRibbonGroup);
            // The ribbon's bottom-left corner is placed at fixed fractions of the tile size; for a
            // 400 by 500 tile that is about (8.9, 59.3).
            discountRibbonGroup.setPosition(getWidth() * 0.022364218f, getHeight() * 0.118686676f);
        }
        
        // The origin is centered so the scale set next shrinks the icon around its middle rather
        // than toward its bottom-left corner.
        imgCurrencyIcon.setOrigin(imgCurrencyIcon.getWidth() / 2, imgCurrencyIcon.getHeight() / 2);

        // In-game prices get a scaled currency icon: 0.55 for gold and 0.75 for gems.
        if(!isPlayStore)
        {
            if (currency.equals(Currency.gold))
            {
                imgCurrencyIcon.setScale(0.55f);
            }
            else
            {
                imgCurrencyIcon.setScale(0.75f);
            }
        }
        else
        {
            // Store items replace the icon with an empty Image, so the price row built in
            // initPriceAndIcon holds only the price text.
            imgCurrencyIcon = new Image();
            // Single gem products, not pack offers, get a 0.65-scaled gem icon whose right edge
            // sits 5 units past the value label's left edge, vertically centered on that label.
            if(!isPackOffer && id.contains("gems")) {
                Image nextToValue = new Image(assets.gems);
                nextToValue.setOrigin(nextToValue.getWidth() / 2, nextToValue.getHeight() / 2);
                nextToValue.setScale(0.65f);
                nextToValue.setPosition(lblValue.getX(Align.left) + 5, lblValue.getY(Align.center), Align.right);
                this.addActor(nextToValue);
            }
        }

        if(isPlayStore)
        {
            // Store items get 25 shine sprites, each with its bottom-left corner at a random point
            // within the first 85% of the picture's unscaled width and height, so the layout
            // differs on each build.
            for (int i = 0; i < 25; i++)
            {
                ShineContainer shineContainer = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
                shineContainer.setPosition(imgItemPicture.getX() + imgItemPicture.getWidth() * 0.85f * CalcHelper.random.nextFloat(), imgItemPicture.getY() + imgItemPicture.getHeight()*0.85f * CalcHelper.random.nextFloat());
                super.addActor(shineContainer);
            }
        }

        // Called last so the price row uses the final lblPrice and imgCurrencyIcon chosen above;
        // the row itself appears on a later frame.
        initPriceAndIcon();

        // Passes this tile as self so the handler can remove it after a remove-ads purchase or
        // when a pack offer is opened.
        addBuyListener(purchaseManager,id, isPlayStore, strName, pic,isPackOffer, this);

        // Only pack offers get a shop notification badge.
        if(isPackOffer)
            createNotification();
    }

    /**
     * Posts the rebuild to the application thread, so the row appears on the next loop rather than
     * at once; later calls from updateDynamicPrices use the same path.
     */
    private void initPriceAndIcon()
    {
        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
        {
            @Override
            public void run()
            {
                // Dropping the old row first keeps repeated calls from stacking price rows on top
                // of each other.
                if (priceAndIcon != null)
                    priceAndIcon.remove();

                // Layout runs first so the glyph layout width and height passed to the wrapper
                // match the label's current text.
                lblPrice.layout();
                // Chains the price text and currency icon with 5 units of spacing; both fields are
                // read when the runnable runs, so labels assigned by updateDynamicPrices are
                // picked up.
                priceAndIcon = new ChainContainer(5f, new LabelWrapper(lblPrice, lblPrice.getGlyphLayout().width, lblPrice.getGlyphLayout().height, true), imgCurrencyIcon);
                // The row is centered horizontally with its center 35 units above the tile's
                // bottom edge.
                priceAndIcon.setPosition(getWidth() / 2, 35, Align.center);
                addActor(priceAndIcon);
            }
        }));
    }

    /**
     * Registers the tap through ClickableFactory with a scale action and a GUI sound; each tap
     * first reports the click by id to analytics and to PD, then branches on isPlayStore,
     * isPackOffer and id. The parameters shadow the fields of the same names.
     */
    public void addBuyListener(final IPurchasesManager purchaseManager, final String id,final Boolean isPlayStore ,final String strName, final TextureRegion pic,final Boolean isPackOffer, final Group self)
    {
        ClickableFactory.setClick(this, ActionsFactory.EvoActions.onlyScale, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                DragonRollX.instance.AnalyticsManager().reportPurchaseItemClick(id);
                PD.purchaseClicked(id);
                if(isPlayStore)
                {
                    if(!isPackOffer)
                    {
                        // The loader is shown before Buy, and both listener callbacks below hide
                        // it.
                        DragonRollX.instance.showLoader("","");
                        purchaseManager.Buy(id, new IPurchaseListener()
                        {
                            @Override
                            public void PurchaseSucceed()
                            {
                                L.logMessage(TAG, "PurchaseSucceed");
                                if(afterSuccessPurchase!=null)
                                    afterSuccessPurchase.after();
                                // Remove-ads products take the tile out of the store, but only
                                // while it is still on a stage.
                                if((id.equals("remove_ads") || id.equals("evostar_remove_ads")) && self != null && self.getStage() != null)
                                    self.remove();

                                ScreenHelper.addPopup(new CongratsMessage(new Image(pic),"You Bought a " + strName));

                                DragonRollX.instance.hideLoader();

                                // A product with no known price is reported as 0.0, so analytics
                                // and TriggerPurchase always receive a number; the currency code
                                // is fixed to "USD".
                                Double price = Perets.StaticProductsData.getPrice(id);
                                if(price != null)
                                {
                                    DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(id, "USD", price));
                                    Perets.TriggerPurchase(PurchaseStates.Success, price);
                                }
                                else
                                {
                                    DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(id, "USD", 0.0));
                                    Perets.TriggerPurchase(PurchaseStates.Success, 0.0);
                                }
                            }

                            @Override
                            public void NoPurchaseMade(String error)
                            {
                                L.logMessage(TAG, "NoPurchaseMade");
                                // On any non-purchase, every unconsumed consumable held by the
                                // app-wide purchases manager is consumed before the loader is
                                // hidden.
                                DragonRollX.instance.PurchasesManager().consumeAllUnconsumedConsumables();

                                DragonRollX.instance.hideLoader();

                                Double price = Perets.StaticProductsData.getPrice(id);
                                if(price == null) price  = 0.0;

                                Perets.TriggerPurchase(PurchaseStates.Fail, price);

                                // A message box appears only for a non-empty error; with a null or
                                // empty error the failure only hides the loader and records the
                                // failed purchase.
                                if (error != null && !error.equals(""))
                                {
                                    new ApprovalBox("Purchase failed",error);
                                }
                            }
                        },true);
                    }
                    else
                    {
                        // Pack offers never call Buy here; the active pack offer interaction is
                        // shown and this tile is removed from its parent.
                        InteractionView.showInteraction(DragonRollX.instance.GetInteractionManager().getActivePackOffer(), true);
                        self.remove();
                    }
                }
                else
                {
                    // Gold, energy and stamina use the same three-way check: a computed gem price
                    // of 0 shows a "nothing to buy" error, enough gems opens a confirmation box,
                    // and too few gems opens the buy-gems popup.
                    if (id.equals("gold"))
                    {
                        final double max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
                        final double cur = Perets.LoggedInUser.evostar.resources.unusedGold;
                        // The price is for the missing amount, capacity minus unused gold; with a
                        // capacity of 1000 and 400 unused, the helper is asked to price 600 out of
                        // 1000.
                        final double gemsPrice = CalcHelper.getGemsToPay_gold((max - cur), max);

                        if(gemsPrice == 0)
                        {
                            new ApprovalBox(S.get("errorTitle"), S.get("nothingToBuyNoPrice"), null);
                        }
                        else if(Perets.gameData().isGotEnoughGems(gemsPrice))
                        {
                            // Gems are spent only when the confirmation box's listener receives
                            // touchDown; building the box itself charges nothing.
                            new ApprovalBox(S.get("confirmationTitle"), S.get("filling_gold"), gemsPrice, Currency.gems, new ActorGestureListener()
                            {
                                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchDown(event, x, y, pointer, button);
                                    LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.gold), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                                    {
                                        @Override
                                        public void onComplete(UseCurrencyResult result)
                                        {
                                            ScreenHelper.addPopup(new CongratsMessage(new Image(pic),"You Bought a " + strName));
                                        }

                                        @Override
                                        public void onFail(PeretsError error)
                                        {
                                            new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
                                        }
                                    },false));
                                }
                            });
                        }
                        else
                        {
                            // The popup's message reports how many gems are missing for this
                            // price.
                            ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),true));
                        }
                    }
                    else if (id.equals("energy"))
                    {
                        final double max = Perets.LoggedInUser.evostar.ship.getEnergyCapacity();
                        final double cur = Perets.LoggedInUser.evostar.resources.unusedEnergy;
                        // Energy follows the gold flow, but the loading listener below gets true
                        // where the gold and stamina fills pass false.
                        final double gemsPrice = CalcHelper.getGemsToPay_energy((max - cur), max);

                        if(gemsPrice == 0)
                        {
                            new ApprovalBox(S.get("errorTitle"), S.get("nothingToBuyNoPrice"), null);
                        }
                        else if(Perets.gameData().isGotEnoughGems(gemsPrice))
                        {
                            new ApprovalBox(S.get("confirmationTitle"), S.get("filling_energy"), gemsPrice, Currency.gems, new ActorGestureListener()
                            {
                                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchDown(event, x, y, pointer, button);
                                    LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.energy), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                                    {
                                        @Override
                                        public void onComplete(UseCurrencyResult result)
                                        {
                                            ScreenHelper.addPopup(new CongratsMessage(new Image(pic),"You Bought a " + strName));
                                        }

                                        @Override
                                        public void onFail(PeretsError error)
                                        {
                                            new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
                                        }
                                    },true));
                                }
                            });
                        }
                        else
                        {
                            ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),true));
                        }
                    }
                    else if (id.equals("stamina"))
                    {
                        // Stamina takes its current total from game data and its cap from the app
                        // constants instead of from the ship.
                        final double cur = Perets.gameData().getTotalStamina();
                        final double max = AppConsts.getConstsData().STAMINA_MAX;

                        final double gemsPrice = CalcHelper.getGemsToPay_stamina((max - cur), max);

                        if(gemsPrice == 0)
                        {
                            new ApprovalBox(S.get("errorTitle"), S.get("nothingToBuyNoPrice"), null);
                        }
                        else if(Perets.gameData().isGotEnoughGems(gemsPrice))
                        {
                            new ApprovalBox(S.get("confirmationTitle"), S.get("filling_stamina"), gemsPrice, Currency.gems, new ActorGestureListener()
                            {
                                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchDown(event, x, y, pointer, button);
                                    LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.stamina), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                                    {
                                        @Override
                                        public void onComplete(UseCurrencyResult result)
                                        {
                                            ScreenHelper.addPopup(new CongratsMessage(new Image(pic),"You Bought a " + strName));
                                        }

                                        @Override
                                        public void onFail(PeretsError error)
                                        {
                                            new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
                                        }
                                    },false));
                                }
                            });
                        }
                        else
                        {
                            ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),true));
                        }
                    }
                    else if (id.equals("scroll1"))
                    {
                        // Only the first scroll tier is paid in gold; tiers 2 to 5 go through
                        // purchaseWithGems, and each Scrolls model holds a single 1 in the
                        // position of its tier.
                        purchaseWithGold(new CurrencyUsageModel(new Scrolls(1, 0, 0, 0, 0)), id,  CalcHelper.getScrollPrice(id));
                  
                    }
                    else if (id.equals("scroll2"))
                    {
                        purchaseWithGems(new CurrencyUsageModel(new Scrolls(0, 1, 0, 0, 0)), id,  CalcHelper.getScrollPrice(id));
                    }
                    else if (id.equals("scroll3"))
                    {
                        purchaseWithGems(new CurrencyUsageModel(new Scrolls(0, 0, 1, 0, 0)), id, CalcHelper.getScrollPrice(id));
                    }
                    else if (id.equals("scroll4"))
                    {
                        purchaseWithGems(new CurrencyUsageModel(new Scrolls(0, 0, 0, 1, 0)), id, CalcHelper.getScrollPrice(id));
                    }
                    else if (id.equals("scroll5"))
                    {
                        purchaseWithGems(new CurrencyUsageModel(new Scrolls(0, 0, 0, 0, 1)), id,  CalcHelper.getScrollPrice(id));
                    }
                    else if(id.equals("free_gems"))
                    {
                        // Free gems open their own container; no currency is spent on this path.
                        ScreenHelper.addPopup(new GetFreeGemsContainer());
                    }
                    else
                    {
                        // An unknown in-game id only writes a log line, and the tap has no other
                        // effect.
                        L.logMessage(TAG, "Purchase with gems, id not found. Id: " + id);
                    }
                }
            }
        });
    }

    /**
     * Adds a shop notification badge with its bottom edge just under the icon's height above the
     * tile's top, at x equal to 0.84 of this tile's right edge; toFront keeps it drawn above the
     * other children.
     */
    private void createNotification()
    {
        NotificationIcon icon = new NotificationIcon();
        icon.addComponent(new ShopNotificationComponent());
        icon.setPosition(this.getX(Align.right) * 0.84f, this.getY() + this.getHeight() + icon.getHeight() - 3, Align.bottom);
        this.addActor(icon);
        icon.toFront();
    }

    /**
     * When gold falls short, this only offers to fill gold with gems, and the scroll is not
     * bought; a later tap, once gold suffices, takes the else branch and buys it.
     */
    private void purchaseWithGold(final CurrencyUsageModel model, final String id, final double price)
    {
        if(!Perets.gameData().isGotEnoughGold(price)) {

            final double max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
            final double cur = Perets.LoggedInUser.evostar.resources.unusedGold;
            // The fill is priced for the whole gap up to gold capacity, not only for the amount
            // the scroll needs.
            final double gemsPrice = CalcHelper.getGemsToPay_gold((max - cur), max);

            if(Perets.gameData().isGotEnoughGems(gemsPrice))
            {
                new ApprovalBox(S.get("confirmationTitle"), S.get("filling_gold"), gemsPrice, Currency.gems, new ActorGestureListener()
                {
                    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                        super.touchDown(event, x, y, pointer, button);
                        LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.gold), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                        {
                            // A completed gold fill shows no popup; the tile stays as it was until
                            // the next tap.
                            @Override
                            public void onComplete(UseCurrencyResult result)
                            {

                            }

                            @Override
                            public void onFail(PeretsError error)
                            {
                                new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
                            }
                        },false));
                    }
                });
            }
            else
            {
                ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),true));
            }
        }
        else
        {
            // The confirmation box has an empty message and shows the price in gold; useGold runs
            // only on touchDown of its listener.
            new ApprovalBox(S.get("confirmationTitle"), "", price, Currency.gold, new ActorGestureListener()
            {
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchDown(event, x, y, pointer, button);
                    LocalPerets.useGold(model, price, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                    {
                        @Override
                        public void onComplete(UseCurrencyResult result)
                        {
                            // The congratulation popup reuses this tile's own picture actor and
                            // takes the text from the name label.
                            ScreenHelper.addPopup(new CongratsMessage(imgItemPicture,"You Bought a " + lblName.getText().toString()));
                        }

                        @Override
                        public void onFail(PeretsError error)
                        {
                            // A status code of 0 fails without a message; every other code shows
                            // the general error box.
                            switch (error.getStatusCode())
                            {
                                case 0:
                                    break;
                                default:
                                    new ApprovalBox(S.get("errorTitle"), S.get("errorMsgGeneral"), null);
                                    break;
                            }
                        }
                    },false));
                }
            });
        }
    }

    /**
     * Checks the gem balance before confirming: too few gems opens the buy-gems popup with the
     * missing amount, and otherwise a confirmation box spends gems only when its listener receives
     * touchDown.
     */
    private void purchaseWithGems(final CurrencyUsageModel model, final String itemId, final double gemsPrice)
    {
        if(!Perets.gameData().isGotEnoughGems(gemsPrice))
        {
            ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),true));
        }
        else
        {
            new ApprovalBox(S.get("confirmationTitle"), "", gemsPrice, Currency.gems, new ActorGestureListener()
            {
                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchDown(event, x, y, pointer, button);
                    LocalPerets.useGem(model, gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
                    {
                        @Override
                        public void onComplete(UseCurrencyResult result)
                        {
                          ScreenHelper.addPopup(new CongratsMessage(imgItemPicture,"You Bought a " + lblName.getText().toString()));
                        }

                        @Override
                        public void onFail(PeretsError error)
                        {
                            switch (error.getStatusCode())
                            {
                                case 0:
                                    break;
                                default:
                                    new ApprovalBox(S.get("errorTitle"), S.get("errorMsgGeneral"), null);
                                    break;
                            }
                        }
                    },false));
                }
            });
        }
    }

    /**
     * Posts a refresh that recomputes the price label and then calls initPriceAndIcon, which posts
     * a second runnable, so the new row shows one more loop later.
     */
    public void updateDynamicPrices()
    {
        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
        {
			@Override
            public void run()
            {
                if(isPlayStore)
                {
                    // Asks the purchase manager for the item's price; a null result keeps the
                    // existing label unchanged.
                    String storePrice = purchaseManager.GetItemPrice(id);
                    if(storePrice != null)
                        lblPrice = new Label(storePrice, lblPrice.getStyle());
                }
                else
                {
                    // In-game prices use the same formulas as the click handler, so the displayed
                    // amount matches what a tap would charge at refresh time; HugeNum.toString
                    // formats the result.
                    if (id.equals("gold"))
                    {
                        final double max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
                        final double cur = Perets.LoggedInUser.evostar.resources.unusedGold;
                        price = HugeNum.toString(CalcHelper.getGemsToPay_gold((max - cur), max));
                    }
                    else if (id.equals("energy"))
                    {
                        final double max = Perets.LoggedInUser.evostar.ship.getEnergyCapacity();
                        final double cur = Perets.LoggedInUser.evostar.resources.unusedEnergy;
                        price = HugeNum.toString(CalcHelper.getGemsToPay_energy((max - cur), max));
                    }
                    else if (id.equals("stamina"))
                    {
                        final double max = AppConsts.getConstsData().STAMINA_MAX;
                        final double cur = Perets.gameData().getTotalStamina();
                        price = HugeNum.toString(CalcHelper.getGemsToPay_stamina((max - cur), max));
                    }
                    else if (id.equals("scroll1"))
                    {
                        price =  HugeNum.toString(CalcHelper.getScrollPrice(id));
                  
                    }
                    else if (id.equals("scroll2"))
                    {
                        price = HugeNum.toString(CalcHelper.getScrollPrice(id));
                    }
                    else if (id.equals("scroll3"))
                    {
                        price = HugeNum.toString(CalcHelper.getScrollPrice(id));
                    }
                    else if (id.equals("scroll4"))
                    {
                         price = HugeNum.toString(CalcHelper.getScrollPrice(id));
                     }
                    else if (id.equals("scroll5"))
                    {
                        price = HugeNum.toString(CalcHelper.getScrollPrice(id));
                    }
                   
                    // Any id not matched above keeps its previous price string, and "free_gems"
                    // keeps its "FREE" label, since no new label is made for it.
                    if(!id.equals("free_gems"))
                        lblPrice = new Label(price, lblPrice.getStyle());
                }
                
                initPriceAndIcon();
            }}));
    }

    /**
     * Raffle callback that makes the tile visible again.
     */
    @Override
    public void setWinnerOff()
    {
        setVisible(true);
    }

    /**
     * Raffle callback that hides the tile; toFace has no effect here.
     */
    @Override
    public void setWinner(boolean toFace)
    {
        setVisible(false);
    }

    /**
     * Returns the string item id as the raffle key.
     */
    @Override
    public Object id()
    {
        return id;
    }
}
