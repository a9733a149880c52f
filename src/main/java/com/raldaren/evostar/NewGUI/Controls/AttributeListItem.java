/*
 * A scene2d row that shows one upgradeable item, either a character stat or a ship component, with
 * its level, current and next values, prices and upgrade timer. The constructor builds the actors
 * and then calls setPositions, addActors and addClicks in that order. After that it adds the
 * context-specific resource icons, which are placed from the arrow positions that setPositions has
 * already set. The owner calls updateData whenever player data changes, and it reads the shared
 * Perets user data to choose between the idle controls (upgrade and instant buttons) and the
 * in-progress controls (time bar and finish-now button). The info button switches between the
 * normal actors and a description panel by fading the two actor lists in and out.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterAttributes;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.Utils.Times;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Models.ValuesControlInfo;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.ShipUpgradeComponentResult;
import com.raldaren.evostar.perets.Results.UpgradeStatResult;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

import java.util.ArrayList;

/**
 * Group holding every actor of one list row; its size is the container texture plus 10 px on each
 * axis, so the slightly larger pulse animations stay inside its bounds.
 */
public class AttributeListItem extends Group {
    public final String TAG = "AttributeListItem";
    /**
     * Number of value arrows drawn between current and next values: BOTH shows two rows (arrow and
     * arrow2), SINGLE shows one, NONE shows none.
     */
    public enum ItemType {SINGLE, BOTH, NONE}
    /**
     * Chooses which field holds the item: ship fills component, stat fills stat, and the other
     * stays null.
     */
    public enum ItemContext {ship, stat}
    /**
     * Ship component this row upgrades; set only when the context is ship, and used to compare
     * against the ship's single in-progress upgrade.
     */
    public CurrencyUsageModel.ShipComponents component;

    /**
     * Label shown while an upgrade is in progress, instead of the time until done
     */
    private final Label lblUpgrading;

    /**
     * Stat this row upgrades; set only in stat context, and its toString value is the key passed
     * to the stat lookups, prices and server calls.
     */
    public Stats.Stat stat;

    private Image energyImage, goldImage, imgClock, itemIcon;

    /**
     * Text panel shown only in info mode; it starts fully transparent and is faded in by
     * enterInfo.
     */
    private TipActor description;
    /**************Actors**************/
    private ButtonGame container, btnInfo, arrow, arrow2;

    /**
     * Public so owners can reach them; each ButtonControl carries the price its touch handler
     * checks against the player's balance.
     */
    public ButtonControl btnUpgrade, btnInstant, btnFinishNow;

    /**
     * Labels start as runs of spaces so they have a nonzero layout size before updateData sets
     * their real text.
     */
    private Label firstValue, secondValue, firstUpgrade, secondUpgrade, itemTitle, upgradeLength, perHour, perHourNext, curr, upgrade, priceUpgradeInstant, priceFinishNow, timeUntilDone;

    /**
     * Shows the current and next level numbers, which updateValues fills from curLevel and
     * curLevel + 1.
     */
    private LevelsInfo levels;

    /**
     * Progress bar between an upgrade's start and finish times; it is visible only while the item
     * is in progress.
     */
    private TimeBar timeBar;

    private Image barClock;

    /**
     * Panel showing current and next values, plus the with-bonus pair used by the ship level row.
     */
    private ListItemValuesControl itemValues;

    private RarityHelper rarityHelper = new RarityHelper();

    private AssetsManager assets;

    /**
     * Holds the same value as context; the methods here read context.
     */
    private ItemContext itemContext;

    /**
     * Visibility groups for info mode: infoActors fade in and nonInfoActors fade out on enterInfo,
     * and the reverse on exitInfo. specialActors are hidden at once instead of faded, and they
     * show only when nothing is in progress.
     */
    private ArrayList<Actor> infoActors, nonInfoActors, specialActors;

    private ItemType type;

    private ItemContext context;

    /**
     * Seconds for each half of the grow-then-shrink pulse and for each fade in the info-mode
     * transitions.
     */
    final float duration = 0.2f;

    /**
     * True while the description panel is showing; the info button flips it after each switch.
     */
    private boolean infoMode = false;

