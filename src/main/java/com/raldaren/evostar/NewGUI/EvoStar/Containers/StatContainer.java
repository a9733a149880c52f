/*
 * Builds the row for one character stat, swapping between two prebuilt layouts. The idle group
 * shows the level, the current and next value, and buttons to upgrade with energy or instantly
 * with gems. The in-progress group shows a time bar and a gem button to finish now. update() picks
 * the layout from the stat's progress record and then rewrites every price and label in both
 * groups. Purchases go through LocalPerets with listeners that call update() on success and choose
 * a message box from the error status code on failure. The row also refreshes on every
 * UpgradeFinishEvent posted to bus B.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterAttributes;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.StatNotificationComponent;
import com.raldaren.evostar.perets.ClientNotifications.NotificationViews.NotificationIcon;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UpgradeStatResult;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;
import com.squareup.otto.Subscribe;

public class StatContainer extends BaseContainer {
    /**
     * The stat this row shows; its toString() is the key for every game-data, price and server
     * lookup below.
     */
    Stats.Stat stat;
    /**
     * Created once with the times known at build time; the success path in upgradeStat gives it
     * new start and finish times.
     */
    TimeBar timeBar;

    /**
     * Only one of inProgressGroup and idleGroup is attached at a time; setIdleMode swaps them.
     */
    Group inProgressGroup;
    Label inProgressTitle;
    Label barTitle;
    PriceItemContainer finishNow;

    Group idleGroup;
    Label idleTitle;
    Label level;
    UpgradeInfoContainer upgradeInfoContainer;
    PriceItemContainer upgrade;
    PriceItemContainer instant;

    /**
     * Both groups must be built before update(), because updateValues writes to labels and buttons
     * in both of them. The groups take this container's size as it stands after super(), and the
     * fractional positions below are relative to it.
     */
    public StatContainer(Stats.Stat stat)
    {
        super(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoStatItemContainer));

        this.stat = stat;

        idleGroup = new Group();
        inProgressGroup = new Group();

        idleGroup.setSize(this.getWidth(), this.getHeight());
        inProgressGroup.setSize(this.getWidth(), this.getHeight());

        setIcon();

        createIdleGroup();
        createInProgressGroup();

        update();

        // Subscribes statUpgraded to bus events. The name set next, and the button names derived
        // from it, let the row and its buttons be found by name.
        B.register(this);
        setName("STAT" + stat.toString());
    }

    private void setIcon()
    {
        Image icon = new Image(stat.getTexture());
        // Centered on the left edge at half height, so half the icon hangs outside the row.
        icon.setPosition(0, getHeight()/2, Align.center);
        addActor(icon);
    }

    /**
     * Not filtered by stat: any UpgradeFinishEvent refreshes every registered row.
     */
    @Subscribe
    public void statUpgraded(UpgradeFinishEvent event)
    {
       update();
    }

    /**
     * The hasParent checks make a request for the mode already shown do nothing, so update() can
     * call this on every refresh without re-adding the group.
     */
    public void setIdleMode(boolean toIdle)
    {
        if(toIdle && !idleGroup.hasParent()) {
            inProgressGroup.remove();
            addActor(idleGroup);
        }
        else if(!toIdle && !inProgressGroup.hasParent()) {
            idleGroup.remove();
            addActor(inProgressGroup);
        }
    }

    private void createInProgressGroup()
    {
        inProgressTitle = new Label("Upgrading " + stat.getName(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
        // Read once here; updateValues rewrites barTitle with the current level plus one on every
        // refresh.
        int toLevel = (Perets.gameData().stats.getStat(stat.toString()) + 1);
        barTitle = new Label("Upgrading to level " + toLevel, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));

        finishNow = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoInstantBTN), "Finish now", "0", Currency.gems, PriceItemContainer.FontSize.FONT_24);

        // The gem cost is computed at click time. With enough gems the stat is finished through
        // useGemForStat; otherwise a BuyGemsContainer popup reports how many gems are missing.
        ClickableFactory.setClick(finishNow, ActionsFactory.EvoActions.basicGUI, Sounds.instantStat, new AfterMethod() {
            @Override
            public void after() {
                double price = CalcHelper.getGemsToPay_statFinishNow(stat);
                if(Perets.LoggedInUser.evostar.isGotEnoughGems(price)) {
                    useGemForStat(price);
                }
                else {
                    ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(price), Currency.gems), true));
                }
            }
        });

        // Refreshes the finish-now price periodically
        finishNow.addAction(Actions.forever(Actions.sequence(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true moves the sequence on to the 0.4 s delay, and forever then
                // restarts it, so the price is recomputed about every 0.4 s.
                finishNow.updatePrice(HugeNum.toString(CalcHelper.getGemsToPay_statFinishNow(stat)));
                return true;
            }
        }, Actions.delay(0.4f))));


        final float padding = 50;
        // An idle stat has no progress record (update() counts it idle); its bar gets its times
        // when an upgrade starts.
        final StatProgress progress = Perets.gameData().getStatProgress(stat.toString());
        final Long finTime = progress == null ? Perets.now() : progress.finishTime;
        // Start is the finish time minus the upgrade length in minutes, converted to milliseconds;
        // a 30-minute upgrade gives finTime minus 1,800,000.
        final Long startTime = finTime - CalcHelper.getStatUpgradeLength_min(stat.toString()) * 60 * 1000;

        timeBar = new TimeBar(startTime, finTime);

        inProgressTitle.setPosition(inProgressGroup.getWidth() * 0.05485232f, inProgressGroup.getHeight() * 0.7298579f);

        // Centers the button so its right edge sits half the padding in from the group's right
        // edge. With a group width of 948 and a button width of 150, the center is 948 - 100 = 848
        // and the right edge is 923, which is 25 px short of 948.
        finishNow.setPosition(inProgressGroup.getWidth() - (finishNow.getWidth()+padding) / 2f, 0, Align.center);
        timeBar.setPosition(inProgressGroup.getWidth() * 0.16469762f, inProgressGroup.getHeight() * 0.22748844f);

        // Centered over the bar and raised above its top by half the font's x-height; it is added
        // to timeBar so it moves with the bar.
        barTitle.setPosition(timeBar.getWidth() / 2f, timeBar.getHeight() + DragonRollX.instance.m_assetsMgr.sousesWhiteFont20.getXHeight() / 2, Align.center);
        timeBar.addActor(barTitle);

        inProgressGroup.addActor(inProgressTitle);
        inProgressGroup.addActor(timeBar);
        inProgressGroup.addActor(finishNow);

        finishNow.setName("STAT" + stat.toString() + "FinishNowBtn");
    }

    private void createIdleGroup()
    {
        // The click handlers below read prices through this captured reference at click time, not
        // the values shown when the group was built.
        final Evostar data = Perets.gameData();
        final int statLevel = data.stats.getStat(stat.toString());

        idleTitle = new Label(stat.getName(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
        level = new Label("Level " + data.stats.getStat(stat.toString()),
               new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));

        final StatContainer container = this;

        // Starts with empty texts; updateValues fills in the current and next stat values.
        upgradeInfoContainer = new UpgradeInfoContainer("", "",
                DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, DragonRollX.instance.m_assetsMgr.sousesGreenFont30);
        upgrade = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN), "Upgrade", HugeNum.toString(data.stats.getStatNextPriceEnergy(stat.toString())),
                Currency.energy, PriceItemContainer.FontSize.FONT_24);
        instant = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoInstantBTN), "Instant", HugeNum.toString(data.stats.getStatNextPriceGems(stat.toString())),
                Currency.gems, PriceItemContainer.FontSize.FONT_24);

        // Reports the click with the target level (current + 1) and instant = false. It then
        // either starts a timed upgrade paid in energy or, when energy is short, builds an
        // ApprovalBox with the FillEnergy button.
        ClickableFactory.setClick(upgrade, ActionsFactory.EvoActions.basicGUI, Sounds.upgradeStat, new AfterMethod() {
            @Override
            public void after() {
                double priceUpgrade = data.stats.getStatNextPriceEnergy(container.stat.toString());
                DragonRollX.instance.AnalyticsManager().reportBuyStatClicked(stat.toString(), Perets.gameData().stats.getStat(stat.toString()) + 1, false);
                if(Perets.LoggedInUser.evostar.isGotEnoughEnergy(priceUpgrade)) {
                    upgradeStat(false, 0, priceUpgrade);
                }
                else {
                    ApprovalBox box = new ApprovalBox(S.getNotEnoughResourceTitle(Currency.energy), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.energyMissing(priceUpgrade), Currency.energy), AppBoxButtons.FillEnergy, null);
                }
            }
        });



        // Same flow as the upgrade button but paid in gems: the price is passed to upgradeStat as
        // the gem amount with an energy price of 0. A lack of gems opens a BuyGemsContainer popup.
        ClickableFactory.setClick(instant, ActionsFactory.EvoActions.basicGUI, Sounds.instantStat, new AfterMethod() {
            @Override
            public void after() {
                double priceInstant = data.stats.getStatNextPriceGems(container.stat.toString());
                DragonRollX.instance.AnalyticsManager().reportBuyStatClicked(stat.toString(), Perets.gameData().stats.getStat(stat.toString()) + 1, true);
                if(Perets.LoggedInUser.evostar.isGotEnoughGems(priceInstant)) {
                    upgradeStat(true, priceInstant, 0);
                }
                else {
                    ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(priceInstant), Currency.gems), true));
                }
            }
        });

        final float padding = 50;
        upgrade.setPosition(idleGroup.getWidth() - (upgrade.getWidth()+padding) / 2f, 0, Align.center);
        // upgrade.getX() is now the upgrade button's left edge, so instant is centered half of
        // (width + padding) further left. With both buttons 150 wide, the upgrade left edge is
        // 773, the instant center 673 and its right edge 748, leaving a 25 px gap.
        instant.setPosition(upgrade.getX() - (upgrade.getWidth()+padding) / 2f, 0, Align.center);


        idleTitle.setPosition(idleGroup.getWidth() * 0.10032349f, idleGroup.getHeight() * 0.6161137f);
        level.setPosition(idleTitle.getX(), idleGroup.getHeight() * 0.38388625f);
        upgradeInfoContainer.setPosition(getWidth() * 0.45120943f, getHeight() * 0.52398103f);

        NotificationIcon icon = new NotificationIcon();
        icon.addComponent(new StatNotificationComponent(stat));
        upgrade.addActor(icon);
        // The marker is centered on the upgrade button's top-right corner, 10 px in from each
        // side.
        icon.setPosition(upgrade.getWidth() - 10f, upgrade.getHeight() - 10f, Align.center);

        idleGroup.addActor(idleTitle);
        idleGroup.addActor(level);
        idleGroup.addActor(upgradeInfoContainer);
        idleGroup.addActor(upgrade);
        idleGroup.addActor(instant);

        upgrade.setName("STAT" + stat.toString() + "UpgradeBtn");
        instant.setName("STAT" + stat.toString() + "InstantBtn");
    }

    /**
     * gems is sent to the server call, and both prices feed the shortage messages in onFail;
     * callers pass 0 for the currency they do not spend.
     */
    private void upgradeStat(boolean isInstant, double gems, final double priceUpgrade)
    {
        final StatContainer container = this;

        IPeretsActionCompleteListener<UpgradeStatResult> listener = new IPeretsActionCompleteListener<UpgradeStatResult>() {

            @Override
            public void onComplete(UpgradeStatResult result) {

                // update() runs first, so the row switches to the in-progress layout when a timed
                // upgrade has started, before the bar gets its times.
                container.update();


                // An instant upgrade starts no progress; the row stays idle.
                final StatProgress progress = Perets.gameData().getStatProgress(stat.toString());
                final Long finTime = progress == null ? Perets.now() : progress.finishTime;
                final Long startTime = finTime - CalcHelper.getStatUpgradeLength_min(stat.toString()) * 60 * 1000;

                // For a timed upgrade this spans the new progress record. With no record, both
                // ends derive from now, and update() has already left the row idle with the bar
                // detached.
                timeBar.UpdateValues(startTime, finTime);

                // isInstant chooses which trigger fires: finished-instant or started.
                if(isInstant) {
                    Perets.Trigger(Triggers.Upgrade_Stat_Finished_Instant);
                } else {
                    Perets.Trigger(Triggers.Upgrade_Stat_Started);
                }
            }

            @Override
            public void onFail(PeretsError error) {

                // Status 0 and 423 close silently, and 407 and 402 report the missing gems and
                // energy using the amounts passed in. 439 and 440 show the no-slot and in-progress
                // texts, and any other code shows a generic error with the code.
                switch (error.getStatusCode()) {
                    case 0:
                    case 423:
                        break;

                    case 407:
                        ApprovalBox a = new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(gems), Currency.gems), AppBoxButtons.Store, null);
                        break;

                    case 402:
                        ApprovalBox b = new ApprovalBox(S.getNotEnoughResourceTitle(Currency.energy), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.energyMissing(priceUpgrade), Currency.energy), AppBoxButtons.FillEnergy, null);
                        break;

                    case 439:
                        ApprovalBox c = new ApprovalBox(S.get("statErrTitle"), S.get("statNoSlot"), null);
                        break;

                    case 440:
                        ApprovalBox d = new ApprovalBox(S.get("statErrTitle"), S.get("statInProgress"), null);
                        break;

                    default:
                        ApprovalBox e = new ApprovalBox(S.get("statErrTitle"), "Error", error.getStatusCode(), null);
                }
            }
        };

        LocalPerets.buyStat(stat.toString(), isInstant, gems, new LoadingActionListener<>(listener, false));
    }
    
    /**
     * Pays gems to finish the running upgrade on this stat; the CurrencyUsageModel built from the
     * stat key tells the call what the gems are for.
     */
    private void useGemForStat(double gemsPrice)
    {
        final double originalEnergy = Perets.gameData().resources.usedEnergy;

        final StatContainer container = this;

        IPeretsActionCompleteListener<UseCurrencyResult> listener = new IPeretsActionCompleteListener<UseCurrencyResult>() {

            @Override
            public void onComplete(UseCurrencyResult result) {
                // Posting the event makes statUpgraded refresh every registered row. Without a
                // delta the event is skipped, and only this row is refreshed, by the update()
                // below.
                if(result.usedEnergyDelta != null) {
                    B.post(new UpgradeFinishEvent(result.usedEnergyDelta));
                }
                else {
                    L.logMessage(getClass().getName(), "Error: result.usedEnergyDelta==null");
                }
                container.update();
            }

            @Override
            public void onFail(PeretsError error) {
                // Status 0 is ignored; every other code opens a generic error box that shows it.
                switch (error.getStatusCode()) {
                    case 0:
                        break;

                    default:
                        ApprovalBox e = new ApprovalBox(S.get("errorTitle"), "Error", error.getStatusCode(), null);
                }
            }
        };

        CurrencyUsageModel model = new CurrencyUsageModel(stat.toString());
        LocalPerets.useGem(model, gemsPrice, new LoadingActionListener<>(listener, false));
    }

    /**
     * The row counts as in progress only when a progress record exists and its inProgress flag is
     * set. A missing record, or one with the flag cleared, shows the idle layout.
     */
    private void update()
    {
        StatProgress p = Perets.gameData().getStatProgress(stat.toString());
        boolean isInProgress = p != null && p.inProgress;

        setIdleMode(!isInProgress);

        updateValues();
    }

    /**
     * Refreshes both groups whichever one is shown, so a later swap never shows stale text. At
     * level 4 the idle label reads Level 4, the info shows the values at levels 4 and 5, and the
     * bar title reads Upgrading to level 5.
     */
    private void updateValues()
    {
        final Evostar data = Perets.gameData();
        final int curLevel = data.stats.getStat(stat.toString());
        double curValue = CharacterAttributes.statValueByInvestedEnergy(stat, curLevel, data);
        double nextValue = CharacterAttributes.statValueByInvestedEnergy(stat, curLevel + 1, data);

        double priceUpgrade = data.stats.getStatNextPriceEnergy(stat.toString());
        double priceInstant = data.stats.getStatNextPriceGems(stat.toString());

        upgrade.updatePrice(HugeNum.toString(priceUpgrade));
        instant.updatePrice(HugeNum.toString(priceInstant));
        level.setText("Level " + Perets.gameData().stats.getStat(stat.toString()));
        upgradeInfoContainer.updateInfo(HugeNum.toString(curValue), HugeNum.toString(nextValue));
        barTitle.setText("Upgrading to level " + (Perets.gameData().stats.getStat(stat.toString()) + 1));
    }
}
