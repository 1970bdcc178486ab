/*
 * Setters return this for chaining; both dist overloads take the square root of distSquared, which
 * alone is enough when compared against a squared radius.
 */
package com.ralvavio.framework.math;

/**
 * A point or direction in 2D, mutable so that callers reuse one instance per frame.
 */
public class Vector2 {
	/**
	 * 180 * TO_RADIANS is π; TO_DEGREES undoes the conversion.
	 */
	public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
	public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;
	public float x, y;

	public Vector2() {
	}

	public Vector2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vector2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vector2 set(Vector2 other) {
		this.x = other.x;
		this.y = other.y;
		return this;
	}

	public float dist(Vector2 other) {
		return (float) Math.sqrt(distSquared(other));
	}

	public float dist(float x, float y) {
		return (float) Math.sqrt(distSquared(x, y));
	}

	public float distSquared(Vector2 other) {
		return distSquared(other.x, other.y);
	}

	/**
	 * Example: from (3, 4) to (0, 0) gives 9 + 16 = 25, and dist then returns 5.
	 */
	public float distSquared(float x, float y) {
		float distX = this.x - x;
		float distY = this.y - y;
		return distX * distX + distY * distY;
	}
}
