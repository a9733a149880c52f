/*
 * Shows one ship component as an upgrade card that switches between two groups: an idle group with
 * a gold Upgrade button, a gems Instant button and current-to-next value rows, and an in-progress
 * group with a time bar and a gems Finish now button. The constructor builds both groups. update()
 * then reads Perets.gameData(), attaches the group that matches the component's upgrading state,
 * and refreshes prices, timer, values and the bar title. The @Subscribe handlers and a successful
 * upgrade request both rerun update(). Each click rechecks the price and the balance before
 * calling LocalPerets or opening a not-enough-currency popup.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.ShipUpgradedEvent;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.ShipComponentNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.ShipUpgradeComponentResult;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.squareup.otto.Subscribe;

public class ComponentContainer extends BaseContainer{
	CurrencyUsageModel.ShipComponents component;
	String name;
	Group idleGroup, inProgressGroup;
	PriceItemContainer finishNow, upgrade, instant;
	Label inProgressTitle, barTitle, cantUpgradeTitle;
	TimeBar timeBar;
	UpgradeInfoContainer upgradeInfoContainer,secondUpgradeInfoContainer;
	/**
	 * Level and current/next values are filled by UpdateCurAndNextValues; the second pair stays
	 * null unless the component is shipLevel.
	 */
	private int curLevel;
	private Double curValue;
	private Double nextValue;
	private Double secondCurValue;
	private Double secondNextValue;
	
	public ComponentContainer(CurrencyUsageModel.ShipComponents component) {
		super(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoStatItemContainer));
		this.component = component;
		this.name = Perets.gameData().ship.getBuildingNameByComponent(component);
		this.idleGroup = new Group();
		this.inProgressGroup = new Group();
		// Both groups take the container's full size, so the fractional positions used below scale
		// with the background image.
		idleGroup.setSize(getWidth(), getHeight());
		inProgressGroup.setSize(getWidth(), getHeight());
		setIcon();
		// Both groups must exist before update(), which writes to their buttons, bar and labels.
		// Neither group is added here; update() attaches the first one.
		createIdleGroup();
		createInProgressGroup();
		update();
		
		B.register(this);
	}	

	private void setIcon() {
		
	}
	/**
	 * Both event handlers just rerun update(), so mode, prices and values follow the latest game
	 * data.
	 */
	@Subscribe
	public void onEvent(ShipUpgradedEvent event){
		update();
	}
	@Subscribe
	public void onEvent(final PricesChangeEvent event){
		update();
	}
	
	/**
	 * A group is swapped in only when it is not already attached, so repeated calls with the same
	 * flag keep the current children. The upgradable check still runs on every call.
	 */
	public void setIdleMode(boolean toIdle){
		if(toIdle && !idleGroup.hasParent()){
			inProgressGroup.remove();
			addActor(idleGroup);
		}
		else if (!toIdle && !inProgressGroup.hasParent()){
			idleGroup.remove();
			addActor(inProgressGroup);
		}
		handleCantUpgradeState();
	}
	
	/**
	 * When the component can't be upgraded, both price buttons are hidden and the red message is
	 * shown instead. This touches only the idle group's children.
	 */
	private void handleCantUpgradeState() {
		boolean isUpgradable = Perets.gameData().ship.isComponentUpgradable(component);
		upgrade.setVisible(isUpgradable);
		instant.setVisible(isUpgradable);
		cantUpgradeTitle.setVisible(!isUpgradable);
	}
	
	private void createInProgressGroup() {
		inProgressTitle = new Label("Upgrading " + name, new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36,Color.WHITE));
		// This level is computed once; updateValues later rewrites barTitle from curLevel + 1.
		int toLevel = Perets.gameData().ship.getComponentLevel(component) + 1;
		barTitle = new Label("Upgrading to level " + toLevel, new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		finishNow = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoInstantBTN), "Finish now", "0",Currency.gems, PriceItemContainer.FontSize.FONT_24);
		
		ClickableFactory.setClick(finishNow, ActionsFactory.EvoActions.basicGUI, Sounds.instantStat,new AfterMethod() {
			
			@Override
			public void after() {
				// The remaining time to the ship's finish, divided by 1000, feeds the gems price.
				// The price is computed at click time, not read from the label.
				Long secondsToWait = (Perets.LoggedInUser.evostar.ship.shipFinishTime - Perets.now()) / 1000;
				double gemsPrice = CalcHelper.getGemsToPay_secForBuilding(secondsToWait);
				if (Perets.LoggedInUser.evostar.isGotEnoughGems(gemsPrice)){
					useGemForShip(gemsPrice);
				}
				else{
					ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), 
									S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice),Currency.gems), true));
				}
			}
		});
		// The custom action returns true at once, so each loop refreshes the displayed price and
		// then waits 0.4 s. It runs only while finishNow is acted on within an attached stage.
		finishNow.addAction(Actions.forever(Actions.sequence( 			
				new Action() {				
					@Override
					public boolean act(float delta) {
						finishNow.updatePrice(HugeNum.toString(CalcHelper.getGemsToPay_shipFinishNow(component)));
						return true;
					}
				},
				Actions.delay(0.4f)
				)));
		float padding = 50;
		Long finTime = Perets.gameData().ship.getComponentFinishTime(component);
		// The bar's start is the component's finish time minus its waiting time, so the bar spans
		// one upgrade duration ending at finTime.
		double startTime = finTime - CalcHelper.getUpgradeShipWaitingTime(component);
		timeBar = new TimeBar((long) startTime,finTime);
		inProgressTitle.setPosition(inProgressGroup.getWidth()*0.05485232f, inProgressGroup.getHeight()*0.7298579f);
		// With a group 900 wide and a button 200 wide, the center lands at 900 - 125 = 775, so the
		// right edge sits 25 px inside the group.
		finishNow.setPosition(inProgressGroup.getWidth() - (finishNow.getWidth() + padding) / 2f, 0, Align.center);
		timeBar.setPosition(inProgressGroup.getWidth()*0.16469762f, inProgressGroup.getHeight()* 0.22748844f);
		barTitle.setPosition(timeBar.getWidth()/2, timeBar.getHeight() + DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight()/2 ,Align.center);
		timeBar.addActor(barTitle);
		inProgressGroup.addActor(inProgressTitle);
		inProgressGroup.addActor(timeBar);
		inProgressGroup.addActor(finishNow);
		
	}
	private void createIdleGroup() {		
		Evostar data = Perets.gameData();
		double priceUpgrade = data.getComponentNextPriceGold(component);
		double priceInstant = data.getComponentNextPriceGems(component);		
		upgrade = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN), "Upgrade", HugeNum.toString(priceUpgrade),Currency.gold,PriceItemContainer.FontSize.FONT_24);
		instant = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoInstantBTN), "Instant", HugeNum.toString(priceInstant), Currency.gems, PriceItemContainer.FontSize.FONT_24);
		
		ClickableFactory.setClick(upgrade, ActionsFactory.EvoActions.basicGUI, Sounds.upgradeStat,new AfterMethod() {
			
			@Override
			public void after() {
				// Analytics gets the component, its current level and false for a gold upgrade;
				// the Instant handler reports true.
				DragonRollX.instance.AnalyticsManager().reportBuyShipClicked(component.toString(), Perets.gameData().ship.getComponentLevel(component), false);
				
				// The gold price is re-read at click time, so a price change since the label was
				// drawn is still checked against the balance.
				double priceUpgrade = Perets.gameData().getComponentNextPriceGold(component);
				if (Perets.LoggedInUser.evostar.isGotEnoughGold(priceUpgrade))
					upgradeShipComponent(false,0);
				else
					new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(priceUpgrade),Currency.gold), AppBoxButtons.FillGold,null);
			}
		});
		// Same flow as Upgrade but paid in gems. The checked price is passed on as priceInstant,
		// and a shortfall opens the buy-gems popup rather than an ApprovalBox.
		ClickableFactory.setClick(instant, ActionsFactory.EvoActions.basicGUI, Sounds.instantStat,new AfterMethod() {
			
			@Override
			public void after() {
				DragonRollX.instance.AnalyticsManager().reportBuyShipClicked(component.toString(), Perets.gameData().ship.getComponentLevel(component), true);
				
				double priceInstant = Perets.gameData().getComponentNextPriceGems(component);
				if (Perets.LoggedInUser.evostar.isGotEnoughGems(priceInstant))
					upgradeShipComponent(true,priceInstant);
				else
					ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), 
							S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(priceInstant),Currency.gems), true));
			}
		});

		float padding = 50;
		upgrade.setPosition(idleGroup.getWidth() - (upgrade.getWidth() + padding) / 2f, 0, Align.center);
		// After the centered placement, upgrade.getX() is the button's left edge. With both
		// buttons 200 wide, upgrade spans 675–875 and instant is centered at 675 - 125 = 550,
		// spanning 450–650 with a 25 px gap.
		instant.setPosition(upgrade.getX() - (upgrade.getWidth() + padding) / 2f, 0, Align.center);
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new ShipComponentNotificationComponent(component));
		upgrade.addActor(icon);
		// Puts the notification badge 10 px in from the Upgrade button's top-right corner, so it
		// moves with the button.
		icon.setPosition(upgrade.getWidth()-10, upgrade.getHeight()-10, Align.center);
		// Always added to the idle group; handleCantUpgradeState toggles it against the two
		// buttons.
		cantUpgradeTitle = new Label("Upgrade your Bank to upgrade the miner further", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.RED));
		cantUpgradeTitle.setPosition(idleGroup.getWidth()/2, 50, Align.center);
		upgradeAttributesCreator();
		idleGroup.addActor(upgrade);
		idleGroup.addActor(instant);
		idleGroup.addActor(cantUpgradeTitle);
	}

	private void upgradeAttributesCreator() {
		
		String name = "";
		String secondName = "";
		Image icon = new Image();
		Image secondIcon = new Image();
		// For any component other than the three handled cases, both names stay empty and both
		// icons are empty images.
		switch (component) {
		case shipLevel:
			name = "gold capacity";
			secondName = "energy capacity";
			icon = new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoGoldIcon);
			secondIcon = new Image(DragonRollX.instance.m_assetsMgr.energy);
			break;
		case energyMinerLevel:
			name = "energy per hour";
			icon = new Image(DragonRollX.instance.m_assetsMgr.energy);
			break;
		case goldMinerLevel:
			name = "gold per hour";
			icon = new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoGoldIcon);
			break;	
		}
		
		upgradeInfoContainer = new UpgradeInfoContainer("", "", DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, DragonRollX.instance.m_assetsMgr.sousesGreenFont30);
		secondUpgradeInfoContainer = new UpgradeInfoContainer("", "", DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, DragonRollX.instance.m_assetsMgr.sousesGreenFont30);
		Label firstLabel = new Label(name,new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
		Group firstUpdateContainer = getUpgradeAttribute(firstLabel, icon,upgradeInfoContainer);
		
		Label secondLabel = new Label(secondName,new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
		// The second row is always built, but it is attached only for shipLevel below.
		Group secondUpdateContainer = getUpgradeAttribute(secondLabel, secondIcon,secondUpgradeInfoContainer);
		

		 idleGroup.addActor(firstUpdateContainer);
		 firstUpdateContainer.setPosition(idleGroup.getWidth()*0.018284107f, idleGroup.getHeight()*0.66824657f);
		 secondUpdateContainer.setPosition(idleGroup.getWidth()*0.018284107f,idleGroup.getHeight()*0.37914693f);
		 if(component == CurrencyUsageModel.ShipComponents.shipLevel){
			 idleGroup.addActor(secondUpdateContainer);
		 }

	}

	/**
	 * Builds one row inside a 300 × 100 group: label at x 0, icon at x 260 and value container at
	 * x 310.
	 */
	private Group getUpgradeAttribute(Label label, Image image,UpgradeInfoContainer container) {
		final Group firstUpdateContainer = new Group();
		firstUpdateContainer.setSize(300, 100);
		firstUpdateContainer.addActor(label);
		image.setX(260);
		firstUpdateContainer.addActor(image);
		container.setX(310);
		firstUpdateContainer.addActor(container);
		return firstUpdateContainer;
	}

	private void upgradeShipComponent(boolean isInstant, double priceInstant) {
		// A non-instant upgrade is refused locally while the ship is already upgrading
		if(isInstant || Perets.LoggedInUser.evostar.ship.shipInProgress == false)
		{
			// Captured because this inside the anonymous listener refers to the listener, not the
			// container.
			final ComponentContainer container = this;
			// For a gold upgrade, priceInstant arrives as 0 from the Upgrade click.
			LocalPerets.upgradeShipComponent(component, isInstant, priceInstant, new LoadingActionListener<ShipUpgradeComponentResult>(new IPeretsActionCompleteListener<ShipUpgradeComponentResult>() {

				@Override
				public void onComplete(ShipUpgradeComponentResult result) {				
					// Success refreshes the card, which switches it to the in-progress group if
					// the game data now marks the component as upgrading.
					container.update();
				}

				@Override
				public void onFail(PeretsError error) {					
					// Status 0 shows nothing. 418 and 419 use the gold and gems messages, 439 uses
					// the waiting message, and unknown codes show their number.
					switch (error.getStatusCode()) {
					case 0:
						break;
					case 400:
						new ApprovalBox(S.get("errorTitle"),S.get("badRequest"), null);
						break;
					case 418:
						new ApprovalBox(S.get("errorTitle"),S.get("shipGold"), null);
						break;
					case 419:
						new ApprovalBox(S.get("errorTitle"),S.get("shipGems"), null);
						break;					
					case 439 :
						new ApprovalBox(S.get("shipWaitingTitle"),S.get("shipWaiting"), null);
						break;
					default:
						new ApprovalBox(S.get("errorTitle"),"Error",error.getStatusCode(), null);
						break;					
					}
				}
			}, false));

		}
		else
		{
			// Same waiting message as status 439, shown without a server call.
			new ApprovalBox(S.get("shipWaitingTitle"),S.get("shipWaiting"), null);
		}
	}
	
	
	private void useGemForShip(double gemsPrice){
		// Success needs no local step here; only failures show a box.
		LocalPerets.useGem(new CurrencyUsageModel(component), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {			
			@Override
			public void onComplete(UseCurrencyResult result) {
			}
			@Override
			public void onFail(PeretsError error) {								
				// 0 and 423 close silently, and 402 and 411 share the not-enough-gems message.
				switch (error.getStatusCode()) {
				case 0:
				case 423:
					break;
				case 400:
					new ApprovalBox(S.get("errorTitle"),S.get("badRequest"), null);
					break;
				case 402:
				case 411:
					new ApprovalBox(S.get("errorTitle"),S.get("notEnoughGems"), null);
					break;			
				case 421:
					new ApprovalBox(S.get("errorTitle"),S.get("pricesMismatch"), null);
					break;		
				case 439 :
					new ApprovalBox(S.get("errorTitle"),S.get("noWaitingPeriod"), null);
					break;
				default:
					new ApprovalBox(S.get("errorTitle"),"Error",error.getStatusCode(), null);
					break;				
				}	
			}
		}, false));
	}
	
	/**
	 * The mode is set before the values are refreshed, and both run on every call.
	 */
	private void update() {
		boolean isCurrentlyUpgrading = Perets.gameData().ship.isComponentUpgrading(component);
		setIdleMode(!isCurrentlyUpgrading);	
		updateValues();
	}
	private void updateValues(){
		UpdateCurAndNextValues();
		//update prices
		Evostar data = Perets.gameData();
		double priceUpgrade = data.getComponentNextPriceGold(component);
		double priceInstant = data.getComponentNextPriceGems(component);		
		upgrade.updatePrice(HugeNum.toString(priceUpgrade));
		instant.updatePrice(HugeNum.toString(priceInstant));
		//update timer
		Long finTime = Perets.LoggedInUser.evostar.ship.shipFinishTime;
		double upgradeTimeMinutes = CalcHelper.getUpgradeShipWaitingTime(component);
		// The start is the finish minus the component's waiting time, converted to long after the
		// subtraction.
		Long startTime = (long) (finTime - upgradeTimeMinutes);
		timeBar.UpdateValues(startTime, finTime);
		//update infoCOntainer
		upgradeInfoContainer.updateInfo(HugeNum.toString(curValue), HugeNum.toString(nextValue));
		// For components other than shipLevel, the second values are null here.
		secondUpgradeInfoContainer.updateInfo(HugeNum.toString(secondCurValue), HugeNum.toString(secondNextValue));
		//update bar title
		barTitle.setText("Upgrading to level "+ (curLevel + 1));
		
	}
	private void UpdateCurAndNextValues() {
		Evostar data = Perets.gameData();
		curLevel = data.ship.getComponentLevel(component);
		// Reset on every call so values from an earlier state never linger; the second pair stays
		// null except for shipLevel.
		curValue = null;
		nextValue = null;
		secondCurValue = null;
		secondNextValue = null;
		switch (component) {				
			case shipLevel:
				// Each case overwrites curLevel with the matching ship field. For any other
				// component the getComponentLevel value stands and all values stay null.
				curLevel = data.ship.shipLevel;
				curValue = CalcHelper.getGoldCapacity(curLevel);
				nextValue = CalcHelper.getGoldCapacity(curLevel+1);	
				secondCurValue = CalcHelper.getEnergyCapacity(curLevel);
				secondNextValue = CalcHelper.getEnergyCapacity(curLevel+1);
				break;
			case energyMinerLevel:
				curLevel = data.ship.energyMinerLevel;
				double nrgPerMs = CalcHelper.getEnergyPerMs(Perets.LoggedInUser.evostar.ship.energyMinerLevel);
				double nrgPerMsNext = CalcHelper.getEnergyPerMs(Perets.LoggedInUser.evostar.ship.energyMinerLevel + 1);
				// The per-millisecond rate times 1000·60·60 gives a per-hour figure: 0.0005 per ms
				// becomes 1,800 per hour.
				curValue = nrgPerMs * 1000 * 60 * 60;
				nextValue = nrgPerMsNext * 1000 * 60 * 60;	
				secondCurValue = null;
				secondNextValue = null;
				break;
			case goldMinerLevel:
				curLevel = data.ship.goldMinerLevel;
				// Gold uses the same per-hour conversion as energy, at goldMinerLevel and
				// goldMinerLevel + 1.
				double goldPerMs = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.goldMinerLevel);
				double goldPerMsNext = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.goldMinerLevel + 1);
				curValue = goldPerMs * 1000 * 60 * 60;
				nextValue = goldPerMsNext * 1000 * 60 * 60;	
				secondCurValue = null;
				secondNextValue = null;
				break;
			}
		
		
	}
}
