/*
 * Describes how a level is started. The level-index constructor picks Normal mode and the
 * opponent-id constructor picks MultiplayerRealtime. The fields either one leaves out stay null,
 * and the five-argument constructor sets every field as given.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.Enums.FightMode;

public class StartLevelModel
{

    /**
     * Boxed, so an unset index stays null rather than 0.
     */
    public Integer        levelIndex;
    public String         opponentId;
    public FightMode      mode;
    public PvcLevelInfoModel pvcModel;
    public Long           tournamentNumber;

    public StartLevelModel(Integer levelIndex)
    {
        this.levelIndex = levelIndex;
        this.mode = FightMode.Normal;
    }

    public StartLevelModel(String opponentId)
    {
        this.opponentId = opponentId;
        this.mode = FightMode.MultiplayerRealtime;
    }

    public StartLevelModel(Integer levelIndex, String opponentId, FightMode mode, PvcLevelInfoModel pvcModel, Long tournamentNumber)
    {
        this.levelIndex = levelIndex;
        this.opponentId = opponentId;
        this.mode = mode;
        this.pvcModel = pvcModel;
        this.tournamentNumber = tournamentNumber;
    }
}
