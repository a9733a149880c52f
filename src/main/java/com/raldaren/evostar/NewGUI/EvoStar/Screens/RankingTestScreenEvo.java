/*
 * Builds a ranking screen with three tabs, each showing a horizontally scrolling list of opponents
 * fetched from the server, with an overlay group per tab drawn above that list. The constructor
 * builds the overlays, then the lists, then the tabs, in that order, because the requests started
 * in createScrolls and updateFacebookTab read the overlay map, and changeToTab reads all three
 * maps. Server replies are posted to the render thread through Gdx.app.postRunnable before they
 * touch any actor. The friends tab depends on Facebook login state: updateFacebookTab either fills
 * the friends list or shows an invite/connect button overlay, and it runs again when that tab is
 * clicked or a login completes.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.RankingOpponentContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.TabContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.FacebookInvitesNotificationsComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.OpponentsListResult;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.ArrayList;
import java.util.HashMap;

public class RankingTestScreenEvo extends BaseGUIScreenEvo {

    /**
     * Tab buttons keyed by tab; changeToTab walks this map to set selection and visibility.
     */
    private HashMap<Tabs, TabContainer> tabs;
    /**
     * One scroll list per tab; only the selected tab's list is visible.
     */
    private HashMap<Tabs, ScrollContainer> scrollContainers;
    /**
     * Overlay group per tab, drawn above its list; changeToTab hides all of them, and only
     * updateFacebookTab makes the friends overlay visible again.
     */
    private HashMap<Tabs, Group> additonalData;
    /**
     * True while a friends request is pending, so repeated updateFacebookTab calls start no second
     * request; every reply path resets it.
     */
    private boolean friendsLoading;
    /** The overlay choice of the latest updateFacebookTab call, read when its reply comes. */
    private boolean showFriendsAdditonalData;

    public enum Tabs {
        top_players, my_around_ranking, top_faceook_friends;
    }

    public RankingTestScreenEvo(Game g) {
        super(g, "Craft Suit");

        // The first background stays at the back, while later ones are raised above the lists by
        // moveItemsToFront.
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);
        createExtraData();
        createScrolls();
        createTabs();
        addExitButton();
        changeToTab(Tabs.top_players);
        setBackScreen(Screens.Main);

        LocalPerets.setSeenRanking();
    }

    private void createExtraData()
    {
        // The friends entry put here is replaced by createFacebookGroup right after, so the map
        // ends up holding the group that carries the button.
        additonalData = new HashMap<>();
        Group topPlayer = new Group();
        Group topFriends = new Group();
        Group myAroundRank = new Group();

        // These two overlays are empty and ignore touches, so they never block scrolling of the
        // list beneath them.
        topPlayer.setTouchable(Touchable.disabled);
        myAroundRank.setTouchable(Touchable.disabled);

        additonalData.put(Tabs.top_players,topPlayer);
        additonalData.put(Tabs.top_faceook_friends,topFriends);
        additonalData.put(Tabs.my_around_ranking, myAroundRank);

        createFacebookGroup();

        getStage().addActor(topPlayer);
        getStage().addActor(topFriends);
        getStage().addActor(myAroundRank);
    }

    private void createFacebookGroup()
    {
        // Each call builds a fresh overlay, so both button texts reflect the login state at the
        // moment of the call.
        final Group topFriends = new Group();
        topFriends.setSize(getStage().getWidth(), getStage().getHeight());

        BaseContainer inviteOrLoginBtn = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsBTN);
        Label btnText = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invite friends!" : "Connect with facebook", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
        btnText.setPosition(inviteOrLoginBtn.getWidth()/2, inviteOrLoginBtn.getHeight()/2 + 15, Align.center);
        inviteOrLoginBtn.addActor(btnText);

        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
        Label text = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Beat your friends in battle!" : "Connect to see friends" , new Label.LabelStyle(font,Color.WHITE));

        inviteOrLoginBtn.setPosition(topFriends.getWidth()/2,topFriends.getHeight()/2,Align.center);
        text.setPosition(inviteOrLoginBtn.getWidth()/2,0,Align.center);
        // Overrides the y set just above, so the label's bottom sits on the button's top edge,
        // centred horizontally.
        text.setY(inviteOrLoginBtn.getHeight());
        inviteOrLoginBtn.addActor(text);

        createNotification(inviteOrLoginBtn,new FacebookInvitesNotificationsComponent());

        ClickableFactory.setClick(inviteOrLoginBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                // Logged in: send invites whose message names the user and the crystal amount from
                // the app constants. Otherwise start a login whose success refreshes the friends
                // tab.
                if (DragonRollX.instance.FacebookManager().isLoggedIn())
                {
                    String name = DragonRollX.instance.FacebookManager().getUserName();
                    DragonRollX.instance.FacebookManager().sendInvites(name + " sent you " + AppConsts.getConstsData().GEMS_FOR_FRIEND + " Crystals! Come claim them!");
                }
                else
                {
                    DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>()
                    {
                        @Override
                        public void onComplete(String result) {
                            Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                                @Override
                                public void run() {
                                    // Refreshes the friends tab with its overlay allowed; on a
                                    // first-ever connection the screen also switches to the
                                    // friends tab and grants the login reward.
                                    updateFacebookTab(true,true);
                                    if (!Perets.gameData().everConnectedToFacebook)
                                    {
                                        changeToTab(Tabs.top_faceook_friends);
                                        RewardsManager.rewardFacebookLoginIfNeeded(getStage(), false);
                                    }
                                }
                            }));
                        }

                        @Override
                        public void onFail(String error) {

                        }
                    });
                }
            }
        });

        topFriends.addActor(inviteOrLoginBtn);
        // childrenOnly lets the button take clicks while touches elsewhere on this full-stage
        // group pass through to the list.
        topFriends.setTouchable(Touchable.childrenOnly);

        // The previous group leaves the map here but not the stage; updateFacebookTab takes it off
        // the stage before rebuilding.
        additonalData.remove(Tabs.top_faceook_friends);
        additonalData.put(Tabs.top_faceook_friends,topFriends);

        getStage().addActor(topFriends);
    }

    private void createNotification(Group button, NotificationComponent notificationComponent)
    {
        NotificationIcon icon = new NotificationIcon();
        // Badge centred 7 units inside the button's top-right corner.
        icon.setPosition(button.getWidth()-7,button.getHeight()-7,Align.center);

        button.addActor(icon);
        icon.addComponent(notificationComponent);
    }

    private void createScrolls()
    {
        scrollContainers = new HashMap<>();

        // Every list covers the whole stage, shifted down 30 units.
        final ScrollContainer topPlayer = new ScrollContainer(getStage().getWidth(),getStage().getHeight(),true);
        final ScrollContainer topFriends = new ScrollContainer(getStage().getWidth(),getStage().getHeight(),true);
        final ScrollContainer myAroundRank = new ScrollContainer(getStage().getWidth(),getStage().getHeight(),true);

        topPlayer.setY(-30);
        topFriends.setY(-30);
        myAroundRank.setY(-30);

        scrollContainers.put(Tabs.top_players,topPlayer);
        scrollContainers.put(Tabs.top_faceook_friends,topFriends);
        scrollContainers.put(Tabs.my_around_ranking,myAroundRank);

        // Loaders are shown only outside debug mode.
        boolean isShowLoader =  AppConsts.DEBUG_MODE != true;

        Perets.getLeaderBoard(new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
            @Override
            public void onComplete(final OpponentsListResult result) {
                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                    @Override
                    public void run() {
                        // Global leaderboard numbering starts at 1.
                        createScroll(1,result,topPlayer);
                    }
                }));
            }

            @Override
            public void onFail(PeretsError error) {

            }
        },isShowLoader,true));

        Perets.getMyRankingOpponents(new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
            @Override
            public void onComplete(final OpponentsListResult result) {
                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                    @Override
                    public void run() {
                        // Numbering starts where the entry that already carries a rank keeps that
                        // rank, and the list is then scrolled to centre that entry.
                        ArrayList<OpponentIdentificationModel> opponentsByPowerLevel = result.getOpponentsByPowerLevel();
                        Group myGroup = createScroll(getInitialRank(opponentsByPowerLevel), result, myAroundRank);
                        scrollToCenter(myGroup, myAroundRank);
                    }
                }));
            }

            @Override
            public void onFail(PeretsError error) {

            }
        },isShowLoader,true));

        // Fills the friends tab at start without showing its overlay; a tab click later passes
        // true.
        updateFacebookTab(isShowLoader, false);


        getStage().addActor(topPlayer);
        getStage().addActor(topFriends);
        getStage().addActor(myAroundRank);
    }

    private void updateFacebookTab(boolean isShowLoader, final boolean showAdditonalData)
    {
        if (additonalData != null)
        {
            if (additonalData.get(Tabs.top_faceook_friends) != null)
            {
                // Takes the current friends overlay off the stage; the code below either rebuilds
                // it or leaves it off.
                additonalData.get(Tabs.top_faceook_friends).remove();
            }
        }

        // A request is made only while the friends list is still empty and the user is logged in;
        // once the list has entries it is not fetched again here.
        if (!scrollContainers.get(Tabs.top_faceook_friends).getItemTable().hasChildren() && DragonRollX.instance.FacebookManager().isLoggedIn())
        {
            // Stored before the loading check so that a call made while a request is pending still
            // decides, through the field, whether the overlay shows when the reply comes.
            showFriendsAdditonalData = showAdditonalData;
            if (friendsLoading) return;
            friendsLoading = true;
            Perets.getFacebookFriends(DragonRollX.instance.FacebookManager().getToken(),new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
                @Override
                public void onComplete(final OpponentsListResult result) {
                    // A non-empty reply fills the list from rank 1 and centres on its ranked
                    // entry; an empty reply or a failure rebuilds the overlay instead, shown
                    // according to the latest stored choice.
                    if(result.getOpponentsByPowerLevel().size() != 0){
                        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                            @Override
                            public void run() {
                                friendsLoading = false;
                                if (result.getOpponentsByPowerLevel().size() != 0)
                                {
                                    Group myGroup = createScroll(1,result,scrollContainers.get(Tabs.top_faceook_friends));

                                    if(scrollContainers.get(Tabs.top_faceook_friends).getItemTable().getChildren().size >0){
                                        scrollToCenter(myGroup, scrollContainers.get(Tabs.top_faceook_friends));
                                    }
                                }
                            }
                        }));
                    }
                    else{
                        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                            @Override
                            public void run() {
                                friendsLoading = false;
                                createFacebookGroup();
                                additonalData.get(Tabs.top_faceook_friends).setVisible(showFriendsAdditonalData);
                                additonalData.get(Tabs.top_faceook_friends).toFront();
                            }
                        }));
                    }


                }

                @Override
                public void onFail(PeretsError error) {
                    Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                        @Override
                        public void run() {
                            friendsLoading = false;
                            createFacebookGroup();
                            additonalData.get(Tabs.top_faceook_friends).setVisible(showFriendsAdditonalData);
                            additonalData.get(Tabs.top_faceook_friends).toFront();
                        }
                    }));
                }
            },isShowLoader,true));
        }
        else{
            // No request: rebuild the overlay, visible only when the list is empty and the caller
            // asked for it, so a logged-out user sees the connect button while a filled list keeps
            // it hidden.
            createFacebookGroup();
            additonalData.get(Tabs.top_faceook_friends).setVisible(!scrollContainers.get(Tabs.top_faceook_friends).getItemTable().hasChildren() && showAdditonalData);
            additonalData.get(Tabs.top_faceook_friends).toFront();
        }
    }

    /**
     * Lays out the pane first so item positions are current, then sets the scroll so the group's
     * centre lines up with the middle of the world width; a group centred at x 1500 with world
     * width 800 gives scroll 1100. updateVisualScroll makes the jump immediate instead of
     * animated.
     */
    private void scrollToCenter(Group myGroup, ScrollContainer myAroundRank) {
        myAroundRank.getScrollPane().layout();
        float width = myAroundRank.getScrollPane().getStage().getViewport().getWorldWidth()/2;
        float xPosition = myGroup.getX(Align.center) - width;
        myAroundRank.getScrollPane().setScrollX(xPosition);
        myAroundRank.getScrollPane().updateVisualScroll();
    }

    /**
     * Adds one row per opponent in list order, numbering from i. An entry whose rank is already
     * set gets a glow and keeps its rank; the others have the running number written into their
     * model. The counter advances on every entry, so a ranked entry still takes its slot in the
     * sequence. Returns the wrapper of the last ranked entry, or an empty new Group when none has
     * a rank.
     */
    private Group createScroll(int i,OpponentsListResult result,ScrollContainer scrollContainer) {
        Group myGroup = new Group();
        for(OpponentIdentificationModel opponent: result.getOpponentsByPowerLevel())
        {
            if(opponent.evostar.rank != null){
                BaseContainer glowEffect = new BaseContainer(DragonRollX.instance.m_assetsMgr.craftNewSuitEvoGlow);
                RankingOpponentContainer l = new RankingOpponentContainer(opponent.evostar,true);

                l.setPosition(glowEffect.getWidth()/2,glowEffect.getHeight()/2,Align.center);
                glowEffect.addActor(l);

                ContainerWrapper toAdd = new ContainerWrapper(glowEffect,25,0);

                scrollContainer.addItem(toAdd);
                myGroup = toAdd;
            }
            else
            {
                opponent.evostar.rank = i;
                RankingOpponentContainer l = new RankingOpponentContainer(opponent.evostar,false);
                ContainerWrapper toAdd = new ContainerWrapper(l,25,0);

                scrollContainer.addItem(toAdd);

            }

            i++;
        }
        return myGroup;
    }

    /**
     * Works back from the first ranked entry to the number the list must start at: with five
     * entries where index 2 has rank 42 it returns 40, so createScroll numbers them 40, 41, 42,
     * 43, 44. Returns 0 when no entry has a rank.
     */
    private int getInitialRank(ArrayList<OpponentIdentificationModel> opponentsByPowerLevel)
    {
        int i = 0;
        for(OpponentIdentificationModel opponent: opponentsByPowerLevel)
        {
            if(opponent.evostar.rank != null){
                return opponent.evostar.rank - i;
            }
            i++;
        }

        return 0;
    }

    private void createTabs()
    {
        tabs = new HashMap<Tabs, TabContainer>();
        TabContainer topPlayer = new TabContainer("Top Players");
        TabContainer topFriends = new TabContainer("Top Friends");
        TabContainer myAroundRank = new TabContainer("My Ranking");

        tabs.put(Tabs.top_players,topPlayer);
        tabs.put(Tabs.top_faceook_friends,topFriends);
        tabs.put(Tabs.my_around_ranking,myAroundRank);

        for (final Tabs tab : tabs.keySet())
        {
            // Each click selects its tab; the friends tab also refreshes its content and may show
            // its overlay, which changeToTab has just hidden.
            ClickableFactory.setClick(tabs.get(tab), ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1,new AfterMethod() {
                @Override
                public void after() {
                    changeToTab(tab);
                    if (tab == Tabs.top_faceook_friends)
                    {
                        updateFacebookTab(true,true);
                    }
                }
            });
        }

        // Top Players is centred on the bottom edge; the other two tabs sit to its left and right,
        // each overlapping it by 40 units.
        topPlayer.setPosition(getStage().getWidth()/2, 0,Align.center);
        topPlayer.setY(0);
        topFriends.setPosition(topPlayer.getX(Align.left)+40,topPlayer.getY(),Align.bottomRight);
        myAroundRank.setPosition(topPlayer.getX(Align.right)-40,topPlayer.getY(),Align.bottomLeft);

        topPlayer.flipTab();
        topFriends.flipTab();
        myAroundRank.flipTab();


        getStage().addActor(topPlayer);
        getStage().addActor(topFriends);
        getStage().addActor(myAroundRank);
    }

    private void changeToTab(Tabs selectedTab)
    {
        // When the tab is already selected, only moveItemsToFront runs. Otherwise only the
        // selected list is shown, its tab is raised, and every overlay is hidden, so a caller that
        // wants an overlay must set it afterwards.
        TabContainer selectedTabContainer = tabs.get(selectedTab);
        if (!selectedTabContainer.isSelected())
        {
            selectedTabContainer.setSelected(true);

            for (Tabs tab  : tabs.keySet())
            {
                if (tab == selectedTab)
                {
                    tabs.get(tab).setSelected(true);
                    tabs.get(tab).toFront();
                    scrollContainers.get(tab).setVisible(true);
                }
                else
                {
                    tabs.get(tab).setSelected(false);
                    scrollContainers.get(tab).setVisible(false);
                }

                additonalData.get(tab).setVisible(false);
            }
        }

        // Runs on every call so the frame and exit button stay above the lists and overlays.
        moveItemsToFront();
    }

    protected void moveItemsToFront()
    {
        // Starts at 1 so the first background stays behind everything, while the later layers and
        // the exit button draw above the lists and overlays.
        for (int i = 1; i < backgrounds.size();i++)
        {
            backgrounds.get(i).toFront();
        }
        if (exit != null)
        {
            exit.toFront();
        }
    }

    @Override
    public boolean keyBackPressed()
    {
        return super.keyBackPressed();
    }
}
