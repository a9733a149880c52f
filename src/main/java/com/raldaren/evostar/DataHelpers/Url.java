package com.raldaren.evostar.DataHelpers;

import com.google.gson.JsonParseException;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;

/**
 * A link written as JSON, e.g. {"url":"https://..."}.
 */
public class Url
{
	public String url;

	/**
	 * @return the link, or null when the text holds none
	 */
	public static String deserialize(String json)
	{
		try
		{
			Url parsed = GsonHelper.gson().fromJson(json, Url.class);
			return parsed != null ? parsed.url : null;
		}
		catch (JsonParseException e)
		{
			return null;
		}
	}
}
