/*
 * Shows a fixed "NEW" label for any nonzero status, including the -1 ready marker. It hides the
 * label at zero and during the tutorial.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationViews;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.DragonRollX;

public class NotificationNewText extends NotificationView {

	private Label text;
	
	public NotificationNewText() {
		text = new Label("NEW", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesRedFont20, Color.WHITE));
		text.setTouchable(Touchable.disabled);
		// Layout must run before the glyph size is read, so the group is sized to the rendered
		// text.
		text.layout();
		setSize(text.getGlyphLayout().width, text.getGlyphLayout().height);
		// Runs after setSize because updateText centres the label using the group's own width and
		// height.
		updateText(text.getText().toString());
		setTouchable(Touchable.disabled);
		addActor(text);
		setVisible(false);
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void updateView(int status) {
		
		switch (status) {
		case -1: // Ready
			setVisible(true);
			break;
		case 0:
			setVisible(false);
			break;
		default:
			setVisible(true);
			break;
		}
		
		if(DragonRollX.instance.tutorial.isInTutorial()) setVisible(false);
	}
	
	private void updateText(String value) {
		text.setText(value);
		text.layout();
		// The group is as large as the glyph, so the label lands near (0, -3). For example, a
		// 40x14 glyph gives -20+20 and -7+7-3.
		text.setPosition(-(text.getGlyphLayout().width/2)+(getWidth()/2), -(text.getGlyphLayout().height/2)+(getHeight()/2)-3);
	}

}
