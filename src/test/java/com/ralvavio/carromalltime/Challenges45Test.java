package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class Challenges45Test {
	// A full pull toward the bottom-left pocket, and a spot on that line 2 units from the striker.
	static final String AIM_AT_POCKET = "drag 240 200 449.8 299";
	static final float QX = 10.05f, QY = 12.16f;
	Phone phone = new Phone();
	String seen = "";

	@After
	public void close() {
		phone.close();
	}

	/** Main menu > CHALLENGES > row n; returns the challenge screen it opened, its rules shown. */
	Object open(int n) {
		phone.launch();
		phone.run("tap 240 276");
		for (int i = 0; i < 50 && !phone.screen().equals("ChallengesScreen"); i++)
			phone.pass(0.1f);
		run("tap 240 " + (528 - 94 * (n - 1)));
		assertEquals("Challenge" + n + "Screen", phone.screen());
		await("--> Challenge " + n + " <--");
		return phone.game().getCurrentScreen();
	}

	/** Taps the striker at its start, pulls and releases, and waits for the given message. */
	void shoot(String drag, String message) {
		run("tap 240 252");
		run(drag);
		await(message);
	}

	void run(String command) {
		seen += phone.run(command);
	}

	void await(String text) {
		for (int i = 0; i < 100 && !seen.contains(text); i++) {
			phone.pass(0.1f);
			seen += phone.newMessages();
		}
		assertTrue(seen, seen.contains(text));
		seen = "";
	}

	/** The win: congratulations, the tick saved (read back after a relaunch), a tap to the list. */
	void win(String drag) {
		shoot(drag, "Congratulations");
		phone.run("tap 240 400");
		assertEquals("ChallengesScreen", phone.screen());
		Settings.c4Tick = Settings.c5Tick = false;
		phone.leave();
	}

	/** The board after a loss, read on the GL thread: coins, queen y, striker y and state, lose. */
	static float[] board(List<Goti> goti, Striker striker, boolean lose) {
		return new float[] { goti.size(), goti.get(0).position.y, striker.position.y, striker.state, lose ? 1 : 0 };
	}

	@Test
	public void challenge4LosesOnThePocketedStrikerAndWinsWithTheQueenAfterTheWhites() {
		Challenge4Screen c = (Challenge4Screen) open(4);
		shoot(AIM_AT_POCKET, "Oh no!!");
		float[][] b = new float[1][];
		phone.onGlThread(() -> {
			b[0] = board(c.world.goti, c.world.striker, c.world.lose);
			// The four whites were pocketed before; the queen lies on the line to the pocket.
			c.world.goti.subList(1, 5).clear();
			c.countCoins = 4;
			c.world.goti.get(0).setPosition(QX, QY);
		});
		assertArrayEquals(new float[] { 14, 20, 12.6f, 0, 0 }, b[0], 0);
		win(AIM_AT_POCKET);
		assertTrue(Settings.c4Tick);
	}

	@Test
	public void challenge4AimsAndShootsUnderALocaleWithOtherDigits() {
		open(4);
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.forLanguageTag("ar"));
		try {
			shoot(AIM_AT_POCKET, "Oh no!!");
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void challenge4LostInTheTurnOfItsFifthCoinIsNotWonAtTheNextTurn() {
		Challenge4Screen c = (Challenge4Screen) open(4);
		Settings.c4Tick = false;
		phone.onGlThread(() -> {
			// the fifth allowed coin drops, then a black coin in the same turn
			c.countCoins = 4;
			roll(c.world.goti.get(1), 3.2f, 2.46f);
			roll(c.world.goti.get(5), 19f, 21.54f);
			c.world.striker.state = Striker.STRIKER_STATE_STOP;
		});
		await("Oh no!!");
		phone.onGlThread(() -> c.world.striker.state = Striker.STRIKER_STATE_STOP);
		phone.pass(0.5f);
		seen += phone.newMessages();
		assertFalse(seen, seen.contains("Congratulations"));
		assertEquals(Challenge4Screen.GAME_RUNNING, c.state);
		assertFalse(Settings.c4Tick);
	}

	/** Sets a coin rolling from (x, 11.2) into the bottom pocket at pocketX. */
	static void roll(Goti g, float x, float pocketX) {
		g.setPosition(x, 11.2f);
		g.reference.set(g.position);
		g.direction.set(pocketX, 10.46f);
		g.moveVelocity = 20;
		g.state = Goti.GOTI_STATE_MOVING;
	}

	@Test
	public void challenge5LosesOnTouchingARedCoinAndWinsWithTheQueen() {
		Challenge5Screen c = (Challenge5Screen) open(5);
		shoot("drag 240 200 240 140", "Oh no!!");
		float[][] b = new float[1][];
		phone.onGlThread(() -> {
			b[0] = board(c.world.goti, c.world.striker, c.world.lose);
			c.world.goti.get(0).setPosition(QX, QY);
		});
		assertArrayEquals(new float[] { 13, 20, 12.6f, 0, 0 }, b[0], 0);
		win(AIM_AT_POCKET);
		assertTrue(Settings.c5Tick);
	}
}
