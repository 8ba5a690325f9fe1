/*
 * Boots the game: create opens the settings preferences, fills in defaults for the current level
 * and the sound flag, loads images and sounds, builds the menu, game and high-score screens, then
 * shows the menu. The goto methods switch screens by building a fresh screen on each call, and
 * dispose releases the loaded assets and the three screens built in create.
 */
package com.alravik.ballgame;

import com.alravik.ballgame.Screens.GameScreen2;
import com.alravik.ballgame.Screens.HighScore;
import com.alravik.ballgame.Screens.MenuScreen2;
import com.alravik.ballgame.Sound.SoundManager;
import com.alravik.ballgame.images.ImageProvider;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class BallGame extends Game {

    public SoundManager soundManager;
    public boolean soundOn = true;
    public float locale;
    public float locale2;
    public static ImageProvider imageProvider;
    /**
     * Static and assigned only in create, so startGame and any other reader must run after create,
     * since before that it is null.
     */
    public static Preferences prefs;
    private HighScore highScreen;
    private MenuScreen2 menuScreen;
    private GameScreen2 gameScreen;

    public BallGame(GameEventListener givenlistener, float locale, float locale2) {
        this.locale = locale;
        this.locale2 = locale2;
    }

    public ImageProvider getImageProvider() {
        return imageProvider;
    }

    public void startGame(int levelNumber) {
        // Flushed immediately, so the chosen level is written to storage.
        prefs.putInteger("CurrentLevel", levelNumber);
        prefs.flush();
    }

    @Override
    public void create() {
        prefs = Gdx.app.getPreferences("settings.prefs");
        if (!prefs.contains("CurrentLevel")) {
            prefs.putInteger("CurrentLevel", 0);
        }

        imageProvider = new ImageProvider("alex");
        imageProvider.load();
        soundManager = new SoundManager();
        soundManager.load();

        if (!prefs.contains("SoundOn")) {
            prefs.putBoolean("SoundOn", true);
        }

        // Read after the default is written, so a first run yields true.
        soundOn = prefs.getBoolean("SoundOn");
        soundManager.setSoundOn(soundOn);

        menuScreen = new MenuScreen2(this);
        gameScreen = new GameScreen2(this);
        highScreen = new HighScore(this);

        gotoMenuScreen();
    }

    public void gotoMenuScreen() {
        setScreen(new MenuScreen2(this));
    }

    public void gotoGameScreen() {
        System.gc();
        setScreen(new GameScreen2(this));
    }

    public void showHigh() {
        setScreen(new HighScore(this));
    }

    @Override
    public void dispose() {
        imageProvider.dispose();
        soundManager.dispose();
        menuScreen.dispose();
        highScreen.dispose();
        gameScreen.dispose();
    }
}
