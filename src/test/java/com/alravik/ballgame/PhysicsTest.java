/*
 * Builds balls directly and calls intersect, then update with the found time, in the same order
 * the game loop does. Every ball has radius 5 and is kept between 5 and 95 on each axis. The class
 * extends GameDriver, so the game is running, but only Ball is used here.
 */
package com.alravik.ballgame;

import com.alravik.ballgame.view.Ball;
import com.badlogic.gdx.graphics.Color;
import org.junit.Test;

import static org.junit.Assert.*;

/** The collision rules, through Ball.intersect and Ball.update as GameScreen2.gameUpdate calls them. */
public class PhysicsTest extends GameDriver {

    /**
     * An angle of 0 moves along +x and 180 along -x, as the bounce test's sign change shows.
     */
    private static Ball ball(float x, float y, float speed, float angle, float mass) {
        Ball ball = new Ball(x, y, 5, speed, angle, mass, false, Color.RED, false);
        ball.setBounds(0, 100, 0, 100);
        return ball;
    }

    @Test
    public void ballBouncesOffAWallAndStaysInside() {
        Ball ball = ball(8, 50, 4, 180, 1);
        ball.intersect(1);
        // The wall sits at 0 + 5 = 5. Moving at -4 from x = 8 gives t = (5 - 8) / -4 = 0.75.
        assertEquals(0.75f, ball.earliestCollisionResponse.t, 1e-6);
        ball.update(1);
        assertEquals(4, ball.speedX, 1e-6);
        for (int frame = 0; frame < 100; frame++) {
            ball.intersect(1);
            ball.update(1);
            assertTrue(ball.x >= 5 && ball.x <= 95);
        }
    }

    @Test
    public void ballsCollideElastically() {
        Ball left = ball(20, 50, 2, 0, 1), right = ball(40, 50, 2, 180, 1);
        left.intersect(right, 5);
        // Centres start 20 apart and touch at a distance of 10. Closing at 4 per frame gives t =
        // 10 / 4 = 2.5.
        assertEquals(2.5f, left.earliestCollisionResponse.t, 1e-6);
        assertEquals(2.5f, right.earliestCollisionResponse.t, 1e-6);
        left.update(2.5f);
        right.update(2.5f);
        // With equal masses, a head-on elastic collision swaps the two speeds.
        assertEquals(-2, left.speedX, 1e-5);
        assertEquals(2, right.speedX, 1e-5);

        // a red ball hits a resting released one off centre
        Ball red = ball(20, 50, 3, 10, 1), released = ball(35, 47, 0, 0, 5);
        // A heavier, resting ball is hit off centre. Momentum on both axes and the total kinetic
        // energy must be kept to within 1e-4.
        float momentumX = red.mass * red.speedX, momentumY = red.mass * red.speedY;
        float energy = red.getKineticEnergy();
        red.intersect(released, 5);
        red.update(red.earliestCollisionResponse.t);
        released.update(released.earliestCollisionResponse.t);
        assertTrue(released.getSpeed() > 0);
        assertEquals(momentumX, red.mass * red.speedX + released.mass * released.speedX, 1e-4);
        assertEquals(momentumY, red.mass * red.speedY + released.mass * released.speedY, 1e-4);
        assertEquals(energy, red.getKineticEnergy() + released.getKineticEnergy(), 1e-4);
    }

    @Test
    public void onlyBallsClosingInCollide() {
        Ball left = ball(20, 50, 2, 180, 1), right = ball(40, 50, 2, 0, 1);
        // Balls moving apart never collide, even with a time limit of 100.
        left.intersect(right, 100);
        assertEquals(Float.MAX_VALUE, left.earliestCollisionResponse.t, 0);
        assertEquals(Float.MAX_VALUE, right.earliestCollisionResponse.t, 0);

        // already overlapping and closing in: at once
        Ball overlapping = ball(28, 50, 2, 0, 1), resting = ball(35, 50, 0, 0, 1);
        // Centres 7 apart are closer than the radius sum of 10, so the quadratic is skipped and t
        // is 0.
        overlapping.intersect(resting, 1);
        assertEquals(0, overlapping.earliestCollisionResponse.t, 0);
    }
}
