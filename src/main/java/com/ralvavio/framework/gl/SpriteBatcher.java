/*
 * Fills a float array with four corners per sprite and hands it to Vertices in one upload and one
 * indexed draw per batch.
 */
package com.ralvavio.framework.gl;

import com.ralvavio.framework.impl.GLGraphics;

/**
 * Collects sprites of one texture between beginBatch and endBatch and draws them at once.
 */
public class SpriteBatcher {
	final float[] verticesBuffer;
	int bufferIndex;
	final Vertices vertices;
	int numSprites;

	public SpriteBatcher(GLGraphics glGraphics, int maxSprites) {
		this(glGraphics, maxSprites, false);
	}

	SpriteBatcher(GLGraphics glGraphics, int maxSprites, boolean hasColor) {
		// Four vertices a sprite, of four floats each or eight with colour; the index pattern
		// never changes, so it is built once here.
		this.verticesBuffer = new float[maxSprites * 4 * (hasColor ? 8 : 4)];
		this.vertices = new Vertices(glGraphics, maxSprites * 4, maxSprites * 6, hasColor);
		short[] indices = Vertices.quadIndices(maxSprites);
		vertices.setIndices(indices, 0, indices.length);
	}

	public void beginBatch(Texture texture) {
		texture.bind();
		// Resetting the counters empties the batch, and every sprite in it uses the texture bound
		// here.
		numSprites = 0;
		bufferIndex = 0;
	}

	public void endBatch() {
		vertices.setVertices(verticesBuffer, 0, bufferIndex);
		// Six indices a sprite: two triangles over its four corners.
		vertices.draw(numSprites * 6);
	}

	/** Draws the region centred on (x, y); a negative width or height mirrors it. */
	public void drawSprite(float x, float y, float width, float height, TextureRegion region) {
		float halfWidth = width / 2;
		float halfHeight = height / 2;
		float x1 = x - halfWidth;
		float y1 = y - halfHeight;
		float x2 = x + halfWidth;
		float y2 = y + halfHeight;

		// Bottom corners take v2 and top corners v1, so the image's top row lands at the top;
		// drawSprite(240, 400, 480, 800) spans (0, 0) to (480, 800).
		put(x1, y1, region.u1, region.v2);
		put(x2, y1, region.u2, region.v2);
		put(x2, y2, region.u2, region.v1);
		put(x1, y2, region.u1, region.v1);
		numSprites++;
	}

	private void put(float x, float y, float u, float v) {
		verticesBuffer[bufferIndex++] = x;
		verticesBuffer[bufferIndex++] = y;
		verticesBuffer[bufferIndex++] = u;
		verticesBuffer[bufferIndex++] = v;
	}
}
