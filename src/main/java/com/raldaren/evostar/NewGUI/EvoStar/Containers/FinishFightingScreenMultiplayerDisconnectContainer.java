package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.raldaren.evostar.Enums.FightMode;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.perets.Results.FinishLevelResult;

/**
 * Finish screen fixed to the Disconnected status and realtime multiplayer mode. The remaining
 * arguments pass straight through.
 */
public class FinishFightingScreenMultiplayerDisconnectContainer extends FinishFightingScreenContainer {

    public FinishFightingScreenMultiplayerDisconnectContainer(FinishLevelResult levelFinishResult, Chest m_chest, int curPlayedStageIndex, int seconds, boolean isAfterPvp) {
        super(FightFinishStatus.Disconnected, levelFinishResult, m_chest, curPlayedStageIndex, seconds, FightMode.MultiplayerRealtime);
    }

    /**
     * Variant without a chest or elapsed seconds.
     */
    public FinishFightingScreenMultiplayerDisconnectContainer(FinishLevelResult levelFinishResult, int curPlayedStageIndex, boolean isAfterPvp) {
        super(FightFinishStatus.Disconnected, levelFinishResult, curPlayedStageIndex, FightMode.MultiplayerRealtime);
    }
}
