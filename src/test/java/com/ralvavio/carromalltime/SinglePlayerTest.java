/*
 * Each test opens the game at one level through menu taps and starts play with a tap on the
 * centre. It then sets the striker or coins by hand on the GL thread to bring about one case.
 * State is read through on, which runs a Callable on the GL thread and hands back its value; until
 * steps the game by tenths of a second between such reads.
 */
package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

import standin.Phone;

/** The game against the computer, opened through the menus as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SinglePlayerTest {
	Phone phone = new Phone();
	SinglePlayerScreen sp;

	@After
	public void close() {
		phone.close();
	}

	/** Main menu > PLAY > SINGLE PLAYER > the level's row (y 212 low, 306 medium, 400 high). */
	private List<String> open(int levelY) {
		phone.launch();
		phone.screen();
		phone.run("tap 240 464");
		phone.run("tap 240 447");
		// Holds what the level tap showed: index 1 the screen change and index 2 the coin-adjust
		// toast.
		List<String> shown = phone.run("tap 240 " + levelY);
		sp = on(() -> (SinglePlayerScreen) phone.game().getCurrentScreen());
		return shown;
	}

	private <T> T on(Callable<T> read) {
		// Slot for the value read on the GL thread; the unchecked cast below trusts the caller's
		// T.
		Object[] value = new Object[1];
		phone.onGlThread(() -> {
			try {
				value[0] = read.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		@SuppressWarnings("unchecked")
		T t = (T) value[0];
		return t;
	}

	/** Lets the game run until the condition holds, at most the given seconds. */
	private boolean until(Callable<Boolean> condition, float seconds) {
		// The condition is checked before each 0.1 s step and once more after the last one, so a
		// state reached in the final step still counts; 5 seconds allows about 50 steps.
		for (float t = 0; t < seconds; t += 0.1f) {
			if (on(condition))
				return true;
			phone.pass(0.1f);
		}
		return on(condition);
	}

	@Test
	public void dragsTurnTheCoinsAroundTheQueenAndATapOnTheCentreStartsPlay() {
		List<String> shown = open(212);
		assertEquals("screen: SinglePlayerScreen", shown.get(1));
		assertTrue(shown.get(2).contains("Adjust The Coins"));
		assertEquals(0, (int) on(() -> sp.difficulty));
		float x = on(() -> sp.world.goti.get(1).position.x);
		// A vertical drag at x 400, off to the side of the centre, turns the coins around the
		// queen, so coin 1 moves.
		phone.run("drag 400 400 400 300");
		assertNotEquals(x, on(() -> sp.world.goti.get(1).position.x), 0.01f);
		// a drag straight out from the centre turns nothing, and must not lose the coins
		x = on(() -> sp.world.goti.get(1).position.x);
		phone.run("drag 300 400 340 400");
		assertEquals(x, on(() -> sp.world.goti.get(1).position.x), 0.01f);
		assertEquals(12, on(() -> sp.world.goti.get(0).position.x), 0);
		phone.run("tap 240 400");
		assertEquals(SinglePlayerScreen.GAME_RUNNING, (int) on(() -> sp.state));
	}

	@Test
	public void aShotThatPocketsNothingPassesTheTurnAndTheComputerGivesItBack() {
		open(306);
		phone.run("tap 240 400");
		// a coin at the left end of the baseline keeps the striker off it
		phone.onGlThread(() -> sp.world.goti.get(1).setPosition(5.607f, 12.6f));
		phone.run("drag 140 252 20 252");
		assertEquals(12, on(() -> sp.world.striker.position.x), 0);
		phone.run("tap 240 252");
		assertEquals(1, (int) on(() -> sp.world.striker.state));
		phone.run("drag 240 252 240 200");
		// Pocketing nothing hands the turn to side 1, and player one is still on 9 coins.
		assertTrue(until(() -> sp.world.striker.side == 1, 10));
		assertEquals(9, (int) on(() -> sp.world.playerOne.goti));
		assertTrue(until(() -> sp.arrow.visible, 5));
		// The computer's turn may take up to 60 s of game time. It ends with the striker stopped
		// on side 0, back on the bottom baseline at y 12.6.
		assertTrue(until(() -> sp.world.striker.side == 0 && sp.world.striker.state == 0, 60));
		assertEquals(12.6f, on(() -> sp.world.striker.position.y), 0.01f);
	}

	@Test
	public void aPocketedStrikerOwesTheCoinsOfItsShotAndPassesTheTurn() {
		open(212);
		phone.run("tap 240 400");
		phone.onGlThread(() -> {
			World w = sp.world;
			Striker s = w.striker;
			// The striker starts beside the bottom-left pocket and rolls toward it at speed 20, so
			// it drops well within the 5 s wait.
			s.setPosition(3.4f, 11.4f);
			s.reference.set(s.position);
			s.direction.set(w.getDirectionPoint(3.4f, 11.4f, 2.46f, 10.46f));
			s.moveVelocity = 20;
			s.state = Striker.STRIKER_STATE_MOVING;
			// a white coin drops a few frames after the striker
			roll(w, w.goti.get(3), 19, 21.54f);
			w.collList.add(3);
		});
		assertTrue(until(() -> sp.world.striker.side == 1, 5));
		// one due for the striker and one for the coin: the coin goes back, one due is left
		assertEquals(9, (int) on(() -> sp.world.playerOne.goti));
		assertEquals(1, (int) on(() -> sp.world.playerOne.due));
		// 19 is the full board, the queen and nine coins per player, so the white that dropped was
		// put back.
		assertEquals(19, (int) on(() -> sp.world.goti.size()));
	}

	@Test
	public void pauseResumesOrQuitsToTheMainMenu() {
		open(306);
		phone.run("tap 240 400");
		// (40, 760) is the pause button. In the pause menu, (240, 482) resumes and (240, 318)
		// quits to the main menu.
		phone.run("tap 40 760");
		assertEquals(SinglePlayerScreen.GAME_PAUSED, (int) on(() -> sp.state));
		phone.run("tap 240 482");
		assertEquals(SinglePlayerScreen.GAME_RUNNING, (int) on(() -> sp.state));
		phone.home();
		assertEquals(SinglePlayerScreen.GAME_PAUSED, (int) on(() -> sp.state));
		phone.run("tap 240 318");
		assertEquals("MainMenuScreen", phone.screen());
	}

	@Test
	public void theLastCoinEndsTheGameWithItsWinnerAndATapLeaves() {
		open(400);
		phone.run("tap 240 400");
		phone.onGlThread(() -> {
			World w = sp.world;
			Goti g = w.goti.get(1);
			// Keeps g and every type 1 coin, so g is player one's last coin while the queen counts
			// as covered.
			w.goti.removeIf(c -> c.type != 1 && c != g);
			w.playerOne.goti = 1;
			w.playerOne.queen = true;
			roll(w, g, 3.2f, 2.46f);
			// Looked up after the removal, since removing coins shifts the list's indices.
			w.collList.add(w.goti.indexOf(g));
		});
		assertTrue(until(() -> sp.state == SinglePlayerScreen.GAME_OVER, 5));
		assertEquals(SinglePlayerScreen.WIN_PLAYER_ONE, (int) on(() -> sp.win));
		assertFalse(on(() -> sp.world.goti.stream().anyMatch(g -> g.type == 2)));
		phone.run("tap 240 400");
		assertEquals("MainMenuScreen", phone.screen());
	}

	@Test
	public void twoCoinsDroppedInOneFrameAreTheTwoRemoved() {
		open(212);
		phone.run("tap 240 400");
		Goti black = on(() -> sp.world.goti.get(15));
		Goti white = on(() -> sp.world.goti.get(3));
		Goti other = on(() -> sp.world.goti.get(2));
		phone.onGlThread(() -> {
			World w = sp.world;
			roll(w, black, 3.2f, 2.46f);
			roll(w, white, 20.8f, 21.54f);
			// the later index is replayed first
			w.collList.add(15);
			w.collList.add(3);
		});
		assertTrue(until(() -> !sp.world.goti.contains(black), 3));
		assertFalse(on(() -> sp.world.goti.contains(white)));
		assertTrue(on(() -> sp.world.goti.contains(other)));
		// Both counts fall from 9 to 8, so the two coins belong to different players.
		assertEquals(8, (int) on(() -> sp.world.playerOne.goti));
		assertEquals(8, (int) on(() -> sp.world.playerTwo.goti));
	}

	/** Sets a coin rolling from (x, 11.2) into the bottom pocket at pocketX. */
	private static void roll(World w, Goti g, float x, float pocketX) {
		g.setPosition(x, 11.2f);
		g.reference.set(g.position);
		// Unlike the roll in Challenges45Test, the direction comes from World.getDirectionPoint
		// instead of being the pocket point itself.
		g.direction.set(w.getDirectionPoint(x, 11.2f, pocketX, 10.46f));
		g.moveVelocity = 20;
		g.state = Goti.GOTI_STATE_MOVING;
	}
}
