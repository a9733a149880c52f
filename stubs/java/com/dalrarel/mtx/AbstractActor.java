// Stand-in for com.dalrarel.mtx.AbstractActor of the MTX UI framework, which is not served. The project uses
// only its log switch (MtxLogger sets it), so only that is here.
package com.dalrarel.mtx;

public class AbstractActor
{
	public static boolean logActive;
}
