/*
 * Shows incoming multiplayer invitations in a floating bar on the message stage, and closes the
 * bar when an invitation is cancelled. One bar is created on the first invitation and reused after
 * that. Accepting tells the multiplayer manager to accept that invitation's id.
 */
package com.raldaren.evostar.perets;

import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.Utils.Logger.L;

public class MultiplayerRequestsHelper
{
    private final String TAG = "MultiplayerRequestsHelper";

    private FloatingBar pendingRequestBar = null;

    public MultiplayerRequestsHelper()
    {
    }

    public void onMultiplayerInvitationReceivedEvent(final String invitationId, String message)
    {
        L.logError(TAG, "SHOW INVITATION: " + invitationId + ";;;" + message);
        if(pendingRequestBar==null)
        {
            pendingRequestBar = new FloatingBar();
        }

        pendingRequestBar.show(message, new AfterMethod()
        {
            @Override
            public void after()
            {
                DragonRollX.instance.m_multiplayerManager.acceptInvitation(invitationId);
            }
        },DragonRollX.instance.messageStage);
    }

    public void onMultiplayerInvitationCanceledEvent(String invitationId)
    {
        L.logMessage(TAG, "HIDE INVITATION: " + invitationId);
        // The id is only logged, so any cancellation closes whatever invitation the bar shows;
        // nothing happens if no invitation has arrived yet.
        if(pendingRequestBar != null) pendingRequestBar.close();
    }
}
