/*
 * Shows one wrapped white log line over a dark grey background image. The background stretches to
 * the group's size, and the group owns a font and a texture that dispose releases.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public class LogLabel extends Group {
    private final Label.LabelStyle labelStyle = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
    private Label lbl;
    private Texture original;
    private Image img;

    public LogLabel(String text) {
        lbl = new Label(text, labelStyle);
        // The group has not been sized yet, so this position and the pixmap below use its current
        // size.
        lbl.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
        lbl.setWrap(true);
        Pixmap orig = SolidDumbRectangle.getSolidDumbRectangle((int) getWidth(), (int) getHeight(), Color.DARK_GRAY);
        original = new Texture(orig);
        orig.dispose();
        img = new Image(original);
        // Filling the parent makes the background follow whatever size this group gets later, not
        // the size it had at construction.
        img.setFillParent(true);
        img.setColor(Color.DARK_GRAY);
        addActor(img);
        addActor(lbl);
    }

	@Override
	public void act(float delta) 
	{
		super.act(delta);
	}
	
	public void setText(String txt) {
	        lbl.setText(txt);
	    }

	/** Releases this line's own font and background texture. */
	public void dispose() {
		// The font belongs only to this instance's style, so disposing it affects no other label.
		labelStyle.font.dispose();
		original.dispose();
	}
}
