/*
 * Holds one Race value in a public field, stored as passed.
 */
package com.raldaren.evostar.Utils.Bus.Events;

import com.raldaren.evostar.Assets.Spine.Race;

public class SelectRaceEvent {
    public Race race;

    public SelectRaceEvent(Race _race) {
        race = _race;
    }
}
