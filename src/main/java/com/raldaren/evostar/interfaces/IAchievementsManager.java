/*
 * Reports achievement progress: some methods mark a one-off event with no arguments, while others
 * pass the reached value, such as combo size, stage number or ship level.
 */
package com.raldaren.evostar.interfaces;

import com.raldaren.evostar.perets.Models.CurrencyUsageModel;

public interface IAchievementsManager
{
    void completeCompletedAchievements();

    void firstKill();
    void combo(int reachedComboSize);
    void sacrificeSuit();
    void craftSuitOfType(int reachedSuitType);
    void craftSuitIncrement();
    void shipComponentUpgrade(CurrencyUsageModel.ShipComponents shipType, int reachedShipLevel);
    void levelCompletedFirstTime(int stageNum);
    void trasformationCompletedFirstTime(int transformationID);
}
