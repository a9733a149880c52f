/*
 * Flies a burst of animated resource icons from an origin actor to a storage bar's icon. The
 * constructor records the target icon's position and builds one completion action that pulses the
 * icon and shakes the bar's tip actor. startCollect splits an amount over up to 40 items, gives
 * each a motion chosen by the AnimationNumber, and adds them to the given stage. It can also
 * schedule a bus event that releases the collector button for the matching currency. Landings post
 * CollectableResourcesEvent and sounds; only the gem motion changes the logged-in user's gems.
 */
package com.raldaren.evostar.NewGUI.Animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Timer;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.StorageBar;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.BlockCollectorButtonEvent;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.perets.Models.User.Resources;
import com.raldaren.evostar.perets.Perets;

import java.util.Random;

public class CollectionAnimation extends Group {

	public CollectionAnimation(Actor origin, StorageBar storage, Stage stage, AnimationNumber anim , TextureRegion... keyFrames ) 
	{
		super();
		// Target coordinates are read once here, so if the icon moves later the items still fly to
		// this point.
		endX = storage.getAnimatedIcon().getX();
		endY = storage.getAnimatedIcon().getY();
		this.stage = stage;
		toDisplay = keyFrames;
		this.origin = origin;
		this.endIcon = storage.getAnimatedIcon();
		this.anim = anim;
		randnum = new Random();
		// One Action instance that every item's sequence runs after landing. The size +3 is
		// instant and shrinks back over 0.2s; the tip actor shifts left and back three times, 0.6s
		// in total.
		completeAction = new Action()
		{
			@Override
			public boolean act(float delta) {
				endIcon.addAction(Actions.sequence(
						Actions.sizeBy(3f, 3f),
						Actions.sizeBy(-3f, -3f, 0.2f)
						));
				storage.getTipActor().addAction(Actions.repeat(3,Actions.sequence(
						Actions.moveBy(-1f, 0f, 0.1f),
						Actions.moveBy(1f, 0f, 0.1f)
						)));
				return true;
			}
		};
	}
	
	private Actor origin;
	private ButtonGame endIcon;
	private Stage stage;
	
	//End location to go to
	private float endX;
	private float endY;
	
	private TextureRegion[] toDisplay;
	
	//Random number generator
	private Random randnum;
	
	private final int MAX_NUM_OF_ITEMS = 40;
	private final float ROTATION_ANGLE = 20.0f;
	private final float SCALE_BY = 1.4f;
	
	/**
	 * Item count for an amount is the amount itself capped at 40, so 15 gives 15 items and 100
	 * gives 40.
	 */
	private double numOfItems(double num)
	{
		return (num > MAX_NUM_OF_ITEMS ? MAX_NUM_OF_ITEMS : num);
	}
	
	private AnimationNumber anim;
	private Action completeAction;

	public enum AnimationNumber
	{
		NORMAL_GOLD,
		SWING_ENERGY,
		ROLL_SCALE_GEMS,
	}
	
