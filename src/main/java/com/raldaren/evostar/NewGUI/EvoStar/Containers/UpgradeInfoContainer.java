/*
 * Shows a before-and-after pair as two labels on either side of an arrow image, inside a fixed 300
 * by 200 group that ignores touches. updateInfo replaces both texts and re-anchors them around the
 * arrow's current position.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class UpgradeInfoContainer extends Group
{
	Label nowLbl,afterLbl;
	private final Image arrow;
	
	public UpgradeInfoContainer(String now ,String after, BitmapFont font1, BitmapFont font2)
	{
		this.setSize(300, 200);
		
		nowLbl = new Label(now, new Label.LabelStyle(font1, Color.WHITE));
		afterLbl = new Label(after, new Label.LabelStyle(font2, Color.WHITE));
		arrow = new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoTriangle);
		
		// Placed while the arrow is still at x 0, so this label's bottom-right corner starts at x
		// 0 and half the arrow's height.
		nowLbl.setPosition(arrow.getX(), arrow.getHeight()/2, Align.bottomRight);
		// getX(Align.center) is the group's x plus half its 300 width, so a group at x 0 puts the
		// arrow's left edge at 150.
		arrow.setX(this.getX(Align.center));
		// The bottom-left corner of this label sits 50 past the arrow's left edge, e.g. 200.
		afterLbl.setPosition(arrow.getX()+50, arrow.getHeight()/2, Align.bottomLeft);
		
		this.addActor(nowLbl);
		this.addActor(arrow);
		this.addActor(afterLbl);
		nowLbl.setTouchable(Touchable.disabled);
		arrow.setTouchable(Touchable.disabled);
		afterLbl.setTouchable(Touchable.disabled);
		// The group and its children are all untouchable, so input goes to actors beneath them.
		this.setTouchable(Touchable.disabled);
		
	}
	
	public void updateInfo(String now ,String after)
	{
		nowLbl.setText(now);
		afterLbl.setText(after);
		
		nowLbl.setAlignment(Align.bottomRight);
		afterLbl.setAlignment(Align.bottomLeft);
		
		// The now label ends 20 left of the arrow and the after label starts 20 right of the
		// arrow's right edge, both on the group's bottom.
		nowLbl.setPosition(arrow.getX()-20, 0, Align.bottomRight);
		afterLbl.setPosition(arrow.getX(Align.right)+20, 0, Align.bottomLeft);
		
		nowLbl.setY(0);
		afterLbl.setY(0);
		
	}
	
	
	
}
