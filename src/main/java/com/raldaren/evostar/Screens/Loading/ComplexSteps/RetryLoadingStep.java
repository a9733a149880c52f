/*
 * Retries a loading step on failure. Each reported error calls load() again until the retry count
 * is used up; after that, the error goes on to the base LoadingStep handling.
 */
package com.raldaren.evostar.Screens.Loading.ComplexSteps;

import com.raldaren.evostar.Screens.Loading.LoadingStep;
import com.raldaren.evostar.Screens.Loading.LoadingStepResultListener;

public abstract class RetryLoadingStep extends LoadingStep implements LoadingStepResultListener
{
    private int m_timesToRetry;
    private int m_timesTried = 0;

    public RetryLoadingStep(int timesToRetryBeforeFailureReport)
    {
        this(timesToRetryBeforeFailureReport, null);
    }

    public RetryLoadingStep(int timesToRetryBeforeFailureReport, LoadingStepResultListener listener)
    {
        super(listener);
        this.m_timesToRetry = timesToRetryBeforeFailureReport;
    }

    @Override
    public void onStepError(String error)
    {
        // With 2 retries, the first and second errors reload and the third is forwarded. The
        // private count is only ever incremented, so any later error is forwarded at once.
        if (m_timesTried < m_timesToRetry)
        {
            m_timesTried++;
            load();
        }
        else
        {
            super.onStepError(error);
        }
    }
}
