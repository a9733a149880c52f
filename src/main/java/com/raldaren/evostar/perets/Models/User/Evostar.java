package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.LastCollected;
import com.raldaren.evostar.perets.Models.TournamentResultModel;
import com.raldaren.evostar.perets.Models.User.Profile.ProfileModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsResult;

import java.util.ArrayList;
import java.util.HashMap;

public class Evostar extends PeretsResult
{
	// Get class simple name for logs, DO NOT sent it to the server
	private transient String TAG = this.getClass().getSimpleName();

	public Integer level;
	public Long lastLoginIn;
	public String name;
	public Integer trophies;
	/**
	 * The place in the ranking by trophies, as the server last counted it
	 */
	public Integer rank;
	public String abType;
	public Integer dimension;
	public Integer facebookInvitesRewarded;
	public Integer facebookInvitesAccepted;
	public Long redeemStreak;
	public Long lastRedeemTime;
	public String selectedSuit;
	public Race race;
	public Long transformationFinishTime;
	public Form previousTransformationForm = null;
	public Boolean transformationInProgress;
	public Double clientVersion;
	public Boolean everConnectedToFacebook;
	public Boolean didFollowOnTwitter;
	public Boolean didLikeOnFacebook;
	public Boolean didClickFollowOnTwitter;
	public Boolean didClickLikeOnFacebook;
	public Boolean isAchievementsCompleted;
	public Double gemsPurchased;
	public Integer tutorialMilestone;
	public Boolean wasNameSelected;
	public Boolean wasRaceSelected;
	public Boolean wasCharacterEdited;
	public HashMap<Integer, Integer> currentDimensionResults = new HashMap<>(90);
	public Resources resources = new Resources();

	public LastCollected lastCollected = new LastCollected();
	public Stats stats = new Stats();
	public Form form = new Form();
	/**
	 * Methods below read this map by key from 0 to size()-1, so they only see every suit if the
	 * keys have no gaps.
	 */
	public HashMap<Integer, Suit> suitsNew = new HashMap<Integer, Suit>(11);
	public Ship ship = new Ship();
	public HashMap<Integer, StatProgress> statProgressNew = new HashMap<Integer, StatProgress>(6);

	public ProfileModel profile = new ProfileModel();
	public HashMap<Integer, Boolean> suitsUnlocked = new HashMap<>(53);

	/**
	 * When the inbox was last read, on the Perets.now() clock; newer messages count as new
	 */
	public Long inboxLastRead;
	/**
	 * Set by the server when a message arrives, cleared when the inbox is read
	 */
	public Boolean inboxUpdated;
	/**
	 * The user whose referral code this user claimed, null until one is claimed
	 */
	public String invitedByUserId;
	/**
	 * The result of the last tournament this user fought in
	 */
	public TournamentResultModel lastTournament;

	/////////////////////////////////////////////////
	//// most used getters and setters
	////////////////////////////////////////////////
	
	
	// Get the suit which is now assigned to the evostar, or the first owned suit if none is assigned.
	public Suit getSelectedSuit()
	{
		// A null or unknown selectedSuit falls through to the first suit, by key, with a non-empty
		// uuid. The result is null if there is none.
		Suit suit = getSuit(this.selectedSuit);
		
		if(suit == null && suitsNew != null)
		{
			for (int i = 0; i < suitsNew.size(); i++)
            {
                if(suitsNew.get(i) != null && suitsNew.get(i).uuid != null && !suitsNew.get(i).uuid.equals(""))
                {
                	suit = suitsNew.get(i);
                	break;
                }
            }
		}
		
		return suit;
	}
	
