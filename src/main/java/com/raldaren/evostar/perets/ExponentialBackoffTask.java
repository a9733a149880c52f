/*
 * Runs an asynchronous action and retries it after growing delays when it fails. The constructor
 * wraps the caller's listener in callback and immediately calls run(). Each failure reported to
 * callback adds one to the collision count and schedules run() again on this same instance through
 * the libGDX Timer. This continues until the computed delay reaches MAX_WAITING_TIME, at which
 * point the outer listener gets onFail(null). A success forwards onComplete(null) to the outer
 * listener, and setCancelled makes both paths skip the outer listener from then on.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.utils.Timer;
import com.raldaren.evostar.Utils.IPeretsAction;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Results.PeretsError;

public abstract class ExponentialBackoffTask implements IPeretsAction
{

    private String         TAG = "ExponentialBackoffTask";

    private int            numOfCollisions;
    private float          SLOT_TIME;
    private boolean        isCancelled;
    private float          MAX_WAITING_TIME;

    /**
     * Receives the outcome of each attempt and applies the cancellation check and the retry policy
     * before anything reaches the outer listener.
     */
    public IPeretsActionCompleteListener callback;

    public ExponentialBackoffTask(final IPeretsActionCompleteListener listener)
    {
        this.numOfCollisions = 0;
        this.SLOT_TIME = 0.5f;
        this.isCancelled = false;
        this.MAX_WAITING_TIME = 5;
        final ExponentialBackoffTask task = this;

        this.callback = new IPeretsActionCompleteListener()
        {

            @Override
            public void onComplete(Object response)
            {
                if (!isCancelled)
                {
                    if (listener != null)
                    {
                        // The response is not passed on; the outer listener receives null.
                        listener.onComplete(null);

                    }
                    else
                    {
                        L.logError(TAG, "Task onComplete -> no external listener");

                    }
                }
            }

            @Override
            public void onFail(PeretsError e)
            {
                if (!isCancelled)
                {
                    try
                    {
                        numOfCollisions++;
                        // The delay in seconds is SLOT_TIME times the expected backoff: 0 after
                        // the first failure, 0.375 after the second, 1.3125 after the third and
                        // about 3.28 after the fourth. After the fifth it is about 7.27, which is
                        // not below MAX_WAITING_TIME, so the fifth failure gives up.
                        float timeToNext = SLOT_TIME * computeExpectedBackoff(numOfCollisions);
                        L.logMessage("ASYNC TASK FAILED", "RETRY IN " + timeToNext);
                        if (timeToNext < MAX_WAITING_TIME)
                        {
                            // The timer task does not check isCancelled itself; a cancellation
                            // made before it fires only stops that retry's callbacks from reaching
                            // the outer listener.
                            Timer.schedule(new Timer.Task()
                            {
                                @Override
                                public void run()
                                {
                                    task.run();
                                }
                            }, timeToNext);
                        }
                        else
                        {
                            L.logMessage(TAG, "Task failed");
                            if (listener != null)
                            {
                                listener.onFail(null);
                            }
                            else
                            {
                                L.logError(TAG, "Task onComplete -> no external listener");
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // An exception while computing or scheduling the retry ends the retries
                        // and reports failure to the outer listener.
                        if (listener != null)
                        {
                            listener.onFail(null);
                        }
                        else
                        {
                            L.logError(TAG, "Task onComplete -> no external listener");
                        }
                        L.logError("ExponentialBackoffTask", "onFail error:" + ex);
                    }

                }
                else
                {
                    L.logMessage(TAG, "Task cancelled");
                }
            }
        };
        // Because run() is called from this constructor, a subclass's run() executes before that
        // subclass's own field initializers and constructor body.
        run();
    }

    /**
     * Sums i/(n+1) for i from 0 to n-1, where n = 2^c - 1, which gives n(n-1)/(2(n+1)). For c = 3,
     * n = 7 and the sum is 21/8 = 2.625; for c = 1 the result is 0, so the first retry fires at
     * once.
     */
    private static float computeExpectedBackoff(int c)
    {
        float p;
        int n = (int) (Math.pow(2, c) - 1);
        float e = (float) 0;

        for (int i = 0; i < n; i++)
        {
            p = ((float) 1 / (float) (n + 1)) * (float) i * (float) 1;
            e = e + p;
        }

        return e;
    }

    /**
     * Stops neither run() nor an already scheduled timer; it only makes later callbacks skip the
     * outer listener.
     */
    public void setCancelled()
    {
        this.isCancelled = true;
    }

}
