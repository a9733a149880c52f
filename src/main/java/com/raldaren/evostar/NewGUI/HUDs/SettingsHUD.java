/*
 * Builds and runs the settings overlay: a help-and-support panel with link buttons and a
 * greyed-out tutorial button, account sign-in toggles for Google Play Games and Facebook, music
 * and sound-effect switches, and a friend-invite panel with bonus rows and a blinking light.
 * setView rebuilds the stage in a fixed order, because later sections position themselves from
 * actors laid out by earlier ones, and the bonus rows hang below the invite button. Button labels
 * come from the live sign-in state or the saved music and sound flags. Each toggle acts through
 * the game's managers and then refreshes its label. render draws the stage and then paints the
 * looping light on top, at the spot computed while the invite panel was laid out.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.interfaces.IGamePlatformLoginListener;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class SettingsHUD extends AbstractHUD
{
	/**
	 * Pieces joined into button labels: the sign prefix plus Out or In gives the account button
	 * text, and On or Off names the current audio state.
	 */
	private static final String BUTTON_TEXT_OUT = "Out";
	private static final String BUTTON_TEXT_IN = "In";
	private static final String BUTTON_TEXT_SIGN = "Sign ";
	private static final String BUTTON_TEXT_OFF = "Off";
	private static final String BUTTON_TEXT_ON = "On";

	public ButtonGame btnTutorial;
	public ButtonGame btnWiki;
	public ButtonGame btnFBLink;
	public ButtonGame btnWebLink;
	private ButtonGame inviteFriendsBase;
	private ButtonGame btnInvite;
	private TipActor bonus1;
	private TipActor bonus2;
	private TipActor bonus3;
	private TipActor bonus4;
	private Image gem1;
	private Image gem2;
	private Image gem3;
	public TextButton btnSound;
	public TextButton btnMusic;
	public TextButton btnGPlus;
	public TextButton btnFB;
	/**
	 * Screen position of the blinking light, set in createInviteSection and read by render each
	 * frame; it stays at zero until setView has run.
	 */
	private float animX = 0f;
	private float animY = 0f;
	/**
	 * Alternates between the lit and unlit regions, each shown for 0.9 seconds, driven by
	 * elapsedTime.
	 */
	private Animation<TextureRegion> animation;
	private float elapsedTime = 0f;

	public SettingsHUD(AssetsManager assets, Stage elementsStage, DragonRollX game, AbstractScreen screenReference, ButtonGame backgroundImg)
	{
		super(assets, elementsStage, game, screenReference, backgroundImg);
		// Built once here rather than in setView, so rebuilding the view keeps the same animation,
		// and elapsedTime keeps counting.
		this.animation = new Animation(0.9f,assets.lightOn,assets.lightOff);
	}

	/**
	 * Rebuilds the whole HUD from scratch, and the stage is cleared first so repeated calls do not
	 * stack duplicate actors. Link listeners attach right after their buttons exist. The invite
	 * section is laid out before the help section because createBonusSection measures from
	 * btnInvite. Heights are trimmed before any section positions buttons from btnHeight.
	 */
	@Override
	public void setView()
	{
		// clear elements from stage
		getStage().clear();

		// texture regions
		final TextureRegion green = new TextureRegion(assets.bundleOfferGreenSettingsBTN);
		final TextureRegion red = new TextureRegion(assets.bundleOfferRedSettingBTN);

		// account and sound buttons
		btnGPlus = ButtonManager.createTextButton(green, green, green, assets.xScaleFont40, 0f, 0f, new ActorGestureListener(), Sounds.guiSound1);
		btnFB = ButtonManager.createTextButton(green, green, green, assets.xScaleFont40, 0f, 0f, new ActorGestureListener(), Sounds.guiSound1);
		// Unlike the account buttons, the music and sound switches receive the red region as their
		// third image, paired with the setChecked calls in the update methods that mark the off
		// state.
		btnMusic = ButtonManager.createTextButton(green, green, red, assets.xScaleFont40, 0f, 0f, new ActorGestureListener(), Sounds.guiSound1);
		btnSound = ButtonManager.createTextButton(green, green, red, assets.xScaleFont40, 0f, 0f, new ActorGestureListener(), Sounds.guiSound1);

		btnTutorial = ButtonManager.createCustomGameButton(assets.font30, green, red);
		// The tutorial button is dimmed and made untouchable, so it is shown but does not react to
		// touches.
		btnTutorial.setColor(Color.DARK_GRAY);
		btnTutorial.setTouchable(Touchable.disabled);
		btnWiki = ButtonManager.createCustomGameButton(assets.font30, green, red);
		btnWebLink = ButtonManager.createCustomGameButton(assets.font30, green, red);
		btnFBLink = ButtonManager.createCustomGameButton(assets.font30, green, red);
		setLinkLive();

		// set invite friends section
		createInviteSection();

		// All row buttons share one height, ten units shorter than the Facebook button's natural
		// height; a natural height of 90 gives rows of 80, and the sections below step downward by
		// this amount.
		float btnHeight = btnFB.getHeight() - 10.0f;
		btnGPlus.setHeight(btnHeight);
		btnFB.setHeight(btnHeight);
		btnMusic.setHeight(btnHeight);
		btnSound.setHeight(btnHeight);
		btnTutorial.setHeight(btnHeight);
		btnWiki.setHeight(btnHeight);
		btnWebLink.setHeight(btnHeight);
		btnFBLink.setHeight(btnHeight);

		// Shared frame for the settings body; the account and sound panels are placed from its
		// position, so createHelpAndSupportSection has to position it first.
		final Image container = new Image(assets.bundleBoxFrame);
		createHelpAndSupportSection(container);

		createAccountSection(container, btnHeight);

		createSoundSection(container, btnHeight);

		// add elements to stage
		getStage().addActor(btnTutorial);
		// Added after the frame and panels, so the stage draws these buttons on top of them in add
		// order.
		getStage().addActor(btnWiki);
		getStage().addActor(btnWebLink);
		getStage().addActor(btnFBLink);
		getStage().addActor(btnMusic);
		getStage().addActor(btnSound);

		// adding actors to the stage
		getStage().addActor(inviteFriendsBase);
		// The invite base goes in before the invite button and bonus rows so the base paints
		// underneath them.
		getStage().addActor(btnInvite);
		getStage().addActor(bonus1);
		getStage().addActor(bonus2);
		getStage().addActor(bonus3);
		getStage().addActor(bonus4);

		getStage().addActor(gem1);
		getStage().addActor(gem2);
		getStage().addActor(gem3);
	}

	/**
	 * Each link button opens an external page in the platform browser on touch-down, that is as
	 * soon as the finger lands rather than on release.
	 */
	private void setLinkLive()
	{
		btnFBLink.addListener(new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				Gdx.net.openURI("https://www.facebook.com/examplegamepage");
			}
		});
		btnWebLink.addListener(new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				Gdx.net.openURI("http://www.studio.example/");
			}
		});
		btnWiki.addListener(new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
				Gdx.net.openURI("http://examplegame.wikia.com/wiki/");
			}
		});
	}

	/**
	 * Lays out the invite panel at the bottom-right of the background and derives the light
	 * position from it; btnInvite is then hung off that light spot, so everything in this panel
	 * follows the base.
	 */
	private void createInviteSection()
	{
		inviteFriendsBase = ButtonManager.createButton(assets.generalGUIBigPrizeContainer, 0, 0, null, null);
		btnInvite = ButtonManager.createButton(assets.generalGUIInviteFriendsBTN, 0, 0, new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Only the release fires the invite request, with this fixed message passed to the
				// Facebook manager.
				game.FacebookManager().sendInvites("You should play this awesome game!");
			}
		}, Sounds.guiSound1);

		// Shows the accepted-invite count from the logged-in user's data, so Perets.LoggedInUser
		// must already be set when the view is built.
		TipActor invite = new TipActor(S.get("invitedFriends") + HugeNum.toString(Perets.LoggedInUser.evostar.facebookInvitesAccepted), Color.WHITE,
				assets.xScaleFont20, Align.left, btnInvite.getWidth() - 5);
		// The label is a child of btnInvite, so these coordinates are local to the button.
		invite.setY(btnInvite.getY(Align.center) * 1.6f);
		invite.setX(13);
		invite.setTouchable(Touchable.disabled);
		btnInvite.addActor(invite);

		// Right-aligned with a one-unit gap: x is the background's right edge minus the base width
		// minus 1, and the base sits on the background's bottom.
		inviteFriendsBase.setPosition(backgroundImg.getX() + backgroundImg.getWidth() - inviteFriendsBase.getWidth() - 1, backgroundImg.getY());
		// The light sits near the base's right edge, inset by 1.2 light widths; with the base at x
		// 500, width 300 and a 50-wide light, animX is 800 - 60 = 740, and animY is two thirds of
		// the way up the base.
		animX = inviteFriendsBase.getX() + inviteFriendsBase.getWidth() - (assets.lightOff.getRegionWidth() * 1.2f);
		animY = inviteFriendsBase.getY() + inviteFriendsBase.getHeight() * 2/3f;
		
		// The button's right edge lands 5 units past the light's left edge, and its bottom sits 6
		// units below the light's top.
		btnInvite.setPosition(animX - btnInvite.getWidth() + 5, animY + assets.lightOff.getRegionHeight() - 6);
	}

	@SuppressWarnings("unused")
	private void claimReward()
	{
		Perets.LoggedInUser.evostar.suitsNew.size();
		Perets.LoggedInUser.evostar.resources.gems.doubleValue();
	}

	/**
	 * Builds four bonus captions stacked under the invite button and a half-scale gem icon for the
	 * first three; it reads btnInvite's position, so createInviteSection has to run first.
	 */
	private void createBonusSection()
	{
		bonus1 = new TipActor(S.get("bonus5friends"), Color.WHITE, assets.xScaleFont20, Align.center, btnInvite.getWidth() - 30);
		bonus2 = new TipActor(S.get("bonus25friends"), Color.WHITE, assets.xScaleFont20, Align.center, btnInvite.getWidth() - 30);
		bonus3 = new TipActor(S.get("bonus50friends"), Color.WHITE, assets.xScaleFont20, Align.center, btnInvite.getWidth() - 30);
		bonus4 = new TipActor(S.get("bonus100friends"), Color.WHITE, assets.xScaleFont20, Align.center, btnInvite.getWidth() - 30);

		gem1 = new Image(assets.gemsSmall);
		gem2 = new Image(assets.gemsSmall);
		gem3 = new Image(assets.gemsSmall);

		gem1.setScale(0.5f);
		gem2.setScale(0.5f);
		gem3.setScale(0.5f);

		// Rows step down by 1.1 invite-button heights: with a height of 100, the four captions sit
		// 65, 175, 285 and 395 units below the button's bottom.
		bonus1.setPosition(btnInvite.getX() + 15, btnInvite.getY() - (btnInvite.getHeight() * 0.65f));
		bonus2.setPosition(btnInvite.getX() + 15, btnInvite.getY() - (btnInvite.getHeight() * 1.75f));
		bonus3.setPosition(btnInvite.getX() + 15, btnInvite.getY() - (btnInvite.getHeight() * 2.85f));
		bonus4.setPosition(btnInvite.getX() + 15, btnInvite.getY() - (btnInvite.getHeight() * 3.95f));
		// Each gem is placed one invite-button height below its caption's vertical center, with
		// the first nudged down two more units.
		gem1.setPosition(bonus1.getX() + 15, bonus1.getY(Align.center) - btnInvite.getHeight() - 2);
		gem2.setPosition(bonus2.getX() + 15, bonus2.getY(Align.center) - btnInvite.getHeight() - 0);
		gem3.setPosition(bonus3.getX() + 15, bonus3.getY(Align.center) - btnInvite.getHeight() - 0);
	}

	/**
	 * Positions the frame, the section title and the Google Play Games prompt, then lays the four
	 * help buttons out as a two-by-two grid under the prompt and attaches their caption labels; it
	 * ends by building the bonus rows.
	 */
	private void createHelpAndSupportSection(final Image container) 
	{
		// set help & support section
		container.setPosition(40 + backgroundImg.getX(), backgroundImg.getY() + 20);
		getStage().addActor(container);
		
		// set sections title
		final TextButton.TextButtonStyle largeFont = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		// The skin hands back its registered style object, so the font is assigned right before
		// each title is built; a TextButton copies the font into its label when constructed, so
		// later reassignments of this style leave this title unchanged.
		largeFont.font = assets.font50;

		TextButton helpAndSupport = new TextButton("HELP AND SUPPORT", largeFont);
		helpAndSupport.setWidth(container.getWidth());
		// Top-aligned inside the frame, pushed 10 units up past its top edge.
		helpAndSupport.setPosition(container.getX(), container.getY() + container.getHeight() - helpAndSupport.getHeight() + 10);
		getStage().addActor(helpAndSupport);
		
		// set google image
		final Image googleImg = new Image(assets.generalGUIAchievementsBTNgpg);
		googleImg.setPosition(container.getX() + 30, helpAndSupport.getY() - helpAndSupport.getHeight() + 20);
		getStage().addActor(googleImg);

		// header for google sign-in button
		final TextButton.TextButtonStyle middleFont = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		middleFont.font = assets.font30;
		final TextButton googleSignInText = new TextButton(S.get("useGoogleSign"), middleFont);
		googleSignInText.setPosition(googleImg.getX() + googleImg.getWidth() + 5, googleImg.getY());
		getStage().addActor(googleSignInText);

		// help and support buttons
		final TipActor tutorialTip = new TipActor(S.get("tutorial"), Color.WHITE, assets.font50, Align.center, btnTutorial.getWidth());
		final TipActor wikiTip = new TipActor(S.get("wiki"), Color.WHITE, assets.font50, Align.center, btnWiki.getWidth());
		final TipActor webTip = new TipActor(S.get("website"), Color.WHITE, assets.font50, Align.center, btnWebLink.getWidth());
		final TipActor fbTip = new TipActor(S.get("facebook"), Color.WHITE, assets.font50, Align.center, btnFBLink.getWidth());

		// Captions are children of their buttons, so these y values are in button-local space;
		// they are read from each button's center before the button is moved below.
		tutorialTip.setY(btnTutorial.getY(Align.center) * 1.7f);
		wikiTip.setY(btnWiki.getY(Align.center) * 1.7f);
		webTip.setY(btnWebLink.getY(Align.center) * 1.7f);
		fbTip.setY(btnFBLink.getY(Align.center) * 1.7f);

		// set help and support buttons
		btnTutorial.setPosition(googleImg.getX() + googleImg.getWidth(), googleImg.getY() - 80);
		btnWiki.setPosition(btnTutorial.getX(), btnTutorial.getY() - btnTutorial.getHeight());
		btnWebLink.setPosition(btnTutorial.getX() + btnTutorial.getWidth() + 20, btnTutorial.getY());
		btnFBLink.setPosition(btnWebLink.getX(), btnWiki.getY());
		// Captions are made untouchable so touches fall through to the parent button and its
		// listener.
		tutorialTip.setTouchable(Touchable.disabled);
		wikiTip.setTouchable(Touchable.disabled);
		webTip.setTouchable(Touchable.disabled);
		fbTip.setTouchable(Touchable.disabled);
		btnTutorial.addActor(tutorialTip);
		btnWebLink.addActor(webTip);
		btnWiki.addActor(wikiTip);
		btnFBLink.addActor(fbTip);
		
		createBonusSection();
	}

	/**
	 * Builds the left panel inside the frame with stacked Google Play Games and Facebook sign-in
	 * rows; each button's label starts from the live sign-in state and is flipped by its listener.
	 */
	private void createAccountSection(final Image container, float btnHeight) 
	{
		// container
		final Image smallContainer = new Image(assets.bundleOfferSettingsContainer);
		// Placed at the frame's left edge, its y lifted above the frame's bottom by its own height
		// minus 20 units.
		smallContainer.setPosition(container.getX(), container.getY() + smallContainer.getHeight()-20);
		getStage().addActor(smallContainer);

		// set sections title
		final TextButton.TextButtonStyle buttonStyle = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		buttonStyle.font = assets.font50;
		TextButton accountText = new TextButton(S.get("account"), buttonStyle);
		accountText.setWidth(smallContainer.getWidth());
		accountText.setPosition(smallContainer.getX(), smallContainer.getY() + smallContainer.getHeight() - accountText.getHeight() + 10);
		getStage().addActor(accountText);

		final TextButton.TextButtonStyle middleFontStyle = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		middleFontStyle.font = assets.font30;

  		// create header "Google plus"
		TextButton googlePlusSignTxt = new TextButton(S.get("googleSignin"), middleFontStyle);
		googlePlusSignTxt.setPosition(smallContainer.getX(), smallContainer.getY() + smallContainer.getHeight() - 90);
		googlePlusSignTxt.setWidth(smallContainer.getWidth());
		getStage().addActor(googlePlusSignTxt);

		// configure google plus button
		btnGPlus.setText(getGooglePlusHeaderText(null));
		// Centered horizontally in the panel, one row height below its header.
		btnGPlus.setPosition(smallContainer.getX() + ((smallContainer.getWidth() - btnGPlus.getWidth())/2), googlePlusSignTxt.getY() - (btnHeight));
		final Image googlePlusImg = new Image(assets.generalGUIGpgBTN);
		// The icon sits 20 units in from the button's left edge and two thirds of the height
		// difference above the button's bottom.
		googlePlusImg.setPosition(btnGPlus.getX() + 20, btnGPlus.getY() + ((btnGPlus.getHeight() - googlePlusImg.getHeight())*2f/3f));
		getStage().addActor(btnGPlus);
		getStage().addActor(googlePlusImg);

		btnGPlus.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Signing out also clears all saved preferences through P and then calls
				// restartGame; the label is switched to the signed-out text before that call.
				if(game.GPGSManager().isSignedIn())
				{
					game.GPGSManager().signOut();
					P.clearAllPreferences();
					btnGPlus.setText(getGooglePlusHeaderText(false));
					DragonRollX.instance.restartGame();
				}
				else
				{
					// Sign-in is asynchronous: on success the label flips and the Perets account
					// is logged in by platform with the device id; a cancelled sign-in falls back
					// to a device-based Perets login; a failure only logs the message and leaves
					// the label unchanged.
					game.GPGSManager().signIn(new IGamePlatformLoginListener()
					{
						@Override
						public void onComplete()
						{
							btnGPlus.setText(getGooglePlusHeaderText(true));
							game.AccountHelper().loginToPeretsByPlatform(game.IDManager().getDeviceId(), new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
							{
								@Override
								public void onComplete(Token result)
								{
								}

								@Override
								public void onFail(PeretsError error)
								{
									L.logMessage(TAG, "Error: " + error);
								}
							}, true));
						}

						@Override
						public void onCanceled()
						{
							loginByDevice();
						}

						@Override
						public void onFail(String errorMessage)
						{
							L.logMessage(TAG, "Error: " + errorMessage);
						}
					});
				}
			}
		});

		// create header "Facebook"
		TextButton facebookSignTxt = new TextButton(S.get("facebookSignin"), middleFontStyle);
		// The Facebook header sits just under the Google button, overlapping it by 10 units.
		facebookSignTxt.setPosition(smallContainer.getX(), btnGPlus.getY() - facebookSignTxt.getHeight() + 10);
		facebookSignTxt.setWidth(smallContainer.getWidth());
		getStage().addActor(facebookSignTxt);

		// configure facebook button
		btnFB.setText(getFacebookHeaderText(null));
		btnFB.setPosition(btnGPlus.getX(), facebookSignTxt.getY() - (btnHeight));
		final Image fbImage = new Image(assets.generalGUIInviteFriendsIcon);
		fbImage.setPosition(btnFB.getX() + 20, btnFB.getY() + ((btnFB.getHeight() - fbImage.getHeight())*2f/3f));
		getStage().addActor(btnFB);
		getStage().addActor(fbImage);

		btnFB.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Logout updates the label at once; login updates it only from the completion
				// callback, so a failed login leaves the label reading Sign In.
				if(game.FacebookManager().isLoggedIn())
				{
					game.FacebookManager().logout(); 
					btnFB.setText(getFacebookHeaderText(false));
				}
				else 
				{
					game.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() 
					{
						@Override
						public void onComplete(String data)
						{
							btnFB.setText(getFacebookHeaderText(true));
						}
						
						@Override
						public void onFail(String error) {}
					});
				}
			}
		});
	}

	/**
	 * Mirror of the account panel on the frame's right edge, holding the music and sound-effect
	 * switches whose labels come from the game's saved preference flags.
	 */
	private void createSoundSection(final Image container, float btnHeight)
	{
		// create container
		final Image smallContainer = new Image(assets.bundleOfferSettingsContainer);
		// Right-aligned: the frame's right edge minus the panel width, at the same height as the
		// account panel.
		smallContainer.setPosition(container.getX() + container.getWidth() - smallContainer.getWidth(), container.getY() + smallContainer.getHeight()-20);
		getStage().addActor(smallContainer);

		// create "Sound" header
		final TextButton.TextButtonStyle buttonStyle = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		buttonStyle.font = assets.font50;
		TextButton soundText = new TextButton("SOUND", buttonStyle);
		soundText.setWidth(smallContainer.getWidth());
		soundText.setPosition(smallContainer.getX(), smallContainer.getY() + smallContainer.getHeight() - soundText.getHeight() + 10);
		getStage().addActor(soundText);

		final TextButton.TextButtonStyle middleFontStyle = assets.uiSkin.get("empty", TextButton.TextButtonStyle.class);
		middleFontStyle.font = assets.font30;

		// create header "Music"
		TextButton musicText = new TextButton("music", middleFontStyle);
		musicText.setPosition(smallContainer.getX(), smallContainer.getY() + smallContainer.getHeight() - 90);
		musicText.setWidth(smallContainer.getWidth());
		getStage().addActor(musicText);

		// create switch button for music
		btnMusic.setPosition(smallContainer.getX() + ((smallContainer.getWidth() - btnMusic.getWidth())/2), musicText.getY() - (btnHeight));

		// create header "Sound"
		TextButton fxText = new TextButton("sound effects", middleFontStyle);
		fxText.setPosition(smallContainer.getX(), btnMusic.getY() - fxText.getHeight() + 10);
		fxText.setWidth(smallContainer.getWidth());
		getStage().addActor(fxText);

		// create switch button for sounds
		btnSound.setPosition(btnMusic.getX(), fxText.getY() - (btnHeight));

		// Label and checked state are set before the listener is attached so the switch shows the
		// saved value from the start.
		updateMusicButtonText();
		
		// set listener for music switch button
		btnMusic.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				// Flip, persist, then redraw the label, so the button text matches what was just
				// saved.
				game.m_prefMgr.MusicOn = !game.m_prefMgr.MusicOn;
				game.m_prefMgr.Save();
				updateMusicButtonText();
			}
		});

		updateSoundButtonText();
		
		// set listener for sounds switch button
		btnSound.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				game.m_prefMgr.SoundsOn = !game.m_prefMgr.SoundsOn;
				game.m_prefMgr.Save();
				updateSoundButtonText();
			}
		});
	}

	/**
	 * Shows On or Off and marks the button checked exactly while effects are off; SoundsOn false
	 * gives Off with the checked look.
	 */
	private void updateSoundButtonText()
	{
		btnSound.setText(game.m_prefMgr.SoundsOn ? BUTTON_TEXT_ON : BUTTON_TEXT_OFF);
		btnSound.setChecked(!game.m_prefMgr.SoundsOn);
	}

	private void updateMusicButtonText()
	{
		btnMusic.setText(game.m_prefMgr.MusicOn ? BUTTON_TEXT_ON : BUTTON_TEXT_OFF);
		btnMusic.setChecked(!game.m_prefMgr.MusicOn);
	}

	/**
	 * Fallback Perets login keyed on the device id, used when Google sign-in is cancelled; success
	 * needs no extra work here and failure is only logged.
	 */
	private void loginByDevice()
	{
		game.AccountHelper().loginToPeretsByDevice(game.IDManager().getDeviceId(), new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>()
		{
			@Override
			public void onComplete(Token result) {}

			@Override
			public void onFail(PeretsError error)
			{
				L.logMessage(TAG, "Error: " + error);
			}
		}, true));
	}

	/**
	 * Get facebook header text in case user is signed in user should sign out and vice versa
	 * @param forcedSignedInState in case function called in log in / log out callback - we want to force it to reflect the new real state of the button. could be null
	 * @return the sign in / sign out button text
	 */
	private String getFacebookHeaderText(Boolean forcedSignedInState)
	{
		// For example, passing true yields Sign Out with no query, while null defers to
		// isLoggedIn().
		boolean state = forcedSignedInState != null ? forcedSignedInState : game.FacebookManager().isLoggedIn();
		return BUTTON_TEXT_SIGN + (state ? BUTTON_TEXT_OUT : BUTTON_TEXT_IN);
	}

	/**
	 * Get google plus header text in case user is signed in user should sign out and vice versa
	 * @param forcedSignedInState in case function called in log in / log out callback - we want to force it to reflect the new real state of the button. could be null
	 * @return the sign in / sign out button text
	 */
	private String getGooglePlusHeaderText(Boolean forcedSignedInState)
	{
		boolean state = forcedSignedInState != null ? forcedSignedInState : game.GPGSManager().isSignedIn();
		return BUTTON_TEXT_SIGN + (state ? BUTTON_TEXT_OUT : BUTTON_TEXT_IN);
	}

	/**
	 * Returns false on every back-key press; no back handling of its own happens here.
	 */
	@Override
	public boolean keyBackPressed()
	{
		return false;
	}

	/**
	 * Draws the stage first and the light afterwards, so the light paints over the invite panel.
	 */
	@Override
	public void render(float delta)
	{
		getStage().act(delta);
		getStage().draw();

		// A separate begin and end pair is needed because the stage's draw has already closed its
		// batch.
		getStage().getBatch().begin();
		
		// draws the blinking light animation
		elapsedTime += Gdx.graphics.getDeltaTime();
		getStage().getBatch().draw(animation.getKeyFrame(elapsedTime, true), animX, animY);
		getStage().getBatch().end();
	}

}
