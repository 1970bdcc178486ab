/*
 * Listeners on the UI thread append events to two buffers under this object's lock; the game
 * thread's getters, synchronized on the same lock, copy a buffer into a new list and clear it, so
 * each event is returned once and a returned list is not changed afterwards.
 */
package com.ralvavio.framework.impl;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;

import com.ralvavio.framework.Input;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the view's touches and keys on the UI thread and hands each batch to the game thread
 * once.
 */
public class AndroidInput implements Input, OnTouchListener, OnKeyListener {
	private final List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
	private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
	private List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	private List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();

	public AndroidInput(View view) {
		view.setOnTouchListener(this);
		view.setOnKeyListener(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		TouchEvent touchEvent = new TouchEvent();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchEvent.type = TouchEvent.TOUCH_DOWN;
			break;
		case MotionEvent.ACTION_MOVE:
			touchEvent.type = TouchEvent.TOUCH_DRAGGED;
			break;
		case MotionEvent.ACTION_UP:
		// A cancelled gesture counts as a release, so a screen waiting for touch-up still sees the
		// touch end.
		case MotionEvent.ACTION_CANCEL:
			touchEvent.type = TouchEvent.TOUCH_UP;
			break;
		// Other actions, such as a second finger going down, are dropped but still consumed.
		default:
			return true;
		}
		touchEvent.x = (int) event.getX();
		touchEvent.y = (int) event.getY();
		synchronized (this) {
			touchEventsBuffer.add(touchEvent);
		}
		return true;
	}

	@Override
	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		KeyEvent keyEvent = new KeyEvent();
		// Any action other than up, including ACTION_MULTIPLE, is reported as KEY_DOWN.
		keyEvent.type = event.getAction() == android.view.KeyEvent.ACTION_UP ? KeyEvent.KEY_UP : KeyEvent.KEY_DOWN;
		keyEvent.keyCode = keyCode;
		synchronized (this) {
			keyEventsBuffer.add(keyEvent);
		}
		// Not consumed, so the activity still sees the Back key.
		return false;
	}

	@Override
	public synchronized List<TouchEvent> getTouchEvents() {
		touchEvents = new ArrayList<TouchEvent>(touchEventsBuffer);
		touchEventsBuffer.clear();
		return touchEvents;
	}

	@Override
	public synchronized List<KeyEvent> getKeyEvents() {
		keyEvents = new ArrayList<KeyEvent>(keyEventsBuffer);
		keyEventsBuffer.clear();
		return keyEvents;
	}
}
