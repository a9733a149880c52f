/*
 * Action that an interaction triggers: its type, a type-specific parameter and message text.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public class InteractionActionModel {

    public ActionType getType() {
        return type;
    }

    public ActionType type;
    public String parameter;
    public String text;

}
