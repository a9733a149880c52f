/*
 * Base for server data sets, adding a version number to PeretsResult.
 */
package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Results.PeretsResult;

public class VersionedData extends PeretsResult
{
	public Double version;
}
