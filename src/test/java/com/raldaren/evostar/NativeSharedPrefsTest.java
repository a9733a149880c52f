/*
 * Checks that NativeSharedPrefs reads and writes plain SharedPreferences in the file named
 * com.raldaren.evostar, so values it stores can be read there directly and back through its own
 * getters.
 */
package com.raldaren.evostar;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NativeSharedPrefsTest {

	@Test
	public void keepsValuesInTheFileThatHoldsTheBadgeCount() {
		Context context = RuntimeEnvironment.getApplication();
		// A fresh Robolectric application has no badge count, so the default -1 comes back.
		assertEquals(-1, NativeSharedPrefs.getInt(context, NativeSharedPrefs.badgerKey, -1));

		NativeSharedPrefs.putInt(context, NativeSharedPrefs.badgerKey, 3, true);
		NativeSharedPrefs.putString(context, "name", "warrior");

		// GcmIntentService and AndroidStarter read and reset the launcher badge count in this file
		SharedPreferences prefs = context.getSharedPreferences("com.raldaren.evostar", Context.MODE_PRIVATE);
		// badgerKey maps to the key com.raldaren.evostar.badgerCount.
		assertEquals(3, prefs.getInt("com.raldaren.evostar.badgerCount", 0));
		assertEquals("warrior", prefs.getString("name", null));
		assertEquals(3, NativeSharedPrefs.getInt(context, NativeSharedPrefs.badgerKey, -1));
	}
}
