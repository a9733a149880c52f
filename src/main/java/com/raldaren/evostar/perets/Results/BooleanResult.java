/*
 * Wraps a single boolean outcome as a PeretsResult.
 */
package com.raldaren.evostar.perets.Results;

public class BooleanResult extends PeretsResult{

   public boolean result;

    public BooleanResult(boolean res) {
        this.result = res;
    }
}
