/*
 * Holds a position and a circle of the given radius centred on it; code that moves one must move
 * the other.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Circle;
import com.ralvavio.framework.math.Vector2;

public class GameObjectCircle {
	public final Vector2 position;
	public final Circle bounds;

	public GameObjectCircle(float x, float y, float radius) {
		this.position = new Vector2(x, y);
		this.bounds = new Circle(x, y, radius);
	}
}