	public void startCollect(double num ,final Stage resourceStage, final boolean isShouldBlockConcurrency)
	{
		final float MAX_ANIMATION_TIME = 3f;
		
		// Splits num across the items. toIncrease rounds down, so extra is zero or positive. The
		// last item absorbs it, keeping the pieces summing to num: num 80 gives 40 items of 2 with
		// extra 0. With num 0 no item is created.
		long toIncrease = (long) Math.floor(num / numOfItems(num));
		long extra = (long) (num-toIncrease*numOfItems(num));
		
		
		for (int i = 0 ; i < numOfItems(num) ;i++)
		{
			// With num 85 there are 40 items, toIncrease is 2 and extra is 5, so 39 items carry 2
			// and the last carries 7.
			if (i == numOfItems(num) - 1)
			{
				toIncrease += extra;
			}
			final long toAdd = toIncrease;
			// Each item gets a random frame duration below one second, so the items animate out of
			// step with each other.
			Animation tmpAnim = new Animation(randnum.nextFloat(), toDisplay );
			final AnimatedImage tmp = new AnimatedImage(tmpAnim);
			tmp.setTouchable(Touchable.disabled);
			//Set origin location
			tmp.setPosition(origin.getX() , origin.getY());
			
			//Randomize tiny offset for tiny effect...
			float rndDir = (randnum.nextFloat() > 0.5 ? 1 : -1);
			float offset = randnum.nextFloat() * 30f;
			// delay is used twice: as the start wait and as the duration of the hop to the offset
			// point, both under 0.1s.
			float delay  = randnum.nextFloat() / 10f;

			//Set origin for rotations
			tmp.setOrigin(tmp.getWidth()/2f, tmp.getHeight()/2f);

			//Animate
			final int  finalI = i;
			switch(anim)
			{
				case NORMAL_GOLD:
					// Gold: a short hop up and to one side by up to 30px, then a flight of 2/3 to
					// 2 seconds to the target; each coin plays the receive sound.
					tmp.addAction(Actions.sequence(
							Actions.delay(delay),
							Actions.moveTo(origin.getX() + offset * rndDir, origin.getY() + offset, delay),
							Actions.moveTo(endX, endY, 2f/3f + (4f/3f)*randnum.nextFloat()),
									
							//Notify when landed at location
							new Action()
							{
								@Override
								public boolean act(float delta) 
								{
									B.post(new CollectableResourcesEvent());
									B.post(new SoundEvent(Sounds.goldReceive));
									return true;
								}
							},
							completeAction,
							Actions.removeActor()
							));
					break;
				case SWING_ENERGY:
					// Energy: the gold path with a forever rocking rotation (+20, -40, +20
					// degrees, 0.6s per cycle) in parallel; removeActor ends it by taking the item
					// off the stage. Only item 0 plays the sound.
					tmp.addAction(Actions.sequence(
							Actions.delay(delay),
							Actions.parallel(
									Actions.sequence(
											Actions.moveTo(origin.getX() + offset * rndDir, origin.getY() + offset, delay),
											Actions.moveTo(endX, endY, 2f/3f + (4f/3f)*randnum.nextFloat()),

											new Action()
											{
												@Override
												public boolean act(float delta) 
												{
													B.post(new CollectableResourcesEvent());

													if(finalI == 0)
													{
														B.post(new SoundEvent(Sounds.energyReceive));
													}
													
													return true;
												}
											},

											completeAction,
											Actions.removeActor()
											),
											Actions.forever
											(Actions.sequence(
													Actions.rotateBy(ROTATION_ANGLE, 0.2f),
													Actions.rotateBy(-ROTATION_ANGLE * 2, 0.2f),
													Actions.rotateBy(ROTATION_ANGLE, 0.2f)
													)
											)

											)
							));
					break;
				case ROLL_SCALE_GEMS:
					// Gems: no hop; item i waits 0.3*i seconds, then over 0.8s flies straight in
					// while spinning a full turn and scaling up by 1.4 and back, adding its share
					// to the user's gems on landing.
					tmp.addAction(Actions.sequence(
							Actions.delay(0.3f * i),
							Actions.parallel
							(Actions.sequence
									(Actions.moveTo(endX, endY ,0.8f),
											new Action()
											{
												@Override
												public boolean act(float delta) 
												{
													Resources resources = Perets.LoggedInUser.evostar.resources;
													resources.gems += toAdd;
													B.post(new CollectableResourcesEvent());

													B.post(new SoundEvent(Sounds.gemsReceive));
													
													return true;
												}
											},
											completeAction,
											Actions.removeActor()
											),
									Actions.sequence(Actions.rotateBy(360f, 0.8f)
											)
											,

											Actions.sequence(
													Actions.scaleBy(SCALE_BY, SCALE_BY ,0.4f),
													Actions.scaleBy(-SCALE_BY, -SCALE_BY ,0.4f))
													)
													));
					break;
			}
			resourceStage.addActor(tmp);
		}	
		
		// The unblock event fires 3 seconds after this call, or for gems once the last item has landed.
		// Forty gems start up to 11.7s late.
		if (isShouldBlockConcurrency)
		{
			// Only the release (false) is posted here. Example: 5 gems give max(3, 0.3*4+0.8 =
			// 2.0) = 3 seconds.
			Timer.schedule(new Timer.Task()
					{
						@Override
						public void run()
						{
							switch(anim)
							{
							case NORMAL_GOLD:
								B.post(new BlockCollectorButtonEvent(Currency.gold,false));
								break;
							case SWING_ENERGY:
								B.post(new BlockCollectorButtonEvent(Currency.energy,false));
								break;
							case ROLL_SCALE_GEMS:
								B.post(new BlockCollectorButtonEvent(Currency.gems,false));
								break;
							}
						}
					}, anim == AnimationNumber.ROLL_SCALE_GEMS
							? Math.max(MAX_ANIMATION_TIME, 0.3f * ((float) numOfItems(num) - 1f) + 0.8f)
							: MAX_ANIMATION_TIME);
		}
		
	}
	
}
