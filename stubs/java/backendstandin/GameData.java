package backendstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Part of the stand-in for the game's backend server (see BackendStandIn): the static game data,
 * read from the data files in backendstandin/ on the class path (stubs/resources), and the new
 * player made from them.
 */
class GameData
{
	/**
	 * The data sets the client fetches, by file name; each has a version.
	 */
	private static final String[] SETS = {"consts", "suits", "products", "achievements", "levels", "scrollChances", "transformations", "textureParams"};

	/**
	 * The marker of a free suit slot, as D.removeSuit writes it.
	 */
	private static final String EMPTY_SUIT = "{\"uuid\":\"\",\"name\":\"\",\"rarity\":0,\"level\":0,\"exp\":0.0,\"suitSkin\":\"1\","
			+ "\"bonuses\":{\"dodge\":0.0,\"blastdeflect\":0.0,\"detection\":0.0,\"detectionprotection\":0.0}}";

	private final Map<String, JsonObject> sets = new HashMap<String, JsonObject>();
	private final JsonObject newUser = read("newUser").getAsJsonObject();
	final JsonArray players = read("players").getAsJsonArray();
	final JsonObject interactions = read("interactions").getAsJsonObject();

	GameData()
	{
		for (String name : SETS)
		{
			sets.put(name, read(name).getAsJsonObject());
		}
	}

	private static JsonElement read(String name)
	{
		try (Reader reader = new InputStreamReader(GameData.class.getResourceAsStream("/backendstandin/" + name + ".json"), StandardCharsets.UTF_8))
		{
			return JsonParser.parseReader(reader);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("Cannot read data file " + name, e);
		}
	}

	JsonObject set(String name)
	{
		return sets.get(name);
	}

	double version(String name)
	{
		return sets.get(name).get("version").getAsDouble();
	}

	private int constant(String name)
	{
		return sets.get("consts").get(name).getAsInt();
	}

	/**
	 * A new player in the PeretsUser form: the newUser file, with its clocks at now, one star slot
	 * per level of a dimension, the first suit of group 1 worn and SUIT_SLOTS - 1 free slots, and a
	 * counter per product and per interaction.
	 */
	JsonObject newUser(String name, long now)
	{
		JsonObject user = newUser.deepCopy();
		user.addProperty("_id", UUID.randomUUID().toString());
		JsonObject evostar = user.getAsJsonObject("evostar");
		evostar.addProperty("name", name);
		evostar.addProperty("lastLoginIn", now);
		JsonObject lastCollected = evostar.getAsJsonObject("lastCollected");
		for (String key : new ArrayList<String>(lastCollected.keySet()))
		{
			lastCollected.addProperty(key, now);
		}
		JsonObject profile = evostar.getAsJsonObject("profile");
		profile.getAsJsonObject("history").getAsJsonObject("lastDates").addProperty("firstRegistered", date(now));

		JsonObject stars = evostar.getAsJsonObject("currentDimensionResults");
		for (int i = 1; i <= constant("PLANETS_PER_DIMENSION") * constant("LEVELS_PER_PLANET"); i++)
		{
			stars.addProperty(String.valueOf(i), 0);
		}

		JsonObject starter = set("suits").getAsJsonArray("SuitGroup1").get(0).getAsJsonObject().deepCopy();
		starter.addProperty("uuid", UUID.randomUUID().toString());
		JsonObject suits = evostar.getAsJsonObject("suitsNew");
		suits.add("0", starter);
		for (int i = 1; i < constant("SUIT_SLOTS"); i++)
		{
			suits.add(String.valueOf(i), JsonParser.parseString(EMPTY_SUIT));
		}
		evostar.add("selectedSuit", starter.get("uuid"));

		JsonObject clicks = profile.getAsJsonObject("history").getAsJsonObject("purchaseClickHistory");
		for (String sku : set("products").getAsJsonObject("items").keySet())
		{
			clicks.addProperty(sku, 0);
		}
		JsonObject interactionsHistory = profile.getAsJsonObject("interactionsHistory");
		for (String trigger : interactions.keySet())
		{
			String id = interactions.getAsJsonObject(trigger).getAsJsonObject("data").get("id").getAsString();
			interactionsHistory.add(id, JsonParser.parseString("{\"dismissCount\":0,\"acceptCount\":0,\"viewCount\":0}"));
		}
		return user;
	}

	/**
	 * Writes delta into target: objects are merged key by key, anything else replaces the value
	 * held. The client's sync sends only the fields it changed, with their new values.
	 */
	static void merge(JsonObject target, JsonObject delta)
	{
		for (Map.Entry<String, JsonElement> entry : delta.entrySet())
		{
			JsonElement held = target.get(entry.getKey());
			if (held != null && held.isJsonObject() && entry.getValue().isJsonObject())
			{
				merge(held.getAsJsonObject(), entry.getValue().getAsJsonObject());
			}
			else
			{
				target.add(entry.getKey(), entry.getValue().deepCopy());
			}
		}
	}

	/**
	 * A date in the form the client's GsonHelper reads.
	 */
	private static String date(long millis)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(millis));
	}
}
