/*
 * Runs the Screen lifecycle across two threads: the UI thread gets activity callbacks and keys,
 * and the GL thread makes, updates, draws, pauses and disposes screens. The state field, guarded
 * by stateChanged, carries the hand-off: onPause marks Paused or Finished and blocks until
 * onDrawFrame has paused the screen, and disposed it when finishing, and set Idle. A Back press
 * travels as a flag the next frame reads, and prevScreen, set by each screen, picks the parent
 * that getParentScreen builds.
 */
package com.ralvavio.framework.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralvavio.framework.Audio;
import com.ralvavio.framework.FileIO;
import com.ralvavio.framework.Game;
import com.ralvavio.framework.Input;
import com.ralvavio.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that hosts the game: a GLSurfaceView whose renderer updates and draws the current
 * screen each frame. Screens are made, swapped, updated and drawn on the GL thread only.
 */
public abstract class GLGame extends Activity implements Game, Renderer {
	enum GLGameState {
		Initialized, Running, Paused, Finished, Idle
	}

	GLSurfaceView glView;
	GLGraphics glGraphics;
	Audio audio;
	Input input;
	FileIO fileIO;
	Screen screen;
	/**
	 * Only Initialized makes the start screen; later surfaces keep and resume the current one.
	 */
	GLGameState state = GLGameState.Initialized;
	final Object stateChanged = new Object();
	long startTime = System.nanoTime();
	int prevScreen;
	/**
	 * Volatile because the UI thread writes it and the GL thread reads it.
	 */
	volatile boolean backPressed;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		glView = new GLSurfaceView(this);
		glView.setRenderer(this);
		setContentView(glView);

		glGraphics = new GLGraphics(glView);
		fileIO = new AndroidFileIO(this);
		audio = new AndroidAudio(this);
		input = new AndroidInput(glView);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Set first, since screens and textures reach GL through glGraphics.
		glGraphics.setGL(gl);
		synchronized (stateChanged) {
			if (state == GLGameState.Initialized)
				screen = getStartScreen();
			state = GLGameState.Running;
			screen.resume();
			// Restarting the clock keeps the paused time out of the first frame's deltaTime.
			startTime = System.nanoTime();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLGameState state;
		synchronized (stateChanged) {
			state = this.state;
		}

		if (state == GLGameState.Running) {
			// Seconds since the last frame; frames 16,666,667 ns apart give about 0.0167.
			float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
			startTime = System.nanoTime();
			if (backPressed) {
				backPressed = false;
				Screen parent = getParentScreen(prevScreen);
				if (parent == null) {
					// finish is posted to the UI thread, and this frame updates and draws nothing.
					runOnUiThread(this::finish);
					return;
				}
				setScreen(parent);
			}
			screen.update(deltaTime);
			screen.present(deltaTime);
		}

		// Paused keeps the screen for the next surface; Finished below also disposes it.
		if (state == GLGameState.Paused) {
			screen.pause();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				// Wakes onPause, which waits on this lock until Idle.
				stateChanged.notifyAll();
			}
		}

		if (state == GLGameState.Finished) {
			screen.pause();
			screen.dispose();
			synchronized (stateChanged) {
				this.state = GLGameState.Idle;
				stateChanged.notifyAll();
			}
		}
	}

	@Override
	public void onPause() {
		synchronized (stateChanged) {
			// Waits until the GL thread has paused the screen (and disposed it when finishing).
			if (state == GLGameState.Running) {
				state = isFinishing() ? GLGameState.Finished : GLGameState.Paused;
				// Only a Running game waits: before the first surface there is no screen to pause.
				while (state != GLGameState.Idle) {
					try {
						stateChanged.wait();
					} catch (InterruptedException e) {
						// An interrupt ends the wait even if the GL thread has not reached Idle.
						break;
					}
				}
			}
		}
		// The GL thread must keep running during the wait, so the view is paused only after it.
		glView.onPause();
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Handled on the GL thread at the next frame.
			backPressed = true;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The screen that the Back key opens for the parent recorded by setPrevScreen, or null to
	 * leave the game.
	 */
	protected abstract Screen getParentScreen(int prevScreen);

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Input getInput() {
		return input;
	}

	@Override
	public FileIO getFileIO() {
		return fileIO;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}

	@Override
	public void setScreen(Screen newScreen) {
		if (newScreen == null)
			throw new IllegalArgumentException("Screen must not be null");
		// Expects a current screen; screens call this from update, and Back handling from
		// onDrawFrame, both on the GL thread.
		this.screen.pause();
		this.screen.dispose();
		// The new screen is current before its first update, which may itself change screens.
		this.screen = newScreen;
		newScreen.resume();
		// A zero deltaTime, so the first update counts no elapsed time.
		newScreen.update(0);
	}

	@Override
	public void setPrevScreen(int prevScreen) {
		this.prevScreen = prevScreen;
	}

	public Screen getCurrentScreen() {
		return screen;
	}

	@Override
	public void putMsg(final String title, final String msg) {
		// Screens run on the GL thread, so the dialog is built on the UI thread.
		runOnUiThread(() -> new AlertDialog.Builder(this).setTitle(title).setMessage(msg)
				.setPositiveButton("OK", null).show());
	}

	@Override
	public void putMsgPop(final String msg) {
		runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
	}
}
