/*
 * Checks that IDGenerator still gives a non-null device id when ANDROID_ID is unset, and that a
 * second generator on the same context gives the same id.
 */
package com.raldaren.evostar.IDGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IDGeneratorTest {

	@Test
	public void deviceWithoutAndroidIdKeepsOneIdForTheGuestLogin() {
		Context context = RuntimeEnvironment.getApplication();
		// Robolectric's secure settings are cleared so no platform id is available.
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, null);

		String id = new IDGenerator(context).getDeviceId();
		assertNotNull(id);
		// a later start of the app makes a new generator
		assertEquals(id, new IDGenerator(context).getDeviceId());
	}
}
