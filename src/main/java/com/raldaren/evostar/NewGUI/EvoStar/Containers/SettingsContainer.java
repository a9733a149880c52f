/*
 * Shows a modal settings panel on a stage: a framed box holding a scrollable list of settings
 * rows, a title and a close button, over a black overlay handed to the parent. The constructor
 * builds the exit button before positioning items, because positioning reads it. It positions the
 * frame before creating the list, because the list is centred on the frame. The title's alpha
 * follows the list's scroll position every frame, and the close button fades the whole panel out
 * and detaches it.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;

public class SettingsContainer extends FocusContainer {

	private final Image frameBackground;
	private final Image frame;
	private final Label title;
	private final SettingsScrollContainer scrollContainer;
	private BaseContainer btnExit;
	private Stage stage;
	

	public SettingsContainer(Stage stage) {
		super(stage, new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));
		this.stage = stage;
		this.frameBackground = new Image(DragonRollX.instance.m_assetsMgr.bundleOfferFrameBackground);
		this.frame = new Image(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
		this.frame.setTouchable(Touchable.disabled);
		this.title = new Label("SETTINGS", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
		this.title.setTouchable(Touchable.disabled);
		setExitButton();
		setItemsPositions();
		this.scrollContainer = new SettingsScrollContainer(frame.getWidth(), frame.getHeight());
		this.scrollContainer.setPosition(frame.getX(Align.center), frame.getY(Align.center), Align.center);

		addAllActors(); 
		
		// Fade the title out as the list is scrolled down
		title.addAction(new Action(){
			@Override
			public boolean act(float delta) {
				// The scroll percent is multiplied by 5 and capped at 1, so the title is fully
				// transparent once a fifth of the list is scrolled; at 0.1 the title alpha is 0.5.
				// Returning false means the action never finishes and keeps running every frame.
				float alpha = scrollContainer.getScrollContainer().getScrollPane().getScrollPercentY()*5f;
				if(alpha > 1){
					alpha = 1;
				}
				title.getColor().a = 1-alpha;
				return false;
			}
		});
		
	}

	/**
	 * Add order is draw order. The frame is drawn over the list but is untouchable, so touches
	 * reach the list beneath it. The exit button is added last, so it sits on top.
	 */
	private void addAllActors() {
		addActor(frameBackground);
		addActor(scrollContainer);
		addActor(frame);
		addActor(title);
		addActor(btnExit);
	}

	public void setItemsPositions() {
		frame.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
		frameBackground.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
		// Anchors the button's top-right corner 10 units outside the frame's top-right corner.
		btnExit.setPosition(frame.getX() + frame.getWidth() + 10, frame.getY() + frame.getHeight() + 10, Align.topRight);
		// Runs the label layout first, so the glyph height used below is current.
		title.layout();
		title.setPosition(this.getWidth() / 2, frame.getY(Align.top) - title.getGlyphLayout().height * 2, Align.center);
	}

	private void setExitButton() {
		btnExit = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferPopUpXBTN));
		final SettingsContainer container = this;
		ClickableFactory.setClick(btnExit, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {

			@Override
			public void after() {
				// Waits 0.2 s, fades over 0.3 s, then detaches the whole panel from its parent.
				container.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));
			}
		});
	}

	
	private void setGroupSettings() {
		
	}

}
