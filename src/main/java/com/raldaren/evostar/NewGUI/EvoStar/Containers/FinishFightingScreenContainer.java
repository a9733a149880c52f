/*
 * Shows the end-of-fight overlay by queuing animation steps and playing them one at a time inside
 * a background strip. The steps are stars, level resources, chest items and chest selection. When
 * the last step reports finished, the exit buttons appear and a "BattleOver" tag is posted. The
 * first constructor (defeat badge, Retry button) queues only the resources step. The second
 * (victory badge, Next Stage button) queues stars, then resources, then the two chest steps when a
 * chest was won. Steps are queued in the constructor, and the sequence action added in `init`
 * polls the queue only when the stage acts. Tapping anywhere speeds up the current step.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.AllGuiNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.Results.FinishLevelResult;
import com.raldaren.evostar.perets.Results.LevelResources;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Random;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class FinishFightingScreenContainer extends FocusContainer{

    /**
     * Used by the Next/Retry button: kept on a loss, incremented on a win.
     */
    private int  curPlayedStageIndex;
    /**
     * FIFO of pending steps, filled by the constructors and drained by the actions in
     * `ManagingEffect`.
     */
    private Queue<FightingAnimationContainer> steps;
    private BaseContainer baseContainer;
    private Group exitGroup;
    /**
     * Null until the first step is polled, so the tap listener checks it before speeding anything
     * up.
     */
    private FightingAnimationContainer currentStep;

    private String TAG = this.getClass().getSimpleName();

    public FinishFightingScreenContainer(FinishLevelResult levelFinishResult, int  curPlayedStageIndex) {
        // `init` must run first because it creates the queue and `baseContainer`, which every
        // step-adding method uses for positioning.
        init(curPlayedStageIndex, false);
        resourcesEffect(levelFinishResult.levelResources);
    }
    /**
     * Source of randomness for `mixRewards`.
     */
    Random r = new Random();
    public FinishFightingScreenContainer(FinishLevelResult levelFinishResult, Chest m_chest, int  curPlayedStageIndex, int seconds) {
        init(curPlayedStageIndex,true);
        starEffects(levelFinishResult,seconds);
        resourcesEffect(levelFinishResult.levelResources);
        // Chest steps are added only when a chest object exists and reports it was obtained.
        if(m_chest != null && m_chest.isGotChest){
            ArrayList<Resource> resources = m_chest.m_resources;

            // Pad the chest rewards up to three items
            while(resources.size() < 3) resources.add(new Resource(ResourcesHelper.ResourceType.ENERGY, 100d));
            // The item display step gets the padded list in its original order. `mixRewards` then
            // removes every element from that same list and returns a new shuffled one for the
            // selection step.
            chestItemEffect(resources);
            resources = mixRewards(resources);
            chestSelectEffect(resources);
        }
    }

    // region Init
    private void init(int  curPlayedStageIndex, boolean temp) {
        this.curPlayedStageIndex = curPlayedStageIndex;

        steps = new LinkedList<>();

        // These calls run in order: `screenElements` creates `baseContainer` before the managing
        // actions that add steps to it, and the exit group is built now but added only after the
        // last step.
        screenElements(temp);

        ManagingEffect();

        addSpeedListener();

        exitGroup = loadExitingButtons(temp);

    }

    private void addSpeedListener() {
        // The listener sits on the whole overlay, so a tap anywhere forwards to the current step's
        // `fasterAnimation`.
        addListener(new ActorGestureListener(){
            @Override
            public void tap(InputEvent event, float x, float y, int count, int button) {
                super.tap(event, x, y, count, button);
                if(currentStep != null){
                    currentStep.fasterAnimation();
                }
            }
        });
    }
    // endregion

    private ArrayList<Resource> mixRewards(ArrayList<Resource> reward) {
        // Each pass draws a random index from the shrinking list, giving a random order. For 3
        // items the index comes from [0,3), then [0,2), then 0.
        ArrayList<Resource> ans = new ArrayList<>();
        while(!reward.isEmpty()){
            int index = r.nextInt(reward.size());
            ans.add(reward.remove(index));
        }
        return ans;
    }

    // region Adding Steps Effects

    private void chestSelectEffect(ArrayList<Resource> reward) {
        FightingSelectChest fightingSelectChest = new FightingSelectChest(reward);
        // Steps are children of `baseContainer`, so they are centered in its own coordinates.
        fightingSelectChest.setPosition(baseContainer.getWidth()/2f,baseContainer.getHeight()/2f,Align.center);
        steps.add(fightingSelectChest);
    }

    private void chestItemEffect(ArrayList<Resource> reward) {
        FightingShowChestItems fightingShowChestItems = new FightingShowChestItems(reward);
        fightingShowChestItems.setPosition(baseContainer.getWidth()/2f,baseContainer.getHeight()/2f,Align.center);
        steps.add(fightingShowChestItems);
    }

    private void resourcesEffect(LevelResources levelResources) {
        FightingResourcesAnimation resourcesAnimation = new FightingResourcesAnimation(levelResources);
        resourcesAnimation.setPosition(baseContainer.getWidth()/2f,baseContainer.getHeight()/2f,Align.center);
        steps.add(resourcesAnimation);
    }

    // endregion

    // region Init Finish Screen Parts
    private void screenElements(boolean isWon){

        // Background
        baseContainer = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenStrip);

        baseContainer.setPosition(getWidth() / 2f, getHeight()/2f, Align.center);
        addActor(baseContainer);

        // The boolean picks the victory badge when true and the defeat badge otherwise.
        TextureRegion region = isWon ? DragonRollX.instance.m_assetsMgr.fightingEndingScreenVictoryBadge:DragonRollX.instance.m_assetsMgr.fightingEndingScreenDefeatBadge;
        Image badge = new Image(region);

        // The badge starts with its bottom at the top edge. Sliding down by its height + 20 over
        // 0.4 s leaves its top 20 px below the top edge.
        badge.setPosition(getWidth()/2f, getHeight()+ badge.getHeight()/2f, Align.center);
        badge.addAction(Actions.moveBy(0,-(badge.getHeight()+20),.4f));

        addActor(badge);
    }

    private void ManagingEffect(){
        // The sequence fades the overlay in over 0.3 s. The first custom action shows the first
        // queued step once and ends immediately. The second runs every frame until it returns
        // true.
        addAction(sequence(fadeOut(0),fadeIn(.3f)
            , new Action() {
                @Override
                public boolean act(float delta) {
                    if (!steps.isEmpty()) {
                            currentStep = steps.poll();
                            baseContainer.addActor(currentStep);
                    }
                    return true;
                }
            }, new Action() {

            @Override
            public boolean act(float delta) {
                // Nothing happens until the shown step reports finished, so this action keeps
                // returning false while the step plays.
                if(currentStep != null && currentStep.isFinish()){
                    // Posting tag to notify we left out from battle

                    if(currentStep.removeWhenFinish() && !steps.isEmpty()){
                        // A finished step is removed only if it asks to be and another step
                        // follows, so the last step stays visible under the exit buttons.
                        currentStep.removeWithEffect();
                    }

                    // With no steps left, the exit buttons are added and returning true ends the
                    // sequence, so the tag is posted only once.
                    if (steps.isEmpty()) {
                        addActor(exitGroup);
                        B.post(new TagEvent("BattleOver"));
                        return true;
                    }else {
                        // The next step is added alongside any previous step that was not removed.
                        currentStep = steps.poll();
                        baseContainer.addActor(currentStep);
                    }
                }
                return false;
            }
        }));
    }

    /**
     * Create the notification icon and add it to the home button
     */
    public void createNotificationsViews(ButtonControl home) {
        NotificationIcon notificationContainer = new NotificationIcon();
        notificationContainer.addComponent(new AllGuiNotificationComponent());
        home.addActor(notificationContainer);
        // The icon is centered 7 px in from the home button's top-right corner.
        notificationContainer.setPosition(home.getWidth() - 7, home.getHeight() - 7, Align.center);
    }
    private Group loadExitingButtons(boolean isWon){
        Group exitGroup = new Group();
        exitGroup.setSize(getWidth(),300);
        // `childrenOnly` lets taps on empty parts of the 300 px band fall through, while the
        // buttons inside still receive them.
        exitGroup.setTouchable(Touchable.childrenOnly);

        // Home button
        ButtonControl home = new ButtonControl(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHomeBTN,"Home",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        home.setName("ReturnBtn");
        home.setPosition(15, 15);
        // Buttons start transparent, and their fade-in plays once the group is added after the
        // last step.
        home.getColor().a = 0;
        home.addAction(fadeIn(.3f));
        createNotificationsViews(home);
        exitGroup.addActor(home);

        ClickableFactory.setClick(home, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                // Both buttons first go through the between-fights ad, and they switch screens
                // only in its callback.
                DragonRollX.instance.showAdBetweenFights(new PeretsAction() {
                    @Override
                    public void run() {
                        ScreenHelper.setScreen(Screens.Main);
                    }
                });
            }
        });

        // Next stage or retry button
        BaseContainer next = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenNextOrRetryBTN);
        String text = isWon ? "Next Stage ":"Retry ";
        // A win targets the next stage and a loss retries the same one, e.g. winning stage 4 gives
        // 5. The label shows the stamina price of that target level.
        int levelIndex = isWon? this.curPlayedStageIndex +1: this.curPlayedStageIndex;

        Label label = new Label(text+ HugeNum.toString(Double.valueOf(CalcHelper.getStaminaPriceForLevel(levelIndex))),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
        // `layout()` computes the glyph layout so its measured width and height can size the
        // wrapper.
        label.layout();
        ChainContainer chain = new ChainContainer(0,new LabelWrapper(label,label.getGlyphLayout().width, label.getGlyphLayout().height,true), new Image(DragonRollX.instance.m_assetsMgr.staminaIconSmall));
        chain.setPosition(next.getWidth()/2f,next.getHeight()/2f,Align.center);
        next.addActor(chain);

        // Anchored by its bottom-right corner, 15 px in from the right and bottom edges.
        next.setPosition(getWidth()-15, 15, Align.bottomRight);
        next.getColor().a = 0;
        next.addAction(fadeIn(.3f));

        ClickableFactory.setClick(next, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                DragonRollX.instance.showAdBetweenFights(new PeretsAction() {
                    @Override
                    public void run() {
                        ScreenHelper.setFightingScreen(levelIndex);
                    }
                });
            }
        });
        exitGroup.addActor(next);

        // Facebook Btn
        FacebookContainer facebook = new FacebookContainer();
        facebook.setPosition(getWidth()/2f, 0, Align.center);
        // `setY` overrides the vertical centering, leaving the button centered horizontally with
        // its bottom 15 px up.
        facebook.setY(15);
        exitGroup.addActor(facebook);

        return exitGroup;
    }

    private void starEffects(FinishLevelResult levelFinishResult, int seconds){

        // The star count comes from the result, and `FightingStarAnimation` animates that many
        // stars.
        FightingStarAnimation animation = new FightingStarAnimation(levelFinishResult.starsForCurrentLevel,seconds);
        animation.setPosition(baseContainer.getWidth()/2f,baseContainer.getHeight()/2f,Align.center);
        steps.add(animation);

    }

    // endregion

}
