package backendstandin;

import com.google.gson.JsonArray;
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
	/** the messages others' fights left (InboxModel's MessageModel form) */
	final JsonArray inbox = new JsonArray();
	/** the number of the tournament the player last fought in, until its result is written */
	Long tournament;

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
