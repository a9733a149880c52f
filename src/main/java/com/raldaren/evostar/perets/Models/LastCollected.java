package com.raldaren.evostar.perets.Models;

/**
 * A wrapper for a list of unix times, each one sets the last collection time for the various currencies that the user is collecting 
 */
public class LastCollected {
    /**
     * A timestamp for the last gold collection event
     */
    public Long goldLastCollected; 
    /**
     * A timestamp for the last energy collection event
     */
    public Long energyLastCollected; 
    /**
     * A timestamp for the last gems collection event
     */
    public Long gemsLastCollected; 
    /**
     * A timestamp for the last stamina collection event
     */
    public Long staminaLastCollected; 
 }
