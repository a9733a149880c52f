/*
 * Builds the "Get Free Crystals!" popup, which offers three buttons: one that invites friends or
 * connects to Facebook, one that likes the page on Facebook and one that follows on Twitter. The
 * constructor first builds the framed inner `container` with its title and close button, then adds
 * the three buttons to it, and finally centres it inside this focus container. Each button carries
 * a notification icon and a crystal-amount label; the like and follow buttons get that label only
 * while the reward is still unclaimed. Clicking like or follow opens the page in the browser,
 * replaces this popup with a freshly built one and hands the reward over to RewardsManager.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookInvitesNotificationsComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookLikeComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.TwitterFollowComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Perets;

public class GetFreeGemsContainer extends FocusContainer {
	
	/**
	 * Private members
	 */
	private BaseContainer container;
	
	/**
	 * Main constructor
	 */
	public GetFreeGemsContainer() {
		// createFrame must run before createButtons, because createButtons reads `container`'s
		// width and height for its layout and adds the buttons to it.
		createFrame();
		createButtons();
		// Position bundle frame
		container.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		
		addActor(container);		
	}
	
	/**
	 * Creates the invite, Facebook like and Twitter follow buttons
	 */
	private void createButtons(){
		// All three buttons use BaseContainer, so their size comes from the button texture; later
		// positions are relative to that size and to the frame's size.
		BaseContainer btn1 = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsBTN);
		BaseContainer btn2 = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIILikeFacebookBTN);
		BaseContainer btn3 = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIITwitterBTN);
		
		createNotification(btn1, new FacebookInvitesNotificationsComponent());
		createNotification(btn2, new FacebookLikeComponent());
		createNotification(btn3, new TwitterFollowComponent());
		
		// Like and follow share a row at about 59% of the frame height, at roughly 31% and 75% of
		// its width; for a 640-wide frame that is x=200 and x≈477.6. The invite button sits
		// centred lower, at a quarter of the height.
		btn2.setPosition(container.getWidth()/3.2f, container.getHeight()/1.7f, Align.center);
		btn3.setPosition(container.getWidth()/1.34f, container.getHeight()/1.7f, Align.center);
		btn1.setPosition(container.getWidth()/2,container.getHeight()/4, Align.center);
		
		addTextToButton(btn2, "  Like us on Facebook");
		addTextToButton(btn3, "  Follow us on Twitter");
		
		
		
		// The crystal label is shown only while the player has not yet liked or followed, so a
		// claimed reward no longer advertises crystals.
		if(!Perets.gameData().didLikeOnFacebook){
			addCrystalAmountLabel(btn2, AppConsts.getConstsData().FACEBOOK_LIKE_REWARD);
		}
		
		if(!Perets.gameData().didFollowOnTwitter){
			addCrystalAmountLabel(btn3, AppConsts.getConstsData().TWITTER_FOLLOW_REWARD);
		}
		
		// The invite button has two forms, chosen from the Facebook login state at construction
		// time: logged-in players see "Invite a Friend" and the per-friend reward. Everyone else
		// sees the login reward and a note under the button.
		if(DragonRollX.instance.FacebookManager().isLoggedIn()){
			addTextToButton(btn1, "Invite a Friend");
			addCrystalAmountLabel(btn1, AppConsts.getConstsData().GEMS_FOR_FRIEND);
		}
		else{
			addTextToButton(btn1, "Connect To Facebook");
			addCrystalAmountLabel(btn1, AppConsts.getConstsData().GEMS_FOR_LOGIN);
			addBottomTextToButton(btn1, "We will NEVER post anything without your permission");
		}
		
		
		//Click method
		final GetFreeGemsContainer container = this;
		// The local `container` declared just above hides the field of the same name, so here it
		// means this whole popup. Removing it closes everything once the invite popup has been
		// added.
		ClickableFactory.setClick(btn1, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				ScreenHelper.addPopup(new InviteFriendsContainer());
				container.remove();
			}
		});
		
		ClickableFactory.setClick(btn2, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				// The browser launch and the rebuild are posted to the render thread with
				// postRunnable, so the scene graph changes outside the click handling.
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					
					@Override
					public void run() {
						Gdx.net.openURI("http://www.facebook.com/examplestudiopage");
						
						// The stage is read first because reconstructContainer removes this actor,
						// and after that getStage() would return null; RewardsManager needs the
						// stage to show the reward, with a 2-second value passed alongside it.
						Stage stage = getStage();
						reconstructContainer();

						LocalPerets.clickOnFacebookLike();
						RewardsManager.rewardFacebookLikeIfNeeded(stage, 2f);
					}
				}));
			}
		});
		
		ClickableFactory.setClick(btn3, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			
			@Override
			public void after() {
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					
					@Override
					public void run() {
						Gdx.net.openURI("https://twitter.com/ExampleStudio");
						
						Stage stage = getStage();
						reconstructContainer();

						LocalPerets.clickOnTwitter();
						RewardsManager.rewardTwitterFollowIfNeeded(stage, 2f);
					}
				}));
			}
		});
		
		
		// The buttons are added last, so they draw above the frame, ribbon and headline. btn1 is
		// added after the other two and draws above them.
		this.container.addActor(btn2);
		this.container.addActor(btn3);
		this.container.addActor(btn1);
		
		
	}

	/**
	 * Puts a NotificationIcon 7 pixels in from the button's top-right corner and attaches the
	 * component, which decides what the icon reports.
	 */
	private void createNotification(Group button, NotificationComponent notificationComponent){
		NotificationIcon notificationIcon = new NotificationIcon();
		notificationIcon.setPosition(button.getWidth() - 7, button.getHeight() - 7, Align.center);
		button.addActor(notificationIcon);
		notificationIcon.addComponent(notificationComponent);
	}
	
	/**
	 * Adds a new GetFreeGemsContainer as a popup before removing this one, so the labels are
	 * rebuilt from the current game data and Facebook state.
	 */
	private void reconstructContainer() {
		ScreenHelper.addPopup(new GetFreeGemsContainer());
		remove();
	}

	private Actor addTextToButton(Group button ,String text){
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont20;
		Label.LabelStyle style = new LabelStyle(font, Color.WHITE);
		Label lbl= new Label(text, style);
		// Centres the label horizontally and raises it 15 pixels above the button's middle, which
		// leaves room below for other text.
		lbl.setPosition(button.getWidth()/2,button.getHeight()/2 + 15 , Align.center);
		
		button.addActor(lbl);
		return lbl;
	}
	
	private Actor addBottomTextToButton(Group button ,String text){
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont20;
		Label.LabelStyle style = new LabelStyle(font, Color.WHITE);
		Label lbl= new Label(text, style);
		// layout() is called first so getGlyphLayout() reports the real text height. For a
		// 20-pixel-high line the centre lands at y=5, near the bottom of the button.
		lbl.layout();
		lbl.setPosition(button.getWidth()/2,25 - lbl.getGlyphLayout().height , Align.center);
		
		button.addActor(lbl);
		return lbl;
	}
	
	private Actor addCrystalAmountLabel(Group button , Integer amount){
		Image image = new Image(DragonRollX.instance.m_assetsMgr.gems);
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont30;
		Label.LabelStyle style = new LabelStyle(font, Color.WHITE);
		// With a null amount, string concatenation produces "null Crystals" instead of failing.
		Label lbl = new Label(amount+" Crystals", style);
		
		ChainContainer c = new ChainContainer(10, image , lbl);
		
		lbl.layout();
		// The image-and-text chain is centred above the button: for a 100-high button and a
		// 24-high glyph layout its centre is at y=124, so it sits outside the button's bounds.
		c.setPosition(button.getWidth()/2 , button.getHeight() + lbl.getGlyphLayout().height , Align.center);
		button.addActor(c);
		return c;
	}
	
	/**
	 * Creates the popup frame, title ribbon and close button
	 */
	private Image ribbon;
	/**
	 * Creates the inner `container` from the frame background, so the popup's size is that
	 * texture's size. A non-touchable border image sits on top, so it does not intercept clicks
	 * meant for the children.
	 */
	public void createFrame(){
		
		container = new BaseContainer ( new Image(DragonRollX.instance.m_assetsMgr.bundleOfferFrameBackground));
		Image frame = new Image(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
		frame.setTouchable(Touchable.disabled);
		container.addActor(frame);
		
		// Create basic labels
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
		Label.LabelStyle style = new LabelStyle(font, Color.WHITE);
		Label headline = new Label("Get Free Crystals!", style);
		
		ribbon = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferRibbon);
		
		// Create btn
		Image btnCancel 	 = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferPopUpXBTN);
		
		// Package
		headline.setPosition(container.getWidth()/2,container.getHeight() - 50,Align.center);
		// The ribbon is centred on the headline's bottom-centre point, so the headline sits across
		// the ribbon's upper half.
		ribbon.setPosition(headline.getX(Align.center), headline.getY(Align.bottom), Align.center);
		// The close button's top-right corner is placed 20 pixels beyond the frame's top-right, so
		// it overhangs the corner.
		btnCancel.setPosition(container.getWidth() + 20, container.getHeight() + 20, Align.topRight);
		
		//Click method
		final GetFreeGemsContainer container = this;
		// As in createButtons, the local `container` is this popup and not the inner frame, so the
		// close button removes the whole popup.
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
