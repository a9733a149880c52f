package backendstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the game's backend server (see BackendStandIn): the players it holds
 * for the run, how they log in, and how they rank. It starts with the players of the players
 * data file, so the rankings and matches have others than the one who logs in.
 */
class Players
{
	private final GameData data;
	private final List<Player> all = new ArrayList<Player>();
	/** by "device:", "google:" or "apple:" and the id the client sends */
	private final Map<String, Player> byLogin = new HashMap<String, Player>();
	private final Map<String, Player> byToken = new HashMap<String, Player>();

	Players(GameData data)
	{
		this.data = data;
		for (JsonElement player : data.players)
		{
			GameData.merge(create().evostar(), player.getAsJsonObject());
		}
	}

	private Player create()
	{
		Player player = new Player(data.newUser("Guest" + (all.size() + 1), System.currentTimeMillis()));
		all.add(player);
		return player;
	}

	List<Player> all()
	{
		return all;
	}

	/**
	 * Logs in by device, google or apple and returns a new token. A device gets its own player on
	 * its first login; a google or apple id seen the first time takes over the player of the device
	 * it logs in from.
	 */
	String login(String provider, JsonObject params)
	{
		String id = params.get(provider.equals("google") ? "googleId" : provider.equals("apple") ? "playerId" : "deviceId").getAsString();
		Player player = byLogin.get(provider + ":" + id);
		if (player == null)
		{
			String device = "device:" + params.get("deviceId").getAsString();
			player = byLogin.containsKey(device) ? byLogin.get(device) : create();
			byLogin.put(device, player);
			byLogin.put(provider + ":" + id, player);
		}
		if (params.has("email"))
		{
			player.user.add("email", params.get("email"));
		}
		player.evostar().addProperty("lastLoginIn", System.currentTimeMillis());
		String token = UUID.randomUUID().toString();
		byToken.put(token, player);
		return token;
	}

	Player byToken(String token)
	{
		Player player = token == null ? null : byToken.get(token);
		if (player == null)
		{
			throw new Failure(403, "Not logged in");
		}
		return player;
	}

	/**
	 * All players, most trophies first, in the form OpponentsListResult reads
	 * (OpponentIdentificationModel: _id and the warrior with its rank).
	 */
	List<JsonObject> ranking()
	{
		List<Player> sorted = new ArrayList<Player>(all);
		Collections.sort(sorted, new Comparator<Player>()
		{
			@Override
			public int compare(Player a, Player b)
			{
				return b.evostar().get("trophies").getAsInt() - a.evostar().get("trophies").getAsInt();
			}
		});
		List<JsonObject> ranking = new ArrayList<JsonObject>();
		for (Player player : sorted)
		{
			JsonObject warrior = new JsonObject();
			for (String field : new String[] {"name", "form", "race", "trophies", "resources", "suitsNew"})
			{
				warrior.add(field, player.evostar().get(field));
			}
			warrior.addProperty("rank", ranking.size() + 1);
			JsonObject opponent = new JsonObject();
			opponent.addProperty("_id", player.id());
			opponent.add("evostar", warrior);
			ranking.add(opponent);
		}
		return ranking;
	}

	/**
	 * The player's place in the ranking, from 1.
	 */
	int rank(Player player)
	{
		List<JsonObject> ranking = ranking();
		int rank = 0;
		while (!ranking.get(rank).get("_id").getAsString().equals(player.id()))
		{
			rank++;
		}
		return rank + 1;
	}

	Player byId(String id)
	{
		for (Player player : all)
		{
			if (player.id().equals(id))
			{
				return player;
			}
		}
		throw new Failure(404, "No such player");
	}

	/**
	 * The player whose referral code this is: the player's number, as in the name Guest3.
	 */
	Player byCode(String code)
	{
		int number = code.matches("[0-9]{1,7}") ? Integer.parseInt(code) : 0;
		if (number < 1 || number > all.size())
		{
			throw new Failure(404, "No such code");
		}
		return all.get(number - 1);
	}

	static JsonObject opponents(List<JsonObject> list)
	{
		JsonArray opponents = new JsonArray();
		for (JsonObject opponent : list)
		{
			opponents.add(opponent);
		}
		JsonObject answer = new JsonObject();
		answer.add("opponents", opponents);
		return answer;
	}
}
