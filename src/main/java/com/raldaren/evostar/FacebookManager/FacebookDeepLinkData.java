package com.raldaren.evostar.FacebookManager;

//--------------------------------
/**
 * This object holds the information about a facebook deep link
 */
//--------------------------------
public class FacebookDeepLinkData {
	
	public String requestId;
	public String rewardId;
	public Integer amount;
	
	public FacebookDeepLinkData(String p_requestId , String p_rewardId){
		this.requestId = p_requestId;
		this.rewardId = p_rewardId;
		// Every link starts with an amount of one. The field is public and may be changed later.
		this.amount = 1;
	}
}
