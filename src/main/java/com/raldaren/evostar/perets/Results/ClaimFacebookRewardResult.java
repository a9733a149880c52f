/*
 * Result carrying the number of invites rewarded, a gems reward and a scroll value.
 */
package com.raldaren.evostar.perets.Results;

public class ClaimFacebookRewardResult extends PeretsResult {

	public Integer facebookInvitesRewarded;
	
	public Double gemsReward;
	
	public Integer scroll;
}
