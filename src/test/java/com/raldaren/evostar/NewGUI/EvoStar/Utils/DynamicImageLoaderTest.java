/*
 * Checks that DynamicImageLoader reports failure, not success, for an error status and for a body
 * that is not an image. Proxies built on the fly replace the static Gdx.app and Gdx.net with
 * versions that answer at once on the calling thread. Each load's listener call therefore lands in
 * the shared outcome buffer before answer returns. The test then compares that buffer's text, and
 * clearBackend resets both static fields after each test.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

public class DynamicImageLoaderTest {

	/**
	 * Collects "loaded " or "failed " in the order the listener is called, each with a trailing
	 * space, so two failures read "failed failed ".
	 */
	private final StringBuilder outcome = new StringBuilder();

	@After
	public void clearBackend() {
		// Gdx fields are static, so without this reset the proxies would outlive this test and
		// reach other tests in the same JVM.
		Gdx.app = null;
		Gdx.net = null;
	}

	@Test
	public void aRefusedOrUndecodableImageIsReportedAsFailed() throws IOException {
		// Loads libGDX's native libraries before any image work that needs them.
		GdxNativesLoader.load();
		// postRunnable runs its runnable at once on the calling thread and every other method
		// returns null, so the loader's callbacks finish inside its own construction.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Application.class}, (p, m, a) -> {
			if (m.getName().equals("postRunnable")) ((Runnable) a[0]).run();
			return null;
		});

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real 2x2 PNG, so the 404 case can only fail on its status, not on decoding.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB), "png", png);
		// An error answer counts as failed even when its body is an image
		answer(404, png.toByteArray());
		// A success status with a text body, so this case can only fail on decoding.
		answer(200, "not an image".getBytes());
		// Two failures in call order and no "loaded".
		assertEquals("failed failed ", outcome.toString());
	}

	/** Makes Gdx.net answer the next request at once with the given status and body, then loads. */
	private void answer(int status, byte[] body) {
		// getStatus gives the chosen status, getResult gives the body, and any other method gives
		// null.
		Net.HttpResponse response = (Net.HttpResponse) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Net.HttpResponse.class}, (p, m, a) ->
				m.getName().equals("getStatus") ? new HttpStatus(status) : m.getName().equals("getResult") ? body : null);
		Gdx.net = (Net) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Net.class}, (p, m, a) -> {
			// The listener is sendHttpRequest's second argument and is answered before
			// sendHttpRequest returns.
			if (m.getName().equals("sendHttpRequest")) ((Net.HttpResponseListener) a[1]).handleHttpResponse(response);
			return null;
		});
		// Only constructing the loader is enough here, because the test expects the request to go
		// out and be answered by the time the constructor returns.
		new DynamicImageLoader("http://localhost/image.png", new ImageLoadListener() {
			@Override
			public void imageLoaded(TextureRegion image) {
				outcome.append("loaded ");
			}

			@Override
			public void loadFailed() {
				outcome.append("failed ");
			}
		});
	}
}
