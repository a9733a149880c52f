/*
 * Maps transformation levels to Form entries and builds the next form by raising the level and
 * applying that level's entry.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Perets;

import java.util.HashMap;

public class TransformationsData extends VersionedData
{	
	public HashMap<Integer, Form> transformations;
	
	public Form getNextForm()
	{
		// Starts from the current form in Perets.gameData().
		return getNextForm(Perets.gameData().form);
	}
	
	/**
	 * The same, one level above the given form.
	 */
	public Form getNextForm(Form form)
	{
		Form nextForm = form.cpy();
		Integer transformationLevel = nextForm.transformationLevel;
		// E.g. level 2 becomes 3, and transformations.get(3) supplies the entry that
		// applyWhatsNotNull gets.
		nextForm.transformationLevel++;
		
		Form transformation = transformations.get(nextForm.transformationLevel);
		nextForm.applyWhatsNotNull(transformation); 
		
		return nextForm;
	}
}
