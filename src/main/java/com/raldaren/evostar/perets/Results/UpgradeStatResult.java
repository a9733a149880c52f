/*
 * Public fields for resources, a stat level, a list of stat progress entries and an energy delta.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Models.User.StatProgress;

import java.util.ArrayList;

public class UpgradeStatResult extends PeretsResult
{
    public Resources resources;
    /**
     * Boxed types default to null, so readers must check these before unboxing.
     */
    public Integer statLevel;
    public ArrayList<StatProgress> statProgress;
    public Double usedEnergyDelta;
}
