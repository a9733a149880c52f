/*
 * Handles GCM intents passed on by the wakeful broadcast receiver, acting only on regular message
 * pushes with non-empty extras, whose "data" JSON is parsed into an InteractionModel. If an
 * activity is current, the model is posted on the event bus when it is flagged for in-app display.
 * Otherwise a status-bar notification is built, the model is stored Base64-encoded in preferences,
 * and a launcher badge count kept in preferences is raised by one. The receiver's wake lock is
 * released in a finally block on every path.
 */
package com.raldaren.evostar.PushNotifications;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.gson.reflect.TypeToken;
import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.R;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.GotInteractionEvent;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionDataModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;

import me.leolin.shortcutbadger.ShortcutBadger;

public class GcmIntentService extends IntentService {

    private static final String DATA           = "data";
    private static final String META_DATA      = "metaData";
    private static final String TAG            = "GcmIntentService";
    /**
     * A fixed ID means each new notification replaces the one already shown rather than stacking.
     */
    private static final int    NOTIFICATION_ID= 0;

    private static final String badgerKey = "com.raldaren.evostar.badgerCount";
    private static final String name = "com.raldaren.evostar";
    /**
     * Static, but reassigned from getSharedPreferences on each background push before it is read.
     */
    private static SharedPreferences preference;


    public GcmIntentService() {
        // Names the worker thread on which IntentService runs onHandleIntent.
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // The finally block makes completeWakefulIntent run even when handling throws, so the wake
        // lock taken by the receiver is still released.
        try {
        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
            * Filter messages based on message type. Since it is likely that GCM
            * will be extended in the future with new message types, just ignore
            * any message types you're not interested in, or that you don't
            * recognize.
            */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                // ignored
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                interceptMessage(extras);
            }
        }
        } finally {
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    private void interceptMessage(Bundle extras) {
        InteractionModel interactionModel = null;

        if (extras.containsKey(DATA)) {
            try {
                // A parse failure is only logged and leaves the model null, so the push then
                // neither notifies nor posts an event.
                interactionModel = GsonHelper.gson().fromJson(extras.getString(DATA), new TypeToken<InteractionModel>() {
                }.getType());
            } catch (Exception ex) {
                Log.d( TAG,"interceptMessage cannot parse: ", ex);
            }
        }

        // Holding CURRENT_ACTIVITY_LOCK keeps the read of currentActivity and the action chosen
        // from it under one lock.
        synchronized (AndroidStarter.CURRENT_ACTIVITY_LOCK) {
            if (interactionModel != null) {
                if (AndroidStarter.currentActivity != null) {
                    // With an activity current, a model not flagged isToShowInApp is dropped: no
                    // notification, event or badge change.
                    if (interactionModel.isToShowInApp) {
                        handleInAppPushNotification(interactionModel);
                    }
                } else {
                    createTopBarNotification(interactionModel);

                    preference = getSharedPreferences(name, MODE_PRIVATE);
                    // The count starts at 0 when absent; for example a stored 2 shows badge 3 and
                    // stores 3.
                    int num = preference.getInt(badgerKey, 0);
                    ++num;
                    ShortcutBadger.with(getApplicationContext()).count(num);

                    // apply writes the new count asynchronously; the badge has already been
                    // updated.
                    preference.edit().putInt(badgerKey , num).apply();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void createTopBarNotification(InteractionModel interactionModel) {

        // These defaults survive only when the model is null; otherwise title and content are
        // replaced by the data object's values.
        String msg = "Earth is waiting for you great warrior";
        String title = "Conquer the world!";

        // Green is the LED color unless metaData.titleColor parses; Color.parseColor throws
        // IllegalArgumentException on bad input, which the catch turns into keeping green.
        int color = Color.GREEN;

        if (interactionModel != null) {
            InteractionDataModel interactionDataModel = interactionModel.getDataObject(InteractionDataModel.class);
            title = interactionDataModel.title;
            msg = interactionDataModel.content;

            if (interactionModel.metaData != null) {
                try {
                    if (interactionModel.metaData.titleColor != null) {
                        color = Color.parseColor(interactionModel.metaData.titleColor);
                    }
                } catch (IllegalArgumentException e) {
                    // unparsable color: keep the default
                }
            }
        }



        String jsonObj = interactionModel.getSerializedObject();

        if (jsonObj == null) {
            Log.d(TAG, "Got interactionModel via push: " + jsonObj);
        }

        Log.d(TAG, "Got interactionModel via push: " + jsonObj);

        SharedPreferences sp = getApplicationContext().getSharedPreferences("es", Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded, and that boolean is
        // what gets logged.
        Log.d(TAG, "WRITE PREFS: " + sp.edit().putString("sp_cur_in", Base64Coder.encodeString(jsonObj)).commit());


        NotificationManager mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


        Bundle bundle = new Bundle();
        // The tapped notification opens AndroidStarter with the title carried in the
        // "pushNotification" extra.
        bundle.putString( "pushNotification",title );

        // With request code 0, an existing matching PendingIntent is reused with its extras replaced.
        PendingIntent contentIntent =
                PendingIntent.getActivity(GcmIntentService.this, 0, new Intent( GcmIntentService.this, AndroidStarter.class ).putExtras(bundle), PendingIntent.FLAG_UPDATE_CURRENT);


        // The custom layout gets the same title and message as the standard content fields set on
        // the builder below.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification_custom_remote);
        contentView.setTextViewText(R.id.txtNotiTitle, title);
        contentView.setTextViewText(R.id.txtNotiMsg, msg);

        Notification n = new NotificationCompat.Builder(GcmIntentService.this)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setLights(color, 500, 2500)
                .setContentIntent(contentIntent)
                .setContent(contentView)
                .build();

        mNM.notify(NOTIFICATION_ID, n);
    }

    private void handleInAppPushNotification(InteractionModel interactionModel) {
        // Delivery goes through the B event bus to whatever subscribes to GotInteractionEvent.
        B.post(new GotInteractionEvent(interactionModel));
    }
}
