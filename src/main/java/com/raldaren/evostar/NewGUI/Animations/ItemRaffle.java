/*
 * Runs a slot-style raffle over a Table's children, all driven by one action sequence placed on
 * the winning actor. startAnimation finds the selected entry by id, reorders the table's tail,
 * then enlarges and scales down the container. It then moves a highlight through the entries with
 * nextItem: two fast laps, a slower pass, then 0.3s steps until it lands on the winner. The winner
 * is then moved and enlarged while the others fade, and suits post end-of-craft events. Every
 * child must implement Raffle.
 */
package com.raldaren.evostar.NewGUI.Animations;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.repeat;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitCraftEndEvent;
import com.raldaren.evostar.Utils.Bus.Events.SuitUpdateEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Logger.L;

public class ItemRaffle 
{
	private int counter;
	private int time;
	private int numOfItem;
	
	public enum ItemType
	{
		suit,
		storeItem
	}
	
	private Stage stage;
	/**
	 * The table holding the raffle items
	 */
	private Table itemTable;
	
	/**
	 * item type for post (end event suit or shop item)
	 */
	private ItemType itemType;
	
	/**
	 * The container of the item table
	 */
	private Table container;
	private Actor effectActor;
	private Actor selectedItem;
	
	public ItemRaffle(Table conatiner,Table itemTable,ItemType itemType, Stage stage) 
	{
		this.itemTable = itemTable;
		this.itemType = itemType;
		this.container = conatiner;
		this.stage = stage;
		time = 0;
	}
	
public void startAnimation(Raffle selectedItem){
		
		time++;
		// Group scale only affects drawing when transform is on, so this must come before the
		// scale-down below.
		container.setTransform(true);
		
		int suitID = getSuitID(selectedItem);
		timecounter = 0;
		// With 12 items, 24 steps at 0.05s bring the highlight twice round to index 0, 7 steps at
		// 0.2s reach index 7, and the final phase continues from there.
		int firstRound = itemTable.getChildren().size * 2;
		int secondRound = itemTable.getChildren().size - 5;
		numOfItem = itemTable.getChildren().size;
		deltaCounter = 0 ;
		counter = 0;
		winner = itemTable.getChildren().get(suitID);
				
		// Moves the last five children to the end in reverse order: tail a,b,c,d,e becomes
		// e,d,c,b,a. winner is already held as an actor and nextItem compares actors, so its new
		// index does not matter.
		for(int i=0; i < 5 ; i++){
			Actor tmp = itemTable.getChildren().get(itemTable.getChildren().size-(i + 1));
			itemTable.removeActor(tmp);
			itemTable.add(tmp);
		}
		itemTable.invalidate();
		itemTable.layout();
		
		winner.addAction(sequence(
				delay(0),
				new Action(){
					@Override
					public boolean act(float delta) {
						container.setSize(container.getWidth(), container.getHeight()*2.5f);
						return true;
					}
				},
				//scale down in XY and resize width to fit the stage
				new Action(){
					@Override
					public boolean act(float delta) {
						// Lowers scale by delta each frame until it is 0.45 or less, about 0.55s
						// from scale 1. The width is widened to keep the drawn width equal to the
						// stage width: at scale 0.5 and stage width 800, width becomes 1600.
						if(container.getScaleX() > 0.45f){
							container.setScale(container.getScaleX() - delta);
							container.setSize(stage.getWidth() / container.getScaleX(), container.getHeight());
							return false;
						}else{
							return true;
						}
					}
				},
				new Action()
				{
					@Override
					public boolean act(float delta) {
						((Raffle)itemTable.getChildren().get(0)).setWinner(false);
						return true;
					}
				},
				delay(0.1f),
				repeat(firstRound, sequence(
						delay(0.05f),
						new Action(){
							@Override
							public boolean act(float delta) {
								nextItem();
								return true;
							}
						})),
				repeat(secondRound, sequence(
						delay(0.2f),
						new Action(){
							@Override
							public boolean act(float delta) {
								nextItem();
								return true;
							}
						})),
				new Action(){
					@Override
					public boolean act(float delta) {
						// Steps once per 0.3s of accumulated delta and finishes on the step that
						// lands on the winner, which can take a full lap.
						if(deltaCounter < 0.3f){
							deltaCounter += delta;
							timecounter++;
							return false;
						}else{
							deltaCounter = 0;
							return nextItem();
						}
						
					}
				},
				delay(0.5f),
				new Action(){
					@Override
					public boolean act(float delta) {
						B.post(new SoundEvent(com.raldaren.evostar.Enums.Sounds.suitWinning));
						((Raffle)winner).setWinner(true);
						winner.setOrigin(winner.getWidth()/2, winner.getHeight()/2);
						winner.toFront();
						return true;
					}
				},
				sequence(
						Actions.moveTo(stage.getWidth() / 2 + winner.getWidth()/1.5f,container.getY() + winner.getHeight()/3.5f, 1f),
						new Action(){

							float maxScale = 1.8f;
							
							@Override
							public boolean act(float delta) {
								// Grows by delta per frame, capped at 1.8, and stops once scale
								// reaches 1.5; only then do the other entries fade out over 0.3s.
								if(winner.getScaleX() < 1.5f){
									winner.setScale(winner.getScaleX() + delta > maxScale? maxScale : winner.getScaleX() + delta);
									return false;
								}else{
									for (Actor actor : itemTable.getChildren()) {
										if(actor != winner){
											actor.addAction(Actions.fadeOut(0.3f));
										}
									}
									return true;
								}
							}
						}),
						delay(1.5f),
						new Action(){
							@Override
							public boolean act(float delta) {
								
								switch (itemType) {
								case suit:
									B.post(new SuitCraftEndEvent());
									B.post(new SuitUpdateEvent());
									B.post( new TagEvent("SuitCraftFinish"));
									break;

								default:
									break;
								}
								return true;
							}
						}));
	}
private String TAG = "ItemRaffle";
private Actor winner;
private int timecounter;
private float deltaCounter;
/**
 * Clears the current highlight, advances with wraparound (the last index goes to 0), highlights
 * the new entry, and returns true when it is the winner.
 */
private boolean nextItem(){
	if(counter < numOfItem -1){
		((Raffle)itemTable.getChildren().get(counter)).setWinnerOff();
		counter++;
		((Raffle)itemTable.getChildren().get(counter)).setWinner(false);
	}else{
		((Raffle)itemTable.getChildren().get(counter)).setWinnerOff();
		counter = 0;
		((Raffle)itemTable.getChildren().get(counter)).setWinner(false);
	}
	return itemTable.getChildren().get(counter) == winner;
}

/**
 * Linear scan comparing ids with equals; returns the child's index, or logs and returns -1 when no
 * child matches.
 */
private int getSuitID(Raffle selectedItem){
	
	int index = 0;
	for (Actor actor : itemTable.getChildren()) {
	
		if(((Raffle)actor).id().equals(selectedItem.id())){
			return index;
		}
		index++;
	}
	L.logMessage(TAG,"ERROR in getSuitID");
	return -1;
}
}
