package com.alravik.ballgame.physics;

/**
 * Collision times of moving circles, in frames, and the speeds after each collision. A collision
 * counts only while the bodies close in, so one that has been answered is not found again.
 */
public class CollisionPhysics {

	/**
	 * A circle moving inside the rectangle: the earliest time within timeLimit at which it touches
	 * a wall it moves towards, and its speed reflected off that wall.
	 */
	public static void pointIntersectsRectangleOuter(float x, float y,
			float speedX, float speedY, float radius, float minX, float minY,
			float maxX, float maxY, float timeLimit, CollisionResponse response) {
		response.reset();
		if (speedX != 0) {
			float wallX = (speedX > 0) ? maxX - radius : minX + radius;
			reachWall((wallX - x) / speedX, -speedX, speedY, timeLimit, response);
		}
		if (speedY != 0) {
			float wallY = (speedY > 0) ? maxY - radius : minY + radius;
			reachWall((wallY - y) / speedY, speedX, -speedY, timeLimit, response);
		}
	}

	private static void reachWall(float t, float newSpeedX, float newSpeedY,
			float timeLimit, CollisionResponse response) {
		// A circle already at or past the wall it moves towards bounces at once.
		t = Math.max(0, t);
		if (t <= timeLimit && t < response.t) {
			response.t = t;
			response.newSpeedX = newSpeedX;
			response.newSpeedY = newSpeedY;
		}
	}

	/**
	 * Two moving circles: the earliest time within timeLimit at which they touch while closing in,
	 * given to both responses with the speeds after an elastic collision along the line of
	 * centres. Otherwise both hold Float.MAX_VALUE.
	 */
	public static void pointIntersectsMovingPoint(float x1, float y1,
			float speedX1, float speedY1, float radius1, float mass1,
			float x2, float y2, float speedX2, float speedY2, float radius2,
			float mass2, float timeLimit, CollisionResponse response1,
			CollisionResponse response2) {
		response1.reset();
		response2.reset();
		float dx = x2 - x1, dy = y2 - y1;
		float vx = speedX2 - speedX1, vy = speedY2 - speedY1;
		float closing = dx * vx + dy * vy;
		if (closing >= 0) {
			return; // moving apart, side by side, or both at rest
		}
		// |d + v t| = r1 + r2, solved for its smaller root t
		float a = vx * vx + vy * vy;
		float c = dx * dx + dy * dy - (radius1 + radius2) * (radius1 + radius2);
		float t = 0;
		if (c > 0) {
			float discriminant = closing * closing - a * c;
			if (discriminant < 0) {
				return; // they pass each other
			}
			t = (float) ((-closing - Math.sqrt(discriminant)) / a);
		}
		if (t > timeLimit) {
			return;
		}
		// unit line of centres at the contact
		float nx = dx + vx * t, ny = dy + vy * t;
		float length = (float) Math.sqrt(nx * nx + ny * ny);
		nx /= length;
		ny /= length;
		// Along that line the two speeds change as in a head-on elastic collision; across it they
		// stay.
		float u1 = speedX1 * nx + speedY1 * ny;
		float u2 = speedX2 * nx + speedY2 * ny;
		float newU1 = (u1 * (mass1 - mass2) + 2 * mass2 * u2) / (mass1 + mass2);
		float newU2 = (u2 * (mass2 - mass1) + 2 * mass1 * u1) / (mass1 + mass2);
		response1.t = t;
		response1.newSpeedX = speedX1 + (newU1 - u1) * nx;
		response1.newSpeedY = speedY1 + (newU1 - u1) * ny;
		response2.t = t;
		response2.newSpeedX = speedX2 + (newU2 - u2) * nx;
		response2.newSpeedY = speedY2 + (newU2 - u2) * ny;
	}
}
