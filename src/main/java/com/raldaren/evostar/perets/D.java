package com.raldaren.evostar.perets;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;
import com.raldaren.evostar.perets.Models.User.PeretsUser;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitBonuses;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to update the game data and to record the changes that are sent to perets
 */
public class D
{
	public static String TAG = "D";
	/**
	 * Holds only the fields changed since the last reset. Each mutator below writes the real data
	 * first and then copies the resulting value here, so the delta carries absolute values, not
	 * increments.
	 */
	public static PeretsUser evostarUpdateObject;
	
	static
	{
		evostarUpdateObject = new PeretsUser();
	}
	

	/**
	 * Get the changes that were recorded since the last reset.
	 */
	public static Evostar deltaData()
	{
		// Callers should not keep this reference. getDataUpdatesAndReset swaps in a new object,
		// and writes to the old one are never sent.
		return evostarUpdateObject.evostar;
	}
	
	/**
	 * Get the real copy of the data from perets
	 */
	public static Evostar realData()
	{
		return Perets.gameData();
	}
	
	/**
	 * @return a JSON string containing the updates that
	 * have been made to the game data, without empty nodes.
	 * After a call to this method, the updates data resets.
	 */
	public static String getDataUpdatesAndReset()
	{
		// Serialize first. The delta object is replaced only after the string exists, so the
		// returned JSON holds every change recorded up to this call.
		JsonElement updates = GsonHelper.gson().toJsonTree(evostarUpdateObject, PeretsUser.class);
		
		removeEmptyJsonNodes(updates);
		
		String updatesNew = GsonHelper.gson().toJson(updates);
		
		evostarUpdateObject = new PeretsUser();
		
		return updatesNew;
	}
	
	/**
	 * Prunes in place, depth first. Children are cleaned before their parent is tested, so an
	 * object whose only members were empty objects is removed too: {"a":{"b":{}}} becomes {}.
	 */
	private static void removeEmptyJsonNodes(JsonElement element)
	{
		if(element.isJsonObject())
		{			
			JsonObject jsonObj = element.getAsJsonObject();
			
			// don't remove elements while iterating over key set
			ArrayList<String> keysToRemove = new ArrayList<String>();
			
			for(Map.Entry<String, JsonElement> entry : jsonObj.entrySet())
			{
				removeEmptyJsonNodes(entry.getValue());
				if(isEmptyJsonNode(entry.getValue()))
					keysToRemove.add(entry.getKey());
			}
			
			for(String toRemove : keysToRemove)
				jsonObj.remove(toRemove);
		}
		else if(element.isJsonArray())
		{
			JsonArray array = element.getAsJsonArray();
			// don't remove elements while iterating over the array
			ArrayList<JsonElement> elemToRemove = new ArrayList<JsonElement>();
			
			for(JsonElement entry : array)
			{
				removeEmptyJsonNodes(entry);
				if(isEmptyJsonNode(entry))
					elemToRemove.add(entry);
			}
			
			// Empty arrays and objects compare equal, so removing by value may take a different
			// but identical entry; the result is the same.
			for(JsonElement toRemove : elemToRemove)
				array.remove(toRemove);
		}
	}
	
	/**
	 * Only empty objects and arrays count as empty. Primitives such as 0 or false, and JsonNull,
	 * are kept and sent.
	 */
	private static boolean isEmptyJsonNode(JsonElement elem)
	{
		return elem == null ||
			   (elem.isJsonObject() && elem.getAsJsonObject().entrySet().size() == 0) ||
			   (elem.isJsonArray() && elem.getAsJsonArray().size() == 0);
	}
	
	public static void increaseStat(String stat)
	{
		// incStat raises the real level and returns it; the delta stores that new level.
		Integer newLevel = new Integer(Perets.gameData().stats.incStat(stat));
		
		deltaData().stats.setStat(stat, newLevel);
	}
	
