/*
 * Base class that hands OpenGL screens their game's GLGraphics.
 */
package com.ralvavio.framework.impl;

import com.ralvavio.framework.Game;
import com.ralvavio.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;

	public GLScreen(Game game) {
		super(game);
		// Throws ClassCastException unless the game is a GLGame.
		glGraphics = ((GLGame) game).getGLGraphics();
	}
}
