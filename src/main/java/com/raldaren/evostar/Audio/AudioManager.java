/*
 * Plays music and sound effects through libGDX. It keeps exactly one of two looping music tracks
 * (menu or action) playing, depending on the music preference and the current mode, and plays
 * effects only while the sound preference is on. Effects sit in a map keyed by each Sounds
 * constant's string form. The constructor fills the map with menu and general sounds.
 * addFightingScreenSounds adds the fight sounds and sets up the action track;
 * isFightingScreenReady can be checked first to confirm the needed files are loaded. Preference
 * changes and the two Otto @Subscribe handlers drive playback after construction, and every
 * PlaySound overload ends in the six-argument one.
 */
package com.raldaren.evostar.Audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Preferences.IPreferencesObserver;
import com.raldaren.evostar.Preferences.PreferencesManager;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChangeMainVolumeEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

public class AudioManager implements IPreferencesObserver
{
    private Random rand = new Random();

    /**
     * Starts true, so the constructor's first UpdateMusic plays the menu track, which is the only
     * track that exists at that point.
     */
    boolean bIsInMenues = true;

    private AssetsManager assets;
    private PreferencesManager prefs;

    // the different groups of music
    private Music ActionMusic;
    private Music MenuesMusic;

    // sounds
    private HashMap m_htSounds;

    // timing
    private float deltaCounter;

    /**
     * MenuesMusic must be assigned before UpdateMusic runs, because the play and stop helpers use
     * it without a null check. ActionMusic stays null until initActionMusic.
     */
    public AudioManager (AssetsManager assetsMgr, PreferencesManager prefsMgr)
    {
        assets = assetsMgr;
        prefs = prefsMgr;
        prefs.RegisterForUpdates (this);

        // Raw map from sound name to Sound, sized for about 40 entries. Later puts in
        // addFightingScreenSounds grow it in place.
        m_htSounds = new HashMap( 40 );

        // set up the sounds
        m_htSounds.put(Sounds.energyCollect.toString (), assets.energyCollectSound);
        m_htSounds.put(Sounds.energyReceive.toString (), assets.energyDingSound);
        m_htSounds.put(Sounds.gemsReceive.toString (), assets.gemDIngSound);
        m_htSounds.put(Sounds.goldCollect.toString (), assets.goldCollectSound);
        m_htSounds.put(Sounds.goldReceive.toString (), assets.goldDingSound);
        m_htSounds.put(Sounds.suitLottery.toString (), assets.dingSuitLotterySound);
        m_htSounds.put(Sounds.suitWinning.toString (), assets.taDaSuitSound);

        m_htSounds.put(Sounds.changeTabs.toString (), assets.guiBtn6Sound);
        m_htSounds.put(Sounds.instantStat.toString (), assets.instantSFXSound);
        m_htSounds.put(Sounds.upgradeStat.toString (), assets.guiBtn1Sound);
        m_htSounds.put(Sounds.enterStore.toString (), assets.guiBtn7Sound);
        m_htSounds.put(Sounds.guiSound1.toString (), assets.guiBtn4Sound);
                    
        m_htSounds.put(Sounds.victory.toString (), assets.victorySound);
        
        // charc deaths
        m_htSounds.put(Sounds.death1.toString (), assets.charcDeath1);
        m_htSounds.put(Sounds.death2.toString (), assets.charcDeath2);
        m_htSounds.put(Sounds.death3.toString (), assets.charcDeath3);
        m_htSounds.put(Sounds.death4.toString (), assets.charcDeath4);
        
        m_htSounds.put(Sounds.crazyBoss.toString (), assets.crazyBossSound);

        MenuesMusic = assets.menuMusic;
        
        MenuesMusic.setVolume(0.7f);
        MenuesMusic.setLooping( true );

        UpdateMusic();
        // Registered last, so event handlers can only fire once every field they touch has been
        // set.
        B.register( this, true );
    }

	/**
	 * Checks only these two asset paths. The other fight sounds are assumed to load alongside
	 * them.
	 */
	public boolean isFightingScreenReady() {
		return assets.manager.isLoaded("Audio/CoolMusic.mp3") && assets.manager.isLoaded("Audio/punch.mp3");
	}