    /**
     * component must be a ShipComponents when context is ship and a Stats.Stat otherwise, or the
     * cast below throws ClassCastException. itemInfo becomes the description text.
     */
    public AttributeListItem(AssetsManager assets, Object component, ItemType type, final ItemContext context, String itemInfo) {
        // The price and title styles use the same font and color but are separate objects, so each
        // can be changed on its own.
        Label.LabelStyle fontBtnPrice = new Label.LabelStyle(assets.font30, Color.WHITE);
        Label.LabelStyle fontBtnTitle = new Label.LabelStyle(assets.font30, Color.WHITE);
        Label.LabelStyle font30Green = new Label.LabelStyle(assets.font30, Color.GREEN);
        this.timeUntilDone = new Label("", new Label.LabelStyle(assets.font30, Color.WHITE));
        this.timeUntilDone.setTouchable(Touchable.disabled);
        this.assets = assets;
        this.itemContext = context;
        // Both arrows start at the origin; setPositions centers them on itemValues later.
        this.arrow = ButtonManager.createButton(assets.resourcesEvoTriangle, 0, 0, null,null);
        this.arrow2 = ButtonManager.createButton(assets.resourcesEvoTriangle, 0, 0, null,null);

        // Only one of component and stat is assigned; all later branching on context relies on the
        // matching field being non-null.
        if (context.equals(ItemContext.ship)) {
            this.component = (CurrencyUsageModel.ShipComponents) component;
        } else {
            this.stat = (Stats.Stat) component;
        }
        this.type = type;
        this.context = context;
        this.infoActors = new ArrayList<Actor>();
        this.nonInfoActors = new ArrayList<Actor>();
        this.specialActors = new ArrayList<Actor>();
        // Toggles info mode: when infoMode is true it leaves info mode, otherwise it enters it,
        // and only then flips the flag, so the flag always matches what is on screen.
        this.btnInfo = ButtonManager.createButton(new TextureRegion(assets.suitCraftAssetsInfoButton), 0, 0, new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (infoMode) {
                    exitInfo();
                }
                else {
                    enterInfo();
                }
                infoMode = !infoMode;
            }
        }, Sounds.guiSound1);
        // Background panel; it is added before the other actors, so it is drawn beneath them.
        this.container = ButtonManager.createButton(new TextureRegion(assets.warriorEvoStatItemContainer), 0, 0, null, null);

        // Regular upgrades cost gold for ship rows and energy for stat rows, so the button shows
        // the matching currency icon; the price starts at 0 until updatePrices runs.
        this.btnUpgrade = new ButtonControl("UPGRADE", 0.0f, context == ItemContext.ship ? new Image(assets.coinSmall) : new Image(assets.energy), ButtonManager.createButton(new TextureRegion(assets.warriorEvoUpgradeBTN), 0, 0, null,null), fontBtnTitle, fontBtnPrice, Sounds.upgradeStat);
        // The name joins the context name (ship or stat), the item's string form and a suffix, so
        // each button can be found by name in the stage.
        this.btnUpgrade.setName(
                context.toString() + component.toString() + "UpgradeBtn"
        );

        this.btnInstant = new ButtonControl("INSTANT", 0.0f, new Image(assets.gemsSmall), ButtonManager.createButton(new TextureRegion(assets.warriorEvoInstantBTN), 0, 0, null,null), fontBtnTitle, fontBtnPrice, Sounds.instantStat);
        
        this.btnInstant.setName(
                context.toString() + component.toString() + "InstantBtn"
        );
        
        // Built with no initial data; updateValues supplies it through updateData.
        this.itemValues = new ListItemValuesControl(null, ButtonManager.createButton(new TextureRegion(assets.statsContainer), 0, 0, null,null), type, new Image(assets.resourcesEvoTriangle), fontBtnPrice);

        this.levels = new LevelsInfo("", "", 200f, 40f, fontBtnPrice);

        // Centered on itemValues' position at this moment, before setPositions moves itemValues;
        // both times start at 0 until updateData calls setTime.
        this.timeBar = new TimeBar(this.itemValues.getX()+this.itemValues.getWidth()/2, this.itemValues.getY()+this.itemValues.getHeight()/2, 0L, 0L, 1f, Color.RED);
        this.timeBar.setTouchable( Touchable.disabled );
        this.nonInfoActors.add(this.timeBar);

        // Small clock drawn on the time bar; its y is 1.15 times its unscaled height above the row
        // bottom, and it is shown only while in progress.
        this.barClock = new Image(assets.clock);
        this.barClock.setScale( 0.7f );
        this.barClock.setTouchable( Touchable.disabled );
        this.barClock.setPosition( this.timeBar.getX() + 90  , this.barClock.getHeight() * 1.15f );
        this.nonInfoActors.add(this.barClock);

        // Replaces the countdown text while an upgrade runs; updateData and exitInfo show it only
        // when isInProgress is true.
        this.lblUpgrading = new Label("upgrading...", new Label.LabelStyle( assets.font30, Color.WHITE));
        this.lblUpgrading.setTouchable( Touchable.disabled );
        this.nonInfoActors.add(this.lblUpgrading);


        this.firstValue = new Label("        ", fontBtnPrice);
        this.firstUpgrade = new Label("        ", font30Green);
        this.setSize(assets.warriorEvoStatItemContainer.getRegionWidth() + 10, assets.warriorEvoStatItemContainer.getRegionHeight() + 10);
        // Wraps the info text to the container width minus 35 px so it fits inside the panel.
        this.description = new TipActor(itemInfo, Color.WHITE, assets.font30, Align.left, assets.warriorEvoStatItemContainer.getRegionWidth()-35);

        // fadeOut(0) sets alpha to zero on the next act, so the description is hidden until
        // enterInfo fades it in.
        this.description.addAction(Actions.fadeOut(0));
        this.description.setTouchable( Touchable.disabled );

        this.priceUpgradeInstant = new Label("   ", fontBtnPrice);
        this.priceFinishNow = new Label("   ", fontBtnPrice);

        this.curr = new Label("   ", fontBtnPrice);
        this.upgrade = new Label("Next LVL", fontBtnPrice);

        this.itemTitle = new Label("          ", new Label.LabelStyle(assets.font50, Color.WHITE));

        this.upgradeLength = new Label("     ", fontBtnPrice);

        // Gem button for ending a running upgrade early; updateData shows it only in progress, and
        // its price comes from the remaining seconds.
        this.btnFinishNow = new ButtonControl(S.get("finishNow"), 0.0f, new Image(assets.gemsSmall), ButtonManager.createButton(new TextureRegion(assets.warriorEvoFinishNowBTN), 0, 0, null, null), fontBtnTitle, fontBtnPrice, Sounds.instantStat);

        this.btnFinishNow.setName(
                context.toString() + component.toString() + "FinishNowBtn"
        );

        this.imgClock = new Image(assets.clock);
        this.imgClock.setTouchable( Touchable.disabled );
        // These labels stay hidden; they are still positioned and put in nonInfoActors, so the
        // fade actions run on them too.
        this.upgradeLength.setVisible(false);
        this.curr.setVisible(false);
        this.upgrade.setVisible(false);

        // Stat rows get an icon picked by the rarity helper from the stat's value. Ship rows get a
        // clock image that addActors never adds to the group, so it only serves as the anchor for
        // the title and levels positions.
        if(context.equals(ItemContext.stat)) {
            this.itemIcon = new Image(this.rarityHelper.getPlayerStatIcon(this.stat.getStatVal()).getDrawable());
            this.itemIcon.setScale(0.5f);
        }
        else {
            this.itemIcon = new Image(assets.clock);
        }

        // Order matters: setPositions reads btnInfo and container sizes, addActors puts actors
        // into the visibility lists, and addClicks wires the buttons after they exist.
        setPositions();
        addActors();
        addClicks();

        // A ship row with two value arrows gets a gold icon beside the first arrow and an energy
        // icon beside the second; they must be created after setPositions because they read the
        // arrows' final centers.
        if(context.equals(ItemContext.ship) && type.equals(ItemType.BOTH)) {
            this.goldImage = new Image(assets.coinSmall);
            this.goldImage.setScale(0.7f);
            // x is the itemValues center divided by 3.5, which puts the icon near the left end of
            // the values panel; y is the arrow center plus 5 px.
            this.goldImage.setPosition(this.itemValues.getX(Align.center)/3.5f,
                    this.arrow.getY(Align.center) + 5,
                    Align.center);
            this.goldImage.setTouchable( Touchable.disabled );
            this.addActor(this.goldImage);

            this.energyImage = new Image(assets.energy);
            this.energyImage.setScale(0.7f);
            this.energyImage.setPosition(this.itemValues.getX(Align.center)/3.5f,
                    this.arrow2.getY(Align.center) + 5,
                    Align.center);
            this.energyImage.setTouchable( Touchable.disabled );
            this.addActor(this.energyImage);

            // The icons join nonInfoActors to fade with info mode, and specialActors so updateData
            // hides them during an upgrade.
            this.nonInfoActors.add(this.goldImage);
            this.nonInfoActors.add(this.energyImage);
            this.specialActors.add(this.energyImage);
            this.specialActors.add(this.goldImage);


        }
        else if(context.equals(ItemContext.ship) && type.equals(ItemType.SINGLE)) {

            // A ship row with one arrow gets per-hour labels for the current and next production
            // rate, and one resource icon.
            this.perHour = new Label(S.get("perHour"), new Label.LabelStyle(assets.font30, Color.WHITE));
            this.perHourNext = new Label(S.get("perHour"), new Label.LabelStyle(assets.font30, Color.WHITE));

            this.nonInfoActors.add(this.perHour);
            this.nonInfoActors.add(this.perHourNext);

            this.specialActors.add(this.perHour);
            this.specialActors.add(this.perHourNext);

            // The gold miner shows a coin; every other single-arrow ship component shows the
            // energy icon.
            if(this.component==CurrencyUsageModel.ShipComponents.goldMinerLevel) {
                Image resourceIcon = new Image(assets.coinSmall);
                resourceIcon.setScale(0.7f);
                resourceIcon.setPosition(this.itemValues.getX(Align.center) / 3.5f,
                        this.arrow.getY(Align.center) + (5),
                        Align.center);
                this.addActor(resourceIcon);

                this.specialActors.add(resourceIcon);
                this.nonInfoActors.add(resourceIcon);
                // The labels sit after the icon's width, with the next-rate label six icon widths
                // out, at a fixed y of 24.14 px.
                this.perHour.setPosition(resourceIcon.getX()+resourceIcon.getWidth(), 24.14f);
                this.perHourNext.setPosition(resourceIcon.getX()+resourceIcon.getWidth()*6, 24.14f);
            }
            else {

                // Non-gold single rows get the energy icon; their per-hour labels are placed
                // relative to the icon's y instead of the fixed height used above.
                Image resourceIcon = new Image(assets.energy);
                resourceIcon.setScale(0.7f);
                resourceIcon.setPosition(this.itemValues.getX(Align.center) / 3.5f,
                        this.arrow.getY(Align.center) + (5),
                        Align.center);
                this.addActor(resourceIcon);
                this.specialActors.add(resourceIcon);

                this.nonInfoActors.add(resourceIcon);
                this.perHour.setPosition(resourceIcon.getX() + resourceIcon.getWidth(), resourceIcon.getY() - resourceIcon.getHeight() / 3.5f);
                this.perHourNext.setPosition(resourceIcon.getX() + resourceIcon.getWidth() * 6, resourceIcon.getY() - resourceIcon.getHeight() / 3.5f);
            }

            this.addActor(this.perHour);
            this.addActor(this.perHourNext);
        }

        // Added last so the time bar, the upgrading label and the bar clock are drawn above the
        // panels; they are already in nonInfoActors from earlier.
        this.addActor(this.timeBar);
        this.addActor(this.lblUpgrading);
        this.addActor(this.barClock);
    }
    /**
     * Stat rows ask D whether the stat key has a running upgrade. Ship rows are in progress only
     * when the ship has an upgrade running and the ship's single upgradeToMake equals this
     * component, so at most one ship row reports progress.
     */
    public boolean isInProgress() {
        Evostar data = Perets.LoggedInUser.evostar;
        boolean isInProgress = false;
        switch (this.context) {
            case stat:
                isInProgress=  D.isStatInProgress(this.stat.toString());
                break;
            case ship:
                // When no ship upgrade is running, the result stays at its default of false.
                if (data.ship.shipInProgress) {
                    if (this.component==data.ship.upgradeToMake) {
                        isInProgress = true;
                    }
                    else {
                        isInProgress = false;
                    }
                }
        }
        return isInProgress;
    }

    /**
     * The order of addActor calls sets draw order: later actors draw above earlier ones, and the
     * toFront calls raise the buttons above everything added before them.
     */
    private void addActors() {
        // A copy of the container texture that starts transparent; it is in infoActors, so it
        // fades in as the background of the description in info mode.
        ButtonGame emptyContainer = ButtonManager.createButton(new TextureRegion(assets.warriorEvoStatItemContainer), 0, 0, null,null);
        emptyContainer.addAction(Actions.fadeOut(0));
        addActor(emptyContainer);
        addActor(this.container);
        if (this.btnInfo!=null) {
            addActor(this.btnInfo);
        }

        addActor(this.imgClock);

        addActor(this.btnUpgrade);
        addActor(this.btnInstant);

        this.nonInfoActors.add(this.btnUpgrade);
        this.nonInfoActors.add(this.btnInstant);
        this.nonInfoActors.add(this.imgClock);
        this.nonInfoActors.add(this.timeUntilDone);

        addActor(this.levels);
        addActor(this.itemValues);

        this.nonInfoActors.add(this.itemValues);
        this.nonInfoActors.add(this.levels);

        addActor(this.curr);
        addActor(this.upgrade);

        if(context.equals(ItemContext.stat)) {
            addActor(this.itemIcon);
        }

        addActor(this.itemTitle);
        addActor(this.upgradeLength);

        addActor(this.description);
        // Calling addActor again on imgClock moves it to the end of the child list, so it draws
        // above the title and description added before it.
        addActor(this.imgClock);
        addActor(this.timeUntilDone);

        addActor(this.priceUpgradeInstant);
        addActor(this.priceFinishNow);
        this.priceFinishNow.toFront();
        // The arrows are added and made part of nonInfoActors only for the types that show them,
        // matching the arrows positioned in setPositions.
        if(type== ItemType.BOTH) {
            addActor(this.arrow);
            addActor(this.arrow2);
            this.nonInfoActors.add(this.arrow);
            this.nonInfoActors.add(this.arrow2);

        }
        else if(type==ItemType.SINGLE) {
            addActor(this.arrow);
            this.nonInfoActors.add(this.arrow);

        }
        // Raises the buttons above the labels and arrows so those labels cannot cover their touch
        // areas.
        this.btnUpgrade.toFront();
        this.btnInstant.toFront();
        this.btnInfo.toFront();
        if (btnFinishNow!=null) {
            addActor(btnFinishNow);
        }

        // btnFinishNow is faded with the other normal actors, while updateData decides whether it
        // is visible at all.
        this.nonInfoActors.add(this.btnFinishNow);
        // Only the hidden background and the description make up the info view.
        this.infoActors.add(emptyContainer);
        this.infoActors.add(this.description);

        this.nonInfoActors.add(this.container);

        this.nonInfoActors.add(this.upgradeLength);
        this.nonInfoActors.add(this.curr);
        this.nonInfoActors.add(this.upgrade);

        this.btnInfo.toFront();
    }

    /**
     * Wires the three purchase buttons. Each handler checks the button's price against the user's
     * balance and then either starts the server call or opens an approval box offering the
     * matching top-up.
     */
    private void addClicks() {
        this.btnUpgrade.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                switch (context) {
                    case stat:
                        // Analytics gets the level being bought (current stat level + 1) and false
                        // for a non-instant purchase.
                        DragonRollX.instance.AnalyticsManager().reportBuyStatClicked(stat.toString(), Perets.gameData().stats.getStat(stat.toString()) + 1, false);
                        // Stat upgrades are paid in energy; when energy is short, the box shows
                        // the missing amount and a fill-energy button.
                        if (Perets.LoggedInUser.evostar.isGotEnoughEnergy(btnUpgrade.price)) {
                            upgradeStat(false, 0.0);
                        }
                        else {
                            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.energy), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.energyMissing(btnUpgrade.price), Currency.energy), AppBoxButtons.FillEnergy, null);
                        }
                        break;
                    case ship:

                        // Ship analytics sends the current component level, not level + 1 as the
                        // stat branch does.
                        DragonRollX.instance.AnalyticsManager().reportBuyShipClicked(component.toString(), (Perets.gameData().ship.getComponentLevel(component)), false);
                        // Ship upgrades are paid in gold; a shortfall opens a gold box with a
                        // fill-gold button.
                        if (Perets.LoggedInUser.evostar.isGotEnoughGold(btnUpgrade.price)) {
                            upgradeShipComponent(false, 0.0);
                        }
                        else {
                            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(btnUpgrade.price), Currency.gold), AppBoxButtons.FillGold, null);
                        }
                        break;

                }
            }
        });

        // Instant purchases cost gems in both contexts; the button's gem price is passed on as the
        // amount the client expects to pay.
        this.btnInstant.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                switch (context) {
                    case stat:

                        DragonRollX.instance.AnalyticsManager().reportBuyStatClicked(stat.toString(), Perets.gameData().stats.getStat(stat.toString()) + 1, true);

                        // A gem shortfall opens the store button instead of a currency refill.
                        if (Perets.LoggedInUser.evostar.isGotEnoughGems(btnInstant.price)) {
                            upgradeStat(true, btnInstant.price);
                        }
                        else {
                            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(btnInstant.price), Currency.gems), AppBoxButtons.Store, null);
                        }
                        break;
                    case ship:
                        DragonRollX.instance.AnalyticsManager().reportBuyShipClicked(component.toString(), (Perets.gameData().ship.getComponentLevel(component)), true);

                        if (Perets.LoggedInUser.evostar.isGotEnoughGems(btnInstant.price)) {
                            upgradeShipComponent(true, btnInstant.price);
                        }
                        else {
                            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(btnInstant.price), Currency.gems), AppBoxButtons.Store, null);
                        }
                        break;

                }
            }
        });

        // Finish-now ends a running upgrade for gems. The price checked is the one updatePrices
        // last set from the remaining time, while the handlers compute their own price again at
        // the moment of the tap.
        this.btnFinishNow.addListener(new ActorGestureListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Feedback pulse: grows by 10 px over 0.2 s, then shrinks back by the same amount.
                btnFinishNow.addAction( Actions.sequence(Actions.sizeBy(10, 10, 0.2f), Actions.sizeBy(-10, -10, 0.2f)) );

                switch (context) {
                    case stat:
                        if (Perets.LoggedInUser.evostar.isGotEnoughGems(btnFinishNow.price)) {
                            useGemForStat();
                        }
                        else {
                            new ApprovalBox( S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(btnFinishNow.price), Currency.gems), AppBoxButtons.Store, null);
                        }
                        break;
                    case ship:
                        if (Perets.LoggedInUser.evostar.isGotEnoughGems(btnFinishNow.price)) {
                            useGemForShip();
                        }
                        else {
                            new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(btnFinishNow.price), Currency.gems), AppBoxButtons.Store, null);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Pays gems to finish this stat's running upgrade. It needs a progress entry for the stat,
     * since its finishTime is read without a null check.
     */
    private void useGemForStat () {
        Long finishTime = Perets.LoggedInUser.evostar.getStatProgress(this.stat.toString()).finishTime;
        // The Long division truncates toward zero: 90,500 ms left gives 90 seconds.
        final Long secsToWait = (finishTime - (Perets.now())) / 1000;
        // The gem cost is computed locally from the remaining seconds and sent with the request,
        // so it can differ from the price shown on the button if time has passed.
        final double gemsPrice = CalcHelper.getGemsToPay_secForStat(secsToWait);
        final double nrg = Perets.gameData().resources.usedEnergy;

        LocalPerets.useGem(
                new CurrencyUsageModel(this.stat.toString()),
                gemsPrice,
                new LoadingActionListener<>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
                    @Override
                    public void onComplete(UseCurrencyResult result) {
                        // On success the energy change reported by the server is posted on the
                        // event bus as an UpgradeFinishEvent; a missing delta is only logged.
                        if(result.usedEnergyDelta!=null) {
                            B.post(new UpgradeFinishEvent(result.usedEnergyDelta));
                        } else {
                            L.logMessage("AttributeListItem", "Error: result.usedEnergyDelta==null");
                        }

                    }

                    @Override
                    public void onFail(PeretsError err) {
                        // Status 0 shows nothing; any other code opens a generic error box that
                        // includes the code.
                        switch (err.getStatusCode()) {
                            case 0:break;
                            default: new ApprovalBox(S.get("errorTitle"), "Error", err.getStatusCode(), null);
                        }
                    }
                }, false)
        );
    }

    /**
     * Ship version of finish-now: the remaining seconds come from the ship's shared finish time,
     * and the cost uses the building rate instead of the stat rate.
     */
    private void useGemForShip () {
        final Long secsToWait = (Perets.LoggedInUser.evostar.ship.shipFinishTime - (Perets.now())) / 1000;
        final double gemsPrice = CalcHelper.getGemsToPay_secForBuilding(secsToWait);

        LocalPerets.useGem(
                new CurrencyUsageModel(this.component),
                gemsPrice,
                new LoadingActionListener<>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
                    @Override
                    public void onComplete(UseCurrencyResult result) {

                    }

                    @Override
                    public void onFail(PeretsError err) {
                        // Each server status maps to a message: 411 and 402 both mean not enough
                        // gems, while 0 and 423 show nothing.
                        switch (err.getStatusCode()) {
                            case 400:new ApprovalBox(S.get("errorTitle"), S.get("badRequest"), null);                   break;
                            case 0:                                                                                     break;
                            case 411:
                            case 402:new ApprovalBox(S.get("errorTitle"), S.get("notEnoughGems"), null);                break;
                            case 421:new ApprovalBox(S.get("errorTitle"), S.get("pricesMismatch"), null);               break;
                            case 423:                                                                                   break;
                            case 439:new ApprovalBox(S.get("errorTitle"), S.get("noWaitingPeriod"), null);              break;
                            default: new ApprovalBox(S.get("errorTitle"), "Error", err.getStatusCode(), null);
                        }
                    }
                }, false)
        );
    }

    /**
     * Sends a stat purchase: instant false pays energy and starts a timed upgrade, instant true
     * pays the given gem amount.
     */
    private void upgradeStat (boolean instant, final double gems) {
        final double nrg = Perets.gameData().resources.usedEnergy;

        LocalPerets.buyStat(
                this.stat.toString(),
                instant,
                gems,
                new LoadingActionListener<>(
                        new IPeretsActionCompleteListener<UpgradeStatResult>() {
                            // Success does no UI work here; the row changes only when its owner
                            // next calls updateData.
                            @Override
                            public void onComplete(UpgradeStatResult result) {
                            }

                            @Override
                            public void onFail(PeretsError err) {
                                // 402, 439, 407 and 440 get specific stat messages, 0 and 423 are
                                // silent, and anything else shows the raw code.
                                switch (err.getStatusCode()) {
                                    case 402: new ApprovalBox(S.get("statErrTitle"), S.get("statNoEnergy"), null);  break;
                                    case 439: new ApprovalBox(S.get("statErrTitle"), S.get("statNoSlot"), null);    break;
                                    case 407: new ApprovalBox(S.get("statErrTitle"), S.get("statNoGems"), null);    break;
                                    case 440: new ApprovalBox(S.get("statErrTitle"), S.get("statInProgress"), null);break;
                                    case 0  : break;
                                    case 423: break;
                                    default: new ApprovalBox(S.get("statErrTitle"), "Error", err.getStatusCode(), null);
                                }
                            }
                        }, false)
        );
    }

    /**
     * A timed ship upgrade is refused locally while any ship upgrade is running, because the ship
     * has one upgrade slot; an instant upgrade is still sent in that case.
     */
    private void upgradeShipComponent(boolean instant, final double gems) {
        // This uses the same message as server status 439 below, so the player sees the same text
        // whether the check is made here or by the server.
        if (instant==false && Perets.LoggedInUser.evostar.ship.shipInProgress==true) {
            new ApprovalBox(S.get("shipWaitingTitle"), S.get("shipWaiting"), null);
        }
        else {
            LocalPerets.upgradeShipComponent(
                    this.component,
                    instant,
                    gems,
                    new LoadingActionListener<>(new IPeretsActionCompleteListener<ShipUpgradeComponentResult>() {
                        @Override
                        public void onComplete(ShipUpgradeComponentResult result) {
                        }

                        @Override
                        public void onFail(PeretsError err) {
                            switch (err.getStatusCode()) {
                                case 400:new ApprovalBox(S.get("errorTitle"), S.get("badRequest"), null);               break;
                                case 0:                                                                                 break;
                                case 418:new ApprovalBox(S.get("errorTitle"), S.get("shipGold"), null);                 break;
                                case 419:new ApprovalBox(S.get("errorTitle"), S.get("shipGems"), null);                 break;
                                case 439:new ApprovalBox(S.get("shipWaitingTitle"), S.get("shipWaiting"), null);        break;
                                default: new ApprovalBox(S.get("errorTitle"), "Error", err.getStatusCode(), null);
                            }
                        }
                    }, false)
            );
        }
    }

    /**
     * Switches to the description: the normal actors pulse, fade out and stop taking touches, the
     * special icons vanish at once, and the info actors pulse and fade in.
     */
    private void enterInfo() {
        // Touch is disabled so the transparent buttons cannot be pressed through the description.
        for (Actor a : this.nonInfoActors) {
            a.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration)), Actions.fadeOut(duration)));
            a.setTouchable( Touchable.disabled );
        }
        // The special actors are hidden instead of faded, because updateData and exitInfo also
        // control their visibility by progress state.
        for(Actor a : this.specialActors){
            a.setVisible(false);
        }
        this.timeBar.setTimeVisible(false);
        this.lblUpgrading.setVisible(false);

        for (Actor a : this.infoActors ) {
            a.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration)), Actions.fadeIn(duration)));
        }
        // The title and icon stay visible in both modes, so they only get the pulse and no fade.
        this.itemTitle.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration))));
        this.itemIcon.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration))));

        // Hides the values panel's children directly, on top of the alpha fade applied through
        // nonInfoActors.
        this.itemValues.setChildrenVisibility(false);
    }

    /**
     * Reverses enterInfo. Visibility is computed again from isInProgress, because an upgrade may
     * have started or finished while the description was showing.
     */
    private void exitInfo() {
        for (Actor a : this.infoActors) {
            a.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration)), Actions.fadeOut(duration)));
        }
        // Special icons return only when no upgrade runs; during an upgrade they stay hidden just
        // as updateData leaves them.
        for(Actor a : this.specialActors){
            a.setVisible(!this.isInProgress());
        }
        this.timeBar.setTimeVisible(true);
        this.lblUpgrading.setVisible(this.isInProgress());

        // Touch is enabled on every normal actor in one pass, so the display-only actors have to
        // be turned back to disabled right after.
        for (Actor a : this.nonInfoActors) {
            a.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration)), Actions.fadeIn(duration)));
            a.setTouchable( Touchable.enabled );
        }
        // These actors never take input; disabling them keeps taps passing through to the buttons
        // and the container below.
        this.timeBar.setTouchable( Touchable.disabled );
        this.barClock.setTouchable( Touchable.disabled );
        this.lblUpgrading.setTouchable( Touchable.disabled );
        this.imgClock.setTouchable( Touchable.disabled );
        this.timeUntilDone.setTouchable( Touchable.disabled );
        if(this.goldImage!=null) {
            this.goldImage.setTouchable( Touchable.disabled );
        }
        if(this.energyImage!=null) {
            this.energyImage.setTouchable( Touchable.disabled );
        }
        // The countdown and per-hour labels show only when idle, matching what updateData sets.
        this.imgClock.setVisible(!this.isInProgress());
        this.timeUntilDone.setVisible(!this.isInProgress());
        if(this.perHour!=null) {
            this.perHour.setVisible(!this.isInProgress());
        }
        if(this.perHourNext!=null) {
            this.perHourNext.setVisible(!this.isInProgress());
        }
        if(this.energyImage!=null) {
            this.energyImage.setVisible(!this.isInProgress());
        }
        if(this.goldImage!=null) {
            this.goldImage.setVisible(!this.isInProgress()?true:false);
        }

        this.itemTitle.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration))));
        this.itemIcon.addAction(Actions.parallel(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration))));

        this.itemValues.setChildrenVisibility(true);
    }

    /**
     * Lays out the row relative to the container with 10 px margins: the info button sits at the
     * top right, the time and buttons stack below it, and the values panel sits at the bottom
     * left.
     */
    private void setPositions() {
        float xMargin = 10;
        float yMargin = 10;

        float y = this.container.getHeight()-this.btnInfo.getHeight()-yMargin;

        // The values panel's bottom-left corner sits at (10, 10), and the arrow centering below
        // depends on that position.
        this.itemValues.setPosition( xMargin, yMargin );

        // Example: the info button's top-right corner sits 10 px inside the container's top-right
        // corner.
        this.btnInfo.setPosition(this.container.getWidth() - this.btnInfo.getWidth() - xMargin, this.container.getHeight() - this.btnInfo.getHeight() - yMargin);

        // upgradeLength is right-aligned under the info button, and the clock and countdown are
        // placed to its left.
        this.upgradeLength.setPosition(this.container.getWidth() - this.upgradeLength.getWidth() - xMargin, this.btnInfo.getY() - this.upgradeLength.getHeight() + yMargin);
        this.imgClock.setPosition(this.container.getWidth()-this.upgradeLength.getWidth() - this.imgClock.getWidth()-(3*2*xMargin), this.upgradeLength.getY() + yMargin/2);
        this.timeUntilDone.setPosition(this.imgClock.getX() + this.imgClock.getWidth()*1.3f, this.imgClock.getY() + this.timeUntilDone.getHeight()*5);

        // The upgrade button is right-aligned under upgradeLength, and the instant button sits
        // directly to its left at the same height.
        this.btnUpgrade.setPosition(this.container.getWidth() - this.btnUpgrade.getWidth() - xMargin, this.upgradeLength.getY() - this.btnUpgrade.getHeight());
        this.btnInstant.setPosition( this.btnUpgrade.getX() - this.btnInstant.getWidth(), this.btnUpgrade.getY());
        // Finish-now is right-aligned but keeps its current y, which is 0 from creation.
        this.btnFinishNow.setPosition(this.container.getWidth()-this.btnFinishNow.getWidth()-xMargin, this.btnFinishNow.getY());

        this.curr.setPosition(30, this.upgradeLength.getY());
        this.description.setPosition(30, this.container.getHeight()/1.7f);
        this.upgrade.setPosition(240, this.curr.getY());
        this.itemIcon.setPosition(60, this.btnInfo.getY() + 10);
        // Levels sit one seventh of the panel width from the left, 1.8 label heights below the
        // icon.
        this.levels.setPosition(this.itemValues.getWidth() /7, this.itemIcon.getY() - this.levels.getHeight()*1.8f);

        // Stat titles sit to the right of the visible icon; ship titles start at the icon's x,
        // since ships do not show that icon.
        if (this.context.equals(ItemContext.stat)) {
            this.itemTitle.setPosition(this.itemIcon.getX() + this.itemIcon.getWidth()/2 + 10, this.itemIcon.getY() + 15);
        }
        else {
            this.itemTitle.setPosition(this.itemIcon.getX(), this.itemIcon.getY() + 10);
        }

        // The arrow is centered on itemValues. For BOTH, it moves up half its height, and the
        // second arrow goes below it with a 5 px gap.
        this.arrow.setPosition(this.itemValues.getX(Align.center), this.itemValues.getY(Align.center), Align.center);
        // For BOTH the arrow is moved up by half its height, and arrow2 is placed one arrow height
        // plus 5 px below it.
        if(this.type==ItemType.BOTH) {
            this.arrow.setPosition(this.arrow.getX(Align.center), this.arrow.getY(Align.center)+this.arrow.getHeight()/2, Align.center);
            this.arrow2.setPosition(this.arrow.getX(Align.center), this.arrow.getY(Align.center)-this.arrow2.getHeight()-5, Align.center);
        }

        // The upgrading label sits at x 100, two fifths of the way up the container.
        this.lblUpgrading.setPosition( 100, this.container.getHeight()/2.5f );
    }

    /**
     * Updates only the buttons that are showing: the finish-now price while an upgrade runs,
     * otherwise the upgrade and instant prices.
     */
    private void updatePrices() {
        Evostar data = Perets.LoggedInUser.evostar;
        double priceUpgrade = 0;
        double priceInstant = 0;
        double priceFinishNow = 0;
        

        // The finish-now price depends on the time left, so it changes between calls and must be
        // recomputed each time updateData runs.
        if (this.isInProgress()) {
             switch (this.context) {
                case stat:
                    long finishTime = data.getStatProgress(this.stat.toString()).finishTime;
                    // The division happens in long arithmetic before the result is widened, so a
                    // value of 1,999 ms gives 1 second, not 1.999.
                    double secondToWait = (finishTime - Perets.now()) / 1000;
                    // An overdue finish time gives a negative count; clamping it to 0 means, for
                    // example, 5 s past the finish is priced as 0 s.
                    if (secondToWait < 0) {
                        secondToWait = 0;
                    }
                    priceFinishNow = CalcHelper.getGemsToPay_secForStat(secondToWait);

                    break;
                case ship:

                    finishTime = data.ship.shipFinishTime;
                    secondToWait = (finishTime - Perets.now()) / 1000;
                    if (secondToWait < 0) {
                        secondToWait = 0;
                    }
                    priceFinishNow = CalcHelper.getGemsToPay_secForBuilding(secondToWait);


                    break;
            }
            // The upgrade and instant buttons keep their old prices here; updateData hides them
            // while in progress.
            this.btnFinishNow.updatePrice( priceFinishNow );
        }
        else {
            // Stat prices come from the user's stats in energy and gems; ship prices come from
            // game data in gold and gems for the component's next level.
            switch (this.context) {
                case stat:
                    priceUpgrade = data.stats.getStatNextPriceEnergy(this.stat.toString());
                    priceInstant = data.stats.getStatNextPriceGems(this.stat.toString());
                    break;
                case ship:
                    priceUpgrade = Perets.gameData().getComponentNextPriceGold(this.component);
                    priceInstant = Perets.gameData().getComponentNextPriceGems( this.component );
                    break;
            }
            this.btnInstant.updatePrice(priceInstant);
            this.btnUpgrade.updatePrice(priceUpgrade);
        }
    }

    /**
     * Fills the values panel, the level labels and the duration text for the next level. The
     * values are formatted with HugeNum before being passed to the panel.
     */
    private void updateValues(){
        Evostar data = Perets.LoggedInUser.evostar;
        Integer curLevel = null;
        Double curValue = null;
        Double nextValue = null;
        Double curValueWithBonus = null;
        Double nextValueWithBonus = null;

        // Stat rows have no with-bonus pair; only the ship level row uses the second value pair.
        switch(this.context){
            case stat:
                curLevel = data.stats.getStat(this.stat.toString());
                curValue = CharacterAttributes.statValueByInvestedEnergy(this.stat, curLevel, data);
                nextValue = CharacterAttributes.statValueByInvestedEnergy(this.stat, curLevel + 1, data);
                curValueWithBonus = null;
                nextValueWithBonus = null;
                break;
            case ship:
                switch(this.component){
                    // The ship level row shows gold capacity as its main values and energy
                    // capacity in the with-bonus slots, for the current and next level.
                    case shipLevel:
                        curLevel = data.ship.shipLevel;
                        curValue = CalcHelper.getGoldCapacity(curLevel);
                        nextValue = CalcHelper.getGoldCapacity(curLevel + 1);
                        curValueWithBonus = CalcHelper.getEnergyCapacity(curLevel);
                        nextValueWithBonus = CalcHelper.getEnergyCapacity(curLevel + 1);
                        break;
                    // Both miner rows convert a per-millisecond rate to per hour by multiplying by
                    // 3,600,000: a rate of 0.001 per ms shows as 3,600 per hour.
                    case energyMinerLevel:
                        curLevel = data.ship.energyMinerLevel;
                        double goldPerMs = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.energyMinerLevel);
                        double goldPerMsNext = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.energyMinerLevel + 1);
                        // Current and next values use levels L and L + 1 of the same miner, which
                        // is what the arrow between them compares.
                        curValue = goldPerMs * 1000 * 60 * 60;
                        nextValue = goldPerMsNext * 1000 * 60 * 60;
                        curValueWithBonus = null;
                        nextValueWithBonus = null;
                        break;
                    case goldMinerLevel:
                        curLevel = data.ship.goldMinerLevel;
                        goldPerMs = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.goldMinerLevel);
                        goldPerMsNext = CalcHelper.getGoldPerMs(Perets.LoggedInUser.evostar.ship.goldMinerLevel + 1);
                        curValue = goldPerMs * 1000 * 60 * 60;
                        nextValue = goldPerMsNext * 1000 * 60 * 60;
                        curValueWithBonus = null;
                        nextValueWithBonus = null;
                        break;
                }
                break;
        }

        ValuesControlInfo info = new ValuesControlInfo(
            HugeNum.toString(curValue),
            HugeNum.toString(nextValue),
            HugeNum.toString(curValueWithBonus),
            HugeNum.toString(nextValueWithBonus)
        );

        this.itemValues.updateData(info);

        // curLevel stays null when the switch matches no case; the level labels are then left
        // unchanged.
        if (curLevel!=null) {
            this.levels.updateData(curLevel.toString(), ""+(curLevel+1));
        }
        // The ship time is the waiting time for the next level, formatted by Times.miliToTime. The
        // stat time is built as hours and minutes, so a 45-minute upgrade reads "00H 45M".
        if(this.context.equals(ItemContext.ship)){
            long timeToWait = (long) CalcHelper.getUpgradeShipWaitingTime((curLevel+1));
            this.timeUntilDone.setText("" + Times.miliToTime(timeToWait));
        }
        else if(this.context.equals(ItemContext.stat)) {
            this.timeUntilDone.setText("00H " + CalcHelper.getStatUpgradeLength_min(this.stat.toString()) + "M");
        }
    }

    /**
     * Public refresh to call after player data changes. It reads progress once, sets which group
     * of actors is visible, refreshes values, prices and the title, and then sets up and redraws
     * the time bar.
     */
    public void updateData() {
        boolean isInProgress = this.isInProgress();

        // The resource icons and per-hour labels hide during an upgrade, while the time bar, the
        // upgrading label and the bar clock show only then.
        for (Actor a : this.specialActors) {
            a.setVisible(!isInProgress);
        }

        this.imgClock.setVisible(!this.isInProgress());
        this.timeUntilDone.setVisible(!this.isInProgress());
        this.timeBar.setVisible( isInProgress );
        this.lblUpgrading.setVisible( isInProgress );
        this.barClock.setVisible( isInProgress );

        this.btnInstant.setVisible(!isInProgress);
        this.btnUpgrade.setVisible(!isInProgress);
        this.btnFinishNow.setVisible( isInProgress );
        this.itemValues.setVisible(!isInProgress);
        this.levels.setVisible(!isInProgress);

        // Values are updated before prices, and both run whether or not an upgrade is in progress.
        this. updateValues();
        this.updatePrices();

        // The title comes from the localized strings, keyed by the component's or the stat's
        // string form.
        if (this.context.equals(ItemContext.ship)) {
            this.itemTitle.setText(S.get(this.component.toString()));
        }
        else {
            this.itemTitle.setText(S.get(this.stat.toString()));
        }

        // The arrows follow the same rule as the values panel: they show only when no upgrade is
        // in progress.
        if(this.type==ItemType.BOTH) {
            this.arrow.setVisible(!this.isInProgress());
            this.arrow2.setVisible(this.isInProgress()?false:true);
        }

        else if(this.type == ItemType.SINGLE) {
            this.arrow.setVisible(this.isInProgress()?false:true);
        }

        // The bar needs both ends. Only the finish time is stored, so the start time is found by
        // subtracting the upgrade length.
        if( isInProgress ) {

            // Derive the start time from the finish time and the upgrade length
            if( this.stat != null ) {
                // If the stat has no progress entry, the bar keeps its previous times.
                StatProgress prog = Perets.LoggedInUser.evostar.getStatProgress(this.stat.toString());
                if(prog != null) {
                    Long finTime = prog.finishTime;
                    // The stat length is in minutes, so it is converted to ms: a 30-minute upgrade
                    // starts 1,800,000 ms before the finish.
                    Long startTime = finTime - (CalcHelper.getStatUpgradeLength_min(this.stat.toString()) * 60 * 1000);
                    this.timeBar.setTime(startTime , finTime);
                }
            }

            else if(this.component.equals( CurrencyUsageModel.ShipComponents.energyMinerLevel )) {

                // Each ship branch uses the shared finish time and subtracts the waiting time for
                // the next level of its own component, since the level has not risen yet while the
                // upgrade runs.
                Long finTime = Perets.LoggedInUser.evostar.ship.shipFinishTime;
                double minerUpgradeTimeMinutes = CalcHelper.getUpgradeShipWaitingTime((Perets.LoggedInUser.evostar.ship.energyMinerLevel + 1));
                Long startTime = (Double.valueOf(finTime - minerUpgradeTimeMinutes)).longValue();
                this.timeBar.setTime(startTime , finTime);
            }
            else if(this.component.equals(CurrencyUsageModel.ShipComponents.goldMinerLevel)){
                Long finTime = Perets.LoggedInUser.evostar.ship.shipFinishTime;
                double minerUpgradeTimeMinutes = CalcHelper.getUpgradeShipWaitingTime((Perets.LoggedInUser.evostar.ship.goldMinerLevel + 1));
                Long startTime = (Double.valueOf(finTime - minerUpgradeTimeMinutes)).longValue();
                this.timeBar.setTime(startTime , finTime);
            }
            else if(this.component.equals(CurrencyUsageModel.ShipComponents.shipLevel)){
                Long finTime = Perets.LoggedInUser.evostar.ship.shipFinishTime;
                double minerUpgradeTimeMinutes = CalcHelper.getUpgradeShipWaitingTime((Perets.LoggedInUser.evostar.ship.shipLevel + 1));
                Long startTime = (Double.valueOf(finTime - minerUpgradeTimeMinutes)).longValue();
                this.timeBar.setTime(startTime , finTime);
            }
        }
        this.updateTimeBar();
    }

    /**
     * Renders the bar once with a zero delta, so it shows the current progress right away without
     * advancing any animation.
     */
    public void updateTimeBar() {
        this.timeBar.render(0f);
    }
}
