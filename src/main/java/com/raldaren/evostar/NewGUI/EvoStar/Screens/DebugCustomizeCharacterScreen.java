/*
 * Lets the player edit a character's hair style, race and five colors on a live preview, then go
 * on to the main screen. Each color toggle button points clrToChange at one Color object inside
 * the saved form data. ColorChanged then writes every color the picker reports straight into that
 * object. HandleBtnPress leaves at most one toggle inactive, and that toggle marks the color under
 * edit. Each frame, render hands the form to the presenter so edits show at once, and it prints
 * the picker's RGB values.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalrarel.mtx.ButtonGame;
import com.dalrarel.mtx.ButtonToggle;
import com.dalrarel.mtx.MenuCreator;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyleManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Screens.Tools.ColorPicker;
import com.raldaren.evostar.Screens.Tools.IColorPickerObserver;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;

import java.text.DecimalFormat;

public class DebugCustomizeCharacterScreen extends BaseGUIScreenEvo implements IColorPickerObserver
{
	private AssetsManager assets;
	private ColorPicker m_ColorPicker;
	private CharacterPresenter presenter;
	private int formIndex = 1;
	private Evostar m_data;
	
	private ButtonGame btnHairStyle;
	private ButtonToggle btnBodyColor;
	private ButtonToggle btnHairColor;
	private ButtonToggle btnAuraColor;
	private ButtonToggle btnEyesOutColor;
	private ButtonToggle btnEyesInColor;
	
	private ButtonGame btnLetsGo;
	private HairStyleManager m_hairStyleMgr;
	
	private int m_nCurrentHairIndex;

    /**
     * Holds a reference to a Color owned by m_data.form, not a copy, so setting it changes the
     * game data itself.
     */
    private Color clrToChange;

	public DebugCustomizeCharacterScreen(DragonRollX game)
	{
		super(game, "CustomizeCharacterScreen");
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);
		m_ColorPicker = new ColorPicker();
		// Registering this screen makes the picker call ColorChanged whenever the player picks a
		// color.
		m_ColorPicker.RegisterForUpdates(this);
		m_ColorPicker.setPosition(350, 60);
		m_hairStyleMgr = HairStyleManager.instance();
		m_data = Perets.gameData();
		// Must be set before setUpButtons, which reads this index to label the hair color button.
		m_nCurrentHairIndex = 0;
		assets = game.m_assetsMgr;
		presenter = new CharacterPresenter(assets, false, true, false);
		// Needs assets and m_hairStyleMgr already assigned, since the buttons use both.
		setUpButtons();
		getStage().addActor(m_ColorPicker);
		presenter.setPosition(200, 40);
		getStage().addActor(presenter);
		// The hair color is the first edit target, and the next line moves the picker to match it.
		clrToChange = m_data.form.hairColor;
		m_ColorPicker.findAndSetColor(Color.rgba8888(m_data.form.hairColor));
	}

