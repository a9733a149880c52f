/*
 * Pads an actor by wrapping it in a group xWrapper wider and yWrapper taller, centers the actor
 * inside, and lets touches reach only the children, so the padding takes no hits.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;

public class ContainerWrapper extends Group{
	
	
	public ContainerWrapper(Actor actor,float xWrapper,float yWrapper) {	
		setSize( actor.getWidth()+xWrapper, actor.getHeight()+yWrapper);
		actor.setPosition(getWidth()/2f, getHeight()/2f, Align.center);
		addActor(actor);		
		setTouchable(Touchable.childrenOnly);
	}	
}
