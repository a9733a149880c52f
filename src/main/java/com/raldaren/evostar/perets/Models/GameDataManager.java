package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Results.TexturesConfigurationParametersData;

/**
 * A container of data that relates to gameplay
 */
public class GameDataManager {
    
	public static TexturesConfigurationParametersData texConfParamData; 
	
	// Kept in preferences.
    	public static ConstsData constsData;
	public static SuitsData suitsData;
	public static AchievementsData achievementsData;
	
	/**
         * load the data from the preferences, then update it from the server if needed
         * @param actionCompleteListener A listener for when the operation is over
         */
	public static void InitGameData(final LoadingActionListener<GameDataModel> actionCompleteListener) {
		// Cached preference data is loaded first, so the server step can compare against it and
		// fill in what is missing.
		GetAllDataFromPreferences();
		UpdateDataFromServerIfNeeded(actionCompleteListener);		
	}
        
        /**
         * A missing data set or missing version counts as version 0.
         */
        private static double getVersion(VersionedData ds) {
		double val = 0;
		if (ds != null && ds.version != null) val = ds.version.doubleValue();
		return val;
	}

	private static void UpdateDataFromServerIfNeeded(LoadingActionListener<GameDataModel> actionCompleteListener) {
	}

	private static void GetAllDataFromPreferences() {
		suitsData = P.getObject("sp_s", SuitsData.class);
		achievementsData = P.getObject("sp_a", AchievementsData.class);
		texConfParamData = P.getObject("sp_tp", TexturesConfigurationParametersData.class);
		// Each key is a fixed preference name. Renaming one means data stored under the old name
		// is no longer found.
		constsData = P.getObject("sp_c", ConstsData.class);
	}
}
