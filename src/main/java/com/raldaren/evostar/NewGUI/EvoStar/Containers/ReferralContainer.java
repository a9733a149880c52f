/*
 * Shows a modal referral-code popup over a black overlay, where the user types a code on a
 * twelve-key pad and submits it to the server. The constructor must build the actors and keys
 * first, then the exit button, then add everything in draw order, position it, and register on the
 * event bus. Each key edits a disabled text field: "<" drops the last character, "OK" posts the
 * code, and any other key appends its title up to seven characters. A successful claim stores the
 * inviter id, grants one gem and posts ReferralCodeAcceptedEvent, which this same container
 * receives to remove itself; remove() then unregisters it from the bus.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ReferralCodeAcceptedEvent;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.PeretsApiConfig;
import com.raldaren.evostar.perets.PeretsRequest;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StringResult;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Objects;

public class ReferralContainer extends FocusContainer {
    private BaseContainer btnExit;
    private Image frame;
    private Table numericKeyPad;
    private Image frameBackground;
    private Image ribbon;
    private Label title;
    private Image textFieldBackground;
    private TextField textField;
    /**
     * Captured for the anonymous click handlers, where "this" would mean the handler rather than
     * the popup.
     */
    private final Group self = this;
    /**
     * Kept so the success handler can add the congratulation message to the same stage the popup
     * lives on.
     */
    private Stage stage;

    public ReferralContainer(Stage stage) {
        super(stage, new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));
        this.stage = stage;
        // initActors must run first because createKeys fills numericKeyPad; setExitButton must
        // precede addAllActors, which adds btnExit; positioning comes last because it reads the
        // actors' sizes and earlier positions.
        initActors();
        createKeys();
        setExitButton();
        addAllActors();
        setItemsPositions();
        // Registration lets onReferralCodeAcceptedEvent close the popup; the matching unregister
        // is in remove().
        B.register(this);
    }

    private void initActors() {
        frameBackground = new Image(
                DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        frameBackground.setSize(1012, 642);
        frame = new Image(DragonRollX.instance.m_assetsMgr.bundleBoxFrame);
        // Drawn over the background but made non-touchable so it does not take hits meant for
        // other actors.
        frame.setTouchable(Touchable.disabled); 

        TextField.TextFieldStyle style=new TextField.TextFieldStyle();
        style.fontColor= Color.WHITE;
        style.font=DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
        textField=new TextField("",style);
        // Disabled so the text changes only through the keypad handlers below, never by direct
        // typing.
        textField.setDisabled(true);
        // Widens the field to 130% of its default width.
        textField.setWidth(textField.getWidth()*1.3f);

        textFieldBackground=new Image(DragonRollX.instance.m_assetsMgr.percentageBarSkin.getDrawable("blackBar"));
        // The bar is 1% wider than the widened field and half its height.
        textFieldBackground.setWidth(textField.getWidth()*1.01f);
        textFieldBackground.setHeight(textField.getHeight()/2f);

        title = new Label("Enter your Referral Code:" ,
                   new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
        title.setTouchable(Touchable.disabled); 

        ribbon = new Image(
                DragonRollX.instance.m_assetsMgr.bundleOfferRibbon);
        numericKeyPad = new Table();
    }
    private void createKeys() {
        // Twelve keys laid out in rows of three
        for (int i = 1; i <= 12; i++) {
            final KeyPadContainer keyPadContainer = new KeyPadContainer(i);
            // The key title is captured now, so each handler always acts on the title its key had
            // when created.
            addKeyPadListener(keyPadContainer, keyPadContainer.getKeyTitle());

            // Negative padding pulls neighbouring keys together so their edges overlap slightly.
            numericKeyPad.add(keyPadContainer).pad(-4);
            // Starts a new row after keys 3, 6, 9 and 12, giving four rows of three; the row
            // opened after key 12 stays empty.
            if(i%3==0){
                numericKeyPad.row().pad(-4);
            }
        }
    }

    private void addKeyPadListener(final KeyPadContainer keyPadContainer, final String keyTitle) {
        ClickableFactory.setClick(keyPadContainer, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                applyClick(keyTitle);
            }

            private void applyClick(String keyTitle) {
                // Objects.equals keeps the comparison valid even if a key title is null.
                if (Objects.equals(keyTitle, "<")) {
                    // Copies every character except the last, e.g. "AB12" becomes "AB1"; on empty
                    // text the loop never runs and the field stays empty.
                    char[] chars = textField.getText().toCharArray();
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < chars.length - 1; i++) {
                        stringBuilder.append(chars[i]);
                    }
                    textField.setText("");
                    textField.setText(String.valueOf(stringBuilder));
                } else if (Objects.equals(keyTitle, "OK")) {
                    // An empty field sends nothing, so "OK" does nothing until at least one key
                    // has been typed.
                    if(!textField.getText().isEmpty()){
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("code", textField.getText());
                        // The server reply is parsed as a StringResult and the callback is wrapped
                        // in LoadingActionListener.
                        PeretsRequest.makePostRequest(PeretsApiConfig.URL_CLAIM_INVITE(), params, new LoadingActionListener<StringResult>(new IPeretsActionCompleteListener<StringResult>() {
                            @Override
                            public void onComplete(StringResult result) {
                                // The returned string is stored as the id of the user who invited
                                // the player.
                                Perets.LoggedInUser.evostar.invitedByUserId = result.value;
                                stage.addActor(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.gemBigSquareIcon),"You win one gem!"));
                                D.addGems(1.0);
                                // ResourcesEvent is posted after the gem is added so listeners see
                                // the new count; ReferralCodeAcceptedEvent then closes this popup
                                // through its own subscriber.
                                B.post(new ResourcesEvent());
                                B.post(new ReferralCodeAcceptedEvent());
                            }

                            @Override
                            public void onFail(PeretsError error) {
                                L.logMessage("Server",error.toString());
                                // The typed code is left in the field, so the user can edit it and
                                // try again.
                                new ApprovalBox("Invalid code","Code you inserted is invalid! Sorry...");
                            }
                        }),StringResult.class);
                    }
                }else {
                    if (shouldAppendText())
                        textField.appendText(keyTitle);
                }
            }

            private boolean shouldAppendText() {
                // Caps the code at seven characters; once the field holds seven, further
                // non-control keys are ignored.
                return textField.getText().length() < 7;
            }
        });
    }

    private void setExitButton()
    {
        btnExit = new BaseContainer(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferPopUpXBTN));
        ClickableFactory.setClick(btnExit, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                // Waits 0.2 s, fades out over 0.3 s, then removes the popup; removeActor calls the
                // overridden remove(), which unregisters from the bus.
                self.addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3F), Actions.removeActor()));
            }
        });

    }
    private void addAllActors() {
        addActor(frameBackground);
        addActor(frame);
        addActor(ribbon);
        addActor(title);
        addActor(textFieldBackground);
        addActor(textField);
        addActor(numericKeyPad);
        addActor(btnExit);
    }

    public void setItemsPositions() {
        frame.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, Align.center);
        frameBackground.setPosition(this.getWidth() / 2f, this.getHeight() / 2f, Align.center);
        // Puts the button's top-right corner 1% beyond the frame's right and top edges.
        btnExit.setPosition(frame.getX() + frame.getWidth()*1.01f, frame.getY() + frame.getHeight()*1.01f, Align.topRight);
        // Each later position is derived from the one before it, so the title, ribbon, text field
        // and keypad must be placed in this order.
        title.setPosition(this.getWidth()/2, frame.getY(Align.top) - title.getHeight(),Align.center);
        ribbon.setPosition(title.getX(Align.center),title.getY(Align.bottom),Align.center);
        textField.setPosition( ribbon.getX(Align.center),ribbon.getY(Align.bottom),Align.center);
        // The bar's center sits at 97% of the ribbon's bottom y, a little below the text field.
        textFieldBackground.setPosition( ribbon.getX(Align.center),ribbon.getY(Align.bottom)*0.97f,Align.center);
        // The keypad's center is placed at 59.8% of the text field's bottom y, so its height
        // depends on where the field ends up on screen.
        numericKeyPad.setPosition(textField.getX(Align.center),textField.getY(Align.bottom)*0.598f,Align.center);
    }

    @Override
    public boolean remove() {
        // Only a popup still attached to a parent unregisters, so a second remove() (for example
        // the exit fade finishing after a successful claim) does not unregister it twice.
        if (getParent() != null) {
            B.unregister(this);
        }
        return super.remove();
    }

    /**
     * Called by the bus when a ReferralCodeAcceptedEvent is posted, including the one this popup
     * posts on success.
     */
    @Subscribe
    public void onReferralCodeAcceptedEvent(ReferralCodeAcceptedEvent referralCodeAcceptedEvent){
        self.remove();
    }
}
