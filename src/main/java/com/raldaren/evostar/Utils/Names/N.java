/*
 * Holds string constants, with no behaviour, that name UI elements and game events, so separate
 * pieces of code agree by sharing one constant. Every value here is distinct, and Java string
 * equality is case-sensitive, so "UpgradeFinished" and "UPGRADE_FINISHED_BY_FINISH_NOW", or
 * "BattleOver" and "BATTLE_OVER_FORCED", never match each other. Renaming a constant is harmless,
 * but editing a value changes what it identifies.
 */
package com.raldaren.evostar.Utils.Names;

/**
 * Names used to identify UI elements and game events.
 */
public class N
{
	//region Public static final Fields
	public final static String JOYSTICK = "Joystick";
	public final static String MELEE_ATTACK = "MeleeAttack";
	public final static String RANGED_ATTACK = "RangedAttack";
	public final static String TRANSFORMATION_READY = "TransformationReady";
	public final static String NEXT_TRANSFORMATION = "NextTransformation";
	public final static String PL_BAR = "PowerLevelBar";
	/**
	 * The value is a leading part rather than a full name, and no other value here begins with
	 * "Stage", since "STAGE_REALLY_STARTED" differs in case.
	 */
	public final static String STAGE_PREFIX = "Stage";
	public final static String APPROVE_BTN = "ApproveBtn";
	public final static String CONGRATS_MESSAGE_OK = "CongratsOk";
	public static final String EARTH = "PlanetEarth";
	public static final String RACE_WAS_CHOSEN = "RaceWasChosen";
	public static final String FORM_WAS_EDITED = "FormWasEdited";
	public static final String X_BUTTON = "xButton";

	public static final String CRYSTALS_COLLECTOR_BTN = "CrystalsCollectorBtn";
	public static final String CHARGE = "Charge";
	public static final String FINISH_NOW_BTN = "FinishNowBtn";
	public static final String GOLD_COLLECTOR_BTN = "GoldCollectorBtn";
	public static final String INSTANT_BTN = "InstantBtn";
	public static final String UPGRADE_BTN = "UpgradeBtn";
	/**
	 * The value "WarriorBtn" does not follow the constant's wording, just as "BattleBtn" doesn't
	 * for BATTLE_BUILDING; the value is what identifies it, so leave it unchanged when renaming.
	 */
	public static final String WARRIOR_BUILDING = "WarriorBtn";
	public static final String ENERGY_BUILDING = "EnergyBuilding";
	public static final String GOLD_BUILDING = "GoldBuilding";
	public static final String CRYSTALS_BUILDING = "CrystalsBuilding";
	public static final String SUIT_EQUIPPED = "SuitEquip";
    public static final String TRANSFORM_BTN = "TransformBtn";
    public static final String SUIT_CRAFT_FINISHED = "SuitCraftFinish";
	public static final String ENERGY_COLLECTOR_BTN = "EnergyCollectorBtn";
	public static final String SCROLLS_BUILDING = "ScrollsBuilding";
	public static final String UPGRADE_FINISHED = "UpgradeFinished";
    /**
     * From here some event values are upper-case with underscores, unlike the camel-case ones
     * above; only the exact value matters, not the style.
     */
    public static final String UPGRADE_REALLY_STARTED = "UPGRADE_REALLY_STARTED";
	public static final String BATTLE_OVER_FORCED = "BATTLE_OVER_FORCED";
    public static final String INSTANT_DONE = "INSTANT_DONE";
    public static final String CRAFT_SUIT_REALLY_STARTED = "CRAFT_SUIT_REALLY_STARTED";
	public static final String STAGE_REALLY_STARTED = "STAGE_REALLY_STARTED";
	public static final String SCREEN_INITIATED_PREFIX = "ScreenInitiated";
	/**
	 * No other value starts with "STAT": "STAGE_REALLY_STARTED" differs at the fourth letter.
	 */
	public static final String STATS_PREFIX = "STAT";
	public static final String WARRIOR_STATS_HUD = "WarriorStatsHud";
	public static final String CRAFT_SUIT_BTN = "CraftSuitBtn";
    public static final String SUIT_BTN = "SuitBtn";
	public static final String CRAFT_SCROLL_1_BTN = "CraftScroll1Btn";
    public static final String UPGRADE_FINISHED_BY_FINISH_NOW = "UPGRADE_FINISHED_BY_FINISH_NOW";
	public static final String BATTLE_BUILDING = "BattleBtn";

	public static final String CHEST_COLLECTED = "ChestCollected";
	public static final String SHUOLD_SELECT_CHEST = "selectChest";
	public static final String FIRST_CHEST_IN_SELECTION = "firstChestSelection";
	public static final String CHEST_SELECTED = "chestSelected";
	public static final String CHEST_REOPEN_BTN = "chestReopenBtn";

	public static final String SHIP_BTN = "ShipBtn";
	public static final String RETURN_BTN = "ReturnBtn";
	/**
	 * "EquipSuit" is also the start of EQUIP_SUIT_BTN's value "EquipSuitBtn", so a startsWith test
	 * on this prefix would match that button as well.
	 */
	public static final String SUIT_EQUIP_PREFIX = "EquipSuit";
    public static final String EQUIP_BTN = "EquipScreenButton";
    public static final String PREV_SUIT_BTN = "PrevSuitBtn";
    public static final String NEXT_SUIT_BTN = "NextSuitBtn";
    public static final String EQUIP_SUIT_BTN = "EquipSuitBtn";

    public static final String NEXT_BATTLE_POP_BTN = "NEXT_BATTLE_POP_BTN";
    public static final String NEXT_BATTLE_POP_INNER_BTN = "NEXT_BATTLE_POP_INNER_BTN";

    /**
     * The value "BattleOver" is shorter than the constant's name, and no other value here equals
     * it.
     */
    public static final String BATTLE_OVER_AND_EXIT_BTNS_ADDED = "BattleOver";
    public static final String MAIN_SCREEN_SCROLL = "MainScreenScroll";

	//endregion

}
