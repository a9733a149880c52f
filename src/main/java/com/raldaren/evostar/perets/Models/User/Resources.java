/*
 * Holds a player's currency and scroll totals as a result object, and copy() gives a separate
 * snapshot whose Scrolls is copied too rather than shared.
 */
package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.perets.Results.PeretsResult;

/**
 * Is all the resources that player has access to
 */
public class Resources extends PeretsResult
{
    public Double usedEnergy;
    public Double unusedEnergy;
    public Double unusedGold;
    public Double gems;
    public Double stamina;
    public Scrolls scrolls;

    /**
     * Leaves the five numbers null and only creates an empty Scrolls.
     */
    public Resources()
    {
        scrolls = new Scrolls();
    }

    public Resources(double usedEnergy, double unusedEnergy, double unusedGold, double gems, double stamina, Scrolls scrolls) {
        this.usedEnergy = usedEnergy;
        this.unusedEnergy = unusedEnergy;
        this.unusedGold = unusedGold;
        this.gems = gems;
        this.stamina = stamina;

        this.scrolls = scrolls;
    }

    /**
     * Each Double is unboxed into the primitive constructor, so copy throws if any of them is
     * still null.
     */
    public Resources copy() {
        return new Resources(usedEnergy , unusedEnergy , unusedGold , gems , stamina , scrolls.copy());
    }
}
