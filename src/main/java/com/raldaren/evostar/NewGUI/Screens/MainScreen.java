/*
 * Main menu: a left-hand column of six tab buttons switches among HUD panels, and a resources bar
 * sits on top. The constructor builds three stages and creates every HUD over the shared panel
 * image. It then wires the tabs, opens the requested tab, adds notification icons, and finally
 * acts on any pending deep-link reward. Tab changes go through menuClick and drawHUD. These close
 * the current HUD, clear the shared elements stage, call the new HUD's setView, and report screen
 * end and start to analytics. show sets input and may present a pack offer. keyBackPressed closes
 * the store, lets the HUD handle the key, or returns to the Warrior tab.
 */
package com.raldaren.evostar.NewGUI.Screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.CameraAndControllers.ResourcesHUD;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.MenuModel;
import com.raldaren.evostar.NewGUI.HUDs.AbstractHUD;
import com.raldaren.evostar.NewGUI.HUDs.AchievementsHUD;
import com.raldaren.evostar.NewGUI.HUDs.GalaxyHUD;
import com.raldaren.evostar.NewGUI.HUDs.PvpHUD;
import com.raldaren.evostar.NewGUI.HUDs.SettingsHUD;
import com.raldaren.evostar.NewGUI.HUDs.SpaceshipHUD;
import com.raldaren.evostar.NewGUI.HUDs.SuitUpgradeHUD;
import com.raldaren.evostar.NewGUI.HUDs.WarriorHUD;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.OpenStoreHUDEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponentsHelper;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.Interactions.InteractionView;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionType;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.PeretsSynchronizer;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Game main menu
 */
public class MainScreen extends AbstractScreen {

	private static String TAG = "MainScreen";
	/*
	 * MEMBERS
	 */
	private Vector<TextButton> buttons;
	/**
	 * Button of the tab currently open. menuClick compares against it to tell a new tab from a
	 * repeated tap, and drawHUD keeps it in step with currentHUD.
	 */
	private TextButton lastClicked;
	/**
	 * Stays null until the first drawHUD, for example when the menu opens on Shop. resume and
	 * keyBackPressed then fall back to the Warrior tab.
	 */
	private AbstractHUD currentHUD;
	/**
	 * Filled at the end of setMenuButtons with six keys: Warrior, Galaxy, CraftSuit, Settings,
	 * Achievements and Bank.
	 */
	public HashMap<Screens, MenuModel> menuObjects;
	/**
	 * Starts as Galaxy until setMenuButtons sets it to the screen the menu opens on.
	 */
	public Screens desModCurrentHUD = Screens.Galaxy;
	

	// Huds
	private AbstractHUD hudWarrior;
	private GalaxyHUD hudGalaxy;
	private AbstractHUD hudSuitUpgrade;
	private AbstractHUD hudSettings;
	private AbstractHUD hudAchievements;
	private AbstractHUD hudSpaceship;
	private AbstractHUD hudPvp;

	private TextButton btnWarrior;
	private TextButton btnGalaxy;
	private TextButton btnSuitUpgrade;
	private TextButton btnSettings;
	private TextButton btnAchievements;
	private TextButton btnSpaceship;
	private ButtonGame panelImg;

	// Other
	private ArrayList<Stage> m_stages = new ArrayList<Stage>();
	
	/**
	 * When true, handleSpecialPackOffer does nothing.
	 */
	private boolean m_bInitiatedFromMenus = false;

	// Storage
	private AssetsManager assets;
	public ResourcesHUD resourcesHUD;
	/**
	 * Holds the full-screen background, the panel frame, the tab buttons and the notification
	 * icons.
	 */
	private Stage stage;
	/**
	 * Holds the resources HUD and is drawn last in render, so it appears above everything else.
	 */
	private Stage menuHUDStage;
	/**
	 * Shared by all HUDs for their content and cleared by setupStage on every tab switch.
	 */
	private Stage elementsStage;

	
	
