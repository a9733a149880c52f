/*
 * Lists four step states: two guide moods and two kinds of waiting.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

public enum EStepState
{
	NormalGuide ,
	AngryGuide ,
	WaitingForAction ,
	WaitingForEvent ;
}
