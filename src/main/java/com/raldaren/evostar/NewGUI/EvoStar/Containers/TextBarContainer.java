package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;

/**
 * This object is container that works just like a text window.
 * it gets actors, and puts them inside one after the other.
 * */
public class TextBarContainer extends BaseContainer
{
	
	/**the padX and padY for the current actor*/
	private float textPadX,textPadY;
	
	/**
	 * This constructor sets no pads, so both stay 0 and actors added later start at the
	 * container's origin.
	 */
	public TextBarContainer(float baseScaleX) 
	{
		super(new Image(DragonRollX.instance.m_assetsMgr.generalGUIBarBase9));
		
		base.setScaleX(baseScaleX);
	}
	

	/*** creates the container */
	public TextBarContainer(Actor... actors)
	{
		super(new Image(DragonRollX.instance.m_assetsMgr.generalGUIBarBase9));
				
		//set the pads
		this.textPadX = this.getWidth() * 0.073015876f;
		// The pads scale with the container; for example, a width of 630 gives a first X pad of
		// about 46.
		this.textPadY = this.getHeight() * 0.15f;
		
		addActors(actors);
	}
	
	/***adds actors to the container, advancing the X padding after each one*/
	public void addActors(Actor... actors)
	{
		for(Actor actor:actors)
		{
			insertActor(actor, textPadX, textPadY);
			// Each actor starts where the previous one ended, so actors line up left to right with
			// no gap, using their widths at add time.
			textPadX += actor.getWidth();
		}
	}

	/**returns the current X padding*/
	public float getTextPadX()
	{
		return textPadX;
	}

	/**returns the current Y padding*/
	public float getTextPadY()
	{
		return textPadY;
	}

	/***adds an actor at the given pads without changing the pads*/
	public void insertActor(Actor actor, float padX, float padY)
	{
		addActor(actor);
		
		actor.setPosition(padX, padY);
		 
	}
}
