package com.raldaren.evostar.perets;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.FormUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.ShipUpgradedEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Scrolls;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.ChestResult;
import com.raldaren.evostar.perets.Results.ClaimFacebookRewardResult;
import com.raldaren.evostar.perets.Results.CollectResourceResult;
import com.raldaren.evostar.perets.Results.FinishLevelResult;
import com.raldaren.evostar.perets.Results.LevelResources;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.ShipUpgradeComponentResult;
import com.raldaren.evostar.perets.Results.StartLevelResult;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.raldaren.evostar.perets.Results.SyncResult;
import com.raldaren.evostar.perets.Results.TransformationResult;
import com.raldaren.evostar.perets.Results.UpgradeStatResult;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.raldaren.evostar.perets.Tutorial.Tutorial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * Applies Perets actions against Perets.gameData() and reports through the given listener.
 * Failures carry a PeretsError code, and each failure path calls onFail once, with no onComplete.
 */
public class LocalPerets {

	public static final String TAG = "LocalPerets";

	/**
	 * Requests a PVP game vs. a specific opponent
	 */
	public static void startLevel(String specificOpponent, LoadingActionListener<StartLevelResult> actionCompleteListener) {
		startLevel(null, null, specificOpponent, actionCompleteListener);
	}

	/**
	 * Starts a PVE stage
	 */
	public static void startLevel(int stageIndex, LoadingActionListener<StartLevelResult> actionCompleteListener) {
		startLevel(stageIndex, null, null, actionCompleteListener);
	}

	/**
	 * Starts a special PVE stage
	 */
	public static void startLevelSpecial(int stageIndex, LoadingActionListener<StartLevelResult> actionCompleteListener) {
		startLevel(stageIndex, true, null, actionCompleteListener);
	}

	/**
	 * Starts some PVE or PVP level game
	 * @param stageIndex - null if PVP
	 * @param specificOpponent - null if PVE
	 */
	private static void startLevel(Integer stageIndex, Boolean isSpecial, String specificOpponent,
			LoadingActionListener<StartLevelResult> actionCompleteListener) {

		// PVE or PVP by param
		if (stageIndex != null) {
			// PVE

			// see in cache if the user is allowed to start game
			// The user can not start a later stage
			if (Perets.gameData().level < stageIndex) {
				// Stages up to and including the current level are playable. With level 5, stage 5
				// starts and stage 6 fails with 418.
				actionCompleteListener.onFail(new PeretsError(418, "Level is locked"));
			} else {
				int staminaCost = AppConsts.getConstsData().STAMINA_LOST_PER_LEVEL;

				D.collectStamina();

				// Checks run in this order, so a stamina shortage (433) is reported before a
				// missing stage (400). No stamina is paid on any failure path.
				if (Perets.gameData().resources.stamina < staminaCost) {
					actionCompleteListener.onFail(new PeretsError(433, "Not enough stamina")); // not enough stamina

				} else if (!Perets.StaticLevelsData.exists(stageIndex)) {
					actionCompleteListener.onFail(new PeretsError(400, "No such level")); // no such level

				} else {

					// Stamina is paid only after every check has passed.
					D.payStamina(staminaCost);

					double enemiesEnergy = CalcHelper.getEnemiesEnergyTotal(stageIndex);

					double gravity = CalcHelper.getGravity(stageIndex);

					// Create result for client
					StartLevelResult levelResult = new StartLevelResult();
					// energy, gravity, index and title are written onto the level object returned
					// by StaticLevelsData.get each time a stage starts.
					levelResult.level = Perets.StaticLevelsData.get(stageIndex);
					levelResult.level.energy = enemiesEnergy;
					levelResult.level.gravity = gravity;
					levelResult.level.index = stageIndex;
					levelResult.level.title = "";

					// Tutorial rules take precedence over the random drop. A must-have stage
					// always gets the fixed tutorial chest and a must-not-have stage never gets
					// one. Only when neither applies does DROP_CHEST_PERCENT decide. If both flags
					// hold, must-have wins.
					boolean mustHaveChestForTutorial = Tutorial.isLevelMustHaveChest(stageIndex) && DragonRollX.instance.tutorial.isInTutorial();
					boolean mustNotHaveChestForTutorial = Tutorial.isLevelMustNotHaveChest(stageIndex) && DragonRollX.instance.tutorial.isInTutorial();

					if (mustHaveChestForTutorial) {
						levelResult.chest = generateTutorialSpecificChest(stageIndex);
					} else if (mustNotHaveChestForTutorial) {
						// do nothing
						
					} else if (CalcHelper.didChanceSucceed(AppConsts.getConstsData().DROP_CHEST_PERCENT)) { // drop chest
						levelResult.chest = generateChest(stageIndex);
					}

					levelResult.resources = Perets.gameData().resources;
					levelResult.lastCollected = Perets.gameData().lastCollected;
					// A fixed game id, since no server session exists for local play.
					levelResult.game = "Always the same no server";

					actionCompleteListener.onComplete(levelResult);
				}
			}

		} else if (specificOpponent != null) {
			// Naming an opponent always fails locally with 400. Passing neither a stage nor an
			// opponent fails with 999.
			actionCompleteListener.onFail(new PeretsError(400, "Bad Request"));
		} else {
			actionCompleteListener.onFail(new PeretsError(999, "Not implemented yet"));
		}
	}

	/**
	 * Use to collect a specific resource of a specific type
	 * @param resource Indicates which resource to collect
	 */
	public static void collectResource(Resource resource) {
		D.collectResource(resource);

		B.post(new CollectableResourcesEvent());
		B.post(new ResourcesEvent());
	}

