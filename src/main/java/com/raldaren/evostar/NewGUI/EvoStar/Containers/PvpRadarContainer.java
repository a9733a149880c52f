/*
 * Static multiplayer placeholder: a radar frame stretched to the requested height, a radar image
 * centred in it, and "MULTIPLAYER" and "Coming soon!" text just above and below the radar's
 * centre. Nothing here responds to input or changes after construction.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.raldaren.evostar.DragonRollX;

public class PvpRadarContainer extends BaseContainer
{
    public PvpRadarContainer(int height)
    {
        // Container width is the frame texture's width and height is the caller's value.
        super(DragonRollX.instance.m_assetsMgr.battleAssetsRadarFrame.getRegionWidth(), height);
        base = new Image(new TextureRegionDrawable(DragonRollX.instance.m_assetsMgr.battleAssetsRadarFrame), Scaling.stretchY);
        Image radarImage = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsRadar);

        // Height is set after construction so stretchY fills the container. width and height1 are
        // read only after this.
        this.base.setHeight(this.getHeight());

        float width = this.base.getWidth();
        float height1 = this.base.getHeight();

        this.addActor(base);
        this.addActor(radarImage);

        // Radar centred in the frame.
        radarImage.setPosition(width / 2, height1 / 2, Align.center);

        LabelWrapper multiPlayerTxt = new LabelWrapper("MULTIPLAYER", DragonRollX.instance.m_assetsMgr.sousesYellowFont36, radarImage.getWidth(), 40, true);
        // x is pushed right by 7% of the radar's centre x and y is 20 px above centre, e.g. a
        // centre x of 200 puts the text at 214.
        multiPlayerTxt.setPosition(radarImage.getX(Align.center) * 1.07f, radarImage.getY(Align.center) + 20, Align.center);

        this.addActor(multiPlayerTxt);

        LabelWrapper comingSoonTxt = new LabelWrapper("Coming soon!", DragonRollX.instance.m_assetsMgr.sousesYellowFont30, radarImage.getWidth(), 40, true);
        // Pushed right by 15% and 20 px below centre, so with a centre x of 200 this lands at 230.
        comingSoonTxt.setPosition(radarImage.getX(Align.center) * 1.15f, radarImage.getY(Align.center) - 20, Align.center);

        this.addActor(comingSoonTxt);

    }

    private void addMatchListener()
    {
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }
}
