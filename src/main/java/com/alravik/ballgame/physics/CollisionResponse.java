package com.alravik.ballgame.physics;

/**
 * The earliest collision found for one ball: its time t in frames (Float.MAX_VALUE for none) and
 * the ball's speed after it.
 */
public class CollisionResponse {

	/**
	 * The ball stops this far in time before the contact, so rounding never carries it past a wall
	 * or into another ball.
	 */
	private static final float T_EPSILON = 0.005f;

	public float t;
	public float newSpeedX, newSpeedY;

	public CollisionResponse() {
		reset();
	}

	public void reset() {
		t = Float.MAX_VALUE;
	}

	public void copy(CollisionResponse another) {
		t = another.t;
		newSpeedX = another.newSpeedX;
		newSpeedY = another.newSpeedY;
	}

	public float getNewX(float x, float speedX) {
		return x + speedX * Math.max(0, t - T_EPSILON);
	}

	public float getNewY(float y, float speedY) {
		return y + speedY * Math.max(0, t - T_EPSILON);
	}
}
