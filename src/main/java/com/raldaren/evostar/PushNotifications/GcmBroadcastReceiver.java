package com.raldaren.evostar.PushNotifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.SparseArray;

/**
 * Receives each GCM message and hands it to GcmIntentService, keeping the device awake until the
 * service calls completeWakefulIntent for that intent.
 */
public class GcmBroadcastReceiver extends BroadcastReceiver {

    private static final String SERVICE_CLASS = "com.raldaren.evostar.PushNotifications.GcmIntentService";
    private static final String EXTRA_WAKE_LOCK_ID = "com.raldaren.evostar.wakeLockId";
    /** A wake lock not released within this time is let go by the system. */
    private static final long WAKE_LOCK_TIMEOUT = 60 * 1000;
    private static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<PowerManager.WakeLock>();
    private static int nextId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = intent.setComponent(new ComponentName(context, SERVICE_CLASS));

        synchronized (wakeLocks) {
            int id = nextId++;
            service.putExtra(EXTRA_WAKE_LOCK_ID, id);
            if (context.startService(service) != null) {
                PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                        .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "evostar:gcm");
                wakeLock.setReferenceCounted(false);
                wakeLock.acquire(WAKE_LOCK_TIMEOUT);
                wakeLocks.put(id, wakeLock);
            }
        }
    }

    /**
     * Releases the wake lock taken when the intent was received. An intent that did not come
     * through onReceive holds none.
     */
    public static void completeWakefulIntent(Intent intent) {
        int id = intent.getIntExtra(EXTRA_WAKE_LOCK_ID, 0);
        if (id == 0) return;

        synchronized (wakeLocks) {
            PowerManager.WakeLock wakeLock = wakeLocks.get(id);
            if (wakeLock != null) {
                wakeLock.release();
                wakeLocks.remove(id);
            }
        }
    }
}
