/*
 * Holds one public message string, assigned directly from the constructor argument.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class MultiplayerGameErrorEvent {
    public String message;

    public MultiplayerGameErrorEvent(String _message) {
        message = _message;
    }
}
