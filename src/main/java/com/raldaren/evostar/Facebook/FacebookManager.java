/*
 * Implements IFacebookManager without any Facebook behaviour. Every action method returns at once,
 * isLoggedIn always reports false, and getUserName and getToken both return null, so callers must
 * handle a missing name or token.
 */
package com.raldaren.evostar.Facebook;

import com.raldaren.evostar.FacebookManager.IFacebookListener;
import com.raldaren.evostar.FacebookManager.IFacebookManager;

public class FacebookManager implements IFacebookManager {

	
	//--------------------------------
	/**
	 * Initiate a facebook manager
	 */
	//--------------------------------
	@Override
	public void init(IFacebookListener p_handler) {
		
	}

	@Override
	public void login(IFacebookActionCompleteListener<String> p_onLoginComplete) {
		
	}

	@Override
	public void logout() {
		
	}

	@Override
	public boolean isLoggedIn() {
		return false;
	}

	@Override
	public void share(String p_customMessage) {
		
	}

	@Override
	public void sendInvites(String p_customMessage) {
		
	}

	@Override
	public void askForGems() {
		
	}

	@Override
	public String getUserName() {
		// Null rather than an empty string, unlike NewFacebookManager.getUserName.
		return null;
	}
	
	@Override
	public String getToken() {
		return null;
	}

}
