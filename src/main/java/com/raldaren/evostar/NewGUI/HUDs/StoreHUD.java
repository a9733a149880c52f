/*
 * Builds a horizontally scrolling store panel that shows one StoreItem per purchasable id, with
 * images, titles, prices, currencies and badges. The constructor fills lookup maps keyed by item
 * id: fallbacks for the fixed in-game items, plus badge groups and offer flags for each product
 * SKU. setView re-adds the footer button and rebuilds the container, scroll pane and item table,
 * so it must run before closeHUD or updatePrices have anything to act on. Prices refresh every
 * second tick and on each PricesChangeEvent by telling each item in the table to update itself.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.NewGUI.Controls.StoreItem;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Models.ProductData;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;

public class StoreHUD extends AbstractHUD {
	/**
	 * Seconds the next created item waits before fading in; it grows by 0.15 per item and is reset
	 * to 0 after each build, so items appear one after another from left to right.
	 */
	private float delay = 0;
	private Table container;
	private Table itemTable;
	private ScrollPane scroll;
	private ButtonGame footer;
	
	/**
	 * Textures per item id, covering the SKU-style ids and the fixed items; an id missing here
	 * yields a null picture for its StoreItem.
	 */
	private static HashMap<String, TextureRegion> storeImages;
	/**
	 * Fallback titles, used only when the product data has no title for the id.
	 */
	private static HashMap<String, String> storeTitles;
	private HashMap<String, String> storeDescriptions;
	private HashMap<String, String> storePrices;
	/**
	 * Only the fixed items are listed; getCurrencyByStoreItemId treats any other id as gems.
	 */
	private HashMap<String, Currency> storeCurrencies;
	/**
	 * Badge groups keyed by SKU, present only for products with a special offer or non-empty
	 * special attribute text.
	 */
	private HashMap<String, Group> storeSpecialAttributes;
	private HashMap<String, Color> storeGlowColor;
	/**
	 * Offer flag per SKU; fixed item ids have no entry and are read as false when items are built.
	 */
	private HashMap<String, Boolean> storeSpecialOffer;
	private HashMap<String, Group> hotSaleAttributes;
	
	/**
	 * The maps are filled here so they exist before setView; the footer is created once and
	 * re-added on each setView.
	 */
	public StoreHUD(AssetsManager assets, Stage stage, Game game, AbstractScreen screenReference) {
		super(assets, stage, (DragonRollX) game, screenReference);
		
		initResourcesLists();
		
		footer = ButtonManager.createButton(assets.bundleOfferGreenSettingsBTN, 0, 0, null, null);
	}
	
	/**
	 * Scroll prices are computed once here through CalcHelper, so these fallback strings keep the
	 * values from construction time; later changes reach the items only through updatePrices.
	 */
	private void initResourcesLists() {
		storeImages = new HashMap<String, TextureRegion>(); 
		storeImages.put("gems_0", assets.gemsBundle);
		storeImages.put("gems_1", assets.gemsHandful);
		storeImages.put("gems_2", assets.gemsBundle);
		storeImages.put("gems_3", assets.gemsPile);
		storeImages.put("gems_4", assets.gemsSack);
		storeImages.put("gems_5", assets.gemsBox);
		storeImages.put("gems_6", assets.gemsChest);
		
		storeImages.put("energy", assets.fillEnergy);
		storeImages.put("gold", assets.fillGold);
		storeImages.put("stamina", assets.fillStamina);
		
		storeImages.put("scroll1", assets.suitScroll1);
		storeImages.put("scroll2", assets.suitScroll2);
		storeImages.put("scroll3", assets.suitScroll3);
		storeImages.put("scroll4", assets.suitScroll4);
		storeImages.put("scroll5", assets.suitScroll5);
		
		storeImages.put("pack_1", assets.pack1Img);
		storeImages.put("pack_2", assets.pack2Img);
		storeImages.put("pack_3", assets.pack3Img);
		
		storeImages.put("evostar_gems_0", assets.gemsBundle);
		storeImages.put("evostar_gems_1", assets.gemsHandful);
		storeImages.put("evostar_gems_2", assets.gemsBundle);
		storeImages.put("evostar_gems_3", assets.gemsPile);
		storeImages.put("evostar_gems_4", assets.gemsSack);
		storeImages.put("evostar_gems_5", assets.gemsBox);
		storeImages.put("evostar_gems_6", assets.gemsChest);
		storeImages.put("evostar_pack_1", assets.pack1Img);
		storeImages.put("evostar_pack_2", assets.pack2Img);
		storeImages.put("evostar_pack_3", assets.pack3Img);
		
		storeImages.put("evostar_gems_1", assets.gemsHandful);
		storeImages.put("evostar_gems_2", assets.gemsBundle);
		storeImages.put("evostar_gems_3", assets.gemsPile);
		storeImages.put("evostar_gems_4", assets.gemsSack);
		storeImages.put("evostar_gems_5", assets.gemsBox);
		storeImages.put("evostar_gems_6", assets.gemsChest);
		storeImages.put("evostar_pack_1", assets.pack1Img);
		storeImages.put("evostar_pack_2", assets.pack2Img);
		storeImages.put("evostar_pack_3", assets.pack3Img);
		
		storeTitles = new HashMap<String, String>();
		storeTitles.put("energy", "Fill Energy");
		storeTitles.put("gold", "Fill Gold");
		storeTitles.put("stamina", "Fill stamina");
		storeTitles.put("scroll1", "Brand new scroll");
		storeTitles.put("scroll2", "Brand new scroll");
		storeTitles.put("scroll3", "Brand new scroll");
		storeTitles.put("scroll4", "Brand new scroll");
		storeTitles.put("scroll5", "Brand new scroll");
		
		storeDescriptions = new HashMap<String, String>();
		storeDescriptions.put("energy", "MAX CAPACITY");
		storeDescriptions.put("gold", "MAX CAPACITY");
		storeDescriptions.put("stamina", "MAX CAPACITY");
		storeDescriptions.put("scroll1", S.get("storeItem_scroll1"));
		storeDescriptions.put("scroll2", S.get("storeItem_scroll2"));
		storeDescriptions.put("scroll3", S.get("storeItem_scroll3"));
		storeDescriptions.put("scroll4", S.get("storeItem_scroll4"));
		storeDescriptions.put("scroll5", S.get("storeItem_scroll5"));
		
		storePrices = new HashMap<String, String>(); 
		storePrices.put("energy", "0");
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
		storeSpecialOffer = new HashMap<String, Boolean>();
		
		// Each product gets an offer flag. A product with specialOffer true and empty attribute
		// text gets both a badge with an empty label and a hot-sale icon group.
		for(ProductData p : Perets.StaticProductsData.getProductsList()) {
			if(p.specialOffer || !p.specialAttribute.equals("")) {
				storeSpecialAttributes.put(p.skuId, generateSpecialAttribute(p.specialAttribute, p.specialOffer));
			}

			if(p.specialOffer) {
				hotSaleAttributes.put(p.skuId, generateHotSaleAttribute());
			}
			
			storeSpecialOffer.put(p.skuId, p.specialOffer);
		}
	}
	
	/**
	 * The group is sized to the icon because a Group does not size itself from its children, and
	 * callers laying it out need real dimensions.
	 */
	private Group generateHotSaleAttribute() {
		Group grp = new Group();
		Image img = new Image(assets.saleIcon);
		grp.addActor(img);
		grp.setSize(img.getWidth(), img.getHeight());
		return grp;
	}
	
	/**
	 * The group is sized before the label is added so the label can be centred on half the image's
	 * width and height.
	 */
	private Group generateSpecialAttribute(String strText, boolean isSpecialOffer) {
		Group grp = new Group();
		Image img;
		
		if(isSpecialOffer) {
			img = new Image(assets.generalGUISpecialTab);
		} else {
			img = new Image(assets.generalGUISpecialTab);
		}
		
		grp.addActor(img);
		grp.setSize(img.getWidth(), img.getHeight());
		Label txt = new Label(strText, new Label.LabelStyle(assets.sousesWhiteFont24 , Color.WHITE));
		grp.addActor(txt);
		txt.setPosition(grp.getWidth()/2, grp.getHeight()/2, Align.center);
		
		return grp;
	}
	
	/**
	 * container and itemTable are created only in CreateScrollData, so this needs setView to have
	 * run first.
	 */
	public void closeHUD() {
		footer.remove();
		itemTable.remove();
		container.remove();
	}

	@Override
	public void setView() {
		// Removing first keeps repeated setView calls from stacking a second footer and panel on
		// the stage.
		if(footer != null) { footer.remove(); }
		if(container != null) { container.remove(); }
		if(itemTable != null) { itemTable.remove(); }
		
		stage.addActor(footer);
		
		CreateScrollData();
	}

	@Override
	public void render(float delta) { }

	/**
	 * The container is 40 wider than the stage and placed at x -20, so it overhangs 20 on each
	 * side; its height is the shop container texture height plus 100. Scrolling stays enabled on x
	 * and is disabled on y.
	 */
	private void CreateScrollData(){
		Stage stage = this.getStage();
		Skin skin = assets.uiSkin;
		
		this.container = new Table();
		this.itemTable = new Table(skin);
		
		stage.addActor(this.container);
		this.container.setFillParent(false);
		this.container.setSize(stage.getWidth() + 40, this.assets.generalGUIShopContainer.getRegionHeight() + 100);
		this.container.setPosition(-20, -30);
		
		scroll = new ScrollPane(itemTable, new ScrollPane.ScrollPaneStyle());
		this.scroll.setScrollingDisabled(false, true);
		
		// List order decides left-to-right order: filtered product SKUs first, then the eight
		// fixed items.
		ArrayList<String> ids = new ArrayList<String>();
		ids.addAll(Perets.StaticProductsData.getSKUsList());

		handleSpecialOffers(ids);
		
		ids.add("energy");
		ids.add("gold");
		ids.add("stamina");
		ids.add("scroll1");
		ids.add("scroll2");
		ids.add("scroll3");
		ids.add("scroll4");
		ids.add("scroll5");
		
		// adding all the store items
		for (String id : ids) {
			// No gesture listener is passed. For fixed ids the offer flag lookup returns null,
			// which is mapped to false.
			createStoreItem(id,
							isFromPlayStore(id), 
							getTitleByStoreItemId(id), 
					  		getDiscountByStoreItemId(id),
							getDescriptionByStoreItemId(id),
							getPriceByStoreItemId(id),
							getImageByStoreItemId(id),
							getCurrencyByStoreItemId(id),
							null,
							storeGlowColor.get(id),
							storeSpecialAttributes.get(id),
							hotSaleAttributes.get(id),
							storeSpecialOffer.get(id) == null ? false : storeSpecialOffer.get(id));
		}

		
		// reset the delay, prepare it for animation
		delay = 0;
		
		// The padding wraps the single cell that holds the scroll pane.
		this.container.pad(20);
		this.container.add(this.scroll);
	}

	/**
	 * Any id containing "pack" is dropped unless it equals the active pack offer. Example:
	 * [gems_1, pack_1, pack_2] with offer "pack_2" becomes [gems_1, pack_2]; with no offer (null)
	 * every pack is removed. Removal runs in a second loop because removing from ids while
	 * iterating it would throw ConcurrentModificationException.
	 */
	private void handleSpecialOffers(ArrayList<String> ids) {
		// keep only the active pack offer, if there's one
		String packOffer = DragonRollX.instance.GetInteractionManager().getActivePackOfferIdForStore();
		ArrayList<String> idsToRemove = new ArrayList<String>();
		
		for (String id : ids) {
			if(id.contains("pack") && (packOffer == null || !id.equals(packOffer))) {
				idsToRemove.add(id);
			}
		}
		
		for (String id : idsToRemove) {
			ids.remove(id);
		}
	}
	
	private void createStoreItem(String item_id,
								 boolean isPlayStore,
								 String name, 
								 String decription, 
								 String quantity, 
								 String price, 
								 TextureRegion pic, 
								 Currency currency, 
								 ActorGestureListener listener,
								 Color glowClr,
								 Group specialAttribute,
								 Group hotSaleGroup,
								 boolean isPackOffer) 
	{
		// The fixed null in the listener's position means items get no listener from here.
		StoreItem item = new StoreItem(((DragonRollX) this.getGame()).PurchasesManager(), assets, item_id, isPlayStore, name, decription, price, quantity, pic, currency, null, glowClr, specialAttribute, hotSaleGroup, null, isPackOffer);
		
		// fadeOut(0) hides the item at once, then it waits the current delay and fades in over 0.4
		// seconds; the third item built waits 0.3 seconds.
		item.addAction(Actions.sequence(
				Actions.fadeOut(0f),
				Actions.delay(delay),
				Actions.fadeIn(0.4f)

				));

		this.itemTable.add(item);

		delay += 0.15f;
	}
	
	@Override
	public void secondTick() {
		updatePrices();
	}
	
	@Subscribe
	public void onPricesChangeEvent(PricesChangeEvent event) {
		updatePrices();
	}
	
	/**
	 * Does nothing until setView has built itemTable. Each child is cast to StoreItem, which holds
	 * because createStoreItem is the only code here that adds to itemTable.
	 */
	private void updatePrices() {
		if(this.itemTable != null){
			for (int i = 0; i < this.itemTable.getChildren().size; i++){
				Actor actor = this.itemTable.getChildren().get(i);
				
				StoreItem item = ((StoreItem) actor);
				
				if(item != null){
					item.updateDynamicPrices();
				}
			}
		}
	}
	
	@Override
	public boolean keyBackPressed() {
		// Returning false leaves the back key unhandled by this HUD.
		return false;
	}
	
	/**
	 * Substring match: "gems_3" and "evostar_pack_1" count as store products, while "energy" and
	 * "scroll1" do not.
	 */
	private boolean isFromPlayStore(String id) {
		return id.contains("gems") || id.contains("pack") ? true : false;
	}
	
	/**
	 * Falls back from product data to storeTitles to an empty string; for "scroll2" with no
	 * product title the result is "Brand new scroll".
	 */
	private String getTitleByStoreItemId(String id) {
		String s = Perets.StaticProductsData.getTitle(id);
		if(s == null) { s = storeTitles.get(id); }
		if(s == null) { s = ""; }
		return s;
	}
	
	/**
	 * An empty string is returned when the product has no discount, as for every fixed item.
	 */
	private String getDiscountByStoreItemId(String id) {
		String s = Perets.StaticProductsData.getDiscount(id);
		if(s == null) { s = ""; }
		return s;
	}
	
	private String getDescriptionByStoreItemId(String id) {
		String s = Perets.StaticProductsData.getDescription(id);
		if(s == null) { s = storeDescriptions.get(id); }
		if(s == null) { s = ""; }
		return s;
	}
	
	/**
	 * The product price is formatted first; the storePrices fallback applies only if that
	 * formatting yields null, and "0" is the last resort.
	 */
	private String getPriceByStoreItemId(String id) {
		String s = HugeNum.toString(Perets.StaticProductsData.getPrice(id));
		if(s == null) { s = storePrices.get(id); }
		if(s == null) { s = "0"; }
		return s;
	}
	
	/**
	 * Only ids in storeCurrencies override the gems default, so "scroll1" is priced in gold and
	 * every SKU id in gems.
	 */
	private Currency getCurrencyByStoreItemId(String id) {
		Currency c = Currency.gems;
		if(storeCurrencies.containsKey(id)) { c = storeCurrencies.get(id); }
		return c;
	}
	
	/**
	 * No fallback: unmapped ids return null.
	 */
	private TextureRegion getImageByStoreItemId(String id) {  
		return storeImages.get(id);
	}
}
