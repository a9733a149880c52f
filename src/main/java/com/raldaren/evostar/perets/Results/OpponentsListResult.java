/*
 * Holds opponent search results and returns them sorted for display. Both getters sort the same
 * stored list in place and return it, so the getter called last decides the order that the list
 * and every earlier returned reference show.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Holds opponent search results models
 */
public class OpponentsListResult extends PeretsResult{

    private ArrayList<OpponentIdentificationModel> opponents;

    /**
     * Get opponents sorted by used energy, highest first
     */
    public ArrayList<OpponentIdentificationModel> getOpponentsByPowerLevel(){

        Collections.sort(this.opponents,new Comparator<OpponentIdentificationModel>(){
            @Override
            public int compare(OpponentIdentificationModel o1, OpponentIdentificationModel o2) {
                // The arguments are swapped (o2 against o1) to sort in descending order; for
                // example used energy 300, 100, 200 comes back as 300, 200, 100.
                return o2.evostar.resources.usedEnergy.compareTo(o1.evostar.resources.usedEnergy);
            }
        });

        return this.opponents;
    }

    /**
     * Get opponents sorted by Trophies
     */
    public ArrayList<OpponentIdentificationModel> getOpponentsByTrophies()
	{
		Collections.sort(this.opponents, new Comparator<OpponentIdentificationModel>()
		{
			@Override
			public int compare(OpponentIdentificationModel o1, OpponentIdentificationModel o2)
			{
				// Same descending comparison on trophies; Collections.sort is stable, so ties keep
				// their previous order.
				return o2.evostar.trophies.compareTo(o1.evostar.trophies);
			}
		});
		
		return this.opponents;
	}
}
