/*
 * Wraps a TexturePart in a scene2d Actor so that a stage draws it: draw runs the base Actor
 * drawing first and then has the part draw itself onto the stage's batch.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Utils;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TexturePartGrowActor extends Actor  {
	
	private TexturePart texturePart;
	
	public TexturePartGrowActor(TexturePart texturePart){
		this.texturePart = texturePart;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// The cast throws ClassCastException if the stage draws with a Batch that is not a
		// SpriteBatch.
		texturePart.draw((SpriteBatch) batch);
	}
	
	public TexturePart getTexturePart(){
		return this.texturePart;
	}
}
