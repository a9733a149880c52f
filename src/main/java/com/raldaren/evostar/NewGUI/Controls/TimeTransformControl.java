/*
 * Shows the player's transformation status as a scene2d group and lets them start a transformation
 * or pay gems to finish one early. createControl builds every child actor, positions it, and then
 * calls setState. setState reads the logged-in user's data and picks one of three states; each
 * state clears the group and re-adds its own subset of actors. The control listens on the event
 * bus: a TransformationChangeEvent either re-evaluates the state or plays a completion animation
 * and rebuilds the control five seconds later. render must be called every frame so the time bar
 * refreshes once a second, and reset detaches the control from the bus.
 */
package com.raldaren.evostar.NewGUI.Controls;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Assets.Spine.SpineHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.Animations.RotatingGlow;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuyGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PriceItemContainer;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Actions.DoOnceAction;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.FormUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationStepAnimation;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.TransformationReadyNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.squareup.otto.Subscribe;

import java.util.Random;

public class TimeTransformControl extends Group{

	/**
	 * Two glows that circle the transform button's edge. rEffect2 runs twice as fast because
	 * waitTime is halved before its action is built.
	 */
	private RotatingGlow rEffect;
	private RotatingGlow rEffect2;

	/////////// LABELS ////////////////////////////////////
	private TipActor lblTransformTitle;
	private TipActor transformationTime;
	 ////////////////////////////////////////////////////////
	private BaseContainer[] statsIcons;
	private Random rand;
	/**
	 * Gem-priced finish button. An action added in createBtnFinish refreshes its price every 0.4
	 * s.
	 */
	PriceItemContainer finishNow;
	
	/////////// ACTORES ////////////////////////////////////
	private TimeBar bar;
	private ButtonGame transformButton;
	private ButtonGame nameUnderScore;
	private ButtonGame clock;
	/**
	 * Empty actor that only carries the repeating icon-flight action while a transformation runs.
	 * Clearing its actions stops new flights.
	 */
	private Actor progressEffect;
	/////////////////////////////////////////
	
	private AssetsManager assets;
	private CharacterPresenter presenter;
	SpineHelper spineHelper;
	
	/**
	 * Starts as null, so the first setState always calls UpdateState. It is set back to null
	 * before a rebuild so the new actors get attached.
	 */
	private EState currentState = null;
	
	public enum EState 
	{
		CANT_TRANSFORM,
		CAN_TRANSFORM,
		IN_PROGRESS
	}
	
	public EState getState(){return currentState;}

	public TimeTransformControl(AssetsManager assets, CharacterPresenter presenter)
	{
		this.assets = assets;
		this.presenter = presenter;
		createControl();
		B.register(this);
	}
	
