// Stand-in for ShortcutBadger, the launcher icon badge (the code calls the with(context).count(n)
// form). The device's launcher is not rebuilt: the count is kept here, where a launcher would show it.
package me.leolin.shortcutbadger;

import android.content.Context;

public class ShortcutBadger
{
	private static int badgeCount;

	public static ShortcutBadger with(Context context)
	{
		return new ShortcutBadger();
	}

	public void count(int count)
	{
		badgeCount = count;
	}
}
