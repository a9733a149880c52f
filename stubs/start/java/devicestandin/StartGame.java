package devicestandin;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.perets.PeretsServer;

import backendstandin.BackendStandIn;
import talreTor.Config;

/**
 * The start: runs the backend stand-in, points the game's server addresses at it, and starts
 * AndroidStarter under Robolectric as Android would, its window on the device stand-in
 * (ShadowAndroidApplication). Ends when the window is closed or the game exits, after the activity
 * is paused, stopped and destroyed as Android does when it finishes. Robolectric runs only inside
 * its test runner, hence the JUnit class behind the main.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame
{
	public static void main(String[] args)
	{
		Result result = JUnitCore.runClasses(StartGame.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Throwable
	{
		start(starter -> { });
	}

	/**
	 * Runs the backend stand-in, points the game's addresses at it, starts AndroidStarter, hands it
	 * to started and runs until the window is closed or the game exits.
	 */
	public static void start(Consumer<AndroidStarter> started) throws Throwable
	{
		BackendStandIn backend = new BackendStandIn();
		String url = backend.start(0);
		PeretsServer.URL_SERVER_A = url;
		PeretsServer.URL_SERVER_B = url;
		Config.APPMAN_SERVER_URL = url + "appman/";
		try {
			ActivityController<AndroidStarter> starter = Robolectric.buildActivity(AndroidStarter.class).setup();
			started.accept(starter.get());
			ShadowAndroidApplication.loopWhileWindowOpen();
			starter.pause().stop().destroy();
		} finally {
			backend.stop();
		}
	}
}
