/*
 * A singleton scene2d overlay that opens a debug window over a stage after a run of taps on an
 * invisible corner button. initialize sizes the singleton to two thirds of the stage and places
 * the hidden button, and addCheat turns named actions into buttons kept in a static map across
 * openings. On opening, produce builds a tab bar and three switchable panes (cheats, logger, info)
 * into a wrapper group and fades it in. The tab listeners swap panes by replacing the top child of
 * scrollContainer and tracking mode, and Close fades the wrapper out and tears it down so the next
 * opening rebuilds it. All state sits in static fields reached through getInstance.
 */
package com.raldaren.evostar.Utils.PeretsDebugger;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;

import java.util.HashMap;

/**How to use:
 * 1. initialize(<YOUR STAGE>) on entering screen.
 * 2. addCheat(<BUTTON NAME>, <ACTION>) for every feature that you want to use.
 * 3. Build and enjoy.
 */

public class PeretsDebugger extends Group {
    /**
     * Passed to ClickableLabel for the hidden button as a fraction of stage width, e.g. 0.05 ×
     * 1080 = 54.
     */
    private final static float HIDDEN_BUTTON_RELATIVE_SIZE = 0.05f;
    /**
     * The hidden button opens the window only on a touch that comes at least TIMER_MILLISECONDS
     * after the first touch of a round, once CLICKS_NUMBER touches have been counted in that
     * round.
     */
    private final float TIMER_MILLISECONDS = 500;
    private final int CLICKS_NUMBER = 3;
    private static Stage stage;
    /**
     * Start time of the current tap round in milliseconds; 0 marks that no round is running.
     */
    private static long start = 0;
    private static int clicksCounter = 0;
    private static HashMap<String, Actor> buttons;
    /**
     * The pane area takes 80% of the window height and the tab bar the other 20%; panes are placed
     * with their bottom edge at 20% of the height.
     */
    private final float INTERNAL_UPPER_WINDOW_HEIGHT_SCALE = 0.8f;
    private final float INTERNAL_LOWER_WINDOW_HEIGHT_SCALE = 0.2f;
    /**
     * Each tab gets the window width divided by this, e.g. 720 / 5 = 144.
     */
    private final float NUM_OF_TABS = 5;
    /**
     * Largest finger movement between down and up that still counts as a cheat tap, as a fraction
     * of stage size: on a 1080x1920 stage that is 10.8 horizontally and 19.2 vertically.
     */
    private final float CLICK_RELATIVE_RADIUS = 0.01f;
    private static Group scrollable,scrollContainer,contentWrapperGroup;
    private static ScrollPane spCheats, spLogger, spInfo;
    private static ClickableLabel cheats, logger, info, transparency, close;
    private static HorizontalGroup tabs;
    private static LoggerGroup loggerGroup;
    private static InfoGroup infoGroup;
    private static Image loggerBackdrop;
    /**
     * The window is two thirds of the stage in each axis; setAsLogger uses the same fractions to
     * size the logger backdrop.
     */
    private final static float SCREEN_SIZE_RELATIVE_HEIGHT =  0.6666667f;
    private final static float SCREEN_SIZE_RELATIVE_WIDTH =  0.6666667f;
    /**
     * The two alpha values the Transpare tab switches the content between.
     */
    private final static float LOWER_TRANSPARENCY = 0.8f;
    private final static float UPPER_TRANSPARENCY = 1f;
    /**
     * Touch-down point of the last pressed cheat button, shared by every cheat listener.
     */
    private static float cordX = 0,cordY = 0;
    private static boolean isTransparent = false;
    /**
     * True while the window is on the stage; it stops produce from building a second copy and is
     * cleared when Close finishes.
     */
    private static boolean isProduced = false;
    /**
     * Which pane is shown; the tab listeners skip the swap when the tapped tab already matches it.
     */
    private static DebuggerModes mode = DebuggerModes.CHEATS;


    private static PeretsDebugger instance = null;

    private PeretsDebugger() {
        buttons = new HashMap<>();
    }

    private static PeretsDebugger getInstance() {
        if (instance == null)
            instance = new PeretsDebugger();
        return instance;
    }

    /**
     * Must run before addCheat and before any tap on the hidden button, since cheat button width
     * and every ClickableLabel use the size and stage set here. A 1080x1920 stage gives a window
     * of 720 by about 1280, centred at (540, 960).
     */
    public static void initialize(Stage stage)
    {
        getInstance().setSize( (int)(stage.getWidth() * SCREEN_SIZE_RELATIVE_WIDTH) , (int)stage.getHeight() * SCREEN_SIZE_RELATIVE_HEIGHT );
        getInstance().setPosition((int)stage.getWidth() / 2,(int)stage.getHeight() / 2,Align.center);
        PeretsDebugger.stage = stage;

        // The hidden button goes straight onto the stage, so it stays there whether or not the
        // window is open; each call to initialize adds another.
        stage.addActor(setDebugButtonOnStage());
    }

