/*
 * Result describing the matched opponent, the stamina state, and the IP address and UDP and TCP
 * ports for the match.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Evostar;

public class GetMatchResult extends PeretsResult
{
	public Evostar opponent;
	
	public Integer stamina;
	
	public Long stamina_last_update;
	
	public String ip;
	
	public Integer udpPort;
	
	public Integer tcpPort;
}
