/*
 * Soccer variant of the wave fight that resets the hero's stats before the base wave setup. The
 * base create then reads the hero's energy level to set the starting enemy difficulty, so it sees
 * the reset value.
 */
package com.raldaren.evostar.Screens.FigthingScreens.WavesFightingScreen;

import com.raldaren.evostar.Characters.BasicCharacter.CharacterAttributes;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;

public class Soccer extends WavesFightingScreen {

    public Soccer(DragonRollX game, String screenName, Double fGravity, int nRoomLength, int nRoomHeight,
                  TexturesConfiguration TC, int nStageIndex, String gameId) {
        super(game, screenName, fGravity, nRoomLength, nRoomHeight, TC, nStageIndex, gameId);
    }

    @Override
    public void create() {
        CharacterAttributes heroStats = GetMainCharacter().getCharacterAttributes();
        // Must run before super.create, which derives the first wave's ki difficulty from these
        // stats.
        heroStats.InitStats();

        super.create();
    }
}
