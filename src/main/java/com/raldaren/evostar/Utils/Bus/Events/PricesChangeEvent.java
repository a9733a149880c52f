/*
 * Carries no fields, so only its class distinguishes it.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class PricesChangeEvent {

}
