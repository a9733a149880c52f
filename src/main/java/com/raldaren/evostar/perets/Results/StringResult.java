/*
 * Result wrapping a single string value.
 */
package com.raldaren.evostar.perets.Results;

public class StringResult extends PeretsResult {
  public String value;
}
