package backendstandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * A plain stand-in for the game's own backend server (the one perets/Perets, PeretsRequest and
 * LocalPerets talk to; it is not rebuilt). It listens on 127.0.0.1 only and answers the routes of
 * PeretsApiConfig that the game calls, in the JSON forms of perets/Models and perets/Results. It
 * serves the static game data from its data files and keeps each player's data in memory for the
 * run. Purchases are never validated: every purchase route fails with 402. Under appman/ it also
 * stands in for the analytics backend of talreTor's AppMan client (see Analytics).
 * Start it with new BackendStandIn().start(port) (0 for a free port), which returns the base URL
 * that PeretsServer.URL_SERVER_A and URL_SERVER_B take, or from the command line with the port as
 * the only argument.
 */
public class BackendStandIn
{
	/**
	 * The client version this server asks for at least (getRequiredClientVersion).
	 */
	private static final double REQUIRED_CLIENT_VERSION = 1.0;

	/**
	 * The trophies a fight against another player's copy wins, or loses.
	 */
	private static final int WIN_TROPHIES = 10;
	private static final int LOSS_TROPHIES = 5;

	/**
	 * The public data routes: the get route, the check-version route and the data file.
	 */
	private static final String[][] DATA_ROUTES = {
			{"getConstsData", "checkConstsVersion", "consts"},
			{"getSuitsData", "checkSuitsVersion", "suits"},
			{"getProductsData_v2", "checkProductsVersion_v2", "products"},
			{"getAchievementsData", "checkAchievementsVersion", "achievements"},
			{"getLevelsData", "checkLevelsVersion", "levels"},
			{"getScrollChances", "checkScrollChancesVersion", "scrollChances"},
			{"getTransformationsData", "checkTransformationsVersion", "transformations"},
			{"getTextureParams", "checkTextureParamsVersion", "textureParams"}};

	/**
	 * getGameData: the version parameter, the section of GameDataModel, the data file.
	 */
	private static final String[][] GAME_DATA = {
			{"suitsDataVersion", "suitsData", "suits"},
			{"achievementsDataVersion", "achievementsData", "achievements"},
			{"texConfParamDataVersion", "texConfParamData", "textureParams"},
			{"constsDataVersion", "constsData", "consts"}};

	private static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final GameData data = new GameData();
	private final Players players = new Players(data);
	private final Analytics analytics = new Analytics();
	private final Random random = new Random();
	private HttpServer server;
	private Player waiting;
	private JsonObject waitingAddress;

