/*
 * Result of collecting a resource: the new total, the last-collected timestamp and the amount
 * collected.
 */
package com.raldaren.evostar.perets.Results;

public class CollectResourceResult extends PeretsResult{

    public double resource;
    
    public Long lastCollected;
    
    public Double collectedAmount;

    /**
     * The first argument is stored as resource, the new total, not as the amount collected.
     */
    public CollectResourceResult(double newAmount, Long lastCollected, double collectedAmount) {
        this.resource = newAmount;
        this.lastCollected=lastCollected;
        this.collectedAmount =collectedAmount;
    }
}
