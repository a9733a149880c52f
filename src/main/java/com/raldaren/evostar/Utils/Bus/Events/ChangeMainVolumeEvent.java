/*
 * Holds one public float volume that stays at 1.0 unless a caller overwrites it.
 */
package com.raldaren.evostar.Utils.Bus.Events;

public class ChangeMainVolumeEvent{
    public float volume = 1.0f;
}
