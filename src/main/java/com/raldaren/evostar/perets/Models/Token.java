/*
 * Server result that carries a single token string.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;

public class Token extends PeretsResult
{
	public String token;
}
