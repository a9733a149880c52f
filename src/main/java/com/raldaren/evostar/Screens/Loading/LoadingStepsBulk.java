/*
 * Runs child steps one after another as a single step. Each added child reports to this bulk, so a
 * child's finish advances m_nCurStepIndex and loads the next child. Once the index passes the last
 * child, the bulk marks itself finished and tells its own listener. The text, name and percentage
 * all come from the current child.
 */
package com.raldaren.evostar.Screens.Loading;

import com.raldaren.evostar.Utils.Logger.L;

import java.util.ArrayList;

public class LoadingStepsBulk extends LoadingStep implements LoadingStepResultListener
{
	ArrayList<LoadingStep>	m_arrLoadingSteps	= new ArrayList<LoadingStep>();
	int						m_nCurStepIndex		= 0;
	private static String	TAG					= "LoadingStepsBulk";

	public LoadingStepsBulk(LoadingStepResultListener listener)
	{
		super(listener);
	}

	public void addSteps(LoadingStep...steps)
	{
		if(steps != null)
		{
			for(LoadingStep step : steps)
			{
				m_arrLoadingSteps.add(step);
				// The bulk becomes ongoing if any child is, so callers keep calling keepLoading.
				if(!isOnGoing() && step.isOnGoing()) this.m_isOnGoingStep = true;
				step.setListener(this);
			}
		}
	}

	@Override
	public void onStepStarted()
	{
		super.onStepStarted();
	}

	@Override
	public void onStepFinished()
	{
		// Not calling super here keeps the bulk from marking itself finished when only one child
		// has ended.
		this.loadNextStep();
	}

	private void loadNextStep()
	{
		m_nCurStepIndex++;
		if(getCurrentStep() == null)
		{
			super.onStepFinished();
		}
		else
		{	
			this.load();
		}
	}

	@Override
	public void load()
	{
		
		LoadingStep step = getCurrentStep();
		if(step != null) step.load();
	}
	
	@Override
	public void keepLoading()
	{
		// Pumps every unfinished ongoing child up to the current one; later children are not loaded yet.
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(!step.isFinished() && step.isOnGoing()) step.keepLoading();
			if(step == getCurrentStep()) break;
		}
	}

	@Override
	public String getStepText()
	{
		// With three children, index 3 has no current step, so the text is "Done".
		return getCurrentStep() != null ? m_arrLoadingSteps.get(m_nCurStepIndex).getStepText() : "Done";
	}

	@Override
	public float getStepPercentage()
	{
		try
		{
			LoadingStep step = getCurrentStep();
			if(step != null) return step.getStepPercentage();
		}
		catch(Exception ex)
		{
			L.logError(TAG, "getStepPercentage", ex);
		}
		return -1;
	}

	@Override
	public String getStepName()
	{
		return getCurrentStep() != null ? m_arrLoadingSteps.get(m_nCurStepIndex).getStepName() : "BulkStep";
	}

	public LoadingStep getCurrentStep()
	{
		return m_arrLoadingSteps != null && m_arrLoadingSteps.size() > m_nCurStepIndex ? m_arrLoadingSteps.get(m_nCurStepIndex) : null;
	}
}
