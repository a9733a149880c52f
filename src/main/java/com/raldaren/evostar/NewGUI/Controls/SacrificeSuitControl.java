/*
 * Builds a scrollable list of the player's suits that can be sacrificed, and sends the sacrifice
 * request for the ones picked. updateData rebuilds the list from Perets.gameData().suitsNew, and
 * each SuitListItem holds its own isSelected flag; getSelectedSuitUuids reads the selection back
 * by scanning statsTable's children. The "Select:" hint is recomputed by
 * onSuitToSacrificeSelectionChangeEvent, which updateData calls directly and the bus calls once
 * the constructor has registered the control. doSacrificeSuits checks the selection and gold, then
 * shows a confirmation box. Only a touch on that box sends LocalPerets.sacrificeSuit, whose
 * outcome is passed on to the caller's listener.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SuitToSacrificeSelectionChangeEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

public class SacrificeSuitControl extends Group {
    private final String TAG = "SacrificeSuitControl";

    private ButtonGame sacrificeContainer;

    private ScrollPane scroll;
    private VerticalGroup statsTable;

    private AssetsManager assets;

    private TipActor lblSelect;

    private TipActor lblNoSuits;

    /**
     * CreateScrollData runs before B.register, so the hint's first state comes from the direct
     * handler call at the end of updateData, not from the bus.
     */
    public SacrificeSuitControl(){
        this.assets = DragonRollX.instance.m_assetsMgr;
        CreateScrollData();
        B.register(this);
    }

    private void CreateScrollData(){
        float x = 0;
        float y = 0;

        sacrificeContainer = ButtonManager.createButton(new TextureRegion(assets.equipSuitEvoSideMediumFrame), x, y, null, Sounds.guiSound1);
        addActor(sacrificeContainer);

        // The hint sits 40 units above the top edge of the frame, centred in a box 10 units
        // narrower than the frame.
        lblSelect = new TipActor("Select:", Color.WHITE, assets.font50, 0, sacrificeContainer.getHeight() + 40, Align.center, sacrificeContainer.getWidth() - 10);
        sacrificeContainer.addActor(lblSelect);

        Table container = new Table();
        statsTable = new VerticalGroup();
        // The table is added to this group rather than to the frame, so the list overlays the
        // frame from the same origin, at 99% of the frame's height.
        addActor(container);

        container.setFillParent(false);
        container.setSize(sacrificeContainer.getWidth() ,sacrificeContainer.getHeight() * 0.99f);

        scroll      = new ScrollPane (statsTable, new ScrollPane.ScrollPaneStyle());

        // Only vertical scrolling is allowed; the list grows downward as items are added.
        scroll.setScrollingDisabled(true, false);
        // Must come after lblSelect and sacrificeContainer exist, because updateData ends by
        // touching the hint and may position the no-suits label against the frame.
        updateData();

        delay = 0f;

        container.add(scroll);

        container.toFront();
    }

    public void updateData(){
        // Clearing first lets updateData be called again without duplicating items; the top
        // padding is set again on each call.
        statsTable.clear();
        statsTable.padTop(8);

        int counter = 0;

        for (int i = 0; i < Perets.gameData().suitsNew.size() ; i++) {

            Suit s = Perets.gameData().suitsNew.get(i);

            // the currently worn suit cannot be sacrificed
            if(s != null && !(s.uuid==null || s.uuid.equals("")) && !(s.uuid.equals( Perets.LoggedInUser.evostar.selectedSuit))){
                createSuitItem(s);
                counter++;
            }

        }

        // Any previous no-suits label is dropped on each rebuild, so at most one is ever attached
        // to the frame.
        if(lblNoSuits != null){
            lblNoSuits.remove();
            lblNoSuits = null;
        }
        // counter counts only listed suits, so a player whose only suit is the worn one gets the
        // no-suits label.
        if(counter == 0){
            lblNoSuits = new TipActor(S.get("NoSuits"), Color.WHITE, assets.font50, 0, (sacrificeContainer.getHeight() / 1.5f), Align.center, sacrificeContainer.getWidth() - 10);
            sacrificeContainer.addActor(lblNoSuits);
        }

        // The handler ignores its argument, so null is enough to refresh the hint after a rebuild.
        onSuitToSacrificeSelectionChangeEvent(null);
    }

    private int getSelectedSuitsCount(){
        return getSelectedSuitUuids().size();
    }

    /**
     * UUIDs come back in display order, and children that are not SuitListItem are skipped.
     */
    public ArrayList<String> getSelectedSuitUuids(){
        ArrayList<String> arr = new ArrayList<String>();

        for (int i = 0; i < statsTable.getChildren().size; i++) {
            Actor actor = (Actor)statsTable.getChildren().get(i);
            if(actor instanceof SuitListItem){
                SuitListItem si = (SuitListItem)actor;
                if(si.isSelected)
                    arr.add(si.suit.uuid);
            }
        }

        return arr;
    }

    public void unselectAll(){
        for (int i = 0; i < statsTable.getChildren().size; i++) {
            Actor actor = (Actor)statsTable.getChildren().get(i);
            if(actor instanceof SuitListItem){
                SuitListItem si = (SuitListItem)actor;
                if(si.isSelected)
                    si.isSelected = false;
            }
        }

        // After the flags are cleared, the event lets subscribers, this control's hint among them,
        // react to the now empty selection.
        B.post(new SuitToSacrificeSelectionChangeEvent());
    }

    public void doSacrificeSuits(final LoadingActionListener actionListener){

        // The selection and the current suit id are captured as finals so the confirmation
        // callback sends the values seen at call time, even if the list changes before the touch.
        final ArrayList<String> arr = getSelectedSuitUuids() ;
        final String curId = Perets.gameData().selectedSuit;
        final double sacrificePrice = CalcHelper.getSuitsSacrificePrice(arr);




        // With nothing selected, owning a single suit gives the "nothing to sacrifice" message,
        // otherwise a prompt to select. Both tell the caller onFail with status -1.
        if(arr.size() == 0) {

            if(Perets.gameData().suitsNew.size()==1){
                new ApprovalBox(S.get("errorTitle"), S.get("noSuitsToSacr"),null);
                if(actionListener != null) actionListener.onFail(new PeretsError(-1, S.get("noSuitsToSacr")));
            }else {
                new ApprovalBox(S.get("errorTitle"), S.get("youShouldSelectSuitsToSacr"),null);
                if(actionListener != null) actionListener.onFail(new PeretsError(-1, S.get("youShouldSelectSuitsToSacr")));
            }

        }else {
            // When gold is short, the box offers the FillGold button and shows the missing amount;
            // this branch calls neither onComplete nor onFail.
            if (!Perets.gameData().isGotEnoughGold(sacrificePrice)) {
                new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(sacrificePrice), Currency.gold), AppBoxButtons.FillGold, null);
            } else {
                // The request is sent only from the confirm box's touchDown, and the price is
                // shown in gold.
                new ApprovalBox(S.get("confirmationTitle"), S.get("approveSacrifice"), sacrificePrice, Currency.gold,
                        new ActorGestureListener() {
                            public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                super.touchDown(event, x, y, pointer, button);
                                LocalPerets.sacrificeSuit(curId,arr, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>() {
                                    @Override
                                    public void onComplete(SuitResult result) {
                                        if(actionListener != null) actionListener.onComplete(result);
                                    }

                                    @Override
                                    public void onFail(PeretsError error) {

                                        // Status 0 shows no error box, and any other status shows
                                        // sacrificeError with the code. In both cases the caller's
                                        // onFail is still called afterwards.
                                        switch (error.getStatusCode()){
                                            case 0 :
                                                break;
                                            default:
                                                new ApprovalBox(S.get("errorTitle"),S.get("sacrificeError"),error.getStatusCode(),null);
                                                break;
                                        }

                                        if(actionListener != null) actionListener.onFail(error);
                                    }
                                }));
                            }
                        });
            }
        }
    }

    private float delay = 0;
    /**
     * Each suit is wrapped in a SuitListItem that shows the sacrifice icon; delay grows by 0.1 per
     * item and is reset to 0 after the initial fill.
     */
    private void  createSuitItem(Suit suit){
        SuitListItem tempoItem = new SuitListItem(assets, suit,assets.sacrificeSuitIcon);
        statsTable.addActor(tempoItem);
        delay+=0.1f;
    }

    /**
     * Visibility is pushed explicitly to statsTable and to every SuitListItem, on top of the
     * group's own flag.
     */
    public void setVisible(boolean visible){
        super.setVisible(visible);

        statsTable.setVisible(visible);

        for (int i = 0; i < statsTable.getChildren().size; i++) {
            Actor actor = (Actor)statsTable.getChildren().get(i);
            if(actor instanceof SuitListItem){
                SuitListItem si = (SuitListItem)actor;
                si.setVisible(visible);
            }
        }


    }

    @Subscribe
    public void onSuitToSacrificeSelectionChangeEvent(SuitToSacrificeSelectionChangeEvent event){
        // Shown only with no selection and more than one suit. For example, 3 suits and 0 selected
        // shows it, and 1 selected hides it. The count here is read from
        // LoggedInUser.evostar.suitsNew, while updateData reads gameData().suitsNew.
        lblSelect.setVisible(getSelectedSuitsCount() == 0 && Perets.LoggedInUser.evostar.suitsNew.size() > 1);
    }

}
