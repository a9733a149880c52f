/*
 * Builds the scrollable list shown inside the settings panel: a top spacer, then rows for music
 * and sound, information links, community sign-in, social links and game options, each pairing two
 * captioned buttons. The texture fields must be set before any row is built. The music, sound and
 * rename buttons are kept in fields so later callbacks can update their text. Many tap handlers
 * pass their work to Gdx.app.postRunnable, including the nested sign-in callbacks. Header-text
 * helpers turn a sign-in state, queried live or passed in after a change, into "Sign In" or "Sign
 * Out".
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.interfaces.IGamePlatformLoginListener;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.Token;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class SettingsScrollContainer extends Group {
	
	/**
	 * Holds every row. It is exposed through getScrollContainer so the panel can read the scroll
	 * position.
	 */
	private ScrollContainer scroll;
	private TextureRegion green;
	private TextureRegion red;
	private TextButton music;
	private TextButton sound;
	
	private final static String BUTTON_TEXT_IN = "In";
	/**
	 * The header-text helpers join this with BUTTON_TEXT_IN or BUTTON_TEXT_OUT, and the trailing
	 * space separates the two words.
	 */
	private final static String BUTTON_TEXT_SIGN = "Sign ";
	private final static String BUTTON_TEXT_OUT = "Out";
	private final static String BUTTON_TEXT_ON = "On";
	private final static String BUTTON_TEXT_OFF = "Off";
	
	private TextButton rename;
	/**
	 * createTextInput rebuilds this on each rename tap, and every re-prompt from InitiateNameInput
	 * reuses it.
	 */
	private Input.TextInputListener textInputListener;
	protected final String TAG = getClass().getName();
	
	
	public SettingsScrollContainer(float w, float h) {
		scroll = new ScrollContainer(w, h, false);
		// The group takes the scroll container's size, so the panel can centre it by its own
		// bounds.
		this.setSize(scroll.getWidth(), scroll.getHeight());
		addScrollItems();
		this.addActor(scroll);
	}

	private void addScrollItems() {
		final float heightPad = 150;
		// An empty group padded by heightPad leaves blank space before the first row.
		scroll.addItem(new ContainerWrapper(new Group(), 0, heightPad));
		// Assigned before the row builders below, which all read these regions.
		green = DragonRollX.instance.m_assetsMgr.bundleOfferGreenSettingsBTN;
		red = DragonRollX.instance.m_assetsMgr.bundleOfferRedSettingBTN;

		// Rows are added in this order.
		musicAndSounds(heightPad);
		websiteAndWiki(heightPad);
		community(heightPad);
		facebookVisit(heightPad);
		gameRelated(heightPad);
	}



	/**
	 * Creates a fresh listener. Each rejected name reopens the dialog with this same listener, so
	 * the user is prompted again until a valid name is entered or the dialog is cancelled.
	 */
	private void createTextInput() {
		
		textInputListener = new Input.TextInputListener() {
			
			@Override
			public void input(String text) {
				// Lengths from 3 to 20 pass these two checks; for example "Al", with 2 letters,
				// gets the too-short prompt.
				if (text.length() < 3) {
					InitiateNameInput("What is your name?", "The name must be longer than 2 letters");
				} else if (text.length() > 20) {
					InitiateNameInput("What is your name?", "The name must be shorter than 20 letters");
				} else {
					// Only english letters and digits are allowed
					boolean isNameValid = true;
					for (int i = 0; i < text.length(); i++) {
						char c = text.charAt(i);
						// Any character outside A-Z, a-z and digits rejects the name; for example
						// "Hero_1" fails at the underscore.
						if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || Character.isDigit(c)) {
							
						} else {
							isNameValid = false;
							break;
						}
					}
					if (isNameValid) {
						// The stored name, its saved copy and the button label are updated
						// together in one posted runnable.
						Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
							@Override
							public void run() {
								Perets.gameData().name = text;
								LocalPerets.saveName();
								rename.setText(Perets.gameData().name);
							}
						}));
					} else {
						InitiateNameInput("What is your name?", "The name may only include english letters and numbers");
					}
				}
			}
			// Cancelling leaves the stored name and the button text unchanged.
			@Override
			public void canceled() {
				
			}
		};
	}
	
	/**
	 * Needs textInputListener to exist first. Opens the platform text dialog with an empty
	 * starting value and the given hint.
	 */
	private void InitiateNameInput(final String title, final String hint) {
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
			
			@Override
			public void run() {
				Gdx.input.getTextInput(textInputListener, title, "", hint);
			}
		}));
	}
	
	private void gameRelated(final float heightPad) {
		//Game related
		rename = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		// The rename button's label is the current player name.
		rename.setText(Perets.gameData().name);
		rename.getLabel().layout();
		// Pads the label by half the button height minus half the text height, after layout() has
		// refreshed that height; for an 80-unit button and 30-unit text the pad is 25. Every
		// button in this class uses the same step.
		rename.getLabelCell().padBottom((rename.getHeight() / 2) - (rename.getLabel().getGlyphLayout().height / 2));
		TextButton support = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		support.setText("Mail us");
		support.getLabel().layout();
		support.getLabelCell().padBottom((support.getHeight() / 2) - (support.getLabel().getGlyphLayout().height / 2));

		// Arguments are the row title, then each button followed by its caption.
		SettingsAttributeContainer gameRelated = new SettingsAttributeContainer("Game Related", rename, "Rename", support, "Support");
				
		rename.addListener(new ActorGestureListener() {
			
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);
			
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// The listener is rebuilt before the dialog opens, because
						// InitiateNameInput passes it to the dialog.
						createTextInput();
						InitiateNameInput("What is your name?", "The name may only include english letters and numbers");
					}
				}));
			}

		});
		support.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);
			
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// The body lists the device id, user id, game version, platform, device
						// name and OS version under a divider. It is then appended to a mailto URI
						// that the system mail handler opens.
						String parm = "In English, please describe your issue below:\n %0D%0A\n %0D%0A\n %0D%0A\n %0D%0A" +
					 	"Please do not delete the text below this line \n %0D%0A" +
					 	"================================================= \n %0D%0A" +
					 	"D_ID: " + DragonRollX.instance.IDManager().getDeviceId() + " \n %0D%0A" +
					 	"USER: " + Perets.LoggedInUser._id + " \n %0D%0A" +
					 	"GAME VERSION: " + AppConsts.VERSION + " \n %0D%0A" +
					 	"PLATFORM: " + Gdx.app.getType() + " \n %0D%0A" +
					 	"DEVICE: " + DragonRollX.instance.IDManager().getName() + " \n %0D%0A" +
					 	"OS VERSION: " + Gdx.app.getVersion() + " \n %0D%0A" +
					 	"=================================================";
						Gdx.net.openURI("mailto:support@example-studio.example?subject=Support Request&body=" + parm);
					}
				}));
			}
		});
		scroll.addItem(new ContainerWrapper(gameRelated, 0, heightPad));
	}

	/**
	 * Social row: one button opens the game's external page, the other opens the store rating
	 * flow.
	 */
	private void facebookVisit(final float heightPad) {
		
		//Social
		TextButton facebook = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		facebook.setText("To page!");
		facebook.getLabel().layout();
		facebook.getLabelCell().padBottom((facebook.getHeight() / 2) - (facebook.getLabel().getGlyphLayout().height / 2));
		facebook.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);

				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						Gdx.net.openURI("https://www.facebook.com/examplegamepage");
					}
				}));
			}
		});
		
		TextButton btn = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		btn.setText("Rate Us");
		btn.getLabel().layout();
		btn.getLabelCell().padBottom((btn.getHeight() / 2) - (btn.getLabel().getGlyphLayout().height / 2));
		btn.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);
				// Called directly in the gesture handler rather than posted like the other
				// actions.
				DragonRollX.instance.RankUsPlatformHelper().openStoreToRank();
			}
		});
		
		SettingsAttributeContainer facebookWebsite = new SettingsAttributeContainer("Social", facebook, "Facebook", btn, "Rate Us");
		scroll.addItem(new ContainerWrapper(facebookWebsite, 0, heightPad));
	}

	private void community(final float heightPad) {
		TextButton center;
		final String title;


		//Community
		if (Gdx.app.getType() != Application.ApplicationType.iOS) {
			title = "GOOGLE SIGN-IN";
			center = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		} else {
			title = "GAME CENTER";
			center = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);

			boolean touchable = DragonRollX.instance.GPGSManager().isSignedIn();
			center.setTouchable(touchable ? Touchable.enabled : Touchable.disabled);
			center.setColor(!touchable ? Color.GRAY : Color.WHITE);
		}
		// Null makes the helper query the live sign-in state.
		center.setText(getCommunityHeaderText(null));
		center.getLabel().layout();
		center.getLabelCell().padBottom((center.getHeight() / 2) - (center.getLabel().getGlyphLayout().height / 2));
		

		TextButton facebook = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		facebook.setText("Facebook");
		facebook.getLabel().layout();
		facebook.getLabelCell().padBottom((facebook.getHeight() / 2) - (facebook.getLabel().getGlyphLayout().height / 2));
		
		SettingsAttributeContainer community = new SettingsAttributeContainer("Community", center, title, facebook, "Facebook");
		// Replaces the plain "Facebook" label with "Sign In" or "Sign Out" once the row is built.
		facebook.setText(getFacebookHeaderText(null));
		facebook.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);

				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// When logged in, it logs out and forces the label to "Sign In" without
						// re-querying. Otherwise it logs in, and only success changes the label; a
						// failure leaves it as it was.
						if(DragonRollX.instance.FacebookManager().isLoggedIn()) {
							DragonRollX.instance.FacebookManager().logout();
							facebook.setText(getFacebookHeaderText(false));
						} else {
							DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {
								@Override
								public void onComplete(String result) 
								{
									facebook.setText(getFacebookHeaderText(true));
								}

								@Override
								public void onFail(String error) 
								{

								}
							});
						}
					}
				}));
			}
		});
		
		// A final reference to the same button, used by the nested callbacks.
		final TextButton button1 = center;
		
		center.addListener(new ActorGestureListener() {
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// When signed in, it asks for confirmation before signing out; when not
						// signed in, it starts the platform sign-in.
						if(DragonRollX.instance.GPGSManager().isSignedIn()) {
							new ApprovalBox(getCommunityHeaderText(null), "Are you sure you want to logout from this warrior and restart the game? you can always login in to recover your warrior", new ActorGestureListener() {
								@Override
								public void touchDown(InputEvent event, float x, float y, int count, int button) {
									super.touchDown(event, x, y, count, button);

									Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
										@Override
										public void run() {
											// All preferences are cleared before the flag is
											// written, so the false value survives the clear; then
											// the game restarts.
											DragonRollX.instance.GPGSManager().signOut();
											P.clearAllPreferences();
											button1.setText(getCommunityHeaderText(false));
											P.setBoolean("ss_in", false);
											DragonRollX.instance.restartGame();
										}
									}));
								}
							});						
						} else {
							DragonRollX.instance.GPGSManager().signIn(new IGamePlatformLoginListener() {

								@Override
								public void onComplete() {
									Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
										@Override
										public void run() {
											// After platform sign-in the label flips to "Sign
											// Out", and the game account is logged in with this
											// device id. Only a successful login restarts the
											// game.
											button1.setText(getCommunityHeaderText(true));
											DragonRollX.instance.AccountHelper().loginToPeretsByPlatform(DragonRollX.instance.IDManager().getDeviceId(), new LoadingActionListener<Token>(new IPeretsActionCompleteListener<Token>() {

												@Override
												public void onComplete(Token result) {
													Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
														@Override
														public void run() {
															DragonRollX.instance.restartGame();
														}
													}));
												}

												@Override
												public void onFail(PeretsError error) {
													Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
														@Override
														public void run() {
															// A failed account login is only logged, and the
															// label already reads "Sign Out".
															L.logMessage(TAG, "Error: " + error);
														}
													}));
												}
											}, true));
										}
									}));
								}

								@Override
								public void onCanceled() {
									Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
										@Override
										public void run() {
											// Cancelling the platform sign-in falls back to device
											// login.
											DragonRollX.instance.loginWithDevice();
										}
									}));
								}

								@Override
								public void onFail(final String errorMessage) {
									Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
										@Override
										public void run() {
											L.logMessage(TAG, "Error: " +errorMessage);
										}
									}));
								}
							});
						}
					}
				}));
			}

		});
		
		scroll.addItem(new ContainerWrapper(community, 0, heightPad));
	}

	/**
	 * Null means read the live login state; a Boolean forces the result and is used right after a
	 * login or logout. True gives "Sign Out", false gives "Sign In".
	 */
	private String getFacebookHeaderText(Boolean forcedSignedInState){
		boolean state = true;
		if(forcedSignedInState!=null)
		{
			state = (boolean)forcedSignedInState;
		}
		else
		{
			state = DragonRollX.instance.FacebookManager().isLoggedIn();
		}
		return BUTTON_TEXT_SIGN + (state? BUTTON_TEXT_OUT : BUTTON_TEXT_IN);
	}

	/**
	 * Same mapping as getFacebookHeaderText, but the live state comes from the platform manager,
	 * as in getCommunityHeaderText.
	 */
	private String getGooglePlusHeaderText(Boolean forcedSignedInState){
		boolean state = true;
		if(forcedSignedInState!=null)
		{
			state = (boolean)forcedSignedInState;
		}
		else
		{
			state = DragonRollX.instance.GPGSManager().isSignedIn();
		}
		return BUTTON_TEXT_SIGN + (state? BUTTON_TEXT_OUT : BUTTON_TEXT_IN);
	}

	/**
	 * Information row: each button opens a fixed web address through the system handler, calling
	 * openURI directly in the tap rather than posting it.
	 */
	private void websiteAndWiki(final float heightPad) {
		//Website
		TextButton wiki = ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		wiki.setText("Wiki");
		wiki.getLabel().layout();
		wiki.getLabelCell().padBottom((wiki.getHeight() / 2) - (wiki.getLabel().getGlyphLayout().height / 2));
		TextButton website= ButtonManager.createTextButton(green, green, green, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		website.setText("Website");
		website.getLabel().layout();
		website.getLabelCell().padBottom((website.getHeight() / 2) - (website.getLabel().getGlyphLayout().height / 2));
		SettingsAttributeContainer websiteAndWiki = new SettingsAttributeContainer("Information", website, "Website", wiki, "Wiki");

		wiki.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);
				Gdx.net.openURI("http://evostar.wikia.com/wiki/");
			}
		});
		website.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int pointer, int button) {
				super.tap(event, x, y, pointer, button);
				Gdx.net.openURI("http://www.example-studio.example/");
			}
		});
		scroll.addItem(new ContainerWrapper(websiteAndWiki, 0, heightPad));
		
	}

	private void musicAndSounds(float heightPad) {
		//Music And Sounds
		music = ButtonManager.createTextButton(green, green, red, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		sound = ButtonManager.createTextButton(green, green, red, DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, 0, 0, new ActorGestureListener(), Sounds.guiSound1);
		music.getLabel().layout();
		music.getLabelCell().padBottom((music.getHeight() / 2) - (music.getLabel().getGlyphLayout().height / 2));
		sound.getLabel().layout();
		sound.getLabelCell().padBottom((sound.getHeight() / 2) - (sound.getLabel().getGlyphLayout().height / 2));
		
		SettingsAttributeContainer musicAndSound = new SettingsAttributeContainer("Music", music, "Music", sound, "Sound");
		
		music.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// Flips and saves the preference, then UpdateMusic applies it before the
						// label is refreshed.
						DragonRollX.instance.m_prefMgr.MusicOn = !DragonRollX.instance.m_prefMgr.MusicOn;
						DragonRollX.instance.m_prefMgr.Save();
						DragonRollX.instance.m_audioMgr.UpdateMusic();
						updateMusicButtonText();	
					}
				}));
			
			}
			
			
		});
		
		sound.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,int button) {
				super.tap(event, x, y, count, button);
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// Unlike the music toggle, no audio-manager call follows; only the saved
						// flag and the label change here.
						DragonRollX.instance.m_prefMgr.SoundsOn = !DragonRollX.instance.m_prefMgr.SoundsOn;
						DragonRollX.instance.m_prefMgr.Save();
						updateSoundButtonText();
					}
				}));
			
			}
		});
		// Sets the initial text and checked state from the saved preferences before the row is
		// added.
		updateMusicButtonText();
		updateSoundButtonText();
		scroll.addItem(new ContainerWrapper(musicAndSound, 0, heightPad));
	}
	
	public ScrollContainer getScrollContainer(){
		return scroll;
	}
	
	private void updateSoundButtonText()
	{
		// When on, the button shows "On" and is unchecked; when off, it shows "Off" and is
		// checked.
		sound.setText(DragonRollX.instance.m_prefMgr.SoundsOn ? BUTTON_TEXT_ON : BUTTON_TEXT_OFF);
		sound.setChecked(!DragonRollX.instance.m_prefMgr.SoundsOn);
	}
	
	private void updateMusicButtonText()
	{
		music.setText(DragonRollX.instance.m_prefMgr.MusicOn ? BUTTON_TEXT_ON : BUTTON_TEXT_OFF);
		music.setChecked(!DragonRollX.instance.m_prefMgr.MusicOn);
	}

	

	/**
	 * The live state comes from the platform manager, and a passed Boolean overrides it; for
	 * example, false after sign-out gives "Sign In".
	 */
	private String getCommunityHeaderText(Boolean forcedSignedInState){
		boolean state = true;
		if(forcedSignedInState!=null)
		{
			state = (boolean)forcedSignedInState;
		}
		else{
			state = DragonRollX.instance.GPGSManager().isSignedIn();
		}
		return BUTTON_TEXT_SIGN + (state? BUTTON_TEXT_OUT : BUTTON_TEXT_IN);
	}
	

}
