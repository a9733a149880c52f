/*
 * Holds one integer planet index, stored unvalidated in a public field.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class PlanetAssetsReadyEvent {

    public int planetIndex;
    
    public PlanetAssetsReadyEvent(int _planetIndex) {
        planetIndex = _planetIndex;
    }
}
