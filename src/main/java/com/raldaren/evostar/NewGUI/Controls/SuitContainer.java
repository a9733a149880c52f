/*
 * Builds a suit card for a raffle: a slot frame, name line, glowing dots, a hidden glow, a rarity
 * badge, the suit's icon and a stats overlay carrying attributes and the suit name. As a Raffle it
 * highlights itself in setWinner, playing the lottery sound and showing the glows, and
 * setWinnerOff removes that highlight. id() is the suit's name, so suits with the same name share
 * an id. The order of the addActor calls sets the drawing order, leaving the stats overlay on top
 * of everything.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.Raffle;
import com.raldaren.evostar.NewGUI.Animations.RotatingGlow;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitAttributes;

public class SuitContainer extends Group implements Raffle {
    private Suit suit;

    private ButtonGame slot;
    private ButtonGame slotOverLay;
    private ButtonGame nameLine;
    private ButtonGame statsOverlay;
    private ButtonGame glowingDots;
    private ButtonGame glowSlot;
    private TipActor title;
    private Image rarity;
    private RotatingGlow glowEffect;

    public SuitContainer(Suit suit){
        this.suit = suit;

        slot             = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoSuitContainer,0,0,null,null);
        slotOverLay      = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftSlotOverlay,0,0,null,null);
        nameLine         = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.suitNameLine,0,0,null,null);
        statsOverlay     = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoStatContainer,0,0,null,null);
        glowingDots      = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftGlowingDots,0,0,null,null);
        // SuitAttributes is given the stats overlay and the suit. The base stats are then laid out
        // at offsets computed from the overlay's width and height.
        SuitAttributes suitAttributes = new SuitAttributes(statsOverlay, suit);

        suitAttributes.createWithBaseStats(statsOverlay.getWidth() / 3.5f + 13, statsOverlay.getHeight() / 2.5f + 10,false,statsOverlay.getWidth() / 2 - 13,45,0.3f,8, Color.WHITE);
        glowSlot        = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow,0,0,null,null);

        title = new TipActor(suit.name, Color.WHITE,DragonRollX.instance.m_assetsMgr.xScaleFont40, Align.center, true ,statsOverlay.getWidth() , statsOverlay.getHeight() ,50,10,10,10);
        title.setTouchable(Touchable.disabled);
        RarityHelper rarityHelper = new RarityHelper();
        // suit.rarity is one-based while the helper index is zero-based, so rarity 1 maps to index
        // 0.
        rarity= rarityHelper.getSuitRarity(suit.rarity - 1);
        // The badge is centred horizontally on the overlay, 120 units below the overlay's top.
        rarity.setPosition(statsOverlay.getX(Align.center), statsOverlay.getHeight() - 120.f, Align.center);

        // The card's width comes from the overlay slot and its height from the base slot.
        setSize(slotOverLay.getWidth(), slot.getHeight());

        // The rotating glow is centred on the stats overlay.
        glowEffect = new RotatingGlow(statsOverlay.getWidth() / 2, statsOverlay.getHeight() / 2, C.LIGHT_BLUE,5.5f);

        // The same drawable is used for both button states, so the icon does not change when
        // pressed.
        ButtonGame suitIcon = new ButtonGame(DragonRollX.instance.m_assetsMgr.font30,rarityHelper.getSuitFullIcon(suit.suitSkin).getDrawable(),rarityHelper.getSuitFullIcon(suit.suitSkin).getDrawable());
        suitIcon.setPosition(statsOverlay.getX(Align.center), statsOverlay.getY(Align.center), Align.center);

        // Both glows stay hidden until setWinner shows them.
        glowEffect.setVisible(false);
        glowSlot.setVisible(false);
        statsOverlay.addActor(title);
        // Drawing order follows these calls: slot at the back, then the glow, name line, dots,
        // rotating glow, rarity, icon and finally the stats overlay.
        addActor(slot);
        addActor(glowSlot);
        addActor(nameLine);
        addActor(glowingDots);
        addActor(glowEffect);
        addActor(rarity);
        addActor(suitIcon);
        addActor(statsOverlay);
    }

    @Override
    public void setWinner(boolean toFace) {
        if (toFace) {
            // Only a face-up winner gets the endless 0.5 s fade-in, 0.5 s fade-out pulse;
            // otherwise the glow is shown steady.
            glowSlot.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.5f), Actions.fadeOut(0.5f))));
        }
        SoundEvent event = new SoundEvent(Sounds.suitLottery);
        // diffPitch is turned off for the lottery sound before it is posted on the bus.
        event.diffPitch = false;
        B.post(event);
        glowEffect.setVisible(true);
        glowSlot.setVisible(true);
    }

    @Override
    public Object id() {
        return this.suit.name;
    }

    @Override
    public void setWinnerOff() {
        // Clearing the pulse can stop it mid-fade, so alpha is put back to 1 for the next
        // setWinner to start fully opaque.
        glowSlot.clearActions();
        glowSlot.getColor().a = 1f;
        glowEffect.setVisible(false);
        glowSlot.setVisible(false);
    }

    public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    public Suit getSuit() {
        return suit;
    }
}
