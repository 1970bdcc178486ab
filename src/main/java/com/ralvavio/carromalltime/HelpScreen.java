/*
 * Shows the rules once in a dialog when the screen is built, then draws the menu background with a
 * next button and waits for a release on that button. The constructor sets the Back parent, a 480
 * by 800 GUI camera and the button rectangle; update turns each touch-up into GUI units through
 * that camera and tests it against the rectangle, and present draws the button in the same place.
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

/**
 * How to play, given in a dialog over the menu background; the next button returns to the main
 * menu.
 */
public class HelpScreen extends GLScreen {

	Camera2D guiCam;
	SpriteBatcher batcher;
	Rectangle nextBounds;
	Vector2 touchPoint;

	public HelpScreen(Game game) {
		super(game);
		// Parent 1 makes the Back key open the main menu through the game's getParentScreen.
		game.setPrevScreen(1);
		game.putMsg("--> How To Play <--",
				"Before a match, drag around the board outside the centre circle to turn the coins, "
				+ "then tap the centre to start.\n\n"
				+ "Drag along your baseline to place the striker; it stays off the coins. Tap the "
				+ "striker to aim, drag back away from where you want it to go, like a sling: the "
				+ "arrow shows the direction and the bar the power. Release to shoot.\n\n"
				+ "Pocket your own coins (white at the bottom, black at the top). Each one pocketed "
				+ "gives you another shot; a shot that pockets none passes the turn.\n\n"
				+ "The queen must be covered: pocket one of your coins with the next shot, or the "
				+ "queen goes back to the centre. Clearing your last coin before the queen is "
				+ "covered loses the match.\n\n"
				+ "Pocketing the striker is a foul: you owe a due, and one of your pocketed coins "
				+ "comes back to the centre.\n\n"
				+ "PLAY > SINGLE PLAYER: you against the computer, at LOW, MEDIUM or HIGH.\n"
				+ "PLAY > TWO PLAYER: two players on one phone, taking turns.\n"
				+ "CHALLENGES 1 and 5: pocket only the queen, touch no other coin.\n"
				+ "CHALLENGES 2, 3 and 4: pocket the queen and the white coins, touch no black "
				+ "coin.\n"
				+ "Pocketing the striker breaks a challenge's rule.");
		guiCam = new Camera2D(glGraphics, 480, 800);
		batcher = new SpriteBatcher(glGraphics, 10);
		// Spans x 380 to 470 and y 10 to 60 in GUI units, the same box the button sprite fills at
		// centre (425, 35) with size 90 by 50.
		nextBounds = new Rectangle(380, 10, 90, 50);
		touchPoint = new Vector2();
	}

	@Override
	public void update(float deltaTime) {
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		// Key events are fetched only to empty the shared buffer, so old presses do not reach a
		// later screen.
		game.getInput().getKeyEvents();
		int len = touchEvents.size();
		for (int i = 0; i < len; i++) {
			Input.TouchEvent event = touchEvents.get(i);
			if (event.type == Input.TouchEvent.TOUCH_UP) {
				touchPoint.set(event.x, event.y);
				// On a 480 by 800 surface a release at pixel (425, 765) becomes (425, 35), inside
				// the next button.
				guiCam.touchToWorld(touchPoint);
				if (OverlapTester.pointInRectangle(nextBounds, touchPoint)) {
					Assets.playSound(Assets.strikerGoti, 1);
					game.setScreen(new MainMenuScreen(game));
					// The old screen is disposed by now, so the rest of its events are left
					// unread.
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
		batcher.drawSprite(240, 400, 480, 800, Assets.mainbackRegion);
		batcher.endBatch();

		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		batcher.beginBatch(Assets.items);
		batcher.drawSprite(425, 35, 90, 50, Assets.next);
		batcher.endBatch();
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
