/*
 * Holds one double progress value, stored by the constructor with no range check or scaling.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class PlanetAssetsProgressEvent {
    public double progressPercentage;
    public PlanetAssetsProgressEvent(double _progressPercentage){
        progressPercentage = _progressPercentage;
    }
}
