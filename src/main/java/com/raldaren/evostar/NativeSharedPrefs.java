/*
 * Stores and reads values in one private SharedPreferences file named by name. Each put method
 * takes an optional trailing flag: true writes synchronously with commit, otherwise apply writes
 * asynchronously.
 */
package com.raldaren.evostar;

import android.content.Context;
import android.content.SharedPreferences;

public class NativeSharedPrefs
{
	
	private static final String name = "com.raldaren.evostar";
	/**
	 * A key in the same preferences file; the counter it names is not touched here.
	 */
	public static final String badgerKey = "com.raldaren.evostar" + ".badgerCount";
	
	public static void putInt(Context context,String key , int val ,boolean... sync)
	{
		SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit().putInt(key, val);
		// Only the first flag is read and extra flags are ignored; commit blocks until the write
		// finishes, while apply updates memory at once and saves in the background.
		if(sync!= null && sync.length>0 && sync[0]) edit.commit();
		else edit.apply();
	}
	
	public static void putString(Context context,String key , String val ,boolean... sync)
	{
		SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit().putString(key, val);
		if(sync!= null && sync.length>0 && sync[0]) edit.commit();
		else edit.apply();
		
	}
	
	
	
	/**
	 *<p>Android default implementation using SharedPreferences<p>
	 */
	public static int getInt(Context context,String key , int defaultValue)
	{
		SharedPreferences preference = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// Returns defaultValue when the key is absent; SharedPreferences throws ClassCastException
		// if the key holds a non-int value.
		int value = preference.getInt(key, defaultValue);
		return value;
	}
	
}