	/**
	 * Until this runs, action mode still stops the menu track but plays nothing, because of the
	 * null checks on ActionMusic.
	 */
	public void initActionMusic() {
		ActionMusic = assets.actionMusic;
		
		ActionMusic.setVolume(0.6f);
        ActionMusic.setLooping( true );
    }
    
    @Override
    public void PreferencesChanged()
    {
        UpdateMusic();
    }
    
    public void UpdateMusic()
    {
        // With music off, both tracks stop whatever the mode. Turning music back on resumes the
        // track for the current bIsInMenues.
        if (prefs.MusicOn)
        {
            if( bIsInMenues)
            	playMenuMusic();
            else
            	playActionMusic();
        }
        else
        {
            stopAllMusic();
        }        
    }

    /**
     * The other track is stopped first, so the two never play together.
     */
    private void playActionMusic(){
    	if( MenuesMusic.isPlaying())
    		MenuesMusic.stop();
    	
    	if( ActionMusic != null && !ActionMusic.isPlaying()) 
    		ActionMusic.play();
    }
    
    private void playMenuMusic(){
    	if( ActionMusic != null && ActionMusic.isPlaying()) 
    		ActionMusic.stop();
    	
    	if( !MenuesMusic.isPlaying())
    		MenuesMusic.play();
    }
    
    // switch between menu music and action music
    public void setMusicMode( boolean isInMenues)
    {
        // The mode is remembered even while music is off, so re-enabling music in
        // PreferencesChanged picks the right track.
        bIsInMenues = isInMenues;
        
        UpdateMusic();
    }

    public void stopAllMusic()
    {
        if (MenuesMusic.isPlaying())
            MenuesMusic.stop();
        if (ActionMusic != null && ActionMusic.isPlaying())
        	ActionMusic.stop();
    }

    // play a sound
    public long PlaySound( String strSound, boolean diffPitch )
    {
        return PlaySound( strSound, 1.0f, diffPitch );
    }
    
    public long PlaySound( String strSound , float volume, boolean diffPitch)
    {
        return PlaySound( strSound, volume, false, diffPitch );
    }

    public long PlaySound( String strSound, float volume, boolean bLoop , boolean diffPitch) {
        // Pan 0 centres the sound. The pitch of 1 passed here is overwritten in the six-argument
        // overload.
        return PlaySound(strSound, volume, 1, 0, bLoop, diffPitch);
    }

    public long PlaySound( String strSound, float soundX, float soundY, float centerX, float centerY) {
       return PlaySound( strSound, soundX, soundY, centerX, centerY, 1);
    }

    /**
     * Volume falls off inversely with distance beyond 1024 units. For example, a distance of 2048
     * gives 1024/2048 = 0.5, which is then multiplied by Volume. At distance 0 the division gives
     * Infinity, which the cap reduces to 1.
     */
    public long PlaySound( String strSound, float soundX, float soundY, float centerX, float centerY, float Volume) {
        float fullSoundDistance = 1024f;
        float distance = (float) Math.sqrt(Math.pow(soundX - centerX, 2f)
                + Math.pow(soundY - centerY, 2f));
        float volume = fullSoundDistance / distance;

        if (volume > 1)
            volume = 1;

        // Positional sounds always get a random pitch.
        return PlaySound( strSound, volume * Volume, true);
    }

    /**
     * The pitch argument is never used as passed: it becomes a random value or 1. The return value
     * is the libGDX instance id, or -1 when nothing played.
     */
    public long PlaySound( String strSound, float volume, float pitch, float pan, boolean bLoop, boolean diffPitch)
    {
        long lSoundId = -1;

        float pitchMax = 1.5f;
        float pitchMin = .5f;

        if(diffPitch){
        	// Uniform in [0.5, 1.5). For example, nextFloat() = 0.25 gives 0.25 * 1.0 + 0.5 =
        	// 0.75.
        	pitch = rand.nextFloat() * (pitchMax - pitchMin) + pitchMin;
        }
        else
        	pitch = 1;
        
        // Unknown names are silently ignored. This includes fight sounds requested before
        // addFightingScreenSounds has run.
        if( prefs.SoundsOn && m_htSounds.containsKey( strSound ) )
        {
            Sound sound = (Sound)m_htSounds.get( strSound );

            if( bLoop )
                lSoundId = sound.loop( volume, pitch, pan );
            else
                lSoundId = sound.play( volume, pitch, pan );
        }

        return lSoundId;
    }