private void setUpButtons()
	{
	    btnHairStyle = MenuCreator.createCustomGameButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN);
	    btnHairStyle.setX(50);
	    btnHairStyle.setY(565);
	    btnHairStyle.setText("Hair Style", true);
	    btnHairStyle.setTextPosXY(40, 80);
	
		// The hair style button is a plain button, not a toggle, so it cycles styles on each
		// click.
		ClickableFactory.setClick(btnHairStyle, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
		{
			@Override
			public void after()
			{
		
		
			m_nCurrentHairIndex++;
			// Wraps around the list; with three styles, index 2 steps to 3 and goes back to 0.
			if (m_nCurrentHairIndex >= m_hairStyleMgr.m_HairStyles.size)
                m_nCurrentHairIndex = 0;

            m_data.form.hairStyle = m_hairStyleMgr.m_HairStyles.get(m_nCurrentHairIndex).m_strActualName; 
            // Null sets all five color toggles active before the hair toggle is set again below.
            HandleBtnPress(null);
               	if (!m_hairStyleMgr.m_HairStyles.get(m_nCurrentHairIndex).m_bIsColorable)
               	{
               		// A style that can't be colored forces the hair color to the style's eyebrow
               		// color, copied into the existing Color so references to it stay valid.
               		m_data.form.hairColor.set(m_hairStyleMgr.m_HairStyles.get(m_nCurrentHairIndex).m_clrForEyeBrows);
               		btnHairColor.setText("Cant Color This", true);
               		btnHairColor.setToggleActive(false);
               		// Hiding the picker keeps the player from editing a hair color this style
               		// ignores.
               		m_ColorPicker.setVisible(false);
               	}
               	else
               	{
               		btnHairColor.setText("Hair Color", true);
               		btnHairColor.setToggleActive(false);
               		m_ColorPicker.setVisible(true);
               		// Re-aims the picker at the hair color, since a body, aura or eye color may
               		// have been the target before.
               		clrToChange = m_data.form.hairColor;
               	}
               
               		}
				});
		getStage().addActor(btnHairStyle);
		
		btnBodyColor = MenuCreator.createCustomToggleButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN, true);
		btnBodyColor.setX(325);
		btnBodyColor.setY(565);
		btnBodyColor.setText("Body Color", true);
		btnBodyColor.setTextPosXY(40, 80);
		btnBodyColor.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				ColorButtonClicked(btnBodyColor, m_data.form.bodyColor);

			}
		});
		getStage().addActor(btnBodyColor);
		
		// Both the enabled flag and the label follow style 0, the index set in the constructor.
		btnHairColor = MenuCreator.createCustomToggleButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN, m_hairStyleMgr.m_HairStyles.get(m_nCurrentHairIndex).m_bIsColorable);
		btnHairColor.setX(50);
		btnHairColor.setY(465);
		btnHairColor.setText(m_hairStyleMgr.m_HairStyles.get(m_nCurrentHairIndex).m_bIsColorable ? "Hair Color" : "Cant Color This", true);
		btnHairColor.setTextPosXY(10, 80);
		btnHairColor.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				ColorButtonClicked(btnHairColor, m_data.form.hairColor);

			}
		});
		getStage().addActor(btnHairColor);
		
		btnAuraColor = MenuCreator.createCustomToggleButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN, true);
		btnAuraColor.setX(325);
		btnAuraColor.setY(465);
		btnAuraColor.setText("Aura Color", true);
		btnAuraColor.setTextPosXY(40, 80);
		btnAuraColor.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				ColorButtonClicked(btnAuraColor, m_data.form.auraColor);

			}
		});
		getStage().addActor(btnAuraColor);
		
		btnEyesOutColor = MenuCreator.createCustomToggleButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN, true);
		btnEyesOutColor.setX(600);
		btnEyesOutColor.setY(565);
		btnEyesOutColor.setText("Eyes Out Color", true);
		btnEyesOutColor.setTextPosXY(40, 80);
		btnEyesOutColor.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				ColorButtonClicked(btnEyesOutColor, m_data.form.eyesOutColor);

			}
		});
		getStage().addActor(btnEyesOutColor);
		
		btnEyesInColor = MenuCreator.createCustomToggleButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN, true);
		btnEyesInColor.setX(600);
		btnEyesInColor.setY(465);
		btnEyesInColor.setText("Eyes In Color", true);
		btnEyesInColor.setTextPosXY(40, 80);
		btnEyesInColor.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				ColorButtonClicked(btnEyesInColor, m_data.form.eyesInColor);

			}
		});
		getStage().addActor(btnEyesInColor);
		
		ButtonGame btnRace = MenuCreator.createCustomGameButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN);
		btnRace.setX(875);
		btnRace.setY(512);
		btnRace.setText("Race change", true);
		btnRace.setTextPosXY(40, 80);
		
		btnRace.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				// Steps to the next Race constant and wraps after the last one; with four races,
				// ordinal 3 returns to 0.
				int currentRace = presenter.m_skeleton.race.ordinal();
				currentRace++;
				if (currentRace>= Race.values().length)
					currentRace = 0;
				presenter.setRace(Race.values()[currentRace]);
				// Updates both the preview and the saved data so they stay in step.
				m_data.race = Race.values()[currentRace];
			}
		});
		getStage().addActor(btnRace);
		
		btnLetsGo = MenuCreator.createCustomGameButton(assets.sousesWhiteFont20, assets.bundleOfferGreenSettingsBTN, assets.bundleOfferRedSettingBTN);
		btnLetsGo.setX(970);
		btnLetsGo.setY(70);
		btnLetsGo.setText("LETS GO!!", true);
		btnLetsGo.setTextPosXY(50, 80);
		btnLetsGo.addListener(new ActorGestureListener() {

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) 
			{
				super.touchUp(event, x, y, pointer, button);
				
				ScreenHelper.setScreen(Screens.Main);
			}
		});
		getStage().addActor(btnLetsGo);
	}
	


	private void ColorButtonClicked(ButtonToggle button, Color effectedColor) {
		// Flips the toggle first, and the new state decides what happens next.
		button.setToggleSwitch();
		// Only a toggle that has just turned inactive becomes the edit target; one that turned
		// active leaves the current target unchanged.
		if (!button.isToggleActive())
		{
			// Color.rgba8888 packs the color into one int, the form this picker's findAndSetColor
			// takes.
			m_ColorPicker.findAndSetColor(Color.rgba8888(effectedColor));
			HandleBtnPress(button);
			clrToChange = effectedColor;
			m_ColorPicker.setVisible(true);
		}
	}

	public class MyTextInputListener implements Input.TextInputListener {
		@Override
		public void input (String text) 
		{
			// Commas are stripped, empty input becomes "Einstein", and text longer than 15
			// characters is cut with substring(0, maxLength - 1).
			int maxLength = 15;
			text = text.replace(",", "");
			if (text.length() == 0)
				text = "Einstein";
			
			String strAdd = "";
			if (text.length() <= maxLength)
				strAdd = text;
			else
				strAdd = text.substring(0, maxLength - 1);
			
			m_data.name = strAdd;
		}

		@Override
		public void canceled () 
		{

		}
	}

	@Override
	public boolean keyBackPressed() {return false;}

	@Override
	public void resume() {
		super.resume();
		// Rebuilds the buttons only when they don't exist yet, so a normal resume doesn't add
		// duplicate actors.
		if (btnHairStyle == null)
			setUpButtons();
	}

	@Override
	public void render(float delta) 
	{
		super.render(delta);
		
		Batch batch = getStage().getBatch();

		// The batch must be open for the font draw below and closed again before the frame ends.
		getStage().getBatch().begin();
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(3);
		// The format allows at most three decimals, so r=0.5, g=0.25, b=1 prints as "0.5 0.25 1".
		String color = df.format(m_ColorPicker.m_SelectedColor.r) + " " + df.format(m_ColorPicker.m_SelectedColor.g) +  " " + df.format(m_ColorPicker.m_SelectedColor.b);
		assets.sousesWhiteFont20.draw(batch, color, m_ColorPicker.getX() + 200, m_ColorPicker.getY() + 300);
		// Called every frame, so color and style changes written into the form show up on the
		// preview right away.
		presenter.setForm(m_data.form);
		
		getStage().getBatch().end();
	}

	@Override
	public void ColorChanged(Color newColor) 
	{
		// Copies the values into the referenced Color rather than swapping the reference, which
		// keeps the form's object the one being edited.
		clrToChange.set(newColor);
	}

	/**
	 * Sets buttons active/un-active accordingly to the given active button. Given pressed button will turn to NON _ACTIVE 
	 * @param pressedBtn Pressed button
	 */
	public void HandleBtnPress(ButtonToggle pressedBtn) {
		btnBodyColor.setToggleActive(true);
		btnHairColor.setToggleActive(true);
		btnEyesInColor.setToggleActive(true);
		btnEyesOutColor.setToggleActive(true);
		btnAuraColor.setToggleActive(true);
		
		if (pressedBtn != null)
			pressedBtn.setToggleActive(false);
	}
}
