/*
 * Empty abstract base type shared by the result classes in this package.
 */
package com.raldaren.evostar.perets.Results;

public abstract class PeretsResult  {
	
}
