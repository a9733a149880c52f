/*
 * Grants social rewards and shows a congratulations popup for each. Flags in Perets.gameData()
 * decide who is eligible. The Facebook login check runs right away. The like and follow rewards
 * are deferred through an action on a blank actor added to the given stage. Those fire timeDelay
 * seconds after the stage starts acting on that actor.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.InviteFriendsContainer;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Perets;

public class RewardsManager
{

	public static void rewardFacebookLoginIfNeeded(final Stage congratsStage, boolean openFriendsContainer)
	{
		if(openFriendsContainer)
		{
			// The invite popup opens first, whether or not a reward follows.
			ScreenHelper.addPopup(new InviteFriendsContainer());
		}
		// Now, the user might connect with facebook, and this is where it is handled
		if(Perets.gameData().everConnectedToFacebook == false)
		{
			if(DragonRollX.instance.FacebookManager().isLoggedIn() == true)
			{
				// Do the reward
				LocalPerets.rewardForFacebookConnect();

				// show popup congrats message
				ScreenHelper.addPopup(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.gems), "You got " + AppConsts.getConstsData().GEMS_FOR_LOGIN
						+ " Crystals for logging in to Facebook!"));
			}
		}
	}

	public static void rewardFacebookLikeIfNeeded(final Stage congratsStage, float timeDelay)
	{
		Actor actor = new Actor();

		// A user is eligible after clicking like while not yet credited for liking.
		if(Perets.gameData().didLikeOnFacebook == false && Perets.gameData().didClickLikeOnFacebook == true)
		{
			// Actions.delay(time, action) waits timeDelay seconds and then runs the inner action.
			// Because that action returns true, the reward is granted once.
			actor.addAction(Actions.sequence(Actions.delay(timeDelay, new Action() {
				@Override
				public boolean act(float delta)
				{
					LocalPerets.rewardOnFacebookLike();

					ScreenHelper.addPopup(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.gemBigSquareIcon), "You got "
							+ AppConsts.getConstsData().FACEBOOK_LIKE_REWARD + " Crystals for liking us on Facebook!"));

					return true;
				}
			})));
		}

		// The actor is added even when the user is not eligible. In that case it carries no action
		// and does nothing.
		congratsStage.addActor(actor);
	}

	public static void rewardTwitterFollowIfNeeded(final Stage congratsStage, float timeDelay)
	{
		Actor actor = new Actor();

		// The same rule as the Facebook like: a follow click that has not yet been credited.
		if(Perets.gameData().didFollowOnTwitter == false && Perets.gameData().didClickFollowOnTwitter == true)
		{
			actor.addAction(Actions.sequence(Actions.delay(timeDelay, new Action() {
				@Override
				public boolean act(float delta)
				{
					LocalPerets.rewardOnTwitterFollow();

					ScreenHelper.addPopup(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.gemBigSquareIcon), "You got "
							+ AppConsts.getConstsData().TWITTER_FOLLOW_REWARD + " Crystals for following us on Twitter!"));

					return true;
				}
			})));
		}

		congratsStage.addActor(actor);
	}
}
