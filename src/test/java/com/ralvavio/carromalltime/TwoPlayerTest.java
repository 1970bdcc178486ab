package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class TwoPlayerTest {
	Phone phone = new Phone();
	TwoPlayerScreen screen;
	World world;

	@After
	public void close() {
		phone.close();
	}

	/** Lets the game run until the condition, read on the GL thread, holds (10 s at most). */
	private boolean waitFor(BooleanSupplier done) {
		boolean[] ok = new boolean[1];
		for (int i = 0; i < 200 && !ok[0]; i++) {
			phone.pass(0.05f);
			phone.onGlThread(() -> ok[0] = done.getAsBoolean());
		}
		return ok[0];
	}

	private boolean showing(Class<?> screen) {
		return waitFor(() -> screen.isInstance(phone.game().getCurrentScreen()));
	}

	private void gl(Consumer<World> task) {
		phone.onGlThread(() -> task.accept(world));
	}

	/** Main menu > PLAY > TWO PLAYER: the coins wait to be adjusted. */
	private void open() {
		phone.launch();
		phone.tap(240, 464);
		assertTrue(showing(PlayScreen.class));
		phone.tap(240, 353);
		assertTrue(showing(TwoPlayerScreen.class));
		assertTrue(phone.newMessages().get(0).startsWith("toast: !!!  Adjust The Coins !!!"));
		screen = (TwoPlayerScreen) phone.game().getCurrentScreen();
		world = screen.world;
	}

	/** A tap on the centre starts play. */
	private void start() {
		phone.tap(240, 400);
		assertTrue(waitFor(() -> screen.state == TwoPlayerScreen.GAME_RUNNING));
	}

	/** Taps the striker at GUI (x, y) to aim, pulls back to (tx, ty), and waits for the turn to settle. */
	private void shoot(int x, int y, int tx, int ty) {
		phone.tap(x, y);
		assertTrue(waitFor(() -> world.striker.state == 1));
		phone.drag(x, y, tx, ty);
		assertTrue(waitFor(() -> screen.state == TwoPlayerScreen.GAME_OVER || world.striker.state == 0));
	}

	@Test
	public void turnPassesToTheTopPlayerAndBack() {
		open();
		// A straight swipe in line with the centre turned every coin to NaN (acos of a cosine just
		// past 1 or -1).
		phone.drag(240, 700, 240, 100);
		start();
		boolean[] nan = new boolean[1];
		gl(w -> w.goti.forEach(g -> nan[0] |= Float.isNaN(g.position.x)));
		assertFalse(nan[0]);
		shoot(240, 252, 240, 190);
		assertEquals(1, world.striker.side);
		assertEquals(27.4f, world.striker.position.y, 0);
		shoot(240, 548, 240, 610);
		assertEquals(0, world.striker.side);
		assertEquals(9, world.playerOne.goti);
		assertEquals(9, world.playerTwo.goti);
	}

	@Test
	public void ownCoinPocketedKeepsTheTurn() {
		open();
		start();
		// A white coin at the top right pocket's mouth, in line with the striker at (12, 12.6).
		gl(w -> w.goti.get(1).setPosition(20.586f, 27.846f));
		shoot(240, 252, 173, 133);
		assertEquals(0, world.striker.side);
		assertEquals(8, world.playerOne.goti);
		assertEquals(18, world.goti.size());
	}

	@Test
	public void pauseResumesAndQuits() {
		open();
		start();
		phone.tap(40, 760);
		assertTrue(waitFor(() -> screen.state == TwoPlayerScreen.GAME_PAUSED));
		phone.tap(240, 482);
		assertTrue(waitFor(() -> screen.state == TwoPlayerScreen.GAME_RUNNING));
		phone.home();
		assertTrue(waitFor(() -> screen.state == TwoPlayerScreen.GAME_PAUSED));
		phone.tap(240, 318);
		assertTrue(showing(MainMenuScreen.class));
	}

	@Test
	public void lastCoinEndsTheGameWithItsWinner() {
		open();
		start();
		// Player one has covered the queen and has one white left, at the top right pocket's mouth.
		gl(w -> {
			w.goti.subList(2, 10).clear();
			w.goti.remove(0);
			w.goti.get(0).setPosition(20.586f, 27.846f);
			w.playerOne.goti = 1;
			w.playerOne.queen = true;
		});
		shoot(240, 252, 173, 133);
		assertEquals(TwoPlayerScreen.GAME_OVER, screen.state);
		assertEquals(TwoPlayerScreen.WIN_PLAYER_ONE, screen.win);
		phone.tap(240, 400);
		assertTrue(showing(MainMenuScreen.class));
	}
}
