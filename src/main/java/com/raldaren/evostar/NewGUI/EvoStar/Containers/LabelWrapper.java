/*
 * Wraps a single scene2d Label in a Group of a fixed or padded size and keeps a reference to it so
 * its text can be changed later. Every constructor funnels into init, which sizes the group first
 * and then stretches the label to match.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;

public class LabelWrapper extends Group{
    Label lbl;

	public LabelWrapper(String text, BitmapFont font, float padding, boolean centerText){
		this(new Label(text, new Label.LabelStyle(font, Color.WHITE)), padding, centerText);
	}
	
	public LabelWrapper(String text, LabelStyle style, float padding, boolean centerText){
		this(new Label(text, style), padding, centerText);
	}
	
	/**
	 * The group size is the label's preferred size plus the padding, added once per axis, so a
	 * label preferring 100x30 with padding 10 gives a 110x40 group.
	 */
	public LabelWrapper(Label text, float padding, boolean centerText){
		init(text, text.getPrefWidth() + padding, text.getPrefHeight() + padding, centerText);
	}
	
	public LabelWrapper(String text, BitmapFont font, float width, float height, boolean centerText){
		init(new Label(text, new Label.LabelStyle(font, Color.WHITE)), width, height, centerText);
	}
	
	public LabelWrapper(String text, LabelStyle style, float width, float height, boolean centerText){
		init(new Label(text, style), width, height, centerText);		
	}
	
	public LabelWrapper(Label text, float width, float height, boolean centerText){
		init(text, width, height, centerText);
	}
	
	/**
	 * setSize must run first because both branches read getWidth and getHeight back from the
	 * group.
	 */
	public void init(Label text, float width, float height, boolean centerText){
		setSize(width, height);
		
		// Both branches stretch the label to the full group size; centring only differs by moving
		// the label's bottom edge up to half the group height, so a 40-high group puts the label
		// at y 20.
		if(centerText){
			text.setSize(getWidth(), getHeight());
			text.setY(getHeight() / 2);			
		}
		else{
			text.setSize(getWidth(), getHeight());			
		}
		
		addActor(text);
		// lbl is the label that setText and getLabel act on.
		lbl = text;
	}
	
	public void setText(String text){
		lbl.setText(text);
	}

	public Label getLabel(){
		return lbl;	
	}
}
