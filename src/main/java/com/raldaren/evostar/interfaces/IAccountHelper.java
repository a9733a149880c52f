/*
 * Logs into Perets either by platform type or by device id, reporting the resulting Token through
 * the given LoadingActionListener.
 */
package com.raldaren.evostar.interfaces;

import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Token;

public interface IAccountHelper
{
    public void loginToPeretsByPlatform(String platformType, LoadingActionListener<Token> loginListener);
    public void loginToPeretsByDevice(String deviceId, LoadingActionListener<Token> loginListener);
}