	public MainScreen(Screens screenToStart, boolean fromMenus) {

	
		super(DragonRollX.instance, "MainScreen");

		// getting instance of app
		DragonRollX game = DragonRollX.instance;
		assets = game.m_assetsMgr;
		// Every stage uses a 1280x720 virtual area, which ExtendViewport lengthens along one axis
		// to match the window's aspect ratio instead of stretching it.
		elementsStage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));
		stage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));
		
		m_bInitiatedFromMenus = fromMenus;
		
		// Runs before any button or panel is added, so the background image is the stage's first
		// actor and is drawn behind them.
		setUpScreenElements();
		panelImg = ButtonManager.createButton(new TextureRegion(assets.generalGUIFrameBackground), 0, 0, null, null);
		buttons = new Vector<TextButton>();
		
		// All HUDs are built before setMenuButtons, because menuObjects and the opening drawHUD
		// refer to them.
		hudWarrior = new WarriorHUD(assets, elementsStage, game, screenReference,panelImg);
		hudGalaxy = new GalaxyHUD(assets, elementsStage, game, screenReference,panelImg,this);
		hudSuitUpgrade = new SuitUpgradeHUD(elementsStage, screenReference,panelImg);
		hudSettings = new SettingsHUD(assets, elementsStage, game, screenReference,panelImg);
		hudAchievements = new AchievementsHUD(assets, elementsStage, game,screenReference, panelImg);
		hudSpaceship = new SpaceshipHUD(assets, elementsStage, game, screenReference,panelImg);
		hudPvp = new PvpHUD(elementsStage, screenReference,panelImg,this);
		
		menuHUDStage = new Stage(new ExtendViewport(1280, 720, new OrthographicCamera(1280, 720)));
		resourcesHUD = new ResourcesHUD(menuHUDStage, game);
		resourcesHUD.create(assets, game);
		resourcesHUD.updateResourceBars();
		
		// This order, resources HUD, elements, base stage, is what getRelevantStages returns and
		// what dispose walks.
		m_stages.add(menuHUDStage);

		m_stages.add(elementsStage);
		m_stages.add(stage);

		// Must follow HUD creation. createNotifications comes after it because it reads the button
		// positions set inside setPositions.
		setMenuButtons(screenToStart);
		
		createNotifications();
		
		handleFacebookDeepLinking();
	}

	public AbstractHUD getCurrentHUD() {
		return currentHUD;
	}

	
	/**
	 * Asks the player to confirm, then sends the reward for the stored request id.
	 * facebookDeepLinkData is cleared only on success, so after a failure a later MainScreen would
	 * offer it again.
	 */
	private void handleFacebookReward() {
		new ApprovalBox("!", "Got FB data. reqId: " + StateManager.facebookDeepLinkData.requestId + "... TODO: do u want to send ->>> a gift?", new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				// YES
				Perets.sendFacebookReward(StateManager.facebookDeepLinkData.requestId,new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>() {
					@Override
					public void onComplete(BooleanResult result) {
						new ApprovalBox("!", "sendFacebookReward OK",null);
						StateManager.facebookDeepLinkData = null;
					};
					
					@Override
					public void onFail(PeretsError error) {
						new ApprovalBox("!", "sendFacebookReward failed",null);
					};
				}));
			}
		});
	}

	/**
	 * Does nothing without pending deep-link data. When the player is not logged in, the reward is
	 * offered only after the login succeeds.
	 */
	private void handleFacebookDeepLinking() {
		if (StateManager.facebookDeepLinkData != null) {
			
			if (!DragonRollX.instance.FacebookManager().isLoggedIn()) {
				// Login before trying anything...
				DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {
					@Override
					public void onComplete(String result) {
						handleFacebookReward();
					}
					
					@Override
					public void onFail(String error) {
						new ApprovalBox("!", "handleFacebookDeepLinking error11",null);	
					}
				});
			}
			else {
				handleFacebookReward();
			}
		}
	}
	
	private void setMenuButtons(Screens screenToStart) {
		// The top tab's y is the stage height divided by 1.45; for a height of 720 that is about
		// 496.6.
		float firstItemPos = stage.getHeight() / 1.45f;
		float xMargin = 10;

		// Warrior button
		btnWarrior = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabChosen),
				assets.font30, 0, 0, null, Sounds.changeTabs);
			// Each tab reacts on touchDown rather than tap, so the HUD switches as soon as the
			// finger goes down.
			btnWarrior.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);

					menuClick(btnWarrior, Screens.Warrior);
				}

			});

		// galaxy button
		btnGalaxy = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabChosen),
				assets.font30, 0, 0, null, Sounds.changeTabs);
			btnGalaxy.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);

					menuClick(btnGalaxy, Screens.Galaxy);

				}

			});

		// Suit upgrade button
		btnSuitUpgrade = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabChosen),
				assets.font30, 0, 0, null, Sounds.changeTabs);
			btnSuitUpgrade.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);

					menuClick(btnSuitUpgrade, Screens.CraftSuit);
				}

			});

		// Settings button
		btnSettings = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabChosen),
				assets.font30, 0, 0, null, Sounds.changeTabs);
			btnSettings.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);

					menuClick(btnSettings, Screens.Settings);
				}
			});

		// Achievements button
		btnAchievements = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(
				assets.generalGUITabChosen), assets.font30, 0, 0, null, Sounds.changeTabs);
			btnAchievements.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
					super.touchDown(event, x, y, pointer, button);

					menuClick(btnAchievements, Screens.Achievements);
				}
			});

		// Spaceship button
		btnSpaceship = ButtonManager.createTextButton(new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabUnchosen), new TextureRegion(assets.generalGUITabChosen),
				assets.font30, 0, 0, null, Sounds.changeTabs);
			btnSpaceship.addListener(new ActorGestureListener() {
				@Override
				public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {

					super.touchDown(event, x, y, pointer, button);
					menuClick(btnSpaceship, Screens.Bank);
				}

			});

			setPositions(firstItemPos, xMargin);

		// Setup button names
		btnWarrior.setName("WarriorBtn");
		btnGalaxy.setName("BattleBtn");
		btnSpaceship.setName("ShipBtn");
		btnSuitUpgrade.setName("SuitBtn");
		
		// Add buttons to group
		buttons.add(btnWarrior);
		buttons.add(btnGalaxy);
		buttons.add(btnSuitUpgrade);
		buttons.add(btnSettings);
		buttons.add(btnAchievements);
		buttons.add(btnSpaceship);

		// Starting value that drawHUD below replaces with the opening tab. For Shop no HUD is
		// drawn, so it stays Warrior, and a first Warrior tap takes menuClick's repeat path.
		lastClicked = btnWarrior;

		// Set button text
		btnWarrior.setText(S.get("menuWarrior"));
		btnGalaxy.setText(S.get("menuBattle"));
		btnSuitUpgrade.setText(S.get("menuSuit"));
		btnSettings.setText(S.get("menuSettings"));
		btnAchievements.setText(S.get("menuMissions"));
		btnSpaceship.setText(S.get("menuSpacecraft"));
		
		
		for (TextButton b : buttons) {
			b.getLabel().setAlignment(Align.bottom, Align.bottom);
		}

		// add buttons
		stage.addActor(panelImg);
		stage.addActor(btnWarrior);
		stage.addActor(btnSpaceship);
		stage.addActor(btnSuitUpgrade);
		stage.addActor(btnGalaxy);
		stage.addActor(btnAchievements);
		stage.addActor(btnSettings);
		
		menuObjects = new HashMap<Screens, MenuModel>();
		// Each tab's screen leads to its button and HUD, for drawHUD.
		menuObjects.put(Screens.Warrior, new MenuModel(Screens.Warrior, btnWarrior, hudWarrior, WarriorHUD.class));
		menuObjects.put(Screens.Galaxy, new MenuModel(Screens.Galaxy, btnGalaxy, hudGalaxy, GalaxyHUD.class));
		menuObjects.put(Screens.CraftSuit, new MenuModel(Screens.CraftSuit, btnSuitUpgrade, hudSuitUpgrade, SuitUpgradeHUD.class));
		menuObjects.put(Screens.Settings, new MenuModel(Screens.Settings, btnSettings, hudSettings, SettingsHUD.class));
		menuObjects.put(Screens.Achievements, new MenuModel(Screens.Achievements, btnAchievements, hudAchievements, AchievementsHUD.class));
		menuObjects.put(Screens.Bank, new MenuModel(Screens.Bank, btnSpaceship, hudSpaceship, SpaceshipHUD.class));

		// Shop opens the store through the bus, leaving desModCurrentHUD at Galaxy and no HUD
		// drawn. Any other value is used as a key into menuObjects.
		switch (screenToStart) {
			case Shop: 
				B.post(new OpenStoreHUDEvent()); 
				break;
	
			default:
				desModCurrentHUD = screenToStart;
				DragonRollX.instance.AnalyticsManager().reportScreenStart(desModCurrentHUD);
				drawHUD(menuObjects.get(screenToStart));
				break;
		}
	}

	/**
	 * For a new tab, analytics end the old screen before starting the new one, and then the HUD is
	 * drawn. Tapping the open tab again only reapplies the disabled and checked state.
	 */
	private void menuClick(final TextButton btn, Screens screen) {
		if (lastClicked != btn) {
			
			DragonRollX.instance.AnalyticsManager().reportScreenEnd(desModCurrentHUD);
			desModCurrentHUD = screen;
			DragonRollX.instance.AnalyticsManager().reportScreenStart(desModCurrentHUD);
			drawHUD(menuObjects.get(screen));
			
			btn.setDisabled(true);
			lastClicked = btn;
		} else {
			setDisableButtons(btn);
		}
		
	}

	/**
	 * Buttons stack downward from firstItemPos, one generalGUITabUnchosen region height apart: Warrior,
	 * Spaceship, Suit, Galaxy, Achievements, Settings. With a height of 80, Settings sits at
	 * firstItemPos - 400.
	 */
	private void setPositions(float firstItemPos, float xMargin) {
		int height = assets.generalGUITabUnchosen.getRegionHeight();

		btnWarrior.setPosition(xMargin,firstItemPos);
		btnSpaceship.setPosition(xMargin, firstItemPos - height);
		btnSuitUpgrade.setPosition(xMargin, firstItemPos - height * 2);
		btnGalaxy.setPosition(xMargin, firstItemPos - height * 3);
		btnAchievements.setPosition(xMargin, firstItemPos - height * 4);
		btnSettings.setPosition(xMargin, firstItemPos - height * 5);
		
		// The panel sits to the right of the tab column, since all tabs share x, with its bottom a
		// quarter of a tab height below Settings. With a height of 80 the panel's y is
		// firstItemPos - 420.
		panelImg.setPosition(btnGalaxy.getX() + btnGalaxy.getWidth(), btnSettings.getY() - btnSettings.getHeight() / 4);

	}

	/**
	 * Leaves exactly the given button disabled and checked; a button outside the list leaves all
	 * six enabled and unchecked.
	 */
	private void setDisableButtons(Button toDisable) {
		for (TextButton b : buttons) {
			b.setDisabled(b == toDisable);
			b.setChecked(b == toDisable);
		}
	}

	@SuppressWarnings("unchecked")
	public void drawHUD(MenuModel mnu) {
		if (!mnu.hudClass.isInstance(currentHUD)) {
			setupStage();
			mnu.toHud.setView();
			setDisableButtons(mnu.btn);
			currentHUD = mnu.toHud;
			lastClicked = mnu.btn;
		}
	}

	private void setupStage() {
		onCloseHUD();
		elementsStage.clear();
		// fadeOut(0) drops the alpha to zero at once, and the new HUD then fades in over 0.2
		// seconds.
		elementsStage.getRoot().addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.2f)));

	}

	@Override
	public void render(float delta) {
		// Draw order is the base stage, then the current HUD, then the resources bar, so later
		// items cover earlier ones.
		super.render(delta);
		stage.act(delta);
		stage.draw();
		
		if(currentHUD != null)
			currentHUD.render(delta);

		resourcesHUD.render(delta);
		menuHUDStage.act(delta);
		menuHUDStage.draw();
	}

	
	@Override
	public void show() {

		super.show();
		
		DragonRollX.instance.updateViewPorts();
		
		DragonRollX.instance.tutorial.generateIfNeeded();
		
		if (currentHUD == hudWarrior)
			;
		// All three stages receive input, the resources stage first.
		DragonRollX.instance.handleInputProcessors(menuHUDStage, elementsStage, stage);

		handleSpecialPackOffer();
	}

	@Override
	public void hide() {
		super.hide();
		// Closes the HUD and empties the elements stage; currentHUD stays set, and resume calls
		// setView on it again.
		setupStage();
	}

	@Override
	public void pause() {
		super.pause();
		// Closes the HUD without clearing the elements stage.
		onCloseHUD();
	}

	private void onCloseHUD() {
		if (currentHUD != null) {
			currentHUD.onCloseHud();
		}
	}

	@Override
	public void resume() {
		super.resume();
		// Falls back to the Warrior tab, since currentHUD can still be null, as after a Shop
		// start.
		if (currentHUD == null) {
			L.logMessage(TAG, "onResume used fallback (currentHUD is null)");
			drawHUD(menuObjects.get(Screens.Warrior));
		}
		currentHUD.setView();
	}

	@SuppressWarnings("unchecked")
	private void handleSpecialPackOffer(){

		L.logMessage("MainScreen", "handleSpecialPackOffer");

		// if we open MainScreen from any menu (like StartLevelScreen) then skip this.
		if (m_bInitiatedFromMenus) {			
		} else {
			// check if it's tutorial and if yes -> do nothing
			if (!DragonRollX.instance.tutorial.isInTutorial()) {
				InteractionModel interaction = DragonRollX.instance.GetInteractionManager().getActivePackOffer();

				// check if special offer active
				if (interaction != null) {
					// active interaction is available
					if (DragonRollX.instance.timesSpecialOfferWasntShown >= 1) {
						// check if a special offer in a store can be shown
						if (interaction.getType().equals(InteractionType.pack_offer)) {
							if (DragonRollX.instance.GetInteractionManager().isSpecialOfferCanBeShown()) {
								InteractionView.showInteraction(interaction, false);
								// reset counter
								DragonRollX.instance.timesSpecialOfferWasntShown = 0;
							}
						}
					} else{
						// count how many times we didn't see special offer. we want to show it every 2nd time w/o stopping to bother player
						DragonRollX.instance.timesSpecialOfferWasntShown++;
						Perets.Trigger(Triggers.mainScreenOpenedWithoutSpecialOffer);
					}
				} else {
					// active interaction is NOT available, check for new targeted interaction
					Perets.Trigger(Triggers.mainScreenOpened, new LoadingActionListener<InteractionModel>(new IPeretsActionCompleteListener<InteractionModel>() {

						@Override
						public void onComplete(InteractionModel result) {
							// Any returned interaction that is not a special offer also fires the
							// without-offer trigger.
							if (!result.getType().equals(InteractionType.special_offer)){
								// live interaction received
								Perets.Trigger(Triggers.mainScreenOpenedWithoutSpecialOffer);
							}
						}

						@Override
						public void onFail(PeretsError error) {
							if(error.getStatusCode() == 405){
							}
						}
					}));
				}
			}
		}
	}
	
	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
		// Viewports are refreshed on every resize as well as on show.
		DragonRollX.instance.updateViewPorts();
	}

	@Override
	public ArrayList<Stage> getRelevantStages() {
		return m_stages;
	}

	public void setUpScreenElements(){
		setSecondsTime(0);

		Drawable tBg = new TextureRegionDrawable(assets.generalGUIBG);
		// The background is stretched to fill the whole stage, ignoring its aspect ratio.
		Image imgbg = new Image(tBg, Scaling.stretch);
		imgbg.setFillParent(true);
		stage.addActor(imgbg);

	}

	@Override
	public Stage getStage() {
		return stage;
	}

	@Override
	public boolean keyBackPressed() {
		// handle it to inner modules
		if (resourcesHUD != null && resourcesHUD.isStoreHUDShown()) {
			resourcesHUD.closeStoreHUD();
		} else {
			// otherwise handle it to inner module
			if (currentHUD == null) {
				L.logMessage(TAG, "onResume used fallback (currentHUD is null)");
				drawHUD(menuObjects.get(Screens.Warrior));
			}
			if(!currentHUD.keyBackPressed()){
				// Any other HUD that declines the key sends the player back to the Warrior tab,
				// with analytics updated as in menuClick.
				if (currentHUD == hudWarrior) {
					return false;
				} else {
					DragonRollX.instance.AnalyticsManager().reportScreenEnd(desModCurrentHUD);
					desModCurrentHUD = Screens.Warrior;
					DragonRollX.instance.AnalyticsManager().reportScreenStart(desModCurrentHUD);
					drawHUD(menuObjects.get(Screens.Warrior));
				}
			}
		}
		return true;
	}

	@Override
	public void dispose() {
		super.dispose();

		// Disposes all three stages listed in m_stages.
		for (Stage s : m_stages) {
			s.dispose();
		}
	}

	@Override
	public void secondTick() {
		if (currentHUD != null) {
			currentHUD.secondTick();
		}

		if (resourcesHUD != null) {
			resourcesHUD.secondTick();
		}

		PeretsSynchronizer.UpdateTimeEventsIfNeeded();
	}
	
	
	/**
	 * Only four tabs get notification icons: Warrior, Spaceship, Suit and Galaxy.
	 */
	private void createNotifications(){
		createNotificationForHud(hudWarrior, btnWarrior);
		createNotificationForHud(hudSpaceship, btnSpaceship);
		createNotificationForHud(hudSuitUpgrade, btnSuitUpgrade);
		createNotificationForHud(hudGalaxy, btnGalaxy);
	}
	
	void createNotificationForHud(AbstractHUD hud, TextButton button){
		int paddingX = 10;
		int paddingY = 10;
		NotificationIcon icon = new NotificationIcon();
		// The icon's top-right corner is placed 10 units left of and 10 below the button's
		// top-right corner. For a button whose top-right is at (210, 577), it lands at (200, 567).
		icon.setPosition(button.getX(Align.topRight) - paddingX, button.getY(Align.topRight) - paddingY, Align.topRight);
		stage.addActor(icon);
		icon.addComponent(NotificationComponentsHelper.getHudNotification(hud));
	}
	

}
