/*
 * Holds an invitation id and a message string, both public and assigned in argument order by the
 * single constructor.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class MultiplayerInvitationReceivedEvent {
    public String invitationId;
    public String message;
    public MultiplayerInvitationReceivedEvent(String _invitationId, String _message) {
        invitationId = _invitationId;
        message = _message;
    }
}
