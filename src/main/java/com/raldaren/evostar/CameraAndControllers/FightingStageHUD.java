/*
 * Builds and runs the fight screen's on-stage controls, all added to the Stage passed in: title
 * animation, player stats panel, floating joystick, charge, melee and ki-blast buttons, pause
 * button and fight timer. The constructor registers with the event bus. create must run before
 * render, secondTick or the knob getters, because they use actors that create makes. render ages
 * the combo window by the time passed in, pushes HP and mana into the stats panel, then acts and
 * draws the stage, while secondTick advances the timer. Combo and critical events arrive through
 * the bus and add short-lived animated labels.
 */
package com.raldaren.evostar.CameraAndControllers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.CriticalEffectContainer;
import com.raldaren.evostar.NewGUI.HUDs.FightingUserHUD;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.KiBall;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ComboEvent;
import com.raldaren.evostar.Utils.Bus.Events.CriticalEvent;
import com.raldaren.evostar.Utils.Bus.Helpers.BusEventSendAfterXSecondsListener;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

import java.util.Random;

public class FightingStageHUD {

	/**
	 * Seconds a held ki ball may charge before it is launched without a button release.
	 */
	private final float MAX_KI_BALL_CHARGE_TIME = 1;

	private static final float X_PADDING = 0;
	private static final int MARGIN = 20;
	private static final int HIDDEN_SIZE = 30;

	private Stage m_stage;
	private Touchpad touchpad;
	private ImageButton chargeButton;
	/**
	 * Both are set to the same character in create; the ki-ball code reads status and body from
	 * attachedCharacter.
	 */
	private UserCharacter charToControl, attachedCharacter;
	private FightingUserHUD playerStats;
	private FightingScreen m_screen;
	public FightTimer m_fightTimer;

	public FightingStageHUD(Stage stage) {
		m_stage = stage;
		// Registration lets the @Subscribe handlers below receive ComboEvent and CriticalEvent.
		B.register(FightingStageHUD.this);
	}

	public void create(AssetsManager assets, UserCharacter charToControl, FightingScreen fightingScreen) {
		m_screen = fightingScreen;
		// m_screen must be assigned first, because the title reads the stage index, fonts and
		// opponent from it.
		createStageTitle();
		this.charToControl = charToControl;

		playerStats = new FightingUserHUD(assets, this.charToControl.m_attrCharacter.m_MaxHP, this.charToControl.m_attrCharacter.m_MaxMana, Perets.LoggedInUser.evostar.resources.usedEnergy);

		// Top-left corner: y is stage height minus panel height minus MARGIN.
		playerStats.setPosition(MARGIN, m_stage.getHeight() - playerStats.getHeight() - MARGIN);
		playerStats.setName("WarriorStatsHud");
		m_stage.addActor(playerStats);

		attachedCharacter = charToControl;
		// skin is like an xml document which holds a list of all available styles and their resources
		Skin controlsSkin = new Skin();

		controlsSkin.add("touchBackground", assets.m_joystickBase, TextureRegion.class);
		controlsSkin.add("touchKnob", assets.m_touchKnob, TextureRegion.class);

		controlsSkin.add("attackBtn", assets.m_attackBtn, TextureRegion.class);
		controlsSkin.add("attackBtnPressed", assets.m_attackBtnPressed, TextureRegion.class);

		controlsSkin.add("chargeBtn", assets.m_chargeBtn, TextureRegion.class);
		controlsSkin.add("chargeBtnPressed", assets.m_chargeBtnPressed, TextureRegion.class);

		controlsSkin.add("blastBtn", assets.m_blastBtn, TextureRegion.class);
		controlsSkin.add("blastBtnPressed", assets.m_blastBtnPressed, TextureRegion.class);

		Touchpad.TouchpadStyle touchpadStyle = new Touchpad.TouchpadStyle();
		touchpadStyle.background = controlsSkin.getDrawable("touchBackground");
		touchpadStyle.knob = controlsSkin.getDrawable("touchKnob");

		createJoyStick(touchpadStyle);

		chargeButton = new ImageButton(controlsSkin.getDrawable("chargeBtn"), controlsSkin.getDrawable("chargeBtnPressed"));

		// Bottom-right corner, MARGIN in from both edges; the attack and shoot buttons are placed
		// relative to this one.
		chargeButton.setPosition(m_stage.getWidth() - chargeButton.getWidth() - MARGIN, MARGIN);
		chargeButton.addListener(new BusEventSendAfterXSecondsListener(2.5f));
		chargeButton.addListener(new ActorGestureListener() {

			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				charToControl.Charge();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				// Charge is stopped only if the status is still CHARGE, so a release cannot
				// override a state the character has moved to in the meantime.
				if (charToControl.GetCharacterStatus().GetStatus() == ECharacterStatus.CHARGE) {
					charToControl.StopCharge();
				}
			}

		});
		chargeButton.setName("Charge");
		m_stage.addActor(chargeButton);

