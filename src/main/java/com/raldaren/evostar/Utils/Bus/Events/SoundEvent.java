/*
 * Carries a Sounds value plus a diffPitch flag that starts true and is cleared by the constructor
 * only for a fixed set of sounds.
 */
package com.raldaren.evostar.Utils.Bus.Events;

import com.raldaren.evostar.Enums.Sounds;

public class SoundEvent {
	public Sounds sound;
	public boolean diffPitch = true;
	public SoundEvent(Sounds _sound)
	{
		sound = _sound;
		// Any listed sound, for example Sounds.victory, sets diffPitch to false, while every other
		// sound keeps true; equals is called on the argument, so a null sound throws
		// NullPointerException here.
		if(sound.equals(Sounds.victory) ||
			sound.equals(Sounds.defeat) ||
			sound.equals(Sounds.changeTabs) ||
			sound.equals(Sounds.suitLottery) ||
			sound.equals(Sounds.suitWinning) ||
			sound.equals(Sounds.enterStore) ||
			sound.equals(Sounds.guiSound1) ||
			sound.equals(Sounds.goldCollect) ||
			sound.equals(Sounds.goldReceive) ||
			sound.equals(Sounds.energyCollect) ||
			sound.equals(Sounds.energyReceive) ||
			sound.equals(Sounds.gemsReceive) ||
			sound.equals(Sounds.instantStat) ||
			sound.equals(Sounds.upgradeStat) ||
			sound.equals(Sounds.death1) ||	
			sound.equals(Sounds.death2) ||	
			sound.equals(Sounds.death3) ||	
			sound.equals(Sounds.death4) ||		
			sound.equals(Sounds.crazyBoss) 
				)
			diffPitch = false;
	}
}
