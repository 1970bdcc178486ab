/*
 * Lets the player pick a game mode. A touch-up inside the single player button opens
 * DifficultyScreen, and one inside the two player button opens TwoPlayerScreen; each plays the
 * striker sound first. Touches map into the same 480x800 GUI frame as the main menu. present draws
 * the shared background, then the blended button labels.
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

public class PlayScreen extends GLScreen {
	
	Camera2D guiCam;
	Rectangle prevBounds;
	Rectangle singlePlayerBounds;
	Rectangle twoPlayerBounds;
	Vector2 touchPoint;
	SpriteBatcher batcher;

	public PlayScreen(Game game) {
		super(game);
		// Records 1 through game.setPrevScreen, where the main menu records 0.
		game.setPrevScreen(1);
		guiCam = new Camera2D(glGraphics, 480, 800);
		prevBounds = new Rectangle(10,10,90,50);
		// The single player bounds span y 400 to 494, centred on 447, the row of the SINGLE PLAYER
		// letters. The two player bounds, 306 to 400, are centred on 353, the row of TWO PLAYER.
		singlePlayerBounds = new Rectangle(57,400,366,94);
		twoPlayerBounds = new Rectangle(95,306,290,94);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are read and dropped; only touches drive this screen.
		game.getInput().getKeyEvents();
		
		int len = touchEvents.size();
		for(int i=0; i<len ; i++){
			Input.TouchEvent event = touchEvents.get(i);
			// The point is converted for every event, but only touch-up events are tested against
			// the buttons.
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);
			if(event.type == Input.TouchEvent.TOUCH_UP){
				if( OverlapTester.pointInRectangle(singlePlayerBounds, touchPoint)){
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new DifficultyScreen(game));
					// Returning after the switch keeps the remaining events in this list from
					// acting on the replaced screen.
					return;
				}
				if( OverlapTester.pointInRectangle(twoPlayerBounds, touchPoint)){
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new TwoPlayerScreen(game));
					return;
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
		// The opaque full-screen background goes down before blending is enabled for the labels.
		batcher.drawSprite(240, 400, 480, 800, Assets.mainbackRegion);
		batcher.endBatch();
		
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		// button labels, drawn letter by letter
		batcher.drawSprite(86, 447, 19, 32, Assets.s);
		batcher.drawSprite(112, 447, 19, 32, Assets.i);
		batcher.drawSprite(138, 447, 19, 32, Assets.n);
		batcher.drawSprite(164, 447, 19, 32, Assets.g);
		batcher.drawSprite(190, 447, 19, 32, Assets.l);
		batcher.drawSprite(216, 447, 19, 32, Assets.e);
		// The jump from 216 to 268 is two 26-unit steps, which leaves one letter's gap between
		// SINGLE and PLAYER.
		batcher.drawSprite(268, 447, 19, 32, Assets.p);
		batcher.drawSprite(294, 447, 19, 32, Assets.l);
		batcher.drawSprite(320, 447, 19, 32, Assets.a);
		batcher.drawSprite(346, 447, 19, 32, Assets.y);
		batcher.drawSprite(372, 447, 19, 32, Assets.e);
		batcher.drawSprite(398, 447, 19, 32, Assets.r);
		batcher.drawSprite(124, 353, 19, 32, Assets.t);
		batcher.drawSprite(150, 353, 19, 32, Assets.w);
		batcher.drawSprite(176, 353, 19, 32, Assets.o);
		// In the same way, going from 176 to 228 leaves the gap between TWO and PLAYER.
		batcher.drawSprite(228, 353, 19, 32, Assets.p);
		batcher.drawSprite(254, 353, 19, 32, Assets.l);
		batcher.drawSprite(280, 353, 19, 32, Assets.a);
		batcher.drawSprite(306, 353, 19, 32, Assets.y);
		batcher.drawSprite(332, 353, 19, 32, Assets.e);
		batcher.drawSprite(358, 353, 19, 32, Assets.r);
		batcher.endBatch();
		// Blending is turned off after the labels, so later drawing starts without it.
		gl.glDisable(GL10.GL_BLEND);
		
	}

	@Override
	public void dispose() {
		
	}

}
