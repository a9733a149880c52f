/*
 * Shows the player's inbox as a modal panel on the message stage, over a black overlay. It has a
 * framed scrolling list, a title that fades as the list scrolls, and an exit button. The
 * constructor's order matters: setPositions reads the actors built by initActors and
 * setExitButton, and addToStage fixes the draw order before attaching the panel. Messages load
 * asynchronously through Perets.getInbox and are added to the list on the render thread, and the
 * inbox is marked read after they are built.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.InboxModel;
import com.raldaren.evostar.perets.Models.MessageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class InboxContainer extends FocusContainer {

    private Image frame;
    private ScrollContainer scrollContainer;
    private BaseContainer btnExit;
    private Label title;
    private Image frameBackground;
    /**
     * getHeight returns an int, so the division truncates before widening: a 1080-pixel screen
     * gives 120, and a 1000-pixel screen gives 111.
     */
    final float heightPad = Gdx.graphics.getHeight() / 9;

    public InboxContainer() {
        super(new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));
        initActors();
        setExitButton();
        setPositions(DragonRollX.instance.messageStage);
        addToStage(DragonRollX.instance.messageStage);
    }

    private void setPositions(Stage stg) {
        title.setPosition(stg.getWidth() / 2, stg.getHeight() * 0.85f, Align.center);
        frame.setPosition(stg.getWidth() / 2, stg.getHeight() / 2, Align.center);

        frameBackground.setPosition(frame.getX(), frame.getY());
        frameBackground.setSize(frame.getWidth(), frame.getHeight());
        // The exit button's top-right corner sits 1 percent beyond the frame's right and top
        // edges, so it overlaps the corner slightly.
        btnExit.setPosition(frame.getX() + frame.getWidth() * 1.01f, frame.getY() + frame.getHeight() * 1.01f, Align.topRight);
        scrollContainer.setPosition(frame.getX() * 1.19f, frame.getY() * 1.6f);


    }

    private void addToStage(Stage stg) {
        this.addActor(frameBackground);
        this.addActor(frame);
        this.addActor(title);

        this.addActor(scrollContainer);
        this.addActor(btnExit);

        stg.addActor(this);
    }

    int itemsCount;

    private void initActors() {
        this.itemsCount = 0;

        frameBackground = new Image(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        frame = new Image(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
        // With touch disabled, hit tests skip the frame and the title, so they only decorate the
        // panel.
        frame.setTouchable(Touchable.disabled);

        scrollContainer = new ScrollContainer(frame.getWidth() * 0.95f, frame.getHeight() * 0.9f, false);

        this.title = new Label("Messages", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
        title.setTouchable(Touchable.disabled);

        scrollContainer.getScrollPane().setScrollPercentY(0);
        // Fade the title out as the list is scrolled down
        title.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                if (itemsCount > 1) {
                    // With 4 messages, scrolling 10 percent gives alpha 0.4, so the title fades to
                    // 0.6 opacity. At 25 percent the title is invisible. The action returns false,
                    // so it runs every frame.
                    float alpha = scrollContainer.getScrollPane().getScrollPercentY() * itemsCount;
                    if (alpha > 1) alpha = 1;
                    title.getColor().a = 1 - alpha;
                } else title.getColor().a = 1;
                return false;
            }
        });

        addScrollItems();

    }

    private void addScrollItems() {
        // An empty group goes in first as a spacer at the top of the list.
        scrollContainer.addItem(new ContainerWrapper(new Group(), 0, heightPad));


        Perets.getInbox(new LoadingActionListener<InboxModel>(new IPeretsActionCompleteListener<InboxModel>() {
            @Override
            public void onComplete(final InboxModel result) {

                // The result is handed to the render thread with postRunnable, because scene2d
                // actors must only be changed there.
                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                    @Override
                    public void run() {
                        for (MessageModel message : result.messages) {
                            // A message counts as unread when it is newer than the stored
                            // last-read time. That time is only updated after all containers are
                            // built.
                            InboxMessageContainer def = new InboxMessageContainer(message, Perets.gameData().inboxLastRead < message.timestamp);
                            scrollContainer.addItem(new ContainerWrapper(def, 0, heightPad));
                        }

                        if(result.messages.size()==0){
                            InboxMessageContainer def = new InboxMessageContainer("No new messages...");
                            scrollContainer.addItem(new ContainerWrapper(def, 0, heightPad));
                        }

                        itemsCount = result.messages.size();
                        LocalPerets.setInboxRead();
                    }
                }));
            }

            @Override
            public void onFail(PeretsError error) {}

        }, true));
    }


    private void setExitButton() {
        btnExit = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferPopUpXBTN));
        // Inside the anonymous AfterMethod, this refers to the listener, so the panel is captured
        // here.
        final InboxContainer container = this;
        ClickableFactory.setClick(btnExit, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                // On exit the panel waits 0.2 seconds, fades for 0.3 seconds, then removes itself
                // from the stage.
                container.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));
            }
        });
    }
}
