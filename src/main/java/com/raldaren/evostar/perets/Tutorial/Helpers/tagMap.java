/*
 * Links a tag to a next-step number; the one-argument constructor uses -3.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

public class tagMap
{
	public String m_tag = null ;
	public int m_nextStep = -3 ;

    public tagMap( String tag )
	{
		m_tag  = tag ;
		m_nextStep = -3 ;
	}
	
	public tagMap( String tag, int nextStep )
	{
		m_tag  = tag ;
		m_nextStep = nextStep ;
	}
}
