/*
 * Connects the game to the Facebook Android SDK. The constructor initializes the SDK and registers
 * a login callback that passes the current token to Perets.handleFacebookAppRequests with no
 * listener. login starts a read-permission login and registers its own callback on the same
 * CallbackManager, which reports the outcome to the caller. These callbacks fire only when the
 * hosting activity forwards its results through onActivityResult. Login state and the token are
 * read from the SDK's current AccessToken and are not stored here.
 */
package com.raldaren.evostar.Facebook;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.raldaren.evostar.AndroidStarter;
import com.raldaren.evostar.FacebookManager.IFacebookListener;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.PeretsUnreflectedResult;

import java.util.Arrays;

public class NewFacebookManager implements IFacebookManager {
	
	/**
	 * Created once in the constructor and used by both callback registrations. onActivityResult
	 * hands activity results to it so the SDK can dispatch them.
	 */
	private CallbackManager callbackManager;
	
	/**
	 * Serves as the Context for SDK initialization and as the Activity that hosts the login and
	 * invite dialogs.
	 */
	private final AndroidStarter androidStarter;
	
	public NewFacebookManager(AndroidStarter androidStarter){
		this.androidStarter = androidStarter;
		// The SDK is initialized before the CallbackManager and LoginManager below are used.
		FacebookSdk.sdkInitialize(this.androidStarter);
		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager,
			    new FacebookCallback<LoginResult>() {
			        @Override
			        public void onSuccess(LoginResult loginResult) {
			        	// getToken reads the AccessToken the SDK sets on login, and this check
			        	// keeps a null token from being passed on.
			        	if(getToken() != null) {
			        		// With a null listener, the result of handling app requests is not
			        		// reported anywhere.
			        		Perets.handleFacebookAppRequests(getToken(), null);
			        	}
			        }

			        @Override
			        public void onCancel() {
			        }

			        @Override
			        public void onError(FacebookException exception) {
			        }
			    });
	}
	
	//--------------------------------
	/**
	 * Initiate a facebook manager
	 */
	//--------------------------------
	@Override
	public void init(IFacebookListener p_listener) {
		
	}

	//--------------------------------
	/**
	 * Login to facebook 
	 */
	//--------------------------------
	public void login(final IFacebookActionCompleteListener<String> onLoginComplete) {
        // Starts the login flow. Its result comes later through onActivityResult, so the callback
        // registered just below is already in place by then.
        LoginManager.getInstance().logInWithReadPermissions(androidStarter, Arrays.asList("public_profile", "user_friends"));
        
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult loginResult) {		
				
				// The caller hears of success only after Perets finishes handling app requests. A
				// Perets failure becomes a login failure carrying the Perets error message.
				Perets.handleFacebookAppRequests(getToken(), new LoadingActionListener<>(new IPeretsActionCompleteListener<PeretsUnreflectedResult>() {
				
					@Override
					public void onFail(PeretsError error) {
						onLoginComplete.onFail(error.getMessage());							
					}

					@Override
					public void onComplete(PeretsUnreflectedResult param) {
						// The caller receives LoginResult.toString(), not the token. getToken
						// supplies the token.
						onLoginComplete.onComplete(loginResult.toString());							
					}
					
					}, true, true));
	    	}

			@Override
			public void onCancel() {
				onLoginComplete.onFail("User cancel");		
			}

			@Override
			public void onError(FacebookException error) {
				onLoginComplete.onFail(error.toString());
			}

		});
    }       

	//--------------------------------
	/**
	 * Logout of facebook
	 */
	//--------------------------------
	public void logout() {
        LoginManager.getInstance().logOut();
	}

	//--------------------------------
	/**
	 * Check whether there is a valid facebook access token
	 */
	//--------------------------------
	public boolean isLoggedIn() {
		// Both checks are needed: a missing token means no login, and an expired token is still
		// returned as current but no longer counts.
		return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
	}

	//--------------------------------
	/**
	 * Share something on facebook wall 
	 */
	//--------------------------------
	public void share(String p_customMessage) {
				
	}

	//--------------------------------
	/**
	 * Send an invite on facebook
	 */
	//--------------------------------
	public void sendInvites(String p_customMessage) {
		if(AppInviteDialog.canShow()){
		    String appLinkUrl = "https://fb.me/APP_LINK_ID";
		    AppInviteContent content = new AppInviteContent.Builder()
		        .setApplinkUrl(appLinkUrl)
		        .build();
		    // When canShow is false nothing happens. No callback is attached, so the invite
		    // outcome is not reported.
		    AppInviteDialog.show(androidStarter, content);
		}
	}

	//--------------------------------
	/**
	 * Ask for gems through facebook
	 */
	//--------------------------------
	public void askForGems() {
		
	}

	//--------------------------------
	/**
	 * Get facebok user name
	 */
	//--------------------------------
	public String getUserName() {
		// Returns an empty string, unlike FacebookManager, which returns null.
		return "";
	}

	//--------------------------------
	/**
	 * Get facebok user token
	 */
	//--------------------------------
	public String getToken() {
		// Returns null when no token exists. An expired token's string is still returned, so
		// isLoggedIn is the validity check.
		return AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The activity must call this from its own onActivityResult, or the login callbacks never
		// fire.
		callbackManager.onActivityResult(requestCode, resultCode, data);		
	}
	/**
	 * This hook and the ones below do nothing. Only onActivityResult passes anything to the SDK.
	 */
	public void onCreate(Bundle savedInstanceState) { }

	public void onSaveInstanceState(Bundle outState) { }

	public void onRestoreInstanceState(Bundle savedInstanceState) { }

	public void onResume() { }
	
	public void onPause() { }

	public void onDestroy() { }
}
