/*
 * Checks the menu's balls, the help screen and the stored preferences on one game shared by all
 * tests. The tests run in name order because each leaves state behind. The first relies on the
 * preferences file that GameDriver deleted, and the last changes the window size. Before each test
 * the game returns to the menu.
 */
package com.alravik.ballgame;

import com.alravik.ballgame.Screens.GameScreen2;
import com.alravik.ballgame.Screens.HighScore;
import com.alravik.ballgame.Screens.MenuScreen2;
import com.alravik.ballgame.view.Ball;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.util.List;

import static org.junit.Assert.*;

/** The start and the menu's balls (0 Play, 1 Replay, 2 Sound, 4 Help). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest extends GameDriver {

    @Before
    public void backToMenu() throws Exception {
        // Nothing is rebuilt when the menu is already showing, so the first test sees the menu the
        // game opened at start.
        if (!(game.getScreen() instanceof MenuScreen2)) {
            onRender(() -> { game.gotoMenuScreen(); return null; });
        }
    }

    @Test
    public void a_startOpensMenuWithDefaults() throws Exception {
        assertTrue(game.getScreen() instanceof MenuScreen2);
        // A default of -1 separates a stored 0 from a missing key.
        assertEquals(0, BallGame.prefs.getInteger("CurrentLevel", -1));
        assertTrue(BallGame.prefs.getBoolean("SoundOn", false));
        assertTrue(game.soundManager.isSoundOn);
        assertTrue(shows(game.getImageProvider().getMain1()));
    }

    @Test
    public void playStartsLevelOneWithOneMovingRedBall() throws Exception {
        touch(95, 342);
        assertTrue(game.getScreen() instanceof GameScreen2);
        assertEquals(1, BallGame.prefs.getInteger("CurrentLevel"));
        List<Ball> balls = field(game.getScreen(), "balls");
        assertEquals(1, balls.size());
        assertEquals(Color.RED, balls.get(0).color);
        float x = balls.get(0).x, y = balls.get(0).y;
        frames(5);
        // Both coordinates must change within five frames, so the red ball moves on a slant.
        assertTrue(balls.get(0).x != x && balls.get(0).y != y);
    }

    @Test
    public void replayStartsTheHighestLevelReached() throws Exception {
        onRender(() -> {
            // The menu is reopened after LevelMax is written, and only then is Replay touched.
            BallGame.prefs.putInteger("LevelMax", 3);
            game.gotoMenuScreen();
            return null;
        });
        touch(181, 240);
        assertTrue(game.getScreen() instanceof GameScreen2);
        assertEquals(3, BallGame.prefs.getInteger("CurrentLevel"));
        List<Ball> balls = field(game.getScreen(), "balls");
        // Level 3 holds three red balls.
        assertEquals(3, balls.size());
        for (Ball ball : balls) {
            assertEquals(Color.RED, ball.color);
        }
    }

    @Test
    public void soundBallTurnsSoundOffAndOnTogether() throws Exception {
        // A single touch flips the preference, the sound manager and the game's own flag together,
        // and swaps the menu image. The second touch restores all three, so later tests keep sound
        // on.
        touch(41, 57);
        assertFalse(BallGame.prefs.getBoolean("SoundOn"));
        assertFalse(game.soundManager.isSoundOn);
        assertFalse(game.soundOn);
        assertTrue(shows(game.getImageProvider().getMain2()));
        touch(41, 57);
        assertTrue(BallGame.prefs.getBoolean("SoundOn"));
        assertTrue(game.soundManager.isSoundOn);
        assertTrue(game.soundOn);
        assertTrue(shows(game.getImageProvider().getMain1()));
    }

    @Test
    public void helpShowsBestOfEachLevelWonAndATouchReturns() throws Exception {
        onRender(() -> {
            BallGame.prefs.putInteger("1", 20);
            // With LevelMax at 2, HighScore's loop runs only for level 1, which gives exactly one
            // line.
            BallGame.prefs.putInteger("LevelMax", 2);
            return null;
        });
        String shaders = ShaderProgram.getManagedStatus();
        touch(97, 144);
        assertTrue(game.getScreen() instanceof HighScore);
        assertEquals("level 1: 20\n", field(game.getScreen(), "line"));
        assertTrue(shows(game.getImageProvider().getHelp()));
        touch(10, 10);
        assertTrue(game.getScreen() instanceof MenuScreen2);
        // Help and the menu left behind have freed their batches and renderers.
        assertEquals(shaders, ShaderProgram.getManagedStatus());
    }

    /** Sorts last, as it leaves the window 600 wide: the menu's view is then 300x480. */
    @Test
    public void wideWindowMenuClearsWhatItsImageLeaves() throws Exception {
        // Runs on the render thread. Touches still map at two pixels per unit, because the window
        // stays 960 high.
        onRender(() -> Gdx.graphics.setDisplayMode(600, 960, false));
        touch(95, 342);
        // A ball lost on the game screen flashes it white; BACK goes to the menu during the flash.
        press(60, 400);
        drag(2, 400);
        key(Keys.BACK);
        // Pixel (580, 500) lies in the rightmost strip of the wider window. It must read black,
        // not the white of the flash that BACK interrupted.
        assertEquals(0, colourAt(580, 500));
    }
}
