/*
 * Fills the whole screen with a black backdrop, a close button at the top-right corner and a
 * centered icon that opens a web page in the system browser when tapped. The constructor sizes the
 * group to the screen before adding any children, because each child is placed from getWidth and
 * getHeight. The backdrop texture is owned by this group: setStage frees it when the group leaves
 * a stage and rebuilds it when the group joins one again.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.PeretsDebugger.SolidDumbRectangle;

public class CrossPromoBigContainer extends Group {

    private Texture background;
    private Image backgroundImage;

    public CrossPromoBigContainer() {
        // Scene2d draws children in the order they are added, so the backdrop is added first and
        // stays behind the close button and the link icon.
        this.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, Align.center);
        setBackground();
        setCloseButton();
        setImageLink();
    }

    private void setImageLink() {
        final Image clickable = new Image(DragonRollX.instance.m_assetsMgr.blastpowerIcon);
        clickable.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
        ClickableFactory.setClick(clickable, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                // The page opens only after ClickableFactory has run the basicGUI click action and
                // sound, since it is passed as the AfterMethod.
                Gdx.net.openURI("https://www.google.com/");
            }
        });

        this.addActor(clickable);
    }

    private void setCloseButton() {
        Image exit = new Image(DragonRollX.instance.m_assetsMgr.equipSuitEvoXBTN);
        // The exit image is wrapped in a LargeBoundsContainer, which becomes the clickable actor
        // and is anchored by its top-right corner at the group's top-right corner.
        LargeBoundsContainer exitContainer = new LargeBoundsContainer(exit);
        exitContainer.addActor(exit);
        ClickableFactory.setClick(exitContainer, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
            }
        });
        exitContainer.setPosition(this.getWidth(), this.getHeight(), Align.topRight);
        this.addActor(exitContainer);
    }

    private Texture createBackgroundTexture() {
        Pixmap src = SolidDumbRectangle.getSolidDumbRectangle((int) this.getWidth(), (int) this.getHeight(), Color.BLACK);
        // The Pixmap can be disposed right after the Texture is built, because libGDX uploads the
        // pixel data when the Texture is created.
        Texture texture = new Texture(src);
        src.dispose();
        return texture;
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Removal from a stage frees GPU memory. Re-adding builds a fresh texture and swaps it
        // into the existing backgroundImage, which setBackground created in the constructor, so it
        // is never null here.
        if (stage == null && background != null) {
            background.dispose();
            background = null;
        } else if (stage != null && background == null) {
            background = createBackgroundTexture();
            backgroundImage.setDrawable(new TextureRegionDrawable(new TextureRegion(background)));
        }
    }

    private void setBackground() {
        // While the group is not on a stage, background is non-null, so the first setStage with a
        // stage keeps this texture instead of building another.
        background = createBackgroundTexture();

        Image img = new Image(background);
        backgroundImage = img;
        img.setPosition(this.getWidth() / 2, this.getHeight() / 2, Align.center);
        this.addActor(img);
    }
}
