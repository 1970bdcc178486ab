/*
 * Launches the app and checks that it opens on the main menu with its assets loaded, the items
 * texture 512 wide and sound on, then that one tap opens the play screen.
 */
package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	Phone phone = new Phone();

	@After
	public void close() {
		phone.close();
	}

	@Test
	public void launchShowsTheMainMenuWithItsAssetsLoaded() {
		phone.launch();
		assertEquals("MainMenuScreen", phone.screen());
		assertNotNull(Assets.mainback);
		assertEquals(512, Assets.items.width);
		assertNotNull(Assets.strikerPocket);
		assertTrue(Settings.soundEnabled);
		// y 464 is the PLAY button, the same tap the other tests use to start their menu paths.
		phone.run("tap 240 464");
		assertEquals("PlayScreen", phone.screen());
	}
}
