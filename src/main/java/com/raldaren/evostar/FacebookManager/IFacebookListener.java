package com.raldaren.evostar.FacebookManager;

import java.util.List;

/**
 * Receiver given to IFacebookManager.init for friends data, Facebook errors and completed invites.
 */
public interface IFacebookListener {
	
	/**
	 * Called every time we get friends data from facebook
	 * @param p_friends - the friends data list
	 */
	public void onGotFriends(List<FacebookUser> p_friends);
	
	/**
	 * Called whenever there's a facebook error we should handle 
	 * @param e - the exception to handle
	 */
	public void handleFacebookErrors(Exception e);
	
	/**
	 * This is called after the invites has been successfuly been send
	 */
	public void onSentInvites();
}
