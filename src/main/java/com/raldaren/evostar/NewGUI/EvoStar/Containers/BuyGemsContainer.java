/*
 * Builds a popup that offers two gem products chosen by configuration keys. It adds a close button
 * and, optionally, a button that opens the shop screen. Once the items exist, the popup registers
 * itself with B and posts a PricesChangeEvent; onPricesChangeEvent, marked with Otto's @Subscribe,
 * refreshes the dynamic price on each stored item. removeWindow is the only close path, used by
 * the close button and by both items' purchase callbacks: it detaches the popup, unregisters it
 * from B and then runs the optional after-close callback.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.Controls.StoreItem;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.Vector;

public class BuyGemsContainer extends FocusContainer{



	/**
	 * Set only by the four-argument constructor, after the three-argument one has finished, so it
	 * is null during construction.
	 */
	private AfterMethod afterCloseMethod;	
	/**
	 * Filled by addShopItems with both offers so updatePrices can reach them.
	 */
	private Vector<StoreItem> storeItems;
	
	public BuyGemsContainer(String title, String text, boolean showStore) {

		BaseContainer frameBackground = new BaseContainer(DragonRollX.instance.m_assetsMgr.bundleOfferFrameBackground);
		BaseContainer container = new BaseContainer(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
		frameBackground.addActor(container);
		addExitButton(container);
		containerText(title, text, container);
		if (showStore) {
			addShopButton(container);
		}
		// Runs before registration and the post below, so storeItems already holds both items when
		// prices are first refreshed.
		addShopItems(container);
		frameBackground.setPosition(getWidth()/2,getHeight()/2,Align.center);
		addActor(frameBackground);
		B.register(this);
		B.post(new PricesChangeEvent());
	}

	public BuyGemsContainer(String title, String text, boolean showShop, AfterMethod afterClose) {
		this(title, text, showShop);
		this.afterCloseMethod = afterClose;
	}

	private void addShopItems(final BaseContainer container) {

		this.storeItems = new Vector<StoreItem>();

		// One configuration key selects the product; its title, discount, price, description and
		// image are all looked up by that key, and its purchase callback closes the popup.
		String itemString = AppConsts.getConstsData().FIRST_ITEM_IN_POPUP;
		StoreItem newItem = new StoreItem(DragonRollX.instance.PurchasesManager(), DragonRollX.instance.m_assetsMgr, itemString, true, Perets.StaticProductsData.getTitle(itemString), Perets.StaticProductsData.getDiscount(itemString), HugeNum.toString(Perets.StaticProductsData.getPrice(itemString)), Perets.StaticProductsData.getDescription(itemString),
				AssetsManager.storeImages.get(itemString), Currency.gems,new AfterMethod() {
			@Override
			public void after() {
				removeWindow();
			}
		}, Color.WHITE, null, null, null , false);
		// Centres the origin so the 0.8 scale shrinks the item around its middle.
		newItem.setOrigin(newItem.getWidth()/2, newItem.getHeight()/2);
		newItem.setScale(0.8f);
		container.addActor(newItem);
		
		
		String itemString2 = AppConsts.getConstsData().SECOND_ITEM_IN_POPUP;
		StoreItem bestDealItem = new StoreItem(DragonRollX.instance.PurchasesManager(), DragonRollX.instance.m_assetsMgr, itemString2, true, Perets.StaticProductsData.getTitle(itemString2), Perets.StaticProductsData.getDiscount(itemString2), HugeNum.toString(Perets.StaticProductsData.getPrice(itemString2)), Perets.StaticProductsData.getDescription(itemString2),
				AssetsManager.storeImages.get(itemString2), Currency.gems,new AfterMethod() {
			@Override
			public void after() {
				removeWindow();
			}
		}, Color.WHITE, null, null, null , false);
		bestDealItem.setOrigin(bestDealItem.getWidth()/2, bestDealItem.getHeight()/2);
		bestDealItem.setScale(0.8f);
		container.addActor(bestDealItem);
		
		// Both items are anchored at the same point, at the box's horizontal centre and y 120:
		// this one by its bottom-left, the other by its bottom-right, so they sit side by side
		// either side of the centre line.
		bestDealItem.setPosition(container.getWidth() / 2, 120, Align.bottomLeft);
		newItem.setPosition(container.getWidth() / 2, 120, Align.bottomRight);
		
		this.storeItems.add(newItem);
		this.storeItems.add(bestDealItem);
	}

	private void addShopButton(BaseContainer container) {
		ButtonControl toShop = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "SHOP", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		toShop.setPosition(container.getWidth() / 2, 0, Align.center);
		// Replaces the vertical centring, putting the button's bottom at y 30.
		toShop.setY(30);
		ClickableFactory.setClick(toShop, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				// move to shop screen 
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run(){
						ScreenHelper.setScreen(Screens.Shop);
					}
				}));
			}
		});
		container.addActor(toShop);
	}
	private void addExitButton(BaseContainer container) {
		Image exitBtn = new Image(DragonRollX.instance.m_assetsMgr.btnCancel);
		// Centres the close button 10 units in from the box's top-right corner, so it overlaps the
		// corner.
		exitBtn.setPosition(container.getWidth() - 10, container.getHeight() - 10, Align.center);
		container.addActor(exitBtn);
		ClickableFactory.setClick(exitBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				removeWindow();
			}
		});
	}

	private void removeWindow() {
		this.remove();
		B.unregister(this);
		// The callback runs after the popup has been removed, so it sees the popup already
		// detached.
		if (this.afterCloseMethod != null) {
			this.afterCloseMethod.after();
		}
	}

	private void containerText(String title, String text, BaseContainer container) {
		Label containerTitle = new Label(title, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
		Label containerText = new Label(text, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		containerText.setAlignment(Align.center);
		// Lays out the title first so its glyph height is known before it is positioned.
		containerTitle.layout();
		containerTitle.setPosition(container.getWidth() / 2, container.getHeight() - containerTitle.getGlyphLayout().height, Align.center);
		// Centres the body text 30 units below the title's bottom edge.
		containerText.setPosition(container.getWidth() / 2, containerTitle.getY() - 30, Align.center);
		container.addActor(containerTitle);
		container.addActor(containerText);
	}
	
	@Subscribe
	public void onPricesChangeEvent(PricesChangeEvent event) {
		updatePrices();
	}
	
	
	private void updatePrices() {
		// Guards against an event arriving before addShopItems has built the list.
		if(this.storeItems != null) {
		for (StoreItem storeItem : this.storeItems) {
			storeItem.updateDynamicPrices();
		}
		}
	}







}
