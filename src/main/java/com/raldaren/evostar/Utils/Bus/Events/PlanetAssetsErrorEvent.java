package com.raldaren.evostar.Utils.Bus.Events;

/**
 * The index of the planet whose assets failed to load, stored as given.
 */
public class PlanetAssetsErrorEvent {

    public int planetIndex;
    
    public PlanetAssetsErrorEvent(int _planetIndex) {
        planetIndex = _planetIndex;
    }
}
