/*
 * A non-touchable scene2d actor that draws wrapped, aligned text, using RGB from its own text
 * color and alpha from the actor color times the parent alpha. Every constructor fixes the size at
 * 2000 by 60 and sets the wrap width and alignment. One constructor pins the text to the top or
 * bottom of a container. Margins only shift the drawn x position, and only for left or right
 * alignment.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class TipActor extends Actor 
{
	public BitmapFont m_font; 
	public Color m_TextColor;
	public String m_Text = "";
	public float m_lineWidth;
	public int m_alignment;
	
	public TipActor(String text, Color clr, BitmapFont fnt)
	{
		this(text, clr, fnt, 0, 0, Align.center, 2000);
	}
	
	public TipActor(String text, Color clr, BitmapFont fnt, float x, float y)
	{
		this(text, clr, fnt, x, y, Align.left, 500);
	}
	
	public Integer topMargin = 0, bottomMargin = 0, rightMargin = 0, leftMargin = 0;
	/**
	 * Pinning to the top sets y to containerHeight minus mrTop, e.g. 720 - 40 = 680; otherwise y
	 * equals mrBottom. X keeps its default, and the container width becomes the wrap width, so
	 * alignment spans the whole container.
	 */
	public TipActor(String text, Color clr, BitmapFont fnt, int alignment, boolean pinToTop, float containerWidth, float containerHeight, Integer mrTop, Integer mrBottom, Integer mrRight, Integer mrLeft)
	{
		setHeight(60);
		setWidth(2000);
		
		if(mrTop == null) mrTop = 0;
		if(pinToTop)
		{
			setY(containerHeight - mrTop);
		}
		else
		{
			setY(mrBottom);
		}
		topMargin = mrTop;
		bottomMargin = mrBottom;
		rightMargin = mrRight;
		leftMargin = mrLeft;
		
		m_lineWidth = containerWidth;
		m_alignment = alignment;
		m_Text = text;
		m_TextColor = new Color(clr);
		m_font = fnt;
		setTouchable(Touchable.disabled);
	}
	
	public TipActor(String text, Color clr, BitmapFont fnt, float x, float y, int alignment, float lineWidth)
	{
		setX(x);
		setY(y);
		setHeight(60);
		setWidth(2000);
		
		m_lineWidth = lineWidth;
		m_alignment = alignment;
		m_Text = text;
		m_TextColor = new Color(clr);
		m_font = fnt;
		setTouchable(Touchable.disabled);
	}
	
	public TipActor(String text, Color clr, BitmapFont fnt, int alignment, float lineWidth) {
		
		setHeight(60);
		setWidth(2000);
		
		m_lineWidth = lineWidth;
		m_alignment = alignment;
		m_Text = text;
		m_TextColor = new Color(clr);
		m_font = fnt;
		setTouchable(Touchable.disabled);
		
	}
	
	public void setLineWidth(float lineWidth) {
		m_lineWidth = lineWidth;
	}
	
	@Override
	public void setColor(Color color) 
	{
		// Only the text color changes; the actor's own color, whose alpha draw uses, stays as it
		// is.
		m_TextColor.set(color);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) 
	{
		if (m_Text != null) {
			
			m_font.setColor(m_TextColor.r, m_TextColor.g, m_TextColor.b, getColor().a * parentAlpha);
			
			float xPadding = 0; 
			
			
			// Left alignment moves the text right by leftMargin and right alignment moves it left
			// by rightMargin; with x 0 and leftMargin 10 the text starts at 10, and centered text
			// is not shifted.
			if(m_alignment == Align.left)
			{
				xPadding = leftMargin;
			}
			else if(m_alignment == Align.right)
			{
				xPadding -= rightMargin;
			}
			
			
			m_font.draw(batch, m_Text, getX() + xPadding, getY(), m_lineWidth , m_alignment , true);
			m_font.setColor(Color.WHITE);
		}
	}
	
	public void setText(String text)
	{
		m_Text = text;
	}
}
