/*
 * Starts BackendStandIn and drives it over HTTP the way the game does: version check, device
 * login, user data, game data and a character sync. call sends JSON, using GET when there is no
 * body and POST otherwise. Any status other than 200 fails the test, with the response body as the
 * message. The server is stopped in finally, even when an assertion fails.
 */
package backendstandin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raldaren.evostar.perets.Models.LastCollected;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.SyncResult;
import com.raldaren.evostar.perets.Results.TexturesConfigurationParametersData;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Test;

public class BackendStandInTest {

	private final Gson gson = new Gson();
	/**
	 * The running server's address, set by the test from start and put in front of every path in
	 * call.
	 */
	private String base;

	private String call(String path, String body, String token) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/json");
		if (token != null) request.header("Authorization", token);
		request.method(body == null ? "GET" : "POST", body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		HttpResponse<String> response = HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(response.body(), 200, response.statusCode());
		return response.body();
	}

	@Test
	public void deviceLoginGivesUserAndGameDataAndSyncKeepsACollect() throws Exception {
		BackendStandIn server = new BackendStandIn();
		// Port 0 is passed to start, and its return is the base address.
		base = server.start(0);
		try {
			assertTrue(gson.fromJson(call("users/public/getRequiredClientVersion/evostar", null, null), NumericResult.class).num > 0);
			// The token from the login of device d1 goes as the Authorization header on every
			// later call.
			String token = gson.fromJson(call("users/public/login/device/evostar", "{\"deviceId\":\"d1\"}", null), Token.class).token;

			JsonObject evostar = gson.fromJson(call("users/getMyUserData/evostar", null, token), JsonObject.class).getAsJsonObject("evostar");
			assertEquals(1, (int) gson.fromJson(evostar.get("form"), Form.class).transformationLevel);
			LastCollected collected = gson.fromJson(evostar.get("lastCollected"), LastCollected.class);
			// the starter suit is worn
			assertEquals(evostar.get("selectedSuit"), evostar.getAsJsonObject("suitsNew").getAsJsonObject("0").get("uuid"));

			// With suitsDataVersion 1.0 the answer must leave suitsData out, while
			// texConfParamDataVersion 0.0 must bring more than one texture parameter.
			JsonObject gameData = gson.fromJson(call("evostar/character/public/getGameData", "{\"suitsDataVersion\":1.0,\"achievementsDataVersion\":0.0,\"texConfParamDataVersion\":0.0,\"constsDataVersion\":0.0}", token), JsonObject.class);
			assertFalse(gameData.has("suitsData"));
			assertTrue(gson.fromJson(gameData.get("texConfParamData"), TexturesConfigurationParametersData.class).params.size() > 1);

			// what D records when gold is collected: the new amount and the collection time
			double gold = evostar.getAsJsonObject("resources").get("unusedGold").getAsDouble() + 120;
			// One minute after the stored collection time; with, say, 500 unused gold, the sync
			// sends 620.0.
			long time = collected.goldLastCollected + 60000;
			JsonObject params = new JsonObject();
			// The character goes as a JSON string that holds only these two fields.
			params.addProperty("character", "{\"evostar\":{\"resources\":{\"unusedGold\":" + gold + "},\"lastCollected\":{\"goldLastCollected\":" + time + "}}}");
			assertTrue(gson.fromJson(call("evostar/character/syncCharacter", params.toString(), token), SyncResult.class).result);

			JsonObject synced = gson.fromJson(call("users/getMyUserData/evostar", null, token), JsonObject.class).getAsJsonObject("evostar");
			assertEquals(gold, synced.getAsJsonObject("resources").get("unusedGold").getAsDouble(), 0);
			// Gems are not in the sync and must come back unchanged, so the sync updates single
			// fields rather than replacing resources.
			assertEquals(evostar.getAsJsonObject("resources").get("gems"), synced.getAsJsonObject("resources").get("gems"));
			assertEquals(time, (long) gson.fromJson(synced.get("lastCollected"), LastCollected.class).goldLastCollected);
		} finally {
			server.stop();
		}
	}
}
