package com.ralvavio.framework;

public interface Sound {
	/** Plays the effect at a volume from 0 to 1. */
	public void play(float volume);
}
