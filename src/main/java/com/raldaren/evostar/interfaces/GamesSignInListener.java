package com.raldaren.evostar.interfaces;

/**
 * Listener for game services sign in callbacks
 */
public interface GamesSignInListener
{
    /** Sign in succeeded */
    void onSignInSucceeded();

    /** Sign in failed */
    void onSignInFailed();
}
