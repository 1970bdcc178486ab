/*
 * Gives each sound file a sample in one shared SoundPool and wraps its id in an AndroidSound.
 */
package com.ralvavio.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.ralvavio.framework.Audio;
import com.ralvavio.framework.Sound;

import java.io.IOException;

public class AndroidAudio implements Audio {
	private final Activity activity;
	private final SoundPool soundPool;

	public AndroidAudio(Activity activity) {
		this.activity = activity;
		// The volume keys then set the media volume while the game runs.
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.soundPool = new SoundPool.Builder().setMaxStreams(20).build();
	}

	@Override
	public Sound newSound(String fileName) {
		// The descriptor closes after load; a missing file becomes a RuntimeException naming it.
		try (AssetFileDescriptor assetDescriptor = activity.getAssets().openFd(fileName)) {
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load sound '" + fileName + "'", e);
		}
	}
}
