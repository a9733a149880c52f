/*
 * Lays out a stage-sized group with the guide figure, a speech bubble and a message, mirrored by
 * the flip flag so the guide stands left or right. The guide is scaled to 0.8, fades in over 0.3
 * s, and none of the three children reacts to touches.
 */
package com.raldaren.evostar.perets.Tutorial.Helpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;

public class GuideWithMsg extends Group {
	
	public TipActor tipMessage = null;
	public GuideGroup guide = null;
	public ButtonGame msgBubble = null;
	/**
	 * Pushes the guide 60 units past the stage edge on whichever side it stands.
	 */
	private final float GUIDE_PADDING = 60 ;
	
	public GuideWithMsg(String message, String GuideName, boolean flip)
	{
		setSize(DragonRollX.instance.tutorialStage.getWidth(), DragonRollX.instance.tutorialStage.getHeight());
		
		guide = new GuideGroup();
		msgBubble = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.tutorialBubble,0, 0, null, Sounds.guiSound1);
		
		guide.setTransform(true);
		// A bottom-centre origin makes the 0.8 scale and the mirror flip keep the guide's base in
		// place.
		guide.setOrigin(guide.getWidth() / 2, 0);

		guide.setScale(0.8f);
		
		// The text area is half the bubble's width and its full height.
		tipMessage = new TipActor (message,
                Color.WHITE,
                DragonRollX.instance.m_assetsMgr.sousesWhiteFont30,
                Align.left,
                true,
                msgBubble.getWidth() / 2,
                msgBubble.getHeight(),
                85,
                10,
                5,
                5);
		msgBubble.setOrigin(Align.bottom);
		// With flip, the guide stands at the left, shifted 60 left and mirrored, and the message
		// starts further right than otherwise.
		if (flip)
		{
			guide.setPosition(-GUIDE_PADDING, 0);
			guide.setScaleX(guide.getScaleX() * -1);			

			tipMessage.setX(guide.getWidth() / 1.35f);			
		}
		else
		{
			tipMessage.setX(guide.getWidth() / 1.85f);
			
			// Without flip, the guide's right edge lands 60 past the stage's right edge, and the
			// bubble is mirrored instead.
			guide.setPosition(DragonRollX.instance.tutorialStage.getWidth() + GUIDE_PADDING - guide.getWidth(), 0);
			msgBubble.setScaleX(-1);
		}
		// Aligning the bottom centre to half the bubble width puts its left edge at x 0, so the
		// mirror keeps it in place.
		msgBubble.setPosition(msgBubble.getWidth() / 2, 0, Align.bottom);
		guide.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.3f)));
		
		// Add order sets draw order: bubble behind the guide, message on top.
		addActor(msgBubble);
		addActor(guide);
		addActor(tipMessage);
		
		
		
		guide.setTouchable(Touchable.disabled);
		msgBubble.setTouchable(Touchable.disabled);
		tipMessage.setTouchable(Touchable.disabled);
	}

}