	/** Returns the index of the given stat name in the statProgress map. If the stat doesn't exist, return -1 */
	private static int getStatProgressIndex(String statName)
	{
		HashMap<Integer, StatProgress> statsProgress = D.realData().statProgressNew;
		
		int i;
		// Assumes keys run 0..size-1 with no null slot. The first slot whose name matches wins.
		for(i = 0 ; i < Perets.gameData().statProgressNew.size() ; i++)
		{
			StatProgress statProg = statsProgress.get(i);
			if(statProg.statName.equals(statName))
				return i;
		}
		
		return -1;
	}
	
	/** Is this stat in progress? */
	public static boolean isStatInProgress(String statName)
	{
		int index = getStatProgressIndex(statName);
		return index == -1 ? false : realData().statProgressNew.get(index).inProgress;
	}
	
	public static void addStatInProgress(String stat)
	{
		HashMap<Integer, StatProgress> statsProgress = D.realData().statProgressNew;
		
		
		// Takes the first idle slot. When every slot is busy the stat is not started, and nothing
		// signals it.
		for(int i = 0 ; i < Perets.gameData().statProgressNew.size() ; i++)
		{
			StatProgress statProg = statsProgress.get(i);
			if(!statProg.inProgress)
			{
				statProg.statName = stat;
				statProg.inProgress = true;
				// Minutes to milliseconds: a 5 minute upgrade finishes at now + 300000.
				statProg.finishTime = Perets.now() + CalcHelper.getStatUpgradeLength_min(stat) * 60 * 1000;
				D.deltaData().statProgressNew.put(i, new StatProgress(stat, statProg.finishTime, true));
				PD.startStatProgress(stat, new Date(statProg.finishTime));
				return;
			}
		}				
	}
	
	public static void removeStatInProgress(String name)
	{
		int index = getStatProgressIndex(name);
		
		if(index != -1)
		{
			// The slot is reset to an empty marker rather than removed, so the slot count and
			// indices stay fixed. An unknown name changes nothing.
			realData().statProgressNew.put(index, new StatProgress("", 0L, false));
			D.deltaData().statProgressNew.put(index, new StatProgress("", 0L, false));
			PD.stopStatProgress(name);
		}
	}
	
	public static void addSuit(Suit suit)
	{
		int index = getFirstEmptySuitIndex();
		D.realData().suitsNew.put(index, suit);
		D.deltaData().suitsNew.put(index, suit);
	}

	private static int getFirstEmptySuitIndex()
	{
		for(int i = 0 ; i < D.realData().suitsNew.size() ; i++)
		{
			Suit s = D.realData().suitsNew.get(i);
			// A slot is free when its uuid is "", the marker removeSuit writes. Falls back to the
			// next index after the last slot when no slot is free.
			if(s != null && s.uuid != null && s.uuid.equals(""))
				return i;
		}
		return D.realData().suitsNew.size();
	}
	
	/**
	 * Pay stamina
	 * @param staminaPrice The price
	 */
	public static void payStamina(double staminaPrice)
	{
		D.realData().resources.stamina -= staminaPrice;
		D.deltaData().resources.stamina = D.realData().resources.stamina;
		PD.staminaUsed();
		// There is no lower bound, so the balance may go negative. Like the other pay methods, the
		// trigger fires only when the balance lands exactly on 0.
		if(D.realData().resources.stamina == 0)
			Perets.Trigger(Triggers.ResourceOver_Stamina);
	}

	/**
	 * Pay gems
	 * @param gemsPrice The price
	 */
	public static void payGems(double gemsPrice)
	{
		D.realData().resources.gems -= gemsPrice;
		D.deltaData().resources.gems = D.realData().resources.gems;
		if(D.realData().resources.gems == 0)
			Perets.Trigger(Triggers.ResourceOver_Crystals);
	}
	
	/**
	 * Pay gold
	 * @param goldPrice The price
	 */
	public static void payGold(double goldPrice)
	{
		D.realData().resources.unusedGold -= goldPrice;
		D.deltaData().resources.unusedGold = D.realData().resources.unusedGold;
		PD.goldPercentageChanged();
		if(D.realData().resources.unusedGold == 0)
			Perets.Trigger(Triggers.ResourceOver_Gold);
	}
	
