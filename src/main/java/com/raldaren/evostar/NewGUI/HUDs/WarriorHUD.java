/*
 * Builds and drives the warrior HUD. It shows the character presenter on a platform, a name button
 * that can start a rename, a power-level bar with the transformation star and level, a scrollable
 * list of stat items, and a time/transform control. setView must run first because it creates the
 * actors that the event handlers, render and secondTick later touch. Otto @Subscribe handlers
 * react to price, upgrade, form and transformation events by refreshing stat items, playing the
 * stars effect, animating the energy bar or rescaling it. secondTick refreshes the stat time bars
 * and the player name on each call.
 */
package com.raldaren.evostar.NewGUI.HUDs;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveBy;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.TextInputListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.dalrarel.mtx.AbstractScreen;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Animations.RotatingGlow;
import com.raldaren.evostar.NewGUI.Animations.StarsEffect;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.AttributeListItem;
import com.raldaren.evostar.NewGUI.Controls.AttributeListItem.ItemContext;
import com.raldaren.evostar.NewGUI.Controls.AttributeListItem.ItemType;
import com.raldaren.evostar.NewGUI.Controls.StorageBar;
import com.raldaren.evostar.NewGUI.Controls.TimeTransformControl;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.Events.FormUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.TransformationStepAnimation;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.Names.N;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.StatNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Stats.Stat;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StringResult;
import com.squareup.otto.Subscribe;

public class WarriorHUD extends AbstractHUD
{
	private StorageBar barPowerLevel;
	private Image imgTransformationStar;
	private Label  transformLevel, lblPowerLevel;
	
	private final float duration = 0.2f;
	/**
	 * Stagger offset for stat item fade-ins; CreateScrollData resets it to 0 once the list is
	 * built, so every rebuild starts the first item without waiting.
	 */
	private float delay = 0.0f;
	private int index = 0;
	/**
	 * Starts as an empty table, so updateStats finds no cells before setView; CreateScrollData
	 * replaces it with a fresh table on each setView.
	 */
	private Table statsTable = new Table();
	private TimeTransformControl transform;
	private ScrollPane scroll;
	private ButtonGame nameButton;
	private ButtonGame pencilIcon;
	private TipActor playerName;
	private CharacterPresenter presenter;
	private ButtonGame platform;
	private StarsEffect effect;
	private Image glow;
	
	private String TAG = "WarriorHUD";
	
	/**
	 * Reference taken at construction; the rename success path writes through
	 * Perets.LoggedInUser.evostar instead of this field.
	 */
	private Evostar m_gameData;
	
	public WarriorHUD(AssetsManager assets,Stage elementsStage,DragonRollX game, AbstractScreen screenReference,ButtonGame backgroundImg)
	{
		super(assets, elementsStage, game, screenReference, backgroundImg);
		
		m_gameData = Perets.LoggedInUser.evostar;
		presenter = new CharacterPresenter(assets, true, true, false);
	}
	
	/**
	 * A price change refreshes every stat item through updatePrices.
	 */
	@Subscribe
	public void onPricesChangeEvent(PricesChangeEvent event) 
	{
		updatePrices();
	}

	/**
	 * UpgradeFinishEvent is also received by OnTotalEnergyUpdate, so one upgrade both plays the
	 * stars effect and may animate the power-level bar.
	 */
	@Subscribe
	public void onFinishUpgrade(UpgradeFinishEvent event)
	{
		startEffect();
		updatePrices();
	}
	
	/**
	 * Same method name as the handler above but a different event type; Otto dispatches on the
	 * parameter type, so the two never collide.
	 */
	@Subscribe
	public void onFinishUpgrade(TransformationStepAnimation event)
	{
		startEffect();
	}
	
	private void updatePrices() 
	{
		updateStats();
	}
	