	/**
	 * Builds every child actor from scratch. Order matters: transformButton and finishNow must
	 * exist before setElementsPositions reads them, and statsIcons must be filled before setState.
	 * The completion timer calls this again, which replaces every actor.
	 */
	public void createControl()
	{
		spineHelper = this.assets.spineHelper;
		rand = new Random();
		setSize(700, 500);
		setTransformationBtn(assets);
		 createBtnFinish();
		 nameUnderScore = ButtonManager.createButton(assets.underScoreTransform, 0, 0, null, Sounds.guiSound1);
		 nameUnderScore.addAction(Actions.fadeIn(0.3f));

		 // The title shows the next level, so transformationLevel 3 gives "Transform level 4". The
		 // text is fixed here and only changes when createControl runs again.
		 lblTransformTitle = new TipActor(S.get("Transform") + " level " +  (Perets.LoggedInUser.evostar.form.transformationLevel+1), Color.WHITE, assets.sousesYellowFont30, 8, true, nameUnderScore.getWidth(), nameUnderScore.getHeight(), 20, 10, 10, 10);
		 lblTransformTitle.setTouchable(Touchable.disabled);
		 lblTransformTitle.setY(nameUnderScore.getY() + (lblTransformTitle.getHeight() / 1.25f));
		 nameUnderScore.addActor(lblTransformTitle);		 
		 // The start and end times are zero here. The state methods supply the real window through
		 // setTime.
		 bar = new TimeBar(0, 10, 0L, 0L, 1.1f, 1f, C.LIGHT_BLUE);
		 bar.getTipActor().setX(bar.getTipActor().getX() + 5);
		 bar.getTipActor().setY(bar.getTipActor().getY());
		 clock = ButtonManager.createButton(assets.clock, 0, 0, null, null);
		 clock.setTouchable(Touchable.disabled);
		 bar.setLeftIcon(clock);
		 transformationTime = new TipActor(S.get("TransformationTime"), Color.WHITE, assets.sousesWhiteFont24, 8, true, bar.barFrame.getWidth(), bar.barFrame.getHeight(), 15, 10, 10, 10);
		 transformationTime.setTouchable(Touchable.disabled);
		 progressEffect = new Actor();
		 // One icon per player stat, with the count taken from constants data.
		 // setElementsPositions reads statsIcons[0], so this count must be at least 1.
		 statsIcons = new BaseContainer[AppConsts.getConstsData().PLAYER_STATS];

		
		 RarityHelper r = new RarityHelper();
		 
		 for(int i = 0; i < statsIcons.length; i++)
		 {
			 statsIcons[i] = new BaseContainer(r.getPlayerStatIcon(i));
			 statsIcons[i].setScale(0.7f);
			 statsIcons[i].setOrigin(statsIcons[i].getWidth() / 2, statsIcons[i].getHeight() / 2);
			 statsIcons[i].setColor(new Color(1f, 1f, 1f, 0.7f));
			 statsIcons[i].addAction(Actions.fadeIn(0.3f));
			 // Every stat gets the same bonus text. TRANSFORMATION_BONUS is multiplied by 100
			 // before HugeNum formats it, so 0.05 becomes 5.
			 Label lbl = new Label("+" + HugeNum.toString((AppConsts.getConstsData().TRANSFORMATION_BONUS  * 100f)) + "%", new Label.LabelStyle(assets.sousesYellowFont36, Color.WHITE)); 
			 lbl.layout();
			 // layout() runs first so the glyph width is current. The label is then centred under
			 // the icon.
			 lbl.setX((statsIcons[i].getWidth() / 2f) - (lbl.getGlyphLayout().width / 2f));
			 lbl.setY(-20f);
			 statsIcons[i].addActor(lbl);
		 }
		
		bar.addActor(transformationTime);
		
		 nameUnderScore.addAction(Actions.fadeIn(0.3f));
		 bar.addAction(Actions.fadeIn(0.3f));
		 finishNow.addAction(Actions.fadeIn(0.3f));
		 transformButton.addAction(Actions.fadeIn(0.3f));
		 
		 setElementsPositions();
		 setState();
		 updateTransformationData();

	}
	
	/**
	 * Without unregistering, the bus would keep delivering TransformationChangeEvent to this
	 * control after it is cleared.
	 */
	public void reset() 
	{
		clear();
		B.unregister(this);
	}
	
