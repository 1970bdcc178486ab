package com.ralvavio.framework;

import java.util.List;

public interface Input {
	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;

		public int type;
		public int keyCode;
	}

	/** A touch in screen pixels, y down. */
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;

		public int type;
		public int x, y;
	}

	/** The key events since the last call. */
	public List<KeyEvent> getKeyEvents();

	/** The touch events since the last call. */
	public List<TouchEvent> getTouchEvents();
}