	/**
	 * Generates an object representing the chest reward that the user will receive for completing the sent level index
	 * @param stageIndex The level for which a chest will be generated
	 * @return The chest reward
	 */
	private static ChestResult generateChest(int stageIndex) {
		ChestResult chestResult = new ChestResult();
		// Remembers the first pick, so a replay's second reward gives the other currency. A replay
		// chest can therefore hold both gold and energy.
		boolean gotGold = false;

		// gets gold/energy:
		if (CalcHelper.didChanceSucceed(AppConsts.getConstsData().CHANCE_GOLD_OVER_ENERGY_IN_CHEST)) {
			chestResult.gold = CalcHelper.getGainGoldPerLevel(stageIndex) * AppConsts.getConstsData().CHEST_BONUS_FACTOR;
			gotGold = true;
		} else {
			chestResult.energy = CalcHelper.getGainEnergyPerLevel(stageIndex) * AppConsts.getConstsData().CHEST_BONUS_FACTOR;
		}

		// scroll of this level
		chestResult.scrollLevel = generateScroll(stageIndex);

		// second reward
		// if it's the first time:
		if (!Perets.gameData().isFarming(stageIndex)) {
			// stamina or gems
			if (CalcHelper.didChanceSucceed(AppConsts.getConstsData().DROP_STAMINA_OVER_GEMS_IN_CHEST_PERCENT)) {
				chestResult.stamina = AppConsts.getConstsData().STAMINA_IN_CHEST;
			} else {
				// The gem count comes from getRandomInt between MIN_GEMS_IN_CHEST and
				// MAX_GEMS_IN_CHEST and is stored as a double.
				chestResult.gems = (double) CalcHelper.getRandomInt(AppConsts.getConstsData().MIN_GEMS_IN_CHEST, AppConsts.getConstsData().MAX_GEMS_IN_CHEST);
			}

			// for replays
		} else {
			// second scroll
			if (CalcHelper.didChanceSucceed(AppConsts.getConstsData().CHANCE_SECOND_SCROLL_IN_CHEST)) {
				// scrollLevel2 is only ever set on replays.
				chestResult.scrollLevel2 = generateScroll(stageIndex);

			} else {
				// same as first reward
				if (gotGold) { // got gold in first reward, get energy in second
					chestResult.energy = CalcHelper.getGainEnergyPerLevel(stageIndex) * AppConsts.getConstsData().CHEST_BONUS_FACTOR;

				} else { // got energy in first reward, get gold in second
					chestResult.gold = CalcHelper.getGainGoldPerLevel(stageIndex) * AppConsts.getConstsData().CHEST_BONUS_FACTOR;
				}
			}
		}

		return chestResult;
	}

	/**
	 * Generate tutorial chest
	 */
	private static ChestResult generateTutorialSpecificChest(int stageIndex) {
		// Always energy, never gold, a fixed 7 gems and the stage's scroll. Only the scroll lookup
		// varies.
		ChestResult chestResult = new ChestResult();

		// gets energy:
		double legacyChestEnergy = CalcHelper.getGainEnergyPerLevel(stageIndex);
		chestResult.energy = legacyChestEnergy * AppConsts.getConstsData().CHEST_BONUS_FACTOR;

		// scroll of this level
		chestResult.scrollLevel = generateScroll(stageIndex);

		chestResult.gems = 7.0;

		return chestResult;
	}

	/**
	 * The scroll depends only on the stage's dimension, so every stage of one dimension yields the
	 * same scroll level. The boxed result may be null.
	 */
	private static Integer generateScroll(int stageIndex) {
		int stageDimension = CalcHelper.getDimension(stageIndex);
		Integer scrollLevel = Perets.StaticScrollsData.getScrollByDimension(stageDimension);
		return scrollLevel;
	}

	/**
	 * Call this to report that a game has finished
	 * @param stageIndex which level we finished
	 * @param isWon was the game won
	 * @param isGotChest did the game drop a chest
	 * @param chest if not null the user must add it's rewards
	 * @param stars - number of stars for game results
	 */
	public static void finishLevel(int stageIndex, String gameId, Boolean isWon, Boolean isGotChest, ChestResult chest, int stars, boolean isAfterRevive,
			LoadingActionListener<FinishLevelResult> actionCompleteListener) {

		// Stages above the current level are rejected. The current level itself is accepted.
		if (stageIndex > Perets.gameData().level) {
			actionCompleteListener.onFail(new PeretsError(400, "Bad request, cheater?"));
		} else {

			// isFarming is read once here, before any of the updates below, so every later branch
			// treats this game as a first clear or a replay consistently.
			boolean isFarming = Perets.gameData().isFarming(stageIndex);

			if (isFarming) {
				PD.levelFarmed();
			}

			// calc rewards
			// - multiply result by factor
			float factor = 1; // default = 1
			// The factors multiply. For example, with a replay factor of 0.5 and a lose factor of
			// 0.2, a lost replay earns 0.1 of the base energy and gold.
			factor *= isFarming ? AppConsts.getConstsData().REPLAY_PENALTY_FACTOR : 1; // increase/decrease due to farm
			factor *= isWon ? 1 : AppConsts.getConstsData().LOSE_PENALTY_FACTOR; // increase/decrease due to win/lose

			// Rewards are computed for wins and losses alike, so a loss still pays the reduced
			// energy and gold.
			Double energyGained = CalcHelper.getGainEnergyPerLevel(stageIndex) * factor;
			Double goldGained = CalcHelper.getGainGoldPerLevel(stageIndex) * factor;

			if (isWon) {
				PD.resetLoseStreak();

				if (!isFarming) { // first time complete level
					PD.resetCurrentLevelFailures();

					// increase level!
					D.increaseCurrentLevelTo(stageIndex + 1);

					if (stageIndex % AppConsts.getConstsData().LEVELS_PER_PLANET == 1) {
						PD.lastPlanetFinished();
					}

					if (isWon) {
						DragonRollX.instance.AchievementsManager().levelCompletedFirstTime(stageIndex);
					}
				}

				// report level stars
				Integer levelIndexInDimension = CalcHelper.getLevelIndexInDimension(stageIndex);
				// Stars are keyed by index within the dimension and are recorded only on wins. A
				// missing entry is always written, and an existing one is written only if the new
				// count is higher.
				Integer currentStars = Perets.gameData().currentDimensionResults.get(levelIndexInDimension);
				if (currentStars == null || (currentStars < stars)) { // don't save less stars if have more
					D.setLevelStars(levelIndexInDimension, stars);
				}

				// If did not win the level
			} else {
				// increase current level failures count
				if (!isFarming) { // first time playing this level
					// Failures count only on a first-time stage, while the lose streak grows on
					// any loss.
					PD.increaseCurrentLevelFailures();
				}

				PD.increaseLoseStreak();
			}

			FinishLevelResult result = new FinishLevelResult();
			result.levelResources = new LevelResources();
			// The result always reports zero scrolls. Energy and gold hold the values returned by
			// addEnergy and addGold.
			result.levelResources.scrolls = new Scrolls(0, 0, 0, 0, 0);
			result.starsForCurrentLevel = stars;

			result.levelResources.energy = D.addEnergy(energyGained);
			result.levelResources.gold = D.addGold(goldGained);

			PD.lastGamePlayed();
			// Fires after all state updates above.
			Perets.TriggerFinishLevel(isWon, stars, isAfterRevive);

			actionCompleteListener.onComplete(result);
		}
	}

