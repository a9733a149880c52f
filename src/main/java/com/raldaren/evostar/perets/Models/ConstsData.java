package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Utils.ABTesting.AB;
import com.raldaren.evostar.Utils.Logger.L;

import java.util.ArrayList;

/**
 * A class that wraps all the server settings, including the AB testing settings
 */
public class ConstsData extends VersionedData {
	private String TAG = "ConstsData";
	/**
	 * These three are static final constants shared by all instances. Unlike the instance fields
	 * below, they are not part of a ConstsData object's own state.
	 */
	public final static int RETRY_POLICY = 2;
	public final static float SECONDS_TO_SYNC_DATA = 7f;
	public final static float DELAY_BETWEEN_RETRIES_SECONDS = 5f;

	// Ads Settings
	/**
         * how much levels should the user play before seeing ads
         */
	public int SHOW_ADS_EACH_X_LEVELS = 3;
	/**
         * How much levels should the user have before seeing ads
         */
	public int SHOW_ADS_MINIMUM_USER_LEVEL = 13;
	
	/**
         * AB testing data
         */
	private ABSettings AB_SETTINGS = new ABSettings();
	
	/**
         * how many suits are there in the game?
         */
	public int SUIT_NUM = 51;
        /**
         * what is the maximum level a suit can be upgraded to?
         */
	public int SUIT_MAX_LEVEL = 15;
	
	/**
         * how much suits can the user mount?
         */
	public int SUIT_SLOTS = 10;
        /**
         * factor for the price of upgrading a suit in the ship, a number between 0 and 1
         */
	public float IN_SHIP_UPGRADE_PRICE_MAX_FACTOR = 0.92f;

	// LosingGame data
        /**
         * if the user restarts the level, he will lose this percent of hit points after the restart
         */
	public float REPLAY_PENALTY_FACTOR = 0.45f;
        /**
         * If the user fails a level, he will lose this percent of hit points
         */
	public float LOSE_PENALTY_FACTOR = 0.15f;

	// Global game world
        /**
         * How much levels per planet
         */
	public int LEVELS_PER_PLANET = 30;
        /**
         * how much planets will constitute a world
         */
	public int PLANETS_PER_DIMENSION = 6;
        /**
         * A gravity constant for the world
         */
	public float GRAVITY_POW = 6f;

	// Miners data
	public int GOLD_MINER_TO_MAX_BY_HOURS = 24;
	public int ENERGY_MINER_TO_MAX_BY_HOURS = 24;
	public int GEMS_MINER_TO_MAX_BY_HOURS = 24;
	
	// Skip data
	public int BUILDING_GEM_TO_SECONDS = 900;
	public int TRANSFORMATION_GEM_TO_SECONDS = 600;
	public int STATS_GEM_TO_SECONDS = 101;
	
	// Building transform time
	public int TRANS_BASE_TIME_MINUTES = 10; 
	public int TRANS_TIME_TO_ADD_PER_LEVEL_MINUTES = 50;
	/**
	 * 12*60 = 720 minutes, a cap of 12 hours.
	 */
	public int TRANS_MAX_WAIT_TIME_MINUTES = 12*60;
	
	// Building other time
	public int BUILDINGS_BASE_TIME_MINUTES = 100;
	public int BUILDINGS_TIME_TO_ADD_PER_LEVEL_MINUTES = 30;
	/**
	 * 12*60 = 720 minutes, the same 12-hour cap as transformations.
	 */
	public int BUILDINGS_MAX_WAIT_TIME_MINUTES = 12*60;
	
	// Energy
	public float ENERGY_TO_GOLD_FACTOR = 2.34f;
	public double GEMS_TO_MAX_CAP_ENERGY = 75;
	public int GEMS_MINER_MAX_CAPACITY = 7;
	
	public float BASE_USER_ENERGY = 3080f;
	
	// Stats
	public int STAT_UPGRADE_MAX_PROGRESS_SLOTS = 11;
	public int STAT_UPGRADE_TIME_MINUTES = 2;

	// Battery Chest data
	public double CHEST_BONUS_FACTOR = 0.15f;
	
	public float DROP_CHEST_PERCENT = 0.4f;

	public float DROP_SCROLL_IN_CHEST_PERCENT = 0.95f;
	public float DROP_STAMINA_OVER_GEMS_IN_CHEST_PERCENT = 0.3f;
	public float CHANCE_TO_GEMS_IN_CHEST = 0.30f;
	public float CHANCE_GOLD_OVER_ENERGY_IN_CHEST = 0.5f;
	public float CHANCE_SECOND_SCROLL_IN_CHEST = 0.2f;
	
	public int MIN_GEMS_IN_CHEST = 5;
	public int MAX_GEMS_IN_CHEST = 8;
	public int STAMINA_IN_CHEST = 10;
	
	public float CHANCE_TO_CRITICAL_HIT = 0.1f;
	
	// Stamina Data
	public int STAMINA_MAX = 30;
	public float STAMINA_CHARGE_TO_MAX_BY_HOURS = 1.5f;
	public int STAMINA_LOST_PER_LEVEL = 2;
	public int GEMS_TO_MAX_CAP_STAMINA = 10;

