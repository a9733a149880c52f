package backendstandin;

/**
 * Part of the stand-in for the game's backend server (see BackendStandIn): an answer other than
 * 200. Its message goes back as the plain-text body, which the client keeps in a PeretsError.
 */
class Failure extends RuntimeException
{
	final int status;

	Failure(int status, String message)
	{
		super(message);
		this.status = status;
	}
}
