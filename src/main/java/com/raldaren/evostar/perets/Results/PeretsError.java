package com.raldaren.evostar.perets.Results;

/**
 * The failure every backend call's onFail receives. PeretsRequest builds it from the HTTP status
 * and the response body (status 0 and the exception's message when no response came); LocalPerets
 * and the managers use their own codes with a message.
 */
public class PeretsError
{
	private final int statusCode;
	private final String message;

	public PeretsError(int statusCode, String message)
	{
		this.statusCode = statusCode;
		this.message = message;
	}

	public int getStatusCode()
	{
		return statusCode;
	}

	public String getMessage()
	{
		return message;
	}

	@Override
	public String toString()
	{
		return statusCode + ": " + message;
	}
}
