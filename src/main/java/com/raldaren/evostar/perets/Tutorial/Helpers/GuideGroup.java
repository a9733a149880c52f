/*
 * Builds an animated guide figure from three buttons drawn in add order: base, hand, then a
 * blinking face.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Utils.ButtonManager;

public class GuideGroup extends Group
{
	public GuideGroup()
	{
		ButtonGame base = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialLadyBase, 0, 0, null, Sounds.guiSound1);
		addActor(base) ;
		// The group takes the base image's size, which the face placement here and callers' layout
		// rely on.
		setSize(base.getWidth(), base.getHeight()) ;

		ButtonGame hand = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialLadyHand1, 0, 0,  null, Sounds.guiSound1);
		Actor face = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialLadyFaceBlink, 0, 0, null, Sounds.guiSound1);
		face.setVisible(false);

		// The face starts hidden and appears for 0.2 s after each 5 s wait, forever, which reads
		// as a blink.
		face.addAction(Actions.forever(Actions.sequence(Actions.delay(5.0f), Actions.visible(true), Actions.delay(0.2f), Actions.visible(false)))) ;
		// The whole figure grows by 0.01 over 2 s, pauses 0.2 s, and shrinks back over 2 s,
		// looping.
		addAction(Actions.forever(Actions.sequence( Actions.scaleBy(0.01f,  0.01f, 2), Actions.delay(0.2f), Actions.scaleBy(-0.01f,  -0.01f, 2) ))) ;
		
		addActor(hand);
		// Puts the face in the base's top-right corner.
		face.setPosition(base.getWidth() - face.getWidth(), base.getHeight() - face.getHeight());
		addActor(face);
	}
}
