/*
 * Callbacks a loading step uses to report its start, finish, errors and text changes.
 */
package com.raldaren.evostar.Screens.Loading;

public interface LoadingStepResultListener
{
	void onStepStarted();

	void onStepFinished();

	void onStepError(String errorDetails);

	void onStepTextUpdated(String text);
}