	@Override
	public void setView()
	{
		// Clearing first keeps a repeated setView from stacking a second set of actors on the
		// stage.
		getStage().clear();	
		
		presenter.UpdateSkin();
		TextureRegion tmp = new TextureRegion(assets.playerPlatform);
		platform = ButtonManager.createCustomGameButton(assets.font30, tmp, tmp);
		// Platform sits 30 px right of the background's left edge and 1.1 platform heights above
		// its bottom; most other actors are placed relative to it.
		platform.setPosition(backgroundImg.getX()+30, backgroundImg.getY()+ platform.getHeight()*1.1f);
		
		// Rounded to whole pixels; the presenter's x is the platform's horizontal center, 36 px
		// above its bottom.
		presenter.setPosition(Math.round(platform.getX(Align.center)), Math.round(platform.getY()+36)); 
		
		glow = new Image(assets.warriorGlow);
		glow.setPosition(platform.getX(), platform.getY());
		// The effect's height is derived from the glow image, so the glow must exist before the
		// effect is built.
		effect = new StarsEffect(assets, glow.getHeight()*1.3f, platform.getX(), platform.getY(Align.center), platform.getWidth());
		// fadeOut(0) makes the glow transparent at once, then it fades in over 0.1 s.
		glow.addAction(sequence(fadeOut(0), fadeIn(0.1f)));
		
		nameButton = ButtonManager.createCustomGameButton(assets.font30, assets.barFrame, assets.barFrame);
		
		// Any name containing "Guest" counts as not yet chosen; the value is fixed for this view,
		// so it only changes after the next setView.
		final boolean isNameWasntChoosen = m_gameData.name.contains("Guest");
		
		int nameW = 265,nameH = 40; 
		
 		playerName = new TipActor(m_gameData.name, Color.WHITE, assets.xScaleFont30, Align.center, true,nameW,nameH,10,null,null,null);
		playerName.setTouchable(Touchable.disabled);
		
		nameButton.setSize(nameW, nameH);
		nameButton.setPosition(platform.getX(Align.center), 0, Align.center);
		// This second call decides the final spot: left edge level with the platform, 1.5 button
		// heights below the platform's bottom.
		nameButton.setPosition(platform.getX(), platform.getY() - nameButton.getHeight()*1.5f);
		
		nameButton.addActor(playerName);
		
		// The pencil exists only for guest names, so pencilIcon may be null and onComplete checks
		// it.
		if(isNameWasntChoosen)
		{
			pencilIcon = ButtonManager.createCustomGameButton(assets.font30, assets.smallPencil, assets.smallPencil);
			// Not touchable, so taps on the pencil fall through to the name button beneath it.
			pencilIcon.setTouchable(Touchable.disabled);
			pencilIcon.setPosition(nameButton.getX() + nameButton.getWidth() - 40, nameButton.getY() + 7);
			getStage().addActor(pencilIcon);
		}
		
		ActorGestureListener click = new ActorGestureListener()
		{
			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchDown(event, x, y, pointer, button);

				// Disabled on every tap to block a second dialog; cancel and failure re-enable it,
				// while success and a non-guest name leave it disabled.
				nameButton.setTouchable(Touchable.disabled);
				
				if(isNameWasntChoosen)
				{
					Gdx.input.getTextInput(new TextInputListener()
					{
						@Override
						public void input(String text)
						{
							Perets.changeCharacterName(text, new LoadingActionListener<StringResult>(new IPeretsActionCompleteListener<StringResult>()
							{
								@Override
								public void onComplete(StringResult result)
								{
									// Stores the name the server returned; the label shows it on
									// the next secondTick.
									Perets.LoggedInUser.evostar.name = result.value;
									
									if(pencilIcon != null)
									{
										pencilIcon.remove();
									}
									
									nameButton.setTouchable(Touchable.disabled);
								}

								@Override
								public void onFail(PeretsError error)
								{
									// Server status codes select the message: 407 illegal, 408
									// taken, 409 already set; any other code shows no box but
									// still re-enables the button.
									switch(error.getStatusCode())
									{
										case 407:
											new ApprovalBox(S.get("nameErrTitle"), S.get("nameErrIllegal"), null);
											break;
										
										case 408:
											new ApprovalBox(S.get("nameErrTitle"), S.get("nameErrTaken"), null);
											break;
										
										case 409:
											new ApprovalBox(S.get("nameErrTitle"), S.get("nameErrAlreadySet"), null);
											break;
										
									}
									nameButton.setTouchable(Touchable.enabled);
								}
							}, true));
						}
	
						@Override
						public void canceled()
						{
							nameButton.setTouchable(Touchable.enabled);
						}
					}, S.get("changeNameTitle"), S.get("changeNameMsg"), "");
				}

			}
		};
		
		nameButton.addListener(click);
		getStage().addActor(nameButton);
		
