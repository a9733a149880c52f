/*
 * Holds an interaction's numeric type, its untyped data and an inactive date.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public class InteractionModelStructure {
    public Integer type;
    public Object data;
    public Long inactiveDate;
}
