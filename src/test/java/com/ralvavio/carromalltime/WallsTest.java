package com.ralvavio.carromalltime;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/** The board's walls, in the worlds of the game and of the challenges. */
@RunWith(RobolectricTestRunner.class)
public class WallsTest {
	@After
	public void soundOn() {
		Settings.soundEnabled = true;
	}

	@Test
	public void aSlowStrikerComesBackOffTheBottomWall() {
		Settings.soundEnabled = false;
		World w = new World();
		bounce(w.striker, w::update);
		WorldChallenge1 c1 = new WorldChallenge1();
		bounce(c1.striker, c1::update);
		WorldChallenge2 c2 = new WorldChallenge2();
		bounce(c2.striker, c2::update);
		WorldChallenge3 c3 = new WorldChallenge3();
		bounce(c3.striker, c3::update);
		WorldChallenge4 c4 = new WorldChallenge4();
		bounce(c4.striker, c4::update);
	}

	/** Sends the striker slowly straight down into the bottom wall and runs frames until it stops. */
	private static void bounce(Striker s, Consumer<Float> update) {
		s.setPosition(12, 10.8f);
		s.reference.set(s.position);
		s.direction.set(12, 10);
		s.moveVelocity = 8;
		s.state = Striker.STRIKER_STATE_MOVING;
		for (int i = 0; i < 600 && s.state == Striker.STRIKER_STATE_MOVING; i++)
			update.accept(1 / 60f);
		assertTrue("the striker stopped at y " + s.position.y, s.position.y > 10.5f);
	}
}
