package com.raldaren.evostar.Enums;

/**
 * What happened to an interaction (popup, offer ...) sent by the server; the name goes into the
 * analytics event name.
 */
public enum InteractionState
{
	GotInteraction,
	Show,
	Accept,
	Dismiss,
	IgnoreByTutorial,
	IgnoreByOneOfAType,
	InvalidModel
}
