// Stand-in for the Android support library's MultiDex (an AAR, not on the class path here). The
// platform's own runtime loads every dex file of the app (and the JVM every class), so there is
// nothing left to install.
package android.support.multidex;

import android.content.Context;

public class MultiDex
{
	public static void install(Context context)
	{
	}
}
