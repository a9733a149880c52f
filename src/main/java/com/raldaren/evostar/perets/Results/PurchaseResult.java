/*
 * Result of a purchase: gained resources, a single suit, a map of new suits keyed by Integer, and
 * the updated resources.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Suit;

import java.util.HashMap;

public class PurchaseResult extends PeretsResult   
{
	public LevelResources resources;
	public Suit suit;

    public HashMap<Integer, Suit> newSuits;
    public Resources newResources;
}
