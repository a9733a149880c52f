package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.StoreItem;
import com.raldaren.evostar.NewGUI.Controls.StoreSpecialAttribute;
import com.raldaren.evostar.NewGUI.Controls.StoreSpecialAttributeLimitedTimeOffer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.TabContainer;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionSpecialDiscountModel;
import com.raldaren.evostar.perets.Models.ProductData;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Screen allowing the User to buy resources
 *
 */
public class ShopScreenEvo extends BaseGUIScreenEvo {

	       
	private HashMap<ShopTabs,TabContainer> tabs;
	private HashMap<ShopTabs,ScrollContainer> scrollContainers;	
		
	private static HashMap<String,String> storeTitles;
	private HashMap<String,String> storeDescriptions;
	private HashMap<String,String> storePrices;
	private HashMap<String,Currency> storeCurrencies;
	private HashMap<String,Color> storeGlowColor;
	private HashMap<String,Group> storeSpecialAttributes;
	private HashMap<String,Group> hotSaleAttributes;
	private HashMap<String,Group> discountRibbonAttributes;
	private HashMap<String,Boolean> storeSpecialOffer;
	
	private Vector<StoreItem> storeItems;
	
	private AssetsManager assets;
	/**
	 * constructor creating a View-Items repository and adding them to the stage
	 */
	public ShopScreenEvo(Game game) {
        super(game, "ShopScreen");        
        
        PlayerHUD playerHUD = new PlayerHUD(PlayerHUD.HUDType.SHOP_SCREEN);
        addStage(playerHUD.getStage());
        storeItems = new Vector<StoreItem>();
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        // Must be set before generateDataForStore, which reads the assets field to build badges,
        // ribbons and sale icons.
        assets = DragonRollX.instance.m_assetsMgr;
        // Runs before createScrollItems because addItemsToScroll reads every attribute map, and a
        // null map would throw on the first item.
        generateDataForStore();
        createScrollItems();
		createTabs();
		
		// Registration has to come before the post below, or this screen would miss its own
		// PricesChangeEvent.
		B.register(this);
        this.createTitle();
        // Makes every store item created above call updateDynamicPrices once while the screen is
        // being built.
        B.post(new PricesChangeEvent());
        // Created after the tabs and scroll containers; moveItemsToFront raises every background
        // after the first, so this layer stays above them on each tab switch.
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
        addExitButton();
        
        // Needs the tabs, the scroll containers and the exit button to exist already, since it
        // changes visibility and then raises the backgrounds and exit.
        changeToTab(ShopTabs.CASH);
		
		InteractionSpecialDiscountModel model = DragonRollX.instance.GetInteractionManager().getActiveSpecialDiscountModel();
		if(model != null){
			final ScrollPane scrollPane = scrollContainers.get(ShopTabs.CASH).getScrollPane();
			// The percent is ignored; each frame pushes the cash list one pane width further, so
			// within a few frames it reaches the far end, where handleSpecialDiscounts appends the
			// products it shows.
			scrollPane.addAction(new TemporalAction(0.65f, Interpolation.bounce) {
			
				@Override
				protected void update(float percent) {
					scrollPane.setScrollX(scrollPane.getScrollX()+scrollPane.getWidth());
					
				}
			});
		}
		
		((HorizontalGroup)scrollContainers.get(ShopTabs.RESOURCES).getItemTable()).padLeft(assets.generalGUIShopContainer.getRegionWidth()/2);
		
		// SUITS has a scroll container only when this flag is on, so the padding must be guarded
		// the same way.
		if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) {
		    ((HorizontalGroup)scrollContainers.get(ShopTabs.SUITS).getItemTable()).padLeft(assets.generalGUIShopContainer.getRegionWidth()/2);
		}
    }
	
	/**
	 * change to the selected tab
	 * @param selectedTab -the selected tab
	 */
	private void changeToTab(ShopTabs selectedTab){
		// Relies on tabs and scrollContainers having the same keys; both hold SUITS only when
		// SHOW_SUITS_IN_STORE is on.
		TabContainer selectedTabContainer = tabs.get(selectedTab);
		// When the tab is already selected the visibility loop is skipped, but the layers are
		// still reordered and the trigger still fires.
		if(!selectedTabContainer.isSelected()){
			selectedTabContainer.setSelected(true);			
			for (ShopTabs tab : tabs.keySet()) {
				if(tab==selectedTab){
					tabs.get(tab).setSelected(true);										
					tabs.get(tab).toFront();
					scrollContainers.get(tab).setVisible(true);
				}
				else{
					tabs.get(tab).setSelected(false);
					scrollContainers.get(tab).setVisible(false);
				}
			}
		}
		this.moveItemsToFront();
		
		Perets.Trigger("Scr_Shop_" + selectedTab);
		
	}
	
		
	/*
	 * move all the items to front
	 */
	private void moveItemsToFront(){
		// Index 0 is skipped so the first background stays at the back; later entries, then the
		// exit button, are raised above the tabs and scroll containers.
		for(int i = 1 ; i < backgrounds.size();i++) {
			backgrounds.get(i).toFront();
		}	
		if (exit != null) exit.toFront();
	}
	
	/**
	 * generate tabs and adding them to the stage
	 */
	private void createTabs(){		
		tabs = new HashMap<ShopTabs, TabContainer>();
		TabContainer gems = new TabContainer("Gems");
		TabContainer resources = new TabContainer("Resources");
		TabContainer scrolls = new TabContainer("Scrolls");		
		TabContainer suits = new TabContainer("Suits");

		tabs.put(ShopTabs.CASH, gems);
		tabs.put(ShopTabs.RESOURCES, resources);
		tabs.put(ShopTabs.SCROLL, scrolls);
		
		if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) {
		    tabs.put(ShopTabs.SUITS, suits);
		}
		// Each listener captures its own final tab, so a click always switches to the tab it was
		// made for.
		for (final ShopTabs tab : tabs.keySet()) {
			ClickableFactory.setClick(tabs.get(tab), ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1,new AfterMethod() {
				@Override
				public void after() {
					changeToTab(tab);					
				}					
			});
		}		
		gems.flipTab();
		resources.flipTab();
		scrolls.flipTab();
		// Flipped even when the suits tab is not added to the stage.
		suits.flipTab();
		
		if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) {
	        
		    // Four fixed slots about 268 apart: 74.5, 342.5, 610.5 and 880.5.
		    resources.setPosition(74.5f, 10.5f);
	        suits.setPosition(342.5f, 10.5f);
	        gems.setPosition(610.5f, 10.5f);
	        scrolls.setPosition(880.5f, 10.5f);

		} else {		    
		    // Gems is centred on the stage, then resources ends 40 to the right of gems' left edge
		    // and scrolls starts 40 to the left of its right edge, so both overlap gems by 40.
		    gems.setPosition(this.getStage().getWidth()/2, 0, Align.center);
		    gems.setY(10);
            resources.setPosition(gems.getX(Align.left) + 40, gems.getY(), Align.bottomRight);
            scrolls.setPosition(gems.getX(Align.right) - 40, gems.getY(), Align.bottomLeft);
		}
		
		
		// Later actors draw on top, so scrolls overlaps gems until changeToTab raises the selected
		// tab.
		this.getStage().addActor(gems);
		this.getStage().addActor(resources);
		this.getStage().addActor(scrolls);
		if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) this.getStage().addActor(suits);
				
	}
	
	
	/**
	 * screen tabs
	 */
	public enum ShopTabs{
		CASH,RESOURCES,SCROLL,SUITS
	}

	/**
	 * generating the title and adding it to the stage
	 */
	public  void createTitle() {
        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
        Label title = new Label("Shop",new Label.LabelStyle(font,Color.WHITE));
        LabelWrapper titleLbl = new LabelWrapper(title,title.getPrefWidth(),title.getPrefHeight(),true);
        titleLbl.setPosition(this.getStage().getWidth()/2, this.getStage().getHeight()-100,Align.center);
        // Scene2d groups only draw their scale when transform is on, and the centred origin makes
        // the 1.5 scale grow around the point set just above.
        titleLbl.setTransform(true);
        titleLbl.setOrigin(titleLbl.getWidth()/2, titleLbl.getHeight()/2);
        titleLbl.setScale(1.5f);
        this.getStage().addActor(titleLbl);
	}

	
	/**
	 * generating the items on each scroll and adding the items to the stage
	 */
	private void createScrollItems() {
		scrollContainers = new HashMap<ShopTabs, ScrollContainer>();
		ScrollContainer scrollGemsContainer = new ScrollContainer(this.getStage().getWidth(), this.getStage().getHeight()-20, true);
		ScrollContainer scrollResourcesContainer = new ScrollContainer(this.getStage().getWidth(), this.getStage().getHeight()-20, true);
		ScrollContainer scrollScrollsContainer = new ScrollContainer(this.getStage().getWidth(), this.getStage().getHeight()-20, true);			
		ScrollContainer scrollSuitsContainer = new ScrollContainer(this.getStage().getWidth(), this.getStage().getHeight()-20, true);			
		ArrayList<String> gemsIds = new ArrayList<String>();
		
		// Filter order matters: the visibility filter runs on the SKU list only, free_gems and the
		// pack offer are inserted after it so it never sees them, and the discount pass runs last
		// so it can hide or add any of them.
		gemsIds.addAll(Perets.StaticProductsData.getSKUsList());
		
		// remove the remove-ads item if the player has already converted
		removeRemoveAdsItemIfAnythingBought(gemsIds);
		
		// Handle showing only the active gems
		gemsIds = handleHiddenByDefault(gemsIds);
		
		// Handle new offers
		gemsIds = handleSpecialOffersAdd(gemsIds);		
		
		// Handle special discounts
		gemsIds = handleSpecialDiscounts(gemsIds);
		
		ArrayList<String> resourcesId = new ArrayList<String>();
		resourcesId.add("energy");
		resourcesId.add("gold");
		resourcesId.add("stamina");
		ArrayList<String> scrollsId = new ArrayList<String>();
		scrollsId.add("scroll1");
		scrollsId.add("scroll2");
		scrollsId.add("scroll3");
		scrollsId.add("scroll4");
		scrollsId.add("scroll5");
		
		
		addItemsToScroll(scrollGemsContainer, gemsIds);
		addItemsToScroll(scrollResourcesContainer, resourcesId);
		addItemsToScroll(scrollScrollsContainer, scrollsId);
		
		// With the flag on but an empty or null suit list, the suits container is still added,
		// just with no items.
		if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) {
		    
		    ArrayList<String> suitIds = AppConsts.getConstsData().AB().SUITS_TO_SHOW_IN_STORE;
	        if(suitIds  != null && suitIds.size() > 0){
	            addItemsToScroll(scrollSuitsContainer, suitIds);
	        }
		}
		
        scrollContainers.put(ShopTabs.CASH, scrollGemsContainer);
        this.getStage().addActor(scrollGemsContainer);
        scrollContainers.put(ShopTabs.RESOURCES, scrollResourcesContainer);
        this.getStage().addActor(scrollResourcesContainer);        
        scrollContainers.put(ShopTabs.SCROLL, scrollScrollsContainer);
        this.getStage().addActor(scrollScrollsContainer);
        
        if (AppConsts.getConstsData().AB().SHOW_SUITS_IN_STORE) {
            scrollContainers.put(ShopTabs.SUITS, scrollSuitsContainer);
            this.getStage().addActor(scrollSuitsContainer);			
        }
	}
	
	/**
	 * Gets scroll container and adds items to it as inventory items
	 * @param scrollContainer The scroll container
	 * @param ids All the items to add
	 */
	private void addItemsToScroll(ScrollContainer scrollContainer, List<String> ids) {
		// Staggered fade-in: item n starts after 0.15·n s, so the fourth item (index 3) begins at
		// 0.45 s and is fully shown at 0.85 s.
		float delay = 0f;

		for(String id : ids) {
			// Arguments are positional: the discount text goes into the description slot and the
			// description into the quantity slot.
			StoreItem storeItem = createStoreItem(
					id,
					isFromPlayStore(id),
					getTitleByStoreItemId(id),
                    getDiscountByStoreItemId(id),
					getDescriptionByStoreItemId(id),
					getPriceByStoreItemId(id),
					getImageByStoreItemId(id),
					getCurrencyByStoreItemId(id),
					null,
					this.storeGlowColor.get(id),
					this.storeSpecialAttributes.get(id),
                     this.hotSaleAttributes.get(id),
                     this.discountRibbonAttributes.get(id),
					this.storeSpecialOffer.get(id) == null ? false : this.storeSpecialOffer.get(id));
			// fadeOut(0) hides the item at once so it does not show before its delay ends.
			storeItem.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(delay), Actions.fadeIn(0.4f)));
			this.storeItems.add(storeItem);
			delay += 0.15f;
			
			scrollContainer.addItem(storeItem);
		}
	}
	
	/**
	 * generating the data for the store
	 */
	private void generateDataForStore(){
		storeTitles = new HashMap<String,String>();
		storeTitles.put("free_gems", "Get Free Crystals!");
		storeTitles.put("energy","Fill Energy");
		storeTitles.put("gold","Fill Gold");
		storeTitles.put("stamina","Fill stamina");
		storeTitles.put("scroll1","Normal Scroll");
		storeTitles.put("scroll2","Great Scroll");
		storeTitles.put("scroll3","Excellent Scroll");
		storeTitles.put("scroll4","Superb Scroll");
		storeTitles.put("scroll5","Supreme Scroll");
		
		
		storeDescriptions = new HashMap<String,String>();
		storeDescriptions.put("free_gems", "");
		storeDescriptions.put("energy", "");
		storeDescriptions.put("gold", "");
		storeDescriptions.put("stamina", "");
		storeDescriptions.put("scroll1", "");
		storeDescriptions.put("scroll2", "");
		storeDescriptions.put("scroll3", "");
		storeDescriptions.put("scroll4", "");
		storeDescriptions.put("scroll5", "");
		
		storePrices = new HashMap<String,String>();
		storePrices.put("free_gems", "FREE");
		storePrices.put("energy","0");
		storePrices.put("gold", "0");
		storePrices.put("stamina", "0");
		storePrices.put("scroll1", HugeNum.toString(CalcHelper.getScrollPrice("scroll1")));
		storePrices.put("scroll2", HugeNum.toString(CalcHelper.getScrollPrice("scroll2")));
		storePrices.put("scroll3", HugeNum.toString(CalcHelper.getScrollPrice("scroll3")));
		storePrices.put("scroll4", HugeNum.toString(CalcHelper.getScrollPrice("scroll4")));
		storePrices.put("scroll5", HugeNum.toString(CalcHelper.getScrollPrice("scroll5")));
		
		storeCurrencies = new HashMap<String, Currency>();
		storeCurrencies.put("energy", Currency.gems);
		storeCurrencies.put("gold", Currency.gems);
		storeCurrencies.put("stamina", Currency.gems);
		storeCurrencies.put("scroll1", Currency.gold);
		storeCurrencies.put("scroll2", Currency.gems);
		storeCurrencies.put("scroll3", Currency.gems);
		storeCurrencies.put("scroll4", Currency.gems);
		storeCurrencies.put("scroll5", Currency.gems);
		
		
		
		storeSpecialAttributes = new HashMap<String, Group>();
		Group mostPopular = new Group();
		mostPopular.addActor(new Image(assets.generalGUISpecialTab));
		
		storeGlowColor = new HashMap<String, Color>();		
		hotSaleAttributes = new HashMap<String, Group>();
	    discountRibbonAttributes = new HashMap<String, Group>();		
		storeSpecialOffer = new HashMap<String, Boolean>();		
		
		storeSpecialAttributes.put("free_gems", new StoreSpecialAttribute(assets).addSingleLineText("Free!"));
		
	    for (ProductData p : Perets.StaticProductsData.getProductsList()) {	    
			
			// A limited-time product gets the countdown badge and discount ribbon only while a
			// special discount is active; otherwise it takes the normal path below.
			if (p.limitedTime && DragonRollX.instance.GetInteractionManager().getActiveSpecialDiscount() != null) {
				// showUntil is taken as milliseconds since the epoch, as java.util.Date expects.
				Date dt = new Date(DragonRollX.instance.GetInteractionManager().getActiveSpecialDiscount().showUntil);
				storeSpecialAttributes.put(p.skuId, new StoreSpecialAttributeLimitedTimeOffer(assets, dt));
	            discountRibbonAttributes.put(p.skuId, generateDiscountRibbon(p.discount, p.getDynamicOldPrice()));
			} 
			else {
				// A special offer gets a badge even when its text is empty; specialAttribute must
				// not be null here.
				if (p.specialOffer || !p.specialAttribute.equals("")) {
					storeSpecialAttributes.put(p.skuId, new StoreSpecialAttribute(assets).addSingleLineText(p.specialAttribute));
				}
				
				if (p.specialOffer) {
		            hotSaleAttributes.put(p.skuId, generateHotSaleAttribute());
					storeSpecialOffer.put(p.skuId, p.specialOffer);
				}
			}		
	    }		
	}
    

	private Group generateDiscountRibbon(String text, String oldPrice){
        Group grp = new Group();
        Image img = new Image(assets.storeScreenRibbon);
        grp.addActor(img);
        grp.setSize(img.getWidth(), img.getHeight());
        
        //line
        Image crossLine = new Image(assets.storeScreenDicountline);
        grp.addActor(crossLine);
        // Positions are fractions of the ribbon size so they follow the texture; on a ribbon 200
        // wide the old price starts at x 124.4, and the cross line at about 119.5 starts just
        // before it.
        crossLine.setPosition(grp.getWidth() * 0.5973597f, grp.getHeight() * 0.4054054f);
        
        Label lbl = new Label(text,new Label.LabelStyle(assets.sousesWhiteFont24,Color.WHITE));
        lbl.setPosition(grp.getWidth() * 0.13531353f, grp.getHeight() * 0.2972971f);
        
        Label discount = new Label(oldPrice,new Label.LabelStyle(assets.sousesWhiteFont24,Color.GRAY));
        discount.setPosition(grp.getWidth() * 0.622f, grp.getHeight() * 0.377f);
        
        grp.addActor(lbl);
        grp.addActor(discount);
        
        return grp;
	}
	
	 /**
     * generate all the information needed for the item and create it 
     * @param item_id - id of the item
     * @param isPlayStore -is the product in the play store
     * @param name -the name of the item
     * @param description - the discount text of the item
     * @param quantity - the description of the item
     * @param price - price of the item
     * @param pic - the image of the item
     * @param currency - the currency of the item
     * @param listener 
     * @param glowClr - glow color
     * @param specialAttribute - special attributes of ones
     * @param hotSaleGroup - hot sale text
     * @param discountRibbonGroup 
     * @param isPackOffer - is a pack
     * @return the store item created
     */
	private StoreItem createStoreItem(final String item_id,boolean isPlayStore,String name,String description, String quantity,String price,TextureRegion pic,Currency currency,AfterMethod listener, Color glowClr, Group specialAttribute, Group hotSaleGroup, Group discountRibbonGroup, boolean isPackOffer) {        	
        return new StoreItem(((DragonRollX)this.getGame()).PurchasesManager(),DragonRollX.instance.m_assetsMgr,item_id,isPlayStore,name,description,price,quantity,pic,currency,listener, glowClr,specialAttribute, hotSaleGroup, discountRibbonGroup, isPackOffer);
        
     }	
	
	/**
	 * check if the item is in the paly store
	 * @param id - id of the item
	 * @return true or false according to the condition above
	 */
	private boolean isFromPlayStore(String id) {
        // Matches substrings anywhere in the id; free_gems is excluded explicitly because it
        // contains "gems".
        return (id.contains("suit") || id.contains("gems") || id.contains("pack") || id.contains("remove_ads")) && !id.contains("free_gems");  
    }
	
	/**
	 * getting the title of the item by its id
	 * @param id - id of the item
	 * @return title of the item
	 */
	private String getTitleByStoreItemId(String id) {
		// Never returns null: product data first, then the local table, then an empty string.
		String s = Perets.StaticProductsData.getTitle(id);
		if (s == null) s = storeTitles.get(id);
		if (s == null) s = "";
		return s;
	}
	
	
	/**
	 * getting the discount of the item by its id
	 * @param id - id of the item
	 * @return discount of the item
	 */
	private String getDiscountByStoreItemId(String id) {
        String s = Perets.StaticProductsData.getDiscount(id);
        if (s == null) s = "";
        return s;
    }
	
	/**
	 * getting the description of the item by its id
	 * @param id - id of the item
	 * @return description of the item
	 */
	private String getDescriptionByStoreItemId(String id) {
		String s = Perets.StaticProductsData.getDescription(id);
		if (s == null) s = storeDescriptions.get(id);
		if (s == null) s = "";
		return s;
	}
	
	
	/**
	 * getting the price of the item by its id
	 * @param id - id of the item
	 * @return price of the item
	 */
	private String getPriceByStoreItemId(String id) {
		String s = HugeNum.toString(Perets.StaticProductsData.getPrice(id));
		// The local price table is used only when the formatted product price is null; "0" is the
		// last fallback.
		if (s == null)  s = storePrices.get(id);
		if (s == null) s = "0";
		return s;
	}
	
	/**
	 * getting the currency of the item by its id
	 * @param id - id of the item
	 * @return the currency of the item
	 */
	private Currency getCurrencyByStoreItemId(String id) {
		// Any id not in the local table, such as every SKU product and suit, is priced in gems.
		Currency c = Currency.gems;
		if (storeCurrencies.containsKey(id))  c = storeCurrencies.get(id);
		return c;
	}
	
	/**
	 * getting the image of the item by its id
	 * @param id - id of the item
	 * @return the image of the item
	 */
	private TextureRegion getImageByStoreItemId(String id) {
		return AssetsManager.storeImages.get(id);
	}
	
	
	/**
	 * handle special offers that could be added to the store
	 * @param ids - the current ids in the store
	 * @return new arrayList with the given ids and new ids if needed
	 */
	private ArrayList<String> handleSpecialOffersAdd(ArrayList<String> ids) {
		
		String packOffer = DragonRollX.instance.GetInteractionManager().getActivePackOfferIdForStore();
		
		
		// Both inserts go to index 0 and change the passed list, so a pack offer ends up first and
		// free_gems second.
		ids.add(0, "free_gems");
		
		if (packOffer != null) {
			ids.add(0, packOffer);
		}
		
		return ids;
	}
	
	
	/**
	 * handle special items that could be added to the store based on the AB testing
	 * @param gemsIds - the current ids in the store
	 * @return new arrayList with the given ids and new ids if needed
	 */
	private ArrayList<String> handleItemsByAB(ArrayList<String> gemsIds) {
	    ArrayList<String> abIds = AppConsts.getConstsData().AB().SUITS_TO_SHOW_IN_STORE;
        for (String id : abIds) {
            if (!gemsIds.contains(id)) {
                gemsIds.add(id);
            }
        }		
        return gemsIds;
	}
	
	
	
	
	private void removeRemoveAdsItemIfAnythingBought(ArrayList<String> gemsIds) {
		if (Perets.gameData().isConverted()) {
			// The break right after remove ends the loop before the iterator touches the changed
			// list; only the first matching id is removed.
			for (String id : gemsIds) {
                if (id.equals("remove_ads") || id.equals("evostar_remove_ads")) {
                    gemsIds.remove(id);
                    break;
                }               
            }
		}		
	}
	
	
	private ArrayList<String> handleHiddenByDefault(ArrayList<String> gemsIds) {
	
	    // Keeps the original order of the ids that pass.
	    ArrayList<String> newIds = new ArrayList<>();
	    
	    for (String id : gemsIds) {
            if (Perets.StaticProductsData.items.get(id).visibleByDefault) {
                newIds.add(id);
            }
        }		
		return newIds;
	}
	
	
	/**
	 * handle special discounts that could be added or removed from the store
	 * @param ids - the current ids in the store
	 * @return new arrayList with the given ids, removing items if they aren't suppose to be shown and adding items that are suppose to be shown
	 */
	private ArrayList<String> handleSpecialDiscounts(ArrayList<String> ids){
		InteractionSpecialDiscountModel model = DragonRollX.instance.GetInteractionManager().getActiveSpecialDiscountModel();
		ArrayList<String> list;
		if(model != null){
			list = new ArrayList<>();
			// Hidden ids are dropped first, then shown ids are appended in the model's order
			// without duplicates, so an id in both lists ends up shown at the end.
			for(String id: ids){
				if(!model.productIdsToHide.contains(id)){
					list.add(id);
				}
			}
			
			for(String id: model.productIdsToShow){
				if(!list.contains(id)){
					list.add(id);
				}
			}			
		} else{
			// With no active discount the same list object is returned unchanged.
			list = ids;
		}
		return list;
	}
	
	 /**
     * generate the hot sale message
     * @return the hot sale message
     */
	private Group generateHotSaleAttribute(){
        Group grp = new Group();
        Image img = new Image(assets.saleIcon);
        grp.addActor(img);
        grp.setSize(img.getWidth(), img.getHeight());
        
        return grp;
    }
	
	
	
	/**
	 * update prices according to an event
	 * @param event - the event that has been generated
	 */
	@Subscribe
    public void onPricesChangeEvent(PricesChangeEvent event) {
		updatePrices();
	}
	
	private void updatePrices() {
		if (this.storeItems != null) {
			
			for (StoreItem storeItem : this.storeItems) {
				storeItem.updateDynamicPrices();
			}
			
		}
		
	}
}
