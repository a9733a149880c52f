/*
 * Records which game ended and whether it was won; StateManager keeps the latest one.
 */
package com.raldaren.evostar.perets.Models.Fighting;

public class FinishedLevel
{
	public String gameId;
	public boolean isWon;
	
	public FinishedLevel(String pGameId, boolean pIsWon)
	{
		gameId = pGameId;
		isWon = pIsWon;
	}
}
