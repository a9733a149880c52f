/*
 * A one-shot action that, on its first act, starts fading the given group out over 0.3 seconds and
 * then removes it from its parent.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class CongratsMessageRemoveAction extends Action{
	final CongratsMessage owner;
	final Group self;
	CongratsMessageRemoveAction(CongratsMessage owner,Group self){
		super();
		this.owner = owner;
		this.self = self;
	}
	@Override
	public boolean act(float delta) {
		self.addAction(Actions.sequence(Actions.fadeOut(0.3f),Actions.removeActor()));
		return true;
	}
	
};
