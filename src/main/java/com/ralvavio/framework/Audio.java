package com.ralvavio.framework;

public interface Audio {
	/** Loads a short sound effect from the assets. */
	public Sound newSound(String fileName);
}
