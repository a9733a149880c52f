// Stand-in for Google Cloud Messaging's client (Google Play services, not served here). The push
// service is not rebuilt: messages are typed as they arrive, and registration fails as on a device
// without Google Play services.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;

public class GoogleCloudMessaging
{
	public static final String MESSAGE_TYPE_MESSAGE = "gcm";
	public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
	public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

	private static GoogleCloudMessaging instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context)
	{
		if (instance == null) instance = new GoogleCloudMessaging();
		return instance;
	}

	/**
	 * The type an intent carries in its "message_type" extra; a plain message carries none.
	 */
	public String getMessageType(Intent intent)
	{
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}

	public String register(String... senderIds) throws IOException
	{
		throw new IOException("SERVICE_NOT_AVAILABLE");
	}
}
