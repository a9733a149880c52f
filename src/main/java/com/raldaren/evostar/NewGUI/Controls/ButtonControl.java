package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.Utils.Bus.Helpers.SoundEventSenderListener;

/**
 * Button image with a centered title label
 */
public class ButtonControl extends BaseContainer {
	
	private Label lblTitle;
	
	/**
	 * The price shown beside the icon, in the icon's currency. Only the price form sets it.
	 */
	public double price;
	private Label lblPrice;
	private Image icon;
	
	public ButtonControl(TextureRegion img, String title, Label.LabelStyle styleTitle)
	{
		super(img);
		lblTitle = new Label(title,styleTitle);
		lblTitle.setText(title);
	
		// Centres the title from its measured glyph size inside the size set by super(img).
		lblTitle.layout();
		lblTitle.setPosition( getWidth()/2 - lblTitle.getGlyphLayout().width/2, getHeight()/2 -lblTitle.getGlyphLayout().height/2);
		
		// Add to the screen
		addActor(lblTitle);
		
	}
	
	/**
	 * The given button with its title in the upper half and the price beside the currency icon in
	 * the lower half. Touches pass through the labels and icon to the control.
	 */
	public ButtonControl(String title, float price, Image icon, ButtonGame button, Label.LabelStyle styleTitle, Label.LabelStyle stylePrice, Sounds sound)
	{
		super(button.getWidth(), button.getHeight());
		addActor(button);
		lblTitle = new Label(title, styleTitle);
		lblTitle.setPosition(getWidth()/2, getHeight()*3/4, Align.center);
		lblTitle.setTouchable(Touchable.disabled);
		addActor(lblTitle);
		lblPrice = new Label("", stylePrice);
		lblPrice.setTouchable(Touchable.disabled);
		addActor(lblPrice);
		this.icon = icon;
		icon.setTouchable(Touchable.disabled);
		addActor(icon);
		addListener(new SoundEventSenderListener(sound));
		updatePrice(price);
	}
	
	public void updatePrice(double price)
	{
		this.price = price;
		lblPrice.setText(HugeNum.toString(price));
		// The price and the icon are centred together as one row.
		float rowWidth = lblPrice.getPrefWidth() + icon.getWidth();
		lblPrice.setPosition(getWidth()/2 - rowWidth/2, getHeight()/4, Align.left);
		icon.setPosition(lblPrice.getX() + lblPrice.getPrefWidth(), getHeight()/4, Align.left);
	}
	
	public Label getTextLabel() {return lblTitle;}

		
}
