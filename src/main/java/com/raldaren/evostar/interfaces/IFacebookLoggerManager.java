/*
 * Logs events to Facebook: a named event, tutorial completion, a reached level, and purchases
 * priced with BigDecimal and java.util.Currency.
 */
package com.raldaren.evostar.interfaces;

import java.math.BigDecimal;
import java.util.Currency;

public interface IFacebookLoggerManager
{
    void logEvent(String eventName);
    void logCompletedTutorial();
    void logAchievedLevel(double level);
    void logPurchase(String productName, BigDecimal value, Currency currency);
}
