/*
 * Builds a modal dialog on the game's message stage: a translucent black overlay, a titled panel
 * with a wrapped message, a cancel button at the panel's top-right corner and an approve button at
 * its bottom. Every constructor chains to one of two full constructors: one driven by an
 * AppBoxButtons kind (plain, store or resource-fill boxes), the other by a price and a currency.
 * Each full constructor creates the actors, wires the click handlers, then calls setPositions and
 * addToStage, in that order, so the box shows as soon as it is constructed. Button handlers replay
 * the caller's ActorGestureListener by calling touchDown, touchUp and tap in turn with a null
 * event. closeWindow detaches the whole group.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuyGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel.FillResource;
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

import java.util.Vector;

public class ApprovalBox extends Group {

	public static final float BOTTOM_BUTTONS_PADDING = 0f;
	public static final float TITLE_BACK_PADDING = 3f;
	/**
	 * The title label's centre is placed this far below the panel's top edge.
	 */
	public static final float TITLE_PADDING = 40f;
	public static final float CANCEL_PADDING = -30f;
	public static final float INFO_TEXT_PADDING = 40;
	public static final float WIDTH_PADDING = 60;
	private String text;
	protected String title;
	private Label lblMessage;
	private Table tableLblContainer = new Table();
	public boolean isTimeoutError = false;
	private AppBoxButtons buttonsType = AppBoxButtons.Ok;
	public static final String TAG = "ApprovalBox";
	
	// Colors
	public static final Color clrStore = Color.ORANGE;
	public static final Color clrFatalError = Color.RED;
	public static final Color clrError = Color.YELLOW;
	public static final Color clrApprove = Color.GREEN;
	public static final Color clrPurchase = Color.PURPLE;
	
	/**
	 * Message text after any status-code suffix; set only by the AppBoxButtons constructor, so it
	 * stays null for price boxes.
	 */
	private String messageText;
	
	public String getMessageText() {
		return messageText;
	}
	
	/**
	 * Reads isWon and clears StateManager.finishedLevel before calling exitGame, so a repeated
	 * call finds nothing and does not submit twice. The pending level is cleared even when the
	 * current screen is not a FightingScreen, in which case nothing is submitted.
	 */
	private void retryReportFinishedLevel(){
		// submit last finished level score
			if(StateManager.finishedLevel != null){
				boolean isWon = StateManager.finishedLevel.isWon;
				StateManager.finishedLevel = null;
				if(DragonRollX.instance.getScreen() instanceof FightingScreen) ((FightingScreen)DragonRollX.instance.getScreen()).exitGame(isWon,true);
			}
	}
	
	/**
	 * The short constructors only fill in defaults for the full constructor: no status code, the
	 * Ok button kind and null listeners where a listener is not given.
	 */
	public ApprovalBox(String title , String text) {
		this(title, text, null, AppBoxButtons.Ok, null, null);
	}
	
	public ApprovalBox(String title , String text, ActorGestureListener action) {
		this(title, text, null, AppBoxButtons.Ok, action, null);
	}
	
	public ApprovalBox(String title , String text, ActorGestureListener action, ActorGestureListener cancelAction) {
		this(title, text, null, AppBoxButtons.Ok, action, cancelAction);
	}
	
	public ApprovalBox(String title , String text, AppBoxButtons buttonsType, ActorGestureListener action, ActorGestureListener cancelAction) {
		this(title, text, null, buttonsType, action, cancelAction);
	}
	
	public ApprovalBox(String title , String text, AppBoxButtons buttonsType, ActorGestureListener action) {
		this(title, text, null, buttonsType, action,null);
	}

	/**
	 * Status-code variants: the code is appended to the message text by the full constructor.
	 */
	public ApprovalBox(String errorTitle, String errorMsg, Integer statusCode,AppBoxButtons buttonType, ActorGestureListener actorGestureListener) {
		this(errorTitle, errorMsg, statusCode, buttonType , actorGestureListener,null);
	}
	
	public ApprovalBox(String errorTitle, String errorMsg, Integer statusCode, ActorGestureListener actorGestureListener) {
		this(errorTitle, errorMsg, statusCode, AppBoxButtons.Ok, actorGestureListener,null);
	}
		
	// A window without "Close" button.
	public ApprovalBox(AnonymousListener gotServerConnection) {
		// A network-error box. OKWithoutX hides the cancel button, so approving is the only way
		// out, and approving restarts the game from the touchDown override.
		this(S.get("globalNetworkErrorTitle"),S.get("netError0"),AppBoxButtons.OKWithoutX,
			new ActorGestureListener(){
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);
					// restart the game
					DragonRollX.instance.restartGame();
				}
      });
	}
	
	// For error messages
	public ApprovalBox(String title , String text, Integer statusCode, AppBoxButtons buttonsType, ActorGestureListener action, ActorGestureListener cancelAction) {
		// The instance field initializers, including assets, run before this body, so assets is
		// usable here.
		this.title = title;
		this.buttonsType = buttonsType;
		Vector<AfterMethod> afterMethodVector = new Vector<AfterMethod>();
		// lbl receives the approve caption built in the switch below. Before that, when both
		// statusCode and text are non-null, the code is appended: "Timeout" with 408 becomes
		// "Timeout. :408:".
		TipActor lbl = null;
		
		// build the message text
		if(statusCode!=null && text!=null) text += ". :"+statusCode+":"; // add error code
		
		//set container
		container = ButtonManager.createTextButton(assets.approvalContainer, assets.approvalContainer, assets.approvalContainer, assets.sousesYellowFont30,0, 0,null,null);
		// The container is a TextButton used as the panel background; its own label is
		// top-aligned, and the title is added as a child label.
		container.getLabel().setAlignment(Align.top);
		
		// set tittle
		lblTitle = new Label(title, new LabelStyle(assets.sousesYellowFont30,Color.WHITE));
		lblTitle.setPosition((container.getWidth() / 2), container.getHeight() - TITLE_PADDING, Align.center);
		container.addActor(lblTitle);
		
		// set size
		this.setSize(container.getWidth(), container.getHeight());
		
		// set background
		backgroundBlackOverlay = ButtonManager.createButton(assets.blackOverlay, 0, 0,null, null);
		// The overlay is tinted and sized to the whole message stage so that it dims everything
		// behind the panel.
		backgroundBlackOverlay.setColor(C.OPACITY_BLACK);
		backgroundBlackOverlay.setSize(DragonRollX.instance.messageStage.getWidth(), DragonRollX.instance.messageStage.getHeight());
		
		// set message
		messageText = text;
		// The message wraps at the panel width minus 60 (30 per side) and sits in a Table, so its
		// height follows the wrapped text.
		lblMessage = new Label(text, new LabelStyle(assets.sousesWhiteFont24, Color.WHITE));
		lblMessage.setWrap(true); 
		lblMessage.setAlignment(Align.top);
		tableLblContainer.setSize(container.getWidth()-60, lblMessage.getHeight());
		tableLblContainer.add(lblMessage).width(container.getWidth()-60);
		// Disabling touch on the table means taps on the message text fall through to the actors
		// beneath it instead of being caught by the label.
		tableLblContainer.setTouchable(Touchable.disabled);
		// The table's top edge is placed at the panel height minus 130, which leaves room for the
		// title, horizontally at the panel's centre x.
		tableLblContainer.setPosition(container.getX(Align.center), (container.getHeight()-130), Align.top);
		
		// set cancel button
		btnCancel = ButtonManager.createTextButton(assets.btnCancel, assets.btnCancel, assets.btnCancel, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
		
		// change the visibility of the approve button & add approve text
		switch(buttonsType){
			// The three fill kinds share one layout: a gem price on the approve button and a
			// deferred purchase step in afterMethodVector.
			case FillEnergy:
			case FillGold:
			case FillStamina:
				
				String btnText = "FILL ";
				// 10000 is only a starting value; each fill case below overwrites it with the
				// price CalcHelper gives for the missing amount.
				double priceToPay = 10000;
				double max,cur;
				// Prepare the "use gem" action
				CurrencyUsageModel modelToUse = null;
				switch(buttonsType)
				{
					case FillEnergy:
						btnText += "ENERGY";
						// The price depends on what is missing: for example, a capacity of 100
						// with 40 unused asks CalcHelper for the price of 60 out of 100.
						max = Perets.LoggedInUser.evostar.ship.getEnergyCapacity();
						cur = Perets.LoggedInUser.evostar.resources.unusedEnergy;
						priceToPay =  CalcHelper.getGemsToPay_energy(max-cur, max);
						modelToUse = new CurrencyUsageModel(FillResource.energy);
						// The trigger fires when the box is built, before the player chooses
						// anything.
						Perets.Trigger(Triggers.RequestedResource_NoEnergy);
						break;
						
					case FillGold:
						btnText += "GOLD";
						max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
						cur = Perets.LoggedInUser.evostar.resources.unusedGold;
						priceToPay = CalcHelper.getGemsToPay_gold(max-cur,  max);
						modelToUse = new CurrencyUsageModel(FillResource.gold);
						Perets.Trigger(Triggers.RequestedResource_NoGold);
						break;
						
					case FillStamina:
						btnText += "STAMINA";
						max = AppConsts.getConstsData().STAMINA_MAX;
						cur = Perets.LoggedInUser.evostar.getTotalStamina();
						priceToPay = CalcHelper.getGemsToPay_stamina(max-cur,  max);
						modelToUse = new CurrencyUsageModel(FillResource.stamina);	
						Perets.Trigger(Triggers.RequestedResource_NoStamina);						
						break;
						
					default:
						break;
				}
				
				// Store the priceToPay
				final double useGemPrice = priceToPay;
				// Final copies are needed because the anonymous AfterMethod and listener classes
				// below capture them.
				final CurrencyUsageModel usageModel = modelToUse;
				
				//set approve button
				btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
				// This AfterMethod runs only after the approve click has closed this box, so any
				// follow-up popup replaces it rather than stacking on it.
				afterMethodVector.add(new AfterMethod() {
					@Override
					public void after() {
						// check if we have enough gems. If so, use them;
						// otherwise offer to buy more gems.
						if (Perets.gameData().isGotEnoughGems(useGemPrice))
						{
							// The gem spend goes through LocalPerets wrapped in a
							// LoadingActionListener; the result then picks a success or failure
							// box.
							LocalPerets.useGem(usageModel,useGemPrice,new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() 
							{
								@Override
								public void onComplete(UseCurrencyResult result)
								{
									// The success box names the refilled resource; a resource
									// outside the three cases leaves the text empty.
									closeWindow();
									
									String boughtFillStorage = "";
									switch(usageModel.resource){
									case energy:
										boughtFillStorage = S.get("gotResource_energy");
										break;
									case gold:
										boughtFillStorage = S.get("gotResource_gold");
										break;
									case stamina:
										boughtFillStorage = S.get("gotResource_stamina");
										break;
									}
									new ApprovalBox(S.get("gotResourceTitle"), boughtFillStorage, null);
								}

								@Override
								public void onFail(PeretsError error)
								{
									// Any failure from the gem spend ends in a generic error box
									// with no follow-up action.
									closeWindow();
									new ApprovalBox(S.get("errorTitle"), S.get("useGemErrorMsg"), AppBoxButtons.Ok, null);
								}
							}));
						}
						else
						{
							// Without enough gems the player is sent to the gem shop popup, which
							// shows how many gems are missing for this price.
							closeWindow();
							String missingforWhat = "to fill your ";
							switch(buttonsType){
							case FillEnergy:
								missingforWhat += Currency.energy.toString();
								break;
							case FillGold:
								missingforWhat += Currency.gold.toString();
								break;
							case FillStamina:
								missingforWhat += Currency.stamina.toString();
								break;
							}
							ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(useGemPrice),Currency.gems), true));
						}
					}	
				});
				// The price row is a gem icon at 70% scale, scaled about its centre, chained with
				// the formatted price label.
				Image image = new Image(DragonRollX.instance.m_assetsMgr.gems);
				image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
				image.setScale(0.7f);
				ChainContainer chainContainer =  new ChainContainer(15, image ,
					new LabelWrapper
					(
						new Label(HugeNum.toString(priceToPay), new LabelStyle(
								DragonRollX.instance.m_assetsMgr.sousesWhiteFont20,
								Color.WHITE)),
								20, 20,true
					));
				
				// The price row sits near the bottom of the approve button, 35 units up, and the
				// "FILL ..." caption is laid over the whole button.
				chainContainer.setPosition(btnApprove.getWidth() / 2, 35, Align.center);
				btnApprove.addActor(chainContainer);
				lbl = new TipActor(btnText, Color.WHITE,assets.sousesWhiteFont20, Align.center,true, btnApprove.getWidth(), btnApprove.getHeight(),10,10,10,10);
				btnApprove.addActor(lbl);
				break;
				
			case Yes:
			case Exit:
			case Ok:
			case OKWithoutX:
					// Plain boxes take the approve caption from the string table keyed by the enum
					// name, for example the key "Ok".
					btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
					lbl = new TipActor(S.get(buttonsType.toString()), Color.WHITE,assets.sousesWhiteFont24, Align.center,true, btnApprove.getWidth(), btnApprove.getHeight(),25,10,10,10);
					btnApprove.addActor(lbl);				
					// The hidden cancel button is still added to the group; being invisible, it is
					// neither drawn nor hit.
					if(buttonsType.equals(AppBoxButtons.OKWithoutX)) btnCancel.setVisible(false);
					break;
				
			case Store:
					btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
					// Store boxes switch to the shop screen after the box has closed, then run the
					// caller's action if one was given.
					afterMethodVector.add(new AfterMethod() {
						@Override
						public void after() {
							ScreenHelper.setScreen(Screens.Shop);
						}	
					});
					TipActor lblStore = new TipActor(S.get("gotoStore"), Color.WHITE,assets.sousesWhiteFont24, Align.center,true, btnApprove.getWidth(), btnApprove.getHeight(),25,10,10,10);
					Image icon = new Image(assets.storeIcon);
					icon.setSize(42, 42);
					icon.setPosition(btnApprove.getX() + 15, 0);
					// The second setPosition re-centres without moving horizontally: the left edge
					// stays at btnApprove.getX()+15, and the icon is centred vertically on
					// btnApprove's centre as it stands before setPositions runs.
					icon.setPosition(icon.getX(Align.center), btnApprove.getY(Align.center), Align.center); 
					btnApprove.addActor(icon);
					btnApprove.addActor(lblStore);
					Perets.Trigger(Triggers.RequestedResource_NoCrystals);	
					break;
			default:
				break;
		}
		
		// set cancel button click listeners
		if(cancelAction!=null) ClickableFactory.setClick(btnCancel,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			// Cancel closes first and then replays the caller's listener with a null event and
			// zero coordinates, so that listener must not read the event.
			@Override
			public void after() {
				closeWindow();
				cancelAction.touchDown(null, 0, 0, 0, 0);
				cancelAction.touchUp(null, 0, 0, 0, 0);
				cancelAction.tap(null, 0, 0, 0, 0);
			}});
		
		// on cancel - no action assigned, regular action - close this window.
		else ClickableFactory.setClick(btnCancel,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
			}});	
		
		// set approval button click listeners  
		if(action!=null) ClickableFactory.setClick(btnApprove,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
				// Order matters: the box is removed, then the kind-specific steps run (fill
				// purchase, shop), then the caller's action.
				for(AfterMethod afterMethod : afterMethodVector) afterMethod.after(); // proccess on way action methods
				action.touchDown(null, 0, 0, 0, 0);
				action.touchUp(null, 0, 0, 0, 0);
				action.tap(null, 0, 0, 0, 0);
			}}
		);
		
		
		// on approve action , no action assigned - close this window.
		else ClickableFactory.setClick(btnApprove,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
				for(AfterMethod afterMethod : afterMethodVector) afterMethod.after(); // proccess on way action methods
			}}
		);
	
		 // set button positions.
		setPositions(DragonRollX.instance.messageStage);
		
		// add all to stage.
		addToStage(DragonRollX.instance.messageStage);
	}	
	
	public ApprovalBox(String title , String text,double price,Currency currency, ActorGestureListener action) {
		// Price-box shorthand with no cancel listener.
		this(title, text, price, currency, action,null);
	}
	
	/**
	 * Price box: the message gets an extra line with the cost, and the approve button shows the
	 * currency icon and the amount. Unlike the constructor above, these handlers run the caller's
	 * listener before closing the box.
	 */
	public ApprovalBox(String title , String text,double price,Currency currency, ActorGestureListener action, ActorGestureListener cancelAction) {
		// The message stage is read once and passed to both setPositions and addToStage.
		Stage stage = DragonRollX.instance.messageStage;
		
		// Set general vars
		this.title = title;
		// The cost line joins the localized "itWillCost" text, the formatted price and the
		// localized currency name, separated by spaces.
		String sPriceTxt = S.get("itWillCost") + " " + 
				HugeNum.toString(price) + " " + S.get(currency.toString());
		
		// text must not be null, since equals is called on it. An empty text leaves only the cost
		// line; otherwise the cost goes on a new line under the text.
		String s = text.equals("") ? sPriceTxt : text + "\n" + sPriceTxt;
				
		//set container
		container = ButtonManager.createTextButton(assets.approvalContainer, assets.approvalContainer, assets.approvalContainer, assets.sousesYellowFont30,0, 0,null,null);
		container.getLabel().setAlignment(Align.top);
		
		// set tittle
		lblTitle = new Label(title, new LabelStyle(assets.sousesYellowFont30,Color.WHITE));
		lblTitle.setPosition((container.getWidth() / 2), container.getHeight() - TITLE_PADDING, Align.center);
		container.addActor(lblTitle);
		
		// set size
		this.setSize(container.getWidth(), container.getHeight());
		
		// set background
		backgroundBlackOverlay = ButtonManager.createButton(assets.blackOverlay, 0, 0,null, null);
		backgroundBlackOverlay.setColor(C.OPACITY_BLACK);
		backgroundBlackOverlay.setSize(DragonRollX.instance.messageStage.getWidth(), DragonRollX.instance.messageStage.getHeight());
		
		// set message
		lblMessage = new Label(s, new LabelStyle(assets.sousesWhiteFont24, Color.WHITE));
		lblMessage.setWrap(true); 
		lblMessage.setAlignment(Align.top);
		tableLblContainer.setSize(container.getWidth()-60, lblMessage.getHeight());
		tableLblContainer.add(lblMessage).width(container.getWidth()-60);
		tableLblContainer.setTouchable(Touchable.disabled);
		tableLblContainer.setPosition(container.getX(Align.center), (container.getHeight()-130), Align.top);
		
		// set cancel button
		btnCancel = ButtonManager.createTextButton(assets.btnCancel, assets.btnCancel, assets.btnCancel, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
		
		if(cancelAction!=null) ClickableFactory.setClick(btnCancel,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				cancelAction.touchDown(null, 0, 0, 0, 0);
				cancelAction.touchUp(null, 0, 0, 0, 0);
				cancelAction.tap(null, 0, 0, 0, 0);
				closeWindow();
			}});
		
		// on cancel - no action assigned, regular action - close this window.
		else ClickableFactory.setClick(btnCancel,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
			}});
		
		
		//set approve button
		btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont24,0, 0, null,Sounds.guiSound1);
		// Naming the button lets other code look it up by name, for example through
		// Group.findActor.
		btnApprove.setName("ApproveBtn");
		
		if(action!=null) ClickableFactory.setClick(btnApprove,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				action.touchDown(null, 0, 0, 0, 0);
				action.touchUp(null, 0, 0, 0, 0);
				action.tap(null, 0, 0, 0, 0);
				closeWindow();
			}});
		
		
		// on approve action , no action assigned - close this window.
		else ClickableFactory.setClick(btnApprove,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
			}});

		// The icon defaults to the small gem image; each currency case replaces it, and any
		// currency not listed keeps the gem icon.
		Image icon =  new Image(assets.gemsSmall);
		// which currency
		switch(currency){
		case energy:
			icon =  new Image(assets.energy);
			break;
		case gold:
			icon =  new Image(assets.coinSmall);
			break;
		case stamina:
			icon =  new Image(assets.staminaIconSmall);
			break;
		case gems:
			icon =  new Image(assets.gemsSmall);
			break;
		case scroll1:
			icon =  new Image(assets.suitScroll1);
			break;
		case scroll2:
			icon =  new Image(assets.suitScroll2);
			break;
		case scroll3:
			icon =  new Image(assets.suitScroll3);
			break;
		case scroll4:
			icon =  new Image(assets.suitScroll4);
			break;
		case scroll5:
			icon =  new Image(assets.suitScroll5);
			break;
		}

		// The approve caption is only the formatted price, laid over the full button with its
		// icon.
		TipActor approveLbl= new TipActor(HugeNum.toString(price), Color.WHITE,assets.sousesWhiteFont24, Align.center, true, btnApprove.getWidth(), btnApprove.getHeight(),25,10,10,10);
		// Same two-step placement as the store icon: the left edge stays 15 units in from
		// btnApprove's x, and the icon is centred on its vertical middle.
		icon.setPosition(btnApprove.getX() + 15, 0);
		icon.setPosition(icon.getX(Align.center), btnApprove.getY(Align.center), Align.center);
		btnApprove.addActor(icon);
		btnApprove.addActor(approveLbl);
		// set button positions.
		setPositions(stage);
		
		// add all to stage.
		addToStage(stage);
	}	
	
	
	/**
	 * The widgets below are assigned by whichever full constructor runs; they are declared after
	 * the constructors but still initialized first.
	 */
	private ButtonGame backgroundBlackOverlay;
	private TextButton btnCancel;
	private TextButton btnApprove;
	protected TextButton container;
	protected Label lblTitle;
	/**
	 * Shared asset holder read when the box is created; every texture and font above comes from
	 * it.
	 */
	private AssetsManager assets = DragonRollX.instance.m_assetsMgr;

	
	/**
	 * The draw order follows the addActor order: the overlay, then the panel holding the message
	 * table, then cancel, then approve, so both buttons sit above the panel.
	 */
	private void addToStage(Stage stage) {
		// add all to stage.
		addActor(backgroundBlackOverlay);
		container.addActor(tableLblContainer);
		addActor(container);
		
		toFront();
		
		backgroundBlackOverlay.toFront();
		container.toFront();
		btnApprove.toFront();
		
		if(btnCancel != null)
		{
			addActor(btnCancel);
			btnCancel.toFront();
		}
		
		addActor(btnApprove);
		// Adding the group to the stage is the last step and is what makes the box visible.
		stage.addActor(this);
	}
	
	/**
	 * Positions are computed against the panel's size and must run after every widget exists;
	 * addToStage then attaches them.
	 */
	private void setPositions(Stage s) {
		// set button positions.
		
		if(btnCancel != null) 
			btnCancel.setPosition(container.getX() + container.getWidth() + 10, container.getY() + container.getHeight() + 10, Align.topRight);
		
		// The approve button's centre y equals its own height plus the zero padding, so its bottom
		// edge sits half its height above the group's bottom.
		btnApprove.setPosition(container.getX(Align.center),btnApprove.getHeight() + BOTTOM_BUTTONS_PADDING, Align.center);
		// Centring the stage-sized overlay on the panel, with the group itself centred on the
		// stage below, makes the overlay cover the whole stage.
		backgroundBlackOverlay.setPosition(container.getX(Align.center), container.getY(Align.center), Align.center);
		
		if(s!=null) this.setPosition(s.getWidth()/2 , s.getHeight()/2 , Align.center);
	}
	
	/**
	 * Removing the group takes the overlay and both buttons with it; the actors are not reused
	 * afterwards.
	 */
	private void closeWindow() {
		this.remove();
	}
	
	
	
	
}
