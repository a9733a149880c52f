/*
 * Builds a popup with a title, a centred description and one button. The popup loads its own two
 * texture atlases and two fonts. Clicking the button runs the shared GUI click action. When asked
 * to close, it detaches the popup and disposes of those resources before calling the optional
 * callback. Layout happens at the end, after the labels are added, so measured glyph heights are
 * used.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;

public class LoadingApproval extends BaseContainer {
	public LoadingApproval(String title, String description, String buttonText, final boolean isToClosePopup, final AfterMethod afterMethod) {
		// The placeholder image passed to super is replaced by the popup frame loaded below.
		super(new Image());
		
		// These atlases and fonts belong to this popup alone and are disposed only in the click
		// handler when isToClosePopup is true.
		final TextureAtlas containerAtlas =  new TextureAtlas("data/GUI/ApprovalBox.pack"); 
		final TextureAtlas evoAtlas = new TextureAtlas("data/GUI/WarriorEvo.pack");
		
		final BitmapFont titleFont = new BitmapFont(Gdx.files.internal("data/fonts/newFonts/Yellow/SousesYellow30.fnt"), false);
		final BitmapFont descriptionFont = new BitmapFont(Gdx.files.internal("data/fonts/newFonts/White/SousesWhite24.fnt"), false); 
		// Linear filtering keeps the font textures smooth when they are scaled.
		titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		descriptionFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		base = new Image(containerAtlas.findRegion("PopupContainer"));
		addActor(base);
		// The popup takes the frame image's size, and every position below is relative to it.
		setSize(base.getWidth(), base.getHeight());
		
		Label containerTitle = new Label(title, new LabelStyle( titleFont, Color.WHITE));
		Label containerDescription = new Label(description, new LabelStyle(descriptionFont, Color.WHITE));
		
		BaseContainer button = new BaseContainer(evoAtlas.findRegion("UpgradeBTN"));
		containerDescription.setAlignment(Align.center);
		// The button is centred horizontally, with its centre one button height above the popup's
		// bottom.
		button.setPosition(getWidth() / 2, button.getHeight(), Align.center);
		Label buttonLbl = new Label(buttonText, new LabelStyle(descriptionFont, Color.WHITE));
		buttonLbl.setPosition(button.getWidth() / 2, button.getHeight() / 2, Align.center);
		button.addActor(buttonLbl);
		
		ClickableFactory.setClick(button, ActionsFactory.EvoActions.basicGUI, null, new AfterMethod() {
			
			@Override
			public void after() {
				// The popup is removed from its parent, and its own atlases and fonts released,
				// before the callback runs. afterMethod may be null.
				if(isToClosePopup)
				{
					LoadingApproval.this.remove();
					containerAtlas.dispose();
					evoAtlas.dispose();
					titleFont.dispose();
					descriptionFont.dispose();
				}
				
				if(afterMethod != null){
					afterMethod.after();
				}
			}
		});
		
		addActor(containerTitle);
		addActor(containerDescription);
		addActor(button);
		
		// layout is called so getGlyphLayout returns this text's measured height before it is used
		// for positioning.
		containerTitle.layout();
		// The title's centre sits one and a half title line heights below the popup's top. The
		// description is then centred one title height below the title's y.
		containerTitle.setPosition(getWidth() / 2, getHeight() - (containerTitle.getGlyphLayout().height * 1.5f), Align.center);
		containerDescription.setPosition(getWidth() / 2, containerTitle.getY() - containerTitle.getGlyphLayout().height, Align.center);
		buttonLbl.layout();
		// The button label is re-centred after layout, then raised by half its glyph height.
		buttonLbl.setPosition(button.getWidth() / 2, (button.getHeight() / 2) + (buttonLbl.getGlyphLayout().height / 2), Align.center);
	}
}