	// Check whether the user own the suit by given uuid. if so, return the suit data. else, return null.
	public Suit getSuit(String uuid)
	{
		if(suitsNew != null)
		{
			for (int i = 0; i < suitsNew.size(); i++)
	        {
	            Suit suit = suitsNew.get(i);
	            // Returns the first match by key, so if a uuid appears twice the lower key wins.
	            if(suit != null && suit.uuid != null && suit.uuid.equals(uuid)) return suitsNew.get(i);
	        }
		}
		
		return null;
	}

	
	// Check whether the user own the suit by given uuid. if so, he returns the index of the suit on the server arr, else -1
	public int getSuitIndex(String uuid)
	{
        for (int i = 0; i < suitsNew.size(); i++) 
        {
            Suit suit = suitsNew.get(i);
            if(suit != null && suit.uuid != null && suit.uuid.equals(uuid)) return i;
        }
        
		return -1;
	}
	
	/**
	 * set the ship object to the new ship object that pass through the param
	 */
	public void setShip(Ship newShip)
	{
		this.ship.shipLevel = newShip.shipLevel;
		this.ship.goldMinerLevel = newShip.goldMinerLevel;
		this.ship.energyMinerLevel = newShip.energyMinerLevel;
		this.ship.shipFinishTime = newShip.shipFinishTime;
		this.ship.shipInProgress = newShip.shipInProgress;
		this.ship.upgradeToMake = newShip.upgradeToMake;
	}

	/**
	 * removes the stat progress of the given stat name from the map
	 */
	public void removeStatProgress(String statName)
	{
		for (int i = 0; i < this.statProgressNew.size(); i++)
        {
            if(this.statProgressNew.get(i).statName.equals(statName))
            {
                this.statProgressNew.remove(i);
                for (int j = i; j < this.statProgressNew.size(); j++)
                {
                    this.statProgressNew.put(j, this.statProgressNew.remove(j + 1));
                }
                break;
            }
        }
	}
	
	//return @StatProgress object by given stat name, or null if there is none
	public StatProgress getStatProgress(String statName)
	{
		StatProgress sProg = null;
		// Expects a non-null entry under every key from 0 to size()-1.
		for (int i = 0; i < this.statProgressNew.size(); i++)
        {
            sProg = this.statProgressNew.get(i);
			if(sProg.statName.equals(statName)) return sProg;
        }
		
		return null;
	}
	////////////////////////// end of getters and setters
	
	
	/////////////////////////////////////////////////
	//// methods that take care of the gained resources
	////////////////////////////////////////////////
	
	public double getCollectedEnergy()
	{
		long timeDiff = Perets.now() - this.lastCollected.energyLastCollected;
		double gpms = CalcHelper.getEnergyPerMs(this.ship.energyMinerLevel);
		double collected = Math.floor(timeDiff * gpms);
		
		if(collected < 0) collected = 0;
		
		double maxCap = this.ship.getEnergyCapacity();
		double maxInCollector = Math.floor(AppConsts.getConstsData().MAX_IN_COLLECTOR_BY_MAX_CAP * maxCap);
		
		if(collected > maxInCollector) collected = maxInCollector;
		
		if(this.resources.unusedEnergy + collected > this.ship.getEnergyCapacity())
		{
			collected = this.ship.getEnergyCapacity() - this.resources.unusedEnergy;
		}
		
		return Math.max(collected, 0);
	}
	
	/**
	 * Same order of caps as getCollectedEnergy.
	 */
	public double getCollectedGold()
	{
		long timeDiff = Perets.now() - this.lastCollected.goldLastCollected;
		double gpms = CalcHelper.getGoldPerMs(this.ship.goldMinerLevel);
		double collected = Math.floor(timeDiff * gpms);
		
		if(collected<0) collected=0;
		
		double maxCap = this.ship.getGoldCapacity();
		double maxInCollector = Math.floor(AppConsts.getConstsData().MAX_IN_COLLECTOR_BY_MAX_CAP * maxCap);
		
		if(collected>maxInCollector) collected=maxInCollector;
		
		if(this.resources.unusedGold + collected > maxCap) collected = maxCap - this.resources.unusedGold;
		
		// If unused gold already exceeds capacity, the trim above goes negative and this returns
		// 0.
		if(collected<0) collected=0;
		
		return collected;
	}
	