		ImageButton attackButton = new ImageButton(controlsSkin.getDrawable("attackBtn"), controlsSkin.getDrawable("attackBtnPressed"));
		// One button width plus MARGIN to the left of the charge button, on the same row.
		attackButton.setPosition(chargeButton.getX() - attackButton.getWidth() - MARGIN, chargeButton.getY());
		attackButton.addListener(new BusEventSendAfterXSecondsListener(2.5f));
		attackButton.addListener(new ActorGestureListener() {

			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				charToControl.TryToAttackRepetitive();
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				charToControl.StopAttack();
			}
		});

		attackButton.setName("MeleeAttack");
		m_stage.addActor(attackButton);

		ImageButton shootButton = new ImageButton(controlsSkin.getDrawable("blastBtn"), controlsSkin.getDrawable("blastBtnPressed"));

		// Stacked above the charge button with MARGIN between them.
		shootButton.setPosition(chargeButton.getX(), chargeButton.getY() + MARGIN + shootButton.getHeight());
		shootButton.addListener(new BusEventSendAfterXSecondsListener(2.5f));
		shootButton.addListener(new ActorGestureListener() {
			// These fields belong to the one listener and are shared by every press. kiBall always
			// holds the newest ball, and each ball's action compares it with its own captured ball
			// to detect a newer press.
			KiBall kiBall;
			Vector2 kiballSpeed;

			boolean toRelease;

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				charToControl.AimKiBall(charToControl.GetClosestEnemyPosition());
				kiBall = charToControl.AutoShootKiBall();
				// If the character is not in NORMAL status when pressed, the ball is flagged for
				// release at once and goes out on its first act call with no charge.
				toRelease = (attachedCharacter.m_statusCharacter.GetStatus() != ECharacterStatus.NORMAL);

				if (kiBall != null) {
					kiballSpeed = kiBall.m_body.getLinearVelocity();
					final KiBall ball = kiBall;
					kiBall.m_actor.addAction(new Action() {
						/** Charging time of this action's own ball **/
						float chargeTime = 0;

						@Override
						public boolean act(float delta) {
							Vector2 closestEnemy = charToControl.GetClosestEnemyPosition();

							// Returning false keeps the action alive, so while no enemy or body is
							// available the ball waits instead of being dropped.
							if (closestEnemy == null || ball == null || ball.m_body == null || attachedCharacter == null || attachedCharacter.m_animCharacter == null || attachedCharacter.m_animCharacter.m_body == null) return false;

							// Release happens on button up, on a new press or once held past
							// MAX_KI_BALL_CHARGE_TIME. Returning true ends the action.
							if (toRelease || kiBall != ball || chargeTime > MAX_KI_BALL_CHARGE_TIME) {
								// A chargeTime of 0 means release came before any charging step,
								// so the ball first takes the character's velocity and the aim is
								// refreshed.
								if (chargeTime == 0) {
									ball.m_body.setLinearVelocity(attachedCharacter.m_animCharacter.m_body.getLinearVelocity());
									charToControl.AimKiBall(closestEnemy);
								}
								Vector2 ans = attachedCharacter.getNewVelocity(closestEnemy);
								ball.m_body.setLinearVelocity(ans);

								// Only a status this action set is reset, so other states such as
								// a hit are left alone.
								if (attachedCharacter.m_statusCharacter.GetStatus() == ECharacterStatus.CHARGE_KI_BALL) attachedCharacter.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);
								return true;
							}
							// Time is added after the release check. At 60 act calls per second,
							// chargeTime first exceeds 1 after 61 calls, and the ball is launched
							// on the next call.
							ball.setChargingTime(chargeTime += delta);

							// While charging, the ball is pinned to the hand and moves with the
							// character, and the character keeps aiming at the nearest enemy.
							setKiballTransform(attachedCharacter, ball, closestEnemy);
							ball.m_body.setLinearVelocity(attachedCharacter.m_animCharacter.m_body.getLinearVelocity());
							charToControl.AimKiBall(closestEnemy);
							attachedCharacter.m_statusCharacter.SetStatus(ECharacterStatus.CHARGE_KI_BALL);
							return false;
						}
					});

				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				toRelease = true;
			}

		});
		shootButton.setName("RangedAttack");
		m_stage.addActor(shootButton);

		// Pressing the button hands control to the screen's pause handling.
		final ButtonGame pause = ButtonManager.createButton(assets.backHUDbtn, 0, 0, new ActorGestureListener() {
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				m_screen.pauseButtonClicked();
			};
		}, Sounds.guiSound1);
		// The pause button is centered on the charge button's x, with its top MARGIN below the
		// stage top.
		pause.setPosition(chargeButton.getX(Align.center), m_stage.getHeight() - MARGIN, Align.top);
		m_stage.addActor(pause);

		m_fightTimer = new FightTimer();

		// Centred on the pause button's horizontal centre, 3 pixels above its bottom edge.
		m_fightTimer.setPosition(pause.getX(Align.center), pause.getY() + 3f, Align.center);

		m_stage.addActor(m_fightTimer);

	}

	private void createJoyStick(Touchpad.TouchpadStyle touchpadStyle) {

		// Invisible 350x350 area at the stage origin that catches touches in the bottom-left
		// corner and moves the joystick to where the finger lands.
		final Group clickCatcher = new Group();
		clickCatcher.setSize(350, 350);

		// A dead zone of 5 pixels is passed to Touchpad.
		touchpad = new Touchpad(5, touchpadStyle);
		touchpad.setBounds(20, 20, 190, 190);
		clickCatcher.setName("Joystick");

		clickCatcher.addListener(new BusEventSendAfterXSecondsListener(2.5f));

		// Captured after setBounds, so the position is 20, 20; tutorial mode returns the pad here.
		final float originalX = touchpad.getX();
		final float originalY = touchpad.getY();

		clickCatcher.addListener(new InputListener() {
			// The touchpad's first listener is its own input handler; touches from the catcher are
			// forwarded to it by hand.
			InputListener input = (InputListener) touchpad.getListeners().get(0);

			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);

				boolean handled = false;

				// Only touches inside the lower-left 300x300 of the catcher are claimed; other
				// touches return false and are not handled here.
				if ((x <= 300) && (y <= 300)) {
					// The catcher keeps its default position at the origin, so this conversion
					// gives the same stage point it touched.
					Vector2 pos = clickCatcher.localToStageCoordinates(new Vector2(x, y));

					touchpad.setPosition(pos.x, pos.y, Align.center);
					// The touch is forwarded at the pad's own centre, so the knob starts centred
					// and dragging moves it from there.
					input.touchDown(event, touchpad.getWidth() / 2, touchpad.getHeight() / 2, pointer, button);
					// Cancels any fade-out still running from the last release and restores full
					// opacity.
					for (Action action : touchpad.getActions())
						touchpad.removeAction(action);
					touchpad.getColor().a = 1;

					handled = true;
				}

				return handled;
			}

			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				super.touchDragged(event, x, y, pointer);

				// The drag is forwarded in the touchpad's local space, so the knob follows the
				// finger relative to where the pad was placed.
				Vector2 vecPos = touchpad.stageToLocalCoordinates(new Vector2(x, y));

				input.touchDragged(event, vecPos.x, vecPos.y, pointer);
			}

			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				input.touchUp(event, x, y, pointer, button);
				// In the tutorial the pad snaps back to its fixed spot; otherwise it fades out
				// over 0.3 seconds where it was released.
				if (DragonRollX.instance.tutorial.isInTutorial()) touchpad.setPosition(originalX, originalY);
				else touchpad.addAction(Actions.fadeOut(0.3f));
			}
		});

		m_stage.addActor(touchpad);
		// Added after the touchpad, so the catcher sits above it and receives touches first.
		m_stage.addActor(clickCatcher);
	}

	/**
	 * Seconds allowed between combo events before the counter resets.
	 */
	private static final float MAX_COMBO_TIME = 1.5f;

	private void createStageTitle() {
		Group levelNameGrp = new Group();
		levelNameGrp.setSize(m_stage.getWidth(), m_stage.getHeight());
		levelNameGrp.setOrigin(levelNameGrp.getWidth() / 2, levelNameGrp.getHeight() / 2);
		// Transform is enabled so the scale actions below affect the group and its label around
		// the centre origin.
		levelNameGrp.setTransform(true);

		Label levelName;
		// Boss stages use the red font and a BOSS suffix. A PVP fight replaces either label below.
		if (CalcHelper.isBossLevel(m_screen.m_nStageIndex)) levelName = new Label("Stage " + CalcHelper.getLevelIndexInPlanet(m_screen.m_nStageIndex) + " - BOSS", new LabelStyle(m_screen.m_AssetsMgr.sousesRedFont36, Color.WHITE));
		else levelName = new Label("Stage " + CalcHelper.getLevelIndexInPlanet(m_screen.m_nStageIndex), new LabelStyle(m_screen.m_AssetsMgr.sousesWhiteFont36, Color.WHITE));

		if (m_screen.opponentId != null) {
			levelName = new Label("PVP: " + Perets.gameData().name + " vs " + m_screen.opponentId.evostar.name, new LabelStyle(m_screen.m_AssetsMgr.sousesRedFont36, Color.WHITE));
		}

		levelName.setPosition(levelNameGrp.getWidth() / 2, levelNameGrp.getHeight() / 2, Align.center);
		levelName.setTouchable(Touchable.disabled);
		levelNameGrp.addActor(levelName);

		// Moving the group up by upTo puts the label's centre at H - labelH/2 - MARGIN, so its top
		// ends MARGIN below the stage top.
		float upTo = m_stage.getHeight() / 2 - levelName.getHeight() / 2 - MARGIN;
		// The group snaps to scale 0, waits 0.2 seconds, bounces up to 4.5x over 0.7 seconds,
		// waits 0.1 seconds, then shrinks to 1x while rising over 0.3 seconds. It stays on stage
		// afterwards.
		levelNameGrp.addAction(Actions.sequence(Actions.scaleTo(0, 0), Actions.delay(0.2f), Actions.scaleTo(4.5f, 4.5f, 0.7f, Interpolation.bounceOut), Actions.delay(0.1f), Actions.parallel(Actions.moveTo(levelNameGrp.getX(), upTo, 0.3f), Actions.scaleTo(1, 1, 0.3f))));
		m_stage.addActor(levelNameGrp);

	}

	public void render(float delay) {

		// The combo window counts down by the time passed in. For example, events 1.0 second apart
		// keep the chain, while a gap over 1.5 seconds zeroes comboCounter and refills the window.
		timeToNextHit -= delay;
		if (timeToNextHit < 0) {
			comboCounter = 0;
			timeToNextHit = MAX_COMBO_TIME;
		}

		// Stats are pushed before acting so the panel draws this frame's HP and mana.
		playerStats.updateStats(charToControl.m_attrCharacter.m_CurrentHP.doubleValue(), charToControl.m_attrCharacter.m_Mana.doubleValue());
		m_stage.act(delay);
		m_stage.draw();
	}

	/**
	 * @see Touchpad#getKnobPercentX()
	 */
	public float getKnobPercentX() {
		return touchpad.getKnobPercentX();
	}

	/**
	 * @see Touchpad#getKnobPercentY()
	 */
	public float getKnobPercentY() {
		return touchpad.getKnobPercentY();
	}

	private void createPauseButtonAndTimer(AssetsManager assets) {
	}

	public void secondTick()
    {
        if (m_fightTimer != null) m_fightTimer.secondTick();

        // Charge music is stopped unless the charge button is held at the time of the tick.
        if (!chargeButton.isPressed()) charToControl.StopChargeMusic();
    }

    public static void setKiballTransform(UserCharacter user, KiBall kiBall, Vector2 targetPlace)
    {

        // With any argument null, the ball is left where it is.
        if (user == null || kiBall == null || targetPlace == null) return;

        final int HAND_DIST_FROM_X_CENTER = 0;
        float fAngle = 0;
        // The character faces right when its skeleton is not flipped on x.
        boolean isRight = !user.m_animCharacter.m_skeleton.getFlipX();

        float curScale = isRight ? 1: -1; // A multiply helper to flip x coordinates by scale (R/L)
        // y position of the hand slot: the character position + the hand bone's world y.
        float loc_y = user.getY() + user.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldY();

        // x position is the current character position + the hand position, shifted by the distance
        // from center. Multiply by scale because we support both flipped and non-flipped options.
        float loc_x = 0;
        loc_x = user.getX() + user.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldX();
        // With HAND_DIST_FROM_X_CENTER at 0, this shift leaves loc_x unchanged in both facings.
        loc_x -= curScale * HAND_DIST_FROM_X_CENTER;

        // Angle between the hand and the target, calculated using atan2.
        float a = (targetPlace.x - loc_x);
        float b = 0;
        b = targetPlace.y - loc_y;
        fAngle = MathUtils.atan2(b, a) * MathUtils.radiansToDegrees;
        fAngle = Math.abs(fAngle);

        if (fAngle > 90)
        {
            fAngle = 180 - fAngle;
        }

        // The hand position in pixels is converted to Box2D meters, and the body's rotation is set
        // to 0.
        kiBall.m_body.setTransform(Box2dGlobals.PixelsToMeters(loc_x), Box2dGlobals.PixelsToMeters(loc_y), 0);
    }

	/**
	 * Raised by each combo event and zeroed by render once the window runs out.
	 */
	private int comboCounter = 0;
	private float timeToNextHit = MAX_COMBO_TIME;
	private Random r = new Random();

	@Subscribe
	public void onComboEvent(final ComboEvent event) {
		// postRunnable runs the work on the render thread, where changing the stage is permitted,
		// whatever thread posted the event.
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {

			@Override
			public void run() {
				comboCounter++;

				// Achievement
				DragonRollX.instance.AchievementsManager().combo(comboCounter);

				timeToNextHit = MAX_COMBO_TIME;
				Label label = new Label("Combo " + comboCounter, new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));

				Group group = new Group();
				label.layout();
				// layout() runs first so the glyph size is measured before the group is sized to
				// the text.
				group.setSize(label.getGlyphLayout().width, label.getGlyphLayout().height);
				group.setScale(2);
				// Horizontally centred; the following setY puts the bottom edge 200 pixels below
				// the stage top.
				group.setPosition(m_stage.getWidth() / 2, 0, Align.center);
				group.setY(m_stage.getHeight() - 200);
				group.addActor(label);
				group.setTransform(true);
				group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);

				// The tilt is 10 - 20 * [0,1), which gives a random angle from just above -10 up
				// to 10 degrees.
				group.setRotation(10 - 20 * r.nextFloat());
				// The group starts invisible, fades in over 0.15 seconds, fades out over 0.6
				// seconds and is then removed from the stage.
				group.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.15f), Actions.fadeOut(0.6f), Actions.removeActor()));

				m_stage.addActor(group);
			}
		}));

	}

	@Subscribe
	public void onCriticalEvent(CriticalEvent event) {
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {

			@Override
			public void run() {
				m_stage.addActor(new CriticalEffectContainer());

				Label label = new Label("CRITICAL", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.RED));

				final Group group = new Group();
				label.layout();
				group.setSize(label.getGlyphLayout().width, label.getGlyphLayout().height);
				group.setScale(2);
				group.setPosition(m_stage.getWidth() / 2, 0, Align.center);
				// Placed two label heights lower than the combo text, so both labels can show at
				// once.
				group.setY(m_stage.getHeight() - (200 + label.getGlyphLayout().height * 2));
				group.addActor(label);
				group.setTransform(true);
				group.setOrigin(group.getWidth() / 2, group.getHeight() / 2);

				// Each rotation step finishes on its first act call. The label tilts to 1, flips
				// between -2 and 2 degrees ten times, settles at -1, then fades out over 0.6
				// seconds and is removed.
				group.addAction(Actions.sequence(Actions.fadeOut(0f), Actions.fadeIn(0.15f), new Action() {

					@Override
					public boolean act(float delta) {
						group.setRotation(1f);
						return true;
					}
				}, Actions.repeat(10, Actions.sequence(new Action() {
					@Override
					public boolean act(float delta) {
						group.setRotation(-2f);
						return true;
					}
				}, new Action() {
					@Override
					public boolean act(float delta) {
						group.setRotation(2f);
						return true;
					}
				})), new Action() {
					@Override
					public boolean act(float delta) {
						group.setRotation(-1f);
						return true;
					}
				}, Actions.fadeOut(0.6f), Actions.removeActor()));

				m_stage.addActor(group);

			}
		}));
	}

}
