/*
 * Reuses the parent's buffer, counters and batch calls but picks the coloured vertex layout,
 * writing eight floats per corner instead of four.
 */
package com.ralvavio.framework.gl;

import com.ralvavio.framework.impl.GLGraphics;

/**
 * A SpriteBatcher whose sprites carry a colour: drawSprite's last argument, the shot power from 0
 * to 1, tints the sprite from green to red.
 */
public class SpriteBatcher2 extends SpriteBatcher {

	public SpriteBatcher2(GLGraphics glGraphics, int maxSprites) {
		super(glGraphics, maxSprites, true);
	}

	public void drawSprite(float x, float y, float width, float height, TextureRegion region, float power) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float x1 = x - halfWidth;
		float y1 = y - halfHeight;
		float x2 = x + halfWidth;
		float y2 = y + halfHeight;
		// Power is clamped to 0..1 and green mirrors red: power 0.25 gives red 0.25 and green
		// 0.75; power 1.5 gives red 1 and green 0.
		float red = Math.max(0, Math.min(1, power));
		float green = 1 - red;

		put(x1, y1, red, green, region.u1, region.v2);
		put(x2, y1, red, green, region.u2, region.v2);
		put(x2, y2, red, green, region.u2, region.v1);
		put(x1, y2, red, green, region.u1, region.v1);
		numSprites++;
	}

	private void put(float x, float y, float red, float green, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = red;
		verticesBuffer[bufferIndex++] = green;
		// Blue 0 and alpha 1, so the tint adds no transparency; the order matches the coloured
		// offsets 2 and 6 that Vertices.draw uses.
		verticesBuffer[bufferIndex++] = 0;
		verticesBuffer[bufferIndex++] = 1;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
