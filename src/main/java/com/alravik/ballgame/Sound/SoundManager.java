/*
 * Loads three short sound effects from internal files and plays each one through a single private
 * helper that checks one shared on/off switch. That switch can be set with setSoundOn or by
 * writing the public field directly.
 */
package com.alravik.ballgame.Sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;

/**
 * The game's three sounds. load() must run before any play method; each plays only while
 * isSoundOn is true.
 */
public class SoundManager {

	public boolean isSoundOn = true;

	private Sound dingDongSound;
	private Sound bellSound;
	private Sound missSound;

	public void load() {
		dingDongSound = Gdx.audio.newSound(Gdx.files.internal("sounds/dingdong.wav"));
		bellSound = Gdx.audio.newSound(Gdx.files.internal("sounds/bell.wav"));
		missSound = Gdx.audio.newSound(Gdx.files.internal("sounds/miss.wav"));
	}

	public void setSoundOn(boolean soundOn) {
		isSoundOn = soundOn;
	}

	public void playDingDongSound() {
		play(dingDongSound);
	}

	public void playBellSound() {
		play(bellSound);
	}

	public void playMissSound() {
		play(missSound);
	}

	/**
	 * A sound requested while the switch is off is dropped, not queued, so turning sound back on
	 * replays nothing.
	 */
	private void play(Sound sound) {
		if (isSoundOn) {
			sound.play();
		}
	}

	/**
	 * Calls dispose on every field, so load must already have run; before that the fields are
	 * null.
	 */
	public void dispose() {
		dingDongSound.dispose();
		bellSound.dispose();
		missSound.dispose();
	}
}
