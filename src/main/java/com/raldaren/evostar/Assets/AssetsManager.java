/*
 * Central store for the game's graphics, fonts, sounds, music and particle effects. Everything is
 * queued on one libGDX AssetManager, loaded while the caller polls, and then copied into public
 * fields that screens read directly. The required order is: constructor, then setUpBeforeLoad to
 * queue, then repeated load calls until one returns 1, at which point setUpAfterLoad fetches each
 * asset with manager.get and cuts atlases into named regions, skins and lookup tables. Fight audio
 * stays out of that first queue; loadFightScreenMusic queues and waits for it on demand by polling
 * the same manager. The public fields and the static storeImages map are shared state that stays
 * null until its setup step has run, and dispose releases what the manager owns.
 */
package com.raldaren.evostar.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.raldaren.evostar.Assets.Spine.SpineHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.RarityHelper;

import java.util.HashMap;
import java.util.Vector;

/**
 * The fields are plain public references filled by the setup methods. Reading one before its
 * method has run gives null; for barSkin it gives the empty skin made in the constructor.
 */
public class AssetsManager {
	// TAG
	public static final String TAG = "AssetsManager";
	// Graphic Group //
	private static final String GUI = "data/GUI/";
	/**
	 * Concatenation resolves the color picker path to data/GUI/Tools/ColorPicker.png, the one
	 * image queued as a standalone Texture rather than through an atlas.
	 */
	private static final String GUITOOLS = GUI + "Tools/";
	/**
	 * The same string is the manager key on both sides: loadTexture1 queues it in setUpBeforeLoad
	 * and getTexture1 fetches it in setUp, so both must use this constant.
	 */
	private static final String TOOLS_COLOR_PICKER = GUITOOLS + "ColorPicker.png";
	
	/**
	 * Static, so every instance shares it and it can be read without a reference to this object.
	 * It is null until setUp runs, and each setUp call replaces it with a fresh map from string
	 * keys such as gems_3 or scroll2 to the region drawn for them.
	 */
	public static HashMap<String, TextureRegion> storeImages = null;
	/**
	 * Built at the end of setUp with this manager passed in, once every atlas field above it has
	 * been assigned. Null before that.
	 */
	public SpineHelper spineHelper = null;

	/**
	 * Holds the game passed to the constructor. The shown methods reach the game through
	 * DragonRollX.instance instead of through this field.
	 */
	public DragonRollX m_game;
	/**
	 * Holds every queued asset, keyed by path string and type. get succeeds for a path only after
	 * update has finished loading it; otherwise it throws.
	 */
	public AssetManager manager;
	/**
	 * Starts as an empty Skin and is replaced in setUp by one holding the ProgressBar regions. Any
	 * reference taken before setUp keeps pointing at the empty skin.
	 */
	public Skin barSkin;

	/**
	 * Only creates the containers and queues nothing. Every asset field stays null until
	 * setUpBeforeLoad, a completed load and setUpAfterLoad have run in that order.
	 */
	public AssetsManager(DragonRollX game) {
		barSkin = new Skin();
		m_game = game;
		manager = new AssetManager();
	}

	/**
	 * Queues every asset the menu screens need without reading anything from disk; loading happens
	 * later, step by step, inside update. Each path here must match the path later passed to
	 * manager.get exactly and with the same type, or that get throws. Adding an asset therefore
	 * means a load line here and a matching get in setUp, setUpFonts or setUpButtons.
	 */
	public void setUpBeforeLoad() {
		// TextureAtlases
		manager.load("data/GUI/RankingScreen.pack", TextureAtlas.class);
		manager.load("data/GUI/CraftNewSuitEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/PowerUpSuitEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/resourcesEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/EquipSuitEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/WarriorEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/MainScreenEvo.pack", TextureAtlas.class);
		manager.load("data/GUI/CustomizationScreen.pack", TextureAtlas.class);
		// The .txt extension is still loaded as a texture atlas because the manager picks the
		// loader by the requested type.
		manager.load("data/GUI/guiBackgrounds.txt", TextureAtlas.class);
		manager.load("data/GUI/SuitCraftAssets.pack", TextureAtlas.class);
		manager.load("data/GUI/GeneralGUI.pack", TextureAtlas.class);
		manager.load("data/GUI/BattleAssets.pack", TextureAtlas.class);
		// This pack is queued here but fetched in setUpFightingScreen, so that method depends on
		// this queue as well as on its own three packs.
		manager.load("data/GUI/NewGalaxy.pack", TextureAtlas.class);
		manager.load("data/GUI/FightingEndingScreen.pack", TextureAtlas.class);
		manager.load("data/GUI/ApprovalBox.pack", TextureAtlas.class);
		manager.load("data/GUI/Loader.pack", TextureAtlas.class);
		manager.load("data/GUI/Miscs.pack", TextureAtlas.class);
		manager.load("data/GUI/CoinEffect.pack", TextureAtlas.class);
		manager.load("data/GUI/Tutorial.pack", TextureAtlas.class);
		manager.load("data/GUI/PlayerEffects.pack", TextureAtlas.class);
		manager.load("data/GUI/PlayerTransformation.pack", TextureAtlas.class);
		manager.load("data/GUI/PlayerTreasury.pack", TextureAtlas.class);
		manager.load("data/GUI/StoreScreen.pack", TextureAtlas.class);
		manager.load("data/GUI/StatsIcons.pack", TextureAtlas.class);
		manager.load("data/GUI/SuitsFullIcon.pack", TextureAtlas.class);
		manager.load("data/GUI/ProgressBar.pack", TextureAtlas.class);
		manager.load("data/GUI/PercentageBar.pack", TextureAtlas.class);
		manager.load("data/GUI/SuitScreen.pack", TextureAtlas.class);
		manager.load("data/GUI/BundleOffer.pack", TextureAtlas.class);
		
		// Puts the three fighting-screen packs on the same queue, so one load pass covers them and
		// setUp can call setUpFightingScreen without a second wait.
		setUpBeforeLoadFightingScreen();
		
		// This atlas pairs with uiskin.json, which setUp reads straight from internal files rather
		// than through the manager.
		manager.load("data/GUI/WidgetSkin/uiskin.atlas", TextureAtlas.class);
		// Both fighter atlases are queued, and setUp stores each one in its own field.
		manager.load("data/FightingScreen/Spine/FighterL.atlas", TextureAtlas.class);
		manager.load("data/FightingScreen/Spine/FighterH.atlas", TextureAtlas.class);

		// Textures
		loadTexture1(TOOLS_COLOR_PICKER);

		// Sounds
		manager.load("Audio/ExportedSFXStar/Defeat.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/DingSuitLottery.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/EnergyCollect.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/EnergyDing.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GemDIng.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GoldCollect.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GoldDing.mp3", Sound.class);
		// The one file queued as Music among the Sound entries. libGDX streams Music instead of
		// decoding it fully into memory, and setUp must fetch it with the same Music type.
		manager.load("Audio/ExportedSFXStar/GUIbgMusic.mp3", Music.class);
		manager.load("Audio/ExportedSFXStar/InstantSFX.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/TaDaSuit.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/Victory.mp3", Sound.class);

		// new gui sounds
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn1.mp3", Sound.class);
		// The nine button sounds are queued in numbered order, and setUp fetches each into the
		// field with the matching number.
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn2.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn3.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn4.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn5.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn6.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn7.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn8.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/GUI/GuiBtn9.mp3", Sound.class);

		// death noises
		manager.load("Audio/ExportedSFXStar/Death1.mp3", Sound.class);
		// setUp fetches the four death sounds into charcDeath1 through charcDeath4, in the same
		// numbering.
		manager.load("Audio/ExportedSFXStar/Death2.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/Death3.mp3", Sound.class);
		manager.load("Audio/ExportedSFXStar/Death4.mp3", Sound.class);

		// Queued with the menu sounds rather than with the fight audio, so it is available as soon
		// as the main load completes.
		manager.load("Audio/ExportedSFXStar/CrazyBoss.mp3", Sound.class);

		// Fonts
		manager.load("data/fonts/newFonts/White/SousesWhite20.fnt", BitmapFont.class);
		// The font loader also loads the page image named inside each .fnt file as a dependency,
		// so the manager tracks more files than the lines here.
		manager.load("data/fonts/newFonts/White/SousesWhite24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/White/SousesWhite30.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/White/SousesWhite36.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Yellow/SousesYellow20.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Yellow/SousesYellow24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Yellow/SousesYellow30.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Yellow/SousesYellow36.fnt", BitmapFont.class);
		// Purple comes only in sizes 24 and 30, and Blue only in 24. setUpFonts fetches exactly
		// these sizes, so a new size needs a line here and a matching get there.
		manager.load("data/fonts/newFonts/Purple/SousesPurple24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Purple/SousesPurple30.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Green/SousesGreen20.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Green/SousesGreen24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Green/SousesGreen30.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Blue/SousesBlue24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Red/SousesRed20.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Red/SousesRed24.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Red/SousesRed30.fnt", BitmapFont.class);
		manager.load("data/fonts/newFonts/Red/SousesRed36.fnt", BitmapFont.class);

		// Effects
		manager.load("data/GUI/FireWorks", ParticleEffect.class);
		manager.load("data/GUI/ShopEffect", ParticleEffect.class);
		manager.load("data/GUI/warriorFire", ParticleEffect.class);
		manager.load("data/GUI/StarTrail", ParticleEffect.class);
		manager.load("data/GUI/smoke", ParticleEffect.class);
		manager.load("data/GUI/energyEffect", ParticleEffect.class);
		manager.load("data/GUI/starEffect", ParticleEffect.class);
		manager.load("data/GUI/ChestEffect", ParticleEffect.class);
	}

	/**
	 * Fetches the three fighting-screen packs and the NewGalaxy pack, then cuts the HUD bars, back
	 * button, arrow, chest, joystick and button regions out of them. Every get throws if its pack
	 * is not loaded yet, so this must run after a completed load. setUp calls it midway through,
	 * which also sets newGalaxyAtlas before setUp's galaxy block reads it.
	 */
	public void setUpFightingScreen() {
		
		kiBallAnimation = manager.get("data/FightingScreen/KiBallEffect.pack", TextureAtlas.class);
		newGalaxyAtlas = manager.get("data/GUI/NewGalaxy.pack", TextureAtlas.class);
		fightingHUDAtlas = manager.get("data/FightingScreen/FightingHUD.pack", TextureAtlas.class);
		commonAtlas = manager.get("data/FightingScreen/Common.pack", TextureAtlas.class);

		// A new Skin is built on each call and holds every HUD atlas region under its pack name.
		// References taken earlier keep the previous skin.
		fightingHUDbarSkin = new Skin();
		fightingHUDbarSkin.addRegions(fightingHUDAtlas);
		// findRegion returns null for a name missing from the pack. A renamed region therefore
		// does not fail here; it shows up later as a null field when a screen draws it.
		lifeContainer = fightingHUDAtlas.findRegion("bar-back-");
		manaContainer = fightingHUDAtlas.findRegion("s-bar-back-");

		// The fill regions are drawn over the containers above: life over bar-back- and mana over
		// s-bar-back-.
		life = fightingHUDAtlas.findRegion("bar-fill");
		mana = fightingHUDAtlas.findRegion("s-bar-fill");

		backHUDbtn = fightingHUDAtlas.findRegion("back");

		// These four arrow parts and the chest and ki ball come from the Common pack, not the HUD
		// pack.
		m_tArrowBase = commonAtlas.findRegion("ArrowBody");
		m_tArrowFrame = commonAtlas.findRegion("ArrowFrame");
		m_tArrowIcon = commonAtlas.findRegion("ArrowIcon");
		m_tArrowArrow = commonAtlas.findRegion("ArrowPointer");

		m_tChest = commonAtlas.findRegion("game chest");
		m_tKiBall = commonAtlas.findRegion("KiBall");

		// The joystick uses three regions: the base, the knob that moves, and the stick.
		m_joystickBase = fightingHUDAtlas.findRegion("JoystickBase");
		m_touchKnob = fightingHUDAtlas.findRegion("JoystickKnob");
		m_joystickStick = fightingHUDAtlas.findRegion("stick");

		// Each action button comes as a pair, a normal region and a Pressed region, for the up and
		// down states.
		m_attackBtn = fightingHUDAtlas.findRegion("AttackBtn");
		m_attackBtnPressed = fightingHUDAtlas.findRegion("AttackBtnPressed");

		m_blastBtn = fightingHUDAtlas.findRegion("BlastBtn");
		m_blastBtnPressed = fightingHUDAtlas.findRegion("BlastBtnPressed");

		m_chargeBtn = fightingHUDAtlas.findRegion("chargeBtn");
		m_chargeBtnPressed = fightingHUDAtlas.findRegion("chargeBtnPressed");
	}
	
