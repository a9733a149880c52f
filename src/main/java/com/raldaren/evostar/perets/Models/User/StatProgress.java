package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsResult;

public class StatProgress extends PeretsResult
{
    public String statName;
    public Long finishTime;
    public Boolean inProgress;

    public StatProgress(String statName, Long finishTime, boolean inProgress)
    {
        this.statName = statName;
        this.finishTime = finishTime;
        this.inProgress = inProgress;
    }

    /**
     * Returns a fraction from 0 to 1, not a percent. Example: a 10 minute upgrade is 600000 ms, so
     * with 150000 ms left the result is 0.75.
     */
    public float getPercentage()
    {
        //Get the time till finish
        Long finishTime = this.finishTime - Perets.now();

        //If the time left is negative, set it to 0
        if (finishTime < 0)
        {
            finishTime = 0l;
        }

        //Calculate the stat progress percentage
        return 1 - ((float)(finishTime) / (CalcHelper.getStatUpgradeLength_min(statName) * 60 * 1000));
    }
}
