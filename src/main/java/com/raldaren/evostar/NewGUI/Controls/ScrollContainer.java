/*
 * Shows a scroll icon for one rarity, a badge with how many such scrolls the player owns, and the
 * scroll's name to the right. The constructor's rare is used directly for the icon and frame, but
 * as rare + 1 for the scroll count and name lookups. The group registers on the bus last, so every
 * ResourcesEvent rewrites the badge text. The whole control, badge text and title are set
 * non-touchable.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Perets;
import com.squareup.otto.Subscribe;

public class ScrollContainer extends Group{

    private RarityHelper rarity;
    private int rareLvl;
    private final ButtonGame circle;
    private final TipActor numOfScroll;
    private IconButton scroll;
    private TipActor title;

    public ScrollContainer(int rare, boolean toBottom) {
        rarity = new RarityHelper();
        rareLvl = rare;
        // The offsets given to IconButton come from the rarity frame size minus the badge size.
        // For example, a frame 100 wide and a circle 40 wide gives rightPad = 100 − 52 = 48.
        float rightPad = rarity.getScrollRarity(rare).getWidth() - DragonRollX.instance.m_assetsMgr.craftNotificationCircle.getRegionWidth() * 1.3f;
        float bottomPad = rarity.getScrollRarity(rare).getHeight() - DragonRollX.instance.m_assetsMgr.craftNotificationCircle.getRegionHeight()/2;

        circle = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.craftNotificationCircle, 0, 0, null,Sounds.guiSound1);
        numOfScroll = new TipActor("" + Perets.LoggedInUser.evostar.resources.scrolls.getScrollsByLevel(rareLvl+1), Color.WHITE, DragonRollX.instance.m_assetsMgr.xScaleFont30, 0, 0, Align.center, circle.getWidth());
        // Lifts the count text by 0.95 of the circle's height so it lands over the circle.
        numOfScroll.setPosition(numOfScroll.getX(), numOfScroll.getY() + 0.95f * circle.getHeight());
        // The count text and title take no input, so touches pass through them.
        numOfScroll.setTouchable(Touchable.disabled);
        circle.addActor(numOfScroll);

        ButtonGame game = ButtonManager.createButton(rarity.getScrollIcon(rare), 0, 0, null, null);

        scroll = new IconButton(game,circle,  rightPad, bottomPad,"");

        this.setTouchable(Touchable.disabled);

        title = new TipActor(Perets.LoggedInUser.evostar.resources.scrolls.getScrollName(rare + 1), Color.WHITE, DragonRollX.instance.m_assetsMgr.xScaleFont30, Align.left, 400);
        title.setTouchable(Touchable.disabled);
        // The title starts 10 units right of the icon, at two thirds of its height.
        title.setPosition(scroll.getWidth() + 10, scroll.getHeight() / 1.5f);

        // When toBottom is set, places the badge at the icon's horizontal middle, on its bottom edge.
        if (toBottom) {
            notificationToBottom();
        }

        this.addActor(scroll);
        this.addActor(title);

        B.register(this);
    }

    /**
     * Public so callers can also move the badge after construction.
     */
    public void notificationToBottom(){
        circle.setPosition(scroll.getWidth()/2, 0);
    }

    @Subscribe
    public void onResourcesEvent(ResourcesEvent event){
        numOfScroll.setText( "" + Perets.LoggedInUser.evostar.resources.scrolls.getScrollsByLevel(rareLvl+1));
    }

}
