/*
 * Checks that a push arriving while no activity is shown becomes a system notification and raises
 * the stored badge count. The count is seeded at 2, and a GCM receive broadcast is sent whose
 * "data" extra holds a JSON string nested inside JSON. The main looper is idled so the receiver
 * from the manifest runs. The service intent it started is then handled directly, and the test
 * reads notification 0 and the new count.
 */
package com.raldaren.evostar.PushNotifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	@Test
	public void pushWhileNoActivityIsShownIsNotifiedAndRaisesTheBadge() {
		Application context = RuntimeEnvironment.getApplication();
		SharedPreferences badge = context.getSharedPreferences("com.raldaren.evostar", Context.MODE_PRIVATE);
		// commit writes synchronously, so the count of 2 is stored before the push is handled.
		badge.edit().putInt("com.raldaren.evostar.badgerCount", 2).commit();

		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.raldaren.evostar");
		// The inner "data" value is itself a JSON string holding title and content, hence the
		// doubled escaping.
		push.putExtra("data", "{\"type\":0,\"isToShowInApp\":true,"
				+ "\"data\":\"{\\\"title\\\":\\\"Lives are full\\\",\\\"content\\\":\\\"Back to the fight\\\"}\"}");
		context.sendBroadcast(push);
		// Idling the main looper delivers the broadcast to its receiver.
		shadowOf(Looper.getMainLooper()).idle();
		// GcmBroadcastReceiver (from the manifest) hands the message to the service
		Intent handedOver = shadowOf(context).getNextStartedService();
		// The service is created with the handed-over intent and onHandleIntent is called on this
		// thread, so the work ends before the asserts run.
		Robolectric.buildService(GcmIntentService.class, handedOver).create().get().onHandleIntent(handedOver);

		// The notification posted under id 0.
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("Lives are full", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Back to the fight", shown.extras.getString(Notification.EXTRA_TEXT));
		// The seeded 2 plus one for this push gives 3.
		assertEquals(3, badge.getInt("com.raldaren.evostar.badgerCount", 0));
	}
}
