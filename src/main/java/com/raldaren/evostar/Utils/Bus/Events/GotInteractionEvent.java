/*
 * Wraps one InteractionModel in a public field; the constructor stores the reference itself, with
 * no copy or null check.
 */
package com.raldaren.evostar.Utils.Bus.Events;

import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;

public class GotInteractionEvent{
    public  InteractionModel interaction ;

    public GotInteractionEvent(InteractionModel _interaction) {
        interaction = _interaction;

    }

}
