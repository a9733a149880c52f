/*
 * Handles a broadcast that carries an install referrer: it stores the referrer Base64-encoded in
 * the "es" preferences and starts a push registration. When Google Play services are available, a
 * background task registers with GCM and queues a SaveGCMOnInstallation request with the device ID
 * and registration ID. That request goes on a Volley queue which every receiver instance shares
 * through a static field.
 */
package com.raldaren.evostar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.badlogic.gdx.utils.Base64Coder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.raldaren.evostar.Api.Requests.SaveGCMOnInstallation;
import com.raldaren.evostar.Utils.Logger.L;

import java.io.IOException;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

public class InstallHandler extends BroadcastReceiver {
	
	/**
	 * Kept so that the background task can reach the context after onReceive has returned.
	 */
	Context _context;
	GoogleCloudMessaging _gcm;
	
	public String TAG = this.getClass().getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try
		{
			_context = context;
			Bundle extras = intent.getExtras();
			// Starts as empty, so there is still a value to encode when the intent has no extras.
			String referrer = "";
			if (extras != null)
			   referrer = extras.getString("referrer");
			
			// Only starts the asynchronous registration; the referrer below is saved without
			// waiting for it.
			saveGCMOnInstallation();
			
			// commit writes synchronously before the receiver returns.
			context.getSharedPreferences("es", Context.MODE_PRIVATE)
			.edit().putString("sp_install_referrer", Base64Coder.encodeString(referrer)).commit();			

		}catch(Exception ex){
			L.logError(TAG,"onReceive",ex);
		}
	}
	
	private void saveGCMOnInstallation() {
		try
		{
	        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(_context) == ConnectionResult.SUCCESS) {
	        	_gcm = GoogleCloudMessaging.getInstance(_context);
	            registerInBackground();
	        } else {
	            Log.i(TAG, "No valid Google Play Services APK found.");
	        }
		}catch(Exception ex){
			L.logError(TAG,"saveGCMOnInstallation",ex);
		}
    }
	
	private void registerInBackground() {
        // GCM registration blocks on the network, so it runs in an AsyncTask instead of on the
        // receiver's main thread.
        new AsyncTask() {

			@Override
			protected Object doInBackground(Object[] arg) {
            String msg = "";
            try {
                // Fetches the GCM instance again if it has not been set.
                if (_gcm == null) {
                    _gcm = GoogleCloudMessaging.getInstance(_context);
                }
                String regid = _gcm.register("YOUR_GCM_SENDER_ID");
                provideRequestQueue(_context).add(new SaveGCMOnInstallation(((TelephonyManager) _context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(), regid));
                msg = "Device registered, registration ID=" + regid;
            } catch (IOException ex) {
                msg = "Error :" + ex.getMessage();
                // If there is an error, don't just keep trying to register.
                // Require the user to click a button again, or perform
                // exponential back-off.
            }
            Log.i(TAG, msg);
            return msg;
        }

        }.execute(null, null, null);
    }
	
	/**
	 * Shared by all receiver instances once provideRequestQueue has built it.
	 */
	private static RequestQueue sRequestQueue;
	
	/**
	 * The first call builds a RequestQueue that later calls reuse. The client's default connection
	 * manager is replaced by a ThreadSafeClientConnManager that reuses the same scheme registry and params.
	 */
	RequestQueue provideRequestQueue(Context ctx) {
        // Locking on the class means concurrent first calls still build only one queue.
        synchronized (InstallHandler.class) {
            if (sRequestQueue != null)
                return sRequestQueue;
            // Volley on top of a thread-safe Apache HTTP client
            HttpClient httpClient = new DefaultHttpClient();
            ClientConnectionManager mgr = httpClient.getConnectionManager();
            HttpParams params = httpClient.getParams();
            // A thread-safe connection manager lets Volley's several network threads share this
            // one client.
            httpClient = new DefaultHttpClient(new ThreadSafeClientConnManager(params,mgr.getSchemeRegistry()), params);
            sRequestQueue = Volley.newRequestQueue(ctx.getApplicationContext(), new HttpClientStack(httpClient));
            return sRequestQueue;
        }
    }

}
