package com.raldaren.evostar.Utils.Strings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * A localized strings class which loads its default set from json default language strings file
 */
public class S {

	//region Private Fields
	private HashMap<String, String> map;
	//endregion

	//region Instance Handeling
    private S() {
		// Get the file data
		FileHandle langFile = Gdx.files.internal("data/Languages/default.json");
		String str = langFile.readString();

		// Deserialize it to our instance
        HashMap<String, String> tempMap = null;
        // If parsing throws, the map is left empty, so every get call returns "ERR".
        try
        {
            Gson gson = GsonHelper.gson();
            Type stringStringMap = new TypeToken<HashMap<String, String>>() {}.getType();
            tempMap = gson.fromJson(str, stringStringMap);
        }
        catch(Exception e)
        {
            tempMap = new HashMap<String, String>();
        }
        finally {
            map = tempMap;
        }
	}

	private static S instance = null;
	//endregion

	/**
	 * Get the localized string related to a key from the default language strings file
	 */
	public static String get(String key) {
		//Create instance if it does not exists
		if (instance == null) {
			// The file is read lazily on the first call and only once after that.
			instance = new S();
		}

		// Return the requested key from the map
		String result;
		if (instance.map.containsKey(key)) {
			result = instance.map.get(key);
		} else {
			// Provide ERR error in case the key is not found
			L.logMessage("S", "ERR:: Key not found: " + key);
			// A missing key gives "ERR" rather than null, so callers always get a printable
			// string.
			result = "ERR";
		}

		return result;
	}

    public static String getNotEnoughResourceTitle(Currency currency){
        // The currency's toString is itself used as a key, so each Currency value needs an entry
        // in the strings file.
        return get("notEnough") + " " + get(currency.toString());
    }

    public static String getNotEnoughResourceMessage(double missingAmount,Currency currency,String forWhat){
        // forWhat is inserted as given, without lookup, just before the closing period.
        return get("youNeedMore") + " " + HugeNum.toString(missingAmount) + " " + get("more") + "  " + get(currency.toString()) + " " + forWhat + ".\n" + get("youCanBuyResourceInShop");
    }

    public static String getNotEnoughResourceMessage(double missingAmount,Currency currency){
        return get("youNeedMore") + " " + HugeNum.toString(missingAmount) + " " + get("more") + " " + get(currency.toString()) + ".\n" + get("youCanBuyResourceInShop");
    }
}
