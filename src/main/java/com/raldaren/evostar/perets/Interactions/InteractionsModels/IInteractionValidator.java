/*
 * Contract for payload models that check their own required fields.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public interface IInteractionValidator {
    public boolean validate();
}
