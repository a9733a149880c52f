/*
 * Runs the AppMan client against a local HttpServer through libGDX's Java networking. A
 * HeadlessApplication supplies Gdx.net. The server logs each request in requests and answers with
 * whatever status and reply the test has set. Both of init's handlers put their result in handled,
 * so each test polls handled and requests with timeouts.
 */
package talreTor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import talreTor.request.JsonRequest;
import talreTor.request.model.ReferrerModel;
import talreTor.response.GetUserTokenResponse;

/**
 * Runs the AppMan client through libGDX's Java networking against a local HTTP server.
 */
public class AppManTest {
    private static HttpServer server;
    private static String serverUrl;
    /** Each request the server got: method and path, Authorization header, body. */
    private static final BlockingQueue<String[]> requests = new LinkedBlockingQueue<>();
    /**
     * Set by the test thread and read on the server's thread, hence volatile.
     */
    private static volatile int status;
    private static volatile String reply;
    /**
     * Gets whatever the success or error handler receives.
     */
    private final BlockingQueue<Object> handled = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void start() throws Exception {
        // Creates the libGDX backend whose networking AppMan uses.
        new HeadlessApplication(new ApplicationAdapter() {
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Logs method with path, the Authorization header (null when absent) and the body read
            // as UTF-8.
            requests.add(new String[] {exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Authorization"),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length sent is the reply's UTF-8 byte count.
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // Ends with "/", so request paths such as users/token follow it directly.
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @AfterClass
    public static void stop() {
        server.stop(0);
        // Stops the headless application created in start.
        Gdx.app.exit();
    }

    @Before
    public void reset() {
        // Each test starts with this server's URL, no token and an empty request log.
        Config.APPMAN_SERVER_URL = serverUrl;
        JsonRequest.token = null;
        requests.clear();
    }

    private void init() {
        ReferrerModel referrer = new ReferrerModel();
        referrer.mediaSource = "Android_Organic";
        // Both handlers put their argument in handled, so a test reads whichever one was called.
        AppMan.initUserAnalytics("app", "u1", referrer, result -> handled.add(result), result -> handled.add(result));
    }

    @Test
    public void tokenFromSessionStartAuthorizesLaterReports() throws Exception {
        // Reported before any token exists; the last assertion shows it never reaches the server.
        AppMan.reportEvent("Early", 1);
        status = 200;
        // The answer the server gives to the token request.
        reply = "{\"token\":\"tok1\",\"isNew\":true}";
        init();

        // The success handler gets a GetUserTokenResponse built from the reply's JSON.
        GetUserTokenResponse response = (GetUserTokenResponse) handled.poll(5, TimeUnit.SECONDS);
        assertEquals("tok1", response.token);
        assertTrue(response.isNew);
        // The token request has no Authorization header, and the referrer's unset fields are sent
        // as null.
        assertArrayEquals(new String[] {"POST /users/token", null,
                "{\"appToken\":\"app\",\"externalId\":\"u1\",\"referrer\":{\"mediaSource\":\"Android_Organic\",\"campaign\":null,\"adSet\":null,\"ad\":null}}"},
                requests.poll(5, TimeUnit.SECONDS));

        AppMan.reportEvent("Planet");
        // Later requests carry the token as their Authorization header, and an event reported
        // without a value sends "value":null.
        assertArrayEquals(new String[] {"POST /events/Planet", "tok1", "{\"value\":null}"}, requests.poll(5, TimeUnit.SECONDS));
        // A purchase is sent as whole cents with the currency's name.
        AppMan.reportPurchase(499, ECurrency.USD);
        assertArrayEquals(new String[] {"POST /purchases", "tok1", "{\"cents\":499,\"currency\":\"USD\"}"}, requests.poll(5, TimeUnit.SECONDS));
        // the event reported before the token was dropped, not sent late
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void errorStatusHandsBodyToErrorHandler() throws Exception {
        // An error status with a plain text body.
        status = 401;
        reply = "bad app token";
        init();

        // The error handler gets the body as a string, and no token is stored.
        assertEquals("bad app token", handled.poll(5, TimeUnit.SECONDS));
        assertNull(JsonRequest.token);
    }

    @Test
    public void unreachableServerHandsThrowableToErrorHandler() throws Exception {
        // A port bound and then closed again, so a connection to it is expected to fail.
        try (ServerSocket closed = new ServerSocket(0)) {
            Config.APPMAN_SERVER_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        init();

        // A failed connection reaches the error handler as a Throwable.
        assertTrue(handled.poll(5, TimeUnit.SECONDS) instanceof Throwable);
    }
}
