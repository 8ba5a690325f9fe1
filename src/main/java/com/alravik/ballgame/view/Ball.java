/*
 * Models a moving circle for time-stepped collision handling. Each step, the wall test and the
 * ball-pair test record the earliest collision found into earliestCollisionResponse. update(time)
 * then either jumps to that collision with its new velocity or moves in a straight line, and
 * resets the record. The intersect calls must come before update in each step, and setBounds
 * before any wall test.
 */
package com.alravik.ballgame.view;

import com.alravik.ballgame.physics.CollisionPhysics;
import com.alravik.ballgame.physics.CollisionResponse;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Ball {
	public float x, y, speedX, speedY, radius, mass;
	public Color color;
	public boolean expanding;

	public float boundMinX, boundMinY, boundMaxX, boundMaxY;

	/**
	 * Compared by its time t and replaced only by an earlier hit; update() resets it.
	 */
	public CollisionResponse earliestCollisionResponse = new CollisionResponse();
	// temporary variables
	private CollisionResponse tempResponse = new CollisionResponse();
	private CollisionResponse thisResponse = new CollisionResponse();
	private CollisionResponse anotherResponse = new CollisionResponse();
	float ratio = Gdx.graphics.getWidth() / 540f;

	public Ball(float x, float y, float radius, float speed,
			float angleInDegree, float mass, boolean expanding, Color color,
			boolean collision) {
		this.x = x;
		this.y = y;
		// Y is negated, so speed 10 at 90 degrees gives speedY -10; getMoveAngle reverses this
		// convention.
		this.speedX = (float) (speed * Math.cos(Math.toRadians(angleInDegree)));
		this.speedY = -speed * (float) Math.sin(Math.toRadians(angleInDegree));
		this.radius = radius;
		this.expanding = expanding;
		this.mass = mass;
		this.color = color;
	}

	public void intersect(float timeLimit) {
		// Get the time of first collision (between t = 0 and t = timeLimit)
		// with a wall.
		CollisionPhysics.pointIntersectsRectangleOuter(x, y, speedX, speedY,
				radius, boundMinX, boundMinY, boundMaxX, boundMaxY, timeLimit,
				tempResponse);
		if (tempResponse.t < earliestCollisionResponse.t) {
			earliestCollisionResponse.copy(tempResponse);
		}
	}

	/**
	 * Updates the other ball's record too, so one call per pair covers both balls.
	 */
	public void intersect(Ball another, float timeLimit) {
		// Get the time of first collision (between t = 0 and t =timeLimit) with
		// the given ball.
		CollisionPhysics.pointIntersectsMovingPoint(x, y, speedX, speedY,
				radius, mass, another.x, another.y, another.speedX,
				another.speedY, another.radius, another.mass, timeLimit,
				thisResponse, anotherResponse);
		if (anotherResponse.t < another.earliestCollisionResponse.t) {
			another.earliestCollisionResponse.copy(anotherResponse);
		}
		if (thisResponse.t < earliestCollisionResponse.t) {
			earliestCollisionResponse.copy(thisResponse);
		}
	}

	public void update(float time) {

		// A collision time within this step means the ball moves to the contact point and takes
		// the response's speeds.
		if (earliestCollisionResponse.t <= time) {
			// Move ball to the point of collision
			x = earliestCollisionResponse.getNewX(x, speedX);
			y = earliestCollisionResponse.getNewY(y, speedY);
			speedX = earliestCollisionResponse.newSpeedX;
			speedY = earliestCollisionResponse.newSpeedY;
		} else {
			// Move ball by time without any collision
			x += speedX * time;
			y += speedY * time;
		}
		earliestCollisionResponse.reset();
	}

	public void draw(ShapeRenderer shapeRenderer) {
		// Grows each time it is drawn by ratio, the screen width over 540; a 1080-pixel-wide
		// screen adds 2 units.
		if (expanding) {
			radius += ratio;
		}

		shapeRenderer.setColor(color);
		shapeRenderer.circle(x, y, radius);
	}

	public float getSpeed() {
		return (float) Math.sqrt(speedX * speedX + speedY * speedY);
	}

	public float getMoveAngle() {
		return (float) Math.toDegrees(Math.atan2(-speedY, speedX));

	}

	public float getMass() {
		return mass;
	}

	/**
	 * Computed as 0.5·m·v²; a ball of mass 0 always gives 0.
	 */
	public float getKineticEnergy() {
		return 0.5f * getMass() * (speedX * speedX + speedY * speedY);
	}

	/**
	 * Takes both x bounds first, then both y bounds, unlike the field order, and prints them.
	 */
	public void setBounds(float minx, float maxx, float miny, float maxy) {
		boundMaxX = maxx;
		boundMaxY = maxy;
		boundMinX = minx;
		boundMinY = miny;

		System.out.println(color);
		System.out.println(minx + " " + maxx + " " + miny + " " + maxy);

	}
}
