/*
 * Callback for a platform login that ends in completion, cancellation, or failure with a message.
 */
package com.raldaren.evostar.interfaces;

public interface IGamePlatformLoginListener
{
    void onComplete();
    void onCanceled();
    void onFail(String message);
}