	/**
	 * Gems are capped by a fixed constant, not by the ship or the current balance.
	 */
	public double getCollectedGems()
	{
		long timeDiff = Perets.now() - this.lastCollected.gemsLastCollected;
		double gpms = CalcHelper.getGemsPerMs();
		
		double result = Math.floor(timeDiff * gpms);
		
		if(result<0) result=0;
		
		int maxGems = AppConsts.getConstsData().GEMS_MINER_MAX_CAPACITY;
		
		if(result>maxGems) result=maxGems;
		
		return result;
	}
	
	
	/////////////////////////////////////////////////
	//// methods that enables the button
	////////////////////////////////////////////////
	
	/**
	 * Helper to determine if the user can upgrade specific attribute
	 * @param stat
	 */
	public boolean isCanUpgradeAttributes(String stat)
    {
    	int curLevel = this.stats.getStat(stat); 
    	double minimalPriceToPayForMinStat = CalcHelper.getStatPrice(curLevel + 1);
    	
        return isGotEnoughEnergy(minimalPriceToPayForMinStat);
    }
    
    /**
     * Check if the user can upgrade a ship component
     * @param component
     */
    public boolean isCanUpgradeShipComponent(CurrencyUsageModel.ShipComponents component)
    {
    	boolean result = false;
    	
        // While any ship upgrade is in progress, no component can be upgraded, whatever the gold.
        if(!this.ship.shipInProgress && this.ship.isComponentUpgradable(component))
        {
        	double minimalPriceToPay = CalcHelper.getInShipUpgradePrice(this.ship.getComponentLevel(component) + 1);
        	result = isGotEnoughGold(minimalPriceToPay);
        }

        return result;
    }
    
    /**
     * Returns the minimal level of a character attribute
     */
    private Integer getMinimalAttributeLevel()
    {
        // Unboxes all five stats, so a null stat throws.
        return Math.min(Math.min(Math.min(stats.melee, stats.ranged), Math.min(stats.hp, stats.mana)), stats.speed);
    }
	
	/**
	 * Check if the given price can be paid with player energy
	 * @param price
	 */
	public boolean isGotEnoughEnergy(double price)
	{
		// Written as a negation: an equal amount counts as enough.
		return !(this.resources.unusedEnergy < price);
	}
	
	/**
	 * Check if the given price can be paid with player gold
	 * @param price
	 */
	public boolean isGotEnoughGold(double price)
	{
		return !(this.resources.unusedGold < price);
	}
	
	/**
	 * Check if the given price can be paid with player gems
	 * @param price
	 */
	public boolean isGotEnoughGems(double price)
	{
		return !(this.resources.gems < price);
	}
	
	
	/**
	 * Calculate how much gold the player missing to complete the action
	 * @param price
	 */
	public double goldMissing(double price)
	{
		// Negative when the player has more than the price.
		return price - this.resources.unusedGold;
	}
	
	/**
	 * Calculate how much energy the player missing to complete the action
	 * @param price
	 */
	public double energyMissing(double price)
	{
		return price - this.resources.unusedEnergy;
	}
	
	/**
	 * Calculate how much gems the player missing to complete the action
	 * @param price
	 */
	public double gemsMissing(double price)
	{
		return price - this.resources.gems;
	}
	
	
	/**
	 * Measured against the cost of one level, STAMINA_LOST_PER_LEVEL.
	 */
	public double staminaMissing()
	{
		return AppConsts.getConstsData().STAMINA_LOST_PER_LEVEL - getTotalStamina();
	}
	
	public boolean isGotFreeStatProgressSlot()
	{
		return this.statProgressNew.size() < AppConsts.getConstsData().STAT_UPGRADE_MAX_PROGRESS_SLOTS;
	}
	
	/**
	 * Milliseconds until the stamina counted by getTotalStamina rises by one. For example, with
	 * one point every 60,000 ms and 45,000 ms since the last collection, 15,000.
	 */
	public long nextStaminaRise()
	{
		double msPerStamina = 1 / CalcHelper.getStaminaPerMs();
		return (long) (msPerStamina - (Perets.now() - this.lastCollected.staminaLastCollected) % msPerStamina);
	}

