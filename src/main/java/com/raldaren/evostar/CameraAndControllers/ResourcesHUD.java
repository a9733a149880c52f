/*
 * Builds and maintains a strip of resource widgets near the top of the given scene2d Stage: gold,
 * energy and gems storage bars, a stamina bar and a centred shop button. The constructor only
 * stores the stage and registers with the event bus B. create must run next, because every other
 * method dereferences the bars it builds. Bar values are read from Perets game data by
 * updateResourceBars, which is driven by resource, transformation and stamina bus events and by
 * secondTick. Tapping the gold, energy or stamina bar prices a refill in gems, checks it, asks for
 * confirmation and then spends gems through LocalPerets.
 */
package com.raldaren.evostar.CameraAndControllers;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.StaminaBar;
import com.raldaren.evostar.NewGUI.Controls.StorageBar;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.OpenStoreHUDEvent;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.StaminaUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.ToggleResourcesHUDEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationChangeEvent;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.squareup.otto.Subscribe;

public class ResourcesHUD
{
	public String	      TAG	             = "ResourcesHUD";
	/**
	 * Public flag set back to false by closeStoreHUD and returned by isStoreHUDShown().
	 */
	public boolean	      isStoreHUDShown	= false;

	private Stage	      stage;
	private StaminaBar	barStamina;
	private StorageBar	barUnusedEnergy;
	private StorageBar	barGold;
	private StorageBar	barGems;

	public TextButton		  btnShop;

	/**
	 * Full-stage, half-transparent black button; a touch on it calls closeStoreHUD, which removes
	 * it and re-enables the three storage bars.
	 */
	private ButtonGame	    blackOverlay;

	public ResourcesHUD(final Stage stage, final DragonRollX game)
	{
		this.stage = stage;

		B.register(this);
	}

