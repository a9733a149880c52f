package com.raldaren.evostar.perets.Models.User.GsonHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * The one Gson the backend client, the preferences and the strings parse and write with. Dates
 * travel as ISO 8601 text.
 */
public class GsonHelper
{
	private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create();

	public static Gson gson()
	{
		return gson;
	}
}
