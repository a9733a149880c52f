/*
 * Holds one suit id string, assigned unchanged from the constructor argument.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class SelectSuitEvent {
    public String suitId;

    public SelectSuitEvent(String _sutiId) {
        suitId = _sutiId;
    }

}
