/*
 * Versioned data holding five separate suit lists, one for each numbered group.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Models.User.Suit;

import java.util.ArrayList;

public class SuitsData extends VersionedData
{
	public ArrayList<Suit> SuitGroup1;
	
	public ArrayList<Suit> SuitGroup2;
	
	public ArrayList<Suit> SuitGroup3;
	
	public ArrayList<Suit> SuitGroup4;
	
	public ArrayList<Suit> SuitGroup5;
}
