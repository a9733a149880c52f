/*
 * Holds a scroll tag, the tag to center by, and whether the scroll runs horizontally.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

public class CenterInScrollPair
{
	public String m_scrollTag = "" ;
	public String m_centerByTag =  "" ;
	public boolean m_isXScroll = false ;
	public CenterInScrollPair( String scrollTag, String centerByTag, boolean isXScroll )
	{
		m_scrollTag = scrollTag ;
		m_centerByTag = centerByTag ;
		m_isXScroll = isXScroll ;
	}
}
