/*
 * Draws a circle badge with a centred label that shows the status from NotificationView: hidden at
 * zero, "!" at -1, the number otherwise. It starts hidden, ignores touches, and stays hidden while
 * the tutorial runs.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationViews;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.DragonRollX;

public class NotificationIcon extends NotificationView
{
	private Image img;
	private Label text;
	
	public NotificationIcon()
	{
		img = new Image(DragonRollX.instance.m_assetsMgr.craftNotificationCircle);
		img.setTouchable(Touchable.disabled);
		setSize(img.getWidth(),img.getHeight());
		text = new Label("!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
		text.setTouchable(Touchable.disabled);
		updateText(text.getText().toString());
		setTouchable(Touchable.disabled);
		addActor(img);
		addActor(text);
		setSize(img.getWidth(),img.getHeight());
		setVisible(false);
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void updateView(int status) 
	{
		switch (status) {
		case 0:
			setVisible(false);
			break;
		case -1:
			updateText("!");
			setVisible(true);
			break;
		default:
			updateText(String.valueOf(status));
			setVisible(true);
			break;
		}
		
		// Runs after the switch, so the tutorial hides the badge whatever the status.
		if(DragonRollX.instance.tutorial.isInTutorial()) setVisible(false);
	}
	
	private void updateText(String value) {
		text.setText(value);
		text.layout();
		// Centres the glyph bounds on the image and lowers them by 3. For example, a 64x64 circle
		// with a glyph 10 wide and 14 high puts the label at (27, 22).
		text.setPosition(-(text.getGlyphLayout().width/2)+(img.getWidth()/2), -(text.getGlyphLayout().height/2)+(img.getHeight()/2)-3);
	}
	
}
