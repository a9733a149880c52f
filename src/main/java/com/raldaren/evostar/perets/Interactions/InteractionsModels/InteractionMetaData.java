/*
 * Display metadata deserialized with an interaction, here a title colour string.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public class InteractionMetaData {
    public String titleColor;
}
