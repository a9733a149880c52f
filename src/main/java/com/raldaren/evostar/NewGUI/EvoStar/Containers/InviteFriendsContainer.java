/*
 * Builds the popup that either invites Facebook friends or, for players who are not logged in,
 * asks them to connect to Facebook. The constructor runs createFrame, createContent, createPrizes
 * (only when logged in) and createInviteAndCollect, in that order, all adding to the inner
 * `container`. The invite button either sends invites or starts the login flow. A separate collect
 * button claims rewards for friends who joined and have not been rewarded yet. Callbacks from
 * Facebook and from the reward claim are posted to the render thread with Gdx.app.postRunnable
 * before they change the stage.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookInvitesNotificationsComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.ClaimFacebookRewardResult;
import com.raldaren.evostar.perets.Results.PeretsError;

public class InviteFriendsContainer extends FocusContainer {

	private BaseContainer container;
	private Image ribbon;
	
	public InviteFriendsContainer() {
		// The order matters: createFrame creates `container` and `ribbon`, which createContent
		// uses to place its text below the ribbon, and every later step adds to `container`.
		createFrame();
		createContent();
		// The scroll prize row is built only for logged-in players. The invite button then stays
		// low at y=150 instead of moving to the middle of the frame.
		if(DragonRollX.instance.FacebookManager().isLoggedIn())
			createPrizes();
		createInviteAndCollect();
		
		container.setPosition(getWidth()/2, getHeight()/2, Align.center);
		addActor(container);
	}
	
	private void createInviteAndCollect(){
		BaseContainer inviteOrLoginBtn = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsBTN);
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont20;
		// The invite count reads facebookInvitesRewarded from the game data. When the player is
		// not logged in the label is empty but is still added.
		Label text = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invited Friends: " + Perets.gameData().facebookInvitesRewarded + " Friends" : "", new LabelStyle(font, Color.WHITE));
		// The label is centred horizontally and its y is set to the button's height, so it sits on
		// the button's top edge.
		inviteOrLoginBtn.setPosition(container.getWidth()/2, 150, Align.center);
		
		// Without a prize row, the button is moved up to the vertical middle of the frame.
		if(!DragonRollX.instance.FacebookManager().isLoggedIn())
			inviteOrLoginBtn.setY(container.getHeight()/2);
		
		text.setPosition(inviteOrLoginBtn.getWidth()/2 , 0 , Align.center);
		text.setY(inviteOrLoginBtn.getHeight());
		inviteOrLoginBtn.addActor(text);
		
		// add text to button
		Label btnText = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invite Friends!" : "Connect", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		btnText.setPosition(inviteOrLoginBtn.getWidth()/2, inviteOrLoginBtn.getHeight()/2 + 15 , Align.center);
		inviteOrLoginBtn.addActor(btnText);
		
		// Create notifications
		createNotification(inviteOrLoginBtn, new FacebookInvitesNotificationsComponent());
		
		container.addActor(inviteOrLoginBtn);
		
		// Collect button, shown only while there are unrewarded friends
		BaseContainer collect = new BaseContainer(DragonRollX.instance.m_assetsMgr.bundleOfferGreenSettingsBTN);
		Label collectText = new Label("Collect prize!", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		collectText.setPosition(collect.getWidth()/2, collect.getHeight()/2 + 17, Align.center);
		// The collect button is centred 150 pixels right of the invite button's right edge, at the
		// same height.
		collect.setPosition(inviteOrLoginBtn.getX(Align.right) + 150, inviteOrLoginBtn.getY(Align.center), Align.center);
		collect.addActor(collectText);
			// Visibility and touchability both come from Perets.unrewardedFriends(). With 0
			// unrewarded friends the button is hidden and cannot be clicked.
			collect.setVisible(Perets.unrewardedFriends() > 0);
		collect.setTouchable(Perets.unrewardedFriends() == 0 ? Touchable.disabled : Touchable.enabled);
		
		// A second invites notification icon is put near the collect button's top-right corner, 10
		// pixels in.
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new FacebookInvitesNotificationsComponent());
		collect.addActor(icon);
		icon.setPosition(collect.getWidth() - 10 , collect.getHeight() - 10 , Align.center);
		collect.addActor(icon);
		
		container.addActor(collect);
		
		
		// On touch down logic
		final InviteFriendsContainer container = this;
		// Chooses the action when clicked, not at build time. If the player is logged in it sends
		// invites naming the user and the per-friend crystal amount; otherwise it runs the
		// Facebook login.
		ClickableFactory.setClick(inviteOrLoginBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				if(DragonRollX.instance.FacebookManager().isLoggedIn()){
					
					final String name = DragonRollX.instance.FacebookManager().getUserName();
					DragonRollX.instance.FacebookManager().sendInvites(name + " sent you " + AppConsts.getConstsData().GEMS_FOR_FRIEND + " Crystals! Come claim them!");
				}
				else{
					// A failed login does nothing, and the popup stays open. On success the reward
					// runs on the render thread.
					DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {
						
						@Override
						public void onFail(String error) {
						}
						
						@Override
						public void onComplete(String result) {
											
							Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
								@Override
								public void run() {
								
									// getStage() is read before remove(), because after removal
									// this actor no longer has a stage. The true flag goes to
									// RewardsManager together with it.
									RewardsManager.rewardFacebookLoginIfNeeded(getStage(), true);
									container.remove();
								}
							}));
						}
					});
				}
			}
		});
		
		// Claiming goes through LocalPerets asynchronously, and both outcomes are posted back to
		// the render thread.
		ClickableFactory.setClick(collect, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				LocalPerets.claimFacebookReward(new IPeretsActionCompleteListener<ClaimFacebookRewardResult>() {

					@Override
					public void onComplete(final ClaimFacebookRewardResult result) {
						Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
							
							@Override
							public void run() {
								// On success a FacebookRewardsContainer shows the rewarded friend
								// count, the crystals and the scroll from the result. The collect
								// button is then hidden and disabled so the same click cannot be
								// repeated, and an event is logged.
								getStage().addActor(new FacebookRewardsContainer(result.facebookInvitesRewarded, result.gemsReward, result.scroll));
								collect.setVisible(false);
								collect.setTouchable(Touchable.disabled);
								
								DragonRollX.instance.FacebookLoggerManager().logEvent("INVITED_FB_FRIEND");
							}
						}));
					}
					
					@Override
					public void onFail(PeretsError error) {
						Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
							
							@Override
							public void run() {
								// A failed claim is reported as having no new friends to reward,
								// whatever error came back.
								new ApprovalBox("No new friends found", "All friends were already rewarded for.");
							}
						}));
					}
				});
				
			}
		});

	}
	
	

	/**
	 * Same as the notification helper in GetFreeGemsContainer: an icon 7 pixels in from the
	 * top-right corner, and the given component decides what it reports.
	 */
	private void createNotification(Group button, NotificationComponent notificationComponent){
		NotificationIcon notificationIcon = new NotificationIcon();
		notificationIcon.setPosition(button.getWidth() - 7, button.getHeight() - 7, Align.center);
		button.addActor(notificationIcon);
		notificationIcon.addComponent(notificationComponent);
	}
	
	private void createPrizes(){
		Group prizeGroup = new Group();
		
		// Prize 1
		String title = "Friends";
		// Scroll icons for tiers 1, 2 and 3 are taken from RarityHelper. The origin is set to the
		// centre first, so the 0.8 scale shrinks each icon around its middle and not towards its
		// bottom-left corner.
		final Image scrollPrize1 = new Image(new RarityHelper().getScrollIcon(1));
		scrollPrize1.setOrigin(scrollPrize1.getWidth()/2, scrollPrize1.getHeight()/2);
		scrollPrize1.setScale(0.8f);
		
		final Image scrollPrize2 = new Image(new RarityHelper().getScrollIcon(2));
		scrollPrize2.setOrigin(scrollPrize2.getWidth()/2, scrollPrize2.getHeight()/2);
		scrollPrize2.setScale(0.8f);
		
		final Image scrollPrize3 = new Image(new RarityHelper().getScrollIcon(3));
		scrollPrize3.setOrigin(scrollPrize3.getWidth()/2, scrollPrize3.getHeight()/2);
		scrollPrize3.setScale(0.8f);
		
		// Each prize pairs a heading such as "<FRIEND_FOR_SUIT1> Friends" in yellow with a scroll
		// icon and its name, and is wrapped with the values 10 and 0.
		ContainerWrapper prize1 = new ContainerWrapper(new FacebookPrizeContainer(new LabelWrapper(
																			AppConsts.getConstsData().FRIEND_FOR_SUIT1 + " " + title, 
																			DragonRollX.instance.m_assetsMgr.sousesYellowFont24, 
																			0, 
																			true), 
																new ChainContainer(10,scrollPrize1 , new Label("Great Scroll",new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE)))), 10, 0);
		ContainerWrapper prize2 = new ContainerWrapper(new FacebookPrizeContainer(new LabelWrapper(
																			AppConsts.getConstsData().FRIEND_FOR_SUIT2 + " " + title, 
																			DragonRollX.instance.m_assetsMgr.sousesYellowFont24, 
																			0, 
																			true), 
																new ChainContainer(10,scrollPrize2 , new Label("Excellent Scroll",new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE)))), 10, 0);
		
		ContainerWrapper prize3 = new ContainerWrapper(new FacebookPrizeContainer(new LabelWrapper(
																			AppConsts.getConstsData().FRIEND_FOR_SUIT3 + " " + title, 
																			DragonRollX.instance.m_assetsMgr.sousesYellowFont24, 
																			0, 
																			true), 
																new ChainContainer(10,scrollPrize3 , new Label("Super Scroll",new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE)))), 10, 0);
		
		
		// The prizes are laid out left to right, each starting where the previous one ends; prize1
		// keeps x=0.
		prize2.setX(prize1.getX() + prize1.getWidth());
		prize3.setX(prize2.getX() + prize2.getWidth());
		
		prizeGroup.addActor(prize1);
		prizeGroup.addActor(prize2);
		prizeGroup.addActor(prize3);
		// The group's size is taken as three times the first prize's size, and the group is then
		// centred in the frame from that size.
		prizeGroup.setSize(prize1.getWidth()*3, prize1.getHeight());
		prizeGroup.setPosition(container.getWidth()/2, container.getHeight()/2, Align.center);
		
		container.addActor(prizeGroup);
	}
	
	private void createContent(){
		Label textLine1 = new Label("For each friend that you invite and joins the game", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		// The second line of text and its crystal amount depend on login state: logged-in players
		// see the per-friend reward, others see the login reward.
		Label textLine2Part1 = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "you both win " : "Connect with facebook and earn ", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		Label textLine2Part2 = new Label( DragonRollX.instance.FacebookManager().isLoggedIn() ? AppConsts.getConstsData().GEMS_FOR_FRIEND + " CRYSTALS!" : AppConsts.getConstsData().GEMS_FOR_LOGIN + " CRYSTALS!", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		
		textLine1.setPosition(container.getWidth()/2, 0, Align.center);
		// The first line is centred horizontally and put 20 pixels below the ribbon's y, so
		// createFrame must have placed the ribbon already.
		textLine1.setY(ribbon.getY() - 20);
		
		Image crystal = new Image(DragonRollX.instance.m_assetsMgr.gems);
		crystal.setOrigin(crystal.getWidth()/2, crystal.getHeight()/2);
		crystal.setScale(0.7f);
		ChainContainer chainContainer = new ChainContainer(0, textLine2Part1, crystal , textLine2Part2);
		// The crystal's y is set after the chain is built, moving it down by its own height inside
		// the chain.
		crystal.setY(-crystal.getHeight());
		// The chain is centred 15 pixels below the first line's y.
		chainContainer.setPosition(container.getWidth()/2, textLine1.getY()-15, Align.center);
		
		// The "for each friend" line is added only for logged-in players; the chain is always
		// added.
		if(DragonRollX.instance.FacebookManager().isLoggedIn())
			container.addActor(textLine1);
		container.addActor(chainContainer);
	}
	
	/**
	 * Creates the popup frame, title ribbon and close button
	 */
	public void createFrame(){
		// Create bundle frame
		container = new BaseContainer ( new Image(DragonRollX.instance.m_assetsMgr.bundleOfferFrameBackground));
		
		// The border image is added above the background but is made non-touchable, so it does not
		// block clicks on the controls.
		Image frame = new Image(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
		frame.setTouchable(Touchable.disabled);
		container.addActor(frame);
		
		// Create basic labels
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
		LabelStyle style = new LabelStyle(font, Color.WHITE);
		// The headline matches the login state, just like the button and body text.
		Label headline = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invite friends" : "Connect with facebook", style);
		ribbon = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferRibbon);
		
		// Create btn
		Image btnCancel 	 = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferPopUpXBTN);
		
		// Package
		headline.setPosition(container.getWidth()/2,container.getHeight() - 50,Align.center);
		// The ribbon is centred on the headline's bottom-centre, and the close button overhangs
		// the frame's top-right corner by 20 pixels.
		ribbon.setPosition(headline.getX(Align.center), headline.getY(Align.bottom), Align.center);
		btnCancel.setPosition(container.getWidth() + 20, container.getHeight() + 20, Align.topRight);
		
		//Click method
		final InviteFriendsContainer container = this;
		// The local `container` hides the field and means this whole popup, so closing removes the
		// outer focus container too.
		ClickableFactory.setClick(btnCancel, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				container.remove();
			}
		});
		
		// Add actors
		this.container.addActor(ribbon);
		this.container.addActor(headline);		
		this.container.addActor(btnCancel);
	}
}
