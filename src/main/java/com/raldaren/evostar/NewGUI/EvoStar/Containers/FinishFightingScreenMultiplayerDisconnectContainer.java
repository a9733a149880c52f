package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.perets.Results.FinishLevelResult;

/**
 * Finish screen of a realtime multiplayer fight ended by a disconnect. The finish screen has no
 * disconnect status or fight mode, so the arguments pass straight through to its forms.
 */
public class FinishFightingScreenMultiplayerDisconnectContainer extends FinishFightingScreenContainer {

    public FinishFightingScreenMultiplayerDisconnectContainer(FinishLevelResult levelFinishResult, Chest m_chest, int curPlayedStageIndex, int seconds, boolean isAfterPvp) {
        super(levelFinishResult, m_chest, curPlayedStageIndex, seconds);
    }

    /**
     * Variant without a chest or elapsed seconds.
     */
    public FinishFightingScreenMultiplayerDisconnectContainer(FinishLevelResult levelFinishResult, int curPlayedStageIndex, boolean isAfterPvp) {
        super(levelFinishResult, curPlayedStageIndex);
    }
}
