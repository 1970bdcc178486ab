package com.ralvavio.framework;

/**
 * What a screen sees of the running game: input, files, sound, screen changes and messages.
 */
public interface Game {
	public Input getInput();

	public FileIO getFileIO();

	public Audio getAudio();

	/** Pauses and disposes the current screen, then resumes the new one. */
	public void setScreen(Screen screen);

	/** Records the parent that the Back key opens (0 leaves the game). */
	public void setPrevScreen(int prevScreen);

	/** Shows a dialog with a title, a text and an OK button. */
	public void putMsg(String title, String msg);

	/** Shows a text briefly. */
	public void putMsgPop(String msg);

	public Screen getStartScreen();
}
