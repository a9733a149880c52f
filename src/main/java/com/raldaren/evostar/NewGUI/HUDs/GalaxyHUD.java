/*
 * Builds and runs the galaxy map of one dimension: six planet buttons and a next-dimension button,
 * each in its own group, laid out over the background panel, faded in, and locked or opened
 * according to the player's progress. setView clears the stage and rebuilds everything in a fixed
 * order (buttons, locking, gravity labels, positions, grouping, effects), then adds the groups and
 * a notification icon. Tapping an open planet opens a level menu made of a dark overlay, an exit
 * button and a scrolling list of thirty level items, while the planet slides aside. The exit
 * button or another planet tap fades the menu out again, and reaching a new dimension runs setView
 * again.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.removeActor;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.LevelItem;
import com.raldaren.evostar.NewGUI.Screens.MainScreen;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.Helpers.BusEventSenderListener;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NextDimensionReadyNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * Galaxy map screen layer; all of its actors are created in setView rather than in the
 * constructor, so setView must run before any other method that touches the buttons or labels.
 */
public class GalaxyHUD extends AbstractHUD
{
	/**
	 * Same six planet buttons as btnStar1 to btnStar6, in that order, so a planet index from 0 to
	 * 5 can select its button.
	 */
	private ButtonGame[] btnStars;
	private ButtonGame btnStar1, btnStar2, btnStar3, btnStar4, btnStar5, btnStar6, btnBlackhole;

	/**
	 * Seven groups filled by initGroup: indices 0 to 5 hold the planets and index 6 holds the
	 * next-dimension button, each as child 0, which setLevelMenu relies on when it fetches the
	 * button back from its group.
	 */
	private Group[] worlds;

	/**
	 * The exit button, backgroundLevel and levelsContainer stay null until the first level menu
	 * opens, and each opening replaces them with new actors.
	 */
	private TextButton exitButton;
	private Label lblEarth, lblMazyarikon, lblJohndoria, lblLenaria, lblGuzion, lblOrentron, lblPvp, lblBlackhole;

	/**
	 * Seconds used for every fade and slide in the level menu and for each group's entrance fade.
	 */
	private final float duration = 0.2f;

	/**
	 * Taken once from the logged-in user at construction and read for the dimension number and the
	 * next-dimension flag.
	 */
	private Evostar m_data;
	private ButtonGame btnPVP;
	private TipActor lblCurGalaxyDimesion;
	private MainScreen m_mainScreen;
	private Table levelsContainer;
	private ButtonGame backgroundLevel;

	public GalaxyHUD(AssetsManager _assets, Stage _stage, DragonRollX _game, AbstractScreen _screen, ButtonGame backgroundImg, MainScreen mainScreen)
	{
		super(_assets, _stage, _game, _screen, backgroundImg);

		// The user must already be logged in here, because the dimension data is read from that
		// user's evostar.
		this.m_data = Perets.LoggedInUser.evostar;
		this.m_mainScreen = mainScreen;

	}

