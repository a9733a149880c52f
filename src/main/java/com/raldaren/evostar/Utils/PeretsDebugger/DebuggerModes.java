/*
 * The four modes the debugger can be in: cheats, logger, info and transparency.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

public enum DebuggerModes
{
	CHEATS,
	LOGGER,
	INFO,
	TRANSPARENCY,

}
