/*
 * Extends PeretsResult with stats, resources, ship, form and an energy delta as public fields,
 * each null until assigned.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.Ship;
import com.raldaren.evostar.perets.Models.User.Stats;

public class UseCurrencyResult extends PeretsResult
{
    public Stats stats;
    public Resources resources;
    public Ship ship;
    public Form form;
    public Double usedEnergyDelta;
}
