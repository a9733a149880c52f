package com.raldaren.evostar.FacebookManager;

/**
 * Platform-neutral Facebook contract. One implementation does nothing and another uses the
 * Facebook SDK, so callers must cope with isLoggedIn returning false and with user names and
 * tokens that are null or empty.
 */
public interface IFacebookManager 
{
	/**
	 * This interface should be used by whoever requesting a facebook action .
	 */
	public interface IFacebookActionCompleteListener<E>
	{
		/**
		 * This is called after the requested facebook action complete.
		 * @param p_result - to present the result of the requested action
		 * has to be a data structure .
		 */
		public void onComplete(E p_result);
		
		/**
		 * This is called when the facebook action request fails.
		 * @param p_error - must be a presentable error message
		 */
		public void onFail(String p_error);
	}
	
	/**
	 * Initiate a facebook manager
	 */
	public void init(IFacebookListener p_handler);
	
	/**
	 * Login to facebook 
	 */
	public void login(IFacebookActionCompleteListener<String> p_onLoginComplete);
	
	/**
	 * Logout of facebook
	 */
	public void logout();
	
	/**
	 * Check whether the user is logged in to facebook
	 */
	public boolean isLoggedIn();
	
	/**
	 * Share something on facebook wall 
	 */
	public void share(String p_customMessage);
	
	/**
	 * Send an invite on facebook
	 */
	public void sendInvites(String p_customMessage);
	
	/**
	 * Ask for gems through facebook
	 */
	public void askForGems();
	
	/**
	 * Get facebok user name
	 */
	public String getUserName();
	
	/**
	 * Get facebok user token
	 */
	public String getToken();
}
