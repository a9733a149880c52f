package com.raldaren.evostar.perets;

import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * Used when performing perets actions
 * @param <E> the type of the result
 */
public interface IPeretsActionCompleteListener<E>
{		
	/**
	 * Called with the action's result when it succeeds.
	 */
	public void onComplete(E result);
	public void onFail(PeretsError error);
}
