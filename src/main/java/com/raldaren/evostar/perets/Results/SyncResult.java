/*
 * Carries a boolean outcome and an optional Integer count on top of PeretsResult.
 */
package com.raldaren.evostar.perets.Results;

public class SyncResult extends PeretsResult
{
    public boolean result;
    public Integer facebookFriendsAccepted;

    public SyncResult(boolean result) {
        this.result = result;
    }
}
