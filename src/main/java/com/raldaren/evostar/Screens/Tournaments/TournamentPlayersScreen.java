package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.TournamentModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.OpponentsListResult;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.ArrayList;

/**
 * Tournament screen showing a title, the three prize tiers, a Facebook invite or login button and
 * a scroll list of opponents loaded from the server. The constructor must create the scroll
 * container (in createEnemyRanking) before createScrollTitles and before it is positioned, because
 * both use its size. Opponent rows arrive asynchronously: after the current tournament loads, the
 * opponent list is fetched, and the rows are built on the render thread. Every texture made from a
 * pixmap is recorded in a list and released in dispose.
 */
public class TournamentPlayersScreen extends BaseGUIScreenEvo {

    private ScrollContainer scrollContainer;

    /**
     * Collects every texture this screen creates at runtime, so that dispose can release them.
     * Assets from the assets manager are not added here.
     */
    private final ArrayList<Texture> textures = new ArrayList<Texture>();

    /**
     * Call order matters: createEnemyRanking assigns scrollContainer, which createScrollTitles and
     * the positioning below read.
     */
    public TournamentPlayersScreen(Game game) {
        super(game, "Tournament list");

        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
        createTitle();
        createRewards();
        createEnemyRanking();
        createScrollTitles();

        addInviteButton();
        // Anchors the list's bottom centre to the bottom middle of the stage.
        scrollContainer.setPosition(this.getStage().getWidth() / 2, 0, Align.bottom);
        this.getStage().addActor(scrollContainer);
        createBackgroundLayer(DragonRollX.instance.m_assetsMgr.generalGUIFrameBackground);

    }