	public double MAX_IN_COLLECTOR_BY_MAX_CAP = 0.25;

	// Gems Data
	public double REVIVE_GEMS_PRICE = 5;
	public double GEM_PRICE_FOR_SCROLL2 = 85;
	public double GEM_PRICE_FOR_SCROLL3 = 230;
	public double GEM_PRICE_FOR_SCROLL4 = 452;
	public double GEM_PRICE_FOR_SCROLL5 = 685;
	
	// Collectors Notification Data
	public double NOTIFICATION_COLLECTOR_TIME_MINUTES = 5;
	
	// Collectors show up collect Data
	public double SHOW_UP_COLLECTOR_TIME_MINUTES = 2;
	public double NOTIFICATION_GEMS = 3;
	
	//likes data - 
	public Integer TWITTER_FOLLOW_REWARD = 15;
	/**
	 * Copies the value at construction. Reassigning TWITTER_FOLLOW_REWARD later does not change
	 * this field.
	 */
	public Integer FACEBOOK_LIKE_REWARD = TWITTER_FOLLOW_REWARD;
	
	public int SHOW_SPECIAL_PACK_OFFER_EVERY_X_TIMES = 2;
	public int PLAYER_STATS = 5;
	public int SPECIAL_OFFER_DONT_SHOW_HOURS = 12;
	
	public float RACE_TOTAL_BONUS = 0.2f;
	public float TRANSFORMATION_BONUS = 0.1f;

	// suit wizzard data
	public String GUIDE_NAME = "Jade";
	public float MIN_MOVEMENT_SPEED = 3000f;
	public float MAX_MOVEMENT_SPEED = 15000f; 
	public float MIN_RANGE_MOVEMENT_SPEED = 50f;
	public float MAX_RANGE_MOVEMENT_SPEED = 400f;
	public double FINISHLEVEL_SECONDS_2STAR = 30; 
	public double FINISHLEVEL_SECONDS_3STAR = 15; 
	
	
	public int BOSS_LEVEL_EACH = 5;

	// Login & invite friend constants
	public int GEMS_FOR_FRIEND = 65;
	public int GEMS_FOR_LOGIN = 20;
	
	public int FRIEND_FOR_SUIT1 = 2;
	public int FRIEND_FOR_SUIT2 = 5;
	public int FRIEND_FOR_SUIT3 = 10;
	
	public String DEFAULT_SUIT_SKIN = "1";
	
	// Stats Scaling
        /**
         * How much the scale of the character grows with every transformation
         */
	public float SCALE_BY_EVERY_TRANSFORM = 0.03f;
        /**
         * the maximum scale of character ignoring the transformation level of the dude
         */
	public float MAX_SCALE_BY_EVERY_TRANSFORM = 1.4f;

	public String STORE_ITEMS_PREFIX_APPLE = "evostar_";
	public String STORE_ITEMS_PREFIX_GOOGLE = "";
	
	public String FIRST_ITEM_IN_POPUP = "gems_2";
	public String SECOND_ITEM_IN_POPUP = "gems_4";
        
        /**
         * How much will an item from teh small product range cost by default :)
         */
	public Double PRICES_SMALL = 7.0;
        /**
         * How much will an item from teh medium product range cost by default :)
         */
	public Double PRICES_MEDIUM = 19.0;
        /**
         * How much will an item from teh large product range cost by default :)
         */
	public Double PRICES_BIG = 50.0;
        
        /**
         * When giving the user another chest to hit, what is the limit to the amount of chests he gets?
         */
	public int OPEN_ANOTHER_CHEST = 3;

	/**
	 * How long a tournament runs from its start, in milliseconds
	 */
	public long TOURNAMENT_CYCLE_TIME_MS = 24 * 60 * 60 * 1000L;

	/**
	 * The games promoted on the loading screens
	 */
	public ArrayList<CrossPromoModel> crossPromoModels = new ArrayList<CrossPromoModel>();
	
	/**
	 * An anonymous ArrayList subclass with an instance initializer. The list starts with one
	 * entry, and its runtime class is not ArrayList itself.
	 */
	public ArrayList<String> TRIGGERS_WHITE_LIST = new ArrayList<String>() {
		{
			add("mainScreenOpened");
		}
	};

        /**
         * a functio to get the AB dependant settings
         * @return the settings model of the current AB branch, or null if the branch is not defined
         */
	public ABSettingsModel AB() {
		// Callers must handle null. A null comes back both for an unknown AB type and for a branch
		// whose settings tree was never set.
		ABSettingsModel model;
		// With no AB branch, a new default model is built on every call, so changes made to it are
		// not kept.
		if(AB.None()) {model = new ABSettingsModel();}
		else if(AB.A()) {model= AB_SETTINGS.A;}
		else if(AB.B()) {model= AB_SETTINGS.B;} 
		else if(AB.C()) {model= AB_SETTINGS.C;}
		else if(AB.D()) {model= AB_SETTINGS.D;}
		else {
			L.logError(TAG, "AB Type not defined, cannot set AB Settings Model");
			model = null;
		}
		return model;
	}
}
