/*
 * Flies resource icons from any actor to a BarContainer's icon, possibly across stages, and raises
 * the bar's current capacity as each item lands. The constructor picks key frames from the shared
 * asset manager by AnimationNumber and builds one completion action. startCollect computes start
 * and end points in the icon's stage, splits the amount over up to 40 items, and gives each a
 * motion by type. Items are added to the icon's stage, so the icon must be on a stage when
 * startCollect runs.
 */
package com.raldaren.evostar.NewGUI.Animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BarContainer;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;

import java.util.Random;

public class NewCollectionAnimation {

	public NewCollectionAnimation(Actor origin, BarContainer bar ,AnimationNumber anim ) 
	{
		super();
		switch (anim) {
		case NORMAL_GOLD:
			// Only the key frames are kept; each item builds its own Animation from them with its
			// own frame duration.
			toDisplay = new Animation<TextureRegion>(0.1f,DragonRollX.instance.m_assetsMgr.coinAtlas.getRegions().toArray(TextureRegion.class)).getKeyFrames();
			break;
		case SWING_ENERGY:
			toDisplay = new Animation<TextureRegion>(0.1f,DragonRollX.instance.m_assetsMgr.energy).getKeyFrames();
			break;
		case ROLL_SCALE_GEMS:
			toDisplay = new Animation<TextureRegion>(0.1f,DragonRollX.instance.m_assetsMgr.gems).getKeyFrames();
			break;

		default:
			break;
		}
		this.origin = origin;
		this.endIcon = bar.getIcon();
		this.anim = anim;
		this.bar = bar;
		random = new Random();
		// Shared by all items. It pulses the icon and, unless the label is already moving, shakes
		// the label three times. It then snaps the label to the position read when this action runs.
		completeAction = new Action()
		{
			@Override
			public boolean act(float delta) {
				endIcon.addAction(Actions.sequence(
						Actions.sizeBy(3f, 3f),
						Actions.sizeBy(-3f, -3f, 0.2f)
						));
				if (!bar.getLabel().hasActions())
				{
					float x = bar.getLabel().getX();
					float y = bar.getLabel().getY();
					bar.getLabel().addAction(Actions.sequence(Actions.repeat(3,Actions.sequence(
							Actions.moveBy(-1f, 0f, 0.1f),
							Actions.moveBy(1f, 0f, 0.1f)
							)),Actions.moveTo(x, y)));
				}
				return true;
			}
		};
	}

	private BarContainer bar;
	private Actor origin;
	private Actor endIcon;

	private TextureRegion[] toDisplay;

	//Random number generator
	private Random random;

	private final int MAX_NUM_OF_ITEMS = 40;
	private final float ROTATION_ANGLE = 20.0f;
	private final float SCALE_BY = 1.4f;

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

	public void startCollect(double num)
	{
		// With num 85 there are 40 items: 39 add 2 and the last adds 7 to the bar, 85 in total.
		long toIncrease = (long) Math.floor(num / numOfItems(num));
		long extra = (long) (num-toIncrease*numOfItems(num));

		// The target is the icon's horizontal center and bottom edge, passed through the bar's
		// localToStageCoordinates.
		Vector2 endPos = bar.localToStageCoordinates(new Vector2(endIcon.getX(Align.center), endIcon.getY()));
		// The origin's local corner goes to its stage, then to screen pixels, then into the icon's
		// stage, so origin and bar may belong to different stages.
		Vector2 originPos = endIcon.getStage().screenToStageCoordinates(origin.getStage().stageToScreenCoordinates(origin.localToStageCoordinates(new Vector2(0, 0))));
		for (int i = 0 ; i < numOfItems(num) ;i++)
		{
			if (i == numOfItems(num) - 1)
			{
				toIncrease += extra;
			}
			final long toAdd = toIncrease;
			// A random frame duration below one second puts the items out of step.
			Animation tmpAnim = new Animation(random.nextFloat(), toDisplay );
			final AnimatedImage tmp = new AnimatedImage(tmpAnim);
			tmp.setTouchable(Touchable.disabled);
			//Set origin location
			tmp.setPosition(originPos.x , originPos.y);

			//Randomize tiny offset for tiny effect...
			float rndDir = (random.nextFloat() > 0.5 ? 1 : -1);
			float offset = random.nextFloat() * 30f;
			// delay serves both as the start wait and as the duration of the hop to the offset
			// point, both under 0.1s.
			float delay  = random.nextFloat() / 10f;

			//Set origin for rotations
			tmp.setOrigin(tmp.getWidth()/2f, tmp.getHeight()/2f);

			//Animate
			final int  finalI = i;
			switch(anim)
			{
			// Gold: a hop up and sideways by up to 30px, then a 0.1 to 0.35s flight; every coin
			// adds its share, posts the event and plays the sound.
			case NORMAL_GOLD:
				tmp.addAction(Actions.sequence(
						Actions.delay(delay),
						Actions.moveTo(originPos.x + offset * rndDir, originPos.y + offset, delay),
						Actions.moveTo(endPos.x, endPos.y, (float) (0.1+0.25*random.nextFloat())),

						//Set Value when landed at location
						new Action()
						{
							@Override
							public boolean act(float delta) 
							{
								bar.setCurrentCapacity(bar.getCurrentCapacity() + toAdd);
								B.post(new CollectableResourcesEvent());
								B.post(new SoundEvent(Sounds.goldReceive));
								return true;
							}
						},
						completeAction,
						Actions.removeActor()
						));
				break;
			// Energy: the gold path plus a forever rocking rotation of +20, -40, +20 degrees;
			// removeActor ends it by taking the item off the stage. Only the first item plays the
			// sound.
			case SWING_ENERGY:
				tmp.addAction(Actions.sequence(
						Actions.delay(delay),
						Actions.parallel(
								Actions.sequence(
										Actions.moveTo(originPos.x + offset * rndDir, originPos.y + offset, delay),
										Actions.moveTo(endPos.x, endPos.y, (float) (0.1+0.25*random.nextFloat())),

										new Action()
										{
											@Override
											public boolean act(float delta) 
											{
												bar.setCurrentCapacity(bar.getCurrentCapacity() + toAdd);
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
			// Gems: item i starts after 0.2*i seconds and needs 0.5s, so 40 gems finish after
			// 8.3s.
			case ROLL_SCALE_GEMS:
				tmp.addAction(Actions.sequence(
						Actions.delay(0.2f * i),
						Actions.parallel
						(Actions.sequence
								(Actions.moveTo(endPos.x - tmp.getWidth()/2f, endPos.y ,0.5f),
										new Action()
										{
											@Override
											public boolean act(float delta) 
											{
												bar.setCurrentCapacity(bar.getCurrentCapacity() + toAdd);
												B.post(new CollectableResourcesEvent());

												B.post(new SoundEvent(Sounds.gemsReceive));

												return true;
											}
										},
										completeAction,
										Actions.removeActor()
										),
								Actions.sequence(Actions.rotateBy(360f, 0.5f)
										)
										,

										Actions.sequence(
												Actions.scaleBy(SCALE_BY, SCALE_BY ,0.25f),
												Actions.scaleBy(-SCALE_BY, -SCALE_BY ,0.25f))
										)
								));
				break;

			}
			endIcon.getStage().addActor(tmp);
		}	
	}
}
