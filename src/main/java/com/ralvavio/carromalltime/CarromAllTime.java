package com.ralvavio.carromalltime;

import com.ralvavio.framework.Screen;
import com.ralvavio.framework.impl.GLGame;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's activity: it opens on the main menu, loads the settings and assets with the first
 * surface and reloads the textures on every later one.
 */
public class CarromAllTime extends GLGame {
	boolean firstTimeCreate = true;

	@Override
	public Screen getStartScreen() {
		return new MainMenuScreen(this);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		super.onSurfaceCreated(gl, config);
		if (firstTimeCreate) {
			Settings.load(getFileIO());
			Assets.load(this);
			firstTimeCreate = false;
		} else {
			Assets.reload();
		}
	}

	/**
	 * The parents recorded with setPrevScreen: 0 main menu, 1 Play, Challenges and Help, 2
	 * Difficulty and Two player, 3 single player, 4 a challenge.
	 */
	@Override
	protected Screen getParentScreen(int prevScreen) {
		switch (prevScreen) {
		case 1:
			return new MainMenuScreen(this);
		case 2:
			return new PlayScreen(this);
		case 3:
			return new DifficultyScreen(this);
		case 4:
			return new ChallengesScreen(this);
		default:
			return null;
		}
	}
}