	@Override
	public void setView()
	{
		// Clear all
		getStage().clear();

		// Create panel labels
		LabelStyle style = new LabelStyle(this.assets.fontXScaleGreen30, Color.WHITE);
		this.lblEarth = new Label("Earth", style);
		this.lblMazyarikon = new Label("Mazyarikon", style);
		this.lblJohndoria = new Label("Johndoria", style);
		this.lblLenaria = new Label("Lenaria", style);
		this.lblGuzion = new Label("Guzion", style);
		this.lblOrentron = new Label("Orentron", style);
		this.lblBlackhole = new Label("Next dimension", new LabelStyle(this.assets.fontXScaleGreen30, Color.WHITE));

		// Disable input for labels
		this.lblEarth.setTouchable(Touchable.disabled);
		this.lblMazyarikon.setTouchable(Touchable.disabled);
		this.lblJohndoria.setTouchable(Touchable.disabled);
		this.lblLenaria.setTouchable(Touchable.disabled);
		this.lblGuzion.setTouchable(Touchable.disabled);
		this.lblOrentron.setTouchable(Touchable.disabled);
		this.lblBlackhole.setTouchable(Touchable.disabled);

		// Create buttons
		this.btnStar1 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(0), this.assets.newGalaxyStarsIcons.get(0));
		this.btnStar2 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(1), this.assets.newGalaxyStarsIcons.get(1));
		this.btnStar3 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(2), this.assets.newGalaxyStarsIcons.get(2));
		this.btnStar4 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(3), this.assets.newGalaxyStarsIcons.get(3));
		this.btnStar5 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(4), this.assets.newGalaxyStarsIcons.get(4));
		this.btnStar6 = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(5), this.assets.newGalaxyStarsIcons.get(5));

		// Create btnStars array to easy management
		this.btnStars = new ButtonGame[AppConsts.PLANETS_PER_DIMENSION];
		this.btnStars[0] = this.btnStar1;
		this.btnStars[1] = this.btnStar2;
		this.btnStars[2] = this.btnStar3;
		this.btnStars[3] = this.btnStar4;
		this.btnStars[4] = this.btnStar5;
		this.btnStars[5] = this.btnStar6;

		// Add listeners for planet buttons
		this.btnStar1.setName("PlanetEarth");

		this.btnStar1.addListener(new BusEventSenderListener());

		// Each planet listener follows the same steps: close any open level menu, open the menu
		// for its own index, then report that index to analytics.
		this.btnStar1.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				// The identity check is false before the first menu opens, because levelsContainer
				// is still null and the stage holds no null actors, so nothing is removed on the
				// first tap.
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}

				setLevelMenu(0);

				DragonRollX.instance.AnalyticsManager().reportPlanet(0);

			}

		});

		this.btnStar2.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}

				setLevelMenu(1);

				DragonRollX.instance.AnalyticsManager().reportPlanet(1);

			}

		});

		this.btnStar3.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}
				setLevelMenu(2);

				DragonRollX.instance.AnalyticsManager().reportPlanet(2);

			}

		});

		this.btnStar4.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}

				setLevelMenu(3);

				DragonRollX.instance.AnalyticsManager().reportPlanet(3);

			}

		});

		this.btnStar5.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}

				setLevelMenu(4);

				DragonRollX.instance.AnalyticsManager().reportPlanet(4);

			}

		});

		this.btnStar6.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(stage.getActors().contains(GalaxyHUD.this.levelsContainer, true))
				{
					removeLevelMenuItems();
				}

				setLevelMenu(5);

				DragonRollX.instance.AnalyticsManager().reportPlanet(5);
			}

		});

		// PVP button, currently without an action of its own
		this.btnPVP = ButtonManager.createButton(this.assets.warriorEvoUpgradeBTN, 0, 0, new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);
			}
		}, Sounds.guiSound1);

		this.lblPvp = new Label("PVP", new LabelStyle(assets.font50, Color.WHITE));

		this.btnBlackhole = ButtonManager.createCustomGameButton(this.assets.fontXScaleGreen30, this.assets.newGalaxyStarsIcons.get(6), this.assets.newGalaxyStarsIcons.get(6));

		// Check which stars should be locked or opened and change buttons state's accordingly
		starStat();

		if(!Perets.gameData().isCanMoveToNextDimension())
		{
			// Clearing every existing listener leaves the lock message as the only reaction to a
			// tap on the next-dimension button.
			for(EventListener e : this.btnBlackhole.getListeners())
			{
				this.btnBlackhole.removeListener(e);
			}

			this.btnBlackhole.addListener(new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchDown(event, x, y, pointer, button);
					new ApprovalBox(S.get("LockPlanetTitle"), S.get("LockPlanetDes"), null);
				}
			});
			Image tmp = new Image(this.assets.lockedLevelIconBtn);
			tmp.setPosition(this.btnBlackhole.getX(Align.center), this.btnBlackhole.getY(Align.center), Align.center);
			this.btnBlackhole.setColor(Color.GRAY);

			this.btnBlackhole.addActor(tmp);
		}

		// With the flag set, the button keeps its existing listeners and gains one that asks for
		// approval before moving on.
		if(Perets.gameData().isCanMoveToNextDimension())
		{
			this.btnBlackhole.addListener(new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					new ApprovalBox(S.get("nextDimTitle"), S.get("nextDimMsg"), new ActorGestureListener()
					{
						@Override
						public void touchDown(InputEvent event, float x, float y, int pointer, int button)
						{
							// The dimension is saved before the call so that onComplete can tell
							// whether the server result actually changed it.
							final int prevDimension = Perets.gameData().dimension;
							LocalPerets.nextDimension(new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>()
							{
								@Override
								public void onComplete(NumericResult result)
								{
									// The map is rebuilt only when the returned number differs
									// from the saved dimension; an unchanged result leaves the
									// current view as it is.
									if(result.num.doubleValue() != prevDimension)
									{
										updateToNewDimension();
									}
								}

								@Override
								public void onFail(PeretsError error)
								{
									new ApprovalBox("error title todo", "error todo", null);
								}
							}));
						}
					});
				}
			});

		}

		// Set the planet's gravity label
		setGravityLabels();

		// Set the planets positions
		setButtonsPositions();

		// Set the panels container group and the panels label
		initGroup();

		// Set entrance effects
		setEffects();

		// Add everything to the stage
		for(Group g : this.worlds)
		{
			getStage().addActor(g);
		}

		// Runs last, because it attaches the icon to the next-dimension button and places it
		// relative to that button's label, which initGroup has positioned by this point.
		createNotificationsViews();
	}

	private void updateToNewDimension() {
		// A full rebuild reads the dimension and level data again, so the gravity labels, lock
		// states and level lists all follow the new dimension.
		setView();
	}

	// Check which stars should be locked or opened and change buttons state's accordingly
	private void starStat()
	{
		// Planets are locked only while the next dimension is not yet open; once it is, all six
		// stay open.
		if(!this.m_data.isCanMoveToNextDimension())
		{
			// Planets are locked from this index up to the last one. For example, if the index is
			// 3, planets at indices 3, 4 and 5 are locked while 0, 1 and 2 stay open, which
			// matches the condition used in setLevelMenu.
			int lastLevel = CalcHelper.getPlanetIndexInDimension(Perets.gameData().level);
			for(int i = lastLevel; i < AppConsts.PLANETS_PER_DIMENSION; ++i)
			{
				for(EventListener e : btnStars[i].getListeners())
				{
					btnStars[i].removeListener(e);
				}

				// Replaces the planet's menu listener, so a locked planet only shows the lock
				// message and never opens its level menu.
				btnStars[i].addListener(new ActorGestureListener()
				{
					@Override
					public void touchDown(InputEvent event, float x, float y, int pointer, int button)
					{
						super.touchDown(event, x, y, pointer, button);

						new ApprovalBox(S.get("LockPlanetTitle"), S.get("LockPlanetDes"), null);

					}
				});
				Image tmp = new Image(this.assets.lockedLevelIconBtn);
				tmp.setPosition(this.btnStars[i].getX(Align.center), this.btnStars[i].getY(Align.center), Align.center);
				this.btnStars[i].setColor(Color.GRAY);
				this.btnStars[i].addActor(tmp);
			}
		}
	}

	// Set the planet's gravity label
	private void setGravityLabels()
	{
		// The dimension label and every gravity value come from this one number, so all six
		// gravity values change when the dimension advances.
		int dimension = this.m_data.dimension;

		this.lblCurGalaxyDimesion = new TipActor(S.get("dimension") + " " + dimension, Color.WHITE, this.assets.font30,
				Align.right, true, 400f, 60f, 0, 0, 80, 0);
		// Each planet shows the gravity from CalcHelper for its one-based position (1 to 6) in the
		// current dimension, formatted by HugeNum.
		TipActor gravityStar1 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(1, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);
		TipActor gravityStar2 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(2, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);
		TipActor gravityStar3 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(3, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);
		TipActor gravityStar4 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(4, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);
		TipActor gravityStar5 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(5, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);
		TipActor gravityStar6 = new TipActor("Gravity: X"
				+ HugeNum.toString(CalcHelper.getGravity(6, dimension)), Color.WHITE, assets.fontXScaleGreen24, Align.center,
				300f);

		gravityStar1.setTouchable(Touchable.disabled);
		gravityStar2.setTouchable(Touchable.disabled);
		gravityStar3.setTouchable(Touchable.disabled);
		gravityStar4.setTouchable(Touchable.disabled);
		gravityStar5.setTouchable(Touchable.disabled);
		gravityStar6.setTouchable(Touchable.disabled);

		// These offsets are relative to each planet button, since the labels are added as its
		// children below, and they differ per planet to suit each icon.
		gravityStar1.setPosition(-3, 20);
		gravityStar2.setPosition(-50, 15);
		gravityStar3.setPosition(-30, 20);
		gravityStar4.setPosition(10, 20);
		gravityStar5.setPosition(30, 25);
		gravityStar6.setPosition(-75, 7);

		this.lblCurGalaxyDimesion.setTouchable(Touchable.disabled);

		this.btnStar1.addActor(gravityStar1);
		this.btnStar2.addActor(gravityStar2);
		this.btnStar3.addActor(gravityStar3);
		this.btnStar4.addActor(gravityStar4);
		this.btnStar5.addActor(gravityStar5);
		this.btnStar6.addActor(gravityStar6);

		// The dimension label goes straight onto the stage, outside the faded groups, so it is
		// visible without any entrance effect.
		getStage().addActor(this.lblCurGalaxyDimesion);

	}

	// Set the panels container group and the panels label
	private void initGroup()
	{
		// Create 7 groups
		this.worlds = new Group[7];
		// One group per planet plus one for the next-dimension button; setEffects fades these
		// groups in one after another.
		for(int i = 0; i < 7; i++)
		{
			this.worlds[i] = new Group();
		}

		// Set planet1 in it's own group and add it's own label
		this.worlds[0].addActor(this.btnStar1);
		// Each name is centred horizontally on its button and 40 units above the button's bottom
		// edge, in the button's own coordinates.
		this.lblEarth.setPosition(this.btnStar1.getWidth() / 2, 40, Align.center);
		this.btnStar1.addActor(this.lblEarth);

		// Set planet2 in it's own group and add it's own label
		this.worlds[1].addActor(this.btnStar2);
		this.lblMazyarikon.setPosition(this.btnStar2.getWidth() / 2, 40, Align.center);
		this.btnStar2.addActor(this.lblMazyarikon);

		// Set planet3 in it's own group and add it's own label
		this.worlds[2].addActor(this.btnStar3);
		this.lblJohndoria.setPosition(this.btnStar3.getWidth() / 2, 40, Align.center);
		this.btnStar3.addActor(this.lblJohndoria);

		// Set planet4 in it's own group and add it's own label
		this.worlds[3].addActor(this.btnStar4);
		this.lblLenaria.setPosition(this.btnStar4.getWidth() / 2, 40, Align.center);
		this.btnStar4.addActor(this.lblLenaria);

		// Set planet5 in it's own group and add it's own label
		this.worlds[4].addActor(this.btnStar5);
		this.lblGuzion.setPosition(this.btnStar5.getWidth() / 2, 40, Align.center);
		this.btnStar5.addActor(this.lblGuzion);

		// Set planet6 in it's own group and add it's own label
		this.worlds[5].addActor(this.btnStar6);
		this.lblOrentron.setPosition(this.btnStar6.getWidth() / 2, 40, Align.center);
		this.btnStar6.addActor(this.lblOrentron);

		// Set btnBlackhole in it's own group and add it's own label
		this.worlds[6].addActor(this.btnBlackhole);
		// The next-dimension label is placed higher, at 80, than the planet names.
		this.lblBlackhole.setPosition(this.btnBlackhole.getWidth() / 2, 80, Align.center);
		this.btnBlackhole.addActor(this.lblBlackhole);

		// Add the PVP label to the PVP button
		this.lblPvp.setPosition(this.btnPVP.getWidth() / 2, this.btnPVP.getHeight() / 2, Align.center);
		this.btnPVP.addActor(this.lblPvp);

	}

	// Remove the exit button & leve menu
	private void removeLevelMenuItems()
	{
		// Each actor fades out and then removes itself, so the menu vanishes over the same
		// duration used to open it.
		this.backgroundLevel.addAction(sequence(fadeOut(this.duration), removeActor()));
		this.levelsContainer.addAction(sequence(fadeOut(this.duration), removeActor()));
		this.exitButton.addAction(sequence(fadeOut(this.duration), removeActor()));
	}

	// Set entrance effects
	private void setEffects()
	{
		// The groups start fading in 0.05 s apart, so the seventh group begins at 0.30 s and is
		// fully visible 0.2 s after that.
		float delay = 0;
		for(Group g : this.worlds)
		{
			// fadeOut(0) makes each group transparent at once, so nothing shows before its delayed
			// fade-in starts.
			g.addAction(sequence(fadeOut(0), delay(delay), fadeIn(this.duration)));
			delay += 0.05f;
		}

		// Apply special entrance effects for the planet according to the current user planet
		ButtonGame currentStar;

		// When the next dimension is open, the last planet pulses; otherwise the last open planet
		// pulses, which is one below the first locked index from starStat.
		if(Perets.gameData().isCanMoveToNextDimension())
		{
			currentStar = this.btnStars[AppConsts.PLANETS_PER_DIMENSION - 1];
		}
		else
		{
			currentStar = this.btnStars[CalcHelper.getPlanetIndexInDimension(Perets.gameData().level) - 1];
		}

		// Transform must be on for the group's scale to affect its children, and the centred
		// origin makes the pulse grow and shrink around the middle of the planet.
		currentStar.setTransform(true);
		currentStar.setOrigin(currentStar.getWidth() / 2, currentStar.getHeight() / 2);

		final float scaleBy = 0.05f;
		final float duration = 1.3f;
		// Grows by 0.05 over 1.3 s and shrinks back by the same amount, so each pulse cycle lasts
		// 2.6 s and repeats until the actor is removed.
		currentStar.addAction(forever(sequence(scaleBy(scaleBy, scaleBy, duration, Interpolation.swing), scaleBy(-scaleBy, -scaleBy, duration,
				Interpolation.swing))));

	}

	// Set the planets positions
	private void setButtonsPositions()
	{
		final float panelWidth = this.backgroundImg.getWidth();
		final float panelHeight = this.backgroundImg.getHeight();

		final float diov7 = 7.0f;
		final float diov6 = 6.0f;
		final float diov5 = 5.0f;
		final float diov2 = 2.0f;

		// Calculate planet1
		float star1X = this.backgroundImg.getX();
		// The first planet sits at the panel's left edge, 1.2 button heights below the panel's top
		// edge.
		float star1Y = this.backgroundImg.getY() + panelHeight - this.btnStar1.getHeight() * 1.2f;

		// Calculate planet2
		float star2X = star1X + (panelWidth / diov7);
		// With a panel height of 500, planet 2 sits 200 below planet 1 and planet 3 sits halfway
		// between them, 100 below planet 1. Planets 4, 5 and 6 are placed relative to planets 1
		// and 2, giving a zigzag row.
		float star2Y = star1Y - (panelHeight / 2.5f);

		// Calculate planet3
		float star3X = star2X + (panelWidth / diov7);
		float star3Y = (star2Y + star1Y) / diov2;

		// Calculate planet4
		float star4X = star3X + (panelWidth / diov6);
		float star4Y = star1Y - 30;

		// Calculate planet5
		float star5X = star4X + (panelWidth / diov7);
		float star5Y = star2Y;

		// Calculate planet6
		float star6X = star5X + (panelWidth / diov5);
		float star6Y = star1Y;

		// Calculate btnBlackhole
		float blackY = star2Y - this.assets.newGalaxyStarsIcons.get(6).getRegionHeight() * .8f;
		float blackX = (star2X + star4X) / diov2;

		// Calculate btnPVP
		float pvpX = this.backgroundImg.getX() + 5;
		float pvpY = blackY;

		// Set the planets positions
		this.lblCurGalaxyDimesion.setPosition(panelWidth - 200, this.backgroundImg.getY() + panelHeight - 20);

		this.btnStar1.setPosition(star1X, star1Y);
		this.btnStar2.setPosition(star2X, star2Y);
		this.btnStar3.setPosition(star3X, star3Y);
		this.btnStar4.setPosition(star4X, star4Y);
		this.btnStar5.setPosition(star5X, star5Y);
		this.btnStar6.setPosition(star6X, star6Y);
		this.btnBlackhole.setPosition(blackX, blackY);
		this.btnPVP.setPosition(pvpX, pvpY);

		// This is an absolute stage position, but initGroup runs later and sets the label again in
		// the button's own coordinates.
		this.lblBlackhole.setPosition(this.btnBlackhole.getX() + this.btnBlackhole.getWidth() / diov2,
				this.btnBlackhole.getY() + this.btnBlackhole.getHeight() / diov2, Align.center);

	}

	// Set the level menu for a certain planet
	private void setLevelMenu(final int worldIndex)
	{
		final float diov8 = 8.0f;
		final float diov2 = 2.0f;
		final float diov4 = 4.0f;
		// Only open the menu for planets the user has already reached
		if(CalcHelper.getPlanetIndexInDimension(Perets.gameData().level) > worldIndex || Perets.gameData().isCanMoveToNextDimension())
		{
			// The planet's current place is saved so the exit button can slide it back there when
			// the menu closes.
			final float moveX = this.worlds[worldIndex].getChildren().get(0).getX();
			final float moveY = this.worlds[worldIndex].getChildren().get(0).getY();

			this.exitButton = ButtonManager.createTextButton(this.assets.backHUDbtn, this.assets.backHUDbtn, this.assets.backHUDbtn, this.assets.font30, 0, 0,
					new ActorGestureListener()
					{
						@Override
						public void touchUp(InputEvent event, float x, float y, int pointer, int button)
						{
							removeLevelMenuItems();

							GalaxyHUD.this.worlds[worldIndex].getChildren().get(0).addAction(moveTo(moveX, moveY, GalaxyHUD.this.duration));

							((ButtonGame)GalaxyHUD.this.worlds[worldIndex].getChildren().get(0)).setLockActive(false);
						}
					}, Sounds.guiSound1);

			this.exitButton.setPosition(this.backgroundImg.getX() + this.exitButton.getWidth() / diov8, this.backgroundImg.getY() + this.backgroundImg.getHeight()
					* 0.99f - this.exitButton.getHeight());

			// The dark panel covers the same area as the map panel and is added before the exit
			// button, so the exit button draws above it.
			this.backgroundLevel = ButtonManager.createButton(new TextureRegion(this.assets.panelBlackGUI), 0, 0, null, null);
			this.backgroundLevel.setPosition(this.backgroundImg.getX(), this.backgroundImg.getY());

			this.backgroundLevel.addAction(sequence(fadeOut(0), fadeIn(this.duration)));

			this.stage.addActor(this.backgroundLevel);
			this.stage.addActor(this.exitButton);

			// Moving the chosen planet's group to the front keeps it above the dark overlay that
			// was just added.
			this.worlds[worldIndex].toFront();

			ButtonGame currentStar = (ButtonGame)this.worlds[worldIndex].getChildren().get(0);

			// Set to true while the menu is open; the exit listener sets it back to false after
			// starting the slide back.
			currentStar.setLockActive(true);

			// Planets 1 and 2 move a quarter of their width in from the panel's left edge, planet
			// 5 moves half its width in, and planets 0, 3 and 4 move to the edge itself. Each ends
			// up slightly below the panel's vertical centre.
			switch(worldIndex)
			{
				case 1:
				case 2:

					currentStar.addAction(moveTo(this.backgroundImg.getX() + currentStar.getWidth() / diov4, this.backgroundImg.getY(Align.center) - currentStar
							.getHeight() / diov4, this.duration));
					setScrollLevels(worldIndex);
					break;

				case 5:

					currentStar.addAction(moveTo(this.backgroundImg.getX() + currentStar.getWidth() / diov2, this.backgroundImg.getY(Align.center)
							- currentStar.getHeight() / diov4, this.duration));
					setScrollLevels(worldIndex);
					break;

				default: // MoveTo left side
					currentStar.addAction(moveTo(this.backgroundImg.getX(), this.backgroundImg.getY(Align.center) - currentStar.getHeight() / diov4,
							this.duration));
					setScrollLevels(worldIndex);
					break;
			}

		}

	}

	// Set the scrolling levels container
	private void setScrollLevels(final int worldNum)
	{
		Stage stage = this.getStage();
		Skin skin = this.assets.uiSkin;

		// levelsContainer is the outer frame kept in the field for removal later; the inner table
		// holds the level items and scrolls inside the pane.
		this.levelsContainer = new Table();
		final Table table = new Table();

		stage.addActor(this.levelsContainer);
		this.levelsContainer.setFillParent(false);

		// Example: with a panel at x 0 and width 800 and a level container region 200 wide, the
		// frame is 210 wide and its x is 0 + 760 - 200 = 560, placing it at the right side of the
		// panel.
		this.levelsContainer.setSize(this.assets.levelContainer.getRegionWidth() + 10, this.backgroundImg.getHeight() * 0.99f);
		// This call only fixes the vertical centring; the next call keeps that y and replaces the
		// x.
		this.levelsContainer.setPosition(0, this.backgroundImg.getY(Align.center), Align.center);
		this.levelsContainer.setPosition(this.backgroundImg.getX() + this.backgroundImg.getWidth() * 0.95f - this.assets.levelContainer.getRegionWidth(),
				this.levelsContainer.getY());

		table.setSkin(skin);

		final ScrollPane scroll = new ScrollPane(table, new ScrollPane.ScrollPaneStyle());
		// Horizontal scrolling is turned off, so the list scrolls only up and down.
		scroll.setScrollingDisabled(true, false);

		float currentLevel = 0;
		final float delay = 0.05f;

		int nPlanet = worldNum;
		int nDimension = this.m_data.dimension;

		table.pad(10, 0, 0, 0);

		final int amount = 30;

		// Every planet lists thirty stages, each mapped to a level index from its one-based stage
		// number, the one-based planet number and the current dimension.
		for(int i = 0; i < amount; i++)
		{
			// get the level index for the level we want:
			final int levelIndex = CalcHelper.getLevelIndexByNumPlanetAndDimension(i + 1, nPlanet + 1, nDimension);

			// check if this is a boss level
			boolean isBossLevel = CalcHelper.isBossLevel(levelIndex);

			String s = "Stage" + (i + 1);

			LevelItem tmp = new LevelItem(levelIndex, i + 1, new ActorGestureListener()
			{
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchUp(event, x, y, pointer, button);

					// Tapping an item starts that level, whether or not it is a boss level.
					DragonRollX.startLevel(levelIndex, null);
				}
			}, isBossLevel);

			// Counts the open items, and this count sets the scroll position below; the count
			// assumes the open items come first in the list.
			if(tmp.isOpen())
			{
				currentLevel++;
			}

			// Every item gets the same 0.05 s delay, so all thirty fade in together rather than
			// one after another.
			tmp.addAction(sequence(fadeOut(0), delay(delay), fadeIn(this.duration)));
			table.add(tmp);
			table.row();

		}
		this.levelsContainer.add(scroll);
		final float finalCurrentLevel = currentLevel;
		scroll.setVelocityY(0.00001f);
		// After 0.3 s a one-shot action sets the scroll position; returning true ends the action
		// after this single run.
		this.levelsContainer.addAction(sequence(delay(0.3f * 1.0f), new Action()
		{
			@Override
			public boolean act(float delta)
			{
				// Scrolls down by the item region height times the open count minus three. For
				// example, with 10 open items and a height of 100, scrollY becomes 700, which puts
				// the eighth item at the top and the last three open ones near the top of the
				// view.
				scroll.setScrollY(GalaxyHUD.this.assets.levelContainer.getRegionHeight() * (finalCurrentLevel - 3.0f));
				return true;
			}
		}));

	}

	// Render the galaxy screen
	@Override
	public void render(float delta)
	{
		// Acting before drawing advances every fade, slide and pulse added above by delta before
		// the frame is drawn.
		this.stage.act(delta);
		this.stage.draw();
	}

	@Override
	public void secondTick()
	{
	}

	@Override
	public boolean keyBackPressed()
	{
		return false;
	}

	@Override
	public void createNotificationsViews() {
		// The icon gets the next-dimension-ready component, so it is tied to the next-dimension
		// state and not to a planet.
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new NextDimensionReadyNotificationComponent());
		// Before setView has run, the button is null and no icon is attached.
		if(this.btnBlackhole != null)
		{
			this.btnBlackhole.addActor(icon);
			// Places the icon's left edge 5 units right of the label's right edge, level with the
			// label's vertical centre, in the button's coordinates.
			icon.setPosition(this.lblBlackhole.getX(Align.right)+5, this.lblBlackhole.getY(Align.center), Align.left);
		}
	}

}
