/*
 * Builds a scene2d overlay that shows the player's gold, gems, energy and stamina bars. On the
 * main screen it also shows settings, ranking, invite and game-platform buttons and a battle
 * button. The constructor registers with the event bus and fills a stage-sized group:
 * createResources makes all four bars, then adds icons, positions, tap handlers and the subset of
 * bars that the HUD type shows. Bars refresh from resource events on the bus, while stamina is
 * polled by a repeating action. Tapping a bar offers to fill it for gems after checking the price
 * and the gem balance.
 */
package com.raldaren.evostar.NewGUI.EvoStar.HUDs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuyGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.InviteFriendsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrolledItemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.SettingsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.interfaces.IGamePlatformLoginListener;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookInvitesNotificationsComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.HaveSeenRankingTablesComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationNewText;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.squareup.otto.Subscribe;

public class PlayerHUD extends BaseHUD
{
	/**
	 * Log tag used by LoginToPlatform when platform or server login fails.
	 */
	public final String TAG = "PlayerHUD";

	/**
	 * Set once in the constructor before createResources runs. It decides the gem icon order,
	 * which bars are attached, where they sit, and whether the main-screen buttons are built.
	 */
	private HUDType hudType;
	/**
	 * All four bars are always created, but only some are added to the group. onResourceEvent
	 * still updates the ones that are not shown.
	 */
	public BarContainer goldBar;
	public BarContainer gemsBar;
	public BarContainer energyBar;
	public BarContainer staminaBar;

	/**
	 * Parent for the bars and most buttons. Touchable.childrenOnly stops the full-stage group from
	 * catching taps itself, so taps on empty areas reach actors beneath it.
	 */
	private Group items;

	public PlayerHUD(HUDType hudType)
	{
		// Registered before the bars exist. The null checks in onResourceEvent cover an event that
		// arrives before createResources has assigned them.
		B.register(this);
		this.hudType = hudType;
		items = new Group();
		// Sizing to the stage makes the fractional positions in createButtons and setBarPositions
		// relative to the stage size.
		items.setSize(this.getStage().getWidth(), this.getStage().getHeight());
		items.setTouchable(Touchable.childrenOnly);
		// Must run after hudType is assigned, because addBarsIcons, setBarPositions and addBars
		// all switch on it.
		createResources();

		if(this.hudType == HUDType.MAIN_SCREEN)
		{
			createButtons();
			createBattleButton();
		}

		// Added after createButtons, which puts the scrolled game-platform container on the stage
		// directly. That container is therefore added first and drawn beneath this group.
		this.getStage().addActor(items);
	}

	private void createBattleButton()
	{

		ButtonControl battleButton = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoBattleBTNmainGUI, "", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		// When clicked, the button gets the basic GUI action and sound; its AfterMethod opens the
		// fighting screen for the level currently held in game data.
		ClickableFactory.setClick(battleButton, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{

			@Override
			public void after()
			{
				ScreenHelper.setFightingScreen(Perets.gameData().level.intValue());
			}
		});

		// With a top origin, the y of 0 in setPosition is only a placeholder that the next line
		// replaces.
		battleButton.setOrigin(Align.top);
		// Centres the button horizontally; on a 1280-wide stage its centre x is 640.
		battleButton.setPosition((items.getWidth()) / 2, 0, Align.center);
		// Places the bottom at height minus button height, so the top edge is flush with the top
		// of the group.
		battleButton.setY(items.getHeight() - battleButton.getHeight());
		items.addActor(battleButton);
	}