	/**
	 * Reports a fight against the computer-played copy of another player. The server counts the
	 * trophies, since they rank the players against each other, and leaves that player a message
	 * of the fight; the trophies it counted replace the local ones.
	 * @param startModel the fight as it was started: the opponent, and the tournament it counts in
	 * @param stars - number of stars for game results
	 */
	public static void finishLevelPvc(StartLevelModel startModel, boolean isWon, final int stars, final LoadingActionListener<FinishLevelResult> actionCompleteListener) {
		HashMap<String, Object> parameters = new HashMap<String, Object>(3);
		parameters.put("opponentId", startModel.pvcModel.opponent._id);
		parameters.put("isWon", isWon);
		parameters.put("tournamentNumber", startModel.tournamentNumber);
		PeretsRequest.makePostRequest(PeretsApiConfig.URL_MATCH_FINISH(), parameters, new LoadingActionListener<FinishLevelResult>(new IPeretsActionCompleteListener<FinishLevelResult>() {
			@Override
			public void onComplete(FinishLevelResult result) {
				Perets.gameData().trophies = result.trophies;
				result.starsForCurrentLevel = stars;
				actionCompleteListener.onComplete(result);
			}

			@Override
			public void onFail(PeretsError error) {
				actionCompleteListener.onFail(error);
			}
		}), FinishLevelResult.class);
	}

	/**
	 * Claims an achievement reward; nothing is done locally
	 * @param achievementId The Id of the achievement whose reward should be claimed
	 */
	public static void claimAchievement(String achievementId, LoadingActionListener<Resources> actionCompleteListener) {

	}

	/**
	 * Tell Perets the user rated us
	 */
	public static void sendRateUs(int rank, LoadingActionListener<BooleanResult> loadingActionListener) {
		PD.rateUs(rank);
	}

	/**
	 * Claims a purchase of a specific stat
	 * @param inStat The stat to purchase
	 * @param isInstant Whether to skip the "in progress state" of the purchase or not
	 * @param gems The amount of gems reported for the purchase (Will not be deducted from the user resources)
	 * @param actionCompleteListener Notified when the purchase succeeded or failed
	 */
	public static void buyStat(String inStat, boolean isInstant, double gems, LoadingActionListener<UpgradeStatResult> actionCompleteListener) {
		// Lower-casing makes the stat name case-insensitive for callers.
		String stat = inStat.toLowerCase();

		// non instant price
		double energyPrice = Perets.gameData().stats.getStatNextPriceEnergy(stat);

		// instant price
		double gemsPrice = Perets.gameData().stats.getStatNextPriceGems(stat);

		boolean wasSuccessful = false;

		// A stat already upgrading cannot be bought again, not even instantly (440).
		if (D.isStatInProgress(stat)) {
			actionCompleteListener.onFail(new PeretsError(440, "")); // stat already in upgrade process

		} else if (isInstant) { // Pay to upgrade instantly:
			// cache check
			if (Perets.gameData().resources.gems >= gemsPrice) {
				D.payGems(gemsPrice);
				D.increaseStat(stat);
				// The instant path pays gemsPrice but still raises the power level by the energy
				// price read before the upgrade. The gems argument is used only for the analytics
				// report below.
				D.increasePowerLevel(energyPrice);
				wasSuccessful = true;
				B.post(new UpgradeFinishEvent(energyPrice));

				B.post(new TagEvent("STAT" + stat + "INSTANT_DONE"));

			} else {
				actionCompleteListener.onFail(new PeretsError(407, "")); // not enough gems
			}

		} else { // Start stat upgrade:
			// cache check
			if (Perets.gameData().resources.unusedEnergy < energyPrice) {
				actionCompleteListener.onFail(new PeretsError(402, "")); // not enough energy

			} else if (Perets.gameData().statProgressNew.size() >= AppConsts.getConstsData().STAT_UPGRADE_MAX_PROGRESS_SLOTS) {
				actionCompleteListener.onFail(new PeretsError(439, "")); // too much stats in progress

			} else { // start upgrade process
				D.addStatInProgress(stat);
				D.payEnergy(energyPrice);
				wasSuccessful = true;

				B.post(new CollectableResourcesEvent());

				B.post(new TagEvent("STAT" + stat + "UPGRADE_REALLY_STARTED"));
			}
		}

		// Failure paths have already called onFail. Only success posts the refresh events and
		// calls onComplete(null).
		if (wasSuccessful) {
			// refresh all prices and resources
			B.post(new PricesChangeEvent());
			B.post(new ResourcesEvent());
			B.post(new TransformationChangeEvent(true));

			// Report buy stat event
			DragonRollX.instance.AnalyticsManager().reportBuyStat(stat, Perets.gameData().stats.getStat(stat), isInstant, gems);

			PD.buyStat();

			actionCompleteListener.onComplete(null);
		}
	}

	public static void syncCharacterIfNeeded(String updatesJson, LoadingActionListener<SyncResult> actionCompleteListener) {
		// Strings of two characters or fewer, such as "{}", skip the network and report success. A
		// null string throws NullPointerException.
		if (updatesJson.length() > 2) { // non-empty json
			L.logMessage(TAG, "SyncServer: " + updatesJson);

			HashMap<String, Object> parameters = new HashMap<String, Object>(2);
			parameters.put("clientPeretsTime", Perets.now());
			parameters.put("character", updatesJson);
			PeretsRequest.makePostRequest(PeretsApiConfig.URL_CHARACTER_SYNC(), parameters, actionCompleteListener, SyncResult.class, true);

		} else {
			L.logMessage(TAG, "WontSyncServer: " + updatesJson);
			// nothing to sync, report success
			if (actionCompleteListener != null) {
				actionCompleteListener.onComplete(new SyncResult(true));
			}
		}

	}

