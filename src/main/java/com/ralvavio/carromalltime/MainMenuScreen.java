/*
 * Runs the main menu on a 480x800 GUI camera. update turns each touch-up into an action: play,
 * challenges and help each play the striker sound and replace this screen. The corner icon flips
 * Settings.soundEnabled. present redraws the background and the letter-built labels every frame,
 * and pause writes Settings out so the sound choice is kept.
 */
package com.ralvavio.carromalltime;

import com.ralvavio.framework.Game;
import com.ralvavio.framework.Input;
import com.ralvavio.framework.gl.Camera2D;
import com.ralvavio.framework.gl.SpriteBatcher;
import com.ralvavio.framework.impl.GLScreen;
import com.ralvavio.framework.math.OverlapTester;
import com.ralvavio.framework.math.Rectangle;
import com.ralvavio.framework.math.Vector2;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	
	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle soundBounds;
	Rectangle playBounds;
	Rectangle helpBounds;
	Rectangle challengesBounds;
	Vector2 touchPoint;
	

	public MainMenuScreen(Game game) {
		super(game);
		
		game.setPrevScreen(0);
		// Bounds and sprite positions below are in this camera's 480x800 units, and update
		// converts each touch into them before testing.
		guiCam = new Camera2D(glGraphics, 480, 800);
		batcher = new SpriteBatcher(glGraphics, 100);
		// The sound rectangle at 10,10 with size 60 covers the same square as the 60x60 icon that
		// present draws centred at 40,40.
		soundBounds = new Rectangle(10,10,60,60);
		// The play bounds run from y 417 to 511, centred on 464, which is the row where present
		// draws the PLAY letters; moving a button means changing both places.
		playBounds = new Rectangle(173,417,133,94);
		helpBounds = new Rectangle(172,323,135,94);
		challengesBounds = new Rectangle(94,229,291,94);	
		touchPoint = new Vector2();
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i=0; i<len; i++){
			Input.TouchEvent event = touchEvents.get(i);
			// The button is chosen by where the finger lifts, not by where it went down.
			if(event.type == Input.TouchEvent.TOUCH_UP){
				touchPoint.set(event.x, event.y);
				guiCam.touchToWorld(touchPoint);
				if( OverlapTester.pointInRectangle(playBounds, touchPoint)){
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new PlayScreen(game));
					// Returning at once stops the rest of this frame's events from acting on a
					// screen that has just been replaced.
					return;
				}
				if( OverlapTester.pointInRectangle(challengesBounds, touchPoint)){
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new ChallengesScreen(game));
					return;
				}
				if( OverlapTester.pointInRectangle(helpBounds, touchPoint)){
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new HelpScreen(game));
					return;
				}
				// There is no return here, so two touch-ups on the icon in one frame flip the
				// setting twice and cancel out; no sound is played.
				if( OverlapTester.pointInRectangle(soundBounds, touchPoint)){
					Settings.soundEnabled = !Settings.soundEnabled;
				}
			}
		}
		
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		batcher.beginBatch(Assets.mainback);
		batcher.drawSprite(240, 400, 480, 800, Assets.mainbackRegion);
		batcher.endBatch();
		
		// Source-alpha blending lets the background show through the transparent pixels of the
		// letters and the icon.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		// button labels, drawn letter by letter
		batcher.drawSprite(203,464,19,32,Assets.p);
		batcher.drawSprite(229,464,19,32,Assets.l);
		batcher.drawSprite(255,464,19,32,Assets.a);
		batcher.drawSprite(281,464,19,32,Assets.y);
		batcher.drawSprite(202,370,19,32,Assets.h);
		batcher.drawSprite(228,370,19,32,Assets.e);
		batcher.drawSprite(254,370,19,32,Assets.l);
		batcher.drawSprite(280,370,19,32,Assets.p);		
		batcher.drawSprite(124.5f,276,19,32,Assets.c);
		batcher.drawSprite(150.5f,276,19,32,Assets.h);
		batcher.drawSprite(176.5f,276,19,32,Assets.a);		
		batcher.drawSprite(202.5f,276,19,32,Assets.l);
		batcher.drawSprite(228.5f,276,19,32,Assets.l);
		batcher.drawSprite(254.5f,276,19,32,Assets.e);
		batcher.drawSprite(280.5f,276,19,32,Assets.n);
		batcher.drawSprite(306.5f,276,19,32,Assets.g);
		batcher.drawSprite(332.5f,276,19,32,Assets.e);
		batcher.drawSprite(358.5f,276,19,32,Assets.s);
		// The icon is read from Settings.soundEnabled each frame, so a toggle made in update shows
		// on the next present.
		batcher.drawSprite(40, 40, 60, 60, Settings.soundEnabled? Assets.soundOn: Assets.soundOff);
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
		
	}

	@Override
	public void pause() {
		// Saving here keeps the sound toggle and the challenge flags when the app is paused.
		Settings.save(game.getFileIO());
	}

	@Override
	public void dispose() {
		
	}

}
