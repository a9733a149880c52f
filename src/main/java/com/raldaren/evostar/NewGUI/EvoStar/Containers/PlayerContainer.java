/*
 * Shows a character presenter standing on a platform image, together with a stars effect that can
 * be triggered on demand. The group is forced to 400 units high while keeping the platform's
 * width. The platform can be hidden or tinted without affecting the character or the effect.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Animations.StarsEffect;

public class PlayerContainer extends BaseContainer{
	private CharacterPresenter presenter;
	private StarsEffect effect;
	
	public PlayerContainer(CharacterPresenter presenter, boolean hidePlatform) {
		super(new Image(DragonRollX.instance.m_assetsMgr.playerPlatform));
		
		addActor(presenter);
		// The presenter's position is set to the platform's centre point, measured from the
		// bottom-left of the group.
		presenter.setPosition(getWidth() / 2, getHeight() / 2);
		
		// Only the group's height changes; the platform image keeps its own height.
		setSize(getWidth(), 400f);
		
		this.presenter = presenter;
		// The effect spans the platform width and starts at its vertical center.
		effect = new StarsEffect(DragonRollX.instance.m_assetsMgr, DragonRollX.instance.m_assetsMgr.warriorGlow.getRegionHeight() * 1.3f, base.getX(), base.getY(Align.center), base.getWidth());
		addActor(effect);
		
		// Only the platform is hidden; the presenter and the effect stay visible.
		if(hidePlatform){
			base.setVisible(false);
		}
	}	
	
	/**
	 * The platform is tinted in the given colour, as an opponent's is red.
	 */
	public PlayerContainer(CharacterPresenter presenter, boolean hidePlatform, Color platformColor) {
		this(presenter, hidePlatform);
		// The tint is applied after the main constructor has built the platform, and it affects
		// only the platform image.
		base.setColor(platformColor);
	}
	
	public CharacterPresenter getPresenter(){
		return presenter;
	}
	
	/**
	 * Starts the stars effect that was created and added in the constructor.
	 */
	public void starsEffect(){
		effect.StartEffect();
	}
}