		// Current value is the used energy, and the maximum is the energy needed to reach the next
		// transformation level (level + 1).
		barPowerLevel = new StorageBar(Perets.gameData().resources.usedEnergy,CalcHelper.getTransformationNeededUsedEnergy(Perets.gameData().form.transformationLevel+1),
									platform.getX(Align.center), platform.getY(Align.top)+380, 0.85f, C.LIGHT_BLUE, Color.WHITE, Color.WHITE, false);
		barPowerLevel.getBarFrame().setName("PowerLevelBar");
		barPowerLevel.setText(HugeNum.toString(Perets.gameData().resources.usedEnergy));
		// Tapping the bar opens an explanation box.
		barPowerLevel.addListener(new ActorGestureListener()
		{
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				new ApprovalBox(S.get("powerLevelTitle"), S.get("powerLevelDesc"), null);
			}
		});
		
		transformLevel = new Label(""+Perets.LoggedInUser.evostar.form.transformationLevel, new Label.LabelStyle(assets.font30, Color.WHITE));
		transformLevel.setPosition((platform.getX(Align.left)+10)  , (platform.getY(Align.top))+383, Align.center);
		
		lblPowerLevel = new Label("POWER LEVEL", new Label.LabelStyle(assets.font30, Color.WHITE));
		lblPowerLevel.setPosition((platform.getX(Align.center)) -30 , (platform.getY(Align.top))+412, Align.center);
		
		imgTransformationStar = new Image(assets.starIcon);
		imgTransformationStar.setPosition((platform.getX(Align.left))  + 12 , (platform.getY(Align.top))+384, Align.center);
		
		// Star, level number and caption become children of the bar, so they are removed with it.
		barPowerLevel.addActor(imgTransformationStar);
		barPowerLevel.addActor(transformLevel);
		barPowerLevel.addActor(lblPowerLevel);
		getStage().addActor(barPowerLevel);
		
		// Must run before updatePrices and createNotificationsViews, which both walk the cells of
		// the new statsTable.
		CreateScrollData();
		createTransformControl();
		
		getStage().addActor(transform);
		
		// Stage draws in add order, so platform, presenter and effect appear above the transform
		// control.
		getStage().addActor(platform);
		getStage().addActor(presenter);
		getStage().addActor(effect);
		
		updatePrices();

        createNotificationsViews();

	}
	
	private void createTransformControl()
	{
		transform = new TimeTransformControl(assets, presenter);
		transform.setPosition(backgroundImg.getX(Align.center),backgroundImg.getY(Align.center), Align.center);
	}

	private void createStatItem(Stat eStat, String strInfo)
	{
		AttributeListItem tempoItem = new AttributeListItem(assets, eStat, ItemType.SINGLE, ItemContext.stat, strInfo);
		// Each item starts transparent, waits the current delay, then fades in over 0.2 s; with
		// the 0.1 s step the fifth item waits 0.4 s.
		tempoItem.addAction(sequence(fadeOut(0), delay(delay), fadeIn(0.2f)));
		statsTable.add(tempoItem);
		// A new row after each item gives a single column with 20 px spacing.
		statsTable.row().space(20);
		delay += 0.1f;
        // Named with the stat prefix, for example the prefix plus "hp", so the item can be found
        // by name.
        tempoItem.setName(N.STATS_PREFIX + eStat.toString());
	}

	private  void CreateScrollData()
	{		  	   
		 final Stage stage = getStage();
		 final Skin skin = assets.uiSkin;
		 
		 Table container = new Table();
		 statsTable = new Table();

		 stage.addActor(container);
		 container.setFillParent(false);
		 // Width is the item region width plus 100 px; height is 99% of the background.
		 container.setSize(assets.warriorEvoStatItemContainer.getRegionWidth()+100, backgroundImg.getHeight()*0.99f);
		 // The center alignment puts the container's vertical center on the background's; the next
		 // call keeps that y and moves the container so its item region ends at 97% of the
		 // background width.
		 container.setPosition(0, this.backgroundImg.getY(Align.center), 1);
		 container.setPosition(backgroundImg.getX() + backgroundImg.getWidth()*0.97f - assets.warriorEvoStatItemContainer.getRegionWidth(),container.getY());		
		 statsTable.setSkin(skin);
		 
		 scroll = new ScrollPane(statsTable, new ScrollPane.ScrollPaneStyle());
		 
		 // Horizontal scrolling is off and vertical scrolling on, so the list only scrolls up and
		 // down.
		 scroll.setScrollingDisabled(true, false);
		 
		 // During the tutorial speed comes first; otherwise hp leads and speed is fourth.
		 if(DragonRollX.instance.tutorial.isInTutorial())
		 {
		 	createStatItem(Stat.speed,S.get("descSpeed"));
		 	createStatItem(Stat.hp,S.get("descHp"));
		 	createStatItem(Stat.mana,S.get("descMana"));
		 	createStatItem(Stat.melee,S.get("descDamage"));
		 	createStatItem(Stat.ranged,S.get("descBlastPower"));		 	
		 }
		 
		 else
		 {		 
			 createStatItem(Stat.hp,S.get("descHp"));
			 createStatItem(Stat.mana,S.get("descMana"));			 
			 createStatItem(Stat.melee,S.get("descDamage"));
			 createStatItem(Stat.speed,S.get("descSpeed"));
			 createStatItem(Stat.ranged,S.get("descBlastPower"));
		 }
		 
		 delay = 0;
		 
		 container.add(scroll);
	}
	
	
	@Subscribe
	public void onFormUpdateEvent(FormUpdateEvent event)
	{
		// With a stored previous form it shows that form without animation and refreshes the level
		// text; otherwise it animates to the current form.
		Evostar data = Perets.LoggedInUser.evostar;
		if (data.previousTransformationForm != null)
		{
			presenter.setForm(data.previousTransformationForm);
			transformLevel.setText(""+Perets.LoggedInUser.evostar.form.transformationLevel);

		}
		else
		{
			presenter.setFormWithAnimation(data.form);
		}
	}
	
	@Override
	public void render(float delta) 
	{
		// The transform control renders before the stage acts and draws.
		transform.render(delta);
		
		this.getStage().act(delta);
		this.getStage().draw();	
	}

	/**
	 * Casts each cell's actor to AttributeListItem and skips cells with no actor.
	 */
	private void updateStats()
	{
		Array<Cell> arrCells = statsTable.getCells();
		for (int i = 0; i < arrCells.size; i++)
		{
			Actor actor = arrCells.get(i).getActor();

			AttributeListItem item = (AttributeListItem) actor;

			if (item != null)
			{
				item.updateData();
			}
		}
	}
	
	/**
	 * Same walk as updateStats, but it also advances each item's time bar before refreshing data.
	 */
	private void updateTimeBars(){
		Array<Cell> arrCells = statsTable.getCells();
		for (int i = 0; i < arrCells.size; i++)
		{
			Actor actor = arrCells.get(i).getActor();
			
			AttributeListItem item = (AttributeListItem) actor;
			
			if (item != null)
			{
				item.updateTimeBar();
				item.updateData();
			}
		}
	}
	
	@Override
	public void secondTick(){
		// Re-reading the name each tick makes a rename done through the dialog appear here.
		updateTimeBars();

    	// Update player name
		playerName.setText(Perets.LoggedInUser.evostar.name);

	}
	
	public void startEffect()
	{		
		effect.StartEffect();		
	}

	@Override
	public boolean keyBackPressed()
	{
		return false;
	}

	/**
	 * Counts the bar up by energyAdded in at most 300 steps. Example: 1000 gives num = 300,
	 * toIncrease = ceil(1000/300) = 4 and extra = 1000 − 1200 = −200, so 300·4 − 200 = 1000; 50
	 * gives 50 steps of 1 and extra 0.
	 */
	private void updateTotalEnergy(final double energyAdded) 
	{
		// Runs only while the bar is attached; otherwise the added energy is not animated.
		if(barPowerLevel.hasParent())
		{
			barPowerLevel.render(0);
			
			// Two glows start 40 px inside opposite ends of the frame and sweep toward each
			// other's start over 3 s, then back, forever.
			final RotatingGlow glow = new RotatingGlow(0, 0, C.EFFECT_POWERLEVEL_GLOW, 5.5f);
			final RotatingGlow glow2 = new RotatingGlow(0, 0, C.EFFECT_POWERLEVEL_GLOW, 5.5f);
			
			glow.setScale(0.3f);
			glow2.setScale(0.3f);

			glow.setPosition(barPowerLevel.barFrame.getX() + 40, barPowerLevel.barFrame.getY(Align.center));
			glow2.setPosition(barPowerLevel.barFrame.getX() + 40 + barPowerLevel.barFrame.getWidth()-80, barPowerLevel.barFrame.getY(Align.center));
			
			glow.addAction(forever(sequence(moveBy(barPowerLevel.barFrame.getWidth() - 80, 0, 3, Interpolation.swing), 
					delay(0.05f), moveBy(-barPowerLevel.barFrame.getWidth() + 80, 0, 3, Interpolation.swing), delay(0.05f))));
			
			glow2.addAction(forever(sequence(moveBy(-barPowerLevel.barFrame.getWidth() + 80, 0, 3, Interpolation.swing), 
					delay(0.05f), moveBy(barPowerLevel.barFrame.getWidth() - 80, 0, 3, Interpolation.swing), delay(0.05f))));

			
			stage.addActor(glow);
			stage.addActor(glow2);
			
			// Sent behind the other stage actors so the sweep shows under the bar.
			glow.toBack();
			glow2.toBack();
			
			final int loopAmount = 300;
			
			double num = energyAdded;
			
			if(num>loopAmount)
			{
			   num = loopAmount;
			}
			
			final long toIncrease = (long) Math.ceil(energyAdded/num);
			final long extra = (long) (energyAdded - (toIncrease*num));
            			
			barPowerLevel.getTipActor().addAction(     			
					Actions.parallel(

							Actions.sequence(Actions.repeat((int)num,
									new Action()
							{
								@Override
								public boolean act(float delta)
								{
									// Each repetition finishes in a single act call, so the count
									// rises one step per frame.
									barPowerLevel.setCurrentStorage(barPowerLevel.getCurrentStorage() + toIncrease);	
									barPowerLevel.setText(HugeNum.toString(barPowerLevel.getCurrentStorage()));
									barPowerLevel.render(0);
									return true;
								}
							}),
							 new Action()
								 {
								 @Override
								 public boolean act(float delta)
								 {
		         					barPowerLevel.setCurrentStorage(barPowerLevel.getCurrentStorage() + extra);	
		         					barPowerLevel.setText(HugeNum.toString(barPowerLevel.getCurrentStorage()));
		         					barPowerLevel.render(0);
									return true;
								 }
								 },
								Actions.delay(2.0f), 
								 new Action()
								 {
									 @Override
									 public boolean act(float delta)
									 {	
										 // After the count and a 2 s pause, both glows fade for
										 // 0.4 s and remove themselves.
										 glow.addAction(sequence(fadeOut(0.4f),Actions.removeActor()));
										 glow2.addAction(sequence(fadeOut(0.4f),Actions.removeActor()));

										 return true;
									 }
								 },
					     		 Actions.delay(2.0f),
								 new Action()
								 {
									 @Override
									 public boolean act(float delta)
									 {
										 // Finally the bar is reset from game data, both value and
										 // next-level maximum, so the shown number ends on the
										 // stored total.
										 barPowerLevel.setCurrentStorage(Perets.gameData().resources.usedEnergy);
				         				 barPowerLevel.setText(HugeNum.toString(barPowerLevel.getCurrentStorage()));
										 barPowerLevel.setMaxStorage(CalcHelper.getTransformationNeededUsedEnergy(Perets.gameData().form.transformationLevel+1));
				         				 barPowerLevel.render(0);
										 return true;
									 }
								 })  ));
				
		}
	}
	
	
	@Subscribe
	public void OnTotalEnergyUpdate(UpgradeFinishEvent o)
	{
		// Null or zero energy skips the bar animation; the other UpgradeFinishEvent handler still
		// runs.
		if(o.addedEnergyAmount != null && o.addedEnergyAmount != 0)
		{
			updateTotalEnergy(o.addedEnergyAmount);
		}
	}
	
	private void updatePowerLevelScala()
	{
		// Rescales only when the next-level requirement differs from the bar's maximum, resetting
		// the current value to used energy first.
		double max = CalcHelper.getTransformationNeededUsedEnergy(Perets.gameData().form.transformationLevel+1);
		
		if(barPowerLevel.getMaxStorage() != max)
		{
			barPowerLevel.setCurrentStorage(Perets.gameData().resources.usedEnergy);
			barPowerLevel.setMaxStorage(max);
		}
	}

	@Subscribe
	public void onTransformationChangeEvent(TransformationChangeEvent event)
	{
		updatePowerLevelScala();
	}

	@Override
	public void createNotificationsViews()
	{
		for (Cell cell : statsTable.getCells())
		{
			// Expects every cell to hold an AttributeListItem; each one gets a stat notification
			// badge 10 px inside the top-right corner of its upgrade button.
			AttributeListItem item = (AttributeListItem) cell.getActor();

			NotificationIcon icon = new NotificationIcon();
			icon.addComponent(new StatNotificationComponent(item.stat));
			item.btnUpgrade.addActor(icon);
			icon.setPosition(item.btnUpgrade.getWidth() - 10,item.btnUpgrade.getHeight()-10,Align.center);
		}

		if(transform != null)
		{

		}
	}
}
