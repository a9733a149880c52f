/*
 * A base screen that builds its loading steps from the subclass's initSteps. Subclasses call load
 * to start the steps and keepLoading to advance them; keepLoading does nothing once the steps
 * finish or when none are ongoing.
 */
package com.raldaren.evostar.Screens.Loading;

import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.DragonRollX;

/**
 * basic screen that knows how to show loading 
 */
public abstract class AbstractLoadingScreen extends AbstractScreen implements LoadingStepResultListener
{

	protected LoadingStepsBulk							m_stepsToLoad;

	public AbstractLoadingScreen(DragonRollX game, String screenName)
	{
		super(game, screenName);
		// initSteps runs inside this constructor, before subclass field initializers, so it cannot
		// rely on them.
		m_stepsToLoad = initSteps();
	}

	public abstract LoadingStepsBulk initSteps();

	@Override
	public void render(float delta)
	{
		super.render(delta);
	}

	protected void load()
	{
		if(m_stepsToLoad != null) m_stepsToLoad.load();
	}

	protected void keepLoading()
	{
		if(m_stepsToLoad != null && !m_stepsToLoad.isFinished() && m_stepsToLoad.isOnGoing()) m_stepsToLoad.keepLoading();
	}
}
