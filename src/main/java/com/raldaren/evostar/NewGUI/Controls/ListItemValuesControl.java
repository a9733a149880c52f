package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.perets.Models.ValuesControlInfo;

/**
 * Base values control for listview list items 
 *
 */
public class ListItemValuesControl extends Group
{
	Integer defaultMargin = 10;
	
	private String row1col1;
	private String row1col2;
	private String row2col1;
	private String row2col2;
	private ButtonGame baseButton;
	private AttributeListItem.ItemType type;
	private Image arrow;
	private Label.LabelStyle style;
	private TipActor lblRow1col1;

	private TipActor lblRow1col2;

	private TipActor lblRow2col1;

	private TipActor lblRow2col2;
	
	/**
	 * List item constructor 
	 * @param values - the 4 dynamic values
	 * @param baseImg - the base button to add this value control on
	 * @param type - the type of control ( SINGLE shows only the first row, placed lower; BOTH shows both rows )
	 * @param arrow - the arrow image, stored only
	 * @param fnt - the label style to use
	 */
	public ListItemValuesControl(ValuesControlInfo values, ButtonGame baseImg, AttributeListItem.ItemType type, Image arrow, Label.LabelStyle fnt)
	{
		// When values is null the four strings stay null, so every label is built with null text.
		if (values != null )
		{
			row1col1 = values.row1col1;
			row1col2 = values.row1col2;
			row2col1 = values.row2col1;
			row2col2 = values.row2col2;
		}
		
		this.baseButton = baseImg;
		this.type = type;
		this.arrow = arrow;
		this.style = fnt;
		
		// The control takes the base button's size, and all label positions below are passed
		// relative to that width and height.
		setWidth(this.baseButton.getWidth());
		setHeight(this.baseButton.getHeight());
		
		// All four labels are always built, so updateData and setChildrenVisibility can touch them
		// whatever the type. For SINGLE, the two first-row labels made here are replaced by the
		// versions below.
		lblRow1col1 = new TipActor(row1col1,fnt.fontColor, fnt.font,Align.left, true, getWidth(), getHeight(), 25, 10   , 10, 70);
		lblRow1col2 = new TipActor(row1col2,Color.GREEN  , fnt.font,Align.right, true, getWidth(), getHeight(), 25, 30   ,70, 10);
		lblRow2col1 = new TipActor(row2col1,fnt.fontColor, fnt.font,Align.left, false, getWidth(), getHeight(), 10, 45    , 10, 70);
		lblRow2col2 = new TipActor(row2col2,Color.GREEN  , fnt.font,Align.right, false, getWidth(), getHeight(), 10, 45    , 70, 10);
		
		// in case its a single line control, the first row gets different margins
		if(type == AttributeListItem.ItemType.SINGLE)
		{
			lblRow1col1 = new TipActor(row1col1,fnt.fontColor, fnt.font,Align.left, true, getWidth(), getHeight(), 35, 10   , 10, 70);
			lblRow1col2 = new TipActor(row1col2,Color.GREEN  , fnt.font,Align.right, true, getWidth(), getHeight(), 35, 30   ,70, 10);
		}
		
		// Scene2d draws children in the order they are added, so the base button is added first
		// and sits behind the labels.
		addActor(baseImg);
		addActor(lblRow1col1);
		addActor(lblRow1col2);
		
		//if its a control with two rows we need to add second row labels
		if(type == AttributeListItem.ItemType.BOTH)
		{
			// For SINGLE the second-row labels exist but are never added, so they stay off screen.
			addActor(lblRow2col1);
			addActor(lblRow2col2);
		}
	}
	
	
	/**
	 * Updates all 4 values already positioned
	 */
	public void updateData(ValuesControlInfo values)
	{
		// Unlike the constructor, values must not be null here. Second-row labels are updated even
		// when they are not shown.
		row1col1 = values.row1col1;
		row1col2 = values.row1col2;
		row2col1 = values.row2col1;
		row2col2 = values.row2col2;
		
		lblRow1col1.setText(row1col1);
		lblRow1col2.setText(row1col2);
		lblRow2col1.setText(row2col1);
		lblRow2col2.setText(row2col2);
	}
	
	
	/**
	 * Only the four labels change visibility; the base button keeps its own.
	 */
	public void setChildrenVisibility(boolean isVisible)
	{
		lblRow1col1.setVisible(isVisible);
		lblRow1col2.setVisible(isVisible);
		lblRow2col1.setVisible(isVisible);
		lblRow2col2.setVisible(isVisible);
	}
}
