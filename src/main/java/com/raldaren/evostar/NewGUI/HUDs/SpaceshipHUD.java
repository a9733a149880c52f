/*
 * Builds the spaceship HUD as a scene2d stage: a bobbing spacecraft on a platform, three collector
 * buttons (energy, gold, gems) with amount labels, and a scrolling list of three ship upgrade
 * items that fade in one after another. setView must run first, and its steps run in a fixed
 * order: items and buttons are created, then laid out on the stage, then notification icons are
 * attached to them. Otto bus events refresh the item prices, the collected amounts and the enabled
 * state of the collectors, and render also polls the collected amounts every 50 ms. A collector
 * press asks LocalPerets to collect, and a successful result plays a fly-to-bar animation on the
 * rendering thread.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.CollectionAnimation;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.AttributeListItem;
import com.raldaren.evostar.NewGUI.Screens.MainScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.Events.BlockCollectorButtonEvent;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.EnergyCollectorNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.GemsCollectorNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.GoldCollectorNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.ShipComponentNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.CollectResourceResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.squareup.otto.Subscribe;

public class SpaceshipHUD extends AbstractHUD {
	
	/**
	 * Time in nanoseconds of the last label refresh done by render; render resets it each time the
	 * 50 ms interval has passed.
	 */
	private long startTime;
	
	private ButtonGame btnEnergy;
	
	private ButtonGame btnGems;
	
	private ButtonGame btnGold;
	
	private CollectionAnimation energyAnim;
	
	private CollectionAnimation gemsAnim;
	
	private CollectionAnimation goldAnim;
	
	/**
	 * Fade-in length in seconds for each upgrade list item.
	 */
	final private float duration = 0.2f;
	/**
	 * Null until setView runs. updatePrices checks for null, but updateTimeBars and
	 * createNotificationsViews loop over it directly, so they rely on setView having run first.
	 */
	private AttributeListItem[] items;
	
	/**
	 * The amount and "full" labels are created in CreateScrollData and stay null until then, which
	 * updateCollectedResources checks for. Gems has no "full" label.
	 */
	private TipActor lblCurEnergy;
	private TipActor lblCurGems;
	private TipActor lblCurGold;
	private TipActor lblEnergyFull;
	private TipActor lblGoldFull;
	private ScrollPane scroll;
	private String TAG = this.getClass().getSimpleName();
	
	public SpaceshipHUD(AssetsManager assets, Stage elementsStage, DragonRollX game, AbstractScreen screenReference, ButtonGame backgroundImg) {
		super(assets, elementsStage, game, screenReference,backgroundImg);
		startTime = System.nanoTime();
		
	}

	
	/**
	 * A blocking event disables touch on that collector and turns its labels gray. An unblocking
	 * event re-enables touch and restores green for the amount and red for the "full" label.
	 * Events that arrive before the buttons exist are ignored.
	 */
	@Subscribe
	public void onBlockCollectorButtonEvent(final BlockCollectorButtonEvent p_ev) {
		
		switch (p_ev.collectorType) {

				case gold:
					if (btnGold != null) {
						btnGold.setTouchable(p_ev.isShouldBlock ? Touchable.disabled : Touchable.enabled);
						
						lblCurGold.setColor(p_ev.isShouldBlock?Color.GRAY:Color.GREEN);
						
						lblGoldFull.setColor(p_ev.isShouldBlock?Color.GRAY:Color.RED);
					}
				break;

				
				case energy:
					
					if (btnEnergy != null) {
						btnEnergy.setTouchable(p_ev.isShouldBlock ? Touchable.disabled : Touchable.enabled);
						
						lblCurEnergy.setColor(p_ev.isShouldBlock?Color.GRAY:Color.GREEN);
						
						lblEnergyFull.setColor(p_ev.isShouldBlock?Color.GRAY:Color.RED);
					}
				
				break;
				case gems:
					if (btnGems != null) {
						btnGems.setTouchable(p_ev.isShouldBlock ? Touchable.disabled : Touchable.enabled);
						
						lblCurGems.setColor(p_ev.isShouldBlock?Color.GRAY:Color.GREEN);
						
					}
				break;

		}
	}
	
	@Subscribe
    public void onFinishUpgrade(UpgradeFinishEvent upgradeThatFinished) {
    	updatePrices();
    }
	
	@Subscribe
	public void onPricesChangeEvent(final PricesChangeEvent p_ev)
	{
		updatePrices();
	}
	
	/**
	 * Refreshes each upgrade item's displayed data. It does nothing if the items do not exist yet.
	 */
	public void updatePrices() {
		
		if (items != null){
			for (AttributeListItem item: items){
				item.updateData();
			}			
		}
	}
	
	/**
	 * Otto routes events by parameter type, so this overload receives CollectableResourcesEvent
	 * even though it shares a name with the price handler. It refreshes the collector labels.
	 */
	@Subscribe
	public void onPricesChangeEvent(final CollectableResourcesEvent p_ev)
	{
		updateCollectedResources();
	}
	
	
	/**
	 * Creates the three upgrade items: ship level (BOTH) and the energy and gold miner levels
	 * (SINGLE). It also creates the three collector buttons from one shared container texture at
	 * 0,0. CreateScrollData positions them and adds their listeners later.
	 */
	private void GenerateStubItems(){
		items = new AttributeListItem[3];
		
		items[0] = new AttributeListItem(this.assets, CurrencyUsageModel.ShipComponents.shipLevel, AttributeListItem.ItemType.BOTH, AttributeListItem.ItemContext.ship, S.get("shipLevelDesc"));
		items[1] = new AttributeListItem(this.assets, CurrencyUsageModel.ShipComponents.energyMinerLevel, AttributeListItem.ItemType.SINGLE, AttributeListItem.ItemContext.ship, S.get("energyMinerLevelDesc"));
		items[2] = new AttributeListItem(this.assets, CurrencyUsageModel.ShipComponents.goldMinerLevel, AttributeListItem.ItemType.SINGLE, AttributeListItem.ItemContext.ship, S.get("goldMinerLevelDesc"));
		
		this.btnEnergy = ButtonManager.createButton(new TextureRegion(this.assets.generalGUICollectorContainer),0,0, new ActorGestureListener(), Sounds.guiSound1);
		this.btnGems = ButtonManager.createButton(new TextureRegion(this.assets.generalGUICollectorContainer),0,0, new ActorGestureListener(), Sounds.guiSound1);
		this.btnGold = ButtonManager.createButton(new TextureRegion(this.assets.generalGUICollectorContainer),0,0, new ActorGestureListener(), Sounds.guiSound1);
	}
	
	@Override
	public void setView() {

		// This order is required: CreateScrollData dereferences the items and buttons, and
		// createNotificationsViews needs the buttons already positioned.
		GenerateStubItems();
		CreateScrollData();
		createNotificationsViews();
	}
	
	private void CreateScrollData() {

		Stage stage = this.getStage();
		// Clears every actor already on the stage, so each call rebuilds the whole view from
		// scratch.
		stage.clear();

		Skin skin = this.assets.uiSkin;

		Table container = new Table();
		Table table = new Table();

		
		stage.addActor(container);

		container.setFillParent(false);

		// The container is 10 px wider than a stat item region and 99% of the background height.
		container.setSize(assets.warriorEvoStatItemContainer.getRegionWidth() + 10, this.backgroundImg.getHeight() * 0.99f);
		container.setPosition(0, this.backgroundImg.getY(Align.center), Align.center);
		// The first call only fixes the vertical center on the background's center. This call
		// keeps that y and sets x to 97% across the background minus the region width. Example:
		// background x 0, width 1000 and region 300 give x = 670, so the 310-wide container ends
		// at 980.
		container.setPosition(this.backgroundImg.getX() + (this.backgroundImg.getWidth()*0.97f) - assets.warriorEvoStatItemContainer.getRegionWidth(), container.getY());

		// configure the table for scrolling

		table.setSkin(skin);
		scroll = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());

		// Horizontal scrolling is disabled and vertical scrolling is allowed.
		scroll.setScrollingDisabled(true, false);

		Image platform = new Image(this.assets.playerPlatform);
		Image spaceCraft = new Image(this.assets.mainScreenEvoBankBase);
		
		// The spacecraft rises 20 px over 2 s linearly, drops back 20 px over 2 s with a bounce,
		// then pauses 3 s, repeating in a 7 s cycle.
		spaceCraft.addAction(forever(sequence(moveBy(0,20,2,Interpolation.linear),moveBy(0,-20,2,Interpolation.bounceOut), delay(3f))));

		platform.setPosition(this.backgroundImg.getX() + 20, this.backgroundImg.getY() + 20);
		// The spacecraft's bottom is set a quarter of the platform height above the platform's
		// bottom. The next call then centers it horizontally on the platform while keeping its
		// vertical center.
		spaceCraft.setPosition(0, platform.getY()+ (platform.getHeight()/4));
		spaceCraft.setPosition(platform.getX(Align.center), spaceCraft.getY(Align.center),Align.center);
		
		this.getStage().addActor(platform);
		this.getStage().addActor(spaceCraft);
		

		//===========================================================================
		//	Energy Collector
		//===========================================================================

		btnEnergy.setName("EnergyCollectorBtn");
		// The animation runs from the energy button toward the energy bar of the MainScreen
		// resources HUD. The cast requires screenReference to be a MainScreen.
		energyAnim = new CollectionAnimation(btnEnergy, ((MainScreen) this.screenReference).resourcesHUD.getEnergyBar() , this.getStage(),CollectionAnimation.AnimationNumber.SWING_ENERGY,new Animation<TextureRegion>(0.1f,this.assets.energy).getKeyFrames());
		btnEnergy.addListener(new SoundEventSenderListener(Sounds.energyCollect));
		
		// Energy collection fires on touch release.
		btnEnergy.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);

				// Collect the energy
				if (Perets.LoggedInUser.evostar.getCollectedEnergy() < 1.0d)
				{
					new ApprovalBox("No "+ S.get(Currency.energy.toString()), S.get("collectorEnergy0"), AppBoxButtons.Store,null);
				}
				else
				{
					LocalPerets.collectEnergy(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
					{
						@Override
						public void onComplete(final CollectResourceResult result)
						{
							// Gdx.app.postRunnable runs the animation on the rendering thread,
							// where scene2d actors are acted and drawn.
							Gdx.app.postRunnable(new Runnable()
							{
							@Override
								public void run()
								{
									energyAnim.startCollect(result.collectedAmount, ((MainScreen) screenReference).resourcesHUD.getStage(), true);
								}
							});
						}

						@Override
						public void onFail(PeretsError error)
						{
							// Status codes 0 and 423 are ignored silently. 418 shows the energy
							// miner error box. Any other code shows a generic error box that
							// includes the code.
							switch(error.getStatusCode())
							{
								case 0:
								case 423:														
								break;
								
								case 418:
									new ApprovalBox(S.get("energyMinerErrorTitle"), S.get("energyMinerError"),null);
									break;
									
								default:
									new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"),error.getStatusCode(),null);
								break;
							}
						}
					}, false));
				}
			}
		});

		
		
		//===========================================================================
		//	Gold Collector
		//===========================================================================
		
		btnGold.setName("GoldCollectorBtn");
		btnGold.addListener(new SoundEventSenderListener(Sounds.goldCollect));
		goldAnim = new CollectionAnimation(btnGold, ((MainScreen) this.screenReference).resourcesHUD.getGoldBar() , this.getStage(),CollectionAnimation.AnimationNumber.NORMAL_GOLD,new Animation<TextureRegion>(0.1f, this.assets.coinAtlas.getRegions().toArray(TextureRegion.class)).getKeyFrames());
		btnGold.addListener(new ActorGestureListener()
		{
			// Unlike energy and gems, gold collection fires on touch press rather than release.
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				
				// The same rule as energy: below one collected unit, the store prompt is shown
				// instead of a collect request.
				if (Perets.LoggedInUser.evostar.getCollectedGold() < 1.0d)
				{
					new ApprovalBox("No "+ S.get(Currency.gold.toString()), S.get("collectorGold0"), AppBoxButtons.Store,null);
				}
				else
				{
					LocalPerets.collectGold(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
					{
						@Override
						public void onComplete(final CollectResourceResult result)
						{
							Gdx.app.postRunnable(new Runnable()
							{
								@Override
								public void run()
								{
									goldAnim.startCollect(result.collectedAmount, ((MainScreen) screenReference).resourcesHUD.getStage(), true);
								}
							});
						}

						@Override
						public void onFail(PeretsError error)
						{
							// Codes 0 and 423 are ignored, 418 shows the gold miner error box, and
							// other codes show the generic box with the code.
							switch(error.getStatusCode())
							{
								case 0:
								case 423:														
								break;
								case 418:
									new ApprovalBox(S.get("goldMinerErrorTitle"), S.get("goldMinerError"),null);
								break;
								default:
									new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"),error.getStatusCode(),null);
								break;
								
								
							}
						}
					}, false));
				}
			}
		});
		
		//===========================================================================
		//	Gems Collector
		//===========================================================================

		gemsAnim = new CollectionAnimation(btnGems, ((MainScreen) this.screenReference).resourcesHUD.getGemsBar() , this.getStage(),CollectionAnimation.AnimationNumber.ROLL_SCALE_GEMS,new Animation<TextureRegion>(0.1f, this.assets.gems).getKeyFrames());
		// Gems collection fires on touch release and follows the same path as energy: a store
		// prompt below one unit, otherwise a request with the animation posted on success.
		btnGems.addListener(new ActorGestureListener()
		{
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				
				if (Perets.LoggedInUser.evostar.getCollectedGems() < 1.0d)
				{
					new ApprovalBox("No "+ S.get(Currency.gems.toString()), S.get("collectorGems0"), AppBoxButtons.Store,null);
				}
				else
				{
					Perets.LoggedInUser.evostar.resources.gems.doubleValue();
					LocalPerets.collectGems(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
					{
						@Override
						public void onComplete(final CollectResourceResult result)
						{
							Gdx.app.postRunnable(new Runnable()
							{
								@Override
								public void run()
								{
									gemsAnim.startCollect(result.collectedAmount, ((MainScreen) screenReference).resourcesHUD.getStage(), true);
								}
							});
						}

						@Override
						public void onFail(PeretsError error)
						{
							// Codes 0 and 423 are ignored. 418 and any other code both show the
							// gems error text, and only the default branch includes the code.
							switch(error.getStatusCode())
							{
								case 0:
								case 423:														
								break;
								case 418:
									new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"),null);
								break;
								default:
									new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"),error.getStatusCode(),null);
								break;
							}
							
						}
					}, false));
				}
			}
		});
		
		//=================================================================================================================
			//set collector positions
		//=================================================================================================================		

		btnEnergy.setPosition(0,spaceCraft.getY() + spaceCraft.getHeight() - 18);
		// Centers the button a quarter of its width left of the spacecraft's center and raises it
		// by half its height. Example: spacecraft top 500 and button height 100 give y = 482 from
		// the first call, then a center of 582, so the bottom ends at 532.
		btnEnergy.setPosition(spaceCraft.getX(Align.center) - (btnEnergy.getWidth()/4), btnEnergy.getY(Align.center) + btnEnergy.getHeight()/2, Align.center);
		
		// This first energy spot is saved because gold takes it over below, and energy is moved
		// afterwards.
		float tempX = btnEnergy.getX();
		float tempY = btnEnergy.getY();
		
		// Gems is placed 1.5 button heights below the saved spot (532 − 150 = 382 in the example).
		// It is then centered a third of its width right of the spacecraft's left edge, keeping
		// the same y.
		btnGems.setPosition(0,btnEnergy.getY() - ( (btnEnergy.getHeight() * 3) / 2));
 		btnGems.setPosition(spaceCraft.getX() + (btnGems.getWidth()/3), btnGems.getY(Align.center), Align.center);  
		
		// Energy moves to the right side: x is the spacecraft's right edge minus one button width
		// minus 6, and y is 1.5 heights lower. This works because all three buttons share one
		// texture size. The result is gold on top, gems lower left and energy lower right.
		btnEnergy.setPosition(spaceCraft.getX() + spaceCraft.getWidth() - (btnGold.getWidth() ) - 6 , btnEnergy.getY()  - ( (btnEnergy.getHeight() * 3) / 2)   );
		btnGold.setPosition(tempX, tempY);
		
		ButtonGame energyImg = ButtonManager.createButton(this.assets.energy, 0, 0, null, Sounds.guiSound1);
		ButtonGame goldImg = ButtonManager.createButton(this.assets.coinSmall, 0, 0, null, Sounds.guiSound1);
		ButtonGame gemsImg = ButtonManager.createButton(this.assets.gems, 0, 0, null, Sounds.guiSound1);
		
		// The icons are children of the buttons, so these coordinates are local: each icon is
		// centered inside its button.
		gemsImg.setPosition(btnGems.getWidth() / 2, btnGems.getHeight() / 2, Align.center);
		energyImg.setPosition(btnEnergy.getWidth() / 2, btnEnergy.getHeight() / 2, Align.center);
		goldImg.setPosition(btnGold.getWidth() / 2, btnGold.getHeight() / 2, Align.center);
		
		btnEnergy.addActor(energyImg);
		btnGold.addActor(goldImg);
		btnGems.addActor(gemsImg);
		
		this.getStage().addActor(btnEnergy);
		this.getStage().addActor(btnGold);
		this.getStage().addActor(btnGems);
		
		
		lblCurEnergy = new TipActor("", Color.GREEN,this.assets.font30, Align.center, true, 150, 30, 0, 0, 0, 0);
		lblCurGold = new TipActor("", Color.GREEN,this.assets.font30, Align.center, true, 150, 30, 0, 0, 0, 0);
		lblCurGems = new TipActor("", Color.GREEN,this.assets.font30 , Align.center, true, 150, 30, 0, 0, 0, 0);
		lblEnergyFull = new TipActor(S.get("full"), Color.RED,this.assets.font30 , Align.center, true, 150, 30, 0, 0, 0, 0);
		lblGoldFull = new TipActor(S.get("full"), Color.RED,this.assets.font30 , Align.center, true, 150, 30, 0, 0, 0, 0);
		
		// Each amount label sits 44 px left of and 78 px above its button's corner, and each
		// "full" label sits 26 px above its amount label.
		lblCurEnergy.setPosition(btnEnergy.getX() - 44, btnEnergy.getY() + 78);
		lblEnergyFull.setPosition(lblCurEnergy.getX(), lblCurEnergy.getY() + 26);
		lblCurGold.setPosition(btnGold.getX() - 44, btnGold.getY() + 78 );
		lblGoldFull.setPosition(lblCurGold.getX(), lblCurGold.getY() + 26);
		lblCurGems.setPosition(btnGems.getX() - 44, btnGems.getY() + 78);
		
		// The labels ignore touches, so taps over them reach the buttons beneath.
		lblCurEnergy.setTouchable(Touchable.disabled);
		lblCurGold.setTouchable(Touchable.disabled);
		lblCurGems.setTouchable(Touchable.disabled);
		lblGoldFull.setTouchable(Touchable.disabled);
		lblEnergyFull.setTouchable(Touchable.disabled);
		
		this.getStage().addActor(lblCurEnergy);
		this.getStage().addActor(lblCurGold);
		
		this.getStage().addActor(lblCurGems);
		
		this.getStage().addActor(lblGoldFull);
		this.getStage().addActor(lblEnergyFull);
		
		
		// Raises the buttons and then the two "full" labels to the top of the draw and hit order.
		// The amount labels stay under the buttons wherever they overlap.
		btnEnergy.toFront();
		btnGold.toFront();
		btnGems.toFront();
		lblGoldFull.toFront();
		lblEnergyFull.toFront();
		
		
		//=================================================================================================================
		// set inner elements
		//=================================================================================================================
		
		float delay = 0;
		// Each item is hidden at once and then fades in after a delay of 0, 0.1 and 0.2 s in turn.
		// With a 0.2 s fade, the third item is fully visible at 0.4 s.
		for (AttributeListItem item: items){

			// set Actions to make list items disappear and return
			item.addAction(Actions.sequence(Actions.fadeOut(0), Actions.delay(delay), Actions.fadeIn(duration)));
			
			// generate list items and set their distance from each other 
			table.add(item);
			// Starts a new table row with 20 px spacing, so the items stack vertically inside the
			// scroll pane.
			table.row().space(20);
			
			delay+=0.1f;
		}

		container.add(scroll);

		// refresh prices and collected amounts
		updatePrices();
		// The labels are created with empty text, so they are filled here rather than waiting for
		// the first event or poll.
		updateCollectedResources();
	}
	
	@Override
	public void render(float delta) {

		this.getStage().act(delta);
		this.getStage().draw();
		
		// 500_00_000 ns is 50 ms, so the collector labels refresh at most about 20 times a second,
		// whatever the frame rate.
		if(System.nanoTime() - startTime >= 500_00_000){
			startTime = System.nanoTime();
			updateCollectedResources();
		}
	}
	
	/**
	 * Reads the collected amounts and full flags from Perets.gameData, formats amounts through
	 * HugeNum, and skips everything until all five labels exist.
	 */
	private void updateCollectedResources()
	{
		if(lblEnergyFull != null && lblGoldFull != null && lblCurEnergy != null && lblCurGold != null && lblCurGems != null)
		{
			lblEnergyFull.setVisible(Perets.gameData().isEnergyCollectorFull());
			lblGoldFull.setVisible(Perets.gameData().isGoldCollectorFull());
			
			lblCurEnergy.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedEnergy())));
			lblCurGold.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedGold())));
			lblCurGems.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getCollectedGems())));
		}
	}
	
	@Override
    public void secondTick()
    {
		// Once per second tick, each upgrade item advances its time bar and re-reads its data.
		updateTimeBars();
    }
	
	private void updateTimeBars(){
		
		for (AttributeListItem item: this.items){			
			item.updateTimeBar();
			item.updateData();
		}
	}

	@Override
	public boolean keyBackPressed() {
		return false;
	}
	
	
	
	/**
	 * Each upgrade item gets an icon as a child of its upgrade button, centered 10 px inside the
	 * top-right corner and tied to that item's ship component. The collectors get their icons
	 * through the helper.
	 */
	@Override
	public void createNotificationsViews() {
		for (AttributeListItem item: this.items){
			NotificationIcon notification = new NotificationIcon();
			item.btnUpgrade.addActor(notification);
			notification.setPosition(item.btnUpgrade.getWidth() - 10, item.btnUpgrade.getHeight() - 10,Align.center);
			notification.addComponent(new ShipComponentNotificationComponent(item.component));
		}
		
		createNotificationIconForCollector(btnGems, new GemsCollectorNotificationComponent());
		createNotificationIconForCollector(btnEnergy, new EnergyCollectorNotificationComponent());
		createNotificationIconForCollector(btnGold, new GoldCollectorNotificationComponent());
	
	}
	
	/**
	 * The icon is added to the stage, not to the button, so it is placed from the button's current
	 * position: centered horizontally and 10 px below its bottom edge. It does not follow the
	 * button if the button moves later.
	 */
	void createNotificationIconForCollector(ButtonGame collector, NotificationComponent component){
		NotificationIcon notification = new NotificationIcon();
		this.getStage().addActor(notification);
		notification.setPosition(collector.getX(Align.center), collector.getY(Align.bottom) - 10,Align.center);
		notification.addComponent(component);
	}
	
}