    /**
     * Builds the top-left button. It reads "Invite Friends" when the user is logged in to Facebook
     * and "Connect" otherwise. After a successful login it replaces itself by calling this method
     * again, so the new button shows the logged-in label.
     */
    private void addInviteButton() {
        BaseContainer inviteOrLoginBtn = new BaseContainer(DragonRollX.instance.m_assetsMgr.generalGUIInviteFriendsBTN);
        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont20;
        Label text = new Label(DragonRollX.instance.FacebookManager().isLoggedIn() ? "Invite Friends" : "Connect", new LabelStyle(font, Color.WHITE));
        text.setPosition(inviteOrLoginBtn.getWidth() / 2, 0, Align.center);
        // Centres the label horizontally, then puts it 20 px below the vertical middle of the
        // button image.
        text.setY(inviteOrLoginBtn.getHeight() / 2 - 20);
        inviteOrLoginBtn.addActor(text);
        ClickableFactory.setClick(inviteOrLoginBtn, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                if (DragonRollX.instance.FacebookManager().isLoggedIn()) {
                    String name = DragonRollX.instance.FacebookManager().getUserName();
                    IFacebookManager manager = DragonRollX.instance.FacebookManager();
                    AppConsts.getConstsData();
                    // The invite text carries the logged-in user's name.
                    manager.sendInvites(name + " sent you 5 Crystals! Come claim them!");
                }

                else {
                    DragonRollX.instance.FacebookManager().login(new IFacebookManager.IFacebookActionCompleteListener<String>() {
                        @Override
                        public void onComplete(String result) {
                            // The login callback may run off the render thread, so scene changes
                            // are posted to the render thread with Gdx.app.postRunnable.
                            Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                                @Override
                                public void run() {
                                    // Gives the login reward if it is due, then swaps the old
                                    // button for a freshly built one.
                                    RewardsManager.rewardFacebookLoginIfNeeded(getStage(), true);
                                    inviteOrLoginBtn.remove();
                                    addInviteButton();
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
        inviteOrLoginBtn.setPosition(20, this.getStage().getHeight() - 20, Align.topLeft);
        this.getStage().addActor(inviteOrLoginBtn);
    }

    /**
     * Lays out the gold, silver and bronze reward cards in a row, 30 px apart. pack() computes the
     * group's size so that centring it 180 px below the top uses its real size.
     */
    private void createRewards() {
        HorizontalGroup group = new HorizontalGroup();
        group.space(30);
        group.addActor(new TournamentRewardContainer(TournamentHelper.PrizeType.gold));
        group.addActor(new TournamentRewardContainer(TournamentHelper.PrizeType.silver));
        group.addActor(new TournamentRewardContainer(TournamentHelper.PrizeType.bronze));
        group.pack();

        group.setPosition(this.getStage().getWidth() / 2, this.getStage().getHeight() - 180, Align.center);
        this.getStage().addActor(group);
    }

    private void createTitle() {
        BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont36;
        Label title = new Label("TOURNAMENTS", new LabelStyle(font, Color.WHITE));
        // Transform is enabled and the origin is set to the centre, so the 1.5 scale enlarges the
        // title around its centre.
        LabelWrapper titleLbl = new LabelWrapper(title, title.getPrefWidth(), title.getPrefHeight(), true);
        titleLbl.setPosition(this.getStage().getWidth() / 2, this.getStage().getHeight() - 100, Align.center);
        titleLbl.setTransform(true);
        titleLbl.setOrigin(titleLbl.getWidth() / 2, titleLbl.getHeight() / 2);
        titleLbl.setScale(1.5f);

        this.getStage().addActor(titleLbl);
    }

    /**
     * Adds the column headers and a 5 px grey line to the top edge of the scroll container. The
     * line's texture is kept in textures for disposal.
     */
    private void createScrollTitles() {
        Table titleTable = new Table();
        titleTable.setFillParent(true);
        titleTable.align(Align.topLeft);
        Label rank = new Label("#", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        // The padding and spacing values place each header roughly above its column in the
        // TournamentEnemy rows.
        titleTable.add(rank).padLeft(40).space(110);
        Label name = new Label("Name", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        titleTable.add(name).space(115);
        Label powerLvl = new Label("Power Level", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        titleTable.add(powerLvl).space(20);
        Label bonus = new Label("Friends Bonus", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        titleTable.add(bonus).space(20);
        Label trophies = new Label("Trophies", new LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
        titleTable.add(trophies).row();

        Pixmap pixmap = new Pixmap((int) scrollContainer.getWidth(), 5, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.GRAY);
        pixmap.fillRectangle(0, 0, (int) scrollContainer.getWidth(), 5);
        pixmap.drawRectangle(0, 0, (int) scrollContainer.getWidth(), 5);
        // The texture keeps its own copy of the pixels, so the pixmap can be disposed right after.
        Texture borderTexture = new Texture(pixmap);
        textures.add(borderTexture);
        Image border = new Image(borderTexture);
        pixmap.dispose();

        // The header table fills the scroll container, aligned top-left, and is lifted 75 px. The
        // border sits at the container's full height.
        titleTable.setY(75);
        border.setY(scrollContainer.getHeight());
        scrollContainer.addActor(border);
        scrollContainer.addActor(titleTable);
    }

    /**
     * The container covers the full stage width and half its height. It is created empty and
     * filled later by createScroll.
     */
    private void createEnemyRanking() {
        this.scrollContainer = new ScrollContainer(this.getStage().getWidth(), this.getStage().getHeight() * 0.5f, false);


        // Two server calls are chained: the opponent list is requested only after the current
        // tournament has loaded.
        Perets.getCurrentTournament(new LoadingActionListener<TournamentModel>(new IPeretsActionCompleteListener<TournamentModel>() {
            @Override
            public void onComplete(TournamentModel result) {

                Perets.getTournamentOpponents(new LoadingActionListener<OpponentsListResult>(new IPeretsActionCompleteListener<OpponentsListResult>() {
                    @Override
                    public void onComplete(final OpponentsListResult result) {
                        // The rows are built on the render thread, because scene2d actors and GL
                        // textures must be created there.
                        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                            @Override
                            public void run() {
                                ArrayList<OpponentIdentificationModel> opponentsByTrophies = result.getOpponentsByTrophies();
                                createScroll(opponentsByTrophies);
                            }
                        }));

                    }

                    @Override
                    public void onFail(PeretsError error) {

                    }
                }, true, false));
            }

            @Override
            public void onFail(PeretsError error) {

            }
        }));
    }

    /**
     * Each opponent adds four items: a grey line, the player row, a grey line and a 50 px empty
     * gap. Every line gets its own texture made from one shared pixmap, so 20 opponents, for
     * example, add 40 textures to the list.
     */
    private void createScroll(ArrayList<OpponentIdentificationModel> result) {
        Pixmap pixmap = new Pixmap((int) scrollContainer.getWidth(), 5, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.GRAY);
        pixmap.fillRectangle(0, 0, (int) scrollContainer.getWidth(), 5);
        pixmap.drawRectangle(0, 0, (int) scrollContainer.getWidth(), 5);
        for (OpponentIdentificationModel opponent : result) {
            TournamentEnemy toAdd = new TournamentEnemy(opponent);
            Texture borderTexture = new Texture(pixmap);
            Texture borderTexture2 = new Texture(pixmap);
            textures.add(borderTexture);
            textures.add(borderTexture2);
            Image border = new Image(borderTexture);
            Image border2 = new Image(borderTexture2);
            scrollContainer.addItem(border2);
            scrollContainer.addItem(toAdd);
            scrollContainer.addItem(border);
            Actor pad = new Actor();
            pad.setHeight(50);
            scrollContainer.addItem(pad);
        }
        // The pixmap is released only after the loop, because each iteration makes two textures
        // from it.
        pixmap.dispose();
    }

    @Override
    public void dispose() {
        // Clearing the list after disposing keeps a second dispose call from releasing the same
        // textures again.
        super.dispose();
        for (Texture texture : textures) {
            texture.dispose();
        }
        textures.clear();
    }

}