    // stop a playing sound
    public void StopSound( String strSound , long lSoundId)
    {
    	boolean bPlaySounds = true;
        if( bPlaySounds && m_htSounds.containsKey( strSound ) )
        {
            Sound sound = (Sound)m_htSounds.get( strSound );

            // Stops only the instance whose id PlaySound returned, leaving other instances of the
            // same sound playing.
            sound.stop( lSoundId );
        }
    }

    public void StopAllSounds()
    {
        // Stops every instance of every registered sound, looping ones included. Music tracks are
        // not affected.
        Iterator sounds = m_htSounds.entrySet().iterator();
        while( sounds.hasNext() )
        {
            Map.Entry sEntry = (Map.Entry)sounds.next();
            Sound sound = (Sound)sEntry.getValue();

            // stop it!
            sound.stop();
        }
    }

    // add all the sounds for use in the fight screen
    public void addFightingScreenSounds()
    {
        // The containsKey guards make repeated calls harmless for the map. initActionMusic still
        // runs on every call, which resets the action volume to 0.6 and turns looping on.
        if( m_htSounds != null )
        {
            if( !m_htSounds.containsKey( Sounds.punch.toString() ) )
            {
                m_htSounds.put( Sounds.punch.toString(), assets.punch );
            }
            if( !m_htSounds.containsKey( Sounds.charge.toString() ) )
            {
                m_htSounds.put( Sounds.charge.toString(), assets.charge );
            }
            if( !m_htSounds.containsKey( Sounds.dodge.toString() ) )
            {
                m_htSounds.put( Sounds.dodge.toString(), assets.dodge );
            }
            if( !m_htSounds.containsKey( Sounds.explosion.toString() ) )
            {
                m_htSounds.put( Sounds.explosion.toString(), assets.explosion );
            }
            if( !m_htSounds.containsKey( Sounds.kiball.toString() ) )
            {
                m_htSounds.put( Sounds.kiball.toString(), assets.kiball );
            }
            if( !m_htSounds.containsKey( Sounds.Knockback.toString() ) )
            {
                m_htSounds.put( Sounds.Knockback.toString(), assets.Knockback );
            }
            if( !m_htSounds.containsKey( Sounds.run.toString() ) )
            {
                m_htSounds.put( Sounds.run.toString(), assets.run );
            }
            if( !m_htSounds.containsKey( Sounds.teleport.toString() ) )
            {
                m_htSounds.put( Sounds.teleport.toString(), assets.teleport );
            }
            if( !m_htSounds.containsKey( Sounds.defeat.toString() ) )
            {
                m_htSounds.put( Sounds.defeat.toString(), assets.defeatSound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh1.toString() ) )
            {
                m_htSounds.put( Sounds.woosh1.toString(), assets.whoosh1Sound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh2.toString() ) )
            {
                m_htSounds.put( Sounds.woosh2.toString(), assets.whoosh2Sound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh3.toString() ) )
            {
                m_htSounds.put( Sounds.woosh3.toString(), assets.whoosh3Sound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh4.toString() ) )
            {
                m_htSounds.put( Sounds.woosh4.toString(), assets.whoosh4Sound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh5.toString() ) )
            {
                m_htSounds.put( Sounds.woosh5.toString(), assets.whoosh5Sound );
            }
            if( !m_htSounds.containsKey( Sounds.woosh6.toString() ) )
            {
                m_htSounds.put( Sounds.woosh6.toString(), assets.whoosh6Sound );
            }
        }
        
        // set up the fighting screen music
        initActionMusic();
    }
    
    @Subscribe
    public void onPlaySoundEvent(SoundEvent event)
    {
    	// Plays at full volume, without looping.
    	PlaySound(event.sound.toString(), event.diffPitch);
    }

    @Subscribe
    public void onChangeVolumeEvent(ChangeMainVolumeEvent event)
    {
    	// Only the menu track's volume changes. The action track keeps the 0.6 set in
    	// initActionMusic.
    	MenuesMusic.setVolume(event.volume);
    }


}
