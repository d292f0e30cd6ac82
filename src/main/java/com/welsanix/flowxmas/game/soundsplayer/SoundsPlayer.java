/*
 * Queues sound requests as flags and plays them together on a later play() call, so repeated
 * requests of one sound between two play() calls give a single playback. addLevelup and addSelect
 * only set flags, and play fires whichever are set and then clears both.
 */
package com.welsanix.flowxmas.game.soundsplayer;

import com.badlogic.gdx.audio.Sound;
import com.welsanix.flowxmas.assets.AssetManager;

public class SoundsPlayer {
    private final Sound levelupSound;
    private final Sound selectSound;
    private boolean playLevelup;
    private boolean playSelect;
    
    public SoundsPlayer(AssetManager assetManager) {
        levelupSound = assetManager.getLevelupSound();
        selectSound = assetManager.getSelectSound();
        playLevelup = false;
        playSelect = false;
        
    }
    
    public void addLevelup() {
        playLevelup = true;
    }
    
    public void addSelect() {
        playSelect = true;
    }
    
    public void play() {
        if (playLevelup) {
            levelupSound.play();
        }
        if (playSelect) {
            selectSound.play();
        }
        playLevelup = false;
        playSelect = false;
    }
    
    /**
     * Plays both sounds at volume zero and leaves the queued flags untouched.
     */
    public void playSilent() {
        selectSound.play(0);
        levelupSound.play(0);
    }
}
