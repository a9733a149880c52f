/*
 * Builds a Volley GET request that registers a device id and push token with the Perets push
 * endpoint at installation; the outcome is only logged. Nothing is sent until the request is added
 * to a Volley queue.
 */
package com.raldaren.evostar.Api.Requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.raldaren.evostar.perets.PeretsApiConfig;

public class SaveGCMOnInstallation extends JsonRequest {
    private static final String TAG = "SaveGCMOnInstallation";

    public SaveGCMOnInstallation(String deviceId, String gcm)
    {
        super(Method.GET, PeretsApiConfig.URL_PUSH_NOTIFICATION_REGISTER_ON_INSTALLATION(deviceId, gcm), null, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                Log.i(TAG, "success");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, String.valueOf(error));
            }
        });
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // The body is ignored: success is returned with a null result and no cache entry, so the
        // listener receives null and nothing is cached.
        return Response.success(null, null);
    }
}
