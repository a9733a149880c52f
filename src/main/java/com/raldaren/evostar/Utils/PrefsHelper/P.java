package com.raldaren.evostar.Utils.PrefsHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Base64Coder;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;

/**
 * P stores serialized objects in the preferences,
 * encoding them on the way in and decoding them on the way out.
 */
public class P {

	/**
	 * Every key handled by this class lives in the single preferences file named "es".
	 */
	private static Preferences getPreferences() {
		return Gdx.app.getPreferences("es");
	}

	/**
	 * Store a serialized object
	 *
	 * @param objectTag The key to store the object under
	 * @param object The object to serialize and store
	 */
	public static void setObject(String objectTag, Object object) {
		// Gson turns a null object into the JSON text "null", which is how clearObject works.
		String serialized = GsonHelper.gson().toJson(object);

		Preferences pref = getPreferences();

		// The text is stored Base64-encoded, and every string getter here decodes it before use.
		String encryptedObject = encrypt(serialized);
		pref.putString(objectTag, encryptedObject);
		// Flushing on each write persists the value immediately.
		pref.flush();
	}

    /**
     *
     * @param objectTag The Object Key you want to find
     * @param ObjectClass The object you want to return. All the information should be loaded.
     * @param <T> The class type
     * @return The stored object, or null if nothing is stored under the key
     */
    public static <T> T getObject(String objectTag, Class<T> ObjectClass) {

        String retrievedEncryptedObject = getPreferences().getString(objectTag);
        String retrievedSerialized = decrypt(retrievedEncryptedObject);
        T retrievedObject = null;

        // A key that was never set gives an empty string, so the result stays null. A cleared key
        // holds "null", which Gson also reads back as null.
        if(!retrievedEncryptedObject.equals("")){
            retrievedObject = GsonHelper.gson().fromJson(retrievedSerialized, ObjectClass);
        }
        return retrievedObject;
    }

    /**
     * Get the prefs data in its decrypted form
     *
     * @return The decrypted value stored under the key
     */
    public static String getString(String objectTag){
        Preferences pref = getPreferences();
        String retrievedEncryptedObject = pref.getString(objectTag);
        String retrievedSerialized = decrypt(retrievedEncryptedObject);

		return retrievedSerialized;
	}

    /**
     * returnIfEmpty is returned when the key was never set. Booleans are stored without encoding.
     */
    public static boolean getBoolean(String objectTag, boolean returnIfEmpty){
        Preferences pref = getPreferences();
        return pref.getBoolean(objectTag,returnIfEmpty);
    }

    public static void setBoolean(String objectTag,boolean booleanValue){
        Preferences pref = getPreferences();
        pref.putBoolean(objectTag,booleanValue);
        pref.flush();
    }

    /**
     * This is Base64 encoding only, and decrypt reverses it exactly.
     */
    public static String encrypt(String unEncrypted) {
        return Base64Coder.encodeString(unEncrypted);
    }

    public static String decrypt(String encrypted) {
        return Base64Coder.decodeString(encrypted);
    }

    /**
     * Clear an object from preferences.
     * @param objectTag The key of the object to clear
     */
    public static void clearObject(String objectTag) {
        // The key stays present and holds the encoded text "null", so getObject then returns null.
        setObject(objectTag, null);
    }

    /**
     * Clear the stored encrypted objects and reset the intro flag.
     */
    public static void clearAllPreferences() {
        // Only these five keys are reset and ss_in is set to true. Every other key is kept.
        Preferences pref = getPreferences();

        //clear only contents of preferences which are encrypted.
        setObject("sp_s", null);
        setObject("sp_p", null);
        setObject("sp_provid", null);
        setObject("sp_tp", null);
        setObject("sp_install_referrer", null);

        setBoolean("ss_in", true);
        pref.flush();
    }
}
