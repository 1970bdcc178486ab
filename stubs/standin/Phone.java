package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavio.carromalltime.CarromAllTime;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the phone, run under Robolectric: it launches CarromAllTime, plays the
 * GLSurfaceView's GL thread with the GL10 stand-in (a frame about every 16 ms), turns script
 * commands into touches and keys on the game's view, idles the main looper so that dialogs and
 * toasts appear, and reports the current screen and any new dialog or toast text.
 *
 * Script commands, one a line (points in the game's 480x800 space, y up):
 * tap X Y | drag X1 Y1 X2 Y2 | wait SECONDS | back | home | leave. Blank lines and lines starting
 * with # are skipped.
 */
public class Phone {
	private ActivityController<CarromAllTime> controller;
	private CarromAllTime game;
	private GlThread glThread;
	private int dialogsSeen;
	private int toastsSeen;

	/** Opens the app, as from the launcher, and waits for its first frames. */
	public CarromAllTime launch() {
		controller = Robolectric.buildActivity(CarromAllTime.class).setup();
		game = controller.get();
		idle();
		startGlThread();
		// Waits for the new surface and the first frame.
		onGlThread(() -> {
		});
		pass(0.1f);
		return game;
	}

	public CarromAllTime game() {
		return game;
	}

	/** The app is paused, stopped and destroyed (its GL surface gone), then launched again. */
	public CarromAllTime leave() {
		close();
		idle();
		return launch();
	}

	/** The app goes to the background and comes back: a new GL surface, textures made again. */
	public void home() {
		controller.pause();
		stopGlThread();
		controller.stop();
		controller.restart().start().resume();
		idle();
		startGlThread();
		pass(0.2f);
	}

	/**
	 * Closes the app (at the end of a run, or once it has finished itself). After an error stopped
	 * the GL thread the app is left as it is: its pause would wait for that thread for ever.
	 */
	public void close() {
		if (glThread != null && glThread.failure == null) {
			controller.pause();
			stopGlThread();
			controller.stop().destroy();
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		pass(0.1f);
	}

	/** Down at the first point, moves over several frames, up at the second. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		int steps = 8;
		for (int i = 1; i <= steps; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / steps, y1 + (y2 - y1) * i / steps);
			pass(0.02f);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		pass(0.1f);
	}

	public void back() {
		if (glThread == null)
			return;
		View view = game.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		view.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		pass(0.1f);
	}

	/** Lets the game run for the given seconds of real time. */
	public void pass(float seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		} while (System.nanoTime() < end);
		idle();
	}

	/** Runs a task on the GL thread between two frames and waits for it. */
	public void onGlThread(Runnable task) {
		CountDownLatch done = new CountDownLatch(1);
		glThread.tasks.add(() -> {
			try {
				task.run();
			} finally {
				done.countDown();
			}
		});
		try {
			while (!done.await(5, TimeUnit.MILLISECONDS))
				idle();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The class name of the screen showing now. */
	public String screen() {
		Object[] name = new Object[1];
		onGlThread(() -> name[0] = game.getCurrentScreen() == null ? "none"
				: game.getCurrentScreen().getClass().getSimpleName());
		return (String) name[0];
	}

	/** The texts of the dialogs and toasts that appeared since the last call. */
	public List<String> newMessages() {
		idle();
		List<String> messages = new ArrayList<String>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog dialog = dialogs.get(dialogsSeen);
			if (dialog instanceof AlertDialog) {
				ShadowAlertDialog shadow = shadowOf((AlertDialog) dialog);
				messages.add("dialog: " + shadow.getTitle() + " / " + shadow.getMessage());
			}
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			messages.add("toast: " + ShadowToast.getTextOfLatestToast());
		}
		return messages;
	}

	/** Runs one script command and returns what it printed. */
	public List<String> run(String line) {
		String[] w = line.trim().split("\\s+");
		switch (w[0]) {
		case "tap":
			tap(f(w[1]), f(w[2]));
			break;
		case "drag":
			drag(f(w[1]), f(w[2]), f(w[3]), f(w[4]));
			break;
		case "wait":
			pass(f(w[1]));
			break;
		case "back":
			back();
			break;
		case "home":
			home();
			break;
		case "leave":
			leave();
			break;
		default:
			throw new IllegalArgumentException("unknown command: " + line);
		}
		List<String> shown = new ArrayList<String>();
		shown.add("> " + line.trim());
		if (game.isFinishing())
			close();
		shown.add("screen: " + (glThread == null ? "none (the app has left)" : screen()));
		shown.addAll(newMessages());
		return shown;
	}

	private static float f(String s) {
		return Float.parseFloat(s);
	}

	public void touch(int action, float x, float y) {
		if (glThread == null)
			return;
		View view = game.getWindow().getDecorView().findViewById(android.R.id.content);
		View glView = ((android.view.ViewGroup) view).getChildAt(0);
		float px = x / 480f * glView.getWidth();
		float py = (1 - y / 800f) * glView.getHeight();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, px, py, 0);
		glView.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Idles the main looper; an error that stopped the GL thread fails the caller here. */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		if (glThread != null && glThread.failure != null)
			throw new AssertionError("the GL thread stopped", glThread.failure);
	}

	private void startGlThread() {
		glThread = new GlThread(game);
		glThread.start();
	}

	private void stopGlThread() {
		glThread.running = false;
		try {
			glThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		glThread = null;
	}

	/** Plays the GLSurfaceView's GL thread: a new surface, then a frame about every 16 ms. */
	static class GlThread extends Thread {
		final CarromAllTime renderer;
		final GL10 gl = Gl10StandIn.create();
		final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();
		volatile boolean running = true;
		volatile Throwable failure;

		GlThread(CarromAllTime renderer) {
			super("GLThread");
			this.renderer = renderer;
		}

		@Override
		public void run() {
			try {
				frames();
			} catch (Throwable t) {
				failure = t;
			}
		}

		private void frames() {
			renderer.onSurfaceCreated(gl, null);
			renderer.onSurfaceChanged(gl, renderer.getGLGraphics().getWidth(), renderer.getGLGraphics().getHeight());
			while (running) {
				Runnable task;
				while ((task = tasks.poll()) != null)
					task.run();
				renderer.onDrawFrame(gl);
				try {
					Thread.sleep(16);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}
}