	/**
	 * Queues only the fighting packs. setUpBeforeLoad already calls it, so a caller that runs that
	 * method does not need to call it separately.
	 */
	public void setUpBeforeLoadFightingScreen() {
		manager.load("data/FightingScreen/KiBallEffect.pack", TextureAtlas.class);
		manager.load("data/FightingScreen/FightingHUD.pack", TextureAtlas.class);
		manager.load("data/FightingScreen/Common.pack", TextureAtlas.class);
	}
	
	/**
	 * Pulls each queued atlas, effect, sound and music track from the manager into fields, then
	 * cuts regions, builds skins, the galaxy icon list, the star array, the SpineHelper and the
	 * storeImages map. Every get throws if its asset is unloaded, so this runs only after update
	 * has returned true. Later blocks read fields set earlier in the same method, so the order
	 * matters: storeImages is filled last because it reads store, suit and main-screen regions.
	 */
	public void setUp() {
		// The backgrounds atlas supplies regions to several groups below, including the bundle
		// frame, galaxy, sky, BG and craft scroll backgrounds, so it is fetched first.
		guiBackgrounds = manager.get("data/GUI/guiBackgrounds.txt", TextureAtlas.class);
		suitCraftAssetsAtlas = manager.get("data/GUI/SuitCraftAssets.pack", TextureAtlas.class);
		rankingScreenAtlas = manager.get("data/GUI/RankingScreen.pack", TextureAtlas.class);
		craftNewSuitEvoAtlas = manager.get("data/GUI/CraftNewSuitEvo.pack", TextureAtlas.class);
		powerUpSuitEvoAtlas = manager.get("data/GUI/PowerUpSuitEvo.pack", TextureAtlas.class);
		resourcesEvoAtlas = manager.get("data/GUI/resourcesEvo.pack", TextureAtlas.class);

		mainScreenEvoAtlas = manager.get("data/GUI/MainScreenEvo.pack", TextureAtlas.class);
		customizeScreenEvoAtlas = manager.get("data/GUI/CustomizationScreen.pack", TextureAtlas.class);

		equipSuitEvoAtlas = manager.get("data/GUI/EquipSuitEvo.pack", TextureAtlas.class);

		generalGUIAtlas = manager.get("data/GUI/GeneralGUI.pack", TextureAtlas.class);
		endFight = manager.get("data/GUI/FightingEndingScreen.pack", TextureAtlas.class);
		warriorEffects = manager.get("data/GUI/PlayerEffects.pack", TextureAtlas.class);

		barAtlas = manager.get("data/GUI/ProgressBar.pack", TextureAtlas.class);
		storeAtlas = manager.get("data/GUI/StoreScreen.pack", TextureAtlas.class);
		approvalAtlas = manager.get("data/GUI/ApprovalBox.pack", TextureAtlas.class);
		treasuryAtlas = manager.get("data/GUI/PlayerTreasury.pack", TextureAtlas.class);
		loaderAtlas = manager.get("data/GUI/Loader.pack", TextureAtlas.class);
		miscAtlas = manager.get("data/GUI/Miscs.pack", TextureAtlas.class);
		transformAtlas = manager.get("data/GUI/PlayerTransformation.pack", TextureAtlas.class);
		coinAtlas = manager.get("data/GUI/CoinEffect.pack", TextureAtlas.class);
		tutorialAtlas = manager.get("data/GUI/Tutorial.pack", TextureAtlas.class);

		suitScreenAtlas = manager.get("data/GUI/SuitScreen.pack", TextureAtlas.class);

		percentageBarAtlas = manager.get("data/GUI/PercentageBar.pack", TextureAtlas.class);

		bundleBoxAtlas = manager.get("data/GUI/BundleOffer.pack", TextureAtlas.class);
		
		suitsFullIconAtlas = manager.get("data/GUI/SuitsFullIcon.pack", TextureAtlas.class);
		statsIconsAtlas = manager.get("data/GUI/StatsIcons.pack", TextureAtlas.class);
		
		// The battle atlas is fetched here but its regions are cut further down, after the galaxy
		// block.
		battleAssetsAtlas = manager.get("data/GUI/BattleAssets.pack", TextureAtlas.class);
		
		// These are the manager's own ParticleEffect objects, and every reader of a field gets the
		// same object. Starting, moving or resetting one affects every other user of that field.
		particleEffect = manager.get("data/GUI/FireWorks", ParticleEffect.class);
		particleEffectForWarrior = manager.get("data/GUI/warriorFire", ParticleEffect.class);
		particleEffectForShop = manager.get("data/GUI/ShopEffect", ParticleEffect.class);
		particleEffectStarTrail = manager.get("data/GUI/StarTrail", ParticleEffect.class);
		particleEffectSmoke = manager.get("data/GUI/smoke", ParticleEffect.class);

		particleEffectEnergy = manager.get("data/GUI/energyEffect", ParticleEffect.class);
		
		particleEffectLevelFinish = manager.get("data/GUI/starEffect", ParticleEffect.class);
		
		particleEffectChest = manager.get("data/GUI/ChestEffect", ParticleEffect.class);
		
		// A new Skin holding every region of the percentage bar atlas by name. It is rebuilt on
		// each setUp call.
		percentageBarSkin = new Skin();
		percentageBarSkin.addRegions(percentageBarAtlas);
		
		backPercentageBar = percentageBarAtlas.findRegion("barContainer");
		
		// Runs before the regions below so the HUD fields exist when setUp returns. It also sets
		// newGalaxyAtlas, which the galaxy block further down reads; moving this call below that
		// block would leave the atlas null on the first run.
		setUpFightingScreen();
		
		// The pencil and plus icons come from the Miscs pack, which is fetched above.
		smallPencil = miscAtlas.findRegion("pencilIcon");
		plusIcon = miscAtlas.findRegion("plusIcon");

		warriorGlow = warriorEffects.findRegion("PlatformGlow");
		warriorStar = warriorEffects.findRegion("transform_star");

		// Stat icons
		hpIcon = statsIconsAtlas.findRegion("icon3");
		// Stat icons map to numbered region names, and the pairing exists only in these lines. For
		// example, damageIcon is region icon1, hpIcon is icon3 and blastspeedIcon is icon10.
		manaIcon  = statsIconsAtlas.findRegion("icon5");
		damageIcon  = statsIconsAtlas.findRegion("icon1");
		speedIcon  = statsIconsAtlas.findRegion("icon9");
		dodgeIcon  = statsIconsAtlas.findRegion("icon4");
		blastpowerIcon  = statsIconsAtlas.findRegion("icon8");
		blastspeedIcon  = statsIconsAtlas.findRegion("icon10");
		blastdeflectIcon  = statsIconsAtlas.findRegion("icon2");
		awarenessIcon  = statsIconsAtlas.findRegion("icon7");
		stealthIcon  = statsIconsAtlas.findRegion("icon6");
		
		// The tutorial guide is assembled from separate base, face and hand regions, so a screen
		// can swap one face or hand without redrawing the base.
		tutorialLadyBase = tutorialAtlas.findRegion("FemaleGuide");
		tutorialBubble = tutorialAtlas.findRegion("Bubble");
		tutorialArrow = tutorialAtlas.findRegion("TutorialArrow");
		tutorialArrowGlow = tutorialAtlas.findRegion("TutorialArrowGlow");
		tutorialPuprleBTN = tutorialAtlas.findRegion("PuprleBTN");
		tutorialNextArrow = tutorialAtlas.findRegion("NextArrow");
		tutorialOkayV = tutorialAtlas.findRegion("OkayV");
		tutorialCircle = tutorialAtlas.findRegion("PushCircle");
		tutorialLadyFaceAngry = tutorialAtlas.findRegion("GirlFaceEyesAngry");
		tutorialLadyFaceOh = tutorialAtlas.findRegion("GirlFaceWow");
		tutorialLadyFaceExplain = tutorialAtlas.findRegion("GirlFaceHi");
		tutorialLadyFaceBlink = tutorialAtlas.findRegion("GirlFaceEyesClosed");

		tutorialLadyHand1 = tutorialAtlas.findRegion("GirlHand1");
		tutorialLadyHand2 = tutorialAtlas.findRegion("GirlHand2");
		tutorialLadyHand3 = tutorialAtlas.findRegion("GirlHand3");
		tutorialLadyHand4 = tutorialAtlas.findRegion("GirlHand4");
		
		// The getter returns the storeAtlas field fetched earlier in this method, so these lines
		// must stay below that fetch.
		storeFooter = getStoreAtlas().findRegion("StoreFooter");
		blackOverlay = getStoreAtlas().findRegion("blackoverlay");
		
		rankingScreenMyPlayerContainer = rankingScreenAtlas.findRegion("MyPlayerContainer");
		rankingScreenNormalContainer = rankingScreenAtlas.findRegion("NormalContainer");
		rankingScreenTextPlace = rankingScreenAtlas.findRegion("TextPlace");
		rankingScreenChosenTab = rankingScreenAtlas.findRegion("ChosenTab");
		rankingScreenUnChosenTab = rankingScreenAtlas.findRegion("UnChosenTab");
		rankingScreenRankingIconGoogle = rankingScreenAtlas.findRegion("RankingIconGoogle");
		rankingScreenBronze = rankingScreenAtlas.findRegion("Bronze");
		rankingScreenGold = rankingScreenAtlas.findRegion("Gold");
		rankingScreenSilver = rankingScreenAtlas.findRegion("Silver");
		// These gem regions are read again at the end of setUp, where they become values in
		// storeImages.
		gemsHandful = storeAtlas.findRegion("HandfulOfC");
		gemsPile = storeAtlas.findRegion("PileOfC");
		gemsSack = storeAtlas.findRegion("Crystals_sack");
		gemsChest = storeAtlas.findRegion("ChestOfC");
		gemsBundle = storeAtlas.findRegion("BundleOfC");
		gemsBox = storeAtlas.findRegion("BoxOfC");
		fillEnergy = storeAtlas.findRegion("FillEnergyStorage");
		fillStamina = storeAtlas.findRegion("FillStamina");
		removeAds = storeAtlas.findRegion("RemoveAds");
		fillGold = storeAtlas.findRegion("FillGoldStorage");
		pack1Img	= storeAtlas.findRegion("Beginner");
		pack2Img	= storeAtlas.findRegion("Advanced");
		pack3Img	= storeAtlas.findRegion("Expert");
		saleIcon	= storeAtlas.findRegion("SaleIcon");
		storeScreenClock  = storeAtlas.findRegion("Clock");
		storeScreenDicountline  = storeAtlas.findRegion("dicountline");
		storeScreenRibbon  = storeAtlas.findRegion("Ribbon");

		// The approval box regions are read through getAproveAtlas, which returns the
		// approvalAtlas field set above.
		approvalContainer = getAproveAtlas().findRegion("PopupContainer");
		btnCancel = getAproveAtlas().findRegion("xBTN");

		// The treasury regions include both large and small variants of the gold, gem and stamina
		// icons, each taken by its own pack name.
		coins = getTreasuryAtlas().findRegion("goldsIcon");
		staminaIcon = getTreasuryAtlas().findRegion("staminaIcon");
		staminaIconSmall = getTreasuryAtlas().findRegion("StaminaIconSmall");

		gems = getTreasuryAtlas().findRegion("crystalsIcon");
		energy = getTreasuryAtlas().findRegion("lightningIcon");
		coinSmall = getTreasuryAtlas().findRegion("goldcoinIcon");
		gemsSmall = getTreasuryAtlas().findRegion("crystalIcon");
		storeIcon = getTreasuryAtlas().findRegion("StoreIcon");
		storeButton = getTreasuryAtlas().findRegion("ShopBTNFixed");
		energyBigSquareIcon = getTreasuryAtlas().findRegion("energyBigSquareIcon");
		gemBigSquareIcon = getTreasuryAtlas().findRegion("gemBigSquareIcon");
		goldBigSquareIcon = getTreasuryAtlas().findRegion("goldBigSquareIcon");
		starIcon = getTreasuryAtlas().findRegion("star");
		rateUsStarChecked = getTreasuryAtlas().findRegion("RateUsStarChecked");
		rateUsStarUnChecked = getTreasuryAtlas().findRegion("RateUsStarUnChecked");
		boughtItemGlow = getTreasuryAtlas().findRegion("GlowForSpecialOfferSLot");
		hologram = suitScreenAtlas.findRegion("HologrameGlow");
		statSlot = suitScreenAtlas.findRegion("Statslot");
		CraftButton = suitScreenAtlas.findRegion("CraftButton");
		suitNameLine = suitScreenAtlas.findRegion("SuitNameLine");
		suitNextBtn = suitScreenAtlas.findRegion("NextButton");
		suitPrevBtn = suitScreenAtlas.findRegion("Previousprevious");
		// The field numbers follow the order of these lines, not the region names: suitScroll3 is
		// NormalBlueprint and suitScroll5 is BlueprintRareBlueprint. storeImages keys scroll1 to
		// scroll5 use the same numbering.
		suitScroll1 = suitScreenAtlas.findRegion("BlueprintCommon");
		suitScroll2 = suitScreenAtlas.findRegion("BlueprintUncommon");
		suitScroll3 = suitScreenAtlas.findRegion("NormalBlueprint");
		suitScroll4 = suitScreenAtlas.findRegion("BlueprintSuperRare");
		suitScroll5 = suitScreenAtlas.findRegion("BlueprintRareBlueprint");
		suitUpgrade = suitScreenAtlas.findRegion("Upgradeprevious");
		frameHologram = suitScreenAtlas.findRegion("FrameHologram");
		commonSuit = suitScreenAtlas.findRegion("Common");
		uncommonSuit = suitScreenAtlas.findRegion("Uncommon");
		normalSuit = suitScreenAtlas.findRegion("Normal");
		rareSuit = suitScreenAtlas.findRegion("Rare");
		superRareSuit = suitScreenAtlas.findRegion("SuperRare");
		ultraRareSuit = suitScreenAtlas.findRegion("UltraRare");
		SacrificeSuitsContainer = suitScreenAtlas.findRegion("SacrificeSuitsContainer");
		sacrificeFilledCheckBox = suitScreenAtlas.findRegion("FilledCheckBox");
		sacrificeEmptyCheckBox = suitScreenAtlas.findRegion("EmptyCheckBox");
		sacrificeSuitIcon = suitScreenAtlas.findRegion("SacrificeSuitIcon");
		// The bundle offer regions come from the BundleOffer pack, except the frame background two
		// lines below.
		bundleBoxFrame = bundleBoxAtlas.findRegion("frame");
		bundleBoxDoNotShow = bundleBoxAtlas.findRegion("dontshow");
		bundleBoxDoNotShowChecked = bundleBoxAtlas.findRegion("dontshowchecked");
		bundleOfferPopUpXBTN = bundleBoxAtlas.findRegion("popUpXBTN");
		bundleOfferDashPrice = bundleBoxAtlas.findRegion("dashPrice");
		bundleOfferFrameGlow = bundleBoxAtlas.findRegion("frameGlow");
		bundleOfferGreenSettingsBTN = bundleBoxAtlas.findRegion("GreenSettingsBTN");
		bundleOfferRedSettingBTN = bundleBoxAtlas.findRegion("RedSettingBTN");
		bundleOfferRibbon = bundleBoxAtlas.findRegion("Ribbon");
		bundleOfferSettingsContainer = bundleBoxAtlas.findRegion("SettingsContainer");
		// This region comes from the backgrounds atlas, not the bundle atlas.
		bundleOfferFrameBackground = guiBackgrounds.findRegion("frameBackground");
		customizeScreenEvoArrowChange = customizeScreenEvoAtlas.findRegion("ArrowChange");
		customizeScreenEvoColorBTN = customizeScreenEvoAtlas.findRegion("ColorBTN");
		// A whole Texture rather than a region. getTexture1 throws unless setUpBeforeLoad queued
		// the same path through loadTexture1 and loading has finished.
		customizeScreenEvoColorPicker = getTexture1(TOOLS_COLOR_PICKER);
		customizeScreenEvoColorPickerFrame = customizeScreenEvoAtlas.findRegion("ColorPickerFrame");
		customizeScreenEvoFrameColorBTN = customizeScreenEvoAtlas.findRegion("FrameColorBTN");
		customizeScreenEvoSelector = customizeScreenEvoAtlas.findRegion("Selector");
		// finishTransform, underScoreTransform, transBar and transBarFill are declared under the
		// tutorial heading, but they are cut from the transformation pack here.
		transformBtn = transformAtlas.findRegion("transformBTN");
		finishTransform = transformAtlas.findRegion("finishnowSmallBTN");
		underScoreTransform = transformAtlas.findRegion("underScore");
		transContainer = transformAtlas.findRegion("transElement");
		transBar = transformAtlas.findRegion("transElementBar");
		transBarFill = transformAtlas.findRegion("transElementBarFill");

		// Widget Skin
		barSkin = new Skin();
		// Replaces the constructor's empty skin. Each ProgressBar region becomes a drawable looked
		// up by its pack name.
		barSkin.addRegions(barAtlas);

		barFrame = barAtlas.findRegion("barframe");
		bar = barAtlas.findRegion("bar");

		// The styles in uiskin.json resolve their drawables against this atlas, so the atlas must
		// be loaded before the Skin is built. The JSON file itself is read synchronously on this
		// line.
		uiSkinAtlas = manager.get("data/GUI/WidgetSkin/uiskin.atlas", TextureAtlas.class);
		uiSkin = new Skin(Gdx.files.internal("data/GUI/WidgetSkin/uiskin.json"), uiSkinAtlas);

		// Fighter Animation
		fighterAtlas = manager.get("data/FightingScreen/Spine/FighterL.atlas", TextureAtlas.class);
		// The L and H fighter atlases are both kept loaded and stored in separate fields.
		fighterAtlasHi = manager.get("data/FightingScreen/Spine/FighterH.atlas", TextureAtlas.class);

		// Sounds
		menuMusic = manager.get("Audio/ExportedSFXStar/GUIbgMusic.mp3", Music.class);
		// Each Sound field below is the same object the manager holds for that path, shared by
		// every screen that plays it.
		defeatSound = manager.get("Audio/ExportedSFXStar/Defeat.mp3", Sound.class);
		dingSuitLotterySound = manager.get("Audio/ExportedSFXStar/DingSuitLottery.mp3", Sound.class);
		energyCollectSound = manager.get("Audio/ExportedSFXStar/EnergyCollect.mp3", Sound.class);
		energyDingSound = manager.get("Audio/ExportedSFXStar/EnergyDing.mp3", Sound.class);
		gemDIngSound = manager.get("Audio/ExportedSFXStar/GemDIng.mp3", Sound.class);
		goldCollectSound = manager.get("Audio/ExportedSFXStar/GoldCollect.mp3", Sound.class);
		goldDingSound = manager.get("Audio/ExportedSFXStar/GoldDing.mp3", Sound.class);
		instantSFXSound = manager.get("Audio/ExportedSFXStar/InstantSFX.mp3", Sound.class);
		taDaSuitSound = manager.get("Audio/ExportedSFXStar/TaDaSuit.mp3", Sound.class);
		victorySound = manager.get("Audio/ExportedSFXStar/Victory.mp3", Sound.class);

		guiBtn1Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn1.mp3", Sound.class);
		guiBtn2Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn2.mp3", Sound.class);
		guiBtn3Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn3.mp3", Sound.class);
		guiBtn4Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn4.mp3", Sound.class);
		guiBtn5Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn5.mp3", Sound.class);
		guiBtn6Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn6.mp3", Sound.class);
		guiBtn7Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn7.mp3", Sound.class);
		guiBtn8Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn8.mp3", Sound.class);
		guiBtn9Sound = manager.get("Audio/ExportedSFXStar/GUI/GuiBtn9.mp3", Sound.class);

		charcDeath1 = manager.get("Audio/ExportedSFXStar/Death1.mp3", Sound.class);
		charcDeath2 = manager.get("Audio/ExportedSFXStar/Death2.mp3", Sound.class);
		charcDeath3 = manager.get("Audio/ExportedSFXStar/Death3.mp3", Sound.class);
		charcDeath4 = manager.get("Audio/ExportedSFXStar/Death4.mp3", Sound.class);

		// Fetched on its own, after the death sounds, but queued with the menu sounds in
		// setUpBeforeLoad.
		crazyBossSound = manager.get("Audio/ExportedSFXStar/CrazyBoss.mp3", Sound.class);

		// Fetched here, before the warrior regions below, which would otherwise read a null atlas
		// on the first run.
		warriorEvoAtlas = manager.get("data/GUI/WarriorEvo.pack", TextureAtlas.class);
		
		// Relies on newGalaxyAtlas having been set by the earlier setUpFightingScreen call.
		newGalaxyStarsTrails = newGalaxyAtlas.findRegion("Stars");
		newGalaxyTrails = newGalaxyAtlas.findRegion("Trail");
		
		// A new Vector is built on each call. Index 0 holds region "1" and index 6 holds region
		// "7", so each index is the region name minus one.
		newGalaxyStarsIcons = new Vector<TextureRegion>();
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("1"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("2"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("3"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("4"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("5"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("6"));
		newGalaxyStarsIcons.add(newGalaxyAtlas.findRegion("7"));
		
		// The galaxy background comes from the backgrounds atlas, while the rest of this group
		// comes from the battle atlas.
		battleAssetsGalaxyBackground = guiBackgrounds.findRegion("galaxyBackground");
		battleAssetsRadarFrame = battleAssetsAtlas.findRegion("radarFrame");
		battleAssetsRadar = battleAssetsAtlas.findRegion("radar");
		battleAssetsFindMatchButton = battleAssetsAtlas.findRegion("fundMatchButton");
		battleAssetsAchievementBar = battleAssetsAtlas.findRegion("achievementBar");
		battleAssetsLevelBulletBlue = battleAssetsAtlas.findRegion("levelBulletBlue");
		battleAssetsLevelBulletGray = battleAssetsAtlas.findRegion("levelBulletGray");
		battleAssetsLevelBulletGreen = battleAssetsAtlas.findRegion("levelBulletGreen");
		battleAssetsLevelBulletRed = battleAssetsAtlas.findRegion("levelBulletRed");
		battleAssetsCloseButton = battleAssetsAtlas.findRegion("closeButton");
		battleAssetsLeaderBoardButton = battleAssetsAtlas.findRegion("leaderBoardButton");
		battleAssetsLevelStars1 = battleAssetsAtlas.findRegion("levelStars1");
		battleAssetsLevelStars2 = battleAssetsAtlas.findRegion("levelStars2");
		battleAssetsLevelStars3 = battleAssetsAtlas.findRegion("levelStars3");
		levelContainer = battleAssetsAtlas.findRegion("levelContainer");
		levelContainerGreenBtn = battleAssetsAtlas.findRegion("levelGreenButton");
		lockedLevelBtn = battleAssetsAtlas.findRegion("lockedLevelButton");
		lockedLevelIconBtn = battleAssetsAtlas.findRegion("lockIcon");
		multiplayerPreparationVS = battleAssetsAtlas.findRegion("vs");
		multiplayerPreparationStatsLine = battleAssetsAtlas.findRegion("statsLine");
		multiplayerPreparationFightBTN = battleAssetsAtlas.findRegion("fightButton");
		multiplayerPreparationNextEnemyBTN = battleAssetsAtlas.findRegion("nextEnemyButton");
		
		// Holds the same three regions as the fields above, so they can be indexed: element 0 is
		// levelStars1 and element 2 is levelStars3.
		battleAssetsLevelStars = new TextureRegion[3];
		battleAssetsLevelStars[0] = battleAssetsLevelStars1;
		battleAssetsLevelStars[1] = battleAssetsLevelStars2;
		battleAssetsLevelStars[2] = battleAssetsLevelStars3;
		
		
		
		// Both sky backgrounds come from the backgrounds atlas. The rest of the main-screen group
		// is cut from MainScreenEvo.
		mainScreenEvoSkyBg = guiBackgrounds.findRegion("skyBg");
		mainScreenEvoSkyBg2 = guiBackgrounds.findRegion("skyBg2");
		mainScreenEvoPlanetBase = mainScreenEvoAtlas.findRegion("planetBase");
		mainScreenEvoPlanetBase2 = mainScreenEvoAtlas.findRegion("planetBase2");
		mainScreenEvoBankBase = mainScreenEvoAtlas.findRegion("bankBase");
		mainScreenEvoBankEffect = mainScreenEvoAtlas.findRegion("bankEffect");
		mainScreenEvoBattleBase = mainScreenEvoAtlas.findRegion("battleBase");
		mainScreenEvoBattleEffect = mainScreenEvoAtlas.findRegion("battleEffect");
		mainScreenEvoWarriorBase = mainScreenEvoAtlas.findRegion("warriorBase");
		mainScreenEvoWarriorEffect = mainScreenEvoAtlas.findRegion("warriorEffect");
		mainScreenEvoScrollsBase = mainScreenEvoAtlas.findRegion("scrollsBase");
		mainScreenEvoSuitsBase = mainScreenEvoAtlas.findRegion("suitsBase");
		mainScreenEvoShopBase = mainScreenEvoAtlas.findRegion("shopBase");
		mainScreenEvoShopEffect1 = mainScreenEvoAtlas.findRegion("shopEffect1");
		mainScreenEvoShopEffect2 = mainScreenEvoAtlas.findRegion("shopEffect2");
		mainScreenEvoGoldBase = mainScreenEvoAtlas.findRegion("goldBase");
		mainScreenEvoEnergyBase = mainScreenEvoAtlas.findRegion("energyBase");
		mainScreenEvoEnergyEffect = mainScreenEvoAtlas.findRegion("energyEffect");
		mainScreenEvoGemsBase = mainScreenEvoAtlas.findRegion("gemsBase");
		
		mainScreenEvoTextBase = mainScreenEvoAtlas.findRegion("textBase");
		mainScreenEvoTextGlow = mainScreenEvoAtlas.findRegion("textGlow");
		mainScreenEvoTextShine = mainScreenEvoAtlas.findRegion("textShine");
		mainScreenEvoBling4 = mainScreenEvoAtlas.findRegion("bling4");
		mainScreenEvoBling1 = mainScreenEvoAtlas.findRegion("bling1");
		mainScreenEvoBling3 = mainScreenEvoAtlas.findRegion("bling3");
		mainScreenEvoBling2 = mainScreenEvoAtlas.findRegion("bling2");

		// The power-up screen regions come from the PowerUpSuitEvo pack, fetched near the start of
		// setUp.
		powerUpSuitEvoHologram = powerUpSuitEvoAtlas.findRegion("Hologram");
		powerUpSuitEvoHologramContainer = powerUpSuitEvoAtlas.findRegion("HologramContainer");
		powerUpSuitEvoSuitChooseDummy = powerUpSuitEvoAtlas.findRegion("SuitChooseDummy");
		powerUpSuitEvoSuitChooseDummyEffect = powerUpSuitEvoAtlas.findRegion("SuitChooseDummyEffect");
		powerUpSuitEvoSuitContainerChosen = powerUpSuitEvoAtlas.findRegion("SuitContainerChosen");

		// The craft screen regions come from the CraftNewSuitEvo pack. craftSuitGlow and
		// craftNotificationCircle come from the general GUI atlas further down.
		craftNewSuitEvoGlow = craftNewSuitEvoAtlas.findRegion("Glow");
		craftNewSuitEvoSuitContainer = craftNewSuitEvoAtlas.findRegion("SuitContainer");
		craftNewSuitEvoStatContainer = craftNewSuitEvoAtlas.findRegion("statContainer");
		craftNewSuitEvoCraftNewBTN = craftNewSuitEvoAtlas.findRegion("CraftNewBTN");
		craftSlotOverlay = craftNewSuitEvoAtlas.findRegion("SlotOverlay");
		craftGlowingDots = craftNewSuitEvoAtlas.findRegion("GlowingDots");

		// The resource screen regions come from the resourcesEvo pack.
		resourcesEvoIBox = resourcesEvoAtlas.findRegion("iBox");
		resourcesEvoUpgradeTimeBox = resourcesEvoAtlas.findRegion("upgradeTimeBox");
		resourcesEvoEnergyIcon = resourcesEvoAtlas.findRegion("energyIcon");
		resourcesEvoGoldIcon = resourcesEvoAtlas.findRegion("goldIcon");
		resourcesEvoTriangle = resourcesEvoAtlas.findRegion("triangle");
		
		// The four race regions are numbered 1 to 4 exactly as named in the pack.
		warriorEvoBigFrame = warriorEvoAtlas.findRegion("BigFrame");
		warriorEvoRace1 = warriorEvoAtlas.findRegion("Race1");
		warriorEvoRace2 = warriorEvoAtlas.findRegion("Race2");
		warriorEvoRace3 = warriorEvoAtlas.findRegion("Race3");
		warriorEvoRace4 = warriorEvoAtlas.findRegion("Race4");
		warriorEvoBecomeRaceBTN = warriorEvoAtlas.findRegion("BecomeRaceBTN");
		warriorEvoStatItemContainer = warriorEvoAtlas.findRegion("StatItemContainer");
		warriorEvoWaitingBarBase = warriorEvoAtlas.findRegion("WaitingBarBase");
		warriorEvoWaitingBarFill = warriorEvoAtlas.findRegion("WaitingBarFill");
		warriorEvoFinishNowBTN = warriorEvoAtlas.findRegion("FinishNowBTN");
		warriorEvoInstantBTN = warriorEvoAtlas.findRegion("InstantBTN");
		warriorEvoUpgradeBTN = warriorEvoAtlas.findRegion("UpgradeBTN");
		playerPlatform = warriorEvoAtlas.findRegion("newplatform");
		warriorEvoBattleBTNmainGUI = warriorEvoAtlas.findRegion("BattleBTNmainGUI");
		statsContainer = warriorEvoAtlas.findRegion("StatsContainer");

		// generalGUIBG comes from the backgrounds atlas. Every other region in this group comes
		// from GeneralGUI.
		generalGUIBG = guiBackgrounds.findRegion("BG");
		generalGUIFrameBackground = generalGUIAtlas.findRegion("frameBackground");
		generalGUIShopContainer = generalGUIAtlas.findRegion("shopContainer");
		generalGUIBarBase9 = generalGUIAtlas.findRegion("barBase9");
		generalGUITabChosen = generalGUIAtlas.findRegion("tabChosen");
		generalGUITabUnchosen = generalGUIAtlas.findRegion("tabUnchosen");
		generalGUISpecialTab = generalGUIAtlas.findRegion("SpecialTab");
		generalGUIButtonBlue = generalGUIAtlas.findRegion("buttonBlue");
		generalGUIBaseBar = generalGUIAtlas.findRegion("baseBar");
		generalGUIInviteFriendsIcon = generalGUIAtlas.findRegion("InviteFriendsIcon");
		generalGUIEquipBTN = generalGUIAtlas.findRegion("EquipBTN");
		generalGUIFillBar = generalGUIAtlas.findRegion("fillBar");
		generalGUIBaseBar2small = generalGUIAtlas.findRegion("baseBar2small");
		generalGUIFillBar2small = generalGUIAtlas.findRegion("fillBar2small");
		generalGUICollectorContainer = generalGUIAtlas.findRegion("collectorContainer");
		generalGUIMissionsBTN = generalGUIAtlas.findRegion("MissionsBTN");
		generalGUIAchievementsBTNgpg = generalGUIAtlas.findRegion("AchievementsBTNgpg");
		generalGUIGpgBTN = generalGUIAtlas.findRegion("gpgBTN");
		generalGUILeaderboardBTNgpg  = generalGUIAtlas.findRegion("LeaderboardBTNgpg");
		generalGUIRankingBTN  = generalGUIAtlas.findRegion("RankingBTN");
		generalGUISettingsBTN = generalGUIAtlas.findRegion("SettingsBTN");
		generalGUIBigPrizeContainer = generalGUIAtlas.findRegion("bigPrizeContainer");
		generalGUIInviteFriendsBTN = generalGUIAtlas.findRegion("InviteFriendsBTN");
		generalGUIILikeFacebookBTN = generalGUIAtlas.findRegion("LikeFacebookBTN");
		generalGUIITwitterBTN = generalGUIAtlas.findRegion("TwitterBTN");
		generalGUITrophy = generalGUIAtlas.findRegion("trophy");
		generalGUIPlusBTN = generalGUIAtlas.findRegion("plusBTN");
		generalGUIInviteBase = generalGUIAtlas.findRegion("InviteBase");
		generalGUIAccept = generalGUIAtlas.findRegion("Accept");
		generalGUIDecline = generalGUIAtlas.findRegion("Decline");
		panelBlackGUI = generalGUIAtlas.findRegion("panelBlack");
		lightOn = generalGUIAtlas.findRegion("lightOn");
		lightOff = generalGUIAtlas.findRegion("lightOff");
		craftSuitGlow = generalGUIAtlas.findRegion("suitGlow");
		craftNotificationCircle = generalGUIAtlas.findRegion("notificationCircle");
		
		// Two names carry the suffix " copy" in the pack. The strings must match the pack exactly,
		// including the space, or findRegion yields null.
		suitCraftAssetsCraftScrollBackground = guiBackgrounds.findRegion("craftScrollBackground");
		suitCraftAssetsInfoContainer = suitCraftAssetsAtlas.findRegion("infoContainer");
		suitCraftAssetsCraftScroll2 = suitCraftAssetsAtlas.findRegion("craftScroll2");
		suitCraftAssetsCraftScroll3 = suitCraftAssetsAtlas.findRegion("craftScroll3");
		suitCraftAssetsCraftScroll4 = suitCraftAssetsAtlas.findRegion("craftScroll4 copy");
		suitCraftAssetsCraftScroll5 = suitCraftAssetsAtlas.findRegion("craftScroll5 copy");
		suitCraftAssetsCraftScroll1 = suitCraftAssetsAtlas.findRegion("craftScroll1");
		suitCraftAssetsInfoButton = suitCraftAssetsAtlas.findRegion("infoButton");
		
		// The equip screen has its own xBTN region, separate from the approval box's xBTN taken
		// earlier.
		equipSuitEvoSideMediumFrame = equipSuitEvoAtlas.findRegion("SideMediumFrame");
		equipSuitEvoEquipSuitContainer = equipSuitEvoAtlas.findRegion("EquipSuitContainer");
		equipSuitEvoCancelBTN = equipSuitEvoAtlas.findRegion("cancelBTN");
		equipSuitEvoXBTN = equipSuitEvoAtlas.findRegion("xBTN");
		
		// The helper receives this manager after every atlas field has been assigned. It is
		// replaced on each setUp call.
		spineHelper = new SpineHelper(this);
		// A fresh map on each call, assigned to the static field, so readers that hold the old map
		// keep the old regions.
		storeImages = new HashMap<>();
		// free_gems uses the main-screen gems base rather than a region from the store atlas.
		storeImages.put("free_gems", mainScreenEvoGemsBase);
		// gems_0, gems_2 and pack_00 all map to the same gemsBundle region. Values may repeat
		// freely; only the keys must differ, and a repeated key would silently overwrite the
		// earlier entry.
		storeImages.put("gems_0", gemsBundle);
		storeImages.put("gems_1", gemsHandful);
		storeImages.put("gems_2", gemsBundle);
		storeImages.put("gems_3", gemsPile);
		storeImages.put("gems_4", gemsSack);
		storeImages.put("gems_5", gemsBox);
		storeImages.put("gems_6", gemsChest);
		storeImages.put("energy", fillEnergy);
		storeImages.put("gold", fillGold);
		storeImages.put("stamina", fillStamina);
		
		storeImages.put("scroll1", suitScroll1);
		storeImages.put("scroll2", suitScroll2);
		storeImages.put("scroll3", suitScroll3);
		storeImages.put("scroll4", suitScroll4);
		storeImages.put("scroll5", suitScroll5);
		
		
		storeImages.put("pack_00", gemsBundle);
		
		storeImages.put("pack_1", pack1Img);
		storeImages.put("pack_2", pack2Img);
		storeImages.put("pack_3", pack3Img);
		
		// The 50_off and 80_off keys reuse the base images: gems_4_50_off and gems_4_80_off both
		// show gemsSack, like gems_4.
		storeImages.put("gems_4_50_off", gemsSack);
		storeImages.put("gems_5_50_off", gemsBox);
		storeImages.put("gems_6_50_off", gemsChest);
		
		storeImages.put("gems_4_80_off", gemsSack);
		storeImages.put("gems_5_80_off", gemsBox);
		storeImages.put("gems_6_80_off", gemsChest);
		
		// Each entry builds a new RarityHelper and asks it for a full suit icon by the string id
		// given, here 5, 35 and 14.
		storeImages.put("suit_01", new RarityHelper().getSuitFullIconTextureRegion("5"));
		storeImages.put("suit_02", new RarityHelper().getSuitFullIconTextureRegion("35"));
		storeImages.put("suit_03", new RarityHelper().getSuitFullIconTextureRegion("14"));
		
		// This is the last entry put into the map.
		storeImages.put("remove_ads", removeAds);
		
	}
	
	/**
	 * load the music according to fight screen
	 * @return true if loaded successfully, false otherwise
	 */
	public boolean loadFightScreenMusic() {
		// Starts false. It becomes true either when the audio manager already reports the fighting
		// screen ready, which touches nothing here, or when the queued fight audio finishes
		// loading within the polling budget.
		boolean loadResult = false;
		// load music only if needed - i.e. music is not loading or loaded
		if(DragonRollX.instance.m_audioMgr.isFightingScreenReady())
		{
			// music is loaded already
			loadResult = true;
		}
		else
		{
			// These files are queued on the shared manager, so the polling below also finishes
			// anything else still waiting in its queue.
			manager.load("Audio/CoolMusic.mp3", Music.class);
			manager.load("Audio/punch.mp3", Sound.class);
			manager.load("Audio/charge.mp3", Sound.class);
			manager.load("Audio/dodge.mp3", Sound.class);		
			manager.load("Audio/explosion.mp3", Sound.class);
			manager.load("Audio/kiball.mp3", Sound.class);
			manager.load("Audio/Knockback.mp3", Sound.class);
			manager.load("Audio/run.mp3", Sound.class);
			manager.load("Audio/teleport.mp3", Sound.class);
			// The six whoosh sounds come from the same folder as the menu sound effects, unlike
			// the other fight sounds.
			manager.load("Audio/ExportedSFXStar/Whoosh1.mp3", Sound.class);
			manager.load("Audio/ExportedSFXStar/Whoosh2.mp3", Sound.class);
			manager.load("Audio/ExportedSFXStar/Whoosh3.mp3", Sound.class);
			manager.load("Audio/ExportedSFXStar/Whoosh4.mp3", Sound.class);
			manager.load("Audio/ExportedSFXStar/Whoosh5.mp3", Sound.class);
			manager.load("Audio/ExportedSFXStar/Whoosh6.mp3", Sound.class);
			
			
			// in case music has not been loaded yet, keep updating the manager for a limited number of tries
			int fallbackCounter = 600;
			// Blocks the calling thread. Each pass sleeps 30 ms, so 600 passes cap the sleeping at
			// 18 seconds on top of the loading work itself. The loop stops as soon as update
			// reports the whole queue done.
			while(manager.update() == false && fallbackCounter > 0)
			{
				// decrease fall back counter
				fallbackCounter--;			
				// Each pass calls update twice, once in the loop test and once after the sleep, so
				// loading advances two steps per pass.
				try {
					// wait a little while before updating the manager again
					Thread.sleep(30);
					// Reaches the manager through the game instance rather than through this
					// object's field. When this object is that instance's assets manager, both
					// calls advance the same queue.
					DragonRollX.instance.m_assetsMgr.manager.update();
				} catch (InterruptedException e) {
					// An interrupt is only printed and the loop continues. The counter has already
					// been decremented, so the interrupt does not extend the budget.
					e.printStackTrace();
				}
			}
			
			// if successfully loaded set the music
			if(manager.update())
			{
				// The update in the test above returns true at once when the queue is empty, so
				// reaching this branch means every get here finds its file loaded.
				actionMusic = manager.get("Audio/CoolMusic.mp3", Music.class);
				punch = manager.get("Audio/punch.mp3", Sound.class);
				charge = manager.get("Audio/charge.mp3", Sound.class);
				dodge = manager.get("Audio/dodge.mp3", Sound.class);							
				explosion = manager.get("Audio/explosion.mp3", Sound.class);
				kiball = manager.get("Audio/kiball.mp3", Sound.class);
				Knockback = manager.get("Audio/Knockback.mp3", Sound.class);
				run = manager.get("Audio/run.mp3", Sound.class);
				teleport = manager.get("Audio/teleport.mp3", Sound.class);
				// Whoosh fields are numbered to match their file names, Whoosh1 to Whoosh6.
				whoosh1Sound = manager.get("Audio/ExportedSFXStar/Whoosh1.mp3", Sound.class);
				whoosh2Sound = manager.get("Audio/ExportedSFXStar/Whoosh2.mp3", Sound.class);
				whoosh3Sound = manager.get("Audio/ExportedSFXStar/Whoosh3.mp3", Sound.class);
				whoosh4Sound = manager.get("Audio/ExportedSFXStar/Whoosh4.mp3", Sound.class);
				whoosh5Sound = manager.get("Audio/ExportedSFXStar/Whoosh5.mp3", Sound.class);
				whoosh6Sound = manager.get("Audio/ExportedSFXStar/Whoosh6.mp3", Sound.class);
				
				// add fighting screen sounds
				DragonRollX.instance.m_audioMgr.addFightingScreenSounds();
				
				// Set only after the audio manager has been told to add the fighting sounds, so a
				// true result means both steps ran.
				loadResult = true;
			}
			else
			{
				// loading failed
				L.logMessage(TAG, "FS Music cannot be loaded");
			}
		}
		// On failure the fight audio fields keep their previous values, which are null on a first
		// attempt. The queued files stay in the manager and finish on a later update.
		return loadResult;
	}

	/**
	 * Returns the StoreScreen atlas field set in setUp; null before that.
	 */
	public TextureAtlas getStoreAtlas() {
		return storeAtlas;
	}

	/**
	 * Returns the endFight field, which holds the FightingEndingScreen pack; setUpButtons reads
	 * all its regions through this getter.
	 */
	public TextureAtlas getEndGameAtlas() {
		return endFight;
	}

	/**
	 * Returns the PlayerTreasury atlas set in setUp.
	 */
	public TextureAtlas getTreasuryAtlas() {
		return treasuryAtlas;
	}

	/**
	 * Returns the ApprovalBox atlas set in setUp.
	 */
	public TextureAtlas getAproveAtlas() {
		return approvalAtlas;
	}

	/**
	 * Meant to be polled once per frame. Each call does one step of work inside update and returns
	 * the fraction loaded, from 0 to 1; with 50 of 200 assets done, getProgress gives about 0.25.
	 * When update reports the queue empty, setUpAfterLoad runs and exactly 1 is returned. A caller
	 * that keeps calling afterwards reruns the whole setup each time, because update stays true
	 * with an empty queue.
	 */
	public float load() {
		float progress;
		if (manager.update()) {
			setUpAfterLoad();
			progress = 1;
		} else {
			progress = manager.getProgress();
		}

		return progress;
	}
	
	/**
	 * Reads progress without advancing loading, unlike load. Polling only this never finishes the
	 * queue.
	 */
	public float getProgress(){
		return manager.getProgress();
	}

	/**
	 * setUp must come first, because setUpButtons reads endFight and generalGUIAtlas, which setUp
	 * fetches. setUpFonts needs only the fonts to be loaded.
	 */
	public void setUpAfterLoad() {
		setUp();
		setUpButtons();
		setUpFonts();
	}
	
	/**
	 * Fills the end-of-fight screen regions from endFight and the clock region from
	 * generalGUIAtlas; both atlases are set by setUp.
	 */
	public void setUpButtons(){
		backLayout = getEndGameAtlas().findRegion("backLayout");
		fightingEndingScreenClockBase = getEndGameAtlas().findRegion("ClockBase");
		fightingEndingScreenClockCicrleArm = getEndGameAtlas().findRegion("ClockCicrleArm");
		fightingEndingScreenReviveCountDown = getEndGameAtlas().findRegion("ReviveCountDown");
		fightingEndingScreenDefeat = getEndGameAtlas().findRegion("Defeat");
		fightingEndingScreenStarCenter = getEndGameAtlas().findRegion("starCenter");
		fightingEndingScreenStarLeftAndRight = getEndGameAtlas().findRegion("SmallStar");
		fightingEndingScreenNextOrRetryBTN = getEndGameAtlas().findRegion("NextOrRetryBTN");
		fightingEndingScreenHomeBTN = getEndGameAtlas().findRegion("homeBTN");
		fightingEndingScreenVictoryBadge = getEndGameAtlas().findRegion("VictoryBadge");
		fightingEndingScreenDefeatBadge = getEndGameAtlas().findRegion("DefeatBadge");
		fightingEndingScreenStrip = getEndGameAtlas().findRegion("Strip");
		fightingEndingScreenStripe = getEndGameAtlas().findRegion("stripe");
		fightingEndingScreenChestClosed = getEndGameAtlas().findRegion("ChestClosed");
		fightingEndingScreenChestGrey = getEndGameAtlas().findRegion("ChestGrey");
		fightingEndingScreenChestOpen = getEndGameAtlas().findRegion("ChestOpen");
		fightingEndingScreenOpenAgainBTN = getEndGameAtlas().findRegion("OpenAgainBTN");
		fightingEndingScreenFocusLines = getEndGameAtlas().findRegion("FocusLines");
		fightingEndingScreenHeartFull = getEndGameAtlas().findRegion("HeartFull");
		fightingEndingScreenHeartLeft = getEndGameAtlas().findRegion("HeartLeft");
		fightingEndingScreenHeartRight = getEndGameAtlas().findRegion("HeartRight");
		fightingEndingScreenHeartLine = getEndGameAtlas().findRegion("HeartLine");
		fightingEndingScreenWatchAVideo = getEndGameAtlas().findRegion("WatchAVideo");
		
		// The clock is the only region here that comes from the general GUI atlas rather than the
		// end-game atlas.
		clock = generalGUIAtlas.findRegion("clock");
		
	}
	
	/**
	 * Fetches the eighteen queued fonts, points the older names at some of them, and sets linear
	 * filtering on each font's texture. It throws if called before the fonts have finished
	 * loading.
	 */
	public void setUpFonts()
	{
		sousesWhiteFont20 = manager.get("data/fonts/newFonts/White/SousesWhite20.fnt", BitmapFont.class);
		sousesWhiteFont24 = manager.get("data/fonts/newFonts/White/SousesWhite24.fnt", BitmapFont.class);
		sousesWhiteFont30 = manager.get("data/fonts/newFonts/White/SousesWhite30.fnt", BitmapFont.class);
		sousesWhiteFont36 = manager.get("data/fonts/newFonts/White/SousesWhite36.fnt", BitmapFont.class);
		sousesYellowFont20 = manager.get("data/fonts/newFonts/Yellow/SousesYellow20.fnt", BitmapFont.class);
		sousesYellowFont24 = manager.get("data/fonts/newFonts/Yellow/SousesYellow24.fnt", BitmapFont.class);
		sousesYellowFont30 = manager.get("data/fonts/newFonts/Yellow/SousesYellow30.fnt", BitmapFont.class);
		sousesYellowFont36 = manager.get("data/fonts/newFonts/Yellow/SousesYellow36.fnt", BitmapFont.class);
		sousesPurpleFont24 = manager.get("data/fonts/newFonts/Purple/SousesPurple24.fnt", BitmapFont.class);
		sousesPurpleFont30 = manager.get("data/fonts/newFonts/Purple/SousesPurple30.fnt", BitmapFont.class);
		sousesGreenFont20 = manager.get("data/fonts/newFonts/Green/SousesGreen20.fnt", BitmapFont.class);
		sousesGreenFont24 = manager.get("data/fonts/newFonts/Green/SousesGreen24.fnt", BitmapFont.class);
		sousesGreenFont30 = manager.get("data/fonts/newFonts/Green/SousesGreen30.fnt", BitmapFont.class);
		sousesRedFont20 = manager.get("data/fonts/newFonts/Red/SousesRed20.fnt", BitmapFont.class);
		sousesRedFont24= manager.get("data/fonts/newFonts/Red/SousesRed24.fnt", BitmapFont.class);
		sousesRedFont30 = manager.get("data/fonts/newFonts/Red/SousesRed30.fnt", BitmapFont.class);
		sousesRedFont36 = manager.get("data/fonts/newFonts/Red/SousesRed36.fnt", BitmapFont.class);
		sousesBlueFont24 = manager.get("data/fonts/newFonts/Blue/SousesBlue24.fnt", BitmapFont.class);
		// The older names are plain references to the same font objects, not copies. Changing the
		// scale or color of font30 also changes sousesWhiteFont30 and xScaleFont30.
		font30 = sousesWhiteFont30;
		font50 = sousesWhiteFont36;
		xScaleFont20 = sousesWhiteFont20;
		xScaleFont30 = sousesWhiteFont30;
		xScaleFont40 = sousesWhiteFont36;
		fontXScaleGreen24 = sousesGreenFont24;
		fontXScaleGreen30 = sousesGreenFont30;
		
		// Linear filtering smooths glyph edges when a font is drawn scaled. getRegion returns the
		// font's first page, so the filter is set on that page's texture.
		sousesWhiteFont20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesWhiteFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesWhiteFont30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesWhiteFont36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesYellowFont20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesYellowFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesYellowFont30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesYellowFont36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesPurpleFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesPurpleFont30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesGreenFont20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesGreenFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesGreenFont30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesRedFont20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesRedFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesRedFont30.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		sousesRedFont36.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// The filter is set after every font has been fetched, so all eighteen share the same
		// setting.
		sousesBlueFont24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	// ##################################################################################//
	// ##################################################################################//
	// ######################## Graphic Group Definitions ############################//
	// ##################################################################################//
	// ##################################################################################//
	/**************************************************************************************/

	// Effects
	public ParticleEffect particleEffect;
	/**
	 * Each effect field below is the same object the manager holds for its file. setUp assigns all
	 * eight effect fields from the GUI effect files.
	 */
	public ParticleEffect particleEffectForWarrior;
	public ParticleEffect particleEffectForShop;
	public ParticleEffect particleEffectStarTrail;
	public ParticleEffect particleEffectSmoke;
	public ParticleEffect particleEffectEnergy;
	public ParticleEffect particleEffectLevelFinish;
	
	/**
	 * Holds the effect loaded from data/GUI/ChestEffect.
	 */
	public ParticleEffect particleEffectChest;

	// Loader
	public TextureAtlas loaderAtlas;

	// Tutorial
	public TextureAtlas tutorialAtlas;
	/**
	 * The tutorial guide parts below are cut from the Tutorial pack in setUp.
	 */
	public TextureRegion tutorialLadyBase;
	public TextureRegion tutorialLadyFaceOh;
	public TextureRegion tutorialLadyFaceExplain;
	public TextureRegion tutorialLadyFaceBlink;
	public TextureRegion tutorialLadyFaceAngry;
	public TextureRegion tutorialLadyHand1;
	public TextureRegion tutorialLadyHand2;
	public TextureRegion tutorialLadyHand3;
	public TextureRegion tutorialLadyHand4;
	public TextureRegion tutorialBubble;
	public TextureRegion tutorialArrow;
	public TextureRegion tutorialArrowGlow;
	public TextureRegion tutorialPuprleBTN;
	public TextureRegion tutorialNextArrow;
	public TextureRegion tutorialOkayV;
	public TextureRegion tutorialCircle;
	/**
	 * These four regions are listed under the tutorial heading but are cut from the transformation
	 * pack.
	 */
	public TextureRegion finishTransform;
	public TextureRegion underScoreTransform;
	public TextureRegion transBar;
	public TextureRegion transBarFill;

	// Transformation
	public TextureAtlas transformAtlas;
	/**
	 * Despite the heading, only transformBtn and transContainer come from the transformation pack.
	 * playerPlatform comes from WarriorEvo, the glow and star from PlayerEffects, and the pencil
	 * and plus icons from Miscs.
	 */
	public TextureRegion playerPlatform;
	public TextureRegion warriorGlow;
	public TextureRegion warriorStar;
	public TextureRegion plusIcon;
	public TextureRegion smallPencil;
	public TextureRegion transformBtn;
	public TextureRegion transContainer;

	// End Layout
	public TextureAtlas endFight;
	/**
	 * Set in setUp. setUpButtons also reads it for the clock region.
	 */
	public TextureAtlas generalGUIAtlas;
	/**
	 * Set in setUpFightingScreen, not in the main part of setUp, and read later by setUp's galaxy
	 * block.
	 */
	public TextureAtlas newGalaxyAtlas;
	/**
	 * This and the fields below are filled in setUpButtons from the end-game atlas.
	 */
	public TextureRegion backLayout;
	public TextureRegion fightingEndingScreenClockBase;
	public TextureRegion fightingEndingScreenClockCicrleArm;
	public TextureRegion fightingEndingScreenDefeat;
	public TextureRegion fightingEndingScreenVictoryBadge;
	public TextureRegion fightingEndingScreenDefeatBadge;

	public TextureRegion fightingEndingScreenStarCenter;
	public TextureRegion fightingEndingScreenStarLeftAndRight;

	public TextureRegion fightingEndingScreenNextOrRetryBTN;
	public TextureRegion fightingEndingScreenHomeBTN;

	public TextureRegion fightingEndingScreenReviveCountDown;
	public TextureRegion fightingEndingScreenStrip;
	public TextureRegion fightingEndingScreenStripe;

	public TextureRegion fightingEndingScreenChestClosed;
	public TextureRegion fightingEndingScreenChestGrey;
	public TextureRegion fightingEndingScreenChestOpen;

	public TextureRegion fightingEndingScreenOpenAgainBTN;
	public TextureRegion fightingEndingScreenFocusLines;

	public TextureRegion fightingEndingScreenHeartFull;
	public TextureRegion fightingEndingScreenHeartLeft;
	public TextureRegion fightingEndingScreenHeartRight;
	public TextureRegion fightingEndingScreenHeartLine;
	public TextureRegion fightingEndingScreenWatchAVideo;

	// Store
	public TextureAtlas storeAtlas;

	// Aprove box
	public TextureAtlas approvalAtlas;
	// bar
	public TextureAtlas barAtlas;
	/**
	 * Taken from barAtlas, whose regions also live in barSkin under the same names.
	 */
	public TextureRegion bar;
	public TextureRegion barFrame;

	// percentage bar
	public TextureAtlas percentageBarAtlas;
	/**
	 * Rebuilt on each setUp call from the percentage bar atlas.
	 */
	public Skin percentageBarSkin;
	/**
	 * Holds the barContainer region of the percentage bar atlas.
	 */
	public TextureRegion backPercentageBar;

	// coins atlas
	public TextureAtlas coinAtlas;

	// new gui textures
	public TextureRegion generalGUIBG;
	/**
	 * The general GUI regions below are cut from GeneralGUI, except generalGUIBG, which comes from
	 * the backgrounds atlas.
	 */
	public TextureRegion generalGUIFrameBackground;
	public TextureRegion generalGUIShopContainer;
	public TextureRegion generalGUIBarBase9;
	public TextureRegion generalGUITabChosen;
	public TextureRegion generalGUITabUnchosen;
	public TextureRegion generalGUISpecialTab;
	public TextureRegion generalGUIButtonBlue;
	public TextureRegion generalGUIBaseBar;
	public TextureRegion generalGUIInviteFriendsIcon;
	public TextureRegion generalGUIEquipBTN;
	public TextureRegion generalGUIFillBar;
	public TextureRegion generalGUIBaseBar2small;
	public TextureRegion generalGUIFillBar2small;
	public TextureRegion generalGUICollectorContainer;
	public TextureRegion generalGUIMissionsBTN;
	public TextureRegion generalGUIAchievementsBTNgpg;
	public TextureRegion generalGUIGpgBTN;
	public TextureRegion generalGUILeaderboardBTNgpg;
	public TextureRegion generalGUIRankingBTN;
	public TextureRegion generalGUISettingsBTN;
	public TextureRegion generalGUIBigPrizeContainer;
	public TextureRegion generalGUIInviteFriendsBTN;
	public TextureRegion generalGUIILikeFacebookBTN;
	public TextureRegion generalGUIITwitterBTN;
	public TextureRegion generalGUITrophy;
	public TextureRegion generalGUIPlusBTN;
	public TextureRegion generalGUIInviteBase;
	public TextureRegion generalGUIAccept;
	public TextureRegion generalGUIDecline;
	public TextureRegion panelBlackGUI;
	public TextureRegion lightOn;
	public TextureRegion lightOff;

	/**
	 * Both come from the treasury atlas, although they are declared in this group.
	 */
	public TextureRegion storeIcon;
	public TextureRegion storeButton;

	/**
	 * The store cuts these gem images, and storeImages maps several keys to them.
	 */
	public TextureRegion gemsHandful;
	public TextureRegion gemsPile;
	public TextureRegion gemsSack;
	public TextureRegion gemsChest;
	public TextureRegion gemsBundle;
	public TextureRegion gemsBox;

	/**
	 * Store atlas regions that storeImages exposes under the energy, stamina, gold and remove_ads
	 * keys.
	 */
	public TextureRegion fillEnergy;
	public TextureRegion fillStamina;
	public TextureRegion removeAds;
	public TextureRegion fillGold;
	
	/**
	 * The pack images map to the keys pack_1 to pack_3 in storeImages.
	 */
	public TextureRegion pack1Img;
	public TextureRegion pack2Img;
	public TextureRegion pack3Img;	
	public TextureRegion saleIcon;
	public TextureRegion storeScreenClock;
	public TextureRegion storeScreenDicountline;
	public TextureRegion storeScreenRibbon;
	public TextureRegion storeFooter;
	public TextureRegion blackOverlay;

	// Stat icons
	public TextureAtlas statsIconsAtlas;

	/**
	 * The hologram, frame and stat slot regions come from the suit screen atlas, not from the
	 * stats icon atlas.
	 */
	public TextureRegion hologram;
	public TextureRegion frameHologram;
	public TextureRegion statSlot;
	/**
	 * Each icon is the stats atlas region named in setUp, by number; speedIcon is icon9.
	 */
	public TextureRegion speedIcon;
	public TextureRegion dodgeIcon;
	public TextureRegion damageIcon;
	public TextureRegion manaIcon;
	public TextureRegion hpIcon;
	
	public TextureRegion blastpowerIcon;
	public TextureRegion blastspeedIcon;
	public TextureRegion blastdeflectIcon;
	public TextureRegion awarenessIcon;
	public TextureRegion stealthIcon;
	
	/**
	 * From the suit screen pack. suitScroll1 to suitScroll5 follow the line order in setUp, not
	 * rarity order.
	 */
	public TextureRegion CraftButton;
	public TextureRegion suitScroll1;
	public TextureRegion suitScroll2;
	public TextureRegion suitScroll3;
	public TextureRegion suitScroll4;
	public TextureRegion suitScroll5;
	public TextureRegion suitUpgrade;
	public TextureRegion suitPrevBtn;
	public TextureRegion suitNextBtn;
	public TextureRegion suitNameLine;

	// Approval
	public TextureRegion approvalContainer;
	/**
	 * Cut from the ApprovalBox pack's xBTN region.
	 */
	public TextureRegion btnCancel;

	// rating
	public TextureRegion rateUsStarChecked;
	/**
	 * The checked and unchecked states of the rating star, both from the treasury atlas.
	 */
	public TextureRegion rateUsStarUnChecked;
	
	// powerup slot
	public TextureRegion boughtItemGlow;

	// Treasury
	public TextureAtlas treasuryAtlas;
	/**
	 * The treasury icons below are read through getTreasuryAtlas during setUp.
	 */
	public TextureRegion coins;
	public TextureRegion staminaIcon;
	public TextureRegion staminaIconSmall;
	public TextureRegion gems;
	public TextureRegion energy;
	public TextureRegion coinSmall;
	public TextureRegion gemsSmall;
	public TextureRegion energyBigSquareIcon;
	public TextureRegion gemBigSquareIcon;
	public TextureRegion goldBigSquareIcon;
	public TextureRegion starIcon;

	// Font
	public BitmapFont sousesWhiteFont20;
	/**
	 * Each font below is the manager's object for its .fnt path. setUpFonts sets linear filtering
	 * on it.
	 */
	public BitmapFont sousesWhiteFont24;
	public BitmapFont sousesWhiteFont30;
	public BitmapFont sousesWhiteFont36;
	public BitmapFont sousesYellowFont20;
	public BitmapFont sousesYellowFont24;
	public BitmapFont sousesYellowFont30;
	public BitmapFont sousesYellowFont36;
	public BitmapFont sousesPurpleFont24;
	public BitmapFont sousesPurpleFont30;
	public BitmapFont sousesGreenFont20; 
	public BitmapFont sousesGreenFont24;
	public BitmapFont sousesGreenFont30;
	public BitmapFont sousesBlueFont24;
	public BitmapFont sousesRedFont20; 
	public BitmapFont sousesRedFont24;
	public BitmapFont sousesRedFont30; 
	public BitmapFont sousesRedFont36;
	// Older names of the fonts above, still read by older screens and controls
	public BitmapFont font30;
	/**
	 * Holds the same object as sousesWhiteFont36.
	 */
	public BitmapFont font50;
	/**
	 * xScaleFont20, xScaleFont30 and xScaleFont40 hold the White 20, 30 and 36 fonts.
	 */
	public BitmapFont xScaleFont20;
	public BitmapFont xScaleFont30;
	public BitmapFont xScaleFont40;
	public BitmapFont fontXScaleGreen24;
	public BitmapFont fontXScaleGreen30;
	
	// Ranking screen
	public TextureAtlas rankingScreenAtlas;
	/**
	 * The ranking screen regions are cut from the RankingScreen pack in setUp.
	 */
	public TextureRegion rankingScreenMyPlayerContainer;
	public TextureRegion rankingScreenNormalContainer;
	public TextureRegion rankingScreenTextPlace;
	public TextureRegion rankingScreenChosenTab;
	public TextureRegion rankingScreenUnChosenTab;
	public TextureRegion rankingScreenRankingIconGoogle;
	public TextureRegion rankingScreenBronze;
	public TextureRegion rankingScreenGold;
	public TextureRegion rankingScreenSilver;
	
	// Bundle box
	public TextureAtlas bundleBoxAtlas;
	/**
	 * The bundle regions below come from the BundleOffer pack.
	 */
	public TextureRegion  bundleBoxFrame;
	public TextureRegion  bundleBoxDoNotShow;
	public TextureRegion  bundleBoxDoNotShowChecked;
	public TextureRegion  bundleOfferPopUpXBTN;
	public TextureRegion  bundleOfferDashPrice;
	public TextureRegion  bundleOfferFrameGlow;
	public TextureRegion  bundleOfferGreenSettingsBTN;
	public TextureRegion  bundleOfferRedSettingBTN;
	public TextureRegion  bundleOfferRibbon;
	public TextureRegion  bundleOfferSettingsContainer;
	/**
	 * Cut from the backgrounds atlas, unlike the rest of this group.
	 */
	public TextureRegion  bundleOfferFrameBackground;
	
	/**
	 * Fetched from the Miscs pack. setUp cuts only the pencil and plus icons from it.
	 */
	public TextureAtlas miscAtlas;
	
	// Customize
	public TextureAtlas customizeScreenEvoAtlas;
	public TextureRegion customizeScreenEvoArrowChange;
	public TextureRegion customizeScreenEvoColorBTN;
	/**
	 * A whole Texture loaded through loadTexture1, not an atlas region like its neighbours.
	 */
	public Texture customizeScreenEvoColorPicker;
	public TextureRegion customizeScreenEvoColorPickerFrame;
	public TextureRegion customizeScreenEvoFrameColorBTN;
	public TextureRegion customizeScreenEvoSelector;

	// Equip Evo
	public TextureAtlas equipSuitEvoAtlas;
	/**
	 * The equip screen regions come from the EquipSuitEvo pack.
	 */
	public TextureRegion equipSuitEvoSideMediumFrame;
	public TextureRegion equipSuitEvoEquipSuitContainer;
	public TextureRegion equipSuitEvoCancelBTN;
	public TextureRegion equipSuitEvoXBTN;

	// Suits
	public TextureAtlas suitScreenAtlas;
	/**
	 * Fetched in setUp, but no region is cut from it in this class.
	 */
	public TextureAtlas suitsFullIconAtlas;
	/**
	 * The rarity badge regions below come from the suit screen pack.
	 */
	public TextureRegion commonSuit;
	public TextureRegion uncommonSuit;
	public TextureRegion normalSuit;
	public TextureRegion rareSuit;
	public TextureRegion superRareSuit;
	public TextureRegion ultraRareSuit;
	public TextureRegion SacrificeSuitsContainer;
	public TextureRegion sacrificeFilledCheckBox;
	public TextureRegion sacrificeEmptyCheckBox;
	public TextureRegion sacrificeSuitIcon;

	// Main Evo
	public TextureAtlas mainScreenEvoAtlas;
	/**
	 * Both sky backgrounds come from the backgrounds atlas. The rest come from MainScreenEvo.
	 */
	public TextureRegion mainScreenEvoSkyBg;
	public TextureRegion mainScreenEvoSkyBg2;
	public TextureRegion mainScreenEvoPlanetBase;
	public TextureRegion mainScreenEvoPlanetBase2;
	public TextureRegion mainScreenEvoBankBase;
	public TextureRegion mainScreenEvoBankEffect;
	public TextureRegion mainScreenEvoBattleBase;
	public TextureRegion mainScreenEvoBattleEffect;
	public TextureRegion mainScreenEvoWarriorBase;
	public TextureRegion mainScreenEvoWarriorEffect;
	public TextureRegion mainScreenEvoScrollsBase;
	public TextureRegion mainScreenEvoSuitsBase;
	public TextureRegion mainScreenEvoShopBase;
	public TextureRegion mainScreenEvoShopEffect1;
	public TextureRegion mainScreenEvoShopEffect2;
	public TextureRegion mainScreenEvoGoldBase;
	public TextureRegion mainScreenEvoEnergyBase;
	public TextureRegion mainScreenEvoEnergyEffect;
	public TextureRegion mainScreenEvoGemsBase;
	public TextureRegion mainScreenEvoTextBase;
	public TextureRegion mainScreenEvoTextGlow;
	public TextureRegion mainScreenEvoTextShine;
	public TextureRegion mainScreenEvoBling4;
	public TextureRegion mainScreenEvoBling1;
	public TextureRegion mainScreenEvoBling3;
	public TextureRegion mainScreenEvoBling2;

	// Power Up Suit Evo
	public TextureAtlas powerUpSuitEvoAtlas;
	/**
	 * Cut from the PowerUpSuitEvo pack.
	 */
	public TextureRegion powerUpSuitEvoHologram;
	public TextureRegion powerUpSuitEvoHologramContainer;
	public TextureRegion powerUpSuitEvoSuitChooseDummy;
	public TextureRegion powerUpSuitEvoSuitChooseDummyEffect;
	public TextureRegion powerUpSuitEvoSuitContainerChosen;

	// Craft Suit Evo
	public TextureAtlas craftNewSuitEvoAtlas;
	/**
	 * Cut from the CraftNewSuitEvo pack, including the slot overlay and glowing dots.
	 */
	public TextureRegion craftNewSuitEvoGlow;
	public TextureRegion craftNewSuitEvoSuitContainer;
	public TextureRegion craftNewSuitEvoStatContainer;
	public TextureRegion craftNewSuitEvoCraftNewBTN;
	public TextureRegion craftSlotOverlay;
	public TextureRegion craftGlowingDots;
	
	// Craft new suit
	public TextureRegion craftSuitGlow;
	/**
	 * craftSuitGlow and this field come from the general GUI atlas, not the craft atlas.
	 */
	public TextureRegion craftNotificationCircle;
	
	// resources Evo
	public TextureAtlas resourcesEvoAtlas;
	/**
	 * Cut from the resourcesEvo pack.
	 */
	public TextureRegion resourcesEvoIBox;
	public TextureRegion resourcesEvoUpgradeTimeBox;
	public TextureRegion resourcesEvoEnergyIcon;
	public TextureRegion resourcesEvoGoldIcon;
	public TextureRegion resourcesEvoTriangle;

	// Warrior Evo
	public TextureAtlas warriorEvoAtlas;
	/**
	 * Cut from WarriorEvo, which setUp fetches only after the sound block.
	 */
	public TextureRegion warriorEvoBigFrame;
	public TextureRegion warriorEvoRace1;
	public TextureRegion warriorEvoRace2;
	public TextureRegion warriorEvoRace3;
	public TextureRegion warriorEvoRace4;
	public TextureRegion warriorEvoBecomeRaceBTN;
	public TextureRegion warriorEvoStatItemContainer;
	public TextureRegion warriorEvoWaitingBarBase;
	public TextureRegion warriorEvoWaitingBarFill;
	public TextureRegion warriorEvoFinishNowBTN;
	public TextureRegion warriorEvoInstantBTN;
	public TextureRegion warriorEvoUpgradeBTN;
	public TextureRegion warriorEvoBattleBTNmainGUI;
	/**
	 * Also from WarriorEvo.
	 */
	public TextureRegion statsContainer;
	
	// Get gold
	public TextureRegion clock;
	
	// Suit Craft Assets
	public TextureAtlas suitCraftAssetsAtlas;
	/**
	 * From SuitCraftAssets. Scrolls 4 and 5 use region names ending in " copy".
	 */
	public TextureRegion suitCraftAssetsCraftScroll1;
	public TextureRegion suitCraftAssetsCraftScroll2;
	public TextureRegion suitCraftAssetsCraftScroll3;
	public TextureRegion suitCraftAssetsCraftScroll4;
	public TextureRegion suitCraftAssetsCraftScroll5;
	public TextureRegion suitCraftAssetsInfoContainer;
	/**
	 * Comes from the backgrounds atlas, not the suit craft atlas.
	 */
	public TextureRegion suitCraftAssetsCraftScrollBackground;
	public TextureRegion suitCraftAssetsInfoButton;
	
	// Warrior effects
	public TextureAtlas warriorEffects;
	
	// Battle Assets
	public TextureAtlas battleAssetsAtlas;
	/**
	 * Comes from the backgrounds atlas. The rest of the group is cut from BattleAssets.
	 */
	public TextureRegion battleAssetsGalaxyBackground;
	public TextureRegion battleAssetsRadarFrame;
	public TextureRegion battleAssetsRadar;
	public TextureRegion battleAssetsFindMatchButton;
	public TextureRegion battleAssetsAchievementBar;
	public TextureRegion battleAssetsLevelBulletBlue;
	public TextureRegion battleAssetsLevelBulletGray;
	public TextureRegion battleAssetsLevelBulletGreen;
	public TextureRegion battleAssetsLevelBulletRed;
	public TextureRegion battleAssetsCloseButton;
	public TextureRegion battleAssetsLeaderBoardButton;
	public TextureRegion battleAssetsLevelStars1;
	public TextureRegion battleAssetsLevelStars2;
	public TextureRegion battleAssetsLevelStars3;
	/**
	 * A three-element array built in setUp from levelStars1 to levelStars3, in that order.
	 */
	public TextureRegion[] battleAssetsLevelStars;
	/**
	 * The level container, green button and lock regions also come from BattleAssets.
	 */
	public TextureRegion levelContainer;
	public TextureRegion levelContainerGreenBtn;
	public TextureRegion lockedLevelBtn;
	public TextureRegion lockedLevelIconBtn;

	// Multiplayer preparation
	public TextureRegion multiplayerPreparationVS;
	/**
	 * The multiplayer preparation regions are cut from BattleAssets too.
	 */
	public TextureRegion multiplayerPreparationStatsLine;
	public TextureRegion multiplayerPreparationFightBTN;
	public TextureRegion multiplayerPreparationNextEnemyBTN;
	
	//Grid Element
	public Skin uiSkin;
	/**
	 * Owned by the manager. uiSkin resolves its drawables from it, so the skin becomes unusable
	 * once the manager is disposed.
	 */
	public TextureAtlas uiSkinAtlas;

	//Fighting HUD
	public TextureAtlas fightingHUDAtlas;
	/**
	 * Rebuilt on each setUpFightingScreen call from the HUD atlas.
	 */
	public Skin fightingHUDbarSkin;
	
	/**
	 * The container regions are the bar backs that the life and mana fill regions are drawn over.
	 */
	public TextureRegion lifeContainer;
	public TextureRegion manaContainer;
	public TextureRegion life;
	public TextureRegion mana;

	/**
	 * Holds the back region from the HUD atlas.
	 */
	public TextureRegion backHUDbtn;

	// Common
	public TextureAtlas commonAtlas;
	// Touch Assets
	public TextureRegion m_joystickBase;
	/**
	 * The joystick and button regions come from the HUD atlas. The Pressed variants hold the down
	 * state.
	 */
	public TextureRegion m_touchKnob;
	public TextureRegion m_joystickStick;
	public TextureRegion m_attackBtn; 
	public TextureRegion m_attackBtnPressed; 
	public TextureRegion m_blastBtn; 
	public TextureRegion m_blastBtnPressed; 
	public TextureRegion m_chargeBtn; 
	public TextureRegion m_chargeBtnPressed; 
	// Tutorial Assets
	public TextureRegion m_tArrowBase;
	/**
	 * The arrow, chest and ki ball regions come from the Common pack.
	 */
	public TextureRegion m_tArrowFrame;
	public TextureRegion m_tArrowIcon;
	public TextureRegion m_tArrowArrow;
	public TextureRegion m_tChest;
	public TextureRegion m_tKiBall;
	
	// Ki ball animation
	public TextureAtlas kiBallAnimation;
	// Fighter Animation
	public TextureAtlas fighterAtlas;
	/**
	 * Both fighter atlases are loaded for the whole session, and setUp fills these fields.
	 */
	public TextureAtlas fighterAtlasHi;

	// new Galaxy
	public Vector<TextureRegion> newGalaxyStarsIcons;
	/**
	 * The trails and the seven star icons come from NewGalaxy.
	 */
	public TextureRegion newGalaxyStarsTrails;
	public TextureRegion newGalaxyTrails;
	
	
	// new gui backgrounds
	public TextureAtlas guiBackgrounds;

	// GUI sounds and music
	public Sound charcDeath1;
	/**
	 * Filled in setUp from the Death1 to Death4 files.
	 */
	public Sound charcDeath2;
	public Sound charcDeath3;
	public Sound charcDeath4;
	
	/**
	 * Each button sound matches the GuiBtn file with the same number.
	 */
	public Sound guiBtn1Sound;
	public Sound guiBtn2Sound;
	public Sound guiBtn3Sound;
	public Sound guiBtn4Sound;
	public Sound guiBtn5Sound;
	public Sound guiBtn6Sound;
	public Sound guiBtn7Sound;
	public Sound guiBtn8Sound;
	public Sound guiBtn9Sound;
	
	/**
	 * A streamed Music track fetched in setUp, unlike the Sound fields around it.
	 */
	public Music menuMusic;
	public Sound taDaSuitSound;
	public Sound instantSFXSound;
	public Sound goldCollectSound;
	public Sound energyCollectSound;
	public Sound gemDIngSound;
	public Sound goldDingSound;
	public Sound energyDingSound;
	public Sound victorySound;
	public Sound defeatSound;
	public Sound dingSuitLotterySound;
	
	/**
	 * Queued with the menu sounds, so it is ready after the main load.
	 */
	public Sound crazyBossSound;
	
	// Fighter Sounds
	public Music actionMusic;
	/**
	 * The fight sounds below stay null until a loadFightScreenMusic call finishes its loading
	 * branch.
	 */
	public Sound punch;
	public Sound charge;
	public Sound dodge;
	public Sound explosion;
	public Sound kiball;
	public Sound Knockback;
	public Sound run;
	public Sound teleport;
	/**
	 * The six whoosh fields are filled from Whoosh1 to Whoosh6 in that same branch.
	 */
	public Sound whoosh1Sound;
	public Sound whoosh2Sound;
	public Sound whoosh3Sound;
	public Sound whoosh4Sound;
	public Sound whoosh5Sound;
	public Sound whoosh6Sound;
	/**************************************************************************************/
	// ##################################################################################//
	// ##################################################################################//
	// ######################## Graphic Group Definitions ############################//
	// ##################################################################################//
	// ##################################################################################//

	/** Load a texture */
	public void loadTexture1(String id) {
		// Only queues the texture. It becomes readable through getTexture1 after update has
		// finished loading it.
		manager.load(id, Texture.class);
	}

	/** Get the given texture */
	public Texture getTexture1(String id) {
		// Throws if the path was never queued or has not finished loading.
		return manager.get(id, Texture.class);
	}

	/**
	 * Releases every asset the manager loaded: atlases, fonts, sounds, music, effects and the
	 * texture. Regions and skins built from those atlases cannot be drawn after this.
	 */
	public void dispose(){
		manager.dispose();
	}
}
