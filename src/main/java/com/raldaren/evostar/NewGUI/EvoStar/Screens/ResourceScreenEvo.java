/*
 * Builds the upgrade screen for one ship building (gold miner, energy miner or space bank), chosen
 * by the BuildingType passed in. The constructor resolves the building's ship component and then
 * stacks the building art, a countdown box, an info box, the component panel and a level title
 * onto the stage. Two bus events, ship upgraded and prices changed, call update() to refresh the
 * next-level waiting time and the title. createResourceImg must run before update(), because
 * update() writes to the TimeString that createResourceImg creates.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Animations.StarsEffect;
import com.raldaren.evostar.NewGUI.Controls.TimeString;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuildingContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ComponentContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ParticleEffectContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PriceItemContainer;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.ShipUpgradedEvent;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

public class ResourceScreenEvo extends BaseGUIScreenEvo
{
	private PriceItemContainer upgrade;
	private PriceItemContainer instant;
	private PriceItemContainer finishNow;
	private Label titleLbl;
	private boolean isCurrentlyUpgrading = false;
	/**
	 * Selects the branch taken in setTitle, getResourceContainer and createInfoBox; all three
	 * switches handle each of the three enum values.
	 */
	private BuildingType type;
	/**
	 * Resolved once in the constructor and used for every level and waiting-time lookup on the
	 * ship.
	 */
	private CurrencyUsageModel.ShipComponents component;
	private BuildingContainer resourcesContainer;
	private BaseContainer timeRemaining;
	/**
	 * Created in createResourceImg and later refreshed by update(); it stays null until
	 * createResourceImg has run.
	 */
	private TimeString timeForUpgrade;
	private StarsEffect starsEffect;

	public ResourceScreenEvo(Game game, BuildingType type)
	{
		// The screen name comes from the enum constant's name, so GOLD gives "GOLDScreen".
		super(game, type.toString() + "Screen");
		// Registering on the bus is what lets the two @Subscribe handlers below receive events.
		B.register(this);

		this.type = type;
		component = Perets.gameData().ship.getComponentByBuildingType(this.type);
		isCurrentlyUpgrading = Perets.gameData().ship.isComponentUpgrading(this.component);

		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIBG);

		// Must run before createResourceImg and createInfoBox, which both read this container.
		resourcesContainer = getResourceContainer();

		createResourceImg();

		// Runs after createResourceImg, so the resource container has already been moved to x =
		// 100 and the info box lines up under it.
		createInfoBox();

		createComponentContainer();

		setTitle();

		// Safe to call only here or later, since timeForUpgrade is set in createResourceImg.
		update();

		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);

		PlayerHUD playerHUD = new PlayerHUD(PlayerHUD.HUDType.RESOURCE_SCREEN);
		addStage(playerHUD.getStage());

		addExitButton();
	}

	private void setTitle()
	{
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;

		String name = "";

		// The label text is the building name followed by the current level, for example "Gold
		// Miner Level 3".
		switch(this.type)
		{
		case GOLD:
			name = "Gold Miner Level ";
			break;
		case ENERGY:
			name = "Energy Miner Level ";
			break;
		case BANK:
			name = "Space Bank Level ";
			break;
		default:
			break;
		}

		// The first call creates and places the label; later calls from update() only replace its
		// text, so no second label is added.
		if(titleLbl == null)
		{
			titleLbl = new Label(name + Perets.gameData().ship.getComponentLevel(this.component), new Label.LabelStyle(font, Color.WHITE));
			// Centred horizontally, with its centre one preferred label height below the top of
			// the stage.
			titleLbl.setPosition(getStage().getWidth() / 2, getStage().getHeight() - (titleLbl.getPrefHeight() * 1), Align.center);
			getStage().addActor(titleLbl);
		}
		else
		{
			titleLbl.setText(name + Perets.gameData().ship.getComponentLevel(this.component));
		}
	}

	private void createComponentContainer()
	{
		ComponentContainer comp = new ComponentContainer(component);
		// Right edge sits 30 px from the right side of the stage, vertically centred.
		comp.setPosition(getStage().getWidth() - 30, getStage().getHeight() / 2, Align.right);
		getStage().addActor(comp);
	}

	/**
	 * Creates the building container according to resource type
	 */
	private BuildingContainer getResourceContainer()
	{
		BuildingContainer container = null;

		switch(this.type)
		{
		case GOLD:
			container = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoGoldBase), "gold");
			break;
		case ENERGY:
			final ParticleEffect effect1 = new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectEnergy);
			ParticleEffectContainer energyEffect = new ParticleEffectContainer(effect1);

			Image effect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoEnergyEffect);
			// Loops forever: fade the glow out over 0.5 s, start the particle burst (that action
			// returns true, so it finishes at once), wait until the burst completes, then fade the
			// glow back in over 0.4 s.
			effect.addAction(forever(sequence(fadeOut(0.5f), new Action() {

				@Override
				public boolean act(float delta)
				{
					effect1.start();
					return true;
				}
			},

			new Action() {

				@Override
				public boolean act(float delta)
				{
					// Returning false keeps this action running, so the sequence holds here until
					// the particles finish.
					if(effect1.isComplete())
					{
						return true;
					}
					else
					{
						return false;
					}
				}
			}, fadeIn(0.4f, Interpolation.elasticIn))));

			container = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoEnergyBase), "energy", effect);
			// The particle emitter is placed at fixed fractions of the container's size, so it
			// follows the container if its size changes.
			energyEffect.setPosition((container.getWidth() * 0.48163265f), (container.getHeight() * 0.6368159f));
			container.addFrontEffect(energyEffect);
			break;
		case BANK:
			Image bankEffect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBankEffect);
			// Pulses the bank glow between 40% and full opacity, 0.8 s each way.
			bankEffect.addAction(forever(sequence(alpha(0.4f, 0.8f), alpha(1f, 0.8f))));

			container = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBankBase), "bank", bankEffect);
			break;
		default:
			break;

		}

		return container;
	}

	private void update()
	{
		// The waiting time is for the level after the current one, so level 3 shows the wait for
		// level 4.
		int nextLevel = Perets.gameData().ship.getComponentLevel(this.component).intValue() + 1;
		// The double waiting time is cast to long, which drops any fractional part.
		timeForUpgrade.update((long) CalcHelper.getUpgradeShipWaitingTime(nextLevel));
		setTitle();
	}

	/**
	 * Creates the info box to say what the component does
	 */
	private void createInfoBox()
	{
		BaseContainer infoContainer = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoIBox));

		String text = "";

		switch(this.type)
		{
		case GOLD:
			text = S.get("goldMinerLevelDesc");
			break;
		case ENERGY:
			text = S.get("energyMinerLevelDesc");
			break;
		case BANK:
			text = S.get("shipLevelDesc");
			break;
		default:
			break;
		}

		// The text wraps at 40 px less than the box width.
		TipActor textActor = new TipActor(text, Color.WHITE, DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, 8, infoContainer.getWidth() - 40);

		textActor.setPosition(infoContainer.getWidth() * 0.0741688f, infoContainer.getHeight() * 0.9104477f);
		infoContainer.addActor(textActor);

		infoContainer.setPosition(resourcesContainer.getX(), 30);
		getStage().addActor(infoContainer);
	}

	/*
	 * ************************************************************** *
	 * Resources
	 * ************************************************************** *
	 */
	public void createResourceImg()
	{
		resourcesContainer.setTouchable(Touchable.disabled);
		resourcesContainer.hideTextContainer();

		// Set up the remaining time to upgrade (to upgrade next level)
		timeRemaining = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoUpgradeTimeBox));
		// Centres the countdown box on the bottom edge of the building container.
		timeRemaining.setPosition(resourcesContainer.getWidth() / 2, 0, Align.center);
		// The stars area is twice the container's height and spans its full width.
		starsEffect = new StarsEffect(DragonRollX.instance.m_assetsMgr, resourcesContainer.getHeight() * 2, 0, 0, resourcesContainer.getWidth());

		int nextLevel = Perets.gameData().ship.getComponentLevel(this.component).intValue() + 1;

		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont20;
		double upgradeShipWaitingTime = CalcHelper.getUpgradeShipWaitingTime(nextLevel);
		// Uses the same next-level calculation as update(), so the first value shown matches later
		// refreshes.
		timeForUpgrade = new TimeString((long) upgradeShipWaitingTime, font, 10f, font.getCapHeight(), true);
		timeRemaining.addActor(timeForUpgrade);

		timeForUpgrade.setPosition(timeRemaining.getWidth() * 0.13513513f, timeRemaining.getHeight() * 0.1594203f);

		// Fixed stage position; createInfoBox reads this x to align the info box.
		resourcesContainer.setPosition(100, 240);

		// Add Actors
		resourcesContainer.addActor(starsEffect);
		resourcesContainer.addActor(timeRemaining);

		getStage().addActor(resourcesContainer);
	}

	@Subscribe
	public void onEvent(ShipUpgradedEvent event)
	{
		// Updating the number in the container
		update();

		// Plays the stars animation only for an upgrade, not for a price change.
		starsEffect.StartEffect();
	}

	@Subscribe
	public void onEvent(PricesChangeEvent event)
	{
		// Updating the number in the container
		update();
	}

	/**
	 * The constant's name also forms the screen name passed to the superclass.
	 */
	public enum BuildingType
	{
		/**
		 * Gold
		 */
		GOLD,

		/**
		 * Energy
		 */
		ENERGY,

		/**
		 * Bank
		 */
		BANK,
	}
}