	/**
	 * Claims the addition of a suit upon the account from a specific scrollLevel if have enough scrollsNew
	 * @param scrollLevel The scrollLevel level from which the added suit should come from
	 * @param actionCompleteListener Receives the uuid of the new suit that the user gained
	 */
	public static void buySuit(int scrollLevel, LoadingActionListener<SuitResult> actionCompleteListener) {
		// Only scroll levels 1 to 5 exist.
		if (scrollLevel < 1 || scrollLevel > 5) {
			if (actionCompleteListener != null) {
				actionCompleteListener.onFail(new PeretsError(400, "No such scroll exists"));
			}
		} else {

			// cache validations
			// Not enough scrollsNew in the required level
			if (Perets.gameData().resources.scrolls.getScrollsByLevel(scrollLevel) < 1) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(new PeretsError(402, "No scroll"));
				}

				// Too much suitsNew in inventory
			} else if (Perets.gameData().isSuitsFull()) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(new PeretsError(409, "Too many suitsNew"));
				}

				// Not enough gold for crafting
			} else if (!Perets.gameData().isGotEnoughGold(CalcHelper.getSuitCraftPriceByScrollLevel(scrollLevel))) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(new PeretsError(407, "Not enough gold"));
				}

			} else {

				// get the suit price
				double price = CalcHelper.getSuitCraftPriceByScrollLevel(scrollLevel);
				// The new uuid is returned in SuitResult so the caller can refer to the crafted
				// suit.
				String uuid = UUID.randomUUID().toString();
				int randomInt;
				Suit randomSuit;

				// During the tutorial a level-1 craft always yields the first suit of the group.
				if (DragonRollX.instance.tutorial.isInTutorial() && scrollLevel == 1) {
					randomSuit = ((Suit) Perets.getSuitGroupByScrollLevel(scrollLevel).get(0)).copy();

				} else {
					// Randomize a suit
					randomInt = CalcHelper.getRandomInt(0, 9);
					randomSuit = ((Suit) Perets.getSuitGroupByScrollLevel(scrollLevel).get(randomInt)).copy();

				}
				randomSuit.uuid = uuid;

				// Update local data
				D.payScroll(scrollLevel);
				D.payGold(price);
				D.addSuit(randomSuit);

				DragonRollX.instance.AchievementsManager().craftSuitIncrement();
				DragonRollX.instance.AchievementsManager().craftSuitOfType(randomSuit.rarity);
				PD.scrollCrafted();

				B.post(new ResourcesEvent());

				// The trigger name embeds the scroll level, for example "Suit_Creation_Rarity_3".
				Perets.Trigger("Suit_Creation_Rarity_" + scrollLevel);

				// update the listener with the result
				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(new SuitResult(uuid));
				}
			}
		}

	}

	public static void buySuitNew(Integer index, LoadingActionListener<SuitResult> actionCompleteListener) {
		D.buySuit(index);
	}

	/**
	 * Equips the selected suit on the account
	 * @param uuid The uuid of the suit that we update
	 */
	public static void equipSuit(String uuid, LoadingActionListener<SuitResult> actionCompleteListener) {
		// A null uuid and an unknown uuid both fail with 400.
		if (uuid == null) {
			actionCompleteListener.onFail(new PeretsError(400, "Bad Request"));
		} else {
			Suit curSuit = Perets.gameData().getSuit(uuid);
			if (curSuit == null) {
				actionCompleteListener.onFail(new PeretsError(400, "Bad Request"));
			} else {

				D.equipSuit(uuid);
				actionCompleteListener.onComplete(null);
				B.post(new TagEvent("SuitEquip"));
			}

		}
	}

	/**
	 * Sacrifices a number of suits upon the account in order to increase the exp of a specific suit
	 * @param suitId The suit which will gain all exp
	 * @param suitsToSacr The suits to sacrifice and add their exp to the upgraded suit
	 * @param actionCompleteListener Whether the result of that action is a modification to the suit or not
	 */
	public static void sacrificeSuit(String suitId, ArrayList<String> suitsToSacr, LoadingActionListener<SuitResult> actionCompleteListener) {
		// get suitToUpgrade object
		Suit suitToUpgrade = Perets.gameData().getSuit(suitId);
		if (suitToUpgrade == null) { // Suit not found
			if (actionCompleteListener != null) {
				actionCompleteListener.onFail(new PeretsError(418, "Suit Not Found"));
			}

		} else if (suitsToSacr.size() == 0) { // no suitsNew to sacrifice
			if (actionCompleteListener != null) {
				actionCompleteListener.onFail(new PeretsError(420, "No suitsNew to sacrifice"));
			}

		} else {

			// The price is computed over the whole list before any entry is validated.
			double goldPriceToSacrifice = CalcHelper.getSuitsSacrificePrice(suitsToSacr);

			// get exp gained by the suitsNew given to sacrifice
			if (Perets.gameData().isGotEnoughGold(goldPriceToSacrifice)) { // enough gold
				double sacrificeExpGained = 0;
				// Every listed id is checked before anything changes. A null id (421), an unknown
				// id (422) or the target's own id (423) aborts with no suit removed and no gold
				// paid.
				for (String suitToSacrificeUUID : suitsToSacr) { // for each suit sacrifice its exp

					if (suitToSacrificeUUID == null) {
						if (actionCompleteListener != null) {
							actionCompleteListener.onFail(new PeretsError(421, "Bad suit to sacrifice id"));
						}
						return;
					}

					// get Suit object to sacrifice
					Suit s = Perets.gameData().getSuit(suitToSacrificeUUID);

					if (s == null) { // bad uuid sent to sacrifice
						if (actionCompleteListener != null) {
							actionCompleteListener.onFail(new PeretsError(422, "Bad suit to sacrifice"));
						}
						return;
					}

					// cant sacrifice suit to power up itself
					if (s.uuid.equals(suitId)) {
						if (actionCompleteListener != null) {
							actionCompleteListener.onFail(new PeretsError(423, "Cant sacrifice suit to power up itself"));
						}
						return;
					}

					// get the amount of exp this suit
					sacrificeExpGained += CalcHelper.getSacrificedSuitExp(s.rarity, s.level);
				}

				// Remove all sacrificed suitsNew
				for (String suitToRemoveUUID : suitsToSacr) {
					D.removeSuit(suitToRemoveUUID);
					DragonRollX.instance.AchievementsManager().sacrificeSuit();
				}

				//Pay for sacrifice
				D.payGold(goldPriceToSacrifice);

				// Total exp is the base exp for the suit's rarity and level plus its stored exp.
				// For example, a base of 100 plus 20 stored, with 50 from sacrifices, gives
				// nextExp 170.
				double curExp = CalcHelper.getSuitTotalExp(suitToUpgrade.rarity, suitToUpgrade.level) + suitToUpgrade.exp;
				double nextExp = sacrificeExpGained + curExp;
				Integer newRarity = CalcHelper.getSuitRarityByTotalExp(nextExp);
				boolean wasLevelUpgraded = false;
				if (newRarity > suitToUpgrade.rarity) {
					if (suitToUpgrade.level <= AppConsts.getConstsData().SUIT_MAX_LEVEL) {
						D.powerUpSuit(suitId, AppConsts.getConstsData().SUIT_MAX_LEVEL, 0d);
						wasLevelUpgraded = true;
					}
				} else {
					// Only the leftover beyond the new level's base is stored as exp. For example,
					// nextExp 170 with a level base of 150 stores 20.
					D.powerUpSuit(suitId, CalcHelper.getSuitLevelByExp(nextExp), nextExp
							- CalcHelper.getSuitTotalExp(suitToUpgrade.rarity, CalcHelper.getSuitLevelByExp(nextExp)));
					wasLevelUpgraded = true;
				}

				SuitResult result = new SuitResult(null);
				result.updated = wasLevelUpgraded;

				actionCompleteListener.onComplete(result);
				B.post(new ResourcesEvent());

				Perets.Trigger(Triggers.Suit_Sacrifice_Finished);
			} else {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(new PeretsError(406, "Not enough gold"));
				}
			}
		}
	}

	public static void reportUpdateReceived(CurrencyUsageModel what, LoadingActionListener<NumericResult> actionCompleteListener) {
		// Nothing to do here :)
	}

	/**
	 * Uses gems to instantly finish a progression
	 * @param stat Which stat to finish
	 * @param gems The amount of gems to use
	 */
	private static void useGemForStatFinishNow(String stat, double gems, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		// validate stat value
		if (Perets.gameData().stats.getStat(stat) == -1) {
			actionCompleteListener.onFail(new PeretsError(400, "No such stat"));

		} else {
			// validate stat in progress
			if (!D.isStatInProgress(stat)) {
				actionCompleteListener.onFail(new PeretsError(439, "Stat is not in Progress"));

			} else {
				// The amount charged is the caller's gems value. Only useGem's balance check
				// precedes it.
				D.payGems(gems);

				D.removeStatInProgress(stat);
				D.increaseStat(stat);

				double energyToAdd = CalcHelper.getStatPrice(stat);
				D.increasePowerLevel(energyToAdd);

				B.post(new UpgradeFinishEvent(energyToAdd));

				B.post(new PricesChangeEvent());
				B.post(new CollectableResourcesEvent());
				B.post(new ResourcesEvent());

				B.post(new TagEvent("STAT" + stat + "UPGRADE_FINISHED_BY_FINISH_NOW"));

				Perets.Trigger(Triggers.Upgrade_Stat_Finished_FinishNow);
				actionCompleteListener.onComplete(new UseCurrencyResult());
			}
		}
	}

	/**
	 * Uses gems to instantly finish building a ship component
	 * @param gems The amount of gems to use
	 */
	private static void useGemForShipFinishNow(double gems, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		// get relevant building
		CurrencyUsageModel.ShipComponents component = Perets.gameData().ship.upgradeToMake;

		// validate building name
		if (Perets.gameData().ship.getComponentLevel(component) == -1) {
			actionCompleteListener.onFail(new PeretsError(400, "No such ship component"));

		} else {
			// validate building in progress
			if (!Perets.gameData().ship.isComponentUpgrading(component)) {
				actionCompleteListener.onFail(new PeretsError(439, "Ship component is not in Progress"));

			} else {
				D.payGems(gems);

				D.removeShipInProgress();
				D.upgradeShipComponent(component);

				int componentLevel = Perets.gameData().ship.getComponentLevel(component);
				DragonRollX.instance.AchievementsManager().shipComponentUpgrade(component, componentLevel);

				B.post(new ShipUpgradedEvent());
				B.post(new PricesChangeEvent());
				B.post(new CollectableResourcesEvent());
				B.post(new ResourcesEvent());

				Perets.Trigger(Triggers.Upgrade_Building_Finished_FinishNow);
				actionCompleteListener.onComplete(new UseCurrencyResult());
			}
		}
	}

	public static void sendUserFeedback(String userMessage, LoadingActionListener<BooleanResult> loadingActionListener) {
		PD.setFeedBack(userMessage);
		loadingActionListener.onComplete(null);

	}

	/**
	 * Uses gems to instantly finish the current transformation
	 * @param gems The amount of gems to use
	 */
	private static void useGemForTransformationFinishNow(double gems, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		// if there isn't any transformation in progress
		if (!Perets.gameData().transformationInProgress) {
			actionCompleteListener.onFail(new PeretsError(418, "Transformation not in progress"));

		} else {
			// if the transformation waiting time is already over
			if (Perets.now() - Perets.gameData().transformationFinishTime >= 0) {
				actionCompleteListener.onFail(new PeretsError(419, "No waiting period"));

			} else {

				// Pay & complete transformation

				D.payGems(gems);

				B.post(new PricesChangeEvent());
				B.post(new CollectableResourcesEvent());
				B.post(new ResourcesEvent());
				D.transform(Perets.StaticTransformationData.getNextForm());

				actionCompleteListener.onComplete(null);

				DragonRollX.instance.AchievementsManager().trasformationCompletedFirstTime(Perets.gameData().form.transformationLevel);

				Perets.Trigger(Triggers.Transformation_Finished_FinishNow);
			}
		}
	}

	/**
	 * Uses gems to instantly fill a specified currency to maximum
	 * @param gems The amount of gems to use
	 * @param resource Which currency to fill
	 */
	private static void useGemForResource(double gems, CurrencyUsageModel.FillResource resource, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		boolean filledResource = false;

		// Only gold, stamina and energy can be filled. Any other value fails with 400 and charges
		// no gems.
		switch (resource) {
		case gold:
			D.payGems(gems);
			D.fillGold();
			filledResource = true;
			break;

		case stamina:
			D.payGems(gems);
			D.fillStamina();
			filledResource = true;
			break;

		case energy:
			D.payGems(gems);
			D.fillEnergy();
			filledResource = true;
			break;

		default:
			actionCompleteListener.onFail(new PeretsError(400, "No such resource to fill"));
		}

		if (filledResource) {
			B.post(new PricesChangeEvent());
			B.post(new CollectableResourcesEvent());
			B.post(new ResourcesEvent());

			actionCompleteListener.onComplete(null);
		}
	}

	/**
	 * Uses gems to buy a scroll
	 * @param gems The amount of gems to use
	 * @param scroll Which scroll to buy
	 */
	private static void useGemForScroll(double gems, Scrolls scroll, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		int scrollLevel = -1;

		// Find selected scroll level
		if (scroll.level2 == 1) { scrollLevel = 2; }
		else if (scroll.level3 == 1) { scrollLevel = 3; }
		else if (scroll.level4 == 1) { scrollLevel = 4; }
		else if (scroll.level5 == 1) { scrollLevel = 5; }

		// if no scrolls are selected
		if (scrollLevel == -1) {
			actionCompleteListener.onFail(new PeretsError(400, "No scroll selected"));

		} else {
			D.payGems(gems);
			D.addScroll(scrollLevel);

			PD.scrollBought();

			B.post(new PricesChangeEvent());
			B.post(new CollectableResourcesEvent());
			B.post(new ResourcesEvent());

			actionCompleteListener.onComplete(null);
		}
	}

	/**
	 * Pays the gems for a revive
	 */
	private static void useGemForRevive(double gems, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		// payment
		D.payGems(gems);

		B.post(new PricesChangeEvent());
		B.post(new CollectableResourcesEvent());
		B.post(new ResourcesEvent());

		actionCompleteListener.onComplete(null);
	}

	/**
	 * Uses gems to buy one of the following: finish progression, finish building, finish current transformation, fill up specific resource, revive, buy scroll, misc
	 * @param usage Details explaining why are we using the gems
	 * @param gems The amount of gems to use
	 */
	public static void useGem(final CurrencyUsageModel usage, final double gems, final LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		LoadingActionListener<UseCurrencyResult> actionCompleteListenerWrapper = null;

		// wrap failure and complete to the interface we can call - for analytics reporting
		actionCompleteListenerWrapper = new LoadingActionListener(new IPeretsActionCompleteListener<UseCurrencyResult>() {

			@Override
			public void onComplete(UseCurrencyResult result) {
				// report analytics
				DragonRollX.instance.AnalyticsManager().reportUseGem(usage, gems);

				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}
			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		});

		//Start use
		if (gems > 0 && Perets.gameData().isGotEnoughGems(gems)) {
			// The first non-null usage field decides, in the order stat, ship, form, resource,
			// revive, scroll, misc.
			if (usage.stat != null) {
				useGemForStatFinishNow(usage.stat, gems, actionCompleteListenerWrapper);

			} else if (usage.ship != null) {
				useGemForShipFinishNow(gems, actionCompleteListenerWrapper);

			} else if (usage.form != null) {
				useGemForTransformationFinishNow(gems, actionCompleteListenerWrapper);

			} else if (usage.resource != null) {
				useGemForResource(gems, usage.resource, actionCompleteListenerWrapper);

			} else if (usage.revive != null) {
				useGemForRevive(gems, actionCompleteListenerWrapper);

			} else if (usage.scroll != null) {
				useGemForScroll(gems, usage.scroll, actionCompleteListenerWrapper);

			} else if (usage.misc != null) {
				useGemForMisc(gems, usage.misc, actionCompleteListenerWrapper);

			} else {
				// This failure goes straight to the caller's listener; the wrapper would only
				// forward it.
				actionCompleteListener.onFail(new PeretsError(400, "Bad Request"));
			}

		} else {
			actionCompleteListener.onFail(new PeretsError(411, "Not enough gems"));
		}
	}

	private static void useGemForMisc(double gems, CurrencyUsageModel.Misc misc, LoadingActionListener<UseCurrencyResult> actionCompleteListenerWrapper) {
		switch (misc) {
		case openChest:
			D.payGems(gems);
			actionCompleteListenerWrapper.onComplete(null);
			break;

		default:
			actionCompleteListenerWrapper.onFail(new PeretsError(400, "Bad Request"));
			break;
		}
	}

	/**
	 * Uses gold to buy a suit scroll
	 * @param usage Why are we buying the scroll
	 * @param price The price of the scroll
	 */
	public static void useGold(final CurrencyUsageModel usage, final double price, final LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		LoadingActionListener<UseCurrencyResult> actionCompleteListenerWrapper = null;

		// wrap failure and complete to the interface we can call - for analytics reporting
		actionCompleteListenerWrapper = new LoadingActionListener(new IPeretsActionCompleteListener<UseCurrencyResult>() {

			@Override
			public void onComplete(UseCurrencyResult result) {

				// report analytics
				DragonRollX.instance.AnalyticsManager().reportUseGold(usage, price);

				if (actionCompleteListener != null) {
					actionCompleteListener.onComplete(result);
				}

			}

			@Override
			public void onFail(PeretsError error) {
				if (actionCompleteListener != null) {
					actionCompleteListener.onFail(error);
				}
			}
		});

		//Start use
		if (price > 0 && Perets.gameData().isGotEnoughGold(price)) {
			// if use gold for buy scroll
			if (usage.scroll != null && usage.scroll.level1 != 0) {
				useGoldForScroll(price, usage.scroll, actionCompleteListenerWrapper);

			} else {
				actionCompleteListener.onFail(new PeretsError(400, "Bad Request"));
			}

		} else {
			actionCompleteListener.onFail(new PeretsError(411, "Not enough gold"));
		}
	}

	private static void useGoldForScroll(double price, Scrolls scroll, LoadingActionListener<UseCurrencyResult> actionCompleteListener) {
		int scrollLevel = -1;

		// Find selected scroll level
		if (scroll.level1 == 1) {
			scrollLevel = 1;
		}

		// if no scrolls are selected
		if (scrollLevel == -1) {
			actionCompleteListener.onFail(new PeretsError(400, "No scroll selected"));

		} else {
			D.payGold(price);
			D.addScroll(scrollLevel);

			PD.scrollBought();

			actionCompleteListener.onComplete(null);
			B.post(new ResourcesEvent());
		}
	}

	/**
	 * Claims the reward for invited facebook friends
	 * @param actionCompleteListener Details about the rewards (Gems and any scroll earned as rewards for inviting users)
	 */
	public static void claimFacebookReward(IPeretsActionCompleteListener<ClaimFacebookRewardResult> actionCompleteListener) {
		// The count is read before the invites are accepted. The gem reward is count times
		// GEMS_FOR_FRIEND, so 3 friends at 5 gems each gives 15.
		int unrewardedFriends = Perets.unrewardedFriends();
		if (unrewardedFriends > 0) {
			Integer scroll = Perets.suitRewarded();

			Double gemsReward = (double) (Perets.unrewardedFriends() * AppConsts.getConstsData().GEMS_FOR_FRIEND);

			if (scroll != null) {
				// One is added to the suitRewarded value before the scroll is granted, while
				// result.scroll below reports the value as returned.
				D.addScroll(scroll + 1);
			}

			D.addGems(Perets.unrewardedFriends() * AppConsts.getConstsData().GEMS_FOR_FRIEND);

			D.acceptAllFriendsInvites();

			ClaimFacebookRewardResult result = new ClaimFacebookRewardResult();
			result.facebookInvitesRewarded = unrewardedFriends;
			result.gemsReward = gemsReward;
			result.scroll = scroll;

			B.post(new ResourcesEvent());

			actionCompleteListener.onComplete(result);
		} else {
			actionCompleteListener.onFail(new PeretsError(405, "No Friends"));
		}
	}

	/**
	 * Moves to the next dimension once all levels of the current dimension have been completed
	 */
	public static void nextDimension(final LoadingActionListener<NumericResult> actionCompleteListener) {
		// A dimension is finished only once level exceeds dimension × PLANETS_PER_DIMENSION ×
		// LEVELS_PER_PLANET. For example, dimension 1 with 3 planets of 10 levels needs level 31
		// or more.
		if (Perets.gameData().level > (Perets.gameData().dimension * AppConsts.getConstsData().PLANETS_PER_DIMENSION * AppConsts
				.getConstsData().LEVELS_PER_PLANET)) {
			int newDimension = CalcHelper.getDimension(Perets.gameData().level);

			D.nextDimension(newDimension);

			actionCompleteListener.onComplete(new NumericResult(newDimension));
		} else {
			actionCompleteListener.onFail(new PeretsError(400, "Dimension not finished yet, cheater?"));
		}
	}

	public static void storeViewed(final LoadingActionListener<NumericResult> actionCompleteListener) {
		PeretsRequest.makeGetRequest(PeretsApiConfig.URL_STORE_VIEWED(), new LoadingActionListener<NumericResult>(
				new IPeretsActionCompleteListener<NumericResult>() {

					// A null caller listener is tolerated on success.
					@Override
					public void onComplete(NumericResult result) {
						if (actionCompleteListener != null) {
							actionCompleteListener.onComplete(result);
						}
					}

					@Override
					public void onFail(PeretsError error) {
						actionCompleteListener.onFail(error);
					}
				}, false), NumericResult.class, true);
	}

	public static void collectGems(final LoadingActionListener<CollectResourceResult> actionCompleteListener) {
		double collectedAmount = D.collectGems();
		actionCompleteListener.onComplete(new CollectResourceResult(Perets.gameData().resources.gems,
				Perets.gameData().lastCollected.gemsLastCollected, collectedAmount));
	}

	/**
	 * Gather all produced offline energy
	 */
	public static void collectEnergy(final LoadingActionListener<CollectResourceResult> actionCompleteListener) {
		double collectedAmount = D.collectEnergy();
		actionCompleteListener.onComplete(new CollectResourceResult(Perets.gameData().resources.unusedEnergy,
				Perets.gameData().lastCollected.energyLastCollected, collectedAmount));
	}

	/**
	 * Gather all produced offline gold
	 */
	public static void collectGold(final LoadingActionListener<CollectResourceResult> actionCompleteListener) {
		double collectedAmount = D.collectGold();
		actionCompleteListener.onComplete(new CollectResourceResult(Perets.gameData().resources.unusedGold,
				Perets.gameData().lastCollected.goldLastCollected, collectedAmount));
	}

	public static void upgradeShipComponent(CurrencyUsageModel.ShipComponents component, boolean isInstant, double gems,
			LoadingActionListener<ShipUpgradeComponentResult> actionCompleteListener) {
		boolean wasSuccessful = false;

		// getComponentLevel returns -1 for an unknown component.
		int componentLevel = Perets.gameData().ship.getComponentLevel(component);

		if (componentLevel == -1) {
			actionCompleteListener.onFail(new PeretsError(400, "")); // no such component

		} else {
			double upgradePrice = Perets.gameData().getComponentNextPriceGold(component);
			CalcHelper.getUpgradeShipWaitingTime(componentLevel + 1);

			// instant purchase
			if (isInstant) {
				double gemsPrice = Perets.gameData().getComponentNextPriceGems(component);

				if (Perets.gameData().isGotEnoughGems(gemsPrice)) {

					// complete current energy build
					D.collectAllResources();

					D.payGems(gemsPrice);
					D.upgradeShipComponent(component);

					int newComponentLevel = Perets.gameData().ship.getComponentLevel(component);
					DragonRollX.instance.AchievementsManager().shipComponentUpgrade(component, newComponentLevel);

					wasSuccessful = true;
					Perets.Trigger(Triggers.Upgrade_Stat_Finished_Instant);

				} else {
					actionCompleteListener.onFail(new PeretsError(419, "")); // not enough gems
				}

				// Time-dependent (real) purchase
			} else {
				// The timed path pays the gold price, while the instant path above pays only the
				// gems price.
				if (Perets.gameData().isGotEnoughGold(upgradePrice)) {
					D.payGold(upgradePrice);
					D.collectAllResources();
					D.setShipUpgradeInProgress(component);
					wasSuccessful = true;

					Perets.Trigger(Triggers.Upgrade_Building_Started);

				} else {
					actionCompleteListener.onFail(new PeretsError(418, "")); // not enough gold
				}
			}
		}

		if (wasSuccessful) {
			// refresh prices
			B.post(new PricesChangeEvent());
			B.post(new CollectableResourcesEvent());
			B.post(new ResourcesEvent());
			B.post(new ShipUpgradedEvent());

			actionCompleteListener.onComplete(null);

			// Every component other than shipLevel counts as a miner purchase.
			if (component == CurrencyUsageModel.ShipComponents.shipLevel) {
				PD.buyShip();
			} else {
				PD.buyMiner();
			}

			// Report buy ship part event
			DragonRollX.instance.AnalyticsManager().reportBuyShip(component, Perets.gameData().ship.getComponentLevel(component), isInstant, gems);
		}
	}

	/**
	 * Get a transformation info, check if success, update transformation
	 */
	public static void getTransformationUpgradeInfo(LoadingActionListener<TransformationResult> actionCompleteListener) {
		// Any finish time not after now completes the transformation.
		if (Perets.gameData().transformationFinishTime > Perets.now()) {
			actionCompleteListener.onFail(new PeretsError(415, "Transformation hasn't finished yet"));
		} else {

			D.transform(Perets.StaticTransformationData.getNextForm());
			actionCompleteListener.onComplete(new TransformationResult());
			B.post(new PricesChangeEvent());
			B.post(new TransformationChangeEvent(false));
			B.post(new FormUpdateEvent());

			DragonRollX.instance.AchievementsManager().trasformationCompletedFirstTime(Perets.gameData().form.transformationLevel);

			Perets.Trigger(Triggers.Transformation_Finished_Alone);
		}
	}

	/**
	 * Begin transformation process
	 */
	public static void startTransformation(LoadingActionListener<NumericResult> actionCompleteListener) {
		// The next form is one above the current one, and usedEnergy must reach its threshold.
		int toLevel = Perets.gameData().form.transformationLevel + 1;
		double neededPowerLevelForTransformation = CalcHelper.getTransformationNeededUsedEnergy(toLevel);

		if (Perets.gameData().resources.usedEnergy < neededPowerLevelForTransformation) {
			actionCompleteListener.onFail(new PeretsError(418, "You are not strong enough to start transform"));

		} else if (Perets.gameData().transformationInProgress) {
			actionCompleteListener.onFail(new PeretsError(419, "Transformation already in progress"));

		} else {
			// The finish time is in milliseconds on the Perets.now() clock.
			long finishTime = Perets.now() + CalcHelper.getTransformationWaitingTime_ms(toLevel);
			D.startTransformation(finishTime);

			actionCompleteListener.onComplete(null);
		}
	}

	public static void specialOfferDontShow(LoadingActionListener<BooleanResult> loadingActionListener) {
		DragonRollX.instance.GetInteractionManager().setSpecialOfferDontShow();

	}

	public static void tutorialNextMilestone() {
		// Reports the milestone about to be reached, before advancing to it.
		DragonRollX.instance.AnalyticsManager().reportTutorialMilestone(Perets.gameData().tutorialMilestone + 1);
		D.nextTutorialMilestone();
	}

	public static void askForScroll(LoadingActionListener<BooleanResult> booleanResultLoadingActionListener) {
		D.addScroll(1);
	}

	public static void PrepareForTutorialCollection() {
		D.PrepareForTutorialCollection();
	}

	public static void askForLevel2() {
		D.askLevelForTutorial(2);
	}

	public static void askForLevel3() {
		D.askLevelForTutorial(3);
	}

	public static void askForLevel4() {
		D.askLevelForTutorial(4);
	}

	public static boolean rewardForFacebookConnect() {
		boolean z;
		// The reward is granted only once, and true is returned only when it is granted.
		if (!Perets.gameData().everConnectedToFacebook) {
			D.rewardForFacebookConnect();
			B.post(new ResourcesEvent());

			z = true;
		} else {
			z = false;
		}
		return z;
	}

	public static void rewardOnTwitterFollow() {
		D.setFollowTwitter();
		D.addGems(AppConsts.getConstsData().TWITTER_FOLLOW_REWARD);

		B.post(new ResourcesEvent());

	}

	public static void rewardOnFacebookLike() {
		D.setLikeOnFacebook();
		D.addGems(AppConsts.getConstsData().FACEBOOK_LIKE_REWARD);

		B.post(new ResourcesEvent());

	}

	public static void saveRace() {
		D.saveRace();
		B.post(new TagEvent("RaceWasChosen"));
	}

	public static void saveForm() {
		D.saveForm();
		B.post(new TagEvent("FormWasEdited"));

	}

	public static void saveName() {
		D.saveName();
		B.post(new TagEvent("FormWasEdited"));

	}

	public static void saveClientVersion() {
		D.saveClientVersion();
	}

	/**
	 * Written only when the tables have not been seen yet.
	 */
	public static void setSeenRanking() { if (!Perets.gameData().profile.haveSeenRankingTables) D.setSeenRanking(); }

	/**
	 * Marks every message of the inbox as read
	 */
	public static void setInboxRead() {
		D.setInboxRead();
	}

	/**
	 * Claims the last tournament's prize
	 * @param gems The gems its rank earned, 0 outside the prize bands
	 */
	public static void finishTournament(Long gems) {
		D.addGems(gems);
		D.claimLastTournament();
		B.post(new ResourcesEvent());
	}

	public static void clickOnTwitter() {
		D.clickOnTwitterFollow();
	}

	public static void clickOnFacebookLike() {
		D.clickOnFacebookLike();

	}

}
