/*
 * A tournament rank entry, defaulting to tournament 0, rank 0, already claimed.
 */
package com.raldaren.evostar.perets.Models;

public class TournamentResultModel
{
   public Long tournamentNumber = 0L;
   public Long rank = 0L;
   public boolean wasClaimed = true;
}
