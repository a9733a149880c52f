/*
 * Side panel for previewing a race before choosing it. It starts in an empty state that shows only
 * a prompt. Each SelectRaceEvent from the bus stores the race in game data and refreshes the
 * title, description, character preview and bonus list. The choose button then confirms through an
 * approval box, saves the race, and moves to the customise-character screen. The shared race value
 * in game data links the selection handler and the button.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SelectRaceEvent;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.RaceHelper;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

public class PlayerRaceBonusContainer extends BaseContainer {
	private final PlayerContainer player;
	/**
	 * This container is replaced by a new one on each race change, so the field always refers to
	 * the one currently shown.
	 */
	private RaceBonusesContainer raceBonusContainer;
	private Label title;
	private Label  emptySelectionTitle;
	private TipActor  description;
	private BaseContainer BecomeBtn;

	public PlayerRaceBonusContainer(float stageHeight) {
		// The panel is the frame's width and the full stage height. The frame image is then
		// recreated and stretched vertically to that height.
		super(DragonRollX.instance.m_assetsMgr.equipSuitEvoSideMediumFrame.getRegionWidth(), (int)stageHeight);

		base = new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoSideMediumFrame);
		base.setScaling(Scaling.stretchY);
		base.setHeight(stageHeight);
		float stage = getHeight();
		float w = getWidth();

		player = new PlayerContainer(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false), false);
		raceBonusContainer = new RaceBonusesContainer(Perets.gameData().race);

		BitmapFont f = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
		
		title = new Label(RaceHelper.getName(Perets.gameData().race), new LabelStyle(f, Color.WHITE));
		// The title's centre sits two x-heights of the font below the panel's top.
		title.setPosition(w / 2, stage - (f.getXHeight() * 2), Align.center);
		
		emptySelectionTitle = new Label("Choose a race to preview!", new LabelStyle(f, Color.WHITE));
		emptySelectionTitle.setPosition(w / 2, stage / 2, Align.center);
		
		description = new TipActor(RaceHelper.getDescription(Perets.gameData().race), Color.WHITE, DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, 8, this.getWidth() - 50);
		description.setPosition(30, title.getY() + 16);

		// The player and the bonus list are placed at fixed fractions of the panel size. The bonus
		// list sits 160 units above the player's bottom.
		player.setPosition(w * 0.015974442f, stage * 0.09416663f);
		raceBonusContainer.setPosition(w * 0.4779872f, player.getY() + 160);
		
		// This call must come after the player is positioned, because the button is placed from
		// the player's position. It must also come before addActor, because it creates BecomeBtn.
		chooseButtonInit();

		// The order in which actors are added is the draw order, so the frame is added first and
		// stays behind everything.
		addActor(base);
		addActor(title);
		addActor(player);
		addActor(raceBonusContainer);
		addActor(BecomeBtn);
		addActor(description);
		addActor(emptySelectionTitle);
		
		// The panel always opens in the empty-selection state, whatever race game data already
		// holds.
		updateRace(null);
		
		// Registration on the bus is what makes selectedRaceChanged receive events. It happens
		// after every field it uses has been built.
		B.register(this);
	}
	
	public void chooseButtonInit(){
		BecomeBtn	= new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoBecomeRaceBTN));
		// The button's bottom-left corner is placed at the player's right edge and bottom.
		BecomeBtn.setPosition(player.getX(Align.right), player.getY(), Align.bottomLeft);
		BitmapFont f = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
		Label lbl = new Label("Choose!" , new LabelStyle(f, Color.WHITE));
		lbl.layout();
		// The label is centred on the button using its measured glyph size, then lowered by 4
		// units.
		lbl.setPosition(-lbl.getGlyphLayout().width/2 + BecomeBtn.getWidth()/2, -lbl.getGlyphLayout().height/2 + BecomeBtn.getHeight()/2 - 4);
		BecomeBtn.addActor(lbl );
		BecomeBtn.setName("EquipSuitBtn");
		
		ClickableFactory.setClick(BecomeBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				// The race named here is read from game data at click time, which is the value
				// updateRace last stored.
				new ApprovalBox("Nice!", "Become a "+RaceHelper.getName(Perets.gameData().race) + "?", new ActorGestureListener() {
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
						super.touchDown(event, x, y, pointer, button);

						// Confirming saves the race and then switches to the customise-character
						// screen.
						LocalPerets.saveRace();
						ScreenHelper.setScreen(Screens.CustomizeCharacter);
					}
				});

			}
		});
	}
	
	@Subscribe
	public void selectedRaceChanged(SelectRaceEvent selectRaceEvent){
		updateRace(selectRaceEvent.race);
	}
	
	/**
	 * A null race only switches the panel to the empty state. Any other race is written into game
	 * data first, and the button later uses it.
	 */
	private void updateRace(Race race){
		
		boolean wasRaceSelected = race != null;
		
		if(wasRaceSelected){
			Perets.gameData().race = race;
			title.setText(RaceHelper.getName(race));
			// The title is re-centred because the new name changes its width.
			title.setPosition(getWidth() / 2, getHeight() - (title.getStyle().font.getXHeight() * 2), Align.center);
			description.setText(RaceHelper.getDescription(race));
			
			String currentSelectedSuit = RaceHelper.getSuitSkinForPreview(race);
			// The preview is given its form, then its race, then its suit skin, all derived from
			// the race.
			player.getPresenter().setForm(RaceHelper.getFormForPreview(race));
			player.getPresenter().setRace(race);
			player.getPresenter().UpdateSkin(currentSelectedSuit);
			
			// A fresh bonus list takes over the old one's position, and the old one is removed
			// from the panel.
			RaceBonusesContainer newSuitAttributesContainer  = new RaceBonusesContainer(race);
			newSuitAttributesContainer.setPosition(raceBonusContainer.getX(), raceBonusContainer.getY());
			raceBonusContainer.remove();
			addActor(newSuitAttributesContainer);
			raceBonusContainer = newSuitAttributesContainer;
		}
		
		// The race widgets and the prompt are shown in opposite states, so exactly one of the two
		// layouts is visible.
		title.setVisible(wasRaceSelected);
		description.setVisible(wasRaceSelected);
		player.setVisible(wasRaceSelected);
		raceBonusContainer.setVisible(wasRaceSelected);
		BecomeBtn.setVisible(wasRaceSelected);
		emptySelectionTitle.setVisible(!wasRaceSelected);
	}
	
}
