package backendstandin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Part of the stand-in for the game's backend server (see BackendStandIn): the analytics backend
 * that talreTor's AppMan client reports to (not rebuilt), served under appman/ with the paths of
 * talreTor.Config. A session starts with users/token, whose token is made from the app token and
 * the external id and authorizes the user's later reports. They are kept in memory for the run:
 * per event its count and the sum of its values, the values each property was set to (an
 * overwrite leaves only its own), the referrer, and purchases and spends in cents by currency. An
 * installation is new the first time its device reports it.
 */
class Analytics
{
	/** what each user reported, by token */
	private final Map<String, JsonObject> users = new HashMap<String, JsonObject>();
	private final Set<String> devices = new HashSet<String>();

	JsonElement answer(String path, JsonObject params, String token)
	{
		if (path.equals("users/token"))
		{
			String user = params.get("appToken").getAsString() + "/" + params.get("externalId").getAsString();
			String newToken = UUID.nameUUIDFromBytes(user.getBytes(StandardCharsets.UTF_8)).toString();
			boolean isNew = !users.containsKey(newToken);
			if (isNew)
			{
				JsonObject reports = new JsonObject();
				for (String kind : new String[] {"events", "properties", "purchases", "spends"})
				{
					reports.add(kind, new JsonObject());
				}
				users.put(newToken, reports);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("token", newToken);
			answer.addProperty("isNew", isNew);
			return answer;
		}
		if (path.equals("installations"))
		{
			JsonObject answer = new JsonObject();
			answer.addProperty("isNew", devices.add(params.get("device").getAsString()));
			return answer;
		}

		JsonObject user = token == null ? null : users.get(token);
		if (user == null)
		{
			throw new Failure(403, "No session");
		}
		String[] parts = path.split("/", 2);
		switch (parts[0])
		{
			case "events":
				JsonObject events = user.getAsJsonObject("events");
				JsonObject event = events.has(parts[1]) ? events.getAsJsonObject(parts[1]) : new JsonObject();
				events.add(parts[1], event);
				event.addProperty("count", (event.has("count") ? event.get("count").getAsInt() : 0) + 1);
				long value = params.get("value").isJsonNull() ? 0 : params.get("value").getAsLong();
				event.addProperty("sum", (event.has("sum") ? event.get("sum").getAsLong() : 0) + value);
				return event;
			case "properties":
				JsonObject properties = user.getAsJsonObject("properties");
				boolean overwrite = parts[1].endsWith("/overwrite");
				String name = overwrite ? parts[1].substring(0, parts[1].length() - "/overwrite".length()) : parts[1];
				JsonArray values = overwrite || !properties.has(name) ? new JsonArray() : properties.getAsJsonArray(name);
				if (!values.contains(params.get("value")))
				{
					values.add(params.get("value"));
				}
				properties.add(name, values);
				return properties;
			case "referrer":
				user.addProperty("referrer", parts[1]);
				return user;
			case "purchases":
			case "spends":
				JsonObject sums = user.getAsJsonObject(parts[0]);
				String currency = params.get("currency").getAsString();
				sums.addProperty(currency, (sums.has(currency) ? sums.get(currency).getAsLong() : 0) + params.get("cents").getAsInt());
				return sums;
		}
		throw new Failure(404, "No such analytics route: " + path);
	}
}
