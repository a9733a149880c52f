/*
 * Holds the result of a suit operation as public fields on top of PeretsResult.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Suit;

import java.util.ArrayList;

public class SuitResult extends PeretsResult
{
    public String selectedSuit;
    public ArrayList<Suit> suits;
    public Resources resources;
    public Boolean updated;
    public String addedSuitUuid;

    /**
     * Only addedSuitUuid is set here; every other field stays null until it is assigned.
     */
    public SuitResult(String addedSuitUuid) {
        super();
        this.addedSuitUuid = addedSuitUuid;
    }

}