	/**
	 * Pay energy
	 * @param energyPrice The price
	 */
	public static void payEnergy(double energyPrice)
	{
		D.realData().resources.unusedEnergy -= energyPrice;
		D.deltaData().resources.unusedEnergy = D.realData().resources.unusedEnergy;
		PD.energyPercentageChanged();
		if(D.realData().resources.unusedEnergy == 0)
			Perets.Trigger(Triggers.ResourceOver_Energy);
	}
	
	/**
	 * usedEnergy is a ever growing resource - add this resource
	 * @param energyPrice The price
	 */
	public static void increasePowerLevel(double energyPrice)
	{
		D.realData().resources.usedEnergy += energyPrice;
		D.deltaData().resources.usedEnergy = D.realData().resources.usedEnergy;
	}
	
	/**
	 * Collect all resources at once
	 */
	public static void collectAllResources()
	{
		D.collectGold();
		D.collectEnergy();
		D.collectGems();
	}
	
	/** Collect energy */
	public static double collectEnergy()
	{
		double energy = D.realData().getCollectedEnergy();
		double oldAmount = D.realData().resources.unusedEnergy;
		
		D.addEnergy(energy);
		// The timestamp moves to now even when the capacity cap cut the amount.
		D.realData().lastCollected.energyLastCollected = Perets.now();
		D.deltaData().lastCollected.energyLastCollected = D.realData().lastCollected.energyLastCollected;
		
		PD.energyCollected();
		// Returns what was actually added after the cap. With capacity 1000, balance 900 and 250
		// collected, this returns 100.
		return D.realData().resources.unusedEnergy - oldAmount;
	}
	
	/** Collect gems */
	public static double collectGems()
	{
		double gems = D.realData().getCollectedGems();
		double oldAmount = D.realData().resources.gems;
		
		// addGems has no cap, so this returns the full collected amount.
		D.addGems(gems);
		D.realData().lastCollected.gemsLastCollected = Perets.now();
		D.deltaData().lastCollected.gemsLastCollected = D.realData().lastCollected.gemsLastCollected;
		PD.gemsCollected();
		
		return D.realData().resources.gems- oldAmount;
	}
	
	/** Collect gold */
	public static double collectGold()
	{
		double gold = D.realData().getCollectedGold();
		double oldAmount = D.realData().resources.unusedGold;
		
		D.addGold(gold);
		D.realData().lastCollected.goldLastCollected = Perets.now();
		D.deltaData().lastCollected.goldLastCollected = D.realData().lastCollected.goldLastCollected;
		PD.goldCollected();
		
		return D.realData().resources.unusedGold - oldAmount;
	}

	/** Collect stamina */
	public static void collectStamina()
	{
		// Sets stamina to the total instead of adding to it.
		D.realData().resources.stamina = D.realData().getTotalStamina();
		D.realData().lastCollected.staminaLastCollected = Perets.now();
		D.deltaData().resources.stamina = D.realData().resources.stamina;
		D.deltaData().lastCollected.staminaLastCollected = D.realData().lastCollected.staminaLastCollected;
	}

	/**
	 * Give a certain amount of a certain resource
	 * @param resource The resource to add
	 */
	public static void collectResource(Resource resource)
	{
		// Adds raw values with no capacity cap or clamping, unlike addResource. TROPHIES is
		// accepted but changes nothing.
		switch (resource.type)
		{
			case GOLD:
				D.realData().resources.unusedGold += resource.value;
				break;
			case ENERGY:
				D.realData().resources.unusedEnergy += resource.value;
				break;
			case TROPHIES:
				break;
			case GEMS:
				D.realData().resources.gems += resource.value;
				break;
			case STAMINA:
				D.realData().resources.stamina += resource.value;
				break;
			case SCROLL1:
			case SCROLL2:
			case SCROLL3:
			case SCROLL4:
			case SCROLL5:
				// The scroll count is truncated to int, so a value of 2.7 adds 2.
				if(resource.getScrollLevel() > 0)
					D.realData().resources.scrolls.addScrollsOfLevel(resource.getScrollLevel(), resource.value.intValue());
				else
					L.logError(TAG, "collectResource: Scroll not defined");
				break;
			default:
				L.logError(TAG, "collectResource: Resource type not defined");
				break;
		}
		// Assigns the whole real resources object. Every resource field is sent, and later changes
		// to real resources show up in the delta until the next reset.
		D.deltaData().resources = D.realData().resources;
	}

