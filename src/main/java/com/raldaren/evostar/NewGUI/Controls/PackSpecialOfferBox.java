/*
 * Builds a modal pack-offer popup: a dimmed full-screen overlay and a framed card. The card shows
 * the offer title, either a suit preview or a store image, up to three rewarded resources, a
 * struck-through old price and a buy button. The constructor creates and positions every actor and
 * wires three handlers. Cancel records a Dismiss and fades the box out. The do-not-show checkbox
 * flips isDontShowChecked, which cancel reads. Buy records an Accept, then starts a store purchase
 * whose callbacks hide the loader and, on success, report the price and close the box. The whole
 * box starts transparent and fades in over 0.4 seconds.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.Enums.PurchaseStates;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.CraftSuitContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PriceItemContainer;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.perets.AnalyticsManager;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.PackOfferModel;
import com.raldaren.evostar.perets.Models.GameAnalytics.BusinessModel;
import com.raldaren.evostar.perets.PD;
import com.raldaren.evostar.perets.Perets;

import java.util.ArrayList;

public class PackSpecialOfferBox extends BaseContainer
{

	/**
	 * Flipped on each touchDown of the checkbox and read only when cancel is tapped; when set,
	 * cancel also stores the don't-show choice.
	 */
	public boolean isDontShowChecked = false;

	/**
	 * data.id and typeId identify the interaction reported on cancel and on buy; isOpenFromStore
	 * hides the do-not-show controls.
	 */
	public PackSpecialOfferBox(final PackOfferModel data, final String typeId, long expirationDate, final boolean isOpenFromStore)
	{
		// The black overlay texture becomes BaseContainer's base image, which the next lines refer
		// to as blackOverlay.
		super(new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));
		final AssetsManager assets = DragonRollX.instance.m_assetsMgr;

		final Image blackOverlay = base;
		Image frameBackground = new Image(assets.bundleOfferFrameBackground);
		Image frame = new Image(assets.bundleBoxFrame);
		frame.setTouchable(Touchable.disabled);
		Image frameGlow = new Image(assets.bundleOfferFrameGlow);
		Image ribbon = new Image(assets.bundleOfferRibbon);
		// The glow pulses forever, fading out over 0.7 s and back in over 0.7 s, a 1.4 s cycle.
		frameGlow.addAction(Actions.forever(Actions.sequence(Actions.fadeOut(0.7f), Actions.fadeIn(0.7f))));
		final Label title = new Label(data.title, new Label.LabelStyle(assets.sousesYellowFont36, Color.WHITE));

		// The box is sized to the window, while the overlay is sized to messageStage.
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		blackOverlay.setSize(DragonRollX.instance.messageStage.getWidth(), DragonRollX.instance.messageStage.getHeight());
		// A touchable overlay covering the stage receives hits that would otherwise land on actors
		// behind the popup.
		blackOverlay.setTouchable(Touchable.enabled);
		blackOverlay.setColor(C.OPACITY_BLACK);

		setTouchable(Touchable.enabled);
		// clearListeners drops whatever listeners the base constructor registered; the replacement
		// has empty touch callbacks.
		clearListeners();
		addListener(new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{}
		});

		BaseContainer btnCancel = new BaseContainer(new Image(assets.bundleOfferPopUpXBTN));
		// Captured so the anonymous listeners can act on the popup itself rather than on
		// themselves.
		final PackSpecialOfferBox box = this;
		btnCancel.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				// Dismiss is reported at once, while removal comes after a 0.2 s delay plus a 0.3
				// s fade, 0.5 s in total.
				DragonRollX.instance.GetInteractionManager().interactionHandled(data.id, typeId, InteractionState.Dismiss);
				box.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));
				if (isDontShowChecked)
				{
					PD.specialOfferDontShow();
					DragonRollX.instance.GetInteractionManager().setSpecialOfferDontShow();
				}
			}
		});

		TextButton chkDontShow = ButtonManager.createTextButton(assets.bundleBoxDoNotShow, assets.bundleBoxDoNotShowChecked,
				assets.bundleBoxDoNotShowChecked, assets.sousesWhiteFont24, 0, 0, new ActorGestureListener()
				{
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						isDontShowChecked = !isDontShowChecked;
					};
				}, Sounds.guiSound1);
		
		// A suit takes priority over img_id when both are set.
		boolean isContainingSuit = data.suit != null;
		Group imageOrSuitContainer = new Group();
		final float scaleImage = 0.8f;
		if(isContainingSuit){
			CraftSuitContainer suitContainer = new CraftSuitContainer(data.suit);
			suitContainer.setWinner(true);
			suitContainer.setScale(scaleImage);
			imageOrSuitContainer = suitContainer;
		} else if(data.img_id != null){
			TextureRegion texture = AssetsManager.storeImages.get(data.img_id);
			if(texture != null){
				// The holder's width is the craftNewSuitEvoGlow region width times 1.3 and its
				// height is the region height times 0.8; the image is centred in it.
				imageOrSuitContainer.setSize(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow.getRegionWidth()*1.3f, DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow.getRegionHeight()*scaleImage);
				Image itemImage = new Image(texture);
				itemImage.setPosition(imageOrSuitContainer.getWidth()/2, imageOrSuitContainer.getHeight()/2, Align.center);
				imageOrSuitContainer.addActor(itemImage);
			}
		}

		final Label resourcesTitle = new Label(isContainingSuit ? "Guaranteed suit!":"Limited time!", new Label.LabelStyle(assets.sousesYellowFont30, Color.ORANGE));

		// Add order is draw order: the overlay is at the back, the glow sits behind the frame
		// background, and content, ribbon, texts and cancel are on top.
		addActor(blackOverlay);
		addActor(frameGlow);
		addActor(frameBackground);
		addActor(frame);
		addActor(imageOrSuitContainer);
		addActor(ribbon);
		addActor(title);
		addActor(resourcesTitle);
		addActor(btnCancel);

		// setting positions
		frame.setPosition(DragonRollX.instance.messageStage.getWidth() / 2, DragonRollX.instance.messageStage.getHeight() / 2, Align.center);
		frameBackground.setPosition(DragonRollX.instance.messageStage.getWidth() / 2, DragonRollX.instance.messageStage.getHeight() / 2,
				Align.center);
		// The glow is centred on the frame, 3 px lower.
		frameGlow.setPosition(frame.getX(Align.center), frame.getY(Align.center) - 3, Align.center);

		imageOrSuitContainer.setPosition(frame.getX(Align.left) + 45, frame.getY(Align.bottom) + 130, Align.bottomLeft);

		// Cancel's top-right corner sits 10 px beyond the frame's top-right corner.
		btnCancel.setPosition(frame.getX() + frame.getWidth() + 10, frame.getY() + frame.getHeight() + 10, Align.topRight);
		title.setPosition(frame.getX() + frame.getWidth() / 2, 0, Align.center);
		// layout() fills the glyph layout so its height is valid on the next line, which puts the
		// title two text heights below the frame's top.
		title.layout();
		title.setY(frame.getY() + frame.getHeight() - title.getGlyphLayout().height * 2);
		// The ribbon is centred horizontally on the title and vertically on its bottom edge.
		ribbon.setPosition(title.getX(Align.center), title.getY(Align.bottom), Align.center);
		resourcesTitle.setPosition(imageOrSuitContainer.getX(Align.right) - 40, title.getY(Align.bottom) - 20, Align.topLeft);

		ArrayList<Resource> resources = data.getResourcesArray();
		// At most three resources are shown, with each row's icon top at resourcesTitle's y minus
		// (10 + 90·i), so rows sit at -10, -100 and -190.
		for (int i = 0; i < resources.size() && i < 3; i++)
		{
			Resource res = resources.get(i);
			Image icon = new Image(ResourcesHelper.getSquareTextureRegionFromResourceType(res.type));
			Label resourceValueAndName = new Label(HugeNum.toString(res.value) + " " + ResourcesHelper.getNameFromResourceType(res.type), new Label.LabelStyle(assets.sousesWhiteFont24, Color.WHITE));
			icon.setPosition(resourcesTitle.getX(), resourcesTitle.getY() - (90 * i) - 10, Align.topLeft);

			// The name label starts 120 px right of the icon's left edge and is vertically centred
			// on it.
			resourceValueAndName.setPosition(icon.getX(Align.left) + 120, icon.getY(Align.center), Align.left);
			addActor(icon);
			// Resources other than gems also get a count badge.
			if(res.type != ResourcesHelper.ResourceType.GEMS)
			{
				addAmount(icon, res.value);
			}
			addActor(resourceValueAndName);
		}

		// The default price text is tempPrice followed by "$"; the store price may replace it
		// below.
		PriceItemContainer buyBtn = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN), "BUY NOW", HugeNum.toString(data.tempPrice) + "$", Currency.special, PriceItemContainer.FontSize.FONT_24);

		buyBtn.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);

				DragonRollX.instance.AnalyticsManager();
				// The event name embeds the SKU; for example, sku "pack1" gives
				// "PackOffer_pack1_BuyClicked".
				AnalyticsManager.reportEvent("PackOffer_" + data.sku_id + "_BuyClicked", null);

				// Accept is recorded as soon as buy is tapped, before the purchase result is
				// known.
				DragonRollX.instance.GetInteractionManager().interactionHandled(data.id, typeId, InteractionState.Accept);

				DragonRollX.instance.showLoader();

				// Call the purchases manager
				DragonRollX.instance.PurchasesManager().Buy(data.sku_id, new IPurchaseListener()
				{

					// A purchase that doesn't go through only hides the loader; the popup stays
					// open.
					public void NoPurchaseMade(String error)
					{
						DragonRollX.instance.hideLoader();
					}

					public void PurchaseSucceed()
					{
						DragonRollX.instance.GetInteractionManager().removeActivePackOffer();

						// When no static price exists for the SKU, both analytics and
						// TriggerPurchase get 0.0.
						Double price = com.raldaren.evostar.perets.Perets.StaticProductsData.getPrice(data.sku_id);
						if(price != null)
						{
							DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(data.sku_id, "USD", price));
							Perets.TriggerPurchase(PurchaseStates.Success, price);
						}
						else
						{
							DragonRollX.instance.AnalyticsManager().reportPurchase(new BusinessModel(data.sku_id, "USD", 0.0));
							Perets.TriggerPurchase(PurchaseStates.Success, 0.0);
						}

						AssetsManager storeAssets = assets;
						// The congratulations popup appears only when a store image is registered
						// under sku_id, and its text reuses the offer title.
						TextureRegion image = AssetsManager.storeImages.get(data.sku_id);
						
						if(image != null)
						{
							ScreenHelper.addPopup(new CongratsMessage(new Image(image), "You Bought a " + title.getText().toString()));
						}

						// On success the box is removed immediately without a fade, then the
						// loader is hidden.
						box.remove();
						DragonRollX.instance.hideLoader();
					}

				}, true);
			}

		});

		Label highPrice = new Label(HugeNum.toString(data.tempHighPrice) + "$", new Label.LabelStyle(assets.sousesWhiteFont30, Color.GRAY));
		Image priceSlash = new Image(assets.bundleOfferDashPrice);

		buyBtn.setPosition(frame.getX(Align.right) - 80, frame.getY(Align.bottom) + 50, Align.bottomRight);

		// A non-empty store price string replaces the button's price text; a null or empty one
		// keeps the tempPrice text.
		String batteryPriceStr = DragonRollX.instance.PurchasesManager().GetItemPrice(data.sku_id);
		if(batteryPriceStr != null && batteryPriceStr.compareTo("") != 0)
		{
			float priceRatio = data.tempHighPrice / data.tempPrice;
			buyBtn.updatePrice(batteryPriceStr);
		}

		Label doNotShowLabel = new Label("Do not show again", new Label.LabelStyle(assets.sousesWhiteFont24, Color.WHITE));

		// The checkbox's x aligns with the image holder, shifted 20 px left when a suit is shown.
		if(isContainingSuit){
			chkDontShow.setPosition(imageOrSuitContainer.getX() -20, buyBtn.getY() + 10);
		} else {
			chkDontShow.setPosition(imageOrSuitContainer.getX(), buyBtn.getY() + 10);
		}
		
		chkDontShow.setSize(60, 60);
		// The label sits 10 px right of the checkbox; its y is then overwritten to the checkbox's
		// centre minus 20.
		doNotShowLabel.setPosition(chkDontShow.getX() + chkDontShow.getWidth() + 10, chkDontShow.getY() - (chkDontShow.getHeight() / 2));
		doNotShowLabel.setY(chkDontShow.getY(Align.center) - 20);
		// The old price's right edge ends 60 px left of the buy button, and its bottom is 30 px
		// below the button's centre.
		highPrice.setPosition(buyBtn.getX(Align.left) - highPrice.getWidth() - 60, buyBtn.getY(Align.center) - 30, Align.bottomLeft);
		highPrice.layout();
		// The slash is centred on the old price, lowered by a quarter of the text height plus 5
		// px; the layout() call above makes that height valid.
		priceSlash.setPosition(highPrice.getX(Align.center), highPrice.getY(Align.center) - (highPrice.getGlyphLayout().height / 4) - 5, Align.center);

		// The price label and slash ignore hits.
		highPrice.setTouchable(Touchable.disabled);
		priceSlash.setTouchable(Touchable.disabled);
		addActor(chkDontShow);
		addActor(doNotShowLabel);
		addActor(buyBtn);
		addActor(highPrice);
		addActor(priceSlash);

		// setting visible / Invisible / transparent
		setColor(getColor().r, getColor().g, getColor().b, 0f);
		addAction(Actions.fadeIn(0.4f));

		// When opened from the store the do-not-show controls are hidden, and hidden actors get no
		// touches, so cancel there never stores the don't-show choice.
		chkDontShow.setVisible(!isOpenFromStore);
		doNotShowLabel.setVisible(!isOpenFromStore);
	}

	/**
	 * Adds a circular badge showing the integer part of value (2.7 shows "2"), with its
	 * bottom-left at the icon's horizontal centre and bottom edge. The circle is added to this
	 * box, and the number tip is a child of the circle at offset (2, 46).
	 */
	private void addAmount(Image icon, Double value)
	{
		ButtonGame circle = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftNotificationCircle, 0, 0, null, Sounds.guiSound1);
		TipActor numTip = new TipActor("" + value.intValue(), Color.WHITE, DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, 0, 0, Align.center, circle.getWidth());
		numTip.setPosition(2, 46);

		circle.setPosition(icon.getX() + icon.getWidth() / 2, icon.getY());

		addActor(circle);
		circle.addActor(numTip);
	}

}
