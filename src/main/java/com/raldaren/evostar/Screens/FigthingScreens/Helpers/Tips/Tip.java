/*
 * Draws one string with a given font, color, position, wrap width and alignment. Draw tints the
 * font, renders the text wrapped to m_lineWidth, then sets the font back to white so later draws
 * with it are not tinted.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Align;

public class Tip 
{
	public BitmapFont m_font; 
	public Color m_TextColor;
	public String m_Text;
	public float m_x;
	public float m_y;
	public float m_lineWidth;
	public int m_alignment;
	
	
	public Tip(String text, Color clr, BitmapFont fnt)
	{
		this(text, clr, fnt, 0, 0, Align.left, 0);
	}
	
	public Tip(String text, Color clr, BitmapFont fnt, float x, float y, int alignment, float lineWidth)
	{
		m_x = x;
		m_y = y;
		m_lineWidth = lineWidth;
		m_alignment = alignment;
		m_Text = text;
		// The color is copied, so later changes to the caller's Color object do not change this
		// tip.
		m_TextColor = new Color(clr);
		m_font = fnt;
	}
	
	
	public void Draw(Batch batch)
	{
		m_font.setColor(m_TextColor);
		m_font.draw(batch, m_Text, m_x, m_y, m_lineWidth , m_alignment , true);
		m_font.setColor(Color.WHITE);
	}
}
