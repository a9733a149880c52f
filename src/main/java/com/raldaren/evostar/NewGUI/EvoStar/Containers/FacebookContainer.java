/*
 * Shows a Facebook button whose caption and click behaviour depend on whether the Facebook manager
 * reports a logged-in user. The caption is picked once here. When the user is logged in, a click
 * sends invites that carry the per-friend crystal amount. Otherwise a click starts a login and, on
 * success, moves back to the render thread to grant the first-login reward. A notification badge
 * driven by a Facebook-invites component sits on the button's corner.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookInvitesNotificationsComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.Perets;

public class FacebookContainer extends BaseContainer {

	public FacebookContainer() {
		super(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsBTN);

		Label btnText = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invite friends!" : "Connect with facebook", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		btnText.setPosition(getWidth() / 2, getHeight() / 2 + 15, Align.center);
		addActor(btnText);

		BitmapFont sousesWhiteFont36 = DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;

		this.createNotification(this, new FacebookInvitesNotificationsComponent());

		ClickableFactory.setClick(this, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				if (DragonRollX.instance.FacebookManager().isLoggedIn()) {
					String name = DragonRollX.instance.FacebookManager().getUserName();
					// If GEMS_FOR_FRIEND were 5, the text would read "<name> sent you 5 Crystals!
					// Come claim them!".
					DragonRollX.instance.FacebookManager().sendInvites(name + " sent you " + AppConsts.getConstsData().GEMS_FOR_FRIEND + " Crystals! Come claim them!");
				} else {
					DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {
						@Override
						public void onComplete(String result) {
							// reward the first facebook login
							Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
								@Override
								public void run() {
									// The reward path is entered only while game data says the
									// player has never connected to Facebook before.
									if (!Perets.gameData().everConnectedToFacebook) {
										RewardsManager.rewardFacebookLoginIfNeeded(FacebookContainer.this.getStage(), false);
									}
								}
							}));
						}

						@Override
						public void onFail(String error) {
						}
					});
				}
			}
		});
	}

	/**
	 * Adds a NotificationIcon as a child of the given group and attaches the given component to
	 * the icon.
	 */
	private void createNotification(Group button, NotificationComponent notificationComponent) {
		NotificationIcon icon = new NotificationIcon();
		// The badge is centred 7 units in from the button's top-right corner, so it overlaps the
		// edge.
		icon.setPosition(button.getWidth() - 7, button.getHeight() - 7, Align.center);
		button.addActor(icon);
		icon.addComponent(notificationComponent);
	}
}
