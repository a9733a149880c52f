/*
 * Mutable pair of a server URL and version number; update overwrites both in place.
 */
package com.raldaren.evostar.perets.Models;

public class ServerInfo
{
	public ServerInfo(String url, double version)
	{
		this.url = url;
		this.version = version;
	}
	
	public String url;
	public double version;
	
	
	public void update(String url, double version)
	{
		this.url = url;
		this.version = version;
	}
}
