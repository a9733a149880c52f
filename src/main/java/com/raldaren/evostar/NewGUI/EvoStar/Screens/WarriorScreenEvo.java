/*
 * Builds the warrior screen: a character display with three info labels above it, a scrolling list
 * of five stat panels on the right, and a transformation control in the centre, plus a player HUD
 * stage and an exit button. The construction order matters. The transform control needs the
 * presenter from createPlayerElements, and UpdateTransformationState needs both the transform
 * control and the stats list to exist. Each frame, render drives the transform control and shows
 * either the stats list or the control, depending on the control's state. The screen is registered
 * on the bus B, where upgrade and form events replay a stars effect, refresh the labels from
 * Perets.gameData() and rebuild the transform control.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.TimeTransformControl;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlayerContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.StatContainer;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.FormUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationStepAnimation;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

public class WarriorScreenEvo extends BaseGUIScreenEvo
{
	PlayerContainer					playerContainer;
	Group							playerInfoContainer;

	LabelWrapper					powerLevelValue;
	LabelWrapper					transformLevelValue;
	LabelWrapper					nextTransformValue;
	private TimeTransformControl	transform;
	PlayerHUD						playerHud;
	private ScrollContainer			statsContainer;

	public WarriorScreenEvo(Game webPageScreenGame)
	{
		super(webPageScreenGame, "WarriorScreen");
		// The general background layer is created here, before any content, and the frame
		// background layer is created later, after the HUD and the transform control.
		this.createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);
		this.createScrollStats();
		this.createPlayerElements();
		this.createTransformControl();
		this.playerHud = new PlayerHUD(PlayerHUD.HUDType.WARRIOR_SCREEN);
		this.addStage(playerHud.getStage());
		// This sets the initial visibility here so the first frame already shows the correct
		// element, before render has run.
		this.UpdateTransformationState();
		this.createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
		this.addExitButton();
		// Registration comes last so every field a handler touches (playerContainer, the three
		// value labels, transform) is assigned before any event can arrive.
		B.register(this);
	}

	/**
	 * Exactly one of the two elements is shown: the stats list only for CANT_TRANSFORM, and the
	 * transform control for CAN_TRANSFORM or IN_PROGRESS. Any other state leaves visibility as it
	 * was.
	 */
	private void UpdateTransformationState()
	{
		switch(transform.getState())
		{
			case CANT_TRANSFORM:
				statsContainer.setVisible(true);
				transform.setVisible(false);
				break;
			case CAN_TRANSFORM:
			case IN_PROGRESS:
				statsContainer.setVisible(false);
				transform.setVisible(true);
				break;
		}
	}

	@Override
	public void render(final float delta)
	{
		super.render(delta);
		if(transform != null)
		{
			transform.render(delta);

			// The state is re-checked every frame, because it can change while the control
			// renders, for example when a transformation starts or ends.
			this.UpdateTransformationState();
		}
	}

	@Subscribe
	public void onFinishUpgrade(UpgradeFinishEvent event)
	{
		this.playerContainer.starsEffect();
		this.updateInfoValues();

	}

	/**
	 * This shares its name with the handler above. Otto picks the handler by parameter type, so
	 * this one runs only for TransformationStepAnimation.
	 */
	@Subscribe
	public void onFinishUpgrade(TransformationStepAnimation event)
	{
		this.playerContainer.starsEffect();
	}

	@Subscribe
	public void onFormUpdateEvent(FormUpdateEvent event)
	{
		// The form is read from the logged-in user's evostar data, while the labels below read
		// Perets.gameData().
		Evostar data = Perets.LoggedInUser.evostar;

		// When a previous form is recorded, the presenter jumps straight to it without animation.
		// Otherwise it animates to the current form.
		if(data.previousTransformationForm != null)
		{
			this.playerContainer.getPresenter().setForm(data.previousTransformationForm);
		}
		else
		{
			playerContainer.getPresenter().setFormWithAnimation(data.form);
		}

		// The transform control is rebuilt so it works against the presenter's updated form.
		// createTransformControl resets and removes the old control first.
		this.createTransformControl();
		this.updateInfoValues();
	}

	private void updateInfoValues()
	{
		this.powerLevelValue.setText(HugeNum.toString(Perets.gameData().resources.usedEnergy));
		this.transformLevelValue.setText(Perets.gameData().form.transformationLevel.toString());
		// The target shown is the energy needed for the next level. At transformation level 3, for
		// example, it shows the amount CalcHelper gives for level 4.
		this.nextTransformValue.setText(HugeNum.toString(CalcHelper.getTransformationNeededUsedEnergy(Perets.gameData().form.transformationLevel + 1)));
	}

	private void createPlayerElements()
	{
		playerContainer = new PlayerContainer(new CharacterPresenter(DragonRollX.instance.m_assetsMgr, true, true, false), false);
		playerContainer.setPosition(80, 110);
		getStage().addActor(playerContainer);

		float padding = 10;
		BitmapFont sousesFont24 = DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;

		BitmapFont sousesFont24green = DragonRollX.instance.m_assetsMgr.sousesGreenFont24;

		BitmapFont sousesPurpleFont24 = DragonRollX.instance.m_assetsMgr.sousesPurpleFont24;

		BitmapFont sousesFont24yellow = DragonRollX.instance.m_assetsMgr.sousesYellowFont24;

		BitmapFont sousesFont24Red = DragonRollX.instance.m_assetsMgr.sousesRedFont24;

		LabelWrapper transformLevelTitle = new LabelWrapper("Transformation: ", sousesFont24, padding, false);
		this.transformLevelValue = new LabelWrapper(Perets.gameData().form.transformationLevel + "", sousesFont24Red, padding, false);
		ChainContainer transformationLevel = new ChainContainer(0f, transformLevelTitle, transformLevelValue);

		// layout() makes the label compute its glyph layout, so the width and height read on the
		// next line are real values rather than stale ones.
		transformLevelTitle.getLabel().layout();
		LabelWrapper powerLevelTitle = new LabelWrapper("Power LVL: ", sousesFont24, transformLevelTitle.getLabel().getGlyphLayout().width + padding,
				transformLevelTitle.getLabel().getGlyphLayout().height, false);
		this.powerLevelValue = new LabelWrapper(HugeNum.toString(Perets.gameData().resources.usedEnergy), sousesFont24yellow, padding, false);
		ChainContainer powerLevel = new ChainContainer(0f, powerLevelTitle, powerLevelValue);
		powerLevel.setName("PowerLevelBar");

		LabelWrapper nextTransformTitle = new LabelWrapper("Next transform: ", sousesFont24, padding, false);
		this.nextTransformValue = new LabelWrapper(HugeNum.toString(CalcHelper.getTransformationNeededUsedEnergy(Perets.gameData().form.transformationLevel + 1)),
				sousesFont24green, padding, false);
		ChainContainer nextTransformation = new ChainContainer(0f, nextTransformTitle, nextTransformValue);
		nextTransformation.setName("NextTransformation");

		playerInfoContainer = new Group();
		playerInfoContainer.setSize(playerContainer.getWidth(), playerContainer.getHeight());
		// The info group's bottom centre is placed at the top centre of the player container, so
		// the labels sit directly above the character.
		playerInfoContainer.setPosition(playerContainer.getX(Align.center), playerContainer.getY(Align.top), Align.bottom);

		nextTransformation.setPosition(0, 0);
		// The rows stack from the bottom up, using one value label's height as the row pitch. If
		// that height is 30, the next-transform row sits at y 0, power at 30 and transformation at
		// 60.
		nextTransformValue.getLabel().layout();
		powerLevel.setPosition(0, nextTransformValue.getLabel().getGlyphLayout().height);
		transformationLevel.setPosition(0, nextTransformValue.getLabel().getGlyphLayout().height * 2);

		playerInfoContainer.addActor(transformationLevel);
		playerInfoContainer.addActor(powerLevel);
		playerInfoContainer.addActor(nextTransformation);

		getStage().addActor(playerInfoContainer);

		Image toEquip = new Image(DragonRollX.instance.m_assetsMgr.generalGUIEquipBTN);
		toEquip.setPosition(20, 20);
		// A click plays the basicGUI press animation and the sound, and only switches to the
		// EquipSuit screen after the animation finishes.
		ClickableFactory.setClick(toEquip, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after()
			{
				ScreenHelper.setScreen(Screens.EquipSuit);
			}

		});
		getStage().addActor(toEquip);
		toEquip.setName("EquipScreenButton");

		// In debug mode, two extra buttons reuse the equip image. Each is placed 10 units to the
		// right of the previous one and vertically centred on it.
		if(AppConsts.DEBUG_MODE)
		{
			Image customizeCharacter = new Image(DragonRollX.instance.m_assetsMgr.generalGUIEquipBTN);
			customizeCharacter.setPosition(toEquip.getX(Align.right) + 10, toEquip.getY(Align.center), Align.left);
			ClickableFactory.setClick(customizeCharacter, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
				@Override
				public void after()
				{
					ScreenHelper.setScreen(Screens.CustomizeCharacter);
				}

			});
			getStage().addActor(customizeCharacter);

			Image chooseRace = new Image(DragonRollX.instance.m_assetsMgr.generalGUIEquipBTN);
			chooseRace.setPosition(customizeCharacter.getX(Align.right) + 10, customizeCharacter.getY(Align.center), Align.left);
			ClickableFactory.setClick(chooseRace, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
				@Override
				public void after()
				{
					ScreenHelper.setScreen(Screens.ChooseRace);
				}

			});
			getStage().addActor(chooseRace);
		}
	}

	private void createScrollStats()
	{
		// The list is as wide as one stat item region plus 150, and as tall as the whole stage.
		statsContainer = new ScrollContainer(DragonRollX.instance.m_assetsMgr.warriorEvoStatItemContainer.getRegionWidth() + 150, getStage().getHeight(), false);

		statsContainer.addItem(new ContainerWrapper(new StatContainer(Stats.Stat.hp), 0f, 100));
		statsContainer.addItem(new ContainerWrapper(new StatContainer(Stats.Stat.speed), 0f, 100));
		statsContainer.addItem(new ContainerWrapper(new StatContainer(Stats.Stat.mana), 0f, 100));
		statsContainer.addItem(new ContainerWrapper(new StatContainer(Stats.Stat.melee), 0f, 100));
		statsContainer.addItem(new ContainerWrapper(new StatContainer(Stats.Stat.ranged), 0f, 100));

		// The list is centred at stage width minus half its own width, so its right edge meets the
		// stage's right edge. For example, a 400-wide list on a 1280-wide stage spans x 880 to
		// 1280.
		statsContainer.setPosition(getStage().getWidth() - (statsContainer.getWidth() / 2), getStage().getHeight() / 2, Align.center);
		getStage().addActor(statsContainer);
	}

	private void createTransformControl()
	{
		// The old control is reset and removed before the new one is made, so only one control
		// stays on the stage. render only drives the control held in the field.
		if(transform != null)
		{
			transform.reset();
			transform.remove();
		}

		// The control needs playerContainer's presenter, so this must run after
		// createPlayerElements.
		transform = new TimeTransformControl(DragonRollX.instance.m_assetsMgr, playerContainer.getPresenter());
		transform.setPosition(getStage().getWidth() / 2, getStage().getHeight() / 2, Align.center);
		getStage().addActor(transform);
	}
}
