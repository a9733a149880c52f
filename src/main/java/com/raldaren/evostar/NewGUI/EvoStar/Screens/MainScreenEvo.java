/*
 * Builds the main hub screen: a horizontally scrolling planet surface with a slower parallax sky
 * behind it, clickable buildings placed at fixed fractions of the ground's size, and collect
 * buttons for energy, gold and gems. The constructor's order matters: createSurface creates the
 * ground that createContainers measures, buildings must exist before the collect buttons are
 * positioned over them, and notifications and click handlers attach to those same building fields.
 * Navigation goes through the private setScreen, which stores the scroll percent in
 * DragonRollX.instance.mainScreenScrollX. A zero-length action in createSurface reads that value
 * back when the screen is next built. Each time the screen is shown or resumed outside the
 * tutorial, it checks for a stored notification interaction; on show it may also offer a special
 * pack and grant pending social rewards.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.Animations.NewCollectionAnimation;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BuildingContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ChainContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.CollectingContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.FallingStarContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.GetFreeGemsContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ParticleEffectContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ShineContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.TimeBar;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.RewardsManager;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.PrefsHelper.P;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponentsHelper;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.Interactions.InteractionView;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionType;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.CollectResourceResult;
import com.raldaren.evostar.perets.Results.PeretsError;

public class MainScreenEvo extends BaseGUIScreenEvo
{
    /**
     * Outer horizontal scroll holding groundWrapper. Its X scroll percent is saved by setScreen
     * and restored by the zero-length action set up in createSurface.
     */
    private ScrollContainer scrollSurface;
    /**
     * Planet surface that every building and collect button is added to. Their positions are
     * therefore in ground coordinates, and they scroll with it.
     */
    private ContainerWrapper ground;

    private BuildingContainer galaxy;
    private BuildingContainer warrior;
    private BuildingContainer gold;
    private BuildingContainer bank;
    private BuildingContainer energy;
    private BuildingContainer suits;
    private BuildingContainer scrolls;
    /**
     * Crystals miner building. Unlike the other buildings, clicking it opens a popup rather than
     * switching screens.
     */
    public BuildingContainer gems;
    private BuildingContainer store;

    /**
     * Collect buttons, each centered above its matching building and added to ground, not to the
     * building itself.
     */
    private CollectingContainer btnEnergy;
    private CollectingContainer btnGems;
    private CollectingContainer btnGold;

    /**
     * Content placed in scrollSurface. It is made narrower than ground, so its width sets the
     * scroll range.
     */
    private Group groundWrapper;

    /**
     * Set from the constructor argument. When true, handleSpecialPackOffer returns without doing
     * anything.
     */
    private boolean m_bInitiatedFromMenus = false;

    private PlayerHUD playerHUD;

    /**
     * The build steps depend on each other in this order: ground must exist before
     * createContainers reads its size, and the buildings and playerHUD bars must exist before
     * createCollectionButtons uses their positions.
     */
    public MainScreenEvo(Game game, boolean isInitiatedFromMenus)
    {
        super(game, "MainScreen");
        createSurface();
        createContainers();
        playerHUD = new PlayerHUD(PlayerHUD.HUDType.MAIN_SCREEN);
        addStage(playerHUD.getStage());

        createCollectionButtons(playerHUD);

        createNotifications();
        addListeners();

        m_bInitiatedFromMenus = isInitiatedFromMenus;
        // Runs on every construction of this screen, not only on first launch.
        DragonRollX.instance.AchievementsManager().completeCompletedAchievements();
    }

    /**
     * Asks RewardsManager to grant each of three social rewards if it is still owed, passing this
     * screen's stage for any display. Called from show only outside the tutorial.
     */
    private void handleUnRewardedPrizes()
    {
        RewardsManager.rewardFacebookLoginIfNeeded(getStage(), false);
        RewardsManager.rewardFacebookLikeIfNeeded(getStage(), 0);
        RewardsManager.rewardTwitterFollowIfNeeded(getStage(), 0);
    }

    /**
     * Wires each building to a click with the basic GUI action and sound. Each AfterMethod holds
     * the navigation for its building, and all but the gems one go through the private setScreen
     * so the scroll position is saved.
     */
    private void addListeners()
    {

        ClickableFactory.setClick(warrior, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                // During the tutorial the warrior building opens the Warrior screen directly,
                // except at the milestone named "AfterBattle". At that milestone, or outside the
                // tutorial, the setup checks below apply.
                if (DragonRollX.instance.tutorial.isInTutorial() && !DragonRollX.instance.tutorial.getCurMilestone().m_strName.equals("AfterBattle"))
                {
                    setScreen(Screens.Warrior);
                }
                else
                {
                    // First-time flow picks the earliest unfinished step: no race chosen leads to
                    // ChooseRace, race chosen but character not edited leads to
                    // CustomizeCharacter, and both done leads to Warrior.
                    if (!Perets.gameData().wasRaceSelected)
                    {
                        setScreen(Screens.ChooseRace);
                    }
                    else if (!Perets.gameData().wasCharacterEdited)
                    {
                            setScreen(Screens.CustomizeCharacter);
                    }
                    else
                    {
                        setScreen(Screens.Warrior);
                    }
                }
            }
        }
        );

        ClickableFactory.setClick(galaxy, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.Galaxy);
            }
        }
        );

        ClickableFactory.setClick(suits, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.PowerUpSuit);
            }
        }
        );

        ClickableFactory.setClick(scrolls, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.CraftSuit);
            }
        }
        );

        ClickableFactory.setClick(bank, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.Bank);
            }
        }
        );

        ClickableFactory.setClick(gold, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.GoldMiner);
            }
        }
        );

        ClickableFactory.setClick(energy, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.EnergyMiner);
            }
        }
        );

        ClickableFactory.setClick(store, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                setScreen(Screens.Shop);
            }
        }
        );
        // Opens a popup over this screen instead of navigating, so no scroll position is saved
        // here.
        ClickableFactory.setClick(gems, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
        {
            @Override
            public void after()
            {
                ScreenHelper.addPopup(new GetFreeGemsContainer());
            }
        }
        );
    }

    /**
     * Saving the scroll percent before switching lets the next MainScreenEvo instance open at the
     * same place. A percent, rather than a pixel offset, is used because setScrollPercentX is what
     * createSurface restores.
     */
    private void setScreen(Screens screen)
    {
        DragonRollX.instance.mainScreenScrollX = scrollSurface.getScrollPane().getScrollPercentX();
        ScreenHelper.setScreen(screen);
    }

    /**
     * Building x and y are fractions of ground's width and height. The order of addActor calls
     * sets the draw order: later buildings are drawn over earlier ones. createBattle does not add
     * galaxy itself, so it is added right after.
     */
    private void createContainers()
    {
        float width = 0;
        float height = 0;
        width = ground.getWidth();
        height = ground.getHeight();
        scrolls = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoScrollsBase), "Scrolls");

        // With a 2000×1000 ground this gives x ≈ 8.6 and y ≈ 139.6. The y factor is applied
        // without the extra 0.01 that the other buildings use.
        scrolls.setPosition(.4296875f*0.01f * width, .13958336f * height);
        scrolls.setName("ScrollsBuilding");
        ground.addActor(scrolls);

        createEnergyMiner(width, height);

        suits = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoSuitsBase), "Suits");

        suits.setPosition(19.498222f * 0.01f * width, 10.4166664f * 0.01f * height);
        ground.addActor(suits);

        createBattle(width, height);
        ground.addActor(galaxy);
        createWarrior(width, height);
        createShop(width, height);
        createGemsMiner(width, height);
        createGoldMiner(width, height);
        createBank(width, height);
    }

    /**
     * Shows a countdown bar over the bank while the ship-level upgrade runs. The bar's start time
     * is the finish time minus the full upgrade wait. For example, a finish of 10000 with a wait
     * of 3000 gives a start of 7000, in whatever units the ship model uses.
     */
    private void createBank(float width, float height)
    {
        // finTime is a boxed Long that is unboxed in the subtraction below, so it must be non-null
        // here.
        Long finTime = Perets.gameData().ship.getComponentFinishTime(CurrencyUsageModel.ShipComponents.shipLevel);
        double startTime = finTime - CalcHelper.getUpgradeShipWaitingTime(CurrencyUsageModel.ShipComponents.shipLevel);
        final TimeBar timeBar = new TimeBar((long) startTime, finTime);


        // The bar is created either way but is visible only if the upgrade is in progress when the
        // screen is built.
        timeBar.setVisible(Perets.gameData().ship.isComponentUpgrading(CurrencyUsageModel.ShipComponents.shipLevel));
        // Roughly once a second, the custom action checks isOver and, once it is true, adds a 0.2
        // s fade-out. The action returns true so the sequence completes and forever restarts it.
        timeBar.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.delay(1),
                                new Action()
                                {
                                    @Override
                                    public boolean act(float delta)
                                    {
                                        if (timeBar.isOver())
                                        {
                                            timeBar.addAction(Actions.fadeOut(0.2f));
                                        }
                                        return true;
                                    }
                                }
                        )
                )
        );
        // Glow pulses between alpha 0.4 and 1, taking 0.8 s each way for a 1.6 s cycle.
        Image bankEffect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBankEffect);
        bankEffect.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.alpha(.4f, .8f),
                                Actions.alpha(1, .8f)
                        )
                )
        );
        bank = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBankBase), "Bank", bankEffect);
        bank.setPosition(82.78114f * 0.01f * width, 44.916672f * 0.01f * height);
        ground.addActor(bank);

        // Align.center puts the bar's center one bar-height above the bank's top. For a bank 200
        // tall and a bar 20 tall, the center is at y 220 and the bar spans 210–230 in bank
        // coordinates. This must follow the bank's construction because it reads the bank's size.
        timeBar.setPosition(bank.getWidth() / 2, bank.getHeight() + timeBar.getHeight(), Align.center);
        bank.addActor(timeBar);
    }

    /**
     * Same upgrade countdown pattern as createBank, keyed on energyMinerLevel, plus a glow that
     * syncs with a particle burst.
     */
    private void createEnergyMiner(float width, float height)
    {
        Long finTime = Perets.gameData().ship.getComponentFinishTime(CurrencyUsageModel.ShipComponents.energyMinerLevel);
        double startTime = finTime - CalcHelper.getUpgradeShipWaitingTime(CurrencyUsageModel.ShipComponents.energyMinerLevel);
        final TimeBar timeBar = new TimeBar((long) startTime, finTime);
        timeBar.setVisible(Perets.gameData().ship.isComponentUpgrading(CurrencyUsageModel.ShipComponents.energyMinerLevel));
        timeBar.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.delay(1),
                                new Action()
                                {
                                    @Override
                                    public boolean act(float delta)
                                    {
                                        if (timeBar.isOver())
                                        {
                                            timeBar.addAction(Actions.fadeOut(0.2f));
                                        }
                                        return true;
                                    }
                                }
                        )
                )
        );

        // The same ParticleEffect instance is drawn by energyEffect and driven by the glow's
        // action sequence below. That is how the burst and the fade stay in step.
        final ParticleEffect effect1 = new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectEnergy);
        ParticleEffectContainer energyEffect = new ParticleEffectContainer(effect1);

        // Fade the glow out, play the particle burst, wait for it to finish, then fade back in
        Image effect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoEnergyEffect);
        effect.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.fadeOut(.5f),
                                new Action()
                                {
                                    @Override
                                    public boolean act(float delta)
                                    {
                                        // Restarts the burst each cycle and returns true
                                        // immediately so the sequence moves on.
                                        effect1.start();
                                        return true;
                                    }
                                }
                                ,
                                new Action()
                                {
                                    @Override
                                    public boolean act(float delta)
                                    {
                                        // Returns false until the burst is complete, which holds
                                        // the sequence at this step. The cycle length therefore
                                        // depends on the effect's duration, and if isComplete
                                        // never becomes true the glow stays faded out.
                                        return effect1.isComplete();
                                    }
                                }
                                ,
                                Actions.fadeIn(.4f, Interpolation.elasticIn)
                        )
                )
        );

        energy = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoEnergyBase), "Energy Miner", effect);


        // Placement is relative to the energy building's size, so it must come after the building
        // is constructed. For a 245×201 building this lands at about (118, 128).
        energyEffect.setPosition(energy.getWidth() * .48163265f, energy.getHeight() * .6368159f);
        energy.addFrontEffect(energyEffect);

        energy.setPosition(12.409172f * 0.01f * width, 66.80556f * 0.01f * height);
        energy.setName("EnergyBuilding");
        ground.addActor(energy);

        timeBar.setPosition(energy.getWidth() / 2, energy.getHeight() + timeBar.getHeight(), Align.center);
        energy.addActor(timeBar);
    }

    /**
     * Builds the battle building into the galaxy field but leaves adding it to ground to
     * createContainers. Its glow pulses faster than the bank's, taking 0.3 s each way.
     */
    private void createBattle(float width, float height)
    {
        Image battleEffect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBattleEffect);
        battleEffect.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.alpha(.4f, .3f),
                                Actions.alpha(1, .3f)
                        )
                )
        );

        galaxy = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBattleBase), "Battle", battleEffect);

        // Only the first smoke effect gets wind. A negative high wind value pushes its particles
        // toward negative x, while smoke2 uses the effect's default settings.
        ParticleEffect smokeEffect = new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectSmoke);
        ((ParticleEmitter) smokeEffect.getEmitters().get(0)).getWind().setActive(true);
        ((ParticleEmitter) smokeEffect.getEmitters().get(0)).getWind().setHigh(-10f);

        ParticleEffectContainer smoke1 = new ParticleEffectContainer(smokeEffect);
        ParticleEffectContainer smoke2 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectSmoke));


        smoke1.setPosition(galaxy.getWidth() * .4251497f, galaxy.getHeight() * .17174515f);
        smoke2.setPosition(galaxy.getWidth() * 0.75449103f, galaxy.getHeight() * .25484765f);

        // smoke1 is registered as a front effect and smoke2 as a back effect, so they sit on
        // opposite layers relative to the building.
        galaxy.addFrontEffect(smoke1);
        galaxy.addBackEffect(smoke2);

        galaxy.setPosition(31.553346f * 0.01f * width, 60.0833240f * 0.01f * height);
        galaxy.setName("BattleBtn");

        // Only the battle building enables this text effect.
        galaxy.activeTextEffect(true);
    }

    /**
     * Same upgrade countdown pattern as createBank, keyed on goldMinerLevel. The bar is attached
     * to gold before gold is added to ground.
     */
    private void createGoldMiner(float width, float height)
    {
        Long finTime = Perets.gameData().ship.getComponentFinishTime(CurrencyUsageModel.ShipComponents.goldMinerLevel);
        double startTime = finTime - CalcHelper.getUpgradeShipWaitingTime(CurrencyUsageModel.ShipComponents.goldMinerLevel);
        final TimeBar timeBar = new TimeBar((long) startTime, finTime);

        timeBar.setVisible(Perets.gameData().ship.isComponentUpgrading(CurrencyUsageModel.ShipComponents.goldMinerLevel));
        timeBar.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.delay(1),
                                new Action()
                                {
                                    @Override
                                    public boolean act(float delta)
                                    {
                                        if (timeBar.isOver())
                                        {
                                            timeBar.addAction(Actions.fadeOut(0.2f));
                                        }
                                        return true;
                                    }
                                }
                        )
                )
        );

        gold = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoGoldBase), "Gold Miner");
        gold.setPosition(71.14503f * 0.01f * width, 62.958324f * 0.01f * height);
        gold.setName("GoldBuilding");

        Image smallShine = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
        // The origin is set to the image center so the 0.7 scale shrinks it around its middle
        // instead of its bottom-left corner.
        smallShine.setOrigin(smallShine.getWidth()/2, smallShine.getHeight()/2);
        smallShine.setScale(.7f);

        ShineContainer shine1 = new ShineContainer(smallShine);
        ShineContainer shine2 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
        gold.addFrontEffect(shine1, shine2);

        // Shine positions are fractions of the gold building's size and are set after the building
        // exists.
        shine1.setPosition(gold.getWidth() * .39730638f, gold.getHeight() * .66519827f);
        shine2.setPosition(gold.getWidth() * .08754209f, gold.getHeight() * .1938326f);

        timeBar.setPosition(gold.getWidth() / 2, gold.getHeight() + timeBar.getHeight(), Align.center);
        gold.addActor(timeBar);
        ground.addActor(gold);
    }

    /**
     * Crystals miner has no upgrade countdown, only three shines placed at fractions of the
     * building's size.
     */
    private void createGemsMiner(float width, float height)
    {
        gems = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoGemsBase), "Crystals Miner");
        gems.setPosition(64.585084f * 0.01f * width, 14.819446f * 0.01f * height);
        gems.setName("CrystalsBuilding");
        ground.addActor(gems);

        ShineContainer shine1 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
        ShineContainer shine2 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
        ShineContainer shine3 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);

        shine1.setPosition(gems.getWidth() * .6923077f, gems.getHeight() * .36774194f);
        shine2.setPosition(gems.getWidth() * .61538464f, gems.getHeight() * .7548387f);
        shine3.setPosition(gems.getWidth() * .03076923f, gems.getHeight() * .36129034f);

        gems.addFrontEffect(shine1, shine2, shine3);
    }

    /**
     * Shop with four flipped, 0.7-scaled fire effects and a glow image behind it, two shines in
     * front, and a pulsing overlay on a 2.6 s cycle. The whole shop slowly bobs up and down.
     */
    private void createShop(float width, float height)
    {
        ParticleEffectContainer fire1 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForShop));
        ParticleEffectContainer fire2 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForShop));
        ParticleEffectContainer fire3 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForShop));
        ParticleEffectContainer fire4 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForShop));

        ShineContainer shine1 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
        ShineContainer shine2 = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);

        fire1.flipY();
        fire2.flipY();
        fire3.flipY();
        fire4.flipY();

        fire1.setScale(.7f);
        fire2.setScale(.7f);
        fire3.setScale(.7f);
        fire4.setScale(.7f);
        Image shopFrontEffect = new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoShopEffect2);
        shopFrontEffect.addAction(
                Actions.forever(
                        Actions.sequence(
                                Actions.alpha(.4f, 1.3f),
                                Actions.alpha(1, 1.3f)
                        )
                )
        );
        store = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoShopBase), "Shop", shopFrontEffect);
        store.addFrontEffect(shine1, shine2);
        // The second shop effect image is passed as the last back effect, after the four fires.
        store.addBackEffect(fire1, fire2, fire3, fire4, new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoShopEffect1));

        store.setPosition(53.92758f * 0.01f * width, 61.54166f * 0.01f * height);
        ground.addActor(store);
        // Moves up 15 over 3 s, then down 15 over 3 s. The net change per cycle is zero, so the
        // shop keeps returning to its placed y, and its child effects move with it.
        store.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 15, 3), Actions.moveBy(0, -15, 3))));

        // Fire positions are fractions of the shop's size and are set after the shop is built.
        fire1.setPosition(store.getWidth() * .08732394f, store.getHeight() * .34455958f);
        fire2.setPosition(store.getWidth() * .3915493f, store.getHeight() * .47409326f);
        fire3.setPosition(store.getWidth() * .5577464f, store.getHeight() * .25906736f);
        fire4.setPosition(store.getWidth() * .87323946f, store.getHeight() * .3341969f);

        shine1.setPosition(store.getWidth() * .39577466f, store.getHeight() * .45854923f);
        shine2.setPosition(store.getWidth() * .32253522f, store.getHeight() * .40932643f);
    }

    /**
     * The fires are handed to the BuildingContainer constructor, and their positions are set
     * afterward from the warrior's measured width and height.
     */
    private void createWarrior(float width, float height)
    {
        ParticleEffectContainer fire1 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForWarrior));
        ParticleEffectContainer fire2 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForWarrior));
        ParticleEffectContainer fire3 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForWarrior));
        ParticleEffectContainer fire4 = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectForWarrior));


        warrior = new BuildingContainer(new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoWarriorBase), "Warrior", new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoWarriorEffect), fire1, fire2, fire3, fire4);
        float parentWidth = warrior.getWidth();
        float parentHeight = warrior.getHeight();

        warrior.setPosition(42.37473f * 0.01f * width, 12.9583310f * 0.01f * height);
        warrior.setName("WarriorBtn");

        fire1.setPosition(.21301775f*parentWidth, .70281124f*parentHeight);
        fire2.setPosition(.4822485f*parentWidth, .61044174f*parentHeight);
        fire3.setPosition(.7751479f*parentWidth, .7188755f*parentHeight);
        fire4.setPosition(.51775146f*parentWidth, .79518074f*parentHeight);

        ground.addActor(warrior);

    }

    /**
     * Outside the tutorial, an interaction stored from a notification takes priority. The special
     * pack offer is considered only when no such interaction was shown, while the reward checks
     * run either way.
     */
    @Override
    public void show()
    {
        super.show();

        // Open any pending popups (notification interaction, special offer, unrewarded prizes)
        if(!DragonRollX.instance.tutorial.isInTutorial())
        {
            if (!handleStartFromNotification()) {
                handleSpecialPackOffer();
            }

            handleUnRewardedPrizes();

        }

        // Called on every show, including during the tutorial.
        DragonRollX.instance.tutorial.startTutorialIfNotStarted();
    }

    /**
     * Reads a serialized interaction stored under "sp_cur_in", shows it if it deserializes to a
     * non-null model, and reports whether anything was shown. A null or empty string, or a null
     * model, returns false.
     */
    private boolean handleStartFromNotification()
    {
        boolean isInteractionShown = false;
        InteractionModel model = null;
        String inObj = P.getString("sp_cur_in");
        if(inObj != null && !inObj.equals(""))
        {
            model = InteractionModel.deserialize(inObj);
        }
        // The key is cleared whether or not anything was read, so a stored value is shown at most
        // once.
        P.clearObject("sp_cur_in");

        if(model != null)
        {
            InteractionView.showInteraction(model, false);
            isInteractionShown = true;
        }

        return isInteractionShown;
    }

    /**
     * Layers two horizontal scrolls: the planet ground in scrollSurface and the sky in a taller
     * background scroll that follows at 0.1 of the ground's speed. It also restores the saved
     * scroll position and fills the sky with random shines and two delayed falling stars.
     */
    public void createSurface()
    {

        groundWrapper = new Group();

        // The ground is built from two planet images chained together, so its width comes from
        // their combined size.
        ground = new ContainerWrapper(new ChainContainer(0, new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoPlanetBase),
                new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoPlanetBase2)), 0, 0);
        groundWrapper.addActor(ground);
        groundWrapper.setHeight(getStage().getHeight());
        // The wrapper is 100 narrower than ground, and ground is shifted left by 50. For a
        // 3000-wide ground, the wrapper is 2900 wide and the ground spans −50 to 2950, leaving 50
        // past each end outside the scroll range.
        final int padding = 100;

        groundWrapper.setWidth(ground.getWidth() - padding);

        ground.setPosition(-padding / 2, 0);

        scrollSurface = new ScrollContainer(getStage().getWidth(), getStage().getHeight(), true);
        scrollSurface.addItem(groundWrapper);
        scrollSurface.setScrollName("MainScreenScroll");


        final ContainerWrapper background = new ContainerWrapper(
                new ChainContainer(0, new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoSkyBg), new Image(DragonRollX.instance.m_assetsMgr.mainScreenEvoSkyBg2)), 0, 0);
        background.setHeight(getStage().getHeight());
        // Shifted by the same −50 as ground so the sky lines up with the surface at scroll 0.
        background.setX(-padding / 2);
        // The background scroll is 1.5 times the stage height.
        final ScrollContainer backgroundScroll = new ScrollContainer(getStage().getWidth(), getStage().getHeight() * 1.5f, true);
        backgroundScroll.addItem(background);

        // This 0.1 parallax factor matches the 0.1 used when the background scroll is restored
        // below.
        scrollSurface.addParallax(backgroundScroll, .1f);

        // Restore the previous scroll position once, after layout
        scrollSurface.getScrollPane().addAction(new TemporalAction(0f)
        {
            @Override
            protected void update(float percent)
            {
                scrollSurface.getScrollPane().layout();
                scrollSurface.getScrollPane().setScrollPercentX(DragonRollX.instance.mainScreenScrollX);
                scrollSurface.getScrollPane().updateVisualScroll();

                backgroundScroll.getScrollPane().layout();
                // The background is set from the main pixel offset times 0.1, so a main scrollX of
                // 1200 puts the sky at 120.
                backgroundScroll.getScrollPane().setScrollX(scrollSurface.getScrollPane().getScrollX() * .1f);
                backgroundScroll.getScrollPane().updateVisualScroll();

            }
        });

        // Fifty shines are scattered uniformly over the sky using CalcHelper.random, so their
        // positions differ on every construction.
        for (int i = 0; i < 50; i++)
        {
            ShineContainer shineContainer = new ShineContainer(DragonRollX.instance.m_assetsMgr.mainScreenEvoBling1);
            shineContainer.setPosition(background.getWidth() * CalcHelper.random.nextFloat(), background.getHeight() * CalcHelper.random.nextFloat());
            background.addActor(shineContainer);
        }
        for (int i = 0; i < 1; i++)
        {
            // The star starts 50 units below the background's bottom edge, about 23% of the way
            // across.
            final FallingStarContainer fallingStarContainer = new FallingStarContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectStarTrail), 150f);
            fallingStarContainer.setPosition(background.getWidth() * .23476562f, -50);

            // The star is not added right away: after a random delay drawn from getRandomInt(0,
            // 3), a one-shot action adds it to background.
            background.addAction(
                    Actions.sequence
                            (
                                    Actions.delay(CalcHelper.getRandomInt(i, i + 3)),
                                    new Action()
                                    {
                                        @Override
                                        public boolean act(float delta)
                                        {
                                            background.addActor(fallingStarContainer);
                                            return true;
                                        }
                                    }
                            )
            );

        }

        for (int i = 0; i < 1; i++)
        {
            ParticleEffect particleEffect = new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectStarTrail);
            ((ParticleEmitter) particleEffect.getEmitters().get(0)).getTint().setColors(new float[] {1, 150 / 255f, .2f});
            final FallingStarContainer fallingStarContainer = new FallingStarContainer(particleEffect, 150f);
            fallingStarContainer.setPosition(background.getWidth() * .23476562f, -50);

            background.addAction(
                    Actions.sequence
                            (
                                    Actions.delay(CalcHelper.getRandomInt(i, i + 3)),
                                    new Action()
                                    {
                                        @Override
                                        public boolean act(float delta)
                                        {
                                            background.addActor(fallingStarContainer);
                                            return true;
                                        }
                                    }
                            )
            );

        }


        // The background is added to the stage before scrollSurface so the sky is drawn behind the
        // ground.
        getStage().addActor(backgroundScroll);
        getStage().addActor(scrollSurface);



    }

    /**
     * Needs energy, gold and gems already built and placed, because each button is centered over
     * its building's top edge. Each click asks LocalPerets to collect that currency, and a
     * successful result animates the collected amount toward the matching playerHUD bar.
     */
    private void createCollectionButtons(PlayerHUD hud)
    {
        btnEnergy = new CollectingContainer(Currency.energy);

        // The button is centered horizontally over the building, 26 units above its top edge.
        // Gold and gems use 20.
        btnEnergy.setPosition(energy.getX(Align.center), energy.getY(Align.top) + 26, Align.center);
        // The animation is built once per button and reused on every successful collect.
        final NewCollectionAnimation energyAnim = new NewCollectionAnimation(btnEnergy, hud.energyBar, NewCollectionAnimation.AnimationNumber.SWING_ENERGY);

        ClickableFactory.setClick(btnEnergy,
                ActionsFactory.EvoActions.onlyScale, Sounds.energyCollect, new AfterMethod()
                {
                    @Override
                    public void after()
                    {
                        LocalPerets.collectEnergy(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
                        {
                            @Override
                            public void onComplete(final CollectResourceResult result)
                            {
                                // The animation is started through Gdx.app.postRunnable, so it
                                // runs on the render thread where scene2d actors are updated.
                                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
                                {
                                    @Override
                                    public void run()
                                    {
                                        energyAnim.startCollect(result.collectedAmount);
                                    }
                                }));
                            }

                            @Override
                            public void onFail(PeretsError error)
                            {
                                // Status 0 and 423 end silently, and 418 shows the energy miner's
                                // own message. Any other code shows a generic box that includes
                                // the number, so a 500 displays the generic error with 500.
                                switch (error.getStatusCode()){
                                    case 0:
                                    case 423:
                                        break;
                                    case 418:
                                        new ApprovalBox(S.get("energyMinerErrorTitle"), S.get("energyMinerError"), null);
                                        break;
                                    default:
                                        new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"), Integer.valueOf(error.getStatusCode()), null);
                                        break;
                                }

                            }
                        }, false));
                    }
                });
        btnEnergy.setName("EnergyCollectorBtn");
        ground.addActor(btnEnergy);

        btnGold = new CollectingContainer(Currency.gold);
        btnGold.setPosition(gold.getX(Align.center), gold.getY(Align.top) + 20, Align.center);
        // The gold animation flies to hud.goldBar using the NORMAL_GOLD variant.
        final NewCollectionAnimation goldAnim = new NewCollectionAnimation(btnGold, hud.goldBar, NewCollectionAnimation.AnimationNumber.NORMAL_GOLD);
        btnGold.setName("GoldCollectorBtn");
        ClickableFactory.setClick(btnGold,
                ActionsFactory.EvoActions.onlyScale, Sounds.goldCollect, new AfterMethod()
                {
                    @Override
                    public void after()
                    {

                        LocalPerets.collectGold(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
                        {
                            @Override
                            public void onComplete(final CollectResourceResult result)
                            {
                                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
                                {
                                    @Override
                                    public void run()
                                    {
                                        goldAnim.startCollect(result.collectedAmount);
                                    }
                                }));
                            }

                            @Override
                            public void onFail(PeretsError error)
                            {
                                // Same failure mapping as energy, with the gold miner's own
                                // message for 418.
                                switch (error.getStatusCode()){
                                    case 0:
                                    case 423:
                                        break;
                                    case 418:
                                        new ApprovalBox(S.get("goldMinerErrorTitle"), S.get("goldMinerError"), null);
                                        break;
                                    default:
                                        new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"), Integer.valueOf(error.getStatusCode()), null);
                                        break;
                                }
                            }
                        }, false));
                    }
                });
        btnGold.setName("GoldCollectorBtn");
        ground.addActor(btnGold);


        btnGems = new CollectingContainer(Currency.gems);
        btnGems.setPosition(gems.getX(Align.center), gems.getY(Align.top) + 20, Align.center);
        // The gems animation targets hud.gemsBar with the ROLL_SCALE_GEMS variant, and the button
        // reuses the gold collect sound.
        final NewCollectionAnimation gemsAnim = new NewCollectionAnimation(btnGems, hud.gemsBar, NewCollectionAnimation.AnimationNumber.ROLL_SCALE_GEMS);
        btnGems.setName("CrystalsCollectorBtn");
        ClickableFactory.setClick(btnGems,
                ActionsFactory.EvoActions.onlyScale, Sounds.goldCollect, new AfterMethod()
                {
                    @Override
                    public void after()
                    {

                        LocalPerets.collectGems(new LoadingActionListener<CollectResourceResult>(new IPeretsActionCompleteListener<CollectResourceResult>()
                        {
                            @Override
                            public void onComplete(final CollectResourceResult result)
                            {
                                Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
                                {
                                    @Override
                                    public void run()
                                    {
                                        gemsAnim.startCollect(result.collectedAmount);
                                    }
                                }));
                            }

                            @Override
                            public void onFail(PeretsError error)
                            {
                                // Same failure mapping as the other collectors, except that 418
                                // uses the generic error title.
                                switch (error.getStatusCode()){
                                    case 0:
                                    case 423:
                                        break;
                                    case 418:
                                        new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"), null);
                                        break;
                                    default:
                                        new ApprovalBox(S.get("errorTitle"), S.get("gemsMinerError"), Integer.valueOf(error.getStatusCode()), null);
                                        break;
                                }
                            }
                        }, false));
                    }
                });
        ground.addActor(btnGems);
    }

    /**
     * Back closes the topmost popup if there is one, and exits the game only when there is none.
     * It always returns true, so the key is consumed either way.
     */
    @Override
    public boolean keyBackPressed()
    {
        if (!closePopup())
        {
            DragonRollX.instance.exitGame();
        }
        return true;

    }

    /**
     * Attaches one notification icon to each of the nine buildings, each fed its own component set
     * from NotificationComponentsHelper.
     */
    private void createNotifications()
    {
        // Main screen
        createNotificationForBuilding(galaxy, NotificationComponentsHelper.getGalaxyHudComponents());
        createNotificationForBuilding(warrior, NotificationComponentsHelper.getWarriorHudComponents());
        createNotificationForBuilding(suits, NotificationComponentsHelper.getSuitSacrificeComponents());
        createNotificationForBuilding(scrolls, NotificationComponentsHelper.getScrollsComponents());
        createNotificationForBuilding(store, NotificationComponentsHelper.getStoreHudComponents());

        createNotificationForBuilding(bank, NotificationComponentsHelper.getBankComponents());
        createNotificationForBuilding(gold, NotificationComponentsHelper.getGoldMinerComponents());
        createNotificationForBuilding(energy, NotificationComponentsHelper.getEnergyMinerComponents());
        createNotificationForBuilding(gems, NotificationComponentsHelper.getGemsCollectorComponents());

    }

    /**
     * Centers the icon horizontally on the collector, 10 units below its origin, then gives it the
     * notification component.
     */
    private void createNotificationForCollector(Group collector, NotificationComponent notifications)
    {
        NotificationIcon icon = new NotificationIcon();
        collector.addActor(icon);
        icon.setPosition(collector.getWidth() / 2, -10, Align.center);
        icon.addComponent(notifications);
    }


    /**
     * Unlike createNotificationForCollector, this leaves the icon's placement to the building's
     * addNotificationIcon.
     */
    void createNotificationForBuilding(BuildingContainer building, NotificationComponent notifications)
    {
        NotificationIcon icon = new NotificationIcon();
        building.addNotificationIcon(icon);
        icon.addComponent(notifications);
    }

    /**
     * Skipped entirely when the screen was opened from menus. With an active pack offer, a counter
     * rations how often it is shown; without one, the server trigger is fired and may return an
     * interaction.
     */
    private void handleSpecialPackOffer(){
        L.logMessage("MainScreen", "handleSpecialPackOffer");

        if(!m_bInitiatedFromMenus){
            InteractionModel interaction = DragonRollX.instance.GetInteractionManager().getActivePackOffer();

            if(interaction != null){
                // With a threshold of 3, the first three opens with an offer only increment the
                // counter and fire the without-offer trigger. On the fourth open the offer is
                // shown and the counter resets to 0, but only if all three checks below pass;
                // otherwise the counter stays put and nothing is fired.
                if(DragonRollX.instance.timesSpecialOfferWasntShown >= AppConsts.getConstsData().SHOW_SPECIAL_PACK_OFFER_EVERY_X_TIMES){
                    if(interaction.getType().equals(InteractionType.pack_offer) && DragonRollX.instance.GetInteractionManager().isSpecialOfferCanBeShown()
                    && interaction.isCanShow()){
                        InteractionView.showInteraction(interaction, false);
                        DragonRollX.instance.timesSpecialOfferWasntShown = 0;
                    }
                } else {
                    DragonRollX.instance.timesSpecialOfferWasntShown++;
                    Perets.Trigger(Triggers.mainScreenOpenedWithoutSpecialOffer);
                }
            } else {
                // Fires mainScreenOpened through a loading listener. If the returned interaction
                // is not a pack offer, a follow-up mainScreenOpenedWithoutSpecialOffer trigger is
                // sent.
                Perets.Trigger(Triggers.mainScreenOpened, new LoadingActionListener<InteractionModel>(new IPeretsActionCompleteListener<InteractionModel>()
                {
                    @Override
                    public void onComplete(InteractionModel result)
                    {
                        if(!result.getType().equals(InteractionType.pack_offer)){
                            Perets.Trigger(Triggers.mainScreenOpenedWithoutSpecialOffer);
                        }

                    }

                    @Override
                    public void onFail(PeretsError error)
                    {
                        if(error.getStatusCode() == 405){

                        }
                        // Any failure, whatever its status code, still sends the without-offer
                        // trigger.
                        Perets.Trigger(Triggers.mainScreenOpenedWithoutSpecialOffer);
                    }
                }));
            }
        }
    }

    /**
     * On resume, only the notification interaction is re-checked; the special offer and reward
     * prompts run only from show.
     */
    @Override
    public void resume()
    {
        super.resume();

        if(!DragonRollX.instance.tutorial.isInTutorial()) {
            handleStartFromNotification();
        }
    }
}
