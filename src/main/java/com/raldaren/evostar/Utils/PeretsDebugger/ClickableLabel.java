/*
 * A fixed-height box with centred text over a solid dark grey background that can be shown or
 * hidden. When it is made clickable, a press shrinks the background and turns it lighter grey, and
 * the release restores its size and colour. The setOn and setOff methods only switch the text
 * colour between white and grey.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;

public class ClickableLabel extends Group {

    private boolean isOpened = false;
    /**
     * Each style creates its own BitmapFont, so every instance holds two fonts.
     */
    private final Label.LabelStyle off = new Label.LabelStyle(new BitmapFont(), Color.GRAY);
    private final Label.LabelStyle on = new Label.LabelStyle(new BitmapFont(), Color.WHITE);
    private Label lbl;
    /**
     * Divides the stage height, so each box is a tenth of the stage height tall; for example, on a
     * 720-high stage a box is 72 tall.
     */
    private final int RELATIVE_HEIGHT = 10;
    private final int FONT_SCALE_FOR_ANDROID = 2;
    private Texture original, clicked;
    private Image img;
    /**
     * These press factors shrink the background to 99% of its width and 90% of its height.
     */
    private final float ON_CLICK_WIDTH_RESIZE_BY = 0.99f;
    private final float ON_CLICK_HEIGHT_RESIZE_BY = 0.9f;

    public ClickableLabel(String text, boolean isVisible, float x, boolean isClickable,final Stage stage) {


        // The width is the caller's x, and the height comes from the stage, so the stage must
        // already have its final size.
        this.setSize(x, stage.getHeight() / RELATIVE_HEIGHT);
        lbl = new Label(text, off);
        // Only on Android is the text drawn at double size and centred inside the label.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            lbl.setFontScale(FONT_SCALE_FOR_ANDROID);
            lbl.setAlignment(Align.center);
        }
        // Centres the label in the group using the size just set.
        lbl.setPosition(getWidth() / 2, getHeight() / 2, Align.center);

        // The textures are made at the group's size, so a later change to the group's size does
        // not resize them.
        Pixmap orig = SolidDumbRectangle.getSolidDumbRectangle((int) getWidth(), (int) getHeight(), Color.DARK_GRAY);
        Pixmap click = SolidDumbRectangle.getSolidDumbRectangle((int) getWidth(), (int) getHeight(), Color.GRAY);
        original = new Texture(orig);
        clicked = new Texture(click);
        // The pixmaps can be freed here because the textures were already created from them.
        orig.dispose();
        click.dispose();
        img = new Image(original);
        // isVisible controls only the background; the label is always added.
        if (isVisible)
            addActor(img);
        addActor(lbl);
        if (isClickable) {
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // A press that the base listener rejects leaves the background unchanged and
                    // is not tracked, so no matching touchUp undoes the shrink.
                    if (!super.touchDown(event, x, y, pointer, button))
                        return false;
                    // For example, a 200×72 background shrinks to 198×64.8.
                    img.setSize(img.getWidth() * ON_CLICK_WIDTH_RESIZE_BY, img.getHeight() * ON_CLICK_HEIGHT_RESIZE_BY);
                    img.setDrawable(new SpriteDrawable(new Sprite(clicked)));
                    return true;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // Dividing by the same factors undoes the shrink; for example, 198×64.8
                    // becomes 200×72 again, apart from float rounding.
                    img.setSize(img.getWidth() / ON_CLICK_WIDTH_RESIZE_BY, img.getHeight() / ON_CLICK_HEIGHT_RESIZE_BY);
                    img.setDrawable(new SpriteDrawable(new Sprite(original)));
                    super.touchUp(event, x, y, pointer, button);
                }
            });
        }
    }

    public void setOff() {
        lbl.setStyle(off);
        isOpened = !isOpened;
    }

    public void setOn() {
        lbl.setStyle(on);
        isOpened = !isOpened;
    }

    @Override
    public void act(float delta) {

        super.act(delta);

    }

    public void setText(String txt) {
        lbl.setText(txt);
    }
}