	/**
	 * Add a certain amount of gold to the total amount. If the user exceeds his capacity, add whatever left. The user may only
	 * give a value he has
	 * 
	 * @param amount The amount to add
	 * @return How much was succesfully added
	 */
	public static double addGold(double amount)
	{
		// Check if user goes over the capacity
		double amountTillMax = Perets.gameData().ship.getGoldCapacity() - D.realData().resources.unusedGold;
		// Clamps the added amount to [0, capacity - balance]: capacity 1000, balance 950 and a
		// request of 100 adds 50. A negative request, or a balance already over capacity, adds 0.
		if(amountTillMax < amount)
		{
			amount = amountTillMax;
		}

		if(amount < 0)
		{
			amount = 0;
		}

		D.realData().resources.unusedGold += amount;
		D.deltaData().resources.unusedGold = D.realData().resources.unusedGold;
		PD.goldPercentageChanged();
		
		return amount;
	}

	/**
	 * Add a certain amount of stamina. The total stamina is capped at the maximum stamina.
	 * 
	 * @param amount The amount to add
	 * @return The given amount
	 */
	public static double addStamina(double amount)
	{
		// Check if user goes over the capacity
		D.realData().resources.stamina += amount;
		// Caps after adding. The return value is the requested amount, not what was kept, and a
		// negative amount lowers stamina with no floor.
		int maxCap = AppConsts.getConstsData().STAMINA_MAX;
		if(Perets.gameData().resources.stamina > maxCap)
		{
			D.realData().resources.stamina = (double) maxCap;
		}

		D.deltaData().resources.stamina = D.realData().resources.stamina;
		
		return amount;
	}


	/**
	 * Charge a certain amount of energy. If the user exceeds his quota, add whatever left. The user may only give a value he has
	 * 
	 * @param amount The amount to add
	 * @return How much was successfully added
	 */
	public static double addEnergy(double amount)
	{
		// Check if user goes over the capacity
		double amountTillMax = Perets.gameData().ship.getEnergyCapacity() - D.realData().resources.unusedEnergy;
		// Same clamp as addGold, against energy capacity.
		if(amountTillMax < amount)
		{
			amount = amountTillMax;
		}

		if(amount < 0)
		{
			amount = 0;
		}

		D.realData().resources.unusedEnergy += amount;
		D.deltaData().resources.unusedEnergy = D.realData().resources.unusedEnergy;
		PD.energyPercentageChanged();

		return amount;
	}

	
	/**
	 * Add a certain amount of gems.
	 * 
	 * @param amount The amount to add
	 * @return The given amount
	 */
	public static double addGems(double amount)
	{
		// Add gems
		D.realData().resources.gems += amount;
		D.deltaData().resources.gems = D.realData().resources.gems;

		return amount;
	}

	/**
	 * Select one of the upgrades, and increase it's number by one
	 * 
	 * @param component The component to upgrade
	 */
	public static void upgradeShipComponent(CurrencyUsageModel.ShipComponents component)
	{
		// The delta receives the new absolute level returned by the real increment.
		int level = D.realData().ship.increaseComponentLevel(component);	
		D.deltaData().ship.setComponentLevel(component, level);
	}	
	
	public static void setShipUpgradeInProgress(CurrencyUsageModel.ShipComponents component)
	{
		// Waiting time is for the next level, current + 1. Only one ship upgrade is tracked, so a
		// second call overwrites the first.
		long finishTime = Perets.now() + Math.round(CalcHelper.getUpgradeShipWaitingTime(D.realData().ship.getComponentLevel(component) + 1));
		D.realData().ship.shipInProgress = true;
		D.realData().ship.shipFinishTime = finishTime;
		D.realData().ship.upgradeToMake = component;
		D.deltaData().ship.shipInProgress = D.realData().ship.shipInProgress;
		D.deltaData().ship.shipFinishTime = D.realData().ship.shipFinishTime;
		D.deltaData().ship.upgradeToMake = D.realData().ship.upgradeToMake;
		PD.startShipProgress(component, new Date(finishTime));
	}
	
