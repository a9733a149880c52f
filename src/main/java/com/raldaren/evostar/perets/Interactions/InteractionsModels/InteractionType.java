/*
 * Interaction kinds. The ordinal is the stored type number and the preference key suffix.
 */
package com.raldaren.evostar.perets.Interactions.InteractionsModels;

public enum InteractionType
{
    generic,
    special_offer,
    rank_us,
    pack_offer,
    image_pop_up,
    special_discount,
    prize
}
