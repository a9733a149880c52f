// Stand-in for com.dalrarel.mtx.AbstractWorldScene2d of the MTX UI framework, which is not served. The project uses
// only its log switch (MtxLogger sets it), so only that is here.
package com.dalrarel.mtx;

public class AbstractWorldScene2d
{
	public static boolean logActive;
}
