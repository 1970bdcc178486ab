package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.ralvavio.framework.Screen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class Challenges123Test {
	Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	@Test
	public void challenge1IsLostByAWhiteAndWonByTheQueen() {
		play(1, 528, 1);
		Settings.c1Tick = false;
		Settings.load(phone.game().getFileIO());
		assertTrue(Settings.c1Tick);
	}

	@Test
	public void challenge2IsLostByABlackAndWonByTheQueenAndWhites() {
		play(2, 434, 7);
		Settings.c2Tick = false;
		Settings.load(phone.game().getFileIO());
		assertTrue(Settings.c2Tick);
	}

	@Test
	public void challenge3IsLostByABlackAndWonByTheQueenAndWhites() {
		play(3, 340, 9);
		Settings.c3Tick = false;
		Settings.load(phone.game().getFileIO());
		assertTrue(Settings.c3Tick);
	}

	@Test
	public void afterAShotTheStrikerIsPutOnAFreeSpotOfTheBaseline() {
		phone.launch();
		phone.run("tap 240 276");
		phone.run("tap 240 528");
		Challenge1Screen c = (Challenge1Screen) phone.game().getCurrentScreen();
		float[] x = new float[1];
		phone.onGlThread(() -> {
			// coins rest on the baseline from the striker's spot to its right end
			for (int i = 1; i < 6; i++)
				c.world.goti.get(i == 4 ? 6 : i).setPosition(11.3f + 1.2f * i, 12.6f);
			c.world.striker.state = Striker.STRIKER_STATE_STOP;
		});
		phone.pass(0.2f);
		phone.onGlThread(() -> x[0] = c.world.striker.position.x);
		assertTrue(x[0] + " off the baseline", x[0] >= 5.607f && x[0] <= 18.393f);
		phone.onGlThread(() -> assertTrue(c.isStrikerSpotFree(x[0], 12.6f)));
	}

	@Test
	public void challenge3ShotsGoAsFarAt30And60FramesASecond() {
		phone.launch();
		phone.run("tap 240 276");
		phone.run("tap 240 340");
		Challenge3Screen c = (Challenge3Screen) phone.game().getCurrentScreen();
		float at30 = shot(c, 1 / 30f), at60 = shot(c, 1 / 60f);
		assertEquals(at30, at60, at30 / 10);
	}

	/** The same pull straight up, released and run in frames of dt; returns how far the striker went. */
	private float shot(Challenge3Screen c, float dt) {
		float[] top = { 0 };
		phone.onGlThread(() -> {
			c.world.goti.clear();
			c.world.striker.state = Striker.STRIKER_STATE_UNTAP;
			phone.touch(MotionEvent.ACTION_DOWN, 240, 200);
			phone.touch(MotionEvent.ACTION_MOVE, 240, 150);
			phone.touch(MotionEvent.ACTION_UP, 240, 150);
			for (int i = 0; i < 3000 && (i == 0 || c.world.striker.state == Striker.STRIKER_STATE_MOVING); i++) {
				c.update(dt);
				top[0] = Math.max(top[0], c.world.striker.position.y);
			}
		});
		return top[0] - 12.6f;
	}

	/**
	 * Opens challenge n from its row of the list, then: a weak shot straight up into the forbidden
	 * coin (index forbidden) set just above the striker loses and the layout is set up again; a
	 * shot that cuts the queen, set in line with the striker and the bottom right pocket, into it
	 * wins once the whites have gone into a pocket too; a tap goes back to the list.
	 */
	private void play(int n, int row, int forbidden) {
		phone.launch();
		phone.run("wait 0.5");
		phone.run("tap 240 276");
		assertTrue(phone.run("tap 240 " + row).get(2).startsWith("dialog: --> Challenge " + n + " <-- / "));
		assertEquals("Challenge" + n + "Screen", phone.screen());
		Screen screen = phone.game().getCurrentScreen();
		List<Goti> coins = n == 1 ? ((Challenge1Screen) screen).world.goti
				: n == 2 ? ((Challenge2Screen) screen).world.goti : ((Challenge3Screen) screen).world.goti;
		int all = coins.size();
		phone.onGlThread(() -> coins.get(forbidden).setPosition(12, 13.6f));
		phone.run("tap 240 252");
		phone.run("drag 240 200 240 180");
		await("toast: Oh no!! .. You violated the rule... Resetting");
		phone.onGlThread(() -> {
			assertEquals(all, coins.size());
			assertEquals(coins.get(forbidden).defy, coins.get(forbidden).position.y, 0);
			for (Goti coin : coins)
				if (coin.type == Goti.GOTI_TYPE_WHITE && n > 1) {
					coin.setPosition(21.54f, 29.54f);
					coin.state = Goti.GOTI_STATE_MOVING;
				}
			coins.get(0).setPosition(17.25f, 11.42f);
		});
		phone.run("tap 240 252");
		phone.run("drag 140 272 96 284");
		await("toast: --> Congratulations <--\nYou compeleted challenge " + n + " successfully.");
		phone.run("tap 240 400");
		assertEquals("ChallengesScreen", phone.screen());
	}

	private void await(String message) {
		for (int i = 0; i < 40; i++)
			if (phone.run("wait 0.25").contains(message))
				return;
		throw new AssertionError("no " + message);
	}
}
