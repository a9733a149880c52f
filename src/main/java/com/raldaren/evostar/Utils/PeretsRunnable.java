/*
 * Adapts a PeretsAction to Runnable: run() calls the action, logs a null action instead of calling
 * it, and catches any Exception so it does not reach the caller.
 */
package com.raldaren.evostar.Utils;

import com.raldaren.evostar.Utils.Logger.L;

public class PeretsRunnable implements Runnable {

	private static String TAG = "PeretsRunnable";

	private String tag = null;
	private PeretsAction action = null;

	public PeretsRunnable(PeretsAction action) {
		this.action = action;
	}

	public PeretsRunnable(PeretsAction action, String extraTag) {
		this.action = action;
		tag = extraTag;
	}

	@Override
	public void run() {
		try {
			if (action == null){
				L.logError(TAG, "action is null");
			}else{
			action.run();
			}
		} catch (Exception phe) {
			L.logError(TAG, phe);
		}
	}
}
