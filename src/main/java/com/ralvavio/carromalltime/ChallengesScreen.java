/*
 * Shows a menu of five challenges on a 480 by 800 world, each row drawn as the letter sprites c,
 * h, a, l, l, e, n, g, e plus a digit, with a tick beside any row whose Settings flag is set.
 * update turns each touch into world coordinates through the same camera that present draws with.
 * On a finger lift inside a row, it plays a sound and hands control to that challenge's screen.
 * present rebuilds the whole menu from Settings every frame, so a tick shows up on the first frame
 * after its flag changes.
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

public class ChallengesScreen extends GLScreen {
	Camera2D guiCam;
	Rectangle prevBounds;
	Rectangle challenge1Bounds;
	Rectangle challenge2Bounds;
	Rectangle challenge3Bounds;
	Rectangle challenge4Bounds;
	Rectangle challenge5Bounds;
	Vector2 touchPoint;
	SpriteBatcher batcher;
	
	public ChallengesScreen(Game game) {
		super(game);
		// Registers this menu with the game under the number 1 while it is being built, before any
		// screen opened from here exists.
		game.setPrevScreen(1);
		// The world is 480 wide by 800 high whatever the device resolution, and every hit box and
		// sprite coordinate below is in these units.
		guiCam = new Camera2D(glGraphics, 480, 800);
		prevBounds = new Rectangle(10,10,90,50);
		// Read as lower-left corner, width and height, the five boxes are 94 high and stack edge
		// to edge from y 105 up to 575 (105+94=199, 199+94=293, and so on), so the rows leave no
		// gaps between them.
		challenge1Bounds = new Rectangle(81,481,317,94);
		challenge2Bounds = new Rectangle(81,387,317,94);
		challenge3Bounds = new Rectangle(81,293,317,94);
		challenge4Bounds = new Rectangle(81,199,317,94);
		challenge5Bounds = new Rectangle(81,105,317,94);
		touchPoint = new Vector2();
		// Room for 100 sprites per batch; the fullest batch in present draws 5 rows of 10 glyphs
		// plus up to 5 ticks, 55 in all.
		batcher = new SpriteBatcher(glGraphics, 100);
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// The key events are fetched and the result dropped, so this screen acts only on touches.
		game.getInput().getKeyEvents();

		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			// One vector is reused: the raw screen position is copied in, then converted in place
			// to world units so it can be compared with the hit boxes.
			touchPoint.set(event.x, event.y);
			guiCam.touchToWorld(touchPoint);

			// Only a finger lift selects a row; down and drag events are converted but otherwise
			// ignored.
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				if (OverlapTester.pointInRectangle(challenge1Bounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new Challenge1Screen(game));
					// Returning at once keeps the rest of this frame's events from reaching the
					// old screen, so one batch of taps can never open two challenges.
					return;
				}
				if (OverlapTester.pointInRectangle(challenge2Bounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new Challenge2Screen(game));
					return;
				}
				if (OverlapTester.pointInRectangle(challenge3Bounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new Challenge3Screen(game));
					return;
				}
				if (OverlapTester.pointInRectangle(challenge4Bounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new Challenge4Screen(game));
					return;
				}
				if (OverlapTester.pointInRectangle(challenge5Bounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti,1.0f);
					game.setScreen(new Challenge5Screen(game));
					return;
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Clearing and then drawing the 480 by 800 background centred at (240,400) covers the
		// whole view each frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		batcher.beginBatch(Assets.mainback);
		batcher.drawSprite(240,400,480,800,Assets.mainbackRegion);
		
		batcher.endBatch();
		// The background is drawn with blending off; blending is on only for the label batch, so
		// the glyphs are mixed with the background by their alpha.
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		// Letters are 19 wide and about 26 apart from x 111; the row height 528 is the middle of
		// the first box, 481 + 94/2, and each lower row is 94 less.
		batcher.drawSprite(111, 528, 19, 32, Assets.c);
		batcher.drawSprite(137, 528, 19, 32, Assets.h);
		batcher.drawSprite(163, 528, 19, 32, Assets.a);
		batcher.drawSprite(190, 528, 19, 32, Assets.l);
		batcher.drawSprite(216, 528, 19, 32, Assets.l);
		batcher.drawSprite(242, 528, 19, 32, Assets.e);
		batcher.drawSprite(268, 528, 19, 32, Assets.n);
		batcher.drawSprite(294, 528, 19, 32, Assets.g);
		batcher.drawSprite(320, 528, 19, 32, Assets.e);
		// The digit sits at 372, one letter gap after the last e at 320.
		batcher.drawSprite(372, 528, 19, 32, Assets.one);
		// The tick is drawn only while Settings.c1Tick is true; each other row follows its own
		// flag in the same way.
		if (Settings.c1Tick==true)
		batcher.drawSprite(415, 528, 32, 32, Assets.tick);
		
		batcher.drawSprite(111, 434, 19, 32, Assets.c);
		batcher.drawSprite(137, 434, 19, 32, Assets.h);
		batcher.drawSprite(163, 434, 19, 32, Assets.a);
		batcher.drawSprite(190, 434, 19, 32, Assets.l);
		batcher.drawSprite(216, 434, 19, 32, Assets.l);
		batcher.drawSprite(242, 434, 19, 32, Assets.e);
		batcher.drawSprite(268, 434, 19, 32, Assets.n);
		batcher.drawSprite(294, 434, 19, 32, Assets.g);
		batcher.drawSprite(320, 434, 19, 32, Assets.e);
		batcher.drawSprite(372, 434, 19, 32, Assets.two);
		if (Settings.c2Tick==true)
			batcher.drawSprite(415, 434, 32, 32, Assets.tick);
		
		batcher.drawSprite(111, 340, 19, 32, Assets.c);
		batcher.drawSprite(137, 340, 19, 32, Assets.h);
		batcher.drawSprite(163, 340, 19, 32, Assets.a);
		batcher.drawSprite(190, 340, 19, 32, Assets.l);
		batcher.drawSprite(216, 340, 19, 32, Assets.l);
		batcher.drawSprite(242, 340, 19, 32, Assets.e);
		batcher.drawSprite(268, 340, 19, 32, Assets.n);
		batcher.drawSprite(294, 340, 19, 32, Assets.g);
		batcher.drawSprite(320, 340, 19, 32, Assets.e);
		batcher.drawSprite(372, 340, 19, 32, Assets.three);
		if (Settings.c3Tick==true)
			batcher.drawSprite(415, 340, 32, 32, Assets.tick);
		
		batcher.drawSprite(111, 246, 19, 32, Assets.c);
		batcher.drawSprite(137, 246, 19, 32, Assets.h);
		batcher.drawSprite(163, 246, 19, 32, Assets.a);
		batcher.drawSprite(190, 246, 19, 32, Assets.l);
		batcher.drawSprite(216, 246, 19, 32, Assets.l);
		batcher.drawSprite(242, 246, 19, 32, Assets.e);
		batcher.drawSprite(268, 246, 19, 32, Assets.n);
		batcher.drawSprite(294, 246, 19, 32, Assets.g);
		batcher.drawSprite(320, 246, 19, 32, Assets.e);
		batcher.drawSprite(372, 246, 19, 32, Assets.four);
		if (Settings.c4Tick==true)
			batcher.drawSprite(415, 246, 32, 32, Assets.tick);
		
		batcher.drawSprite(111, 152, 19, 32, Assets.c);
		batcher.drawSprite(137, 152, 19, 32, Assets.h);
		batcher.drawSprite(163, 152, 19, 32, Assets.a);
		batcher.drawSprite(190, 152, 19, 32, Assets.l);
		batcher.drawSprite(216, 152, 19, 32, Assets.l);
		batcher.drawSprite(242, 152, 19, 32, Assets.e);
		batcher.drawSprite(268, 152, 19, 32, Assets.n);
		batcher.drawSprite(294, 152, 19, 32, Assets.g);
		batcher.drawSprite(320, 152, 19, 32, Assets.e);
		batcher.drawSprite(372, 152, 19, 32, Assets.five);
		if (Settings.c5Tick==true)
			batcher.drawSprite(415, 152, 32, 32, Assets.tick);
		
		
		batcher.endBatch();
		// Blending is switched off again so the next frame's background batch is drawn without it.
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
