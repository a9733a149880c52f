/*
 * Result wrapping a list of friend Evostar profiles.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Evostar;

import java.util.ArrayList;

public class FacebookFriendsListResult extends PeretsResult
{
	public ArrayList<Evostar> friends;
}
