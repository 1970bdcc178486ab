package com.ralvavio.carromalltime;

import com.ralvavio.framework.math.Rectangle;
import com.ralvavio.framework.math.Vector2;

/**
 * Base for rectangular objects such as the walls: position is the centre, bounds the rectangle
 * around it.
 */
public class GameObjectRectangle {
	public final Vector2 position;
	public final Rectangle bounds;

	public GameObjectRectangle(float x, float y, float width, float height) {
		this.position = new Vector2(x, y);
		this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
	}
}
