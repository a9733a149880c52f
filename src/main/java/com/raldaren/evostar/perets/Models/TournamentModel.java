/*
 * A tournament's number and start and end times, with the time remaining in the current cycle
 * derived on request.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Utils.Times;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsResult;

public class TournamentModel extends PeretsResult
{
    public Long           tournamentNumber;
    public Long           startedAt;
    public Long           endedAt;
    private String timeLeft;

    public TournamentModel()
    {
    }

    public String getTimeLeft()
    {
        // Adds the cycle length to startedAt and subtracts Perets.now(): a start of 1,000, a cycle
        // of 60,000 and a current time of 31,000 give 30,000 ms to format. A null startedAt throws
        // when unboxed.
        return Times.miliToTime((startedAt + AppConsts.getConstsData().TOURNAMENT_CYCLE_TIME_MS - Perets.now()), false);
    }
}
