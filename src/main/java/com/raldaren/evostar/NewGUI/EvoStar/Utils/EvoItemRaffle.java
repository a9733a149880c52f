/*
 * Plays a slot-machine style highlight that walks through the Raffle items in array order and
 * stops on the selected one. startAnimation attaches one action sequence to the winning actor: a
 * fast lap, a slower lap, then one step every 0.15 seconds until the highlight lands on the
 * winner. After that the winner is marked and bus events report the end. counter, numOfItem and
 * deltaCounter are shared between that sequence and nextItem, and they are reset on each start.
 * The items must also be Actors, because the winner is cast to Actor.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitCraftEndEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Logger.L;

public class EvoItemRaffle
{
	private String TAG = "ItemRaffle";
	
	private Actor winner;
	private final Raffle[] raffleItems;
	private int numOfItem;
	private int counter;
	
	private float deltaCounter;
	
	public EvoItemRaffle(Raffle... items)
	{
		this.raffleItems = items;
	}
	
	public void startAnimation(final Raffle selectedItem)
	{
		// The selected item must share its id() with one of the items. Its position in the array
		// becomes the index of the winner.
		int suitID = getSuitID(selectedItem);
		
		// With 8 items, for example, there are 16 fast steps at 0.025 seconds each, then 3 slower
		// steps at 0.1 seconds each.
		int firstRound = raffleItems.length*2;
		int secondRound = raffleItems.length - 5;
		
		this.numOfItem = raffleItems.length;
		
		deltaCounter = 0;
		counter = 0;
		winner = (Actor) raffleItems[suitID];
		winner.addAction(
				Actions.sequence(
						new Action()
						{
							@Override
							public boolean act(float delta)
							{
								// Item 0 is highlighted at the start, matching counter 0.
								raffleItems[0].setWinner(false);
								return true;
							}}
						
						,Actions.delay(0.1f) 
						,Actions.repeat(firstRound, Actions.sequence( Actions.delay(0.025f),
								new Action()
								{
									@Override
									public boolean act(float delta)
									{
										nextItem();
										return true;
									}
								})
									 )
						,Actions.repeat(secondRound, Actions.sequence( Actions.delay(0.1f),
								new Action()
								{
									@Override
									public boolean act(float delta)
									{
										nextItem();
										return true;
									}
								})
							)
						
						,new Action()
						{
							@Override
							public boolean act(float delta)
							{
								boolean done;
								
								// This step waits until at least 0.15 seconds have built up before
								// each move. Returning false keeps it running, so the sequence
								// only goes on once nextItem lands on the winner. With 8 items and
								// the winner at index 5, the 16 fast steps end back at 0 and the 3
								// slow steps reach 3. This step then moves to 4 and then to 5
								// before it stops. If a winner at 3 is already lit when this step
								// starts, it still goes around the full lap first.
								if(deltaCounter < 0.15f)
								{
									deltaCounter = deltaCounter + delta;
									done = false;
								}
								else
								{
									deltaCounter = 0;
									done = nextItem();
								}
								return done;
							}}
								
								,Actions.delay(0.25f),
								
								new Action()
								{
									@Override
									public boolean act(float delta)
									{
										// After a 0.25-second pause, the winning sound plays and
										// the winner gets its winner highlight.
										B.post(new SoundEvent(Sounds.suitWinning));
										((Raffle)winner).setWinner(true);
										return true;
									}
								},Actions.delay(0.25f),								
								new Action()
								{
									@Override
									public boolean act(float delta)
									{
										// After another 0.25 seconds, three bus events report that
										// the suit craft has finished.
										B.post(new SuitCraftEndEvent());
										B.post(new SuitUpdateEvent());
										B.post(new TagEvent("SuitCraftFinish"));
										return true;
									}
								}
						
				));
	}
		
	private boolean nextItem()
	{
		boolean z = false;
			// The counter wraps to 0 after the last index.
			if(counter < numOfItem-1)
			{
				// Moving the highlight means turning it off on the current item and giving the
				// next item the non-winner highlight.
				raffleItems[counter].setWinnerOff();
				counter++;
				raffleItems[counter].setWinner(false);
			}
			else
			{
				raffleItems[counter].setWinnerOff();
				counter = 0;
				raffleItems[counter].setWinner(false);
			}
		
		// Returns true when the item just highlighted is the winner, compared by reference.
		return (raffleItems[counter] == winner) ? true : z;
	}
	
	private int getSuitID(Raffle selectedItem)
	{
		int index = 0;
		for(Raffle raffleItem : raffleItems)
		{
			if(raffleItem.id().equals(selectedItem.id()))
			{
				return index;
			}
			else
			{
				index++;
			}
		}
		L.logMessage(TAG, "ERROR in getSuitID");
		return -1;
		
	}

}
