/*
 * Draws a horizontal meter made of a container image, a fill image scaled horizontally by value
 * over max, an icon centred on the container's left edge and a label showing the value. The
 * constructor builds and places the images once and then calls update. Update clamps the value,
 * rescales the fill, and rewrites and repositions the text. The one-argument update keeps the
 * current max.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;

public class Bar extends Group
{
	Image m_container;
	Image m_fill;
	Image m_icon;
	
	public Label m_text;
	
	double m_maxValue;
	double m_value;
	
	/**
	 * Icon scale factor; a 100 by 100 region is shown at 45 by 45.
	 */
	float ICON_SCALE = 0.45f;
	float TEXT_SHADOW_DIFF = 5;
	
	public Bar(TextureRegion container, TextureRegion fill, TextureRegion icon, BitmapFont font, Color clr, double max, double currVal)
	{
		
		// Set the images and label
		this.m_container = new Image(container);
		this.m_fill = new Image(fill);
		// A null icon gives an empty Image of zero size, so the icon then adds nothing to the
		// bar's width or height.
		this.m_icon = icon != null ? new Image(icon) : new Image();
		
		this.m_text = new Label(HugeNum.toString(currVal), new Label.LabelStyle(font, clr));
		
		this.m_maxValue = max;
		this.m_value = currVal;
		
		// Resize the icon
		this.m_icon.setSize(this.m_icon.getWidth()*ICON_SCALE, this.m_icon.getHeight()*ICON_SCALE);
		
		// Set the size of the bar
		setSize( this.m_container.getWidth() +  this.m_icon.getWidth() / 2 , this.m_icon.getHeight() );
		
		// Set the positions
		this.m_container.setPosition( this.m_icon.getWidth() / 2 , this.m_container.getHeight() - this.m_icon.getHeight() /2 , Align.topLeft );
		this.m_fill.setPosition(this.m_container.getX(), this.m_container.getY());
		this.m_icon.setPosition( this.m_container.getX(), this.m_container.getY(Align.center),Align.center );
		this.m_text.setPosition( this.m_container.getX(Align.center), this.m_container.getY(Align.center) + TEXT_SHADOW_DIFF,Align.center);
		
		// Add the actors
		addActor(this.m_container);
		addActor(this.m_fill);
		addActor(this.m_icon);
		addActor(this.m_text);
		
		// Runs the first fill scale and text placement, which replaces the text position set just
		// above.
		update(m_value);
		
	}
	
	public void update(double newValue , double newMax)
	{		
		this.m_maxValue = newMax;
		// Only negative values are clamped; the max is used as given.
		this.m_value = newValue < 0 ? 0 : newValue;
		
		// The fill scales from its origin, so it shrinks toward its left edge: a value of 30 with
		// a max of 120 gives a scale of 0.25.
		this.m_fill.setScaleX((float)(this.m_value /this.m_maxValue));
				
		this.m_text.setText(HugeNum.toString(this.m_value)); 
		
		// Places the text centre 28 units left of the container centre and 13 plus
		// TEXT_SHADOW_DIFF units above it.
		this.m_text.setPosition( this.m_container.getX(Align.center)-28, this.m_container.getY(Align.center) + TEXT_SHADOW_DIFF + 13,Align.center);
		
	}
	
	public void update(double newValue)  { update(newValue,m_maxValue);}
	
	public double getMaxStorage() {return m_maxValue;}
	
	public float getIconX(int alignment){return this.m_icon.getX(alignment);}
	public float getIconY(int alignment){return this.m_icon.getY(alignment);}
	
	public void changeFillColor(Color c){m_fill.setColor(c);}
	
}
