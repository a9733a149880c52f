/*
 * Stores the levels of the ship and its two miners, plus one upgrade slot, and works out prices,
 * capacities and upgrade rules from them. The get, increase and set methods reach the three level
 * fields through a ShipComponents value, and getComponentByBuildingType maps a screen BuildingType
 * to those same values. Only one upgrade is tracked at a time: shipInProgress, upgradeToMake and
 * shipFinishTime describe it together. Prices and capacities come from CalcHelper curves keyed by
 * level, and miner upgrades cost half of the ship curve.
 */
package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.ResourceScreenEvo;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Results.PeretsResult;

/**
 * Represents the players' ship.
 * Whether a component is upgrading is given by the shipInProgress & upgradeToMake "flags".
 */
public class Ship extends PeretsResult
{
    /**
     * The ships' level
     */
    public Integer shipLevel;

    /**
     * The energy miners' level
     */
    public Integer energyMinerLevel;

    /**
     * The gold miners' level
     */
    public Integer goldMinerLevel;

    /**
     * Is an upgrade in progress on the ship?
     */
    public Boolean shipInProgress;

    /**
     * What upgrade is in progress
     */
    public CurrencyUsageModel.ShipComponents upgradeToMake;

    /**
     * When the ship upgrade will finish
     */
    public Long shipFinishTime;

    /**
     * Will return the level of the component that's passed in as param
     */
    public Integer getComponentLevel(CurrencyUsageModel.ShipComponents component)
    {
        // -1 is returned for any component not matched below, and a null component makes the
        // switch throw.
        Integer toReturn = -1;

        switch(component)
        {
            case energyMinerLevel:
                toReturn = energyMinerLevel;
                break;

            case goldMinerLevel:
                toReturn = goldMinerLevel;
                break;

            case shipLevel:
                toReturn = shipLevel;
                break;
        }
        return toReturn;
    }

    /**
     * Increases the level of the component that's passed in as param
     * returns the new level
     */
    public Integer increaseComponentLevel(CurrencyUsageModel.ShipComponents component)
    {
        Integer toReturn = -1;

        // The increment unboxes the field, so the level must be non-null. The level after the
        // increase is returned, e.g. 4 becomes 5 and 5 is returned.
        switch(component)
        {
            case energyMinerLevel:
                energyMinerLevel++;
                toReturn  = energyMinerLevel;
                break;

            case goldMinerLevel:
                goldMinerLevel++;
                toReturn  = goldMinerLevel;
                break;

            case shipLevel:
                shipLevel++;
                toReturn = shipLevel;
                break;
        }

        return toReturn;
    }

    /**
     * Sets the level of the component that's passed in as param
     * returns the new level
     */
    public Integer setComponentLevel(CurrencyUsageModel.ShipComponents component, Integer newLevel)
    {
        // No unboxing happens here, so any value including null is stored as given, and -1 still
        // marks an unmatched component.
        Integer toReturn = -1;

        switch(component)
        {
            case energyMinerLevel:
                energyMinerLevel = newLevel;
                toReturn = energyMinerLevel;
                break;

            case goldMinerLevel:
                goldMinerLevel = newLevel;
                toReturn  = goldMinerLevel;
                break;

            case shipLevel:
                shipLevel = newLevel;
                toReturn  = shipLevel;
                break;
        }

        return toReturn;
    }

    public double getShipUpgradePrice()
    {
        // The price is for the level being bought, so a level 3 ship is priced at curve level 4.
        return CalcHelper.getInShipUpgradePrice(shipLevel + 1);
    }

    public double getEnergyCollectorUpgradePrice()
    {
        // Miners use the ship curve at their own next level and halve it: an energy miner at level
        // 3 costs getInShipUpgradePrice(4) / 2.
        return CalcHelper.getInShipUpgradePrice(energyMinerLevel + 1) / 2.0;
    }

    public double getMetalDetectorUpgradePrice()
    {
        // Priced the same way as the energy miner, but from goldMinerLevel.
        return CalcHelper.getInShipUpgradePrice(goldMinerLevel + 1) / 2.0;
    }

    public double getGoldCapacity()
    {
        // Both capacities depend only on the ship level, not on the miner levels.
        return CalcHelper.getGoldCapacity(shipLevel);
    }

    public double getEnergyCapacity()
    {
        return CalcHelper.getEnergyCapacity(shipLevel);
    }

    public int getMinimalComponentLevel() {
        // Lowest of the three levels, e.g. 5, 3 and 4 give 3.
        return Math.min(shipLevel,Math.min(energyMinerLevel, goldMinerLevel));
    }

    public CurrencyUsageModel.ShipComponents getComponentByBuildingType(ResourceScreenEvo.BuildingType selectedBuilding) {
        // The BANK building stands for the ship itself, which matches the "Space Bank" name below,
        // and any other building type yields null.
        CurrencyUsageModel.ShipComponents  toReturn = null;

        switch(selectedBuilding)
        {
            case GOLD:
                toReturn = CurrencyUsageModel.ShipComponents.goldMinerLevel;
                break;

            case ENERGY:
                toReturn = CurrencyUsageModel.ShipComponents.energyMinerLevel;
                break;

            case BANK:
                toReturn = CurrencyUsageModel.ShipComponents.shipLevel;
                break;
        }

        return toReturn;
    }

    public boolean isComponentUpgradable(CurrencyUsageModel.ShipComponents component)
    {
        boolean toReturn = false;

        // Miners must stay strictly below the ship level: with shipLevel 5, an energy miner at 4
        // can be upgraded but one at 5 cannot. The ship has no cap here, so raising it is what
        // allows further miner upgrades.
        switch(component)
        {
            case energyMinerLevel:
                if(energyMinerLevel < shipLevel)
                {
                    toReturn = true;
                }
                else
                {
                    toReturn = false;
                }
                break;

            case goldMinerLevel:
                if(goldMinerLevel < shipLevel)
                {
                    toReturn = true;
                }
                else
                {
                    toReturn = false;
                }
                break;

            case shipLevel:
                toReturn = true;
                break;
        }

        return toReturn;
    }

    public String getBuildingNameByComponent(CurrencyUsageModel.ShipComponents component)
    {
        String toReturn = "";

        switch(component)
        {
            case energyMinerLevel:
                toReturn = "Energy Miner";
                break;

            case goldMinerLevel:
                toReturn = "Gold Miner";
                break;

            case shipLevel:
                toReturn = "Space Bank";
                break;
        }

        return toReturn;
    }

    public Long getComponentFinishTime(CurrencyUsageModel.ShipComponents component)
    {
        // All components share shipFinishTime, so it is returned only for the component that is
        // upgrading, and every other component gets 0.
        Long toReturn = 0l;

        if(isComponentUpgrading(component))
        {
            toReturn = shipFinishTime;
        }

        return toReturn;
    }

    public boolean isComponentUpgrading(CurrencyUsageModel.ShipComponents component)
    {
        boolean toReturn = false;

        // shipInProgress is unboxed and must be non-null. Enum values compare by identity, and a
        // null upgradeToMake matches no component.
        if(shipInProgress && component == upgradeToMake)
        {
            toReturn = true;
        }
        else
        {
            toReturn = false;
        }

        return toReturn;
    }
}
