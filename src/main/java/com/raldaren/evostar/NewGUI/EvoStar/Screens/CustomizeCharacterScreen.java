/*
 * Lets the player recolour body, eyes and pupils and cycle hair styles on the game data's form,
 * with a live preview, then choose a name and go to the Warrior screen. Three toggle buttons share
 * one ColorPicker. Selecting a button stores which of the form's Color objects is being edited,
 * and ColorChanged writes the picker's colour into that object in place and refreshes the
 * presenter. The Done button opens an approval box. Confirming either finishes at once or opens a
 * name dialog whose listener re-prompts until the name passes or the dialog is cancelled.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.dalrarel.mtx.MenuCreator;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyle;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.ToggleColorButton;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlayerContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory.EvoActions;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Screens.Tools.ColorPicker;
import com.raldaren.evostar.Screens.Tools.IColorPickerObserver;
import com.raldaren.evostar.Utils.Actions.DoOnceAction;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.RaceHelper;
import com.raldaren.evostar.perets.Perets;

import java.util.ArrayList;

public class CustomizeCharacterScreen extends BaseGUIScreenEvo implements IColorPickerObserver
{
	private ButtonGame btnLetsGo;
	/**
	 * Holds the colour buttons in creation order. Index 0 is the body colour button, which the
	 * constructor selects.
	 */
	ArrayList<ToggleColorButton> buttons = new ArrayList<ToggleColorButton>();

	/**
	 * Stays null until createColorButtons preselects the body button.
	 */
	ToggleColorButton selectedButton;

	/**
	 * Every colour and hair-style edit goes straight into this object's form. The presenter shares
	 * it, so the preview and the saved form stay in step.
	 */
	private Evostar m_data = Perets.gameData();
	private ArrayList<HairStyle> m_hairStyles;
	private AssetsManager assets;
	private ColorPicker m_ColorPicker;
	/**
	 * Index into m_hairStyles; the arrow buttons wrap it at both ends.
	 */
	private int m_nCurrentHairIndex;
	private CharacterPresenter presenter;
	private PlayerContainer playerContainer;

	private Input.TextInputListener textInputListener;
	/**
	 * Points at one of the form's own Color objects, so ColorChanged changes the form directly
	 * rather than a copy.
	 */
	private Color clrToChange;

	// =====================================================================================================================

	public CustomizeCharacterScreen(DragonRollX game)
	{

		super(game,"CustomizeCharacterScreen");

		// set form look
		m_data.form.setFormLook(RaceHelper.getFormForPreview(m_data.race));

		// getList of hair styles for starting race
		m_hairStyles = RaceHelper.getStartingHairStyleList(m_data.race);

		// get local reference to assets
		assets = game.m_assetsMgr;

		// The hair label starts at the first style in the list.
		m_nCurrentHairIndex = 0;

		setBackButtonActive(false);
		createBackgroundLayer(assets.generalGUIBG);
		createTitle();
		// The picker must exist before createColorButtons, whose preselection calls
		// m_ColorPicker.findAndSetColor.
		createColorPicker();
		createColorButtons();

		// The presenter is handed m_data, so later setForm calls with m_data.form redraw the same
		// data.
		presenter = new CharacterPresenter(assets, true, true, false, m_data);
		playerContainer = new PlayerContainer(presenter, false);
		playerContainer.setPosition(getStage().getWidth() / 1.7F, getStage().getHeight() / 6.9F);
		getStage().addActor(playerContainer);

		// This must follow the playerContainer setup, because the arrows are positioned from that
		// container's edges.
		createHairStyleRelatedActors();
		// The listener has to exist before any InitiateNameInput call passes it to the dialog.
		createTextInput();
		createLetsGoButton();
	}

	private void createTextInput()
	{
		textInputListener = new Input.TextInputListener()
		{
			@Override
			public void input(final String text)
			{
				// Names of 0–2 characters, or longer than 20, re-open the dialog with a hint.
				// Names of 3–20 characters are checked character by character. For example, "Al"
				// re-prompts and "Alex_9" fails at '_'.
				if (text.length() < 3)
				{
					InitiateNameInput("What is your name?", "The name must be longer than 2 letters");
				}
				else if (text.length() <= 20)
				{

					boolean isNameValid = true;
					for (int i = 0; i < text.length(); i++)
					{
						char c = text.charAt(i);
						// Letters are limited to ASCII A–Z and a–z, but Character.isDigit also
						// accepts non-ASCII Unicode digits.
						if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || Character.isDigit(c)))
						{
							isNameValid = false;
							break;
						}
					}

					if (isNameValid)
					{
						// Storing the name, saving it and finishing are deferred with
						// postRunnable, so they run on the application's render loop.
						Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
						{
							@Override
							public void run()
							{
								m_data.name = text;
								LocalPerets.saveName();
								FinishScreen();
							}
						}));
					}
					else
					{
						InitiateNameInput("What is your name?", "The name may only include english letters and numbers");
					}
				}
				else
				{
					InitiateNameInput("What is your name?", "The name must be shorter than 20 letters");
				}
			}

			// Cancelling still finishes the screen, leaving m_data.name as it was.
			@Override
			public void canceled()
			{
				FinishScreen();
			}
		};
	}

	/**
	 * Re-opens the system text dialog with empty default text, using the shared listener, so input
	 * handling loops back through createTextInput's rules.
	 */
	private void InitiateNameInput(final String title, final String hint)
	{
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				Gdx.input.getTextInput(textInputListener, title, "", hint);
			}
		}));
	}

	// =====================================================================================================================

	private void FinishScreen()
	{

		// Builds an actor that covers the whole stage and is added last. As the topmost touchable
		// actor it receives touches during the 0.75 s delay, before the screen changes. Its action
		// then removes the actor itself.
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				Actor newActorForAction = new Actor();// full-screen touchable actor that runs the delayed screen change
				newActorForAction.setSize(getStage().getWidth(),getStage().getHeight());
				newActorForAction.setTouchable(Touchable.enabled);
				newActorForAction.addAction(Actions.delay(0.75f, Actions.sequence(new DoOnceAction(new Action()
				{
					@Override
					public boolean act(float delta)
					{
						// The form is saved before switching screens. The picker is disposed only
						// after setScreen has been called.
						LocalPerets.saveForm();
						ScreenHelper.setScreen(Screens.Warrior);

						// free the memory
						if (m_ColorPicker != null)
						{
							m_ColorPicker.dispose();
						}
						return true;
					}
				}), Actions.removeActor())));
				getStage().addActor(newActorForAction);
			}
		}));
	}

	// =====================================================================================================================

	private void createLetsGoButton()
	{
		// The Done button is built from a yellow font and two button textures, then placed
		// relative to the stage size.
		btnLetsGo = MenuCreator.createCustomGameButton(assets.sousesYellowFont36, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN);

		btnLetsGo.setX(this.getStage().getWidth() / 1.25f);
		btnLetsGo.setY(this.getStage().getHeight() / 17.0f);
		btnLetsGo.setText("Done", true);
		btnLetsGo.setTextPosXY(50, 80);

		btnLetsGo.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				new ApprovalBox("Beautiful!", "Finish editing your warrior and start your journey?", new ActorGestureListener()
				{

					@Override
					public void touchDown(InputEvent event, float x, float y, int count, int button)
					{
						super.touchDown(event, x, y, count, button);
						// If a name was already chosen, the dialog is skipped. Otherwise the name
						// dialog opens, and its listener finishes the screen once a name is
						// accepted.
						if (m_data.wasNameSelected)
						{
							FinishScreen();
						}
						else
						{
							InitiateNameInput("What is your name?", "The name you choose will be shown in ranking tables!");
						}
					}
				});
			}
		});

		this.getStage().addActor(btnLetsGo);
	}

	// =====================================================================================================================

	private void createHairStyleRelatedActors()
	{
		// Both arrows use the same texture; the right one is rotated 180 degrees to point the
		// other way.
		final BaseContainer arrowLeft = new BaseContainer(assets.customizeScreenEvoArrowChange);
		final BaseContainer arrowRight = new BaseContainer(assets.customizeScreenEvoArrowChange);

		arrowRight.setRotation(180);// flip
		// The arrows sit bottom-centred on the top-left and top-right corners of the player
		// container.
		arrowLeft.setPosition(playerContainer.getX(Align.left), playerContainer.getY(Align.top), Align.bottom);
		arrowRight.setPosition(playerContainer.getX(Align.right), playerContainer.getY(Align.top), Align.bottom);

		// The label's width is the gap between the arrows' inner edges, so the style name fits
		// between them.
		final TipActor hairStyle = new TipActor(m_hairStyles.get(m_nCurrentHairIndex).m_strPresentationName, Color.WHITE, assets.sousesWhiteFont30, 1, arrowRight.getX(Align.left)
				- arrowLeft.getX(Align.right));
		hairStyle.setPosition(arrowLeft.getX(Align.right), arrowLeft.getY(Align.top) - 7);

		ClickableFactory.setClick(arrowLeft, EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{
			@Override
			public void after()
			{
				// decrease the hair style index by one and if it is lower than zero set it to the last arrayIndex = number of elements - 1
				m_nCurrentHairIndex--;
				// Wraps below zero to the last style; with 4 styles, index 0 becomes 3.
				if (m_nCurrentHairIndex < 0)
				{
					m_nCurrentHairIndex = m_hairStyles.size() - 1;
				}

					// The form stores the style's actual name, while the label shows its
					// presentation name.
					m_data.form.hairStyle = m_hairStyles.get(m_nCurrentHairIndex).m_strActualName;
					presenter.setForm(m_data.form);
					hairStyle.setText(m_hairStyles.get(m_nCurrentHairIndex).m_strPresentationName);
			}
		});

		ClickableFactory.setClick(arrowRight, EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{
			@Override
			public void after()
			{
				// increase the hair style index by one and if it is bigger and equal to the number of elements set it to zero
				m_nCurrentHairIndex++;
				// Wraps past the end to the first style; with 4 styles, index 3 becomes 0.
				if (m_nCurrentHairIndex >= m_hairStyles.size())
				{
					m_nCurrentHairIndex = 0;
				}

					// because form is connected to playercontainer update it from here :)
					m_data.form.hairStyle = m_hairStyles.get(m_nCurrentHairIndex).m_strActualName;
					presenter.setForm(m_data.form);
					hairStyle.setText(m_hairStyles.get(m_nCurrentHairIndex).m_strPresentationName);
			}
		});

		getStage().addActor(hairStyle);
		getStage().addActor(arrowLeft);
		getStage().addActor(arrowRight);
	}

	// =====================================================================================================================

	private void createTitle()
	{
		BitmapFont titleFont = assets.sousesYellowFont30;

		Label title = new Label("CUSTOMIZE YOUR WARRIOR!", new LabelStyle(titleFont, Color.WHITE));
		title.setPosition(getStage().getWidth() / 2, getStage().getHeight() - titleFont.getXHeight() * 1.5F, Align.center);

		Image ribbon = new Image(assets.bundleOfferRibbon);
		ribbon.setPosition(title.getX(Align.center), title.getY(Align.bottom) - 5F, Align.center);

		this.getStage().addActor(ribbon);
		this.getStage().addActor(title);
	}

	// =====================================================================================================================

	private void createColorButtons()
	{
		// All three buttons share x = width/7.5. They are stacked at heights of height/1.5,
		// height/2.25 and height/5.0625.
		createColorButton("Body Color", m_data.form.bodyColor, getStage().getWidth() / 7.5F, getStage().getHeight() / 1.5F);

		createColorButton("Eyes Color", m_data.form.eyesOutColor, getStage().getWidth() / 7.5F, getStage().getHeight() / 2.25F);

		createColorButton("Pupils Color", m_data.form.eyesInColor, getStage().getWidth() / 7.5F, getStage().getHeight() / 5.0625F);

		// selectedButton is still null, so this call passes its check and puts the picker on the
		// body colour.
		ColorButtonClicked(buttons.get(0), m_data.form.bodyColor);
	}

	// =====================================================================================================================

	private void createColorButton(String text, final Color effectedColor, float x, float y)
	{
		// effectedColor is the form's own Color object, captured so that each click selects that
		// exact object for editing.
		final ToggleColorButton button = new ToggleColorButton(text);

		button.setPosition(x, y);
		button.setColor(effectedColor);

		ClickableFactory.setClick(button, EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{
			@Override
			public void after()
			{
				ColorButtonClicked(button, effectedColor);
			}
		});

		getStage().addActor(button);

		buttons.add(button);
	}

	// =====================================================================================================================

	private void createColorPicker()
	{
		m_ColorPicker = new ColorPicker();
		m_ColorPicker.RegisterForUpdates(this);
		m_ColorPicker.setPosition(getStage().getWidth() / 4F, getStage().getHeight() / 4.25F);
		getStage().addActor(m_ColorPicker);
	}

	// =====================================================================================================================

	private void ColorButtonClicked(ToggleColorButton button, Color effectedColor)
	{
		// Clicking the button that is already selected does nothing.
		if (selectedButton != button)
		{
			selectedButton = button;
			// Color.rgba8888 packs the colour into one int, which the picker uses to set its
			// position.
			m_ColorPicker.findAndSetColor(Color.rgba8888(effectedColor));

			HandleBtnPress(button);

			// This is the object that later ColorChanged calls overwrite.
			clrToChange = effectedColor;

			// always just turn on the color picker
			m_ColorPicker.setVisible(true);
		}
	}

	// =====================================================================================================================

	@Override
	public void ColorChanged(Color newColor)
	{
		// copy the new color to the value
		clrToChange.set(newColor);

		// also set the color of the button
		selectedButton.setColor(clrToChange);

		// update the player look (presenter already has a reference to the form)
		presenter.setForm(m_data.form);
	}

	// =====================================================================================================================

	public void HandleBtnPress(ToggleColorButton pressedBtn)
	{
		// Turns the pressed button on and every other button off, so exactly one is toggled when
		// pressedBtn is in the list.
		for (final ToggleColorButton btn : buttons)
		{
			if (btn == pressedBtn)
			{
				btn.setToggleSwitch(true);
			}
			else
			{
				btn.setToggleSwitch(false);
			}
		}
	}

	// =====================================================================================================================

	public class MyTextInputListener implements Input.TextInputListener
	{
		@Override
		public void input(String text)
		{
			int maxLength = 15;

			String s = text.replace(",", "");

			if (s.length() == 0)
			{
				s = "Einstein";
			}

			String s1 = s.length() > maxLength ? s.substring(0, maxLength) : s;

			m_data.name = s1;
		}

		@Override
		public void canceled()
		{
		}
	}

}
