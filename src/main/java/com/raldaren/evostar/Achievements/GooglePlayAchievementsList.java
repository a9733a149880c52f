/*
 * Holds Google Play Games achievement identifiers as public static String fields, grouped by
 * milestone. The groups are first kill and boss, planets, dimensions, transformations, building
 * level-ups, suit crafting, suit sacrifice and combos. The class has no methods; code refers to an
 * achievement by field name. The fields are not final, so their values can be reassigned at
 * runtime, and every reader then sees the new value.
 */
package com.raldaren.evostar.Achievements;

public class GooglePlayAchievementsList
{
	public static String FirstKill = "YOUR_ACHIEVEMENT_ID_FIRST_KILL";
	public static String BeatFirstBoss = "YOUR_ACHIEVEMENT_ID_BEAT_FIRST_BOSS";

	/**
	 * One id per planet, numbered 1 through 6 with no gaps.
	 */
	public static String Planet1Finished = "YOUR_ACHIEVEMENT_ID_PLANET_1_FINISHED";
	public static String Planet2Finished = "YOUR_ACHIEVEMENT_ID_PLANET_2_FINISHED";
	public static String Planet3Finished = "YOUR_ACHIEVEMENT_ID_PLANET_3_FINISHED";
	public static String Planet4Finished = "YOUR_ACHIEVEMENT_ID_PLANET_4_FINISHED";
	public static String Planet5Finished = "YOUR_ACHIEVEMENT_ID_PLANET_5_FINISHED";
	public static String Planet6Finished = "YOUR_ACHIEVEMENT_ID_PLANET_6_FINISHED";

	/**
	 * Only dimensions 1, 2, 3, 5 and 10 have ids; the numbers in between have none.
	 */
	public static String Dimension1Finished = "YOUR_ACHIEVEMENT_ID_DIMENSION_1_FINISHED";
	public static String Dimension2Finished = "YOUR_ACHIEVEMENT_ID_DIMENSION_2_FINISHED";
	public static String Dimension3Finished = "YOUR_ACHIEVEMENT_ID_DIMENSION_3_FINISHED";
	public static String Dimension5Finished = "YOUR_ACHIEVEMENT_ID_DIMENSION_5_FINISHED";
	public static String Dimension10Finished = "YOUR_ACHIEVEMENT_ID_DIMENSION_10_FINISHED";

	/**
	 * Transformation milestones exist only at 3, 5 and 10.
	 */
	public static String ReachTransformation3 = "YOUR_ACHIEVEMENT_ID_REACH_TRANSFORMATION_3";
	public static String ReachTransformation5 = "YOUR_ACHIEVEMENT_ID_REACH_TRANSFORMATION_5";
	public static String ReachTransformation10 = "YOUR_ACHIEVEMENT_ID_REACH_TRANSFORMATION_10";

	/**
	 * The bank, gold miner and energy miner groups each use the same four levels: 2, 5, 20 and 50.
	 */
	public static String LevelUpBankTo2 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_BANK_TO_2";
	public static String LevelUpBankTo5 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_BANK_TO_5";
	public static String LevelUpBankTo20 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_BANK_TO_20";
	public static String LevelUpBankTo50 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_BANK_TO_50";

	public static String LevelUpGoldMinerTo2 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_GOLD_MINER_TO_2";
	public static String LevelUpGoldMinerTo5 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_GOLD_MINER_TO_5";
	public static String LevelUpGoldMinerTo20 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_GOLD_MINER_TO_20";
	public static String LevelUpGoldMinerTo50 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_GOLD_MINER_TO_50";

	public static String LevelUpEnergyMinerTo2 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_ENERGY_MINER_TO_2";
	public static String LevelUpEnergyMinerTo5 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_ENERGY_MINER_TO_5";
	public static String LevelUpEnergyMinerTo20 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_ENERGY_MINER_TO_20";
	public static String LevelUpEnergyMinerTo50 = "YOUR_ACHIEVEMENT_ID_LEVEL_UP_ENERGY_MINER_TO_50";

	/**
	 * Crafting count milestones run 1, 10, 25, 50, 75, 100, 150 and 200, eight in all.
	 */
	public static String CraftFirstSuit = "YOUR_ACHIEVEMENT_ID_CRAFT_FIRST_SUIT";
	public static String Craft10Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_10_SUITS";
	public static String Craft25Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_25_SUITS";
	public static String Craft50Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_50_SUITS";
	public static String Craft75Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_75_SUITS";
	public static String Craft100Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_100_SUITS";
	public static String Craft150Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_150_SUITS";
	public static String Craft200Suits = "YOUR_ACHIEVEMENT_ID_CRAFT_200_SUITS";

	/**
	 * One id per suit rarity, five in all, separate from the crafting count milestones above.
	 */
	public static String CraftSuitUncommon = "YOUR_ACHIEVEMENT_ID_CRAFT_SUIT_UNCOMMON";
	public static String CraftSuitNormal = "YOUR_ACHIEVEMENT_ID_CRAFT_SUIT_NORMAL";
	public static String CraftSuitRare = "YOUR_ACHIEVEMENT_ID_CRAFT_SUIT_RARE";
	public static String CraftSuitSuperRare = "YOUR_ACHIEVEMENT_ID_CRAFT_SUIT_SUPER_RARE";
	public static String CraftSuitUltraRare = "YOUR_ACHIEVEMENT_ID_CRAFT_SUIT_ULTRA_RARE";

	/**
	 * Sacrifice milestones mirror crafting from 10 to 150 but have neither a first-suit nor a 200
	 * entry.
	 */
	public static String Sacrifice10Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_10_SUITS";
	public static String Sacrifice25Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_25_SUITS";
	public static String Sacrifice50Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_50_SUITS";
	public static String Sacrifice75Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_75_SUITS";
	public static String Sacrifice100Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_100_SUITS";
	public static String Sacrifice150Suits = "YOUR_ACHIEVEMENT_ID_SACRIFICE_150_SUITS";

	/**
	 * Only combos of 50 and 100 have ids.
	 */
	public static String Combo50 = "YOUR_ACHIEVEMENT_ID_COMBO_50";
	public static String Combo100 = "YOUR_ACHIEVEMENT_ID_COMBO_100";
}
