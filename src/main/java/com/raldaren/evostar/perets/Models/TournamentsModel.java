/*
 * Holds the list of per-tournament rank results.
 */
package com.raldaren.evostar.perets.Models;

import java.util.ArrayList;

public class TournamentsModel
{
    public ArrayList<TournamentResultModel> tournamentsList;
}
