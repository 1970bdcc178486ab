/*
 * Owns the native buffers GL reads from: setVertices and setIndices copy Java arrays in, and draw
 * points GL's vertex, colour and texture arrays into one interleaved buffer by offset and stride.
 * The batcher sets the indices once and replaces the vertices each batch.
 */
package com.ralvavio.framework.gl;

import com.ralvavio.framework.impl.GLGraphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Indexed vertices for the batchers: x, y, then r, g, b, a when coloured, then u, v.
 */
class Vertices {
	final GLGraphics glGraphics;
	final boolean hasColor;
	final int vertexSize;
	final FloatBuffer vertices;
	final ShortBuffer indices;

	Vertices(GLGraphics glGraphics, int maxVertices, int maxIndices, boolean hasColor) {
		this.glGraphics = glGraphics;
		this.hasColor = hasColor;
		// Bytes per vertex: 16 for x, y, u, v, or 32 when four colour floats sit between them.
		this.vertexSize = (2 + (hasColor ? 4 : 0) + 2) * 4;

		ByteBuffer buffer = ByteBuffer.allocateDirect(maxVertices * vertexSize);
		// Direct, native-order buffers are what GL's pointer calls read.
		buffer.order(ByteOrder.nativeOrder());
		vertices = buffer.asFloatBuffer();

		// Two bytes per short index.
		buffer = ByteBuffer.allocateDirect(maxIndices * Short.SIZE / 8);
		buffer.order(ByteOrder.nativeOrder());
		indices = buffer.asShortBuffer();
	}

	void setVertices(float[] vertices, int offset, int length) {
		this.vertices.clear();
		this.vertices.put(vertices, offset, length);
		// Clear then flip leaves the buffer holding just this batch, starting at 0.
		this.vertices.flip();
	}

	void setIndices(short[] indices, int offset, int length) {
		this.indices.clear();
		this.indices.put(indices, offset, length);
		this.indices.flip();
	}

	void draw(int numIndices) {
		GL10 gl = glGraphics.getGL();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, vertexSize, vertices);
		if (hasColor) {
			gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
			// Positions count floats: colour starts 2 floats (8 bytes) into each vertex, texture
			// coordinates 6 floats in, or 2 without colour.
			vertices.position(2);
			gl.glColorPointer(4, GL10.GL_FLOAT, vertexSize, vertices);
		}
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		vertices.position(hasColor ? 6 : 2);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, vertexSize, vertices);

		indices.position(0);
		gl.glDrawElements(GL10.GL_TRIANGLES, numIndices, GL10.GL_UNSIGNED_SHORT, indices);

		// Client states are turned off again so a later draw with the other layout does not read a
		// stale colour array.
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		if (hasColor)
			gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	/** Two triangles a sprite, sharing the quad's four vertices. */
	static short[] quadIndices(int maxSprites) {
		short[] indices = new short[maxSprites * 6];
		for (int i = 0, j = 0; i < indices.length; i += 6, j += 4) {
			// Sprite k uses 4k, 4k+1, 4k+2 and 4k+2, 4k+3, 4k; sprite 1 gives 4, 5, 6, 6, 7, 4.
			indices[i] = (short) j;
			indices[i + 1] = (short) (j + 1);
			indices[i + 2] = (short) (j + 2);
			indices[i + 3] = (short) (j + 2);
			indices[i + 4] = (short) (j + 3);
			indices[i + 5] = (short) j;
		}
		return indices;
	}
}
