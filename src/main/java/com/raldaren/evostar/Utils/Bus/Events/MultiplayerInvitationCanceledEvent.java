/*
 * Holds one invitation id string in a public field, assigned as given.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class MultiplayerInvitationCanceledEvent {
    public String invitationId;
    public MultiplayerInvitationCanceledEvent(String _invitationId) {
        invitationId = _invitationId;
    }
}
