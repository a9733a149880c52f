/*
 * Wraps an opponent's identification; this is the type held by StartLevelModel's pvcModel field.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;

public class PvcLevelInfoModel
{
    public OpponentIdentificationModel opponent;
    
    public PvcLevelInfoModel(OpponentIdentificationModel opponent)
    {
        this.opponent = opponent;
    }
}
