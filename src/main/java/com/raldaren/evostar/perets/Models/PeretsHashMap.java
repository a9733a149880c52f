package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Utils.Logger.L;

import java.util.HashMap;

/**
 * a hashmap that only updates existing keys and logs a message for non existing ones
 */
public class PeretsHashMap<K, V> extends HashMap<K, V>
{
	private String TAG = "PeretsHashMap";

	/**
         * a method to update a value in the table using a key, if the key doesn't exist, the method only logs a message
         * @param key the key to search for
         * @param value the value to put instead of the original 
         */
	public void update(K key, V value) {
		// A missing key is only logged and never added, so update never grows the map. A key
		// mapped to null still counts as existing.
		if (this.containsKey(key)) {
			this.remove(key);
			this.put(key, value);
		} else {
			L.logMessage(TAG, "Cannot update key: " + key + "; Value: " + value);
		}
	}
}
