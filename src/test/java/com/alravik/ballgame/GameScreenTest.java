/*
 * Drives GameScreen2 with touches and keys given in camera units, then reads the screen's private
 * fields to check its state. Each test builds a fresh level on the render thread. The game object
 * is shared with the other test classes, so stored preferences carry from test to test.
 */
package com.alravik.ballgame;

import com.alravik.ballgame.Screens.GameScreen2;
import com.alravik.ballgame.Screens.MenuScreen2;
import com.alravik.ballgame.view.Ball;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.*;

/** The game screen; level 0 has no red ball, so its field holds still. */
public class GameScreenTest extends GameDriver {

    /**
     * Both calls run inside one posted task, so the new screen exists before any input arrives.
     * The screen is returned so later field reads reach this instance even after the game switches
     * away.
     */
    private static Screen startLevel(int level) throws Exception {
        return onRender(() -> {
            game.startGame(level);
            game.gotoGameScreen();
            return game.getScreen();
        });
    }

    /**
     * Touches a 5 by 5 grid spaced 40 units apart, from (20, 40) to (180, 200), placing one ball
     * per touch. The three extra frames let the screen react once the count runs out.
     */
    private static void useAllBalls() throws Exception {
        for (int i = 0; i < 25; i++) {
            touch(20 + 40 * (i % 5), 40 + 40 * (i / 5));
        }
        frames(3);
    }

    @Test
    public void placeGrowDragReleaseAndLose() throws Exception {
        Screen screen = startLevel(0);
        press(135, 240);
        Ball growing = field(screen, "alagBall");
        assertEquals(Color.CYAN, growing.color);
        frames(5);
        assertTrue(growing.radius > 5);
        drag(150, 250);
        // Ball positions are in window pixels with y up. The drag to (150, 250) becomes the touch
        // (300, 460), and the ball centre lands at (300, 500).
        assertEquals(300, growing.x, 0);
        assertEquals(500, growing.y, 0);
        release(150, 250);
        List<Ball> balls = field(screen, "balls");
        assertEquals(1, balls.size());
        assertFalse(balls.get(0).expanding);
        // Each placed ball costs one from the supply, so one release drops the count from 25 to
        // 24.
        assertEquals(24, (int) field(screen, "totalBallsLeft"));
        frames(2);
        assertTrue((float) field(screen, "totalScore") > 0);

        // Dragging to x = 2 pushes the growing ball against the left edge. The screen then drops
        // the ball and sets the flash, yet the lost ball still costs one (23 left).
        press(60, 400);
        drag(2, 400);
        assertNull(field(screen, "alagBall"));
        assertTrue((int) field(screen, "flash") > 0);
        release(2, 400);
        assertEquals(1, balls.size());
        assertEquals(23, (int) field(screen, "totalBallsLeft"));
    }

    @Test
    public void ballsBounceAndStayInTheField() throws Exception {
        Screen screen = startLevel(3);
        touch(135, 240);
        List<Ball> balls = field(screen, "balls");
        // Level 3 adds three red balls, and the touch adds the fourth. The loop below checks the
        // first three, the red ones, for movement.
        assertEquals(4, balls.size());
        float[] start = new float[3];
        for (int i = 0; i < 3; i++) {
            start[i] = balls.get(i).x;
        }
        for (int frame = 0; frame < 200; frame++) {
            frames(1);
            onRender(() -> {
                for (Ball ball : balls) {
                    // Bounds allow 0.01 pixel of slack for rounding.
                    assertTrue(ball.x - ball.radius > -0.01f && ball.x + ball.radius < 540.01f);
                    assertTrue(ball.y - ball.radius > -0.01f && ball.y + ball.radius < 960.01f);
                }
                return null;
            });
        }
        for (int i = 0; i < 3; i++) {
            assertNotEquals(start[i], balls.get(i).x);
        }
    }

    @Test
    public void levelWonStoresBestAndPlayAgainStartsNextLevel() throws Exception {
        Screen screen = startLevel(0);
        press(135, 240);
        // The press is held so the ball keeps growing until the level is won. The loop polls ten
        // frames at a time, up to 1000 frames, and stops once nextLevel turns true.
        for (int i = 0; i < 100 && !(boolean) field(screen, "nextLevel"); i++) {
            frames(10);
        }
        release(135, 240);
        // Winning level 0 sets LevelMax to 1 and stores the 24 balls left under the key "0".
        assertEquals(1, BallGame.prefs.getInteger("LevelMax"));
        assertEquals(24, BallGame.prefs.getInteger("0"));
        assertTrue(shows(game.getImageProvider().getLevelUp()));
        // (135, 260) is the play-again spot; here it moves on to level 1, which has one red ball.
        touch(135, 260);
        assertNotSame(screen, game.getScreen());
        assertEquals(1, BallGame.prefs.getInteger("CurrentLevel"));
        assertEquals(1, ((List<?>) field(game.getScreen(), "balls")).size());
    }

    @Test
    public void gameOverThenPlayAgainRepeatsTheLevelAndHomeOpensTheMenu() throws Exception {
        Screen screen = startLevel(0);
        useAllBalls();
        assertTrue((boolean) field(screen, "gameover"));
        assertTrue(shows(game.getImageProvider().getGameOver()));
        // On the game-over image the same spot repeats level 0. (138, 168) is the home spot on
        // that image.
        touch(135, 260);
        assertTrue(game.getScreen() instanceof GameScreen2);
        assertNotSame(screen, game.getScreen());
        assertEquals(0, BallGame.prefs.getInteger("CurrentLevel"));
        useAllBalls();
        touch(138, 168);
        assertTrue(game.getScreen() instanceof MenuScreen2);
    }

    @Test
    public void keysRestartReleaseAndGoHome() throws Exception {
        Screen screen = startLevel(0);
        // R rebuilds the screen, and the new instance is then used for field reads. P releases the
        // growing ball into the list, and BACK leaves for the menu.
        key(Keys.R);
        assertTrue(game.getScreen() instanceof GameScreen2);
        assertNotSame(screen, game.getScreen());
        screen = game.getScreen();
        press(135, 240);
        key(Keys.P);
        List<Ball> balls = field(screen, "balls");
        assertEquals(1, balls.size());
        assertNull(field(screen, "alagBall"));
        key(Keys.BACK);
        assertTrue(game.getScreen() instanceof MenuScreen2);
    }
}