	public static void removeShipInProgress()
	{
		D.realData().ship.shipInProgress = false;
		// The finish time is set 100 ms in the past, so any comparison with now sees the upgrade
		// as finished.
		D.realData().ship.shipFinishTime = Perets.now() - 100;
		D.deltaData().ship.shipInProgress = D.realData().ship.shipInProgress;
		D.deltaData().ship.shipFinishTime = D.realData().ship.shipFinishTime;
		PD.stopShipProgress();
	}

	/**
	 * Equip a suit
	 * @param uuid The suit to equip's UUID
	 */
	public static void equipSuit(String uuid)
	{
		D.realData().selectedSuit = uuid;
		D.deltaData().selectedSuit = uuid;
	}
	
	/**
	 * Pay a scroll (subscract the scroll from your scrolls ammount)
	 * @param scrollLevel The level of the scroll to pay
	 */
	public static void payScroll(int scrollLevel)
	{
		D.realData().resources.scrolls.subScrollsOfLevel(scrollLevel, 1);
		// The delta holds the resulting count, not the change.
		D.deltaData().resources.scrolls.setScrollsOfLevel(scrollLevel, D.realData().resources.scrolls.getScrollsByLevel(scrollLevel));
	}
	
	/**
	 * Add a scroll to your scroll amount
	 * @param scrollLevel the level of the scroll to add
	 */
	public static void addScroll(int scrollLevel)
	{
		D.realData().resources.scrolls.addScrollsOfLevel(scrollLevel, 1);
		D.deltaData().resources.scrolls.setScrollsOfLevel(scrollLevel, D.realData().resources.scrolls.getScrollsByLevel(scrollLevel));
	}
	
	/**
	 * Power up a suit
	 * @param suitId - the id of the suit
	 * @param level - the new level of the suit
	 * @param exp - the new experience of the suit
	 */
	public static void powerUpSuit(String suitId, int level, double exp)
	{
		Suit s = D.realData().getSuit(suitId);
		s.level = level;
		s.exp = exp;
		
		int i = realData().getSuitIndex(suitId);
		
		// The same Suit object now sits in both real and delta data.
		D.deltaData().suitsNew.put(i, s);
	}

	/**
	 * Remove a suit from your current suits 
	 * @param suitToRemoveUUID - the suit uuid
	 */
	public static void removeSuit(String suitToRemoveUUID)
	{
		int i = realData().getSuitIndex(suitToRemoveUUID);
		
		// This is the same empty marker (uuid "") that getFirstEmptySuitIndex looks for, so the
		// slot can be reused.
		Suit emptySuit = new Suit("", "", 0, 0, 0.0, "1", new SuitBonuses(0.0F, 0.0F, 0.0F, 0.0F));
		
		D.realData().suitsNew.put(i, emptySuit);
		D.deltaData().suitsNew.put(i, emptySuit);
	}
	
	public static void startTransformation(long finishTime)
	{
		D.realData().transformationInProgress = true;
		D.realData().transformationFinishTime = finishTime;
		
		D.deltaData().transformationInProgress = true;
		D.deltaData().transformationFinishTime = finishTime;
		PD.startTransformationProgress(new Date(finishTime));
	}
	
	public static void transform(Form newForm)
	{
		// This must run before form is replaced, or the saved previous form would be the new one.
		D.realData().previousTransformationForm = D.realData().form;
		D.realData().transformationFinishTime = Perets.now() - 100;
		D.realData().transformationInProgress = false;
		D.realData().form = newForm;
		D.deltaData().transformationFinishTime = D.realData().transformationFinishTime;
		D.deltaData().transformationInProgress = D.realData().transformationInProgress;
		D.deltaData().form = D.realData().form;
		PD.stopTransformationProgress();
	}
	
