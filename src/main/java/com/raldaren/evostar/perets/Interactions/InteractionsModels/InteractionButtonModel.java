/*
 * A labelled button and the action it triggers.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public class InteractionButtonModel {
    public String label;
    public InteractionActionModel action;
}
