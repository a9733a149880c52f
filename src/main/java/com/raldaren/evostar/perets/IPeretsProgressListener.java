package com.raldaren.evostar.perets;

import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * Used when performing perets actions that have an number based progress
 * @param <E> the type of the result
 */
public interface IPeretsProgressListener<E>
{
	public void onComplete(E result);
	public void onFail(PeretsError error);
	
	/**
	 * Reports the action's numeric progress while it is still running.
	 */
	public void onProgressUpdate(Double progress);
}
