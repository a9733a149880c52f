/*
 * Game-balance arithmetic for a level-based progression, where global level indices are split into
 * planets and dimensions. The results drive energy, gold and gem pricing, stat, transformation and
 * ship-upgrade timing, suit experience and rarity, enemy energy and random rolls. Every formula
 * reads its tuning from AppConsts.getConstsData(), so results change whenever that data changes.
 * Several helpers also read live game state through Perets (current level, ship level, stat
 * levels, upgrade finish times), so they are meaningful only once that state is loaded. The
 * methods are static and stateless apart from one shared Random.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Attributes;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.MathO1.pow;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;

import java.util.ArrayList;
import java.util.Random;

public class CalcHelper {

	private static String TAG = "CalcHelper";
	
	/**
	 * Linear conversion by ENERGY_TO_GOLD_FACTOR; goldToEnergy divides by the same factor, so the
	 * two undo each other.
	 */
	public static double energyToGold(double energy) {
		return AppConsts.getConstsData().ENERGY_TO_GOLD_FACTOR * energy;
	}

	/**
	 * The argument is an amount of gold, despite its name, and is divided by the factor to give
	 * energy.
	 */
	public static double goldToEnergy(double energy) {
		return energy / AppConsts.getConstsData().ENERGY_TO_GOLD_FACTOR;
	}

	public static double getMovementSpeed(Integer levelIndex, Integer speedLvl) {
		return getMovementSpeedByMinMax(levelIndex, speedLvl, AppConsts.getConstsData().MIN_MOVEMENT_SPEED, AppConsts.getConstsData().MAX_MOVEMENT_SPEED);
	}
	
	public static double getRangedMovementSpeed(Integer levelIndex, Integer rangedSpeedLvl) {
		return getMovementSpeedByMinMax(levelIndex, rangedSpeedLvl, AppConsts.getConstsData().MIN_RANGE_MOVEMENT_SPEED, AppConsts.getConstsData().MAX_RANGE_MOVEMENT_SPEED);
	}
	
	/**
	 * Speed is the MAX-MIN span scaled by the ratio of total energy invested in the attribute to
	 * the per-stat share of base energy at the planet's last level, then clamped into [MIN_SPEED,
	 * MAX_SPEED]. With MIN 2 and MAX 6, a ratio of 0.25 gives 1, which is raised to 2, and a ratio
	 * of 1 gives 4.
	 */
	public static double getMovementSpeedByMinMax(Integer levelIndex, Integer attributeLvl, float MIN_SPEED, float MAX_SPEED) {

		Integer planet = getPlanet(levelIndex);

		Integer firstLevelInPlanet = (planet - 1) * AppConsts.getConstsData().LEVELS_PER_PLANET + 1;
		// Equals planet * LEVELS_PER_PLANET, the last global level index of this planet.
		Integer lastLevelInPlanet = AppConsts.getConstsData().LEVELS_PER_PLANET + (planet - 1) * AppConsts.getConstsData().LEVELS_PER_PLANET;

		Double firstLevelSpeedEnergy = CalcHelper.getUserBaseEnergy(firstLevelInPlanet) / AppConsts.getConstsData().PLAYER_STATS;
		Double lastLevelExpectedSpeedEnergy = CalcHelper.getUserBaseEnergy(lastLevelInPlanet) / AppConsts.getConstsData().PLAYER_STATS;

		Double actualSpeedEnergy =  getTotalStatPrice(attributeLvl);

		double speedToGainByTheEndOfAPlanet = (MAX_SPEED - MIN_SPEED);
		
		// Because MIN_SPEED is not added here, the ratio has to reach MAX/(MAX-MIN) before the
		// upper clamp applies.
		double movementSpeed = speedToGainByTheEndOfAPlanet * (actualSpeedEnergy/lastLevelExpectedSpeedEnergy);

		if (movementSpeed < MIN_SPEED) movementSpeed = MIN_SPEED;
		if (movementSpeed > MAX_SPEED) movementSpeed = MAX_SPEED;

		return movementSpeed;
	}

	/**
	 * Indices are 1-based, and integer division groups each block of LEVELS_PER_PLANET levels;
	 * with 10 per planet, level 23 gives planet 3.
	 */
	public static Integer getPlanet(Integer level) {
		return (((level - 1) / AppConsts.getConstsData().LEVELS_PER_PLANET) + 1);
	}
	
	public static double getGravity(int levelIndex) {
		
		// With 10 levels per planet and 5 planets per dimension, level 73 is planet 3 of dimension
		// 2, giving 8 planets passed and a gravity of 8 raised to GRAVITY_POW.
		int planet = CalcHelper.getPlanetIndexInDimension(levelIndex);
		int dimension = CalcHelper.getDimension(levelIndex);
		
		return getGravity(planet, dimension);
	}
	
	public static double getGravity(Integer planetIndexInDimension, int dimension) {
		int planetsPassed =  (((dimension - 1) * AppConsts.getConstsData().PLANETS_PER_DIMENSION) + planetIndexInDimension);
		return Math.pow(planetsPassed, AppConsts.getConstsData().GRAVITY_POW);
	}

	/**
	 * Inverse of the three split helpers: in-planet level 3, planet 3, dimension 2, with 10 levels
	 * per planet and 5 planets per dimension, gives 3 + 20 + 50 = 73.
	 */
	public static Integer getLevelIndexByNumPlanetAndDimension(Integer levelInPlanetIndex, Integer planetIndexInDimension, Integer dimension) {
		
		// How many levels passed in current dimension
		int totalPlanetLevelsPassed = (planetIndexInDimension-1) * AppConsts.getConstsData().LEVELS_PER_PLANET;
		int totalDimensionLevelsPassed = (dimension-1) * (AppConsts.getConstsData().LEVELS_PER_PLANET) * (AppConsts.getConstsData().PLANETS_PER_DIMENSION);
		
		return levelInPlanetIndex + totalPlanetLevelsPassed + totalDimensionLevelsPassed;
	}
	
	/**
	 * The -1 and +1 keep the result in 1..LEVELS_PER_PLANET, so the last level of a planet maps to
	 * LEVELS_PER_PLANET, not 0.
	 */
	public static Integer getLevelIndexInPlanet(Integer levelTotalIndex) {
		return ((levelTotalIndex - 1) % AppConsts.getConstsData().LEVELS_PER_PLANET) + 1;
	}
	
	public static Integer getLevelIndexInDimension(Integer levelTotalIndex) {
		return ((levelTotalIndex - 1) % (AppConsts.getConstsData().LEVELS_PER_PLANET * AppConsts.getConstsData().PLANETS_PER_DIMENSION)) + 1;
	}
	
	/**
	 * One dimension spans LEVELS_PER_PLANET * PLANETS_PER_DIMENSION levels, so level 73 in the
	 * example above lands in dimension 2.
	 */
	public static Integer getDimension(Integer level) {
		return (((level - 1) / (AppConsts.getConstsData().LEVELS_PER_PLANET * AppConsts.getConstsData().PLANETS_PER_DIMENSION)) + 1);
	}
	
	public static double getStatPrice(Integer level) {
		return  Math.floor((-1100) * (pow.p1d1(level - 2) - pow.p1d1(level + 5)) / 4 * 2.6f);
	}
	
	public static double getStatPrice(String name) {
		return  getStatPrice(Perets.gameData().stats.getStat(name));
	}
	
	/**
	 * Starting at level 1, it adds the price of levels 2, 3, … until the running total exceeds the
	 * given energy, then steps back one. Level 1 costs nothing here, so energy 0 yields 1 whenever
	 * the price of level 2 is positive.
	 */
	public static Double getStatLevelByEnergy(double energy){
		Double statLevel = 1D;
		double totalEnergyReallyInvestedAtCurLevel = 0;
		while (totalEnergyReallyInvestedAtCurLevel <= energy) {			
			statLevel++;
			totalEnergyReallyInvestedAtCurLevel += getStatPrice(statLevel.intValue());
		}
		return statLevel-1;
	}
	
	/**
	 * Sums the prices of levels 1 through level, so level 0 or below yields 0.
	 */
	public static double getTotalStatPrice(Integer level) {
		double totalInvestedExp = 0;
		for (int i = 0; i < level; i++) {
			totalInvestedExp += CalcHelper.getStatPrice(i+1);
		}
		return totalInvestedExp;
	}

	/**
	 * Looks up the first level index of the target transformation (e.g. 2 maps to level 15) and
	 * requires the base energy of that level.
	 */
	public static double getTransformationNeededUsedEnergy(Integer toLevel) {
		
		// Get the level user was at last
		Integer userLevelIndex = CalcHelper.getLevelIndexByTransformationIndex(toLevel);
		
		// Need to have as much energy as the user's energy at user's last level
		return CalcHelper.getUserBaseEnergy(userLevelIndex);
	}

	public static long getTransformationWaitingTime_ms(Integer toLevel) {
		return (long) getUpgradeWaitingTime(toLevel, AppConsts.getConstsData().TRANS_BASE_TIME_MINUTES, AppConsts.getConstsData().TRANS_TIME_TO_ADD_PER_LEVEL_MINUTES, AppConsts.getConstsData().TRANS_MAX_WAIT_TIME_MINUTES);
	}

	public static double getUpgradeShipWaitingTime(Integer toLevel) {
		return getUpgradeWaitingTime(toLevel, AppConsts.getConstsData().BUILDINGS_BASE_TIME_MINUTES, AppConsts.getConstsData().BUILDINGS_TIME_TO_ADD_PER_LEVEL_MINUTES, AppConsts.getConstsData().BUILDINGS_MAX_WAIT_TIME_MINUTES);
	}
	
	/**
	 * @return upgrade waiting time in milliseconds (difference)
	 */
	public static double getUpgradeWaitingTime(Integer toLevel, int baseTimeInMinutes, int growthTimeInMinutes, double maxWaitInMinutes) {
		
		// Grows linearly from the base time: toLevel 3 with base 10 and growth 5 gives 20 minutes,
		// which is 1,200,000 ms, before the cap below.
		double waitingTime = ((toLevel - 1) * growthTimeInMinutes + baseTimeInMinutes) * 60 *  1000;
		
		double maxWaitTimeInMillis = maxWaitInMinutes * 60d * 1000d;
		if (waitingTime > maxWaitTimeInMillis) {
			waitingTime = maxWaitTimeInMillis;
		}
		
		return waitingTime;
	}
	
	/**
	 * Hard-coded start levels for transformations 1 to 3, then a linear rule from 4 on;
	 * getTransformationLevelByLevelIndex uses the same breakpoints in reverse.
	 */
	public static Integer getLevelIndexByTransformationIndex(Integer transformation) {
		
		Integer x = transformation;
		Integer y;
		switch (x) {
		case 1:
			y = 1;
			break;
		case 2:
			y = 15;
			break;
		case 3:
			y = 35;
			break;
	    default:
	    	// Transformation 4 starts at level 90 and transformation 5 at level 150.
	    	y = (x * 60) - 150;
	    	break;
		}
		
		return y;
	}
	
	/**
	* max gold that can be carried in the ship by ship level only.
	*/
	public static double getGoldCapacity(Integer shipLevel) {
		// Capacity follows the user's base energy at level (shipLevel + 1) * 14, so ship level 0
		// reads level 14 and level 1 reads level 28, converted to gold and floored.
		double result = Math.floor(energyToGold(getUserBaseEnergy((shipLevel + 1) * 14)));
		return result;
	}

	/**
	* max energy that can be stored in the ship by ship level only.
	*/
	public static double getEnergyCapacity(Integer shipLevel) {
		// Uses the same level mapping as getGoldCapacity but stays in energy, scaled by 2.6/3 and
		// floored.
		double result = Math.floor(getUserBaseEnergy((shipLevel + 1) * 14) / 3 * 2.6f);
		return result;
	}

	/**
	* Enemy's Max energy capacity by level index.
	*/
	public static double getEnemiesBasicEnergy(Integer level) {
		return  1000 * pow.p1d1(level - 1) + AppConsts.getConstsData().BASE_USER_ENERGY;
	}
	
	/**
	* Enemy's Max energy capacity by level index.
	*/
	public static double getEnemiesEnergyTotal(Integer level) {
		// Each transformation step adds 10% to the base energy, and levels 1 to 4 are then cut to
		// 35%.
		double curTransformation = getTransformationLevelByLevelIndex(level);
		double totalEnergy = getEnemiesBasicEnergy(level) * (1 + 0.1 * (curTransformation));
		if (level >= 1 && level <= 4) {
			totalEnergy *= 0.35D;
		}
		return totalEnergy;
	}
	
	/**
	* Transformation level (== real estimation)
	*/
	private static double getTransformationLevelByLevelIndex (Integer level) {
		// Level 89 gives 3, while level 90 gives floor(240/60) = 4; the integer division already
		// truncates before Math.floor.
		return (1<=level && level<=14) ? 1 : (15 <= level && level <= 34) ? 2 : (35 <= level && level <= 89) ? 3 : Math.floor((level + 150)/60);
	}

	/**
	* energy capacity by user level index.
	*/
	public static double getUserBaseEnergy(Integer level){
		// Levels 0 and 1 are fixed at 1000; from level 2 on the value comes from BASE_USER_ENERGY
		// and pow.p1d1(level-2).
		return (level ==0 || level==1) ? 1000 : AppConsts.getConstsData().BASE_USER_ENERGY + (-1100) * (1 - pow.p1d1(level-2));
	}
	
	public static double getGemsToPay_secForStat(double secondsToWait){
		return getGemsToPay_sec(secondsToWait, AppConsts.getConstsData().STATS_GEM_TO_SECONDS);
	}
	
	public static double getGemsToPay_secForTransformation(double secondsToWait){
		return getGemsToPay_sec(secondsToWait, AppConsts.getConstsData().TRANSFORMATION_GEM_TO_SECONDS);
	}
	
	public static double getGemsToPay_secForBuilding(double secondsToWait){
		return getGemsToPay_sec(secondsToWait, AppConsts.getConstsData().BUILDING_GEM_TO_SECONDS);
	}

	public static double getGemsToPay_sec(double secondsToWait, int GEM_TO_SEC) {
		// Rounds up so that any part of a gem unit costs a whole gem; 125 seconds at 60 seconds
		// per gem gives 3. A negative wait, from a finish time already passed, is clamped to 0.
		double result = Math.ceil(secondsToWait / GEM_TO_SEC);
		if (result < 0) result = 0;
		return result;
	}
	
	// returns the number of gems by energy capacity
	public static double getGemsToPay_energy(double energyToPay, double curMaxEnergyCapacity){
		// Paying a whole capacity costs GEMS_TO_MAX_CAP_ENERGY gems, and smaller amounts pay the
		// same share, rounded up.
		double price = Math.ceil((AppConsts.getConstsData().GEMS_TO_MAX_CAP_ENERGY * energyToPay) / curMaxEnergyCapacity);
		if (price < 0) price = 0;
		return price;
	}
	
	// returns the number of gems by stamina capacity
	public static double getGemsToPay_stamina(double cur, double max){
		return Math.ceil((AppConsts.getConstsData().GEMS_TO_MAX_CAP_STAMINA * cur) / max);
	}
	
	// returns the number of gems by gold capacity (in ship)
	public static double getGemsToPay_gold(double goldToPay, double curMaxGoldCapacity){
		// Both values are divided by the same factor, so the ratio, and thus the price, equals
		// that of gold over gold capacity.
		double energyToPay = goldToEnergy(goldToPay);
		double curMaxEnergyCapacity = goldToEnergy(curMaxGoldCapacity);
		double price = getGemsToPay_energy(energyToPay, curMaxEnergyCapacity);
		if (price < 0) price = 0;
		return price;
	}
	
	/**
	* cost of upgrading the ship from level that is smaller than toLevel by 1.
	*/
	public static double getInShipUpgradePrice(Integer toLevel) {
		// The price scales the capacity of the level being left (toLevel - 1), not the target
		// level.
		return Math.floor(getGoldCapacity(toLevel - 1) * AppConsts.getConstsData().IN_SHIP_UPGRADE_PRICE_MAX_FACTOR);
	}
	
	public static double getGemsPerMs() {
		double max = AppConsts.getConstsData().GEMS_MINER_MAX_CAPACITY;
		return getResourcePerMs(max, AppConsts.getConstsData().GEMS_MINER_TO_MAX_BY_HOURS);
	}
	
	public static double getStaminaPerMs() {
		double max = AppConsts.getConstsData().STAMINA_MAX;
		return getResourcePerMs(max, AppConsts.getConstsData().STAMINA_CHARGE_TO_MAX_BY_HOURS);
	}
	
	public static double getGoldPerMs(Integer minerLevel) {
		double m = CalcHelper.getGoldCapacity(minerLevel);
		return getResourcePerMs(m, AppConsts.getConstsData().GOLD_MINER_TO_MAX_BY_HOURS);
	}
	
	public static double getEnergyPerMs(Integer minerLevel) {
		double m = CalcHelper.getEnergyCapacity(minerLevel);
	return	getResourcePerMs(m, AppConsts.getConstsData().ENERGY_MINER_TO_MAX_BY_HOURS);
	}
	
	public static double getResourcePerMs(double max, double hoursToMax) {
		// Spreads a full capacity evenly over hoursToMax hours: 3600 units over 1 hour gives 0.001
		// per ms.
		return  max/(1000*60*60*hoursToMax);
	}
	
	public static int getStatUpgradeLength_min(String statName) {
		int curLevel = Perets.LoggedInUser.evostar.stats.getStat(statName);
		int toLevel = curLevel + 1;
		return getStatUpgradeLength_min(toLevel);
	}
	
	/**
	 * Every target level gets the same configured duration, STAT_UPGRADE_TIME_MINUTES.
	 */
	public static int getStatUpgradeLength_min(int toLevel) {
		int minutes = AppConsts.getConstsData().STAT_UPGRADE_TIME_MINUTES;
		return minutes;
	}
	
	public static double getSacrificedSuitExp(Integer rarity, Integer level) {
		// Rarity and level are folded into one index of 15 levels per rarity: rarity 2, level 3
		// gives index 18, which needs 105 exp, so the result is floor(20 + 52.5) = 72.
		return Math.floor(20 + getSuitNeededExp((rarity-1)*15 + level) / 2);
	}
	
	public static double getSuitNeededExp(Integer levelIndex) {
		return levelIndex * 5 + 15;
	}
	
	public static double getSuitTotalExp(Integer rarity, Integer level) {
		double i = (rarity - 1)*15D + level;
		// Closed form of the sum of getSuitNeededExp(k) for k from 1 to i: index 1 gives 20, and
		// index 2 gives 45.
		return 15*i + 5*i*(1+i)/2;
	}
	
	public static int getSuitLevelIndex(Integer rarity, Integer level) {
		return (rarity-1)*15 + level;
	}
	
	/**
	 * Counts how many level indices have a cumulative exp total strictly below exp. 20 exp gives
	 * 0, 21 to 45 give 1, and 46 gives 2.
	 */
	public static int getSuitLevelIndexByTotalExp(double exp) {
		int levelIndex = 1;
		boolean isFound = false;
		double curExp = 0;
		while (!isFound) {
			curExp += getSuitNeededExp(levelIndex);
			// A value exactly equal to a cumulative total does not count that level.
			if (exp > curExp) {
				levelIndex++;
			}
			else {
			isFound = true;
			levelIndex--;
			}
		}
		
		return levelIndex;
	}
	
	public static double getScrollPrice(String scrollName) {
		// scroll1 is priced by the suit craft formula for rarity 1; the other scrolls take fixed
		// GEM_PRICE constants. A name matching none of the five ends in Double.MAX_VALUE instead
		// of an exception.
		if (scrollName.equals(Currency.scroll1.toString())) {
			return Math.ceil(getSuitsSacrificePrice(1));
		}
		else if (scrollName.equals(Currency.scroll2.toString())) {
			return AppConsts.getConstsData().GEM_PRICE_FOR_SCROLL2;
		}
		else if (scrollName.equals(Currency.scroll3.toString())) {
			return AppConsts.getConstsData().GEM_PRICE_FOR_SCROLL3;
		}
		else if (scrollName.equals(Currency.scroll4.toString())) {
			return AppConsts.getConstsData().GEM_PRICE_FOR_SCROLL4;
		}
		else if (scrollName.equals(Currency.scroll5.toString())) {
			return AppConsts.getConstsData().GEM_PRICE_FOR_SCROLL5;
		}
		else {
			L.logMessage(TAG, "getScrollPrice: Bad scrollName " + scrollName);
			return Double.MAX_VALUE;
		}
	}
	
	public static int getPlanetIndexInDimension(Integer level) {
	    // Takes the planet number across all dimensions, then wraps it modulo
	    // PLANETS_PER_DIMENSION, so the result restarts at 1 in each dimension.
	    return (int) (Math.floor((level - 1) / AppConsts.getConstsData().LEVELS_PER_PLANET) % AppConsts.getConstsData().PLANETS_PER_DIMENSION) + 1;
	}
	
	/*
	* Returns the price in gold to sacrifice the suits.
	*/
	public static double getSuitSacrificePriceByRarity(ArrayList<Integer> suitsRarity) {
		// Each suit's craft price is rounded up before summing, and an empty list costs 0.
		double sum = 0;
		for (int num : suitsRarity) {
			sum += Math.ceil(getSuitCraftPriceByScrollLevel(num));
		}
		return sum;
	}
	public static double getSuitsSacrificePrice(ArrayList<String> suitsToSacr) {
		ArrayList<Integer> suitsRarity =  new ArrayList<Integer>();
		for (String suit : suitsToSacr) {
			Suit s = Perets.gameData().getSuit(suit);
			// Names that resolve to no suit, or to a suit without a rarity, add nothing to the
			// price.
			if (s != null  && s.rarity != null){
				suitsRarity.add(s.rarity);
			}
		}
		
		return getSuitSacrificePriceByRarity(suitsRarity);
	}
	public static double getSuitsSacrificePrice(int minimalRarity) {
		return Math.ceil(getSuitCraftPriceByScrollLevel(minimalRarity));
	}
	
	public static int getSuitRarityByTotalExp(double exp) {
		int levelIndex = CalcHelper.getSuitLevelIndexByTotalExp(exp);
		// Every 15 level indices make one rarity: indices 1 to 15 give 1, and 16 to 30 give 2.
		return Double.valueOf(Math.ceil(levelIndex / (double)15)).intValue();
	}
	
	public static Integer getSuitLevelByExp(double totalExp) {
		int levelIndex = CalcHelper.getSuitLevelIndexByTotalExp(totalExp);
		int rarity = Double.valueOf(Math.ceil(levelIndex / (double)15)).intValue();
		// Removes the full rarities already passed, so index 18 becomes rarity 2, level 3.
		int level = Double.valueOf(Math.floor(levelIndex - (rarity-1)*15D)).intValue();
		return level;
	}
	
	public static double getSuitCraftPriceByScrollLevel(int scrollLevel) {
		// The price is the lower of a cap from ship gold capacity, a 24th per step of scrollLevel
		// + 1, and 85% of the gold gained at the current game level scaled by 1 + scrollLevel/2.
		double max = (CalcHelper.getGoldCapacity()/24) * (scrollLevel + 1);
		double estimatedPrice = Math.ceil((CalcHelper.getGainGoldPerLevel(Perets.gameData().level)*0.85) * (scrollLevel * 0.5 + 1));
		double price = Math.min(max, estimatedPrice);
		return price;
	}
	
	private static double getGoldCapacity() {
		return CalcHelper.getGoldCapacity(Perets.gameData().ship.shipLevel);
	}
	
	public static double getGainEnergyPerLevel(int level) {
		return (110 * pow.p1d1(level - 2));
	}
	
	public static double getGainGoldPerLevel(int level) {
		return Math.ceil(energyToGold(getGainEnergyPerLevel(level)));
	}

	public static boolean isBossLevel(int nLevelIndex) {
		
		if (getLevelIndexInDimension(nLevelIndex) == 4) {
			return true;
		}
		
		if (nLevelIndex % AppConsts.getConstsData().BOSS_LEVEL_EACH == 0) {
			return true;
		}
		
		return false;
	}
	
	public static double getEnergyCollectorCap(int shipLevel) {
		return Math.floor(getEnergyCapacity(shipLevel) * AppConsts.getConstsData().MAX_IN_COLLECTOR_BY_MAX_CAP);
	}
	
	public static double getGoldCollectorCap(int shipLevel) {
		return Math.floor(getGoldCapacity(shipLevel) * AppConsts.getConstsData().MAX_IN_COLLECTOR_BY_MAX_CAP);
	}

	public static double getStaminaPriceForLevel(int levelIndex) {
		return AppConsts.getConstsData().STAMINA_LOST_PER_LEVEL;
	}
	
	/**
	 * One shared generator serves every random roll in the class.
	 */
	public static Random random = new Random();
	public static int getRandomInt(int min, int max) {
		
		// Both bounds are inclusive, so max must be at least min for nextInt to accept the range.
		int range = max - min + 1;
		int res = random.nextInt(range) + min;
		return res;
	}
	
	/**
	* Expecting chance to be in the range of (0-1)
	*/
	public static boolean didChanceSucceed(float chance) {
		// change chance to be between 1 - 100
		int chancePercent = (int) (chance * 100);

		int randomNum = getRandomInt(1, 100);
		
		// in our case - randomNum will be chosen with 1% probability of each match
		return randomNum <= chancePercent;
	}
	
	/**
	* Gems to pay for immediately finishing a stat upgrade
	*/
	public static double getGemsToPay_statFinishNow(Stats.Stat stat)  {
		Long secondsToWait = 0L;
		StatProgress prog = Perets.LoggedInUser.evostar.getStatProgress(stat.toString());
		if (prog != null) {
			// The remaining milliseconds are cut to whole seconds by long division. No progress
			// record means a 0-second wait and 0 gems.
			secondsToWait = ((prog.finishTime) - Perets.now()) / 1000;
		}
		return CalcHelper.getGemsToPay_secForStat(secondsToWait);
	}
	
	/**
	* Gems to pay for immediately finishing a building upgrade
	*/
	public static Double getGemsToPay_shipFinishNow(CurrencyUsageModel.ShipComponents component) {
		Double gems = 0d;
		
		if (Perets.gameData().ship.isComponentUpgrading(component)) {
			long finishTime = Perets.gameData().ship.shipFinishTime;
			// Uses the ship-wide finish time. The long division drops part-seconds before the
			// value becomes a double.
			double secondsToWait = ((finishTime) - Perets.now()) / 1000;
			if (secondsToWait < 0) {
				secondsToWait = 0;
			}
			gems = CalcHelper.getGemsToPay_secForBuilding(secondsToWait);
		}
		
		return gems;
	}
	
	/**
	* Waiting time (in ms) for upgrading a ship component to its next level
	*/
	public static Double getUpgradeShipWaitingTime(CurrencyUsageModel.ShipComponents component) {
		// Asks for the wait of the component's next level, using the building time constants, in
		// milliseconds.
		return CalcHelper.getUpgradeShipWaitingTime(Perets.gameData().ship.getComponentLevel(component) + 1);
	}
	
	/**
	* Returns the maximum scale for the character
	*/
	public static float getMaxTransformationScale(Integer transformationLevel) {
		// Grows by SCALE_BY_EVERY_TRANSFORM per step above transformation 1: a step of 0.1 gives
		// 1.2 at transformation 3, which is then capped by MAX_SCALE_BY_EVERY_TRANSFORM.
		float scale = ((transformationLevel - 1) * AppConsts.getConstsData().SCALE_BY_EVERY_TRANSFORM) + 1;
		return Math.min(scale, AppConsts.getConstsData().MAX_SCALE_BY_EVERY_TRANSFORM);
	}
}