	public boolean isGotEnoughStamina()
	{
		return this.getTotalStamina() >= AppConsts.getConstsData().STAMINA_LOST_PER_LEVEL;
	}
	
	/**
	 * The stored stamina plus what has regenerated since the last collection. The cap is applied
	 * after the two are added, so the total never exceeds STAMINA_MAX.
	 */
	public double getTotalStamina()
	{
		long timeDiff = Perets.now() - this.lastCollected.staminaLastCollected;
		double resPms = CalcHelper.getStaminaPerMs();
		
		double result = Math.floor(timeDiff * resPms);
		
		if(result<0) result = 0;
		
		result += this.resources.stamina;
		
		int maxCap = AppConsts.getConstsData().STAMINA_MAX;
		
		if(result>maxCap) result = maxCap;
		
		return result;
	}
	
	
	/**
	 * Unboxes dimension and level, so a null in either throws.
	 */
	public boolean isCanMoveToNextDimension()
	{
		return (dimension < CalcHelper.getDimension(level));
	}
	
	public boolean isLevelInCurrentDimension(Integer levelIndex)
	{
		return dimension.equals(CalcHelper.getDimension(levelIndex));
	}
	
	/**
	 * Reads the global game data, not this instance. It counts as full either when collecting
	 * would fill storage or when the collector holds exactly its cap.
	 */
	public boolean isGoldCollectorFull()
	{
		return 	(Perets.gameData().getCollectedGold() + Perets.gameData().resources.unusedGold >= Perets.gameData().ship.getGoldCapacity()) 
				|| 
				Perets.gameData().getCollectedGold() == CalcHelper.getGoldCollectorCap(Perets.gameData().ship.shipLevel);
	}  
	
	/**
	 * Reads the global game data, not this instance, like isGoldCollectorFull.
	 */
	public boolean isEnergyCollectorFull()
	{
		return 	(Perets.gameData().getCollectedEnergy() + Perets.gameData().resources.unusedEnergy >= Perets.gameData().ship.getEnergyCapacity()) 
				|| 
				Perets.gameData().getCollectedEnergy() == CalcHelper.getEnergyCollectorCap(Perets.gameData().ship.shipLevel);
	}
	
	public float getEnergyCollectorPercent()
	{
		double currentAmount = Perets.gameData().getCollectedEnergy();
		double maxAmount = CalcHelper.getEnergyCollectorCap(Perets.gameData().ship.shipLevel);
		// Division of doubles: a zero cap gives NaN or infinity rather than an exception.
		return new Double(currentAmount/maxAmount).floatValue();
	}
	
	public float getGoldCollectorPercent()
	{
		double currentAmount = Perets.gameData().getCollectedGold();
		double maxAmount = CalcHelper.getGoldCollectorCap(Perets.gameData().ship.shipLevel);
		// As with energy, a zero cap gives NaN or infinity.
		return new Double(currentAmount/maxAmount).floatValue();
	}
	
	 /**
     * Calculate the next price of upgrading the given component in gems
     * @param component
     */
    public Double getComponentNextPriceGems(CurrencyUsageModel.ShipComponents component)
    {
        Double priceInstant = null;
        double priceUpgrade;
        double gemsForTime;
        
        // A null component throws here. A component with no case returns null.
        switch (component)
        {
            case shipLevel:
                priceUpgrade = this.ship.getShipUpgradePrice();
                gemsForTime = CalcHelper.getGemsToPay_secForBuilding(CalcHelper.getUpgradeShipWaitingTime(this.ship.shipLevel+1) / 1000.0);
                priceInstant = CalcHelper.getGemsToPay_gold(priceUpgrade,this.ship.getGoldCapacity()) + gemsForTime;

                break;

            case goldMinerLevel:
                priceUpgrade = this.ship.getMetalDetectorUpgradePrice();
                gemsForTime = CalcHelper.getGemsToPay_secForBuilding(CalcHelper.getUpgradeShipWaitingTime(this.ship.goldMinerLevel+1) / 1000.0);
                priceInstant = CalcHelper.getGemsToPay_gold(priceUpgrade,this.ship.getGoldCapacity()) + gemsForTime;
                break;

            case energyMinerLevel:
                priceUpgrade = this.ship.getEnergyCollectorUpgradePrice();
                gemsForTime = CalcHelper.getGemsToPay_secForBuilding(CalcHelper.getUpgradeShipWaitingTime(this.ship.energyMinerLevel+1) / 1000.0);
                priceInstant = CalcHelper.getGemsToPay_gold(priceUpgrade,this.ship.getGoldCapacity()) + gemsForTime;
                break;
        }

        return priceInstant;
    }

