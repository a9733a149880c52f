package com.raldaren.evostar.perets.Models;

/**
 * One dimension's scroll odds, in percents per scroll type; scroll 5 takes what is left.
 */
public class ScrollChanceConfiguration
{
	public float scroll1;
	public float scroll2;
	public float scroll3;
	public float scroll4;
}
