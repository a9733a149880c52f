/*
 * Base for one unit of loading work that reports to a single listener. load fires onStepStarted at
 * most once, and onStepFinished marks the step done. Each callback is passed to the listener when
 * one is set. The bulks call keepLoading on children that are ongoing and unfinished.
 */
package com.raldaren.evostar.Screens.Loading;

import com.raldaren.evostar.Utils.Logger.L;

public abstract class LoadingStep implements LoadingStepResultListener
{
	protected LoadingStepResultListener m_listener;
	protected boolean m_isFinishedStep = false;
	protected boolean m_isOnGoingStep;
	protected boolean m_didStartLoad = false;

	public LoadingStep(LoadingStepResultListener listener)
	{
		this(listener, false);
	}

	public LoadingStep()
	{
		this(null, false);
	}

	public LoadingStep(LoadingStepResultListener listener, boolean isOnGoing)
	{
		super();
		this.m_listener = listener;
		this.m_isOnGoingStep = isOnGoing;
	}

	public void setListener(LoadingStepResultListener listener)
	{
		this.m_listener = listener;
	}

	public void load()
	{
		// The flag makes repeated load calls harmless, because only the first one notifies the
		// listener.
		if(!m_didStartLoad)
		{
			this.onStepStarted();
			m_didStartLoad = true;
		}
	}

	/**
	 * Does nothing here; ongoing subclasses override it to advance their work.
	 */
	public void keepLoading()
	{

	}

	public abstract String getStepText();

	/** get step percentage or -1 if it is infinite loading */
	protected float getStepPercentage()
	{
		return -1;
	}

	public abstract String getStepName();

	public boolean isOnGoing()
	{
		return m_isOnGoingStep;
	}

	public boolean isFinished()
	{
		return m_isFinishedStep;
	}

	/** callbacks from loading listener */
	@Override
	public void onStepStarted()
	{
		if(this.m_listener != null)
		{
			this.m_listener.onStepStarted();
		}
	}

	@Override
	public void onStepFinished()
	{
		L.logMessage("BBB", "onStepFinished: " + getStepName());
		// The flag is set before the listener is told, so a bulk listener already sees this step
		// as finished when it counts.
		this.m_isFinishedStep = true;
		if(this.m_listener != null)
		{
			this.m_listener.onStepFinished();
		}
	}

	@Override
	public void onStepError(String errorDetails)
	{
		if(this.m_listener != null)
		{
			this.m_listener.onStepError(errorDetails);
		}
	}

	@Override
	public void onStepTextUpdated(String text)
	{
		if(this.m_listener != null)
		{
			this.m_listener.onStepTextUpdated(text);
		}
	}
}
