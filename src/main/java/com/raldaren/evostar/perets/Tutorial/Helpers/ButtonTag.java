/*
 * Pairs a tag string with a click-permission flag; the one-argument constructor leaves clicking
 * disallowed.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

public class ButtonTag
{
	public String m_tag = null ;
	public boolean m_allowClick = false ;
	public ButtonTag( String tag )
	{
		m_tag = tag ;
		m_allowClick = false ;
	}
	
	public ButtonTag( String tag, boolean allowClick )
	{
		m_tag = tag ;
		m_allowClick = allowClick ;		
	}
}
