/*
 * Each test starts from a fresh launch and drives the app with taps at screen coordinates and Back
 * presses. It checks the current screen's class name, the dialogs and toasts shown, settings kept
 * across a relaunch, and game states read on the GL thread.
 */
package com.ralvavio.carromalltime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import standin.Phone;

/** Menus, the Back key, help, messages, sound on/off, saved progress and the app's pause. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	Phone phone = new Phone();

	@Before
	public void firstLaunch() {
		// Settings fields are static, so without this reset the values a previous test left would
		// carry into this one.
		Settings.soundEnabled = true;
		Settings.c1Tick = Settings.c2Tick = Settings.c3Tick = Settings.c4Tick = Settings.c5Tick = false;
		phone.launch();
	}

	@After
	public void close() {
		phone.close();
	}

	/**
	 * The command doubles as the assertion message, so a failure names the tap that led to the
	 * wrong screen.
	 */
	private void expect(String screen, String command) {
		phone.run(command);
		assertEquals(command, screen, phone.screen());
	}

	@Test
	public void buttonsOpenTheScreenNamedOnThem() {
		expect("MainMenuScreen", "tap 240 700");
		expect("PlayScreen", "tap 240 464");
		expect("DifficultyScreen", "tap 240 447");
		expect("SinglePlayerScreen", "tap 240 306");
		// A one-element array carries the value out of the GL-thread lambda, which cannot assign a
		// local variable.
		int[] difficulty = new int[1];
		phone.onGlThread(() -> difficulty[0] = ((SinglePlayerScreen) phone.game().getCurrentScreen()).difficulty);
		// Row 306 is the medium level, read back as difficulty 1.
		assertEquals(1, difficulty[0]);
		phone.onGlThread(() -> phone.game().setScreen(new PlayScreen(phone.game())));
		expect("TwoPlayerScreen", "tap 240 353");
		phone.onGlThread(() -> phone.game().setScreen(new MainMenuScreen(phone.game())));
		expect("ChallengesScreen", "tap 240 276");
		// Row 246 is challenge 4: the list's rows sit at 528 - 94 * (n - 1), and 528 - 282 = 246.
		expect("Challenge4Screen", "tap 240 246");
	}

	@Test
	public void backOpensTheRecordedParentAndLeavesFromTheMainMenu() {
		// Back must go to each screen's fixed parent, not to the screen shown before it. After a
		// return from DifficultyScreen, Back from PlayScreen still leads to MainMenuScreen.
		List<String> path = Arrays.asList("tap 240 464", "tap 240 447", "tap 226 212", "back", "back", "tap 240 353",
				"back", "back", "tap 240 276", "tap 240 528", "back", "back", "tap 240 370", "back");
		List<String> screens = Arrays.asList("PlayScreen", "DifficultyScreen", "SinglePlayerScreen", "DifficultyScreen",
				"PlayScreen", "TwoPlayerScreen", "PlayScreen", "MainMenuScreen", "ChallengesScreen", "Challenge1Screen",
				"ChallengesScreen", "MainMenuScreen", "HelpScreen", "MainMenuScreen");
		for (int i = 0; i < path.size(); i++)
			expect(screens.get(i), path.get(i));
		phone.back();
		assertTrue(phone.game().isFinishing());
	}

	@Test
	public void helpTellsHowToPlayAndNextReturnsToTheMenu() {
		expect("HelpScreen", "tap 240 370");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("--> How To Play <--", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("queen"));
		expect("HelpScreen", "tap 240 400");
		expect("MainMenuScreen", "tap 425 35");
	}

	@Test
	public void messagesShowAsDialogAndToastOnTheUiThread() {
		// Both calls come from the GL thread. newMessages must then list the dialog and the toast
		// in call order, each in the form kind: title / text.
		phone.onGlThread(() -> phone.game().putMsg("Title", "Text"));
		phone.onGlThread(() -> phone.game().putMsgPop("Brief"));
		assertEquals(Arrays.asList("dialog: Title / Text", "toast: Brief"), phone.newMessages());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
	}

	@Test
	public void soundIconMutesEffectsAndIsKeptAfterRelaunch() {
		int[] plays = new int[1];
		// The striker sound is swapped for a lambda that counts its plays, so the count shows
		// whether the sound was played.
		Assets.strikerGoti = volume -> plays[0]++;
		phone.run("tap 40 40");
		assertFalse(Settings.soundEnabled);
		phone.run("tap 240 464");
		assertEquals(0, plays[0]);
		// Setting the static field back to true before the relaunch proves that launch reads the
		// saved off value.
		phone.close();
		Settings.soundEnabled = true;
		phone.launch();
		assertFalse(Settings.soundEnabled);
		Assets.strikerGoti = volume -> plays[0]++;
		phone.run("tap 40 40");
		phone.run("tap 240 464");
		assertEquals(1, plays[0]);
	}

	@Test
	public void savedTicksAreReadAtTheNextLaunch() {
		// Close is expected to save these ticks. Clearing them and turning sound off before the
		// relaunch shows that launch restores all of them from storage.
		Settings.c2Tick = true;
		Settings.c5Tick = true;
		phone.close();
		Settings.c2Tick = Settings.c5Tick = false;
		Settings.soundEnabled = false;
		phone.launch();
		assertTrue(Settings.c2Tick && Settings.c5Tick && Settings.soundEnabled);
		assertFalse(Settings.c1Tick || Settings.c3Tick || Settings.c4Tick);
	}

	@Test
	public void appPauseStopsTheGameAndReturnResumesFromThePauseMenu() {
		phone.onGlThread(() -> phone.game().setScreen(new Challenge3Screen(phone.game())));
		// phone.home() must pause the running challenge; the tap at (240, 482) is the pause menu's
		// resume button.
		phone.home();
		int[] state = new int[1];
		phone.onGlThread(() -> state[0] = ((Challenge3Screen) phone.game().getCurrentScreen()).state);
		assertEquals(Challenge3Screen.GAME_PAUSED, state[0]);
		phone.run("tap 240 482");
		phone.onGlThread(() -> state[0] = ((Challenge3Screen) phone.game().getCurrentScreen()).state);
		assertEquals(Challenge3Screen.GAME_RUNNING, state[0]);
	}
}
