/*
 * Sends the Play Store install-referrer broadcast through Robolectric and checks that a registered
 * receiver stores the referrer, Base64 encoded, in the es preferences under sp_install_referrer.
 */
package com.raldaren.evostar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.badlogic.gdx.utils.Base64Coder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallHandlerTest {

	@Test
	public void storesTheInstallReferrerBase64Encoded() {
		Context context = RuntimeEnvironment.getApplication();
		Intent install = new Intent("com.android.vending.INSTALL_REFERRER");
		install.putExtra("referrer", "utm_source=friend&utm_campaign=invite");
		context.sendBroadcast(install);
		// Running the main looper's queued work delivers the broadcast before the preferences are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		String stored = context.getSharedPreferences("es", Context.MODE_PRIVATE).getString("sp_install_referrer", null);
		// Decoding must give back the exact referrer text.
		assertEquals("utm_source=friend&utm_campaign=invite", Base64Coder.decodeString(stored));
	}
}
