package devicestandin;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.awt.EventQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JOptionPane;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.backends.android.DefaultAndroidFiles;
import com.badlogic.gdx.backends.lwjgl3.DefaultLwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

import org.lwjgl.glfw.GLFW;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the device's screen, GPU and touch screen under Robolectric, which has no GPU for
 * libGDX's Android backend (AndroidApplication) to draw on. This shadow of AndroidApplication hosts
 * the game's ApplicationListener on libGDX's desktop backend (LWJGL 3) in a 1280x720 window on its
 * own thread; the mouse stands in for touch. Gdx.app, Gdx.graphics, Gdx.input, Gdx.audio and Gdx.net
 * are the desktop backend's, reporting an Android device at the SDK level that Robolectric runs;
 * Gdx.files and the preferences are the Android backend's, on the app's assets and storage. onResume,
 * onPause and onDestroy (ShadowActivity's) go to Activity's own: the window's thread runs the game's
 * lifecycle. The Escape key stands in for the back key, and Gdx.input.getTextInput opens a small
 * dialog window (the title, the hint above the text field, OK and Cancel) as Android's does.
 */
@Implements(AndroidApplication.class)
public class ShadowAndroidApplication extends ShadowActivity
{
	private static Thread window;
	private static Throwable failure;

	@RealObject
	private AndroidApplication realApplication;

	/**
	 * Opens the window on its own thread, which creates and renders the listener, and returns once
	 * Gdx.app and the window are there, as Android's does once its GL surface view is made.
	 */
	@Implementation
	protected View initializeForView(final ApplicationListener listener, AndroidApplicationConfiguration config) throws InterruptedException
	{
		final Lwjgl3ApplicationConfiguration desktop = new Lwjgl3ApplicationConfiguration();
		desktop.setTitle(realApplication.getTitle().toString());
		desktop.setWindowedMode(1280, 720);
		desktop.setForegroundFPS(60);
		final CountDownLatch created = new CountDownLatch(1);
		desktop.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void created(Lwjgl3Window w) {
				created.countDown();
			}
		});
		failure = null;
		// Robolectric's runner makes AWT headless; the text dialog needs AWT's display
		System.setProperty("java.awt.headless", "false");
		window = new Thread(() -> {
			try {
				new Lwjgl3Application(listener, desktop) {
					@Override
					public ApplicationType getType() {
						return ApplicationType.Android;
					}

					@Override
					public int getVersion() {
						return Build.VERSION.SDK_INT;
					}

					@Override
					protected Files createFiles() {
						return new DefaultAndroidFiles(realApplication.getAssets(), realApplication, true);
					}

					@Override
					public Preferences getPreferences(String name) {
						return new AndroidPreferences(realApplication.getSharedPreferences(name, Context.MODE_PRIVATE));
					}

					@Override
					public Lwjgl3Input createInput(Lwjgl3Window w) {
						return new DefaultLwjgl3Input(w) {
							@Override
							public int getGdxKeyCode(int key) {
								return key == GLFW.GLFW_KEY_ESCAPE ? Keys.BACK : super.getGdxKeyCode(key);
							}

							/** The dialog runs on AWT's thread; its answer goes to the listener on the render thread. */
							@Override
							public void getTextInput(TextInputListener listener, String title, String text, String hint, OnscreenKeyboardType type) {
								EventQueue.invokeLater(() -> {
									Object typed = JOptionPane.showInputDialog(null, hint, title, JOptionPane.PLAIN_MESSAGE, null, null, text);
									Gdx.app.postRunnable(() -> {
										if (typed == null) listener.canceled();
										else listener.input((String) typed);
									});
								});
							}
						};
					}
				};
			} catch (Throwable t) {
				failure = t;
			} finally {
				created.countDown();
			}
		}, "window");
		window.start();
		created.await();
		return new View(realApplication);
	}

	@Implementation
	protected void onResume()
	{
		reflector(ActivityReflector.class, realApplication).onResume();
	}

	@Implementation
	protected void onPause()
	{
		reflector(ActivityReflector.class, realApplication).onPause();
	}

	/**
	 * Runs the main looper, as Android's main thread does, until the window is closed or
	 * Gdx.app.exit() is called; then throws what ended the window's thread, if anything did.
	 */
	public static void loopWhileWindowOpen() throws Throwable
	{
		long start = System.currentTimeMillis();
		long idled = 0;
		while (window.isAlive()) {
			window.join(10);
			long elapsed = System.currentTimeMillis() - start;
			ShadowLooper.idleMainLooper(elapsed - idled, TimeUnit.MILLISECONDS);
			idled = elapsed;
		}
		if (failure != null) {
			throw failure;
		}
	}

	@ForType(Activity.class)
	interface ActivityReflector
	{
		@Direct
		void onResume();

		@Direct
		void onPause();
	}
}