    /**
     * Reads the static map directly, so the singleton must already exist through initialize or
     * addCheat.
     */
    public static boolean hasCheats()
    {
        return buttons.size() != 0;
    }


    private static ClickableLabel setDebugButtonOnStage()
    {
        ClickableLabel lbl = new ClickableLabel("",false,stage.getWidth() * HIDDEN_BUTTON_RELATIVE_SIZE,true,stage);

        lbl.setPosition(0,0,Align.bottomLeft);
        lbl.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // A touch with no round running starts one; that touch is counted below like the
                // rest.
                if(start == 0){
                    start = TimeUtils.millis();
                }
                clicksCounter += 1;

                // Example: touches at 0, 100 and 200 ms only raise the count to 3 because under
                // 500 ms have passed; a fourth at 600 ms sees count 4 and 600 ms elapsed, so the
                // round resets and the window opens. Touches at 0 and 600 ms instead reach the
                // next branch with count 2 and only reset.
                if((TimeUtils.timeSinceMillis(start))>=getInstance().TIMER_MILLISECONDS && clicksCounter >= getInstance().CLICKS_NUMBER){
                    start = 0;

                    clicksCounter = 0;
                    produce();
                }
                else if((TimeUtils.timeSinceMillis(start))>=getInstance().TIMER_MILLISECONDS && clicksCounter < getInstance().CLICKS_NUMBER){
                    start = 0;
                    clicksCounter = 0;
                }

                // Returning true claims the touch for this button.
                return true;
            }
        });

        return lbl;
    }

    /**
     * Duplicate names are logged and ignored, keeping the first action. A cheat added while the
     * window is open shows only at the next opening, since setItems reads the map only in produce.
     */
    public static void addCheat(final String name, final ButtonAction act){
        if(getInstance().buttons.containsKey(name))
        {
            Gdx.app.log("Debug screen/addCheat","Debug screen already contains button named " + name);
        }else {
            getInstance().buttons.put(name,setCheat(name,act));
        }
    }
    private static ClickableLabel setCheat(final String name,final ButtonAction act){

        // Each button spans the full window width, which is why initialize has to come first.
        ClickableLabel callButton = new ClickableLabel(name,true,getInstance().getWidth(),true,stage);

        callButton.addListener(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cordX = x;
                cordY = y;
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Runs the action only when the touch ends near where it began, so dragging the
                // scroll pane across a button does not fire it. Exceptions from the action are
                // caught and logged rather than reaching the input loop.
                if(Math.abs(x - cordX) <= (stage.getWidth() * getInstance().CLICK_RELATIVE_RADIUS)
                        &&
                        Math.abs(y - cordY) <= (stage.getHeight() * getInstance().CLICK_RELATIVE_RADIUS)) {
                    try {
                        Gdx.app.log("PeretsDebugger","Evecuting cheat: " + name);
                        act.run();
                    } catch (Exception e) {
                        Gdx.app.log("Debug screen/click function", "Something wrong in function...");
                    }
                }
                super.touchUp(event, x, y, pointer, button);
            }
        });
        return callButton;
    }
    private static VerticalGroup setItems(){
        //Setting Table
        VerticalGroup itemTable = new VerticalGroup();

        // HashMap iteration order is unspecified, so buttons need not appear in the order they
        // were added. Adding a button here pulls it out of the list built at the previous opening,
        // as scene2d moves an actor away from its old parent.
        for (String btn : getInstance().buttons.keySet()) {
            itemTable.addActor(getInstance().buttons.get(btn));
        }
        return itemTable;
    }
    /**
     * Builds the full-window group holding the pane area, centred in the debugger so its local
     * origin lines up with the debugger's.
     */
    private static void setScrollable(){
        scrollable = new Group();
        scrollable.setSize(getInstance().getWidth(),getInstance().getHeight());
        scrollable.setPosition(getInstance().getWidth() / 2,getInstance().getHeight() / 2,Align.center);
        scrollable.addActor(setScrollContainer());
    }

    private static Group setScrollContainer(){
        scrollContainer = new Group();
        // The pane area is 80% of the window height and centred, leaving 10% above and below.
        scrollContainer.setSize(getInstance().getWidth(), getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);
        scrollContainer.setPosition(getInstance().getWidth() / 2, getInstance().getHeight() / 2, Align.center);

        //Creating group for scrolling items
        VerticalGroup groupToAdd = setItems();
        groupToAdd.setSize(getInstance().getWidth(), getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);

        setScrollPaneCheats(groupToAdd);
        // This wraps whatever loggerGroup holds at this point; setLogger, later in produce,
        // assigns a new LoggerGroup and pane.
        setScrollPaneLogger();

        // Only the cheats pane is attached at first, matching the initial CHEATS mode.
        scrollContainer.addActor(spCheats);

        return scrollContainer;
    }

    /**
     * Vertical scrolling only; the pane's bottom edge is centred at 20% of the window height.
     */
    private static void setScrollPaneCheats(VerticalGroup groupToAdd){
        // Create a scroll pane
        spCheats = new ScrollPane(groupToAdd,new ScrollPane.ScrollPaneStyle());
        spCheats.setSize(getInstance().getWidth(),  getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);
        spCheats.setPosition(getInstance().getWidth() / 2,  getInstance().getHeight() * getInstance().INTERNAL_LOWER_WINDOW_HEIGHT_SCALE,Align.bottom);
        spCheats.setScrollingDisabled(true,false);
    }

    /**
     * Creates a fresh LoggerGroup on each opening and replaces spLogger with a pane over it.
     */
    private static void setLogger(){
        loggerGroup = new LoggerGroup(stage);

        spLogger = new ScrollPane(loggerGroup,new ScrollPane.ScrollPaneStyle());
        spLogger.setSize(getInstance().getWidth(),  getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);
        spLogger.setPosition(getInstance().getWidth() / 2,  getInstance().getHeight() * getInstance().INTERNAL_LOWER_WINDOW_HEIGHT_SCALE,Align.bottom);
        spLogger.setScrollingDisabled(true,false);
    }
    /**
     * InfoGroup supplies its own ScrollPane, which is sized and placed like the other panes.
     */
    private static void setInfo(){
        infoGroup = new InfoGroup(getInstance().getWidth(),stage);
        spInfo = infoGroup.getGroup();
        spInfo.setSize(getInstance().getWidth(),  getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);
        spInfo.setPosition(getInstance().getWidth() / 2,  getInstance().getHeight() * getInstance().INTERNAL_LOWER_WINDOW_HEIGHT_SCALE,Align.bottom);
        spInfo.setScrollingDisabled(true,false);
    }
    /**
     * Opens the window. Order matters: setScrollable needs the window size from initialize, and
     * the wrapper's size reads tabs and scrollable, so both must exist first. Calls made while the
     * window is open do nothing because of isProduced.
     */
    private static void produce(){
        if(stage == null)
            Gdx.app.log("Debug screen/produce","No stage defined. Please run setStage(yourStage) before calling this method");
        else if(!isProduced)
        {
            setScrollable();
            setTabs();
            setLogger();
            setInfo();

            contentWrapperGroup = new Group();
            // For a 720x1280 window the tabs are 720x256, so the wrapper is 720x1536.
            contentWrapperGroup.setSize(tabs.getWidth(),tabs.getHeight() + scrollable.getHeight());
            contentWrapperGroup.addActor(scrollable);
            // tabs is added after scrollable so it is drawn over it.
            contentWrapperGroup.addActor(tabs);

            getInstance().addActor(contentWrapperGroup);
            stage.addActor(getInstance());
            isProduced = true;
            // Starting at alpha 0 makes the 0.8-second fade-in visible.
            contentWrapperGroup.getColor().a = 0;
            contentWrapperGroup.addAction(Actions.fadeIn(0.8f));

        }
    }
    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Builds five equal tabs: the three mode tabs switch pane and light only themselves, Transpare
     * toggles content alpha, and Close tears the window down.
     */
    private static void setTabs(){
        //TABS:1=cheats,2=logger,3=info,4=transparent,5=close

        tabs = new HorizontalGroup();
        tabs.setSize(getInstance().getWidth(), getInstance().getHeight() * getInstance().INTERNAL_LOWER_WINDOW_HEIGHT_SCALE);


        cheats = new ClickableLabel("Cheats",true,getInstance().getWidth() / getInstance().NUM_OF_TABS,true,stage);
        // Cheats starts lit because produce attaches spCheats first and mode starts at CHEATS.
        cheats.setOn();
        cheats.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Swapping only on a mode change keeps a repeated tap from popping and re-adding
                // the same pane.
                if(mode != DebuggerModes.CHEATS)
                {
                    setAsCheats();
                    cheats.setOn();
                    logger.setOff();
                    info.setOff();

                    mode = DebuggerModes.CHEATS;
                }
                return true;
            }
        });
        logger = new ClickableLabel("Logger", true, getInstance().getWidth() / getInstance().NUM_OF_TABS,true,stage);
        logger.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(mode != DebuggerModes.LOGGER)
                {
                    setAsLogger();
                    logger.setOn();
                    cheats.setOff();
                    info.setOff();

                    mode = DebuggerModes.LOGGER;
                }
                return true;
            }
        });
        info = new ClickableLabel("Info", true, getInstance().getWidth() / getInstance().NUM_OF_TABS,true,stage);
        info.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(mode != DebuggerModes.INFO)
                {
                    setAsInfo();
                    info.setOn();
                    cheats.setOff();
                    logger.setOff();

                    mode = DebuggerModes.INFO;
                }
                return true;
            }
        });
        transparency = new ClickableLabel("Transpare",true,getInstance().getWidth() / getInstance().NUM_OF_TABS,true,stage);
        transparency.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!isTransparent)
                {
                    contentWrapperGroup.getColor().a = LOWER_TRANSPARENCY;
                    transparency.setOn();
                }
                else
                {
                    contentWrapperGroup.getColor().a = UPPER_TRANSPARENCY;
                    transparency.setOff();
                }

                isTransparent = !isTransparent;
                return true;
            }
        });
        close = new ClickableLabel("Close",true,getInstance().getWidth() / getInstance().NUM_OF_TABS,true,stage);
        close.addListener(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Runs after the fade finishes, so the content stays visible while it fades out.
                Action completeAction = new Action() {
                    @Override
                    public boolean act(float delta) {
                        // Runs once after the fade, since returning true ends the action. It
                        // detaches the content and takes the debugger group off the stage.
                        contentWrapperGroup.removeActor(scrollContainer);
                        contentWrapperGroup.removeActor(scrollable);
                        contentWrapperGroup.removeActor(tabs);
                        getInstance().removeActor(contentWrapperGroup);
                        getInstance().remove();
                        dropLoggerBackdrop();
                        // Resetting these lets the next trigger of the hidden button rebuild the
                        // window in cheats mode at full alpha.
                        isProduced = false;
                        isTransparent = false;
                        mode = DebuggerModes.CHEATS;
                        return true;
                    }
                };

                // Resets alpha to 1 so the fade starts from full even after Transpare lowered it.
                contentWrapperGroup.getColor().a = 1f;
                contentWrapperGroup.addAction(Actions.sequence(Actions.fadeOut(0.8f), completeAction));

                return true;
            }
        });

        tabs.addActor(cheats);
        tabs.addActor(logger);
        tabs.addActor(info);
        tabs.addActor(transparency);
        tabs.addActor(close);
    }

    /**
     * Takes the top child, the current pane, out of scrollContainer, removes any logger backdrop,
     * then shows the cheats pane.
     */
    private static void setAsCheats(){
        scrollContainer.removeActor(scrollContainer.getChildren().pop());
        dropLoggerBackdrop();
        scrollContainer.addActor(spCheats);
    }
    private static void setAsLogger(){

        scrollContainer.removeActor(scrollContainer.getChildren().pop());

        // A fresh dark-grey backdrop the size of the window is built each time the logger opens;
        // the pixmap can be disposed once the Texture holds its pixels.
        Pixmap rectangle = SolidDumbRectangle.getSolidDumbRectangle((int)(stage.getWidth() * SCREEN_SIZE_RELATIVE_WIDTH) , (int)(stage.getHeight() * SCREEN_SIZE_RELATIVE_HEIGHT), Color.DARK_GRAY);
        Texture texture = new Texture(rectangle);
        rectangle.dispose();
        Image image = new Image(texture);
        loggerBackdrop = image;

        // The backdrop goes in before spLogger so it is drawn behind it and stays below the top
        // child that the next swap removes.
        scrollContainer.addActor(image);
        scrollContainer.addActor(spLogger);
    }
    private static void setAsInfo(){
        scrollContainer.removeActor(scrollContainer.getChildren().pop());
        dropLoggerBackdrop();
        scrollContainer.addActor(spInfo);
    }

    /**
     * Removes the backdrop from its parent and disposes its texture; the null check makes the call
     * a no-op when no backdrop exists, as when switching between cheats and info or closing
     * outside logger mode.
     */
    private static void dropLoggerBackdrop(){
        if(loggerBackdrop != null){
            loggerBackdrop.remove();
            ((TextureRegionDrawable)loggerBackdrop.getDrawable()).getRegion().getTexture().dispose();
            loggerBackdrop = null;
        }
    }

    /**
     * Same size and placement as the cheats pane.
     */
    private static void setScrollPaneLogger(){
        // Create a scroll pane
        spLogger = new ScrollPane(loggerGroup,new ScrollPane.ScrollPaneStyle());
        spLogger.setSize(getInstance().getWidth(),  getInstance().getHeight() * getInstance().INTERNAL_UPPER_WINDOW_HEIGHT_SCALE);
        spLogger.setPosition(getInstance().getWidth() / 2,  getInstance().getHeight() * getInstance().INTERNAL_LOWER_WINDOW_HEIGHT_SCALE,Align.bottom);
        spLogger.setScrollingDisabled(true,false);
    }

    /**
     * Queues a delay of time seconds on the debugger group; with no wrapped action it changes
     * nothing else.
     */
    public static void addDelayAction(float time) {
        getInstance().addAction(Actions.delay(time));
    }
}
