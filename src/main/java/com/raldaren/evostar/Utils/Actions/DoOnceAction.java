/*
 * Wraps another scene2d action so that only the first act call forwards its delta to it, while
 * every call reports completion.
 */
package com.raldaren.evostar.Utils.Actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class DoOnceAction extends Action
{
	Action m_action;
	boolean m_didHappen;
	
	public DoOnceAction(Action _action)
	{
		m_action = _action;
		m_didHappen = false;
	}
	
	@Override
	public boolean act(float delta)
	{
		if(!m_didHappen)
		{
			m_didHappen = true;
			m_action.act(delta);
		}
		return true;
	}
}
