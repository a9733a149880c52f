/*
 * Holds a character's look: hair style, five colours and a transformation level. The look can be
 * built from defaults, copied, or changed by another Form, and the ways differ. The copy
 * constructor and setFormLook share the source's Color objects. cpy and applyWhatsNotNull give
 * this form its own Color objects.
 */
package com.raldaren.evostar.perets.Models.User;

import com.badlogic.gdx.graphics.Color;

/**
 * Represents the player's form (character look, aura, etc..)
 */
public class Form
{
	public String hairStyle;
	public Color bodyColor;
	public Color hairColor;
	public Color eyesInColor;
	public Color eyesOutColor;
	public Color auraColor;
	
	public Integer transformationLevel;
	
	public Form(){}
	
	/**
	 * Reuses the base form's Color objects rather than copying them, so changing a colour
	 * component on either form shows on both; use cpy for independent colours.
	 */
	public Form(Form baseFormLook)
	{
		initiateForm(baseFormLook.hairStyle, baseFormLook.bodyColor, baseFormLook.hairColor, baseFormLook.eyesInColor, baseFormLook.eyesOutColor, baseFormLook.auraColor, baseFormLook.transformationLevel);
	}
	
	/**
	 * Set the player's form (look + aura) to the default values
	 */
	public void initiateForm()
	{
		// Each colour is a separate opaque white instance, so editing one does not touch the
		// others; the transformation level starts at 1.
		initiateForm("15", new Color(1, 1, 1, 1), new Color(1, 1, 1, 1), new Color(1, 1, 1, 1), new Color(1, 1, 1, 1), new Color(1, 1, 1, 1), 1);
	}
	
	private void initiateForm(String hairStyle, Color bodyColor, Color hairColor, Color eyeInColor, Color eyeOutColor, Color auraColor, Integer transformationLevel)
	{
		this.hairStyle = hairStyle;
		this.hairColor = hairColor;
		this.bodyColor = bodyColor;
		this.eyesInColor = eyeInColor;
		this.eyesOutColor = eyeOutColor;
		this.auraColor = auraColor;
		this.transformationLevel = transformationLevel;
	}
	
	/**
	 * The hair style string is shared, which is harmless since strings are immutable, while every
	 * colour is a fresh copy.
	 */
	public Form cpy()
	{
	    Form result = new Form();
	
	    result.hairStyle = this.hairStyle;
	    result.bodyColor = new Color(this.bodyColor);
	    result.hairColor = new Color(this.hairColor);
	    result.eyesInColor = new Color(this.eyesInColor);
	    result.eyesOutColor = new Color(this.eyesOutColor);
	    result.auraColor = new Color(this.auraColor);
	    result.transformationLevel = this.transformationLevel;
	
	    return result;
	}
	
	/**
	 * Overlays only the non-null fields of the argument, each colour as a copy; a null argument
	 * changes nothing.
	 */
	public void applyWhatsNotNull(Form transformation)
	{
		if(transformation != null)
    	{
    		if(transformation.transformationLevel != null){
                this.transformationLevel = transformation.transformationLevel;
            }
            if(transformation.hairStyle != null){
                this.hairStyle = transformation.hairStyle;
            }
            if(transformation.bodyColor != null){
                this.bodyColor = new Color(transformation.bodyColor);
            }
            if(transformation.hairColor != null){
                this.hairColor = new Color(transformation.hairColor);
            }
            if(transformation.eyesInColor != null){
                this.eyesInColor = new Color(transformation.eyesInColor);
            }
            if(transformation.eyesOutColor != null){
                this.eyesOutColor = new Color(transformation.eyesOutColor);
            }
            if(transformation.auraColor != null){
                this.auraColor = new Color(transformation.auraColor);
            }
    	}
	}
	
	/**
	 * Assigns colour references directly and leaves transformationLevel as it was.
	 */
	public void setFormLook(Form transformationLook)
    {
        this.hairStyle = transformationLook.hairStyle;
        this.bodyColor = transformationLook.bodyColor;
        this.hairColor = transformationLook.hairColor;
        this.eyesInColor = transformationLook.eyesInColor;
        this.eyesOutColor = transformationLook.eyesOutColor;
        this.auraColor = transformationLook.auraColor;
    }
}
