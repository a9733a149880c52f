package com.raldaren.evostar.Utils.ABTesting;

import com.raldaren.evostar.perets.Perets;

/**
 * The AB test branch the server put the logged-in user in (evostar.abType: "A" to "D"). With no
 * user or no type, the user is in no branch.
 */
public class AB
{
	private static String type()
	{
		if (Perets.LoggedInUser == null || Perets.LoggedInUser.evostar == null)
		{
			return null;
		}
		return Perets.LoggedInUser.evostar.abType;
	}

	public static boolean None()
	{
		String type = type();
		return type == null || type.isEmpty();
	}

	public static boolean A()
	{
		return "A".equals(type());
	}

	public static boolean B()
	{
		return "B".equals(type());
	}

	public static boolean C()
	{
		return "C".equals(type());
	}

	public static boolean D()
	{
		return "D".equals(type());
	}
}