	private void setTransformationBtn(AssetsManager assets)
	{
		// There is no state check on touch. The button is only added in the CAN_TRANSFORM layout
		// and is made untouchable in IN_PROGRESS.
		transformButton = ButtonManager.createButton(assets.transformBtn, 0 , 0, new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int count, int button) {
				super.touchUp(event, x, y, count, button);
				
				startTransform();
			}
		},Sounds.guiSound1);
		
		transformButton.setName("TransformBtn");
		NotificationIcon icon = new NotificationIcon();
		icon.addComponent(new TransformationReadyNotificationComponent());
		transformButton.addActor(icon);
		icon.setPosition(transformButton.getWidth() - 10, transformButton.getHeight() - 10, Align.center);
		
		// Each glow traces a rectangle inset from the button: right, up in half the time, left,
		// then down. With waitTime 1 a lap takes 1+0.5+1+0.5 = 3 s; rEffect2 uses 0.5 and finishes
		// a lap in 1.5 s.
		float waitTime = 1f; 
		float width = transformButton.getWidth()-23;
		float height = transformButton.getHeight()-22;
		// These starting coordinates are overwritten by setElementsPositions.
		rEffect = new RotatingGlow(transformButton.getX(Align.center), transformButton.getY(Align.center), Color.WHITE, 5f);
		rEffect.setTransform(true);
		rEffect.setScale(0.2f);
		rEffect2 = new RotatingGlow(transformButton.getX(Align.center), transformButton.getY(Align.center), Color.WHITE, 5f);
		rEffect2.setTransform(true);
		rEffect2.setScale(0.2f);
		
		rEffect.addAction(forever(sequence(Actions.moveBy(width, 0, waitTime), 
					Actions.moveBy(0, height, waitTime/2), 
					Actions.moveBy(-width, 0, waitTime), 
					Actions.moveBy(0, -height, waitTime/2))
				));
		waitTime/=2;
		rEffect2.addAction(forever(sequence(Actions.moveBy(width, 0, waitTime), 
				Actions.moveBy(0, height, waitTime/2), 
				Actions.moveBy(-width, 0, waitTime), 
				Actions.moveBy(0, -height, waitTime/2))
				));
		
	
	}
	
	private void createBtnFinish() {
		finishNow = new PriceItemContainer(new Image(
				DragonRollX.instance.m_assetsMgr.warriorEvoInstantBTN),
				"Finish now", "0",Currency.gems,PriceItemContainer.FontSize.FONT_24);
		finishNow.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count,
					int button) {
				super.tap(event, x, y, count, button);
				// A tap does nothing unless a transformation is running.
				if (Perets.LoggedInUser.evostar.transformationInProgress) {
					Long finishTime = Perets.LoggedInUser.evostar.transformationFinishTime;
					// Remaining time in whole seconds; the division truncates, so 90500 ms left
					// gives 90 s.
					Long secondsToWait = (finishTime - Perets.now()) / 1000;
					final double gemsPrice = CalcHelper
							.getGemsToPay_secForTransformation(secondsToWait);

					// If the player has too few gems, a buy-gems popup opens showing the
					// shortfall. Otherwise a confirmation box spends the gems on touchDown.
					if (Perets.LoggedInUser.evostar.resources.gems < gemsPrice) {
						final BuyGemsContainer bs = new BuyGemsContainer(
								S.getNotEnoughResourceTitle(Currency.gems),
								S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gemsPrice), Currency.gems),
								true);
						ScreenHelper.addPopup(bs);
					} else {
						new ApprovalBox(
								S.get("finishNow"),
								S.get("finishNow"), gemsPrice, Currency.gems,
								new ActorGestureListener() {

									@Override
									public void touchDown(
											InputEvent event,
											float x, float y, int pointer,
											int button) {
										super.touchDown(event, x, y, pointer,
												button);

										// On success, the transformation is marked finished
										// locally and TransformationChangeEvent(false) is posted.
										// onTransformationChange turns that event into the
										// completion animation.
										LocalPerets
												.useGem(new CurrencyUsageModel(
														CurrencyUsageModel.Form.transformation),
														gemsPrice,
														new LoadingActionListener<UseCurrencyResult>(
																new IPeretsActionCompleteListener<UseCurrencyResult>() {

																	@Override
																	public void onComplete(
																			UseCurrencyResult result) {
																		Perets.LoggedInUser.evostar.transformationInProgress = false;
																		Perets.LoggedInUser.evostar.previousTransformationForm = null;
																		B.post(new TransformationChangeEvent(
																				false));
																	}

																		@Override
																		public void onFail(
																				PeretsError error) {
																			// Status 0 shows nothing, 421 shows its own message,
																			// and any other code shows the general error box.
																			switch (error
																					.getStatusCode()) {
																			case 0:
																				break;

																			case 421:
																				new ApprovalBox(
																						S
																								.get("errorTitle"),
																						S
																								.get("error421"),
																								null);
																				break;

																			default:
																				new ApprovalBox(
																						S
																								.get("errorTitle"),
																						S
																								.get("errorMsgGeneral"),null);
																			}
																		}
																},
																false));
									}
								});
					}
				}
			}
		});

		// Every 0.4 s the gem price is recomputed from the remaining seconds, so the label counts
		// down. The custom action returns true so the sequence moves on to the delay on each loop.
		finishNow.addAction(forever(sequence(new com.badlogic.gdx.scenes.scene2d.Action(){

			@Override
			public boolean act(float delta) {
				long secondsToWait = (Perets.LoggedInUser.evostar.transformationFinishTime - Perets.now())/1000;
				finishNow.updatePrice(HugeNum.toString(CalcHelper.getGemsToPay_secForTransformation(secondsToWait)));
				return true;
			}
			
		},delay(0.4f))));
		this.addActor(finishNow);
	}
	
	/**
	 * Being in progress takes priority. Otherwise enough used energy for the next level means the
	 * player can transform: at level 2 it checks the energy level 3 needs. UpdateState runs only
	 * on a change, so repeated calls don't rebuild the children or restart effects.
	 */
	private void setState()
	{	
		EState state;
		
		if(Perets.LoggedInUser.evostar.transformationInProgress) 
		{
			state = EState.IN_PROGRESS;
		}
		else if(Perets.LoggedInUser.evostar.resources.usedEnergy >= CalcHelper.getTransformationNeededUsedEnergy(Perets.LoggedInUser.evostar.form.transformationLevel + 1))
		{
			state = EState.CAN_TRANSFORM;
		}
		else
		{
			state = EState.CANT_TRANSFORM;
		}
		
		if(currentState != state)
		{
			UpdateState(state);
		}
	}
	
	/**
	 * Runs the layout method for the new state first and records the state afterwards.
	 */
	private void UpdateState(EState state)
	{
		if(state == EState.IN_PROGRESS)
			showTransformTime();
		else if(state == EState.CAN_TRANSFORM)
			canTransform();
		else if(state == EState.CANT_TRANSFORM)
			hideElements();
		
		currentState = state;
	}

	/**
	 * The CANT_TRANSFORM state shows nothing: all children are removed and input is turned off.
	 */
	private void hideElements()
	{
		setTouchable(Touchable.disabled);
		clear();
	}
	
	/**
	 * In-progress layout: stat icons, title, finish button, time bar and the flying-icon effect,
	 * followed by the presenter's transformation effect.
	 */
	private void showTransformTime()
	{
		clear();
		
		for(int i = 0; i < statsIcons.length; i++)
		{
			addActor(statsIcons[i]);
		}
		
		setTouchable(Touchable.enabled);
		transformButton.setTouchable(Touchable.disabled);
		transformButton.setRotation(0);
		addActor(nameUnderScore);

		addActor(finishNow);
		addActor(bar);
		transformationTime.setVisible(true);
		 
		 // After a 2 s delay, repeatedly copies a random stat icon onto the presenter's stage and
		 // flies it toward the presenter.
		 progressEffect.addAction(forever(sequence(delay(2),sequence(new Action() {
			
			@Override
			public boolean act(float delta) {
				
				// Rounding rand·(n−1) gives an index from 0 to n−1. For n = 5, index 0 comes only
				// from values below 0.125, so the two end indices are half as likely as the inner
				// ones.
				int iconIndex = Math.round(rand.nextFloat() * (statsIcons.length - 1));
				Image toMove = new Image(statsIcons[iconIndex].getImage().getDrawable());
				toMove.setOrigin(toMove.getWidth() / 2, toMove.getHeight() / 2);
				toMove.setScale(0.85f);

				Stage stage = presenter.getStage();
				// The copy is added to the presenter's stage, not to this group, so the icon's
				// local position is converted to stage coordinates.
				Vector2 tmp = localToStageCoordinates(new Vector2(statsIcons[iconIndex].getX(), statsIcons[iconIndex].getY()));
				
				toMove.setPosition(tmp.x, tmp.y);
				stage.addActor(toMove);

				int moveAmount = 4;

				// The copy shakes five times; each cycle moves +4, −8, +4 and so nets zero. It
				// then flies for 0.5 s to a point above-left of the presenter's centre while
				// fading. At 0.1 s into the flight it triggers a presenter effect step and posts
				// TransformationStepAnimation, and finally removes itself.
				toMove.addAction(sequence(
					repeat(5, sequence(
						Actions.moveBy(moveAmount, 0, 0.01f),
						Actions.moveBy(-moveAmount * 2, 0, 0.02f),
						Actions.moveBy(moveAmount, 0, 0.01f)
					)),			
					parallel(
						sequence(
							moveTo(presenter.getX(Align.center) - 50, presenter.getY(Align.center) + 100, 0.5f, Interpolation.exp10)
						),
						parallel(
							fadeOut(0.5f, Interpolation.exp5)
						),
						sequence(
							delay(0.1f),
							parallel(
								new DoOnceAction(new Action() {
									
									@Override
									public boolean act(float delta) {
										presenter.TransformationEffectStep();
										return true;
									}
								}),
								new DoOnceAction(new Action() {
									
									@Override
									public boolean act(float delta) {
										B.post(new TransformationStepAnimation());
										return true;
									}
								})))),
					Actions.removeActor()
				));
				
				return true;
			}
		}))));
		// progressEffect only receives act calls, and so only runs its actions, while it is
		// attached to this group.
		addActor(progressEffect);
		// The window starts at the finish time minus the full waiting time for the next level, so
		// the bar shows the elapsed share.
		if(Perets.LoggedInUser.evostar.transformationInProgress)
		{
			bar.setTime(Perets.LoggedInUser.evostar.transformationFinishTime - CalcHelper.getTransformationWaitingTime_ms(Perets.LoggedInUser.evostar.form.transformationLevel + 1), Perets.LoggedInUser.evostar.transformationFinishTime);
		}
		
		presenter.StartTransformationEffect();

	}
	
	/**
	 * Ready layout: the transform button with its glows, the stat icons, and the bar preset to a
	 * window starting now. The bar previews how long the transformation would take. render(0)
	 * draws it once, because updateTransformationData only refreshes the bar while a
	 * transformation is in progress.
	 */
	private void canTransform()
	{
		clear();
		setTouchable(Touchable.enabled);
		addActor(nameUnderScore);
		addActor(transformButton);
		addActor(rEffect);
		addActor(rEffect2);
		
		for(int i = 0; i < statsIcons.length; i++)
		{
			addActor(statsIcons[i]);
		}
		transformationTime.setVisible(false);
		addActor(bar);
		bar.setTime(Perets.now(), Perets.now() + CalcHelper.getTransformationWaitingTime_ms(Perets.LoggedInUser.evostar.form.transformationLevel + 1) + 1);
		bar.render(0);
		transformationTime.setVisible(true);
	}
	
	/**
	 * Everything is placed relative to nameUnderScore, which is placed from this group's own
	 * 700×500 bounds.
	 */
	private void setElementsPositions()
	{
		nameUnderScore.setPosition(getX() + 300, getY(Align.center) + (getHeight()/2.5f));

		bar.setPosition(nameUnderScore.getX(Align.center) - 130, nameUnderScore.getY(Align.center) - 50, Align.center);
		transformButton.setPosition(nameUnderScore.getX(Align.center) + 190, nameUnderScore.getY(Align.center)  - transformButton.getHeight() / 2, Align.center);
		rEffect.setPosition(transformButton.getX() - 5, transformButton.getY() + 10);
		rEffect2.setPosition(transformButton.getX() - 5, transformButton.getY() + 10);
		finishNow.setPosition(nameUnderScore.getX(Align.center) + 190, bar.getY(Align.top) + 10, Align.top);
		// These shifts are relative to the current position. Each createControl builds a fresh
		// transformationTime, so each instance is shifted only once.
		transformationTime.setY(transformationTime.getY() + 40);
		transformationTime.setX(transformationTime.getX() - 150);
		// getX(Align.center) includes the group's x, so with x = 0 the row starts at 350/2 + 20 =
		// 195. Each later icon is placed one icon width plus 10 after the previous one.
		float startX = (getX(Align.center)/2f) + 20;
		float startY = transformButton.getY() + 20 - (statsIcons[0].getHeight() * 1.4f);
		statsIcons[0].setPosition(startX, startY);
		
		float pad = statsIcons[0].getWidth() + 10;
		for(int i = 1; i <statsIcons.length; i++)
		{
			statsIcons[i].setPosition(statsIcons[i-1].getX() + pad, startY);
		}
	}
	
	private void startTransform()
	{
		// The presenter flag is cleared before the request. On success,
		// TransformationChangeEvent(true) makes setState switch to IN_PROGRESS, and the
		// Transformation_Started trigger fires. A failure with code 0 is silent; other codes show
		// an error box with the code.
		presenter.m_bHasTransformed = false;
		LocalPerets.startTransformation(new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>() {
			@Override
			public void onComplete(NumericResult result) {
				B.post(new TransformationChangeEvent(true));
				Perets.Trigger(Triggers.Transformation_Started);
			}
			
			@Override
			public void onFail(PeretsError error) {
				
				switch (error.getStatusCode()) {
				case 0:
					break;
				default:
					new ApprovalBox(S.get("errorTitle"), "Failed staring transformation", error.getStatusCode(),null);
				}
				
			}
			
		}, false));
	}
	
	/**
	 * Wall-clock throttle: render is called every frame, but secondTick runs only once a second
	 * has passed, whatever delta is. The initializer runs when the control is constructed.
	 */
	private long startTime = System.nanoTime();
	public void render(float delta) {
		
		// 1e9 nanoseconds is one second; the long difference is promoted to float for the
		// comparison.
		if (System.nanoTime() - startTime >= 1e9f) {
			startTime = System.nanoTime();
			secondTick();
		}
	}

	private void secondTick()
	{
		updateTransformationData();
	}
	
	/**
	 * Called by the bus. If event.setState is true, the state is re-evaluated. If it is false and
	 * no transformation is running, the transformation has just ended: the completion animation
	 * plays and a rebuild is scheduled for five seconds later. If it is false while a
	 * transformation is still running, nothing happens.
	 */
	@Subscribe
	public void onTransformationChange(TransformationChangeEvent event)
	{
		if (event.setState)
			setState();
		else
		{
			if (!Perets.LoggedInUser.evostar.transformationInProgress)
			{
				// The rebuild replaces every actor. currentState is nulled first so setState does
				// not skip the new layout.
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						currentState = null;
						createControl();
						setState();
					}
				}, 5);
				B.post(new SoundEvent(Sounds.victory));
				// Stops new icon flights; copies already on the stage finish their own actions.
				progressEffect.clearActions();
				bar.addAction(Actions.fadeOut(0.3f));
				finishNow.addAction(Actions.fadeOut(0.3f));
				float moveAmount = 4;
				for(int i = 0; i < statsIcons.length; i++)
				{
					// Each icon becomes fully opaque, shakes, flies toward the presenter while
					// fading, and then posts the form update and step animation and calls setState
					// before removing itself. setState changes nothing once the state has already
					// been updated.
					statsIcons[i].addAction(sequence(
							Actions.alpha(1.0f, 0.2f),
							repeat(5, sequence(
								Actions.moveBy(moveAmount, 0, 0.01f),
								Actions.moveBy(-moveAmount * 2, 0, 0.02f),
								Actions.moveBy(moveAmount, 0, 0.01f)
							)),			
							parallel(
								sequence(
									moveTo(presenter.getX(Align.center) - 150, presenter.getY(Align.center) + 100, 0.5f, Interpolation.exp10)
								),
								fadeOut(0.5f, Interpolation.exp5)
							),
							new DoOnceAction(new Action() {
								
								@Override
								public boolean act(float delta) {
									B.post(new FormUpdateEvent());
									B.post(new TransformationStepAnimation());
									setState();
									return true;
								}
							}),
							Actions.removeActor()
						));
				}
			}
		}
	}
	
	/**
	 * The bar is only refreshed while a transformation is running. In other states it keeps the
	 * frame drawn by canTransform.
	 */
	public void updateTransformationData() {
		if(Perets.LoggedInUser.evostar.transformationInProgress) {
			bar.render(0);
		}
	}
}
