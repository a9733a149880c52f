/*
 * Image that plays a looping Animation: act adds each frame's delta to stateTime and swaps the
 * matching key frame into the drawable. Frames advance only while the drawable is a
 * TextureRegionDrawable, which Image's TextureRegion constructor supplies; setting a different
 * drawable type freezes the picture.
 */
package com.raldaren.evostar.NewGUI.Animations;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class AnimatedImage extends Image
{
	
	protected Animation<TextureRegion> animation;
	protected float stateTime;
	
	public AnimatedImage(Animation<TextureRegion> animation) 
	{
		super(animation.getKeyFrame(0));
		this.animation = null;
		this.stateTime = 0;
		
		this.animation = animation;
	}
	
	@Override
	public void act(float delta) 
	{
		Drawable drawable = this.getDrawable();
		
		if (drawable instanceof TextureRegionDrawable && animation != null)
		{
			TextureRegionDrawable regionDrawable = (TextureRegionDrawable) drawable;
			stateTime += delta;
			regionDrawable.setRegion(animation.getKeyFrame(stateTime, true));
		}
		super.act(delta);
	}
	
}