	private void createButtons()
	{
		float hudWidth = items.getWidth();
		float hudHeight = items.getHeight();

		final Image settings = new Image(DragonRollX.instance.m_assetsMgr.generalGUISettingsBTN);
		// On a 1280x720 stage this puts the button near (14.4, 574.2).
		settings.setPosition(hudWidth * 0.011251593f, hudHeight * 0.797500000f);

		settings.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				// Each tap builds a new SettingsContainer, passing this HUD's stage.
				ScreenHelper.addPopup(new SettingsContainer(getStage()));
			}
		});
		this.items.addActor(settings);

		final BaseContainer ranking = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIRankingBTN);
		// Aligns the ranking button's top with the settings button's top. The x given here is
		// replaced on the next line, which puts the right edge 20 px from the stage's right edge.
		ranking.setPosition(0, settings.getY(Align.top), Align.top);
		ranking.setX(this.getStage().getWidth() - (ranking.getWidth() + 20));
		ranking.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				ScreenHelper.setScreen(Screens.Ranking);
			}
		});
		// The badge is a child of the ranking button, so it moves with it. It sits 25 px below the
		// button's own origin.
		NotificationNewText newLabel = new NotificationNewText();
		newLabel.addComponent(new HaveSeenRankingTablesComponent());

		this.items.addActor(ranking);
		newLabel.setY(-25f);
		ranking.addActor(newLabel);

		BaseContainer facebook = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsIcon);
		// Shares the settings x. Its bottom sits the settings height plus 10 px below the settings
		// button's bottom.
		facebook.setPosition(hudWidth * 0.011251593f, settings.getY() - (settings.getHeight() + 10));
		facebook.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				ScreenHelper.addPopup(new InviteFriendsContainer());
			}
		});

		NotificationIcon facebookIcon = new NotificationIcon();
		facebookIcon.addComponent(new FacebookInvitesNotificationsComponent());

		this.items.addActor(facebook);
		// Puts the icon's right edge on the invite button's right edge.
		facebookIcon.setX(facebook.getWidth() - facebookIcon.getWidth());
		facebook.addActor(facebookIcon);

		BaseContainer gamePlay = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.generalGUIGpgBTN));
		// gamePlay is the container's main item; leaderboard and achievements are added as
		// secondary items further down.
		ScrolledItemsContainer scrolledItemsContainer = new ScrolledItemsContainer(gamePlay);
		BaseContainer btnAchievements = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIAchievementsBTNgpg);
		BaseContainer btnLeaderBoard = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUILeaderboardBTNgpg);

		btnLeaderBoard.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				// Achievements uses the same check. If the player is signed in, the native view
				// opens. Otherwise an ApprovalBox is shown: its first listener starts
				// LoginToPlatform, and its second does nothing beyond the base touchDown.
				if(DragonRollX.instance.GPGSManager().isSignedIn())
				{
					DragonRollX.instance.GPGSManager().showNativeLeaderboard();
				}
				else
				{
					new ApprovalBox(S.get("errorTitle"), S.get("youMustSigninToGamePlatform"), new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
							LoginToPlatform();
						}
					}, new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
						}
					});
				}
			}
		});

		btnAchievements.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);
				if(DragonRollX.instance.GPGSManager().isSignedIn())
				{
					DragonRollX.instance.GPGSManager().showNativeAchievements();
				}
				else
				{
					new ApprovalBox(S.get("errorTitle"), S.get("youMustSigninToGamePlatform"), new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
							LoginToPlatform();
						}
					}, new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
						}
					});
				}
			}
		});

		scrolledItemsContainer.addSecondaryItems(btnLeaderBoard, btnAchievements);
		// Goes 30 px below the ranking button and 20 px from the right edge. The x set here is
		// replaced on the next line.
		scrolledItemsContainer.setPosition(0, ranking.getY() - (ranking.getHeight() + 30));
		scrolledItemsContainer.setX(this.getStage().getWidth() - (scrolledItemsContainer.getWidth() + 20));
		// Added to the stage rather than to items, so it lies outside the childrenOnly group.
		this.getStage().addActor(scrolledItemsContainer);
	}

	/**
	 * Signs in to the game platform, then logs in to the game server with the device id. On
	 * success the game restarts. Failures are only logged, and a cancelled sign-in falls back to
	 * device login. Every callback is wrapped in Gdx.app.postRunnable, so its work runs on the
	 * libGDX render thread rather than the thread that delivered the callback.
	 */
	private void LoginToPlatform()
	{
		DragonRollX.instance.GPGSManager().signIn(new IGamePlatformLoginListener()
		{
			@Override
			public void onComplete()
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						DragonRollX.instance.AccountHelper().loginToPeretsByPlatform(DragonRollX.instance.IDManager().getDeviceId(), new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
						{
							@Override
							public void onComplete(final Token result)
							{
								Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
								{
									@Override
									public void run()
									{
										DragonRollX.instance.restartGame();
									}
								}));
							}

							@Override
							public void onFail(final PeretsError error)
							{
								Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
								{
									@Override
									public void run()
									{
										L.logMessage(TAG, "Error: " + error);
									}
								}));
							}
						}, true));
					}
				}));
			}

			@Override
			public void onCanceled()
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						DragonRollX.instance.loginWithDevice();
					}
				}));
			}

			@Override
			public void onFail(final String errorMessage)
			{
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						L.logMessage(TAG, "Error: " + errorMessage);
					}
				}));
			}
		});
	}

	public void createResources()
	{
		// Steps run in a fixed order: build bars, add icons, position, attach tap handlers, then
		// attach to the group. The bars must exist before any of the later steps.
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;

		// create bars
		energyBar = new BarContainer(assets.sousesWhiteFont24, assets.sousesRedFont24, Perets.LoggedInUser.evostar.ship.getEnergyCapacity(), false, true, true);
		// Energy and gold take their max from ship capacity; stamina takes its max from the
		// constants table.
		energyBar.setCurrentCapacity(Perets.LoggedInUser.evostar.resources.unusedEnergy);
		gemsBar = new BarContainer();
		gemsBar.setTextStyle(new Label.LabelStyle(assets.sousesWhiteFont24, Color.WHITE));
		gemsBar.setCurrentCapacity(Perets.LoggedInUser.evostar.resources.gems);

		goldBar = new BarContainer(assets.sousesWhiteFont24, assets.sousesRedFont24, Perets.LoggedInUser.evostar.ship.getGoldCapacity(), false, true, true);
		goldBar.setTextStyle(new Label.LabelStyle(assets.sousesWhiteFont24, Color.WHITE));
		goldBar.setCurrentCapacity(Perets.LoggedInUser.evostar.resources.unusedGold);

		staminaBar = new BarContainer(assets.sousesWhiteFont24, null, AppConsts.getConstsData().STAMINA_MAX, true, false, true, false);
		staminaBar.setCurrentCapacity(Perets.LoggedInUser.evostar.resources.stamina);
		// flipX is applied before the stamina icon is added on the right in addBarsIcons.
		staminaBar.flipX();
		// refresh the stamina bar every half second
		staminaBar.addAction(Actions.forever(Actions.sequence(new Action()
		{
			@Override
			public boolean act(float delta)
			{
				staminaBar.setCurrentCapacity(Perets.gameData().getTotalStamina());
				return true;
			}
		}, Actions.delay(0.5f))));

		addBarsIcons();
		setBarPositions();
		addBarsOnClick();
		addBars();
	}

	public void addBarsIcons()
	{

		// gold
		goldBar.addLeftIcon(new Image(DragonRollX.instance.m_assetsMgr.coins));
		energyBar.addLeftIcon(new Image(DragonRollX.instance.m_assetsMgr.energy));

		staminaBar.addRightIcon(new Image(DragonRollX.instance.m_assetsMgr.staminaIcon));

		// The main screen puts the plus button on the left of the gems bar and the gem icon on the
		// right. The other five types swap them.
		switch(this.hudType)
		{
			case MAIN_SCREEN:
				gemsBar.addLeftIcon(new Image(DragonRollX.instance.m_assetsMgr.generalGUIPlusBTN));
				gemsBar.addRightIcon(new Image(DragonRollX.instance.m_assetsMgr.gems));
				break;
			case WARRIOR_SCREEN:
			case POWER_UP_SCREEN:
			case RESOURCE_SCREEN:
			case SHOP_SCREEN:
			case CRAFT_SCREEN:
				gemsBar.addLeftIcon(new Image(DragonRollX.instance.m_assetsMgr.gems));
				gemsBar.addRightIcon(new Image(DragonRollX.instance.m_assetsMgr.generalGUIPlusBTN));
				break;
		}

	}

	public void addBars()
	{
		// MAIN_SCREEN and SHOP_SCREEN show all four bars, WARRIOR_SCREEN shows energy and gems,
		// and the rest show gold and gems. Bars left out still receive tap handlers and updates
		// but are never on stage.
		switch(this.hudType)
		{
			case MAIN_SCREEN:
				this.items.addActor(goldBar);
				this.items.addActor(staminaBar);
				this.items.addActor(energyBar);
				this.items.addActor(gemsBar);
				break;
			case WARRIOR_SCREEN:
				this.items.addActor(energyBar);
				this.items.addActor(gemsBar);
				break;
			case POWER_UP_SCREEN:
			case RESOURCE_SCREEN:
			case CRAFT_SCREEN:
				this.items.addActor(goldBar);
				this.items.addActor(gemsBar);
				break;
			case SHOP_SCREEN:
				this.items.addActor(goldBar);
				this.items.addActor(staminaBar);
				this.items.addActor(energyBar);
				this.items.addActor(gemsBar);
				break;
		}

	}

	private void setBarPositions()
	{
		float offsetY = 20f;
		float speceBetweenBoxes = 20f;
		float weight = this.items.getWidth();
		float height = this.items.getHeight();

		// Gold Box
		goldBar.setPosition(weight * 0.03125f, height * 0.922222222f);

		// Energy Box
		energyBar.setPosition(weight * 0.195650000f, height * 0.922222222f);

		// Gems Box
		gemsBar.setPosition(weight * 0.855468750f, height * 0.922222222f);

		// Stamina Box
		staminaBar.setPosition(weight * 0.671093750f, height * 0.922222222f);

		switch(this.hudType)
		{
			case MAIN_SCREEN:
				break;
			// Gems takes gold's slot, then gems and energy both move 20 down and 20 right. On
			// 1280x720 that gives gems (60, 644) and energy (about 270.4, 644).
			case WARRIOR_SCREEN:
				gemsBar.setPosition(weight * 0.03125f, height * 0.922222222f);
				gemsBar.setY(gemsBar.getY() - offsetY);
				energyBar.setY(energyBar.getY() - offsetY);
				gemsBar.setX(gemsBar.getX() + speceBetweenBoxes);
				energyBar.setX(energyBar.getX() + speceBetweenBoxes);
				break;
			// Gems moves to the left slot plus 20, and gold moves to the energy slot plus 20. Both
			// are set to y of about 665 on a 720-high stage.
			case POWER_UP_SCREEN:
				gemsBar.setY(height * 0.923611200f);
				goldBar.setY(height * 0.923611200f);
				gemsBar.setX(weight * 0.03125f);
				gemsBar.setX(gemsBar.getX() + speceBetweenBoxes);
				// Gold's x is taken from energyBar, which still holds its default position here.
				goldBar.setX(energyBar.getX() + speceBetweenBoxes);
				break;
			case RESOURCE_SCREEN:
				// Same layout as WARRIOR_SCREEN, with gold in place of energy. Gold takes energy's
				// default x plus 20.
				gemsBar.setPosition(weight * 0.03125f, height * 0.922222222f);
				gemsBar.setY(gemsBar.getY() - offsetY);
				goldBar.setY(goldBar.getY() - offsetY);
				gemsBar.setX(gemsBar.getX() + speceBetweenBoxes);
				goldBar.setX(energyBar.getX() + speceBetweenBoxes);
				break;
			case SHOP_SCREEN:
				// The right pair moves 80 px left and the left pair 20 px right; then all four
				// drop 5 px.
				gemsBar.setX(gemsBar.getX() - 80);
				staminaBar.setX(staminaBar.getX() - 80);
				goldBar.setX(goldBar.getX() + 20);
				energyBar.setX(energyBar.getX() + 20);
				goldBar.setY(goldBar.getY()-5);
				energyBar.setY(energyBar.getY()-5);
				gemsBar.setY(gemsBar.getY()-5);
				staminaBar.setY(staminaBar.getY()-5);
				break;
			case CRAFT_SCREEN:
				// Same as POWER_UP_SCREEN but lower: y of about 650.6 on a 720-high stage.
				gemsBar.setY(height * 0.903611200f);
				goldBar.setY(height * 0.903611200f);
				gemsBar.setX(weight * 0.03125f);
				gemsBar.setX(gemsBar.getX() + speceBetweenBoxes);
				goldBar.setX(energyBar.getX() + speceBetweenBoxes);
				break;
		}

	}

	/**
	 * Gold, energy and stamina use the same flow. A sound listener is added first. On tap, a gem
	 * price is computed from the missing amount and the max. A price of zero shows a storage-full
	 * box. Too few gems opens a buy-gems popup with the shortfall. Otherwise, confirming spends
	 * gems through LocalPerets.useGem. The empty onComplete means this handler never updates the
	 * bar itself.
	 */
	private void addBarsOnClick()
	{
		// Stamina Box Click
		staminaBar.addListener(new SoundEventSenderListener(Sounds.enterStore));
		staminaBar.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button)
			{
				super.tap(event, x, y, pointer, button);

				// Stamina is read from game data, while gold and energy use the logged-in user's
				// resources. With max 100 and current 40, the price is computed for 60 missing
				// with max 100.
				double cur = Perets.gameData().getTotalStamina();
				double max = AppConsts.getConstsData().STAMINA_MAX;
				final double gemsPrice = CalcHelper.getGemsToPay_stamina(max - cur, max);

				// Exact comparison with 0, so any non-zero price from CalcHelper, however small,
				// leads to the purchase path.
				if(gemsPrice == 0)
				{
					// The title joins the literal "Full " with the localized storage name.
					new ApprovalBox("Full " + S.get("stamina_storage"), S.get("fullStaminaStorage"), null);
				}
				else if(!Perets.gameData().isGotEnoughGems(gemsPrice))
				{
					String title = S.getNotEnoughResourceTitle(com.raldaren.evostar.Enums.Currency.gems);
					String msg = S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), com.raldaren.evostar.Enums.Currency.gems);
					ScreenHelper.addPopup(new BuyGemsContainer(title, msg, true));
				}
				else
				{
					// gemsPrice is captured at tap time, so the confirmed charge is the price
					// shown even if stamina changes before the player confirms.
					new ApprovalBox(S.get("confirmationTitle"), S.get("filling_stamina"), gemsPrice, Currency.gems, new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
							// The FillResource value tells useGem which resource to fill; the gold
							// and energy handlers pass their own values.
							CurrencyUsageModel currencyUsageModel = new CurrencyUsageModel(CurrencyUsageModel.FillResource.stamina);
							LocalPerets.useGem(currencyUsageModel, gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
							{
								@Override
								public void onComplete(UseCurrencyResult result)
								{

								}

								@Override
								public void onFail(PeretsError error)
								{
									// Only failures get feedback, as a generic purchase-error box.
									new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
								}
							}, false));
						}
					});
				}
			}
		});

		// Gold Box Click
		goldBar.addListener(new SoundEventSenderListener(Sounds.enterStore));
		goldBar.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button)
			{
				super.tap(event, x, y, pointer, button);

				// Gold's max is the ship's current capacity, so an upgraded ship raises the price
				// of a full refill.
				double max = Perets.LoggedInUser.evostar.ship.getGoldCapacity();
				double cur = Perets.LoggedInUser.evostar.resources.unusedGold;
				final double gemsPrice = CalcHelper.getGemsToPay_gold(max - cur, max);

				if(gemsPrice == 0)
				{
					new ApprovalBox("Full " + S.get("gold_storage"), S.get("fullGoldStorage"), null);
				}
				else if(!Perets.gameData().isGotEnoughGems(gemsPrice))
				{
					String title = S.getNotEnoughResourceTitle(com.raldaren.evostar.Enums.Currency.gems);
					String msg = S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), com.raldaren.evostar.Enums.Currency.gems);
					ScreenHelper.addPopup(new BuyGemsContainer(title, msg, true));
				}
				else
				{
					new ApprovalBox(S.get("confirmationTitle"), S.get("filling_gold"), gemsPrice, Currency.gems, new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
							CurrencyUsageModel currencyUsageModel = new CurrencyUsageModel(CurrencyUsageModel.FillResource.gold);
							LocalPerets.useGem(currencyUsageModel, gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
							{
								@Override
								public void onComplete(UseCurrencyResult result)
								{

								}

								@Override
								public void onFail(PeretsError error)
								{
									new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
								}
							}, false));
						}
					});
				}
			}
		});

		// Energy Box Click
		energyBar.addListener(new SoundEventSenderListener(Sounds.enterStore));
		energyBar.addListener(new ActorGestureListener()
		{

			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button)
			{
				super.tap(event, x, y, pointer, button);

				// Energy mirrors the gold handler, using the ship's energy capacity and the unused
				// energy.
				double max = Perets.LoggedInUser.evostar.ship.getEnergyCapacity();
				double cur = Perets.LoggedInUser.evostar.resources.unusedEnergy;
				final double gemsPrice = CalcHelper.getGemsToPay_energy(max - cur, max);

				if(gemsPrice == 0)
				{
					new ApprovalBox("Full " + S.get("energy_storage"), S.get("fullEnergyStorage"), null);
				}
				else if(!Perets.gameData().isGotEnoughGems(gemsPrice))
				{
					String title = S.getNotEnoughResourceTitle(com.raldaren.evostar.Enums.Currency.gems);
					String msg = S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), com.raldaren.evostar.Enums.Currency.gems);
					ScreenHelper.addPopup(new BuyGemsContainer(title, msg, true));
				}
				else
				{
					new ApprovalBox(S.get("confirmationTitle"), S.get("filling_energy"), gemsPrice, Currency.gems, new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							super.touchDown(event, x, y, pointer, button);
							CurrencyUsageModel currencyUsageModel = new CurrencyUsageModel(CurrencyUsageModel.FillResource.energy);
							LocalPerets.useGem(currencyUsageModel, gemsPrice, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>()
							{
								@Override
								public void onComplete(UseCurrencyResult result)
								{

								}

								@Override
								public void onFail(PeretsError error)
								{
									new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"), null);
								}
							}, false));
						}
					});
				}
			}
		});

		// GEMS BOX CLICK
		gemsBar.addListener(new SoundEventSenderListener(Sounds.enterStore));
		gemsBar.addListener(new ActorGestureListener()
		{
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button)
			{
				super.tap(event, x, y, pointer, button);
				// Always switches to the Shop screen, even when this HUD is the shop's own.
				ScreenHelper.setScreen(Screens.Shop);
			}
		});

	}

	/**
	 * Every switch in this class covers all six values. A new value would get no gem icons, no
	 * attached bars and the default layout.
	 */
	public enum HUDType
	{
		MAIN_SCREEN, WARRIOR_SCREEN, RESOURCE_SCREEN, SHOP_SCREEN, POWER_UP_SCREEN, CRAFT_SCREEN
	}

	/**
	 * update resources stats including gems, gold and energy
	 * 
	 * @param resourceEvent
	 */
	@Subscribe
	public void onResourceEvent(ResourcesEvent resourceEvent)
	{
		// The event's contents are not read; current values come from game data. Gold and energy
		// also refresh their max from ship capacity, while gems only refresh the current amount.
		Resources res = Perets.gameData().resources;

		if(goldBar != null)
		{
			goldBar.setCurrentCapacity(res.unusedGold);
			goldBar.setMaxCapacity(Perets.LoggedInUser.evostar.ship.getGoldCapacity());
		}

		if(energyBar != null)
		{
			energyBar.setCurrentCapacity(res.unusedEnergy);
			energyBar.setMaxCapacity(Perets.LoggedInUser.evostar.ship.getEnergyCapacity());
		}

		if(gemsBar != null)
		{
			gemsBar.setCurrentCapacity(res.gems);
		}
	}
}
