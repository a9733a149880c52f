/*
 * Starts all children at once as one step and finishes only when all of them have. Each child
 * reports to this bulk, and any child finish triggers a count of the unfinished children. The base
 * finish runs only when that count is zero. The text, name and percentage come from the first
 * unfinished child.
 */
package com.raldaren.evostar.Screens.Loading;

import java.util.ArrayList;
import java.util.HashMap;

public class ParallelLoadingStepsBulk extends LoadingStep
{

	ArrayList<LoadingStep> m_arrLoadingSteps = new ArrayList<LoadingStep>();
	private HashMap<String, Boolean> stepFlags;

	public void addSteps(LoadingStep... steps)
	{
		if(steps != null)
		{
			for(LoadingStep step : steps)
			{
				m_arrLoadingSteps.add(step);
				if(!this.m_isOnGoingStep && step.isOnGoing()) this.m_isOnGoingStep = true;
				step.setListener(this);
			}
		}

		stepFlags = new HashMap<String, Boolean>();
		for(LoadingStep loadingStep : steps)
		{
			stepFlags.put(loadingStep.getStepName(), false);
		}
	}

	@Override
	public void onStepFinished()
	{
		// Starts from the child count and subtracts one per finished child; with 3 children and 2
		// done the count is 1, so nothing is reported yet.
		int counter=m_arrLoadingSteps.size();
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(step.isFinished()){

				counter--;
			}
		}
		
		if(counter==0){
			super.onStepFinished();
		}
	}

	@Override
	public void load()
	{
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(!step.isFinished()) step.load();
		}
	}

	@Override
	public void keepLoading()
	{
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(!step.isFinished() && step.isOnGoing()) step.keepLoading();
		}
	}

	@Override
	public String getStepText()
	{
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(!step.isFinished()) return step.getStepText();
		}
		return "....";
	}

	@Override
	public float getStepPercentage()
	{
		for(LoadingStep step : m_arrLoadingSteps)
		{
			// Children returning -1 have no known percentage and are skipped, so the first
			// unfinished child with a real value is used.
			if(!step.isFinished() && step.getStepPercentage() != -1) return step.getStepPercentage();
		}
		return -1;
	}

	@Override
	public String getStepName()
	{
		for(LoadingStep step : m_arrLoadingSteps)
		{
			if(!step.isFinished()) return step.getStepName();
		}
		return ".....";
	}
}
