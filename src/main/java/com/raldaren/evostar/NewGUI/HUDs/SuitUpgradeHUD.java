/*
 * Shows the player's suits one at a time, lets the player equip the one on view, and powers up the
 * equipped suit by sacrificing other suits. setView clears the stage and rebuilds every actor from
 * the game data: it loads the suit list, starts on the equipped suit, builds and lays out the
 * controls, then draws the suit. A normal state and a sacrifice state swap which controls are
 * visible. Changes to the sacrifice selection build a green preview copy of the suit. A finished
 * sacrifice first redraws the old stats, then animates the level bar up to the new ones. The
 * handlers share the suit list, the viewed index, the preview suit, the state and the animation
 * counters.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.SuitUpgradeStates;
import com.raldaren.evostar.NewGUI.Animations.StarsEffect;
import com.raldaren.evostar.NewGUI.Controls.IconButton;
import com.raldaren.evostar.NewGUI.Controls.PercentageBar;
import com.raldaren.evostar.NewGUI.Controls.SacrificeSuitControl;
import com.raldaren.evostar.NewGUI.Controls.ScrollContainer;
import com.raldaren.evostar.NewGUI.Screens.MainScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.Events.SuitToSacrificeSelectionChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitUpdateEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.SuitSacrificeNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitAttributes;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SuitUpgradeHUD extends AbstractHUD {
	private CharacterPresenter presenter;
	private Image[] rarity;
	private ButtonGame backgroundLevel;
	private ButtonGame container;
	private TextButton craftNewLabel;
	private TextButton suitName;
	private TipActor lblCurrentSuit;
	private Image capsule;
	private Image capsuleFrame;
	/**
	 * Level the bar animation counts up from. Every non-animated draw sets it to the drawn suit's
	 * level, and the animated path raises it by one on each level gained. The animated path
	 * unboxes it, so a non-animated draw must come first.
	 */
	private Integer levelBeforeSacrifice;
	private ButtonGame craftSuitToUpgradeContainer;
	private TextButton btnSacrifice;
	private TextButton btnCancelSacrifice;
	private TextButton btnPowerUp;
	private TextButton equipBtn;
	private SacrificeSuitControl sacrificeControl;
	private TipActor lblsacrificePrice;
	private final float duration = 0.5f;
	private ButtonGame btnNext;
	private ButtonGame btnPrev;
	private ButtonGame nameUnderScore;
	private IconButton[] scrollButtons;
	private PercentageBar percentageBar;
	/**
	 * Seconds built up since the last one-percent step of the bar animation. The step actions
	 * share it and reset it to zero after each step.
	 */
	private double deltaCounter;
	private TipActor suitLevel;
	private StarsEffect starsEffect;
	private ButtonGame[] statName;
	private ButtonGame[] statOriginalValue;
	/**
	 * Selects which control group updateScreenToState shows. Every path back to normal resets it
	 * before redrawing.
	 */
	private SuitUpgradeStates curState = SuitUpgradeStates.normal;
	/**
	 * List taken from the game data in setView and again after a sacrifice completes. It is not
	 * refreshed by itself, so later changes to the game data show only after one of these.
	 */
	private ArrayList<Suit> suits;
	private MainScreen m_mainScreen;
	/**
	 * Index in suits of the suit on view, which may differ from the equipped one. Prev and next
	 * wrap it around the list.
	 */
	private int selectedSuitIndexInArray;
	private CraftSuitHUD craftSuit;
	/**
	 * Preview copy of the equipped suit with its projected level and experience. When set,
	 * DrawSelectedSuit shows it in place of the listed suit and uses green text. Every navigation,
	 * cancel and rebuild clears it.
	 */
	private Suit teaserSuit = null;
	
	/**
	 * Only the presenter and the craft HUD are built here and kept across rebuilds. Every other
	 * actor is made again in each setView.
	 */
	public SuitUpgradeHUD(Stage elementsStage, AbstractScreen screenReference, ButtonGame backgroundImg) {
		super(DragonRollX.instance.m_assetsMgr, elementsStage, DragonRollX.instance, screenReference, backgroundImg);
		
		presenter = new CharacterPresenter(assets, false, false,true,Perets.gameData());
		craftSuit = new CraftSuitHUD(assets, stage, getGame(), screenReference);

	}

	/**
	 * The build order matters. The name label takes its width from container, setPositions needs
	 * every actor to exist already, and the stars, bar and level label are placed from actors that
	 * are already positioned. lblCurrentSuit must exist before DrawSelectedSuit, which writes the
	 * counter text into it.
	 */
	@Override
	public void setView() {
		getStage().clear();
		
		suits = Perets.gameData().getSuitsArray();
		
		// A rebuild always starts in normal mode with no preview, so a sacrifice view open during
		// an update event is closed.
		teaserSuit = null;
			
		curState = SuitUpgradeStates.normal; 
			
		selectedSuitIndexInArray = getSelectedSuitArrayIndex();
		
		capsule = new Image(assets.hologram);
		capsule.setTouchable(Touchable.disabled);
		capsuleFrame = new Image(assets.frameHologram);
		capsuleFrame.setTouchable(Touchable.disabled);

		container = ButtonManager.createButton(assets.statSlot, 0, 0, null, null);

		suitNameCreator();
		createButtons();
		suitSelectButtons();
		createScrollButtons();
		createRareLabels();

		sacrificeControl = new SacrificeSuitControl();

		setPositions();

		starsEffect = new StarsEffect(assets, capsule.getHeight(), capsuleFrame.getX(), capsule.getY(), capsule.getWidth());
		percentageBar = new PercentageBar(0, rarity[0].getX() - 250, rarity[0].getY() + rarity[0].getHeight() / 2);
		suitLevel = new TipActor("Level " + Perets.gameData().getSelectedSuit().level, Color.WHITE, assets.font30, nameUnderScore.getX(Align.center) - 40, rarity[0].getY() + rarity[0].getHeight());

		suitLevel.setTouchable(Touchable.disabled);
		// Hologram flicker. The capsule stays hidden for 0.3 s and then flashes through several
		// alpha values. The whole sequence takes 0.57 s and ends fully opaque.
		capsule.addAction(Actions.sequence(Actions.alpha(0), Actions.delay(0.3f), Actions.alpha(1, 0.05f), Actions.delay(0.02f), Actions.alpha(0, 0.1f), Actions
				.alpha(0.7f, 0.05f), Actions.alpha(0), Actions.delay(0.03f), Actions.alpha(1, 0.02f)));
		btnPrev.setName("PrevSuitBtn");
		btnNext.setName("NextSuitBtn");
		
		// Actors drawn later appear on top, so the dark sacrifice panel is added first and lies
		// under the capsule, the presenter and the buttons.
		getStage().addActor(backgroundLevel);
		getStage().addActor(craftSuitToUpgradeContainer);
		getStage().addActor(sacrificeControl);
		getStage().addActor(presenter);
		getStage().addActor(capsule);
		getStage().addActor(starsEffect);
		getStage().addActor(capsuleFrame);
		getStage().addActor(container);
		getStage().addActor(btnPowerUp);
		getStage().addActor(btnSacrifice);
		getStage().addActor(btnCancelSacrifice);
		getStage().addActor(nameUnderScore);
		getStage().addActor(btnPrev);
		getStage().addActor(btnNext);
		getStage().addActor(craftNewLabel);
		getStage().addActor(percentageBar);
		getStage().addActor(suitLevel);
		for (IconButton scrollButton : scrollButtons) {
			getStage().addActor(scrollButton);
		}
		

		// Made after setPositions because it is placed 48 px above the bottom of the already
		// positioned capsule and takes the capsule's width.
		lblCurrentSuit = new TipActor("", Color.WHITE, assets.font30, Align.center, capsule.getWidth());
		lblCurrentSuit.setTouchable(Touchable.disabled);
		lblCurrentSuit.setPosition(capsule.getX(), capsule.getY() + 48);
		getStage().addActor(lblCurrentSuit);

		DrawSelectedSuit(false);
		
		updateScreenToState();

		createNotificationsViews();
	}

	/**
	 * Six rarity badges. addRarityToStage reads them with a 1-based rarity, so rarity 1 uses slot
	 * 0 and rarity 6 uses slot 5.
	 */
	private void createRareLabels() {
		rarity = new Image[6];
		RarityHelper rarityHelper = new RarityHelper();

		rarity[0] = rarityHelper.getSuitRarity(0);
		rarity[1] = rarityHelper.getSuitRarity(1);
		rarity[2] = rarityHelper.getSuitRarity(2);
		rarity[3] = rarityHelper.getSuitRarity(3);
		rarity[4] = rarityHelper.getSuitRarity(4);
		rarity[5] = rarityHelper.getSuitRarity(5);
	}

	/**
	 * Five craft buttons in a column. Each one opens the craft screen with its own index from 0 to
	 * 4, and each carries a ScrollContainer with the same index as its icon.
	 */
	private void createScrollButtons() {
		scrollButtons = new IconButton[5];
		scrollButtons[0] = (new IconButton(ButtonManager.createButton(assets.CraftButton, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				DragonRollX.instance.switchToSuitCraftScreen(0);
			}

		}, Sounds.guiSound1), new ScrollContainer(0, true), 20, 15));
		scrollButtons[0].setName("CraftScroll1Btn");
		scrollButtons[1] = (new IconButton(ButtonManager.createButton(assets.CraftButton, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				DragonRollX.instance.switchToSuitCraftScreen(1);
			}

		}, Sounds.guiSound1), new ScrollContainer(1, true), 20, 15));

		scrollButtons[2] = (new IconButton(ButtonManager.createButton(assets.CraftButton, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				DragonRollX.instance.switchToSuitCraftScreen(2);
			}

		}, Sounds.guiSound1), new ScrollContainer(2, true), 20, 15));

		scrollButtons[3] = (new IconButton(ButtonManager.createButton(assets.CraftButton, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				DragonRollX.instance.switchToSuitCraftScreen(3);
			}

		}, Sounds.guiSound1), new ScrollContainer(3, true), 20, 15));

		scrollButtons[4] = (new IconButton(ButtonManager.createButton(assets.CraftButton, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				DragonRollX.instance.switchToSuitCraftScreen(4);
			}

		}, Sounds.guiSound1), new ScrollContainer(4, true), 20, 15));

		// The skin hands back its stored style object, so setting the font here changes the shared
		// "empty" entry. suitNameCreator sets the same font on it.
		TextButtonStyle style = assets.uiSkin.get("empty", TextButtonStyle.class);
		style.font = assets.font50;
		craftNewLabel = new TextButton("Craft new", style);
		craftNewLabel.setWidth(scrollButtons[0].getWidth());
		craftNewLabel.setHeight(45);
	}

	/**
	 * Needs container to exist already for its width. suitName is a child of nameUnderScore, so
	 * its position in setPositions is relative to the underline.
	 */
	private void suitNameCreator() {
		TextButtonStyle style = assets.uiSkin.get("empty", TextButtonStyle.class);
		style.font = assets.font50;
		suitName = new TextButton("", style);
		suitName.setWidth(container.getWidth());
		suitName.setHeight(45);
		nameUnderScore = ButtonManager.createButton(assets.suitNameLine, 0, 0, null, Sounds.guiSound1);
		nameUnderScore.addActor(suitName);
	}

	/**
	 * Each arrow first leaves sacrifice mode and drops the preview, and only then moves the index.
	 * This way the new suit is always drawn with its own stats.
	 */
	public void suitSelectButtons() {
		btnPrev = ButtonManager.createButton(assets.suitPrevBtn, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				
				teaserSuit = null;
				
				curState = SuitUpgradeStates.normal; 
				updateScreenToState();
				
				
				// Wraps around the list. With 3 suits, prev from index 0 goes to 2, and next from
				// index 2 goes back to 0.
				if (selectedSuitIndexInArray  == 0){
					selectedSuitIndexInArray = suits.size() -1;
				}else{
					selectedSuitIndexInArray = selectedSuitIndexInArray - 1;
				}
				DrawSelectedSuit(false);
				updateButtons();
			}
		}, Sounds.guiSound1);

		btnNext = ButtonManager.createButton(assets.suitNextBtn, 0, 0, new ActorGestureListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				teaserSuit = null;
				
				curState = SuitUpgradeStates.normal; 
				updateScreenToState();
				
				if (selectedSuitIndexInArray  == suits.size() -1){
					selectedSuitIndexInArray = 0;
				}else{
					selectedSuitIndexInArray = selectedSuitIndexInArray + 1;
				}
				DrawSelectedSuit(false);
				updateButtons();
			}
		}, Sounds.guiSound1);

	}
	private void updateButtons() {
		// Power-up shows only while the viewed suit is the equipped one. The hasParent and touchable
		// checks keep an already shown button from being re-added and faded again, while a button
		// still fading out is brought back.
		boolean isEquipped = Perets.gameData().selectedSuit.equals(suits.get(selectedSuitIndexInArray).uuid);
		if(isEquipped&&!(btnPowerUp.hasParent()&&btnPowerUp.isTouchable())){
			btnPowerUp.clearActions();
			btnPowerUp.setTouchable(Touchable.enabled);
			btnPowerUp.addAction(sequence(fadeOut(.0f), fadeIn(0.3f)));
			stage.addActor(btnPowerUp);
			// Touch is turned off before the fade-out, so the button can't be pressed while it
			// disappears. The touchable check above also treats it as already hidden.
			equipBtn.setTouchable(Touchable.disabled);
			equipBtn.addAction(sequence(fadeOut(.3f), removeActor()));
		} else if (!isEquipped&&!(equipBtn.hasParent()&&equipBtn.isTouchable())) {
			equipBtn.clearActions();
			equipBtn.setTouchable(Touchable.enabled);
			equipBtn.addAction(sequence(fadeOut(.0f), fadeIn(0.3f)));
			stage.addActor(equipBtn);
			btnPowerUp.setTouchable(Touchable.disabled);
			btnPowerUp.addAction(sequence(fadeOut(.3f), removeActor()));
		}
	}
			
	/**
	 * The two flags are always opposites for the normal and sacrifice states. For any other value
	 * both stay false and both control groups are hidden.
	 */
	public void updateScreenToState() 
	{
		boolean isShowSacrificeControls = false;
		boolean isShowNormalControls = false;
		
		switch (curState) {
			case normal:
				isShowSacrificeControls = false;
				isShowNormalControls = true;
				break;
			case sacrifice:	
				isShowSacrificeControls = true;
				isShowNormalControls = false;
				break;
		}
		
		sacrificeControl.setVisible(isShowSacrificeControls);
		btnSacrifice.setVisible(isShowSacrificeControls);
		btnCancelSacrifice.setVisible(isShowSacrificeControls);
		backgroundLevel.setVisible(isShowSacrificeControls);
		craftSuitToUpgradeContainer.setVisible(isShowSacrificeControls);
		
		if (isShowSacrificeControls)			
		{
			// fadeOut(0) sets alpha to zero at once, so every switch into sacrifice mode fades
			// these actors in from fully transparent over 0.5 s.
			sacrificeControl.addAction(Actions.sequence(fadeOut(0), fadeIn(0.5f)));
			backgroundLevel.addAction(Actions.sequence(fadeOut(0), fadeIn(0.5f)));
			craftSuitToUpgradeContainer.addAction(Actions.sequence(fadeOut(0), fadeIn(0.5f)));
		}
		
		for (IconButton b : scrollButtons) {
			b.setVisible(isShowNormalControls);
		}
		
		craftNewLabel.setVisible(isShowNormalControls);
		btnPowerUp.setVisible(isShowNormalControls);
	}

	public void createButtons() {
		backgroundLevel = ButtonManager.createButton(new TextureRegion(assets.panelBlackGUI), 0, 0, null, null);
		craftSuitToUpgradeContainer = ButtonManager.createButton(new TextureRegion(assets.powerUpSuitEvoHologramContainer), 0, 0, null, Sounds.guiSound1);

		// Copy of the equipped suit taken when the buttons are built, that is, at each setView.
		// After a sacrifice it is drawn first, so the bar starts from the old level and
		// experience.
		final Suit suitBeforeUpgrade = Perets.gameData().getSelectedSuit().copy();
		
		
		btnSacrifice = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.warriorEvoUpgradeBTN, assets.xScaleFont40, 0, 0, new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// On success the list is reloaded and the index is moved to the equipped suit. The
				// copy from before the upgrade is drawn without animation, which records its level
				// in levelBeforeSacrifice. On a failure nothing changes and the view stays in
				// sacrifice mode.
				sacrificeControl.doSacrificeSuits(new LoadingActionListener<>(new IPeretsActionCompleteListener() {

					@Override
					public void onComplete(Object result) {
						curState = SuitUpgradeStates.normal;
						suits = Perets.gameData().getSuitsArray();
						selectedSuitIndexInArray = getSelectedSuitArrayIndex();
						updateScreenToState();
						DrawSelectedSuit(false, suitBeforeUpgrade);
						
						// The delayed work is handed to the app thread. After 0.3 s the upgraded
						// suit is drawn with the level-up animation, and 2 s after that the
						// sacrifice control reloads its data.
						Gdx.app.postRunnable(new Runnable() {
							
							@Override
							public void run() {
								// Show the upgraded suit with its level up animation
								Timer.schedule(new Timer.Task(){
						            @Override
						            public void run() {
						            	teaserSuit = null;
										DrawSelectedSuit(true);
										Timer.schedule(new Timer.Task() {
											
											@Override
											public void run() {
												sacrificeControl.updateData();
											}
										}, 2);
						            }
						        }, 0.3f);
								
								
							}
						});
					}

					@Override
					public void onFail(PeretsError error) {
					}
				}));
			}
		}, Sounds.guiSound1);
		btnSacrifice.addActor(new TipActor(S.get("suitSacrifice"), Color.WHITE, assets.xScaleFont30, Align.center, true, btnSacrifice.getWidth(), btnSacrifice
				.getHeight(), 10, 10, 10, 10));

		// Starts at zero. DrawSelectedSuit and the selection-change handler later rewrite the
		// label from the selected suits.
		double sacrificePrice = 0;
		lblsacrificePrice = ButtonManager.addPriceToTextButton(btnSacrifice, sacrificePrice, Currency.gold, 15, 10);

		btnCancelSacrifice = ButtonManager.createTextButton(assets.equipSuitEvoCancelBTN, assets.equipSuitEvoCancelBTN, assets.equipSuitEvoCancelBTN, assets.xScaleFont30, 0, 0,
				new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						super.touchDown(event, x, y, pointer, button);
						teaserSuit = null;
						curState = SuitUpgradeStates.normal;
						updateScreenToState();
						DrawSelectedSuit(false);
					}
				}, Sounds.guiSound1);
		
		TipActor cancel = new TipActor(S.get("cancel"), Color.WHITE, assets.xScaleFont30, Align.center, true, btnCancelSacrifice.getWidth(), btnCancelSacrifice.getHeight(), new Float(
				btnCancelSacrifice.getHeight() / 2).intValue() - 10, 10, 10, 10);
		
		btnCancelSacrifice.addActor(cancel);

		equipBtn = ButtonManager.createTextButton(assets.suitUpgrade, assets.suitUpgrade, assets.suitUpgrade, assets.xScaleFont40, 0, 0, new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				// The equip request ignores its result. updateButtons runs as soon as the request
				// is issued, not in a callback, so it reads whatever selectedSuit holds at that
				// moment.
				LocalPerets.equipSuit(suits.get(selectedSuitIndexInArray).uuid, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>() {

					@Override
					public void onComplete(SuitResult result) {}

					@Override
					public void onFail(PeretsError error) {}
				}, false));
				updateButtons();
			}
		}, Sounds.guiSound1);
		equipBtn.setName("EquipSuitBtn");

		btnPowerUp = ButtonManager.createTextButton(assets.suitUpgrade, assets.suitUpgrade, assets.suitUpgrade, assets.xScaleFont40, 0, 0, new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				
				// Data is reloaded before the sacrifice view opens, so the list of suits that can
				// be sacrificed matches the current game data.
				sacrificeControl.updateData();
				
				// Change the view into suit powerup view
				curState = SuitUpgradeStates.sacrifice;
				updateScreenToState();	 	
			}
		}, Sounds.guiSound1);

		TipActor suitPowerUp = new TipActor(S.get("suitPowerUp"),Color.WHITE, assets.xScaleFont40, Align.center, true, btnPowerUp.getWidth(), btnPowerUp.getHeight(),20,10,10,10);
		// Sized from btnPowerUp because equipBtn uses the same texture. Both buttons also sit at
		// the same spot and take turns on the stage.
		TipActor equipSuit = new TipActor(S.get("EquipSuit"),Color.WHITE, assets.xScaleFont40, Align.center, true, btnPowerUp.getWidth(), btnPowerUp.getHeight(),20,10,10,10);
		
		suitPowerUp.setTouchable(Touchable.disabled);
		
		btnPowerUp.addActor(suitPowerUp);
		
		equipBtn.addActor(equipSuit);
	}

	/**
	 * Everything is laid out relative to backgroundImg. The capsule is inset 20 px, the stat
	 * container sits 20 px to its right, and the sacrifice controls hang off the capsule frame.
	 */
	public void setPositions() {
		capsule.setPosition(backgroundImg.getX() + 20, backgroundImg.getY() + 20);
		capsuleFrame.setPosition(capsule.getX(), capsule.getY());
		container.setPosition(capsule.getX() + capsule.getWidth() + 20, capsule.getY());
		// Centred horizontally on the capsule. Vertically it sits halfway between the capsule's
		// centre and its bottom. For a capsule at y 100 with height 400 that is (300 + 100) / 2 =
		// 200.
		presenter.setPosition(capsule.getX(Align.center),(capsule.getY(Align.center)+capsule.getY())/2, Align.center);
		// The first call centres the button horizontally on the container. The next line keeps
		// that x and sets y to 15 px above the container's bottom.
		btnPowerUp.setPosition(container.getX(Align.center), 0, Align.center);

		btnPowerUp.setPosition(btnPowerUp.getX(), container.getY() + 15);
		equipBtn.setPosition(btnPowerUp.getX(), btnPowerUp.getY());

		btnPrev.setPosition(capsule.getX(), capsule.getY() + capsule.getHeight() + 40);
		nameUnderScore.setPosition(btnPrev.getX() + btnPrev.getWidth() + 10, btnPrev.getY() + 50);
		btnNext.setPosition(nameUnderScore.getX() + nameUnderScore.getWidth() + 10, btnPrev.getY());
		suitName.setPosition(10, nameUnderScore.getHeight() * 1.5f);

		// Builds a downward column of craft buttons. With a button height of 90 and btnNext at y
		// 600, y starts at 555, the label goes at 615, and the buttons go at 510, 420, 330, 240
		// and 150.
		float y = btnNext.getY() - scrollButtons[0].getHeight() / 2;
		float x = container.getX() + container.getWidth() + 40;

		craftNewLabel.setPosition(x, (scrollButtons[0].getHeight() * 2 / 3) + y);

		y = y - (scrollButtons[0].getHeight() / 2);

		int i = 0;
		for (i = 0; i < scrollButtons.length; i++) {
			scrollButtons[i].setPosition(x, y);
			y = y - scrollButtons[i].getHeight();
		}

		// All six badges share one position, because only one of them is on the stage at a time.
		for (i = 0; i < rarity.length; i++) {
			rarity[i].setPosition(nameUnderScore.getX(Align.center) + 170, nameUnderScore.getY(Align.center) - rarity[i].getHeight(), Align.center);
		}

		backgroundLevel.setPosition(backgroundImg.getX(), backgroundImg.getY());
		craftSuitToUpgradeContainer.setPosition(capsuleFrame.getX() - 10, capsuleFrame.getY() - 10);

		// Cancel sits 10 px right of the hologram container, and Sacrifice sits 5 px right of
		// Cancel. The sacrifice list is stacked on top of Cancel.
		btnCancelSacrifice.setPosition(craftSuitToUpgradeContainer.getX() + craftSuitToUpgradeContainer.getWidth() + 10, craftSuitToUpgradeContainer.getY() + 30);
		btnSacrifice.setPosition(btnCancelSacrifice.getX() + btnCancelSacrifice.getWidth() + 5, btnCancelSacrifice.getY());

		sacrificeControl.setPosition(btnCancelSacrifice.getX(), btnCancelSacrifice.getY() + btnCancelSacrifice.getHeight());
	}
	
	private void DrawSelectedSuit(boolean afterSacrifice) {
		DrawSelectedSuit(afterSacrifice, null);
	}
	
	/**
	 * The suit drawn is chosen in order: an explicit suitToDraw first, then the preview, then the
	 * listed suit. The null checks look only at the listed suit, and any failed check skips the
	 * whole redraw.
	 */
	private void DrawSelectedSuit(boolean afterSacrifice, Suit suitToDraw) {
		Suit currentSelectedSuit = suits.get(selectedSuitIndexInArray);
		if (currentSelectedSuit == null) {
			L.logMessage(TAG, "currentSelectedSuit == null");
		} else if (currentSelectedSuit.name == null) {
			L.logMessage(TAG, "currentSelectedSuit.name");
		} else if (suitName == null) {
			L.logMessage(TAG, "suitName == null");
		} else {
			if (suitToDraw != null) {
				currentSelectedSuit = suitToDraw;
			}
			else
				if (teaserSuit != null){
					currentSelectedSuit = teaserSuit;
				}
			
			suitName.setText(currentSelectedSuit.name);

			addRarityToStage(currentSelectedSuit.rarity);
			
			// The counter is 1-based, so index 1 of 5 suits shows "2/5".
			lblCurrentSuit.setText((selectedSuitIndexInArray + 1) + "/" + suits.size());

			SuitAttributes attributes = new SuitAttributes(container, currentSelectedSuit);
			// Stats of a preview are drawn in green, and stats of a real suit in white.
			attributes.createWithBaseStats(70, container.getHeight() - 70, false, container.getWidth() - 85, 70, 0.4f, 15, teaserSuit == null ? Color.WHITE : Color.GREEN);
			
			
			presenter.UpdateSkin(currentSelectedSuit.suitSkin);
			
			// Show the navigation buttons only when there is more than one suit
			btnPrev.setVisible(suits.size() > 1);
			btnNext.setVisible(suits.size() > 1);

			updateSuitPercentage(afterSacrifice, currentSelectedSuit, teaserSuit != null);
			
			double sacrificePrice = CalcHelper.getSuitsSacrificePrice(sacrificeControl.getSelectedSuitUuids());
			lblsacrificePrice.setText(HugeNum.toString(sacrificePrice));
		}
	}


	/**
	 * Takes rarity 1 to 6. All badges are removed first, so exactly one stays on the stage. Rarity
	 * 3, for example, shows rarity[2].
	 */
	private void addRarityToStage(Integer rarityLevel) {
		for(int i=0; i<rarity.length;i++){
			rarity[i].remove();
		}
		getStage().addActor(rarity[rarityLevel-1]);
	}

	/**
	 * Runs the actor actions, including the bar animation and the fades, and then draws.
	 */
	@Override
	public void render(float delta) {
		// Render stage
		getStage().act(delta);
		getStage().draw();
	}

	@Override
	public void secondTick() {}

	/**
	 * deltaCounter is reset here, so a new animation never inherits the leftover time of a stopped
	 * one.
	 */
	private void updateSuitPercentage(boolean afterSacrifice, final Suit suitShown, boolean isTeaser) {
		deltaCounter = 0;

		// Animated path: the stars start, then the step action repeats once for each level gained,
		// then a final action fills the bar to the new experience. From level 3 at 40% to level 5
		// at 20%, the bar fills 40 to 100 and shows level 4, fills 0 to 100 and shows level 5,
		// then fills 0 to 20.
		if(afterSacrifice){

			// Run action to create effect.
			percentageBar.addAction(Actions.parallel(Actions.sequence(new Action(){
				@Override
				public boolean act(float delta) {
					starsEffect.StartEffect();
					return true;
				}

			},Actions.repeat(suitShown.level.intValue() - levelBeforeSacrifice, new Action() {
				@Override
				public boolean act(float delta) {
					boolean levelUp = false;
					// Steps are throttled by time. At 60 fps one frame adds about 0.0167 s, which
					// passes 0.005, so the next frame takes a step. That gives one 1% step every
					// two frames, about 30 steps a second.
					if (deltaCounter < 0.005f) {
						deltaCounter += delta;
					} else {
						deltaCounter = 0;

						if(percentageBar.percentage > 0.99f && levelBeforeSacrifice < suitShown.level) {// Reached full exp and level is lower than the suit's level, level up animation.

							levelBeforeSacrifice++;
							suitLevel.setText("Level " + String.valueOf(levelBeforeSacrifice));
							percentageBar.percentage = 0;
							percentageBar.render(0);
							
							starsEffect.StartEffect();
							levelUp = true;
						}
						else{
							percentageBar.percentage += 0.01f;
							percentageBar.render(0);
						}
					}
					// Returning true ends only the current repetition, so each repetition finishes
					// on exactly one level-up.
					return levelUp;
				}
			}),new Action() {
				@Override
				public boolean act(float delta) {
					boolean finished = false;
					if (deltaCounter < 0.005f) {
						deltaCounter += delta;
					} else {
						deltaCounter = 0;
						if (percentageBar.percentage < suitShown.getExpPercentage().floatValue()) {
							percentageBar.percentage += 0.01f;
							percentageBar.render(0);
						} else {
							finished = true;
						}
					}
					return finished;
				}
			}), Actions.sequence()));
			// Update level indicator
			suitLevel.setColor(isTeaser ? Color.GREEN : Color.WHITE);
			percentageBar.setTextColor(isTeaser ? Color.GREEN : Color.WHITE);
		}
		else{
			// Plain draw: the level and the bar are set at once, and the shown level is stored as
			// the starting point for a later animation.
			Suit viewSuit = suitShown;
			levelBeforeSacrifice = viewSuit.level;
			suitLevel.setText("Level " + levelBeforeSacrifice);
			suitLevel.setColor(isTeaser ? Color.GREEN : Color.WHITE);
			percentageBar.percentage = viewSuit.getExpPercentage().floatValue();
			percentageBar.setTextColor(isTeaser ? Color.GREEN : Color.WHITE);
			percentageBar.render(0);
		}
	}
	
	/**
	 * Any suit update rebuilds the whole view. This also leaves sacrifice mode and drops the
	 * preview.
	 */
	@Subscribe
	public void onSuitUpdateEvent(SuitUpdateEvent event) {
		setView();
	}
	
	/**
	 * Returns true and consumes the back key only in sacrifice mode, after going back to the
	 * normal view. In normal mode it returns false, so the caller handles the key.
	 */
	@Override
	public boolean keyBackPressed() {
		boolean handled = false;
		if (curState.equals(SuitUpgradeStates.sacrifice)) {
			teaserSuit = null;
			curState = SuitUpgradeStates.normal;
			updateScreenToState();
			DrawSelectedSuit(false);
			handled = true;
		}
		
		return handled;
	}
	@Override
	public void onCloseHud() 
	{
		super.onCloseHud();
	}	
	
	@Subscribe
	public void onSuitToSacrificeSelectionChangeEvent(SuitToSacrificeSelectionChangeEvent event) 
	{
		// The projection starts from the equipped suit, whichever suit is on view. Its total
		// experience is its experience within the current level plus the experience needed to
		// reach its rarity and level. The sacrificed suits' experience is added to that.
		ArrayList<String> arrUuids = sacrificeControl.getSelectedSuitUuids();
		
		if (arrUuids.size() > 0){
			
			int afterUpgradeLevel = 0;
			double afterUpgradeExp = 0;
			double totalSacrifiedExp = 0;
			for (String uuid : arrUuids) {
				Suit s = Perets.gameData().getSuit(uuid);
				totalSacrifiedExp += s.getSacrificeExpValue();
			}
	
			Suit curSuit = Perets.gameData().getSelectedSuit();
			// Example: with 300 experience within the level and 1200 needed to reach the current
			// level, curExp is 1500. Two sacrificed suits worth 200 each make it 1900.
			double curExp = curSuit.exp + CalcHelper.getSuitTotalExp(curSuit.rarity, curSuit.level);
			afterUpgradeExp = curExp + totalSacrifiedExp;
			
			int newRarity = CalcHelper.getSuitRarityByTotalExp(afterUpgradeExp);
			
			// When the projected rarity is above the current one, the preview is level 15 with
			// empty experience.
			if (newRarity > curSuit.rarity){
				afterUpgradeLevel = 15;
				afterUpgradeExp = 0;
			}
			else{
				// At the same rarity, the level comes from the combined experience. The preview
				// experience is whatever is left above the total needed for that level, and level
				// 15 shows no experience.
				afterUpgradeLevel = CalcHelper.getSuitLevelByExp(afterUpgradeExp);
				if (afterUpgradeLevel == 15){
					afterUpgradeExp = 0;
				}
				else{
					afterUpgradeExp = afterUpgradeExp - CalcHelper.getSuitTotalExp(curSuit.rarity, afterUpgradeLevel);
				}
			}
			
			// Only the level and experience of the copy change, while rarity and name stay as they
			// are. The copy is drawn in place of the listed suit until it is cleared.
			teaserSuit = curSuit.copy();
			teaserSuit.level = afterUpgradeLevel;
			teaserSuit.exp = afterUpgradeExp;
		}
		else{
			teaserSuit = null;
		}

		// With an empty selection the preview is dropped and the price is computed from the empty
		// list.
		lblsacrificePrice.setText(HugeNum.toString(CalcHelper.getSuitsSacrificePrice(arrUuids)));
		
		DrawSelectedSuit(false);
	}

	/**
	 * Linear search for the equipped uuid in suits. If nothing matches, or the list is empty, it
	 * returns 0.
	 */
	public int getSelectedSuitArrayIndex() {
		int i;
		for(i=0; i < suits.size(); i++){
			if (suits.get(i).uuid.equals(Perets.gameData().selectedSuit)) {
				return i;
			}
		}
		
		return 0;
	}
	
	/**
	 * The icon is a child of btnPowerUp, 10 px in from its top-right corner, so it moves and hides
	 * with the button.
	 */
	@Override
	public void createNotificationsViews() 
	{
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new SuitSacrificeNotificationComponent());
		
		btnPowerUp.addActor(icon);
		icon.setPosition(btnPowerUp.getWidth()-10, btnPowerUp.getHeight()-10, Align.center);
		
	}	

}