	public static void fillEnergy()
	{
		D.realData().resources.unusedEnergy = CalcHelper.getEnergyCapacity(Perets.gameData().ship.shipLevel);
		D.deltaData().resources.unusedEnergy = D.realData().resources.unusedEnergy;
		PD.energyPercentageChanged();
	}

	public static void fillStamina()
	{
		D.realData().resources.stamina = (double) AppConsts.getConstsData().STAMINA_MAX;
		D.deltaData().resources.stamina = D.realData().resources.stamina;
	}
	
	public static void fillGold()
	{
		D.realData().resources.unusedGold = CalcHelper.getGoldCapacity(Perets.gameData().ship.shipLevel);
		D.deltaData().resources.unusedGold = D.realData().resources.unusedGold;
		PD.goldPercentageChanged();
	}
		
	public static void increaseCurrentLevelTo(int level)
	{
		D.realData().level = level;
		D.deltaData().level = D.realData().level;
		// The level is set and submitted unconditionally, even when lower; askLevelForTutorial
		// only raises it.
		DragonRollX.instance.GPGSManager().submitScore(level);	
	}
	
	public static void setLevelStars(int stageIndex, int stars)
	{
		D.realData().currentDimensionResults.put(stageIndex, stars);
		D.deltaData().currentDimensionResults.put(stageIndex, stars);
	}
	
	/** Go forward to the next dimension */
	public static void nextDimension(Integer newDimension)
	{
		D.realData().dimension = newDimension;
		// Stage keys are 1-based: 3 planets of 5 levels resets keys 1..15 to 0 stars. Keys above
		// that range keep their values.
		for(int i = 1 ; i <= AppConsts.getConstsData().PLANETS_PER_DIMENSION * AppConsts.getConstsData().LEVELS_PER_PLANET ; i++)
		{
			D.realData().currentDimensionResults.put(i, 0);
		}
		D.deltaData().dimension = D.realData().dimension;
		// Shares the map with real data, so later star updates also reach the delta until reset.
		D.deltaData().currentDimensionResults = D.realData().currentDimensionResults;
	}
	
	/** Go forward to the next tutorial milestone */
	public static void nextTutorialMilestone()
	{
		Evostar evostar = realData();
		
		evostar.tutorialMilestone++;
		D.deltaData().tutorialMilestone = D.realData().tutorialMilestone;
	}
	
	public static void debugFinishTutorial()
	{
		D.realData().tutorialMilestone = 100;
		D.deltaData().tutorialMilestone = D.realData().tutorialMilestone;
	}
	
	/** Push back the timers action so the user can collect fast */
	public static void PrepareForTutorialCollection()
	{
		// Moves timestamps back only, never forward: to at least 90 minutes ago (5,400,000 ms) for
		// energy and gold, and 420 minutes for gems.
		long minimumCollectionTime = (long) (Perets.now() - 90*60*1000);
		if(realData().lastCollected.energyLastCollected > minimumCollectionTime)
		{
			realData().lastCollected.energyLastCollected = minimumCollectionTime;
			deltaData().lastCollected.energyLastCollected = realData().lastCollected.energyLastCollected;
		}
		
		if(realData().lastCollected.goldLastCollected > minimumCollectionTime)
		{
			realData().lastCollected.goldLastCollected = minimumCollectionTime;
			deltaData().lastCollected.goldLastCollected = realData().lastCollected.goldLastCollected;
		}

		long minimumGemsCollectionTime = Perets.now() - 420 * 60 * 1000;
		if(realData().lastCollected.gemsLastCollected > minimumGemsCollectionTime)
		{
			realData().lastCollected.gemsLastCollected = minimumGemsCollectionTime;
			deltaData().lastCollected.gemsLastCollected = realData().lastCollected.gemsLastCollected;
		}
	}
	
	public static void askLevelForTutorial(int level)
	{
		if(D.realData().level < level)
		{
			D.realData().level = level;
			D.deltaData().level = D.realData().level;
		}
	}
		