	public void create(final AssetsManager assets, final Game game)
	{
		// There are 3 bars: gold, energy and gems

		float y = 0;
		float moveRightBy = 0;

		// Puts the whole strip at about 91% of the stage height; a 720-high stage gives y ≈ 654.5.
		y = stage.getHeight() / 1.1f;

		moveRightBy = stage.getWidth() - (assets.barFrame.getRegionWidth() * 0.5f);

		this.blackOverlay = ButtonManager.createButton(assets.blackOverlay, 0, 0, new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				closeStoreHUD();
			}
		}, null);

		// Covering the entire stage means any touch outside actors drawn above it lands on the
		// overlay and closes the store view.
		this.blackOverlay.setSize(stage.getWidth(), stage.getHeight());

		this.blackOverlay.setColor(0, 0, 0, 0.5f);

		float margin = 10f;

		// Left and right insets come from the bar frame width; a 200-wide frame gives paddedLeft
		// 80 and paddedRight = stage width − about 87.
		float paddedLeft = assets.barFrame.getRegionWidth() / 2.5f;

		float paddedRight = stage.getWidth() - (assets.barFrame.getRegionWidth() / 2.3f);

		this.barGold = new StorageBar(0d, 0d, paddedLeft, y, 0.7f, C.OPACITY_YELLOW, Color.WHITE, Color.RED, true);

		// The energy bar starts after the gold bar: its x is offset by 0.7 of the frame width, the
		// same factor given to the gold bar, plus the 10-unit margin, so a 200-wide frame gives 80
		// + 10 + 140 = 230.
		this.barUnusedEnergy =
		    new StorageBar(0d, 0d, paddedLeft + margin + (assets.barFrame.getRegionWidth() * 0.7f), y, 0.7f, C.OPACITY_GREEN, Color.WHITE, Color.RED, true);

		// Gems sit at the right inset with a 0.5 factor and a clear fill colour; their maximum is
		// later set to null in updateResourceBars.
		this.barGems = new StorageBar(0d, 0d, paddedRight, y, 0.5f, Color.CLEAR, Color.WHITE, null, true);

		// Set button icons (left and right)

		this.barGold.setLeftIcon(ButtonManager.createButton(assets.coins, 0, 0, null, Sounds.guiSound1));

		this.barGems.setRightIcon(ButtonManager.createButton(assets.gems, 0, 0, null, Sounds.guiSound1));

		this.barGems.setAnimatedIconRight();

		this.barUnusedEnergy.setLeftIcon(ButtonManager.createButton(assets.energy, 0, 0, null, Sounds.enterStore));

		// Each bar gets several listeners, and scene2d delivers a touch to all of them in turn, so
		// the sound, the purchase flow and the animation all run on the same tap.
		this.barGold.addListener(new SoundEventSenderListener(Sounds.enterStore));

		// Gold bar buy button
		this.barGold.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The refill price depends on the missing amount (max − cur) and the capacity; a
				// price of 0 is read as a full storage and only shows an informational box.
				double max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
				double cur = Perets.LoggedInUser.evostar.resources.unusedGold;
				// Declared final so the confirmation listener below can capture it.
				final double gemsPrice = CalcHelper.getGemsToPay_gold(max-cur, max);

				if( gemsPrice == 0 ){
					new ApprovalBox("Full "+S.get("gold_storage"), S.get("fullGoldStorage") , null);
					return;
				}

				// When the player lacks gems, the box reports how many are missing and offers the
				// store button instead of a purchase.
				if( ! Perets.gameData().isGotEnoughGems(gemsPrice)){
					new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems), AppBoxButtons.Store, null);
					return;
				}

				new ApprovalBox(S.get("confirmationTitle"), S.get("filling_gold"), gemsPrice , Currency.gems, new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						super.touchDown(event, x, y, pointer, button);


						// Runs only when the confirmation box is touched; a failed purchase shows
						// an error box, while the success callback is left empty.
						LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.gold), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
							@Override
							public void onComplete(UseCurrencyResult result) {
							}

							@Override
							public void onFail(PeretsError error) {
								new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
							}
						},false ));
					}
				});

			}
		});

		// Energy bar buy button
		this.barUnusedEnergy.addListener(new SoundEventSenderListener(Sounds.enterStore));
		this.barUnusedEnergy.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Same flow as the gold bar, but priced from the ship's energy capacity and the
				// unused energy.
				double max = Perets.LoggedInUser.evostar.ship.getEnergyCapacity();
				double cur = Perets.LoggedInUser.evostar.resources.unusedEnergy;
				final double gemsPrice = CalcHelper.getGemsToPay_energy(max-cur, max);

				if( gemsPrice == 0 ){
					new ApprovalBox("Full "+S.get("energy_storage"), S.get("fullEnergyStorage") , null);
					return;
				}

				if( ! Perets.gameData().isGotEnoughGems(gemsPrice)){
					new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems), AppBoxButtons.Store, null);
					return;
				}

				new ApprovalBox(S.get("confirmationTitle"), S.get("filling_energy"), gemsPrice, Currency.gems,new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						super.touchDown(event, x, y, pointer, button);



						LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.energy), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
							@Override
							public void onComplete(UseCurrencyResult result) {
							}

							@Override
							public void onFail(PeretsError error) {
								new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
							}
						},false));
					}
				});

			}
		});

		// Energy bar click
		this.barUnusedEnergy.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Added as a separate listener so the bar animates on every tap, including taps
				// that end in the full-storage or not-enough-gems boxes.
				barUnusedEnergy.makeBarAnimation();
			}
		});

		this.barGems.addListener(new SoundEventSenderListener(Sounds.enterStore));

		// Gems bar click
		this.barGems.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				// The gems bar offers no refill; its tap goes to showStore, the same entry used by
				// the shop button and OpenStoreHUDEvent.
				showStore();
			}
		});

		// Gold bar click animation
		this.barGold.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				barGold.makeBarAnimation();
			}
		});

		// Gems bar click animation
		this.barGems.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);

				barGems.makeBarAnimation();
			}
		});

		// Stamina bar create
		this.barStamina = new StaminaBar(stage, paddedRight - 200f, y, 0.5f);

		barStamina.bar.setRightIcon(ButtonManager.createButton(assets.staminaIcon, 0, 0, null, Sounds.enterStore));

		// Stamina buy click:
		this.barStamina.addListener(new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Stamina's maximum comes from the app constants (STAMINA_MAX), not from the ship,
				// and the current value is the total stamina in game data.
				double cur = Perets.gameData().getTotalStamina();
				double max = AppConsts.getConstsData().STAMINA_MAX;
				final double gemsPrice = CalcHelper.getGemsToPay_stamina(max-cur, max);

				if( gemsPrice == 0 ){
					new ApprovalBox("Full "+S.get("stamina_storage"), S.get("fullStaminaStorage") , null);
					return;
				}

				if( ! Perets.gameData().isGotEnoughGems(gemsPrice)){
					new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems), AppBoxButtons.Store, null);
					return;
				}

				new ApprovalBox(S.get("confirmationTitle"), S.get("filling_stamina"), gemsPrice,Currency.gems, new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						super.touchDown(event, x, y, pointer, button);


						LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.stamina), gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
							@Override
							public void onComplete(UseCurrencyResult result) {
							}

							@Override
							public void onFail(PeretsError error) {
								new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
							}
						},false ));

					}
				});

			}
		});

		// Shop button
		this.btnShop =
		    ButtonManager.createTextButton(assets.storeButton, assets.storeButton, assets.storeButton, assets.sousesWhiteFont30,
		        stage.getWidth() / 2f, y, new ActorGestureListener()
		        {
			        @Override
			        public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			        {
				        super.touchUp(event, x, y, pointer, button);
			        }
				
			        
		        }, null);

		this.btnShop.addListener(new SoundEventSenderListener(Sounds.enterStore));
		
		this.btnShop.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				showStore();
			}
		});

		// Align.center makes (width/2, y) the button's centre rather than its lower-left corner.
		this.btnShop.setPosition(stage.getWidth() / 2f, y, Align.center);

		// Add to stage
		this.addToStage();

		B.register(this);	
	}

	private void showStore()
	{
	}

	/**
	 * Undoes moveFrontAndDisable: detaches the overlay, re-enables touches on the gems, gold and
	 * energy bars (stamina is never disabled) and clears the flag.
	 */
	public void closeStoreHUD()
	{
		this.blackOverlay.remove();
		this.barGems.setTouchable(Touchable.enabled);
		this.barGold.setTouchable(Touchable.enabled);
		this.barUnusedEnergy.setTouchable(Touchable.enabled);

		this.isStoreHUDShown = false;
	}

	/**
	 * Raises the three storage bars above the other actors in draw order and stops them receiving
	 * touches, so they stay visible above an overlay without reacting.
	 */
	private void moveFrontAndDisable()
	{
		this.barGems.toFront();
		this.barGold.toFront();
		this.barUnusedEnergy.toFront();

		this.barGems.setTouchable(Touchable.disabled);
		this.barGold.setTouchable(Touchable.disabled);
		this.barUnusedEnergy.setTouchable(Touchable.disabled);
	}

	/**
	 * Actors added later draw on top, so the shop button is drawn above the bars.
	 */
	private void addToStage()
	{
		this.stage.addActor(barGold);
		this.stage.addActor(barGems);
		this.stage.addActor(barUnusedEnergy);
		this.stage.addActor(barStamina);
		this.stage.addActor(btnShop);
	}

	/**
	 * Detaches the five HUD actors without disposing of them; the overlay is not among them and is
	 * only removed by closeStoreHUD.
	 */
	public void removeFromStage()
	{
		this.barGold.remove();
		this.barGems.remove();
		this.barUnusedEnergy.remove();
		this.barStamina.remove();
		this.btnShop.remove();
	}

	/**
	 * Static helper that sets a ButtonGame's text and its position relative to the button.
	 */
	public static void addText(ButtonGame button, String text, float relativeX, float relativeY)
	{
		button.setText(text, true);
		button.setTextPosXY(relativeX, relativeY);
	}

	/**
	 * Advances and draws the whole stage, so every actor on it, not only this HUD's, is updated
	 * and drawn.
	 */
	public void render(float delta)
	{
		this.stage.act(delta);
		this.stage.draw();
	}

	/**
	 * Refreshes only the stamina bar, and only when its stored value differs from the game data
	 * total; the null event is fine because the handler never reads it.
	 */
	public void onSecondTick() {
		if( barStamina.bar.getCurrentStorage().doubleValue() != Perets.gameData().getTotalStamina()){
			onStaminaUpdateEvent(null);
		}
	}

	/**
	 * Otto dispatches by parameter type, so this overload and the next one both refresh the bars,
	 * for collectable and regular resource events.
	 */
	@Subscribe
	public void onResourcesEvent(CollectableResourcesEvent event)
	{
		this.updateResourceBars();
	}

    @Subscribe
    public void onResourcesEvent(ResourcesEvent event)
    {
        this.updateResourceBars();
    }

	/**
	 * While a transformation runs, its start time is derived by subtracting the waiting time for
	 * the next level (current level + 1) from the finish time; a finish at 100000 ms with a 30000
	 * ms wait gives a start of 70000 ms.
	 */
	public void updateResourceBars()
	{
		long transformationStart		=	0,
			 transformationFinish	=	0;
		
		if( Perets.LoggedInUser.evostar.transformationInProgress ){
			long waitingTime	= 0;
			if( Perets.LoggedInUser.evostar.transformationFinishTime - Perets.now() < 0 ){
			}
			transformationFinish	= Perets.LoggedInUser.evostar.transformationFinishTime;
			waitingTime				= CalcHelper.getTransformationWaitingTime_ms(Perets.LoggedInUser.evostar.form.transformationLevel.intValue() + 1);
			transformationStart		= transformationFinish - waitingTime;
		}
		
		this.barUnusedEnergy.setMaxStorage(Perets.gameData().ship.getEnergyCapacity());
		this.barGold.setMaxStorage(Perets.gameData().ship.getGoldCapacity());
		// Gems are given a null maximum, while energy and gold are capped by ship capacity.
		this.barGems.setMaxStorage(null);

		this.barUnusedEnergy.setCurrentStorage(Perets.gameData().resources.unusedEnergy);
		this.barGold.setCurrentStorage(Perets.gameData().resources.unusedGold);
		this.barGems.setCurrentStorage(Perets.gameData().resources.gems);

		this.barStamina.bar.setMaxStorage((double)AppConsts.getConstsData().STAMINA_MAX);
		this.barStamina.bar.setCurrentStorage(Perets.gameData().getTotalStamina());
		// The label is the HugeNum-formatted current stamina, a slash and STAMINA_MAX.
		this.barStamina.bar.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getTotalStamina()))+"/"+AppConsts.getConstsData().STAMINA_MAX);

		this.barStamina.bar.render(0);
		this.barUnusedEnergy.render(0);
		this.barGold.render(0);
		this.barGems.render(0);
	}

	public Stage getStage()
	{
		return this.stage;
	}

	public StorageBar getGemsBar()
	{
		return this.barGems;
	}
	
	public StorageBar getEnergyBar()
	{
		return this.barUnusedEnergy;
	}
	
	public StorageBar getGoldBar()
	{
		return this.barGold;
	}
	
	/**
	 * Hides the shop button, pushes it behind its siblings and blocks its touches while leaving
	 * the bars in place, then refreshes their values.
	 */
	public void setFightingView()
	{
		this.btnShop.setTouchable(Touchable.disabled);
		this.btnShop.toBack();
		this.btnShop.setVisible(false);

		this.updateResourceBars();
		
	}
	
	/**
	 * Unlike onSecondTick, this refreshes every bar on each call regardless of change.
	 */
	public void secondTick()
	{
		this.updateResourceBars();
	}
	
	public boolean isStoreHUDShown()
	{
		return isStoreHUDShown;
	}

    /**
     * Shows or hides the four bars only; the shop button keeps its visibility.
     */
    @Subscribe
	public void ToggleEvent(ToggleResourcesHUDEvent o)
	{
		barGems.setVisible(o.toShow);
		barGold.setVisible(o.toShow);
		barUnusedEnergy.setVisible(o.toShow);
		barStamina.setVisible(o.toShow);
	}

    @Subscribe
    public void ToggleEvent(OpenStoreHUDEvent o)
    {
		showStore();
    }

    @Subscribe
    public void onTransformationChangeEvent(TransformationChangeEvent event)
    {
        this.updateResourceBars();
    }

    /**
     * Repeats the stamina part of updateResourceBars without touching the other bars; the event
     * argument is never read, so callers may pass null.
     */
    @Subscribe
    public void onStaminaUpdateEvent(StaminaUpdateEvent e){
		this.barStamina.bar.setMaxStorage((double)AppConsts.getConstsData().STAMINA_MAX);
		this.barStamina.bar.setCurrentStorage(Perets.gameData().getTotalStamina());
		this.barStamina.bar.setText(HugeNum.toString(Double.valueOf(Perets.gameData().getTotalStamina()))+"/"+AppConsts.getConstsData().STAMINA_MAX);

		this.barStamina.bar.render(0);
    }
}