    /**
     * Get the next price of upgrading the ship component in gold
     *
     * @param component
     */
    public Double getComponentNextPriceGold(CurrencyUsageModel.ShipComponents component)
    {
    	Double priceUpgrade = null;
    	
        switch (component)
        {
            case shipLevel:
                priceUpgrade = this.ship.getShipUpgradePrice();
                break;

            case goldMinerLevel:
                priceUpgrade = this.ship.getMetalDetectorUpgradePrice();
                break;

            case energyMinerLevel:
                priceUpgrade = this.ship.getEnergyCollectorUpgradePrice();
                break;
        }
        
        return priceUpgrade;
    }
	
	
	/**
	 * Get suits array to be displayed on client
	 */
	public ArrayList<Suit> getSuitsArray()
	{
		ArrayList<Suit> arrSuits = new ArrayList<>();
		
		for (int i = 0; i < suitsNew.size(); i++)
        {
			Suit s = suitsNew.get(i);
            if(s != null && s.uuid != null && !s.uuid.equals("")) arrSuits.add(s);
        }
		
		return arrSuits;
	}
	
	/**
	 * Get the total of suits
	 */
	public int getTotalSuits()
	{
		int count = 0;
		
		for (int i = 0; i < this.suitsNew.size(); i++)
        {
			Suit s = this.suitsNew.get(i);
            if(s != null && s.uuid != null && !s.uuid.equals("")) count++;
        }
		
		return count;
	}
	
	/**
	 * Returns whether user's suits reached the max suits allowed
	 */
	public boolean isSuitsFull()
	{
		return getTotalSuits() >= AppConsts.getConstsData().SUIT_SLOTS;
	}

	/**
	 * A stage below the player's level counts as farming.
	 */
	public boolean isFarming(int stageIndex)
	{
		return (stageIndex < this.level);
	}
	
	/**
	 * Returns 0 with no suits. If suits exist but none has a rarity, it returns Integer.MAX_VALUE.
	 */
	public Integer getMinimalSuitRarity()
    {
    	Integer result = 0;
		
    	if(suitsNew != null && suitsNew.size() != 0)
        {
            // Extract suits
            int min = Integer.MAX_VALUE;
    		
            // Iterate over each suit
            for (int i = 0; i < suitsNew.size() ; i++)
            {
            	Suit s = suitsNew.get(i);
            	if(s != null && s.rarity != null && s.rarity < min)
                {
            		min = s.rarity;
                }
            }

            result = min;
        }
    	
    	return result;
    }
	
	/**
	 * A missing key counts as locked. Returns SUIT_NUM when all suits are unlocked.
	 */
	public int getFirstLockedSuit()
	{
		for (int i = 0 ; i < AppConsts.getConstsData().SUIT_NUM ; i++)
		{
            Boolean bIsUnlocked = suitsUnlocked.get(i);

            if(bIsUnlocked == null || !bIsUnlocked)
            {
            	return i;
            }
        }
		
		return AppConsts.getConstsData().SUIT_NUM;
	}
	
	/**
	 * Whether the user has purchased anything or not
	 */
	public boolean isConverted()
	{
		boolean isConverted = false;
		
		// Did the player buy anything?
		if(Perets.LoggedInUser.evostar.profile.history.purchaseHistory.containsKey("anything"))
		{
			// Read quantity of purchases
			isConverted = (Perets.LoggedInUser.evostar.profile.history.purchaseHistory.get("anything")) > 0? true : false;
		}
		
		return isConverted;
	}
	/////////////// end of methods that enables the buttons

}