	public static void rewardForFacebookConnect()
	{
		D.realData().everConnectedToFacebook = true;
		D.deltaData().everConnectedToFacebook = D.realData().everConnectedToFacebook;
		D.addGems(AppConsts.getConstsData().GEMS_FOR_LOGIN);
	}
	
	public static void acceptAllFriendsInvites()
	{
		// Marks every accepted invite as rewarded by catching the count up.
		D.realData().facebookInvitesRewarded = D.realData().facebookInvitesAccepted;
		D.deltaData().facebookInvitesRewarded = D.realData().facebookInvitesRewarded;
	}
	
	public static void setFollowTwitter()
	{
		D.realData().didFollowOnTwitter = true;
		D.deltaData().didFollowOnTwitter = D.realData().didFollowOnTwitter;
	}
	
	public static void setLikeOnFacebook()
	{
		D.realData().didLikeOnFacebook = true;
		D.deltaData().didLikeOnFacebook = D.realData().didLikeOnFacebook;
	}
	
	public static void saveRace()
	{
		D.realData().wasRaceSelected = true;
		D.deltaData().wasRaceSelected = D.realData().wasRaceSelected;
		// Copies race as it stands in real data; this method does not change it.
		D.deltaData().race = D.realData().race;
	}
	
	public static void saveForm()
	{
		D.realData().wasCharacterEdited = true;
		D.deltaData().wasCharacterEdited = D.realData().wasCharacterEdited;
		// Only the look of the form is copied into the delta's form, not the whole form object.
		D.deltaData().form.setFormLook(D.realData().form);
	}
	
	public static void saveName()
	{
		D.realData().wasNameSelected = true;
		D.deltaData().wasNameSelected = D.realData().wasNameSelected;
		D.deltaData().name = D.realData().name;
	}
	
	public static void saveClientVersion()
	{
		D.realData().clientVersion = AppConsts.VERSION;
		D.deltaData().clientVersion = D.realData().clientVersion;
	}
	
	public static void setSeenRanking()
	{
		D.realData().profile.haveSeenRankingTables = true;
		D.deltaData().profile.haveSeenRankingTables = D.realData().profile.haveSeenRankingTables;
	}

	public static void setInboxRead()
	{
		D.realData().inboxLastRead = Perets.now();
		D.realData().inboxUpdated = false;
		D.deltaData().inboxLastRead = D.realData().inboxLastRead;
		D.deltaData().inboxUpdated = D.realData().inboxUpdated;
	}

	public static void claimLastTournament()
	{
		D.realData().lastTournament.wasClaimed = true;
		// The whole result is sent, so the server keeps its number and rank with the claim.
		D.deltaData().lastTournament = D.realData().lastTournament;
	}

	public static void clickOnTwitterFollow() 
	{
		D.realData().didClickFollowOnTwitter = true;
		D.deltaData().didClickFollowOnTwitter = D.realData().didClickFollowOnTwitter;
	}

	public static void clickOnFacebookLike() 
	{
		D.realData().didClickLikeOnFacebook = true;
		D.deltaData().didClickLikeOnFacebook = D.realData().didClickLikeOnFacebook;
	}
	
	public static void addResource(Resource resource)
	{
		// Goes through the capped adders. Each scroll type adds exactly one scroll whatever the
		// value, and TROPHIES and other types are ignored silently.
		switch (resource.type)
		{
			case GOLD:
				D.addGold(resource.value);
				break;
			case ENERGY:
				D.addEnergy(resource.value);
				break;
			case GEMS:
				D.addGems(resource.value);
				break;
			case STAMINA:
				D.addStamina(resource.value);
				break;
			case SCROLL1:
				D.addScroll(1);
				break;
			case SCROLL2:
				D.addScroll(2);
				break;
			case SCROLL3:
				D.addScroll(3);
				break;
			case SCROLL4:
				D.addScroll(4);
				break;
			case SCROLL5:
				D.addScroll(5);
				break;
			default:
				break;
		}
	}
	
	public static void buySuit(int index)
	{
		D.realData().suitsUnlocked.put(index, true);
		D.deltaData().suitsUnlocked.put(index, true);
	}
}
