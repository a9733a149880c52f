package com.raldaren.evostar.DataHelpers;

import com.raldaren.evostar.Assets.ResourcesHelper.ResourceType;
import com.raldaren.evostar.perets.Models.User.GsonHelper.GsonHelper;

/**
 * An amount of one resource: a reward, a chest item, a prize.
 */
public class Resource
{
	public ResourceType type;
	public Double value;

	public Resource(ResourceType type, Double value)
	{
		this.type = type;
		this.value = value;
	}

	/**
	 * @return 1 to 5 for a scroll, 0 for any other resource
	 */
	public int getScrollLevel()
	{
		if (type == null)
		{
			return 0;
		}
		switch (type)
		{
			case SCROLL1: return 1;
			case SCROLL2: return 2;
			case SCROLL3: return 3;
			case SCROLL4: return 4;
			case SCROLL5: return 5;
			default: return 0;
		}
	}

	/**
	 * Reads a resource written as JSON, e.g. {"type":"GEMS","value":10}.
	 */
	public static Resource deserialize(String json)
	{
		return GsonHelper.gson().fromJson(json, Resource.class);
	}
}