	/**
	 * Starts listening on 127.0.0.1 at the given port, or a free one for 0, and returns the base
	 * URL, e.g. "http://127.0.0.1:8080/". Requests are answered one at a time.
	 */
	public String start(int port) throws IOException
	{
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		server.createContext("/", this::handle);
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop()
	{
		server.stop(0);
	}

	public static void main(String[] args) throws IOException
	{
		System.out.println("Backend stand-in at " + new BackendStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
	}

	private void handle(HttpExchange exchange) throws IOException
	{
		int status = 200;
		String answer;
		try
		{
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JsonObject params = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			answer = GSON.toJson(answer(exchange.getRequestURI().getPath().substring(1), params, exchange.getRequestHeaders().getFirst("Authorization")));
		}
		catch (Failure failure)
		{
			status = failure.status;
			answer = failure.getMessage();
		}
		catch (RuntimeException e)
		{
			status = 500;
			answer = String.valueOf(e);
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody())
		{
			out.write(bytes);
		}
	}

	private JsonElement answer(String path, JsonObject params, String token)
	{
		String[] parts = path.split("/");
		if (path.startsWith("appman/"))
		{
			return analytics.answer(path.substring("appman/".length()), params, token);
		}
		if (path.equals("users/public/getRequiredClientVersion/evostar"))
		{
			return value("num", REQUIRED_CLIENT_VERSION);
		}
		if (path.startsWith("users/public/login/"))
		{
			return value("token", players.login(parts[3], params));
		}
		if (path.startsWith("evostar/character/public/"))
		{
			return publicData(parts[3], parts.length > 4 ? parts[4] : null, params);
		}
		if (path.startsWith("installations/public/addGCMOnInstall/"))
		{
			return value("result", true);
		}

		Player player = players.byToken(token);
		JsonObject evostar = player.evostar();
		switch (path)
		{
			case "users/getMyUserData/evostar":
				closeTournament(player);
				evostar.addProperty("rank", players.rank(player));
				return player.user;
			case "users/claimInvite/evostar":
				return claimInvite(player, params.get("code").getAsString());
			case "users/getTimeDiff/":
				return value("num", System.currentTimeMillis() - params.get("time").getAsLong());
			case "users/changeName/evostar":
				return changeName(player, params.get("name").getAsString().trim());
			case "users/clientLog/evostar":
				System.out.println("Client log " + params.get("tag").getAsString() + ": " + params.get("message").getAsString());
				return value("result", true);
			case "evostar/character/syncCharacter":
				JsonObject delta = JsonParser.parseString(params.get("character").getAsString()).getAsJsonObject();
				if (delta.has("evostar"))
				{
					GameData.merge(evostar, delta.getAsJsonObject("evostar"));
				}
				JsonObject synced = value("result", true);
				synced.add("facebookFriendsAccepted", evostar.get("facebookInvitesAccepted"));
				return synced;
			case "evostar/character/getAchievements":
				return achievements(player);
			case "evostar/character/claimAchievement":
				return claimAchievement(player, params.get("achievementId").getAsString());
			case "evostar/character/getInbox":
				JsonObject inbox = new JsonObject();
				inbox.add("messages", player.inbox);
				return inbox;
			case "evostar/matches/find":
				return findMatch(player);
			case "evostar/matches/getRealTimeOpponent/":
				return realTimeOpponent(player, params);
			case "evostar/matches/leaderBoard":
				List<JsonObject> ranking = players.ranking();
				return ranked(player, ranking.subList(0, Math.min(50, ranking.size())));
			case "evostar/matches/myRanking":
				return myRanking(player);
			case "evostar/matches/randomOpponent":
				return opponent(otherPlayer(player));
			case "evostar/matches/finish/":
				return finishMatch(player, params);
			case "evostar/tournaments/current":
				return tournament(currentTournament());
			case "evostar/tournaments/opponents":
				return tournamentOpponents();
			case "evostar/facebook/friends":
				// No Facebook here, so no player has friends.
				return Players.opponents(Collections.<JsonObject>emptyList());
		}
		if (path.startsWith("evostar/matches/specificOpponent/"))
		{
			return opponent(players.byId(parts[3]));
		}
		if (path.startsWith("users/pushRegister/evostar/"))
		{
			return value("result", true);
		}
		if (path.startsWith("userInteractions/request/"))
		{
			return interaction(parts[2]);
		}
		if (parts.length == 3 && parts[0].equals("evostar") && (parts[1].equals("buy") || parts[1].equals("buyConsumable") || parts[1].equals("consume")))
		{
			throw new Failure(402, "Purchase not validated");
		}
		throw new Failure(404, "No such route: " + path);
	}

	private static JsonObject value(String name, Object value)
	{
		JsonObject answer = new JsonObject();
		answer.add(name, GSON.toJsonTree(value));
		return answer;
	}

	/**
	 * A check-version route answers true while the client's version is the current one, so it
	 * keeps what it has; getGameData sends the sections whose version the client lacks.
	 */
	private JsonElement publicData(String route, String version, JsonObject params)
	{
		if (route.equals("getGameData"))
		{
			JsonObject answer = new JsonObject();
			for (String[] section : GAME_DATA)
			{
				if (!params.has(section[0]) || params.get(section[0]).getAsDouble() < data.version(section[2]))
				{
					answer.add(section[1], data.set(section[2]));
				}
			}
			return answer;
		}
		for (String[] routes : DATA_ROUTES)
		{
			if (route.equals(routes[0]))
			{
				return data.set(routes[2]);
			}
			if (route.equals(routes[1]))
			{
				return value("result", Double.parseDouble(version) >= data.version(routes[2]));
			}
		}
		throw new Failure(404, "No such data: " + route);
	}

	/**
	 * Codes as WarriorHUD reads them: 407 illegal, 408 taken, 409 already chosen.
	 */
	private JsonElement changeName(Player player, String name)
	{
		JsonObject evostar = player.evostar();
		if (evostar.get("wasNameSelected").getAsBoolean())
		{
			throw new Failure(409, "Name already selected");
		}
		if (name.isEmpty())
		{
			throw new Failure(407, "Illegal name");
		}
		for (Player other : players.all())
		{
			if (other != player && other.evostar().get("name").getAsString().equalsIgnoreCase(name))
			{
				throw new Failure(408, "Name already exists");
			}
		}
		evostar.addProperty("name", name);
		evostar.addProperty("wasNameSelected", true);
		return value("value", name);
	}

	/**
	 * An achievement can be claimed once, after the one it depends on, when the value at its
	 * property path in the player's data has reached its target.
	 */
	private boolean canClaim(Player player, JsonObject achievement)
	{
		String id = achievement.get("id").getAsString();
		JsonElement value = player.evostar();
		for (String key : achievement.get("property").getAsString().split("\\."))
		{
			value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
		}
		return !player.usedAchievements.contains(id)
				&& (!achievement.has("dependedOn") || player.usedAchievements.contains(achievement.get("dependedOn").getAsString()))
				&& value != null && value.getAsDouble() >= achievement.get("target").getAsDouble();
	}

	private JsonElement achievements(Player player)
	{
		JsonArray used = new JsonArray();
		for (String id : player.usedAchievements)
		{
			used.add(id);
		}
		JsonArray toClaim = new JsonArray();
		for (String id : data.set("achievements").getAsJsonObject("items").keySet())
		{
			if (canClaim(player, data.set("achievements").getAsJsonObject("items").getAsJsonObject(id)))
			{
				toClaim.add(id);
			}
		}
		JsonObject answer = new JsonObject();
		answer.add("usedAchievements", used);
		answer.add("toClaimAchievements", toClaim);
		return answer;
	}

	/**
	 * Adds the achievement's reward to the player's resources and answers them all.
	 */
	private JsonElement claimAchievement(Player player, String id)
	{
		JsonObject achievement = data.set("achievements").getAsJsonObject("items").getAsJsonObject(id);
		if (achievement == null || !canClaim(player, achievement))
		{
			throw new Failure(400, "Achievement can not be claimed");
		}
		JsonObject reward = achievement.getAsJsonObject("reward");
		JsonObject resources = player.evostar().getAsJsonObject("resources");
		String[][] adds = {{"gold", "unusedGold"}, {"energy", "unusedEnergy"}, {"gems", "gems"}, {"stamina", "stamina"}};
		for (String[] add : adds)
		{
			resources.addProperty(add[1], resources.get(add[1]).getAsDouble() + reward.get(add[0]).getAsDouble());
		}
		JsonObject scrolls = resources.getAsJsonObject("scrolls");
		for (String level : reward.getAsJsonObject("scrolls").keySet())
		{
			scrolls.addProperty(level, scrolls.get(level).getAsInt() + reward.getAsJsonObject("scrolls").get(level).getAsInt());
		}
		player.usedAchievements.add(id);
		return resources;
	}

	/**
	 * A random other player to fight, with the asker's stamina (GetMatchResult).
	 */
	private JsonElement findMatch(Player player)
	{
		Player opponent = otherPlayer(player);
		JsonObject answer = new JsonObject();
		answer.add("opponent", opponent.evostar());
		answer.addProperty("stamina", player.evostar().getAsJsonObject("resources").get("stamina").getAsInt());
		answer.add("stamina_last_update", player.evostar().getAsJsonObject("lastCollected").get("staminaLastCollected"));
		return answer;
	}

	/**
	 * Pairs two players who ask for a real-time opponent: the first one waits (404), the second
	 * gets the first one's warrior and address.
	 */
	private JsonElement realTimeOpponent(Player player, JsonObject address)
	{
		if (waiting == null || waiting == player)
		{
			waiting = player;
			waitingAddress = address;
			throw new Failure(404, "No opponent yet, waiting");
		}
		JsonObject answer = new JsonObject();
		answer.add("opponent", waiting.evostar());
		answer.add("ip", waitingAddress.get("ip"));
		answer.add("tcpPort", waitingAddress.get("tcpPort"));
		answer.add("udpPort", waitingAddress.get("udpPort"));
		waiting = null;
		return answer;
	}

	/**
	 * The five players ranked above and below the asker, and the asker.
	 */
	private JsonElement myRanking(Player player)
	{
		List<JsonObject> ranking = players.ranking();
		int rank = players.rank(player) - 1;
		return ranked(player, ranking.subList(Math.max(0, rank - 5), Math.min(ranking.size(), rank + 6)));
	}

	/**
	 * A ranking list as the ranking screen reads it: only the asker's entry carries its rank (the
	 * screen marks that row as the player's own); it numbers the others by their place.
	 */
	private static JsonObject ranked(Player player, List<JsonObject> list)
	{
		for (JsonObject opponent : list)
		{
			if (!opponent.get("_id").getAsString().equals(player.id()))
			{
				opponent.getAsJsonObject("evostar").remove("rank");
			}
		}
		return Players.opponents(list);
	}

	/**
	 * The player in the ranking's form (OpponentIdentificationModel: _id and the warrior with its
	 * rank).
	 */
	private JsonObject opponent(Player player)
	{
		return players.ranking().get(players.rank(player) - 1);
	}

	/**
	 * A random player other than the asker.
	 */
	private Player otherPlayer(Player player)
	{
		List<Player> all = players.all();
		if (all.size() < 2)
		{
			throw new Failure(404, "No opponent found");
		}
		Player opponent = all.get(random.nextInt(all.size() - 1));
		return opponent == player ? all.get(all.size() - 1) : opponent;
	}

	/**
	 * A fight against another player's computer-played copy: a win adds WIN_TROPHIES to the
	 * asker's trophies, a loss takes LOSS_TROPHIES (not below 0), the other player finds a
	 * message of it in the inbox, and a fight of the running tournament counts the asker in for
	 * its result. Answers in the FinishLevelResult form: the trophies now, and those won among
	 * the level's resources (no gold or energy, which the victory screen counts up).
	 */
	private JsonElement finishMatch(Player player, JsonObject params)
	{
		Player opponent = players.byId(params.get("opponentId").getAsString());
		boolean won = params.get("isWon").getAsBoolean();
		JsonObject evostar = player.evostar();
		int trophies = evostar.get("trophies").getAsInt();
		int now = won ? trophies + WIN_TROPHIES : Math.max(0, trophies - LOSS_TROPHIES);
		evostar.addProperty("trophies", now);
		if (params.has("tournamentNumber") && !params.get("tournamentNumber").isJsonNull() && params.get("tournamentNumber").getAsLong() == currentTournament())
		{
			player.tournament = currentTournament();
		}

		JsonObject message = new JsonObject();
		message.addProperty("fromUser", player.id());
		message.addProperty("toUser", opponent.id());
		message.addProperty("timestamp", System.currentTimeMillis());
		message.add("playedUserName", evostar.get("name"));
		message.addProperty("playedUserRank", players.rank(player));
		message.add("playedUserPowerLevel", evostar.getAsJsonObject("resources").get("usedEnergy"));
		message.add("playedUserTransformation", evostar.getAsJsonObject("form").get("transformationLevel"));
		message.addProperty("playedUserWon", won);
		opponent.inbox.add(message);
		opponent.evostar().addProperty("inboxUpdated", true);

		JsonObject resources = JsonParser.parseString("{\"gold\":0,\"energy\":0,\"scrolls\":{\"level1\":0,\"level2\":0,\"level3\":0,\"level4\":0,\"level5\":0}}").getAsJsonObject();
		resources.addProperty("trophies", won ? WIN_TROPHIES : 0);
		JsonObject answer = new JsonObject();
		answer.add("levelResources", resources);
		answer.addProperty("trophies", now);
		return answer;
	}

	private long tournamentCycle()
	{
		return data.set("consts").get("TOURNAMENT_CYCLE_TIME_MS").getAsLong();
	}

	/**
	 * Tournaments follow each other, one every TOURNAMENT_CYCLE_TIME_MS of the consts from the
	 * epoch: the number of the one running now.
	 */
	private long currentTournament()
	{
		return System.currentTimeMillis() / tournamentCycle();
	}

	private JsonElement tournament(long number)
	{
		JsonObject answer = new JsonObject();
		answer.addProperty("tournamentNumber", number);
		answer.addProperty("startedAt", number * tournamentCycle());
		answer.addProperty("endedAt", (number + 1) * tournamentCycle());
		return answer;
	}

	/**
	 * Every player, in the order of the ranking. No one has Facebook friends here, so none adds
	 * trophies.
	 */
	private JsonElement tournamentOpponents()
	{
		List<JsonObject> ranking = players.ranking();
		for (JsonObject opponent : ranking)
		{
			opponent.add("tournamentRank", opponent.getAsJsonObject("evostar").get("rank"));
			opponent.addProperty("trophiesFromFriends", 0);
		}
		return Players.opponents(ranking);
	}

	/**
	 * Once the tournament the player fought in is over, its result is the player's place in the
	 * ranking then, waiting to be claimed (TournamentResultModel).
	 */
	private void closeTournament(Player player)
	{
		if (player.tournament != null && player.tournament < currentTournament())
		{
			JsonObject result = new JsonObject();
			result.addProperty("tournamentNumber", player.tournament);
			result.addProperty("rank", players.rank(player));
			result.addProperty("wasClaimed", false);
			player.evostar().add("lastTournament", result);
			player.tournament = null;
		}
	}

	/**
	 * A player claims another's referral code once: 404 for no such code, 400 for one's own, 409
	 * when one was claimed before. Answers the id of the code's player.
	 */
	private JsonElement claimInvite(Player player, String code)
	{
		Player inviter = players.byCode(code);
		if (inviter == player)
		{
			throw new Failure(400, "Own code");
		}
		if (player.evostar().has("invitedByUserId"))
		{
			throw new Failure(409, "A code was claimed before");
		}
		player.evostar().addProperty("invitedByUserId", inviter.id());
		return value("value", inviter.id());
	}

	/**
	 * The interaction the interactions file gives for this trigger, with its data as the JSON text
	 * InteractionModel holds; 405 when there is none.
	 */
	private JsonElement interaction(String trigger)
	{
		if (!data.interactions.has(trigger))
		{
			throw new Failure(405, "No interaction");
		}
		JsonObject interaction = data.interactions.getAsJsonObject(trigger).deepCopy();
		interaction.addProperty("data", interaction.get("data").toString());
		return interaction;
	}
}
