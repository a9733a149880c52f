package backendstandin;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Part of the stand-in for the game's backend server (see BackendStandIn): one player as the
 * server holds it for the run. user has the form getMyUserData answers (PeretsUser: _id, email,
 * evostar); the rest is what only the server keeps.
 */
class Player
{
	final JsonObject user;
	final Set<String> usedAchievements = new LinkedHashSet<String>();

	Player(JsonObject user)
	{
		this.user = user;
	}

	String id()
	{
		return user.get("_id").getAsString();
	}

	JsonObject evostar()
	{
		return user.getAsJsonObject("evostar");
	}
}
