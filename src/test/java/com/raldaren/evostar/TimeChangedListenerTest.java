package com.raldaren.evostar;

import static com.raldaren.evostar.Finger.fromFirstFight;
import static com.raldaren.evostar.Finger.inTime;
import static com.raldaren.evostar.Finger.onScreen;
import static com.raldaren.evostar.Finger.sleep;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.raldaren.evostar.perets.Perets;

/**
 * In the README's start, the device's clock is set an hour on: Android's TIME_CHANGED broadcast
 * has the game measure its server time difference again.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeChangedListenerTest {

	@Test
	public void settingTheClockMeasuresTheServerTimeDifferenceAgain() throws Throwable {
		final long[] diff = new long[1];
		fromFirstFight(starter -> {
			// the difference measured before the clock moved an hour
			onScreen(() -> Perets.timeDiff = 3600000L);
			new Handler(Looper.getMainLooper()).post(() -> starter.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED)));
			while (inTime() && (diff[0] = onScreen(() -> Perets.timeDiff)) == 3600000L) sleep(200);
		});
		assertEquals(0, diff[0], 60000);
	}
}
