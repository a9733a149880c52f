/*
 * Price tag widget with a title near the top and, near the bottom, a price label and a currency
 * icon chained side by side in a ChainContainer. The constructor picks fonts and icon from the
 * font size and currency, places the title, then calls init to build the chain. updatePrice swaps
 * in a new price label and calls init again, which first removes the previous chain. Every child
 * is made untouchable, so touches land on the container itself.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;

public class PriceItemContainer extends BaseContainer
{
    private ChainContainer chainContainer;
    private BitmapFont     titleFont, priceLblFont;
    private final Label    titleLbl;
    private Label          priceLbl;
    private Image          icon;
    FontSize               fontSize;

    public PriceItemContainer(Image base, String title, String price, Currency currencyType, FontSize fontSize)
    {
        super(base);
        this.fontSize = fontSize;
        // Must precede the label creation, because it fills titleFont, priceLblFont and icon.
        setFontsAndIcons(fontSize, currencyType);

        this.titleLbl = new Label(title, new Label.LabelStyle(titleFont, Color.WHITE));
        this.titleLbl.setPosition(getWidth() / 2, 0, Align.center);

        this.priceLbl = new Label(price, new Label.LabelStyle(priceLblFont, Color.WHITE));
        // Title offset from the top is 75 px for FONT_30 and 55 px for FONT_24, making room for
        // the taller font.
        if(fontSize == FontSize.FONT_30)
        {
            this.titleLbl.setY(getHeight() - 75);
        }
        else
        {
            this.titleLbl.setY(getHeight() - 55);
        }
        this.addActor(titleLbl);

        // init needs priceLbl and icon already built.
        this.init();
        this.setAllUntouchable();
    }

    private void setAllUntouchable()
    {
        this.titleLbl.setTouchable(Touchable.disabled);
        this.priceLbl.setTouchable(Touchable.disabled);
        this.icon.setTouchable(Touchable.disabled);
    }

    private void init()
    {
        // Null on the first call. Later calls remove the old chain so only one price row is shown.
        if(this.chainContainer != null)
        {
            this.chainContainer.remove();
        }

        // The value is -10 for both sizes, which narrows the label wrapper by 10 px and pulls the
        // icon toward the text.
        float marginX = -10;
        if(fontSize == FontSize.FONT_24)
        {
            marginX = -10;
        }

        // Forces layout so the glyph layout reflects the current text before its width and height
        // are read.
        priceLbl.layout();
        this.chainContainer = new ChainContainer(0, new LabelWrapper(priceLbl, priceLbl.getGlyphLayout().width + marginX, priceLbl.getGlyphLayout().height, true), icon);
        // The call centres the chain horizontally, and the next line overrides y, e.g. a height of
        // 136 puts the chain at y = 25.
        this.chainContainer.setPosition(getWidth() / 2, priceLbl.getY(), Align.center);
        this.chainContainer.setY(getHeight() * 0.18382353f);
        this.addActor(chainContainer);
        this.chainContainer.setTouchable(Touchable.disabled);
    }

    public void setFontsAndIcons(FontSize fontSize, Currency currencyType)
    {
        titleFont = fontSize == FontSize.FONT_24 ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont24 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
        // Yellow is the default. The gold, gems and energy cases switch to white at the chosen
        // size, special always uses white 30, and any currency not matched keeps yellow 24 with an
        // empty icon.
        priceLblFont = DragonRollX.instance.m_assetsMgr.sousesYellowFont24;

        icon = new Image();

        switch(currencyType)
        {

            case gold:
                icon = new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoGoldIcon);
                priceLblFont = fontSize == FontSize.FONT_24 ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont24 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
                break;
            case gems:
                icon = new Image(DragonRollX.instance.m_assetsMgr.gems);
                priceLblFont = fontSize == FontSize.FONT_24 ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont24 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
                break;
            case energy:
                icon = new Image(DragonRollX.instance.m_assetsMgr.resourcesEvoEnergyIcon);
                priceLblFont = fontSize == FontSize.FONT_24 ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont24 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
                break;
            case special:
                icon = new Image();
                priceLblFont = DragonRollX.instance.m_assetsMgr.sousesWhiteFont30;
                break;
        }
        // Centre origin so the scale below shrinks the icon around its middle.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        float scale = 1;
        if(fontSize == FontSize.FONT_24)
        {
            // FONT_24 tags draw the icon at 70% size to match the smaller text.
            scale = 0.7f;
        }
        icon.setScale(scale);
    }

    public void updatePrice(String energyPrice)
    {
        // The new label reuses the old style, so the font chosen in setFontsAndIcons is kept. It
        // is new, so it must be made untouchable again before init chains it.
        priceLbl = new Label(energyPrice, priceLbl.getStyle());
        this.setAllUntouchable();
        this.init();
    }

    public enum FontSize
    {
        FONT_24, FONT_30
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
    }
}
