/*
 * Holds one public string tag, assigned unchanged by the single constructor.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class BasicEvent
{
	public String m_tag;

	public BasicEvent(String _tag)
	{
		m_tag = _tag;
	}
}
