/*
 * Menu offering three difficulty levels: a finger lift inside one of the boxes plays a sound and
 * starts SinglePlayerScreen with the matching DIFFICULTY constant. Touches are turned into 480 by
 * 800 world units through the same camera present uses to draw the spelled-out labels.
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

public class DifficultyScreen extends GLScreen {
	Camera2D guiCam;
	Rectangle prevBounds;
	Rectangle highBounds;
	Rectangle mediumBounds;
	Rectangle lowBounds;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	
	public DifficultyScreen(Game game) {
		super(game);
		// Registers this menu with the game under the number 2 as soon as it is built.
		game.setPrevScreen(2);
		guiCam = new Camera2D(glGraphics, 480, 800);
		prevBounds = new Rectangle(10,10,90,50);
		// Boxes are 94 high and stacked edge to edge, high from y 353, medium from 259, low from
		// 165; widths fit the word, so medium's six letters get the widest box, 189 from x 145.
		highBounds = new Rectangle(184,353,137,94);
		mediumBounds = new Rectangle(145,259,189,94);
		lowBounds = new Rectangle(171,165,111,94);
		touchPoint = new Vector2();
		batcher = new SpriteBatcher(glGraphics, 100);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			if (event.type == Input.TouchEvent.TOUCH_UP) {
				// A tap outside all three does nothing.
				if (OverlapTester.pointInRectangle(lowBounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new SinglePlayerScreen(game,SinglePlayerScreen.DIFFICULTY_LOW));
					return;
				}
				if (OverlapTester.pointInRectangle(mediumBounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new SinglePlayerScreen(game,SinglePlayerScreen.DIFFICULTY_MEDIUM));
					return;
				}
				if (OverlapTester.pointInRectangle(highBounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new SinglePlayerScreen(game,SinglePlayerScreen.DIFFICULTY_HIGH));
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
		batcher.drawSprite(240,400,480,800,Assets.mainbackRegion);
				
		batcher.endBatch();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		// The heading sits at y 500, above the high box whose top is 353 + 94 = 447.
		batcher.drawSprite(92, 500, 77, 35, Assets.set);
		batcher.drawSprite(295, 500, 263, 35, Assets.difficulty);
		
		// Each word is centred on its box's middle height, 353 + 47 = 400 for high, then 306 and
		// 212, with letters 26 apart.
		batcher.drawSprite(201, 400, 19, 32, Assets.h);
		batcher.drawSprite(227, 400, 19, 32, Assets.i);
		batcher.drawSprite(253, 400, 19, 32, Assets.g);
		batcher.drawSprite(279, 400, 19, 32, Assets.h);
		
		batcher.drawSprite(175, 306, 19, 32, Assets.m);
		batcher.drawSprite(201, 306, 19, 32, Assets.e);
		batcher.drawSprite(227, 306, 19, 32, Assets.d);
		batcher.drawSprite(253, 306, 19, 32, Assets.i);
		batcher.drawSprite(279, 306, 19, 32, Assets.u);
		batcher.drawSprite(305, 306, 19, 32, Assets.m);
		
		batcher.drawSprite(214, 212, 19, 32, Assets.l);
		batcher.drawSprite(240, 212, 19, 32, Assets.o);
		batcher.drawSprite(266, 212, 19, 32, Assets.w);
		
		
		
		batcher.endBatch();
		// Leaves blending off for the next frame's opaque background draw.
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

}
