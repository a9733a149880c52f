/*
 * Drives a scripted, step-by-step guide through the game. The constructor builds an ordered list
 * of milestones, each an ordered list of steps, and resumes at the milestone index stored in the
 * player's game data, always at that milestone's first step. Tag events arrive through the bus at
 * handleEvent and go to the current step. Progress goes through nextStep: it moves one step,
 * closes the milestone, advances without drawing, or jumps to a step found by id in the current
 * milestone. Milestone progress is requested through LocalPerets when a milestone closes, or
 * earlier when a critical step is reached, and the in-memory index is then re-read from game data,
 * so the stored value and the two indices have to be kept in step. A shared dimming overlay is
 * faded in and out on the tutorial stage, and calling nextStep(int) with no current step hides it
 * and reports the tutorial as finished.
 */
package com.raldaren.evostar.perets.Tutorial;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Tutorial.Helpers.ButtonTag;
import com.raldaren.evostar.perets.Tutorial.Helpers.CenterInScrollPair;
import com.raldaren.evostar.perets.Tutorial.Helpers.EStepState;
import com.raldaren.evostar.perets.Tutorial.Helpers.tagMap;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Everything is looked up through getCurMilestone and getCurStep, which return null once an index
 * passes the end of its list, and null is how every method here tells that the tutorial is over.
 */
public class Tutorial
{
    private static final String TAG = "Tutorial";

    // Tutorial data
    ArrayList<TutorialMilestone> m_arrMilestones;
    ArrayList<TutorialPointer>    m_pointers;

    /**
     * Index into m_arrMilestones. The 0 here is replaced in the constructor by the stored
     * game-data value, and updateMilestone re-reads it from the same source instead of
     * incrementing it. Eight milestones are added, so a value of 8 or more makes getCurMilestone
     * return null and the tutorial counts as finished.
     */
    Integer m_curMilestoneIndex = 0;
    /**
     * Index into the current milestone's steps. It is kept only in memory: a new Tutorial starts
     * at step 0 of the stored milestone, and updateMilestone resets it to 0. The default branch of
     * nextStep(int) can set it to any index found by id, backward or forward.
     */
    Integer m_curStepIndex      = 0;

    /**
     * Guards startTutorialIfNotStarted so that the first step is drawn only once; no other method
     * reads or clears it.
     */
    private boolean m_bStarted = false;

    // Milestones. named.
    public static final String FIRST_BATTLE     = "FirstBattle";
    /**
     * Only the order of the addTutorialMilestone calls in the constructor decides a milestone's
     * index; these names are passed to TutorialMilestone and are not compared anywhere in this
     * class.
     */
    public static final String RACE_AND_CUSTOMIZE    = "AfterBattle";
    public static final String SECOND_BATTLE    = "secondBattle";
    public static final String UPGRADE_WARRIOR  = "upgradeWarrior";
    public static final String THIRD_BATTLE     = "thirdBattle";
    public static final String COLLECT_RESOURCES= "collectResources";
    public static final String SUITS            = "Suits";
    public static final String FORTH_BATTLE     = "forthBattle";


    public static final int NEXT_MILESTONE             = -2;      // Will move to the next milestone (tutorial data update is made on this step
	public static final int NEXT_STEP_IN_MILESTONE     = -1;      // Will go to the next step
    public static final int NEXT_DONT_CARE             = -3;      // Will continue to the next step (or end the milestone)
	public static final int NEXT_NO_GENERATE			= -4;	  // Will advance the indexes without generating the step
    /**
     * No case in nextStep(int) matches this value, so passing it takes the default branch like any
     * step id, and getStepIndexById is asked for -5.
     */
    public static final int NEXT_DELETE_AND_DONT_UPDATE_MILESTONE = -5;




    /**
     * Shared dimming overlay, built once by prepareBackground. showBackground and hideBackground
     * use getStage() to tell whether it is currently shown.
     */
    public ButtonGame background = null;

    /**
     * The stored milestone is read before the lists are filled, so an index past the end (tutorial
     * already done) is harmless here. The lists are then filled in the fixed order that gives each
     * milestone its index, and the overlay is built last.
     */
    public Tutorial()
    {
        // Registers this object on the bus so that the @Subscribe handleEvent method receives
        // TagEvents. Events that arrive before startTutorialIfNotStarted is called still reach the
        // current step.
        B.register(this, true);
        m_arrMilestones = new ArrayList<TutorialMilestone>();
        m_pointers      = new ArrayList<TutorialPointer>();

        // Only the milestone is restored, not the step. A critical step that already moved the
        // stored milestone forward makes a restart begin at the following milestone instead of
        // replaying this one.
        m_curMilestoneIndex = Perets.gameData().tutorialMilestone;

        // ---------------------------------------------------------------------//
        // ---------- Fill tutorialSteps with relevant steps-------------------------//
        // ---------------------------------------------------------------------//

        // #### First battle sequence ####

        TutorialMilestone firstBattle = new TutorialMilestone(
                FIRST_BATTLE,

                new TutorialStep(S.get("tut1")),
                new TutorialStep(S.get("tut2")),
                new TutorialStep(S.get("tut3"),
                        EStepState.NormalGuide,
                        false,
                        generateTagToPoint(new ButtonTag("Joystick", true)),
                        generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),
                new TutorialStep(EStepState.WaitingForEvent, generateTagToPoint(
                        new ButtonTag("Joystick", true)),
                        generateTagMapping(
                                new tagMap("Joystick"),
                                new tagMap("MeleeAttack"),
                                new tagMap("RangedAttack"),
                                new tagMap("BattleOver", TutorialConsts.FIRST_BATTLE_OVER),
                                new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(S.get("tut4"),
                        EStepState.NormalGuide,
                        true,
                        generateTagToPoint(new ButtonTag("MeleeAttack", false), new ButtonTag("RangedAttack", false)),
                        generateTagMapping(
                                new tagMap("BattleOver", TutorialConsts.FIRST_BATTLE_OVER),
                                new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(EStepState.WaitingForEvent, generateTagToPoint(
                        new ButtonTag("MeleeAttack", true), new ButtonTag("RangedAttack", true)),
                        generateTagMapping(
                                new tagMap("MeleeAttack"),
                                new tagMap("RangedAttack"),
                                new tagMap("Joystick"),
                                new tagMap("BattleOver", TutorialConsts.FIRST_BATTLE_OVER),
                                new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(S.get("tut5"), EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(new tagMap("BattleOver", TutorialConsts.FIRST_BATTLE_OVER),new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),
                new TutorialStep(EStepState.WaitingForEvent, generateTagToPoint(), generateTagMapping(new tagMap("BattleOver"),new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(TutorialConsts.FIRST_BATTLE_OVER, S.get("tut6"),  EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),

                new TutorialStep(S.get("tut7"), EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("ReturnBtn", false)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("ReturnBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)))
        );
        // FIRST_BATTLE becomes index 0. Its steps map the main-screen ScreenInitiated tag to
        // NEXT_MILESTONE, the code that makes nextStep(int) close the milestone, and map
        // BattleOver to FIRST_BATTLE_OVER, a step id that the default branch jumps to inside this
        // milestone. The tag strings are built by appending the Screens constant's string form to
        // the "ScreenInitiated" prefix.
        addTutorialMilestone(firstBattle);

        // Index 1. The WarriorBtn waiting step maps three screen tags: ChooseRace carries no code,
        // CustomizeCharacter carries CUSTOMIZE_CHARACTER and Warrior carries
        // AFTER_CUSTOMIZE_CHARACTER. Whichever screen opens therefore picks the step the milestone
        // continues from.
        TutorialMilestone msRaceAndCustomization = new TutorialMilestone(
                RACE_AND_CUSTOMIZE,

                new TutorialStep(S.get("tutRace1"),EStepState.NormalGuide, true, generateTagToPoint(new ButtonTag("WarriorBtn", false)), generateTagMapping(), false, new CenterInScrollPair("MainScreenScroll","WarriorBtn", true)),
                new TutorialStep(EStepState.WaitingForAction,   generateTagToPoint(new ButtonTag("WarriorBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.ChooseRace),new tagMap("ScreenInitiated"+ Screens.CustomizeCharacter, TutorialConsts.CUSTOMIZE_CHARACTER), new tagMap("ScreenInitiated"+ Screens.Warrior, TutorialConsts.AFTER_CUSTOMIZE_CHARACTER))),

                new TutorialStep(S.get("tutRace2"),  EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForEvent,        generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.CustomizeCharacter))),

                new TutorialStep(TutorialConsts.CUSTOMIZE_CHARACTER, S.get("tutRace3"),   EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForEvent,             generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Warrior))),

                new TutorialStep(TutorialConsts.AFTER_CUSTOMIZE_CHARACTER, S.get("tutRace4"), EStepState.NormalGuide, true, generateTagToPoint(new ButtonTag("xButton", false)), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction,   generateTagToPoint(new ButtonTag("xButton", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main)))
        );
        addTutorialMilestone(msRaceAndCustomization);

        // #### Second battle sequence  ####

        TutorialMilestone msSecondBattle = new TutorialMilestone(
                SECOND_BATTLE,

                new TutorialStep(TutorialConsts.BEFORE_SECOND_LEVEL,  S.get("tutSB1"),  EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction,  generateTagToPoint(new ButtonTag("BattleBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Galaxy)),false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","BattleBtn", true)),
                new TutorialStep(EStepState.WaitingForAction,  generateTagToPoint(new ButtonTag("PlanetEarth", true)),generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Planet1))),
                new TutorialStep(EStepState.WaitingForAction,  generateTagToPoint(new ButtonTag("Stage2", true)),    generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Fighting)) , true),

                new TutorialStep(S.get("tutSB2"),  EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("WarriorStatsHud", false)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),
                new TutorialStep(S.get("tutSB3"), EStepState.NormalGuide, true, generateTagToPoint(new ButtonTag("Charge", false)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),
                new TutorialStep(S.get("tutSB4"),  EStepState.NormalGuide, true, generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(EStepState.WaitingForEvent, generateTagToPoint(), generateTagMapping(new tagMap("BattleOver"), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(S.get("tutSB5"),  EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("ReturnBtn", true)),         generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)))
        );
        // Index 2. Its first step carries BEFORE_SECOND_LEVEL, so leaving that step runs
        // LocalPerets.askForLevel2 through prepareGameDataForNextStep. The BattleBtn, PlanetEarth
        // and Stage2 steps then follow the screens that open on the way into the fight.
        addTutorialMilestone(msSecondBattle);

        // #### Upgrade warrior sequence ####

        TutorialMilestone msUpgradeWarrior = new TutorialMilestone(
                UPGRADE_WARRIOR,

                new TutorialStep(S.get("tutUW1"), EStepState.NormalGuide, true,  generateTagToPoint(new ButtonTag("WarriorBtn", false)), generateTagMapping(), false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","WarriorBtn", true)),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("WarriorBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Warrior))),
                new TutorialStep(S.get("tutUW2"), EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("PowerLevelBar", false)), generateTagMapping()),
                new TutorialStep(S.get("tutUW3"), EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("NextTransformation", false)), generateTagMapping()),
                new TutorialStep(S.get("tutUW4"), EStepState.NormalGuide, true,  generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.speed, false),new ButtonTag(  "STAT"+Stats.Stat.hp, false)), generateTagMapping()),
                new TutorialStep(S.get("tutUW5"), EStepState.NormalGuide, true,  generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.speed+"UpgradeBtn", false)), generateTagMapping()),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.speed+"UpgradeBtn", true)), generateTagMapping(new tagMap(  "STAT"+Stats.Stat.speed+"UPGRADE_REALLY_STARTED")), true),

                new TutorialStep(S.get("tutUW6"), EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping(new tagMap(  "STAT"+Stats.Stat.speed+"UpgradeFinished"))),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.speed+"FinishNowBtn", true)), generateTagMapping(new tagMap(  "STAT"+Stats.Stat.speed+"UPGRADE_FINISHED_BY_FINISH_NOW"),new tagMap(  "STAT"+Stats.Stat.speed+"UpgradeFinished"))),

                new TutorialStep(S.get("tutUW7"), EStepState.NormalGuide, true,    generateTagToPoint(), generateTagMapping()),
                new TutorialStep(S.get("tutUW8"), EStepState.NormalGuide, true,    generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.hp+"InstantBtn", false)), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag(  "STAT"+Stats.Stat.hp+"InstantBtn", true)), generateTagMapping(new tagMap(  "STAT"+Stats.Stat.hp+"INSTANT_DONE")), true),
                new TutorialStep(S.get("tutUW9"), EStepState.NormalGuide, true,    generateTagToPoint(), generateTagMapping()),

                new TutorialStep(S.get("tutUW10"),EStepState.NormalGuide, true,    generateTagToPoint(new ButtonTag("xButton", false)), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction,    generateTagToPoint(new ButtonTag("xButton", true)),  generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main)))
        );
        // Index 3. The stat button tags are built by concatenating "STAT" with Stats.Stat
        // constants, so renaming a Stat changes the tags these steps point at and wait for. The
        // speed-upgrade waiting step accepts either of two tags, one for a finish-now completion
        // and one for a normal finish.
        addTutorialMilestone(msUpgradeWarrior);

        // #### Third battle sequence & earn a suit  (Early game) ####

        TutorialMilestone msThirdBattle = new TutorialMilestone(
                THIRD_BATTLE,

                new TutorialStep(TutorialConsts.BEFORE_THIRD_LEVEL,  S.get("tutTB1"),  EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("BattleBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Galaxy)),false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","BattleBtn", true)),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("PlanetEarth", true)),generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Planet1))),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("Stage3", true)),    generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Fighting)) , true),
                new TutorialStep(S.get("tutTB2"),  EStepState.NormalGuide,  true, generateTagToPoint(), generateTagMapping(new tagMap("selectChest", TutorialConsts.CHOOSE_CHEST),new tagMap("BattleOver", TutorialConsts.THIRD_LEVEL_FINISHED), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(EStepState.WaitingForEvent,  generateTagToPoint(), generateTagMapping(new tagMap("ChestCollected"), new tagMap("selectChest", TutorialConsts.CHOOSE_CHEST), new tagMap("BattleOver", TutorialConsts.THIRD_LEVEL_FINISHED), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),

                new TutorialStep(S.get("tutTB2.1"), EStepState.NormalGuide, true, generateTagToPoint(), generateTagMapping(new tagMap("selectChest", TutorialConsts.CHOOSE_CHEST), new tagMap("BattleOver", TutorialConsts.THIRD_LEVEL_FINISHED), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(EStepState.WaitingForEvent,  generateTagToPoint(), generateTagMapping(new tagMap("selectChest", TutorialConsts.CHOOSE_CHEST), new tagMap("BattleOver", TutorialConsts.THIRD_LEVEL_FINISHED), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(TutorialConsts.CHOOSE_CHEST, S.get("tutTB2.2"), EStepState.NormalGuide, true, generateTagToPoint(), generateTagMapping(new tagMap("selectChest", TutorialConsts.CHOOSE_CHEST), new tagMap("BattleOver", TutorialConsts.THIRD_LEVEL_FINISHED), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("firstChestSelection",true)),generateTagMapping(new tagMap("chestSelected"), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(S.get("tutTB2.3"), EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("chestReopenBtn1",true)),        generateTagMapping(new tagMap("chestSelected"), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("chestReopenBtn2",true)),        generateTagMapping(new tagMap("chestSelected"), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),

                new TutorialStep(TutorialConsts.THIRD_LEVEL_FINISHED, S.get("tutTB3"),   EStepState.NormalGuide, false,    generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)), true),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("ReturnBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE)),true)
        );
        // Index 4, the battle on Stage3, which isLevelMustHaveChest forces to carry a chest. The
        // steps from tutTB2 through the CHOOSE_CHEST step map selectChest to CHOOSE_CHEST and
        // BattleOver to THIRD_LEVEL_FINISHED, so those events jump ahead to the chest steps or to
        // the end-of-battle steps wherever the player is in that stretch.
        addTutorialMilestone(msThirdBattle);

        // #### Collect resources sequence  ####

        TutorialMilestone msCollectResources = new TutorialMilestone(
            COLLECT_RESOURCES,

            new TutorialStep(TutorialConsts.BEFORE_COLLECTION, S.get("tutRES1"), EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(), true),
            new TutorialStep(S.get("tutRES2"),       EStepState.NormalGuide,  false, generateTagToPoint(new ButtonTag("EnergyCollectorBtn", false),new ButtonTag("GoldCollectorBtn",false)), generateTagMapping()),
            new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("EnergyCollectorBtn", true)), generateTagMapping(new tagMap("EnergyCollectorBtn")), true, NEXT_DONT_CARE,new CenterInScrollPair("MainScreenScroll","EnergyBuilding", true)),
            new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("GoldCollectorBtn",true)),        generateTagMapping(new tagMap("GoldCollectorBtn")), true, NEXT_DONT_CARE,new CenterInScrollPair("MainScreenScroll","GoldBuilding", true)),
            new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("CrystalsCollectorBtn",true)),    generateTagMapping(new tagMap("CrystalsCollectorBtn")), true, NEXT_DONT_CARE,new CenterInScrollPair("MainScreenScroll","CrystalsBuilding", true)),
            new TutorialStep(S.get("tutRES3"),   EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping())
        );
        // Index 5. The first step's BEFORE_COLLECTION id makes leaving it call
        // LocalPerets.PrepareForTutorialCollection. Each collector step scrolls MainScreenScroll
        // to its building through a CenterInScrollPair and waits for a tag equal to the collector
        // button's own name.
        addTutorialMilestone(msCollectResources);

        // #### Suits  ####

        TutorialMilestone msSuits = new TutorialMilestone(
            SUITS,

            new TutorialStep(TutorialConsts.BEFORE_SCROLL_USAGE,   S.get("tutSU1"),  EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("ScrollsBuilding", false)),                  generateTagMapping(),true),
            new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("ScrollsBuilding", true)),                   generateTagMapping(new tagMap("ScreenInitiated"+ Screens.CraftSuit)),false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","ScrollsBuilding", true)),
            new TutorialStep(S.get("tutSU2"), EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping()),
            new TutorialStep(S.get("tutSU3"),  EStepState.NormalGuide, false, generateTagToPoint(new ButtonTag("CraftScroll1Btn", false)),                  generateTagMapping()),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("CraftScroll1Btn", true)),            generateTagMapping(new tagMap("ScreenInitiated"+ Screens.CraftSuitRarity1))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("CraftSuitBtn", true)),              generateTagMapping(new tagMap("SuitCraftFinish")),true),
            new TutorialStep(S.get("tutSU4"), EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping()),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("CongratsOk", true)),                 generateTagMapping(new tagMap("ScreenInitiated"+ Screens.CraftSuitRarity1)),true),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("xButton", true)),                     generateTagMapping(new tagMap("ScreenInitiated"+ Screens.CraftSuit))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("xButton", true)),                     generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("WarriorBtn", true)),                  generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Warrior)),false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","WarriorBtn", true)),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("EquipScreenButton", true)),          generateTagMapping(new tagMap("ScreenInitiated"+ Screens.EquipSuit))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("EquipSuit", true)),                   generateTagMapping(new tagMap("EquipSuit"))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("EquipSuitBtn", true)),                generateTagMapping(new tagMap("SuitEquip"))),
            new TutorialStep(S.get("tutSU5"), EStepState.NormalGuide, true,  generateTagToPoint(new ButtonTag("xButton", false)),                 generateTagMapping()),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("xButton", true)),                     generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Warrior))),
            new TutorialStep(EStepState.WaitingForAction,generateTagToPoint(new ButtonTag("xButton", true)),                     generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main)))
        );
        // Index 6. Leaving the first step (BEFORE_SCROLL_USAGE) requests a level-1 scroll when the
        // player has none; the CraftScroll1Btn and CraftSuitBtn steps that follow rely on a scroll
        // being there.
        addTutorialMilestone(msSuits);

        // #### Forth battle sequence: Mid/late game  ####

        TutorialMilestone msForthBattle = new TutorialMilestone(
                FORTH_BATTLE,

                new TutorialStep(TutorialConsts.BEFORE_FORTH_LEVEL,  S.get("tutFB1"),  EStepState.NormalGuide, true,  generateTagToPoint(), generateTagMapping()),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("BattleBtn", true)), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Galaxy)),false, NEXT_DONT_CARE, new CenterInScrollPair("MainScreenScroll","BattleBtn", true)),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("PlanetEarth", true)),generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Planet1))),
                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("Stage4", true)),    generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Fighting)) , true),
                new TutorialStep(S.get("tutFB2"),  EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(EStepState.WaitingForEvent, generateTagToPoint(), generateTagMapping(new tagMap("BattleOver"), new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(S.get("tutFB3"),  EStepState.NormalGuide, false, generateTagToPoint(), generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main, NEXT_MILESTONE))),

                new TutorialStep(EStepState.WaitingForAction, generateTagToPoint(new ButtonTag("ReturnBtn", true)),         generateTagMapping(new tagMap("ScreenInitiated"+ Screens.Main))),

                new TutorialStep(S.get("tutFB4")),
                new TutorialStep(S.get("tutFB5"))

                );
        // Index 7, the last milestone, ending with two text-only steps. Once m_curMilestoneIndex
        // reaches 8, getCurStep returns null: generateIfNeeded then hides the overlay, and a later
        // nextStep(int) call reports the finish.
        addTutorialMilestone(msForthBattle);
        // ---------------------------------------------------------------------//


        prepareBackground();
    }

    /**
     * Turns the clear overlay from getOverlay into a full-screen tinted layer that ignores
     * touches. Input still reaches the buttons the steps point at, and the layer's alpha is driven
     * afterwards by showBackground and hideBackground.
     */
    private void prepareBackground()
    {
        background = getOverlay();
        background.setSize(background.getWidth(), background.getHeight());
        background.setFillParent(true);
        // Only the RGB of this colour lasts, because showBackground overwrites its alpha, first
        // with 0 and then with 0.6.
        background.setColor(C.OPACITY_BLACK);
        // Touches pass through the overlay to the actors underneath it.
        background.setTouchable(Touchable.disabled);
    }

    //========================================================================
    // getOverlay():   Generate the overlay for tutorial steps
    //========================================================================
    private ButtonGame getOverlay()
    {
        // Built from the shared blackOverlay asset at position 0,0; prepareBackground stretches it
        // with setFillParent.
        ButtonGame btn = ButtonManager.createButton(DragonRollX.instance.m_assetsMgr.blackOverlay,0,0,null,null);
        btn.setColor(Color.CLEAR);
        return btn;
    }

    /**
     * Appends in call order, so a milestone's index equals the number of milestones added before
     * it, and that index is the value compared with tutorialMilestone in game data.
     */
    private void addTutorialMilestone(TutorialMilestone _new)
    {
        m_arrMilestones.add(_new);
    }

    /**
     * Copies the varargs into a new list in argument order. With no arguments it returns an empty
     * list, which the steps above use when they point at nothing.
     */
    public ArrayList<ButtonTag> generateTagToPoint(ButtonTag ... _buttons)
    {
        ArrayList<ButtonTag> ret = new ArrayList<ButtonTag>();

        for(ButtonTag btn : _buttons)
        {
            ret.add(btn);
        }

        return ret;
    }

    /**
     * Same copy as generateTagToPoint, for event mappings. Each call returns a fresh list, so no
     * two steps share one.
     */
    public ArrayList<tagMap> generateTagMapping(tagMap ... _maps)
    {
        ArrayList<tagMap> ret = new ArrayList<tagMap>();

        for(tagMap tag : _maps)
        {
            ret.add(tag);
        }

        return ret;
    }

    //========================================================================
    // nextStep():   Will get the next step (in th current step)
    //========================================================================
    public void nextStep()
    {
        // Picks the move from the position alone. In a 6-step milestone such as COLLECT_RESOURCES,
        // index 4 gives 6 > 5 and moves one step, while index 5 gives 6 > 6, false, and closes the
        // milestone. With no current milestone nothing happens, unlike nextStep(int), which
        // reports the finish when there is no step.
        TutorialMilestone milestone = getCurMilestone();

        if (milestone != null)
        {
            if (milestone.m_arrSteps.size() > m_curStepIndex + 1)
            {
                nextStep(NEXT_STEP_IN_MILESTONE);
            }
            else
            {
                nextStep(NEXT_MILESTONE);
            }
        }
    }

    public void showBackground()
    {
        // Adds the overlay only when it is on no stage, so repeated calls don't stack copies. The
        // fade sets alpha to 0 at once and then raises it to 0.6 over 0.3 seconds.
        if (background.getStage() == null)
        {
            DragonRollX.instance.tutorialStage.addActor(background);
            background.addAction(Actions.sequence(Actions.fadeOut(0f),Actions.alpha(0.6f,0.3f)));
        }
    }

    public void hideBackground()
    {
        // Removal waits until the 0.3 second fade has ended, and the overlay keeps its stage until
        // then, so a showBackground call made during the fade finds it still attached and adds
        // nothing.
        if (background.getStage() != null)
        {
            background.addAction(Actions.sequence(Actions.fadeOut(0.3f), Actions.removeActor()));
        }
    }


    //========================================================================
    // nextStep(final int _step):   Will go to the provided step
    //========================================================================
    public void nextStep(final int _step)
    {
        // The step being left is captured before any index moves. Its exit animation plays, and
        // after the switch its id, not the new step's, is what prepareGameDataForNextStep acts on.
        TutorialStep curStep = getCurStep();


        if (curStep != null)
        {
            curStep.applyExitAnimation();

            switch (_step)
            {
                // Hands off to nextStep(), which re-enters this method with NEXT_STEP_IN_MILESTONE
                // or NEXT_MILESTONE while the same step is still current.
                case NEXT_DONT_CARE:
                    // Just go to the next step/next milestone (depends on whether we've reached the end of this step)
                    nextStep();
                    break;

                // ------------------------------ Step/Milestone opreations ------------------- //
                case NEXT_MILESTONE:
                    // go to next milestone
                    updateMilestone();
                    // Drawing follows the index change, so the step drawn is the first one of
                    // whatever milestone the stored value now names, or nothing if that is past
                    // the end.
                    generateIfNeeded();
                    break;

                case NEXT_STEP_IN_MILESTONE:
                    // go to next step in this milestone
                    updateStep();
                    generateIfNeeded();
                    break;

                // Indices and critical reports move as they do for the two cases above, but
                // nothing is drawn; the new step stays hidden until something calls
                // generateIfNeeded.
                case NEXT_NO_GENERATE:
                    // Just skip to the next step in milestone
                    updateIndexes();
                    break;
                    // ------------------------------ Step/Milestone opreations ------------------- //

                // ------------------------------ Code Reporter operations ------------------- //
                default:
                    // check if this code exists in current milestone and jump to that step.
                    // If this code does not exist, just continue to the next step.
                    Integer id = getStepIndexById(_step);
                    
                    // The jump stays within the current milestone and may go backward or forward.
                    // It sets the index directly, then runs handleCriticalReports for the target
                    // step. An id not found in this milestone falls back to NEXT_DONT_CARE,
                    // which moves one step or one milestone on.
                    if (id != null)
                    {
                        m_curStepIndex = id;
                        handleCriticalReports();
                        generateIfNeeded();
                    }
                    else
                    {
                        // just next step
                        nextStep(NEXT_DONT_CARE);
                    }
                    break;
            }

            // Runs after the new step has already been drawn. For example, leaving the
            // SECOND_BATTLE step whose id is BEFORE_SECOND_LEVEL calls LocalPerets.askForLevel2
            // while the BattleBtn step is already on screen.
            prepareGameDataForNextStep(curStep.getId());
        }
        else
        {
            // Reached every time nextStep(int) is called with no current step, so each such call
            // repeats the analytics report and the Tutorial_Finished trigger.
            hideBackground();
            DragonRollX.instance.AnalyticsManager().reportTutorialFinished();
            Perets.Trigger(Triggers.Tutorial_Finished);
        }
    }

    /**
     * Searches the current milestone only. Null means there is no milestone or no matching id, and
     * nextStep(int) turns that into NEXT_DONT_CARE.
     */
    private Integer getStepIndexById(int id)
    {
        TutorialMilestone milestone = getCurMilestone();
        Integer ret = null;

        if (milestone != null)
        {
            ret = milestone.getStepIndexById(id);
        }

        return ret;
    }

    /**
     * Uses the same boundary test as nextStep(): it moves one step while another exists in the
     * milestone and closes the milestone otherwise, without drawing anything.
     */
    private void updateIndexes()
    {
        TutorialMilestone milestone = getCurMilestone();

        if (milestone != null)
        {
            if (milestone.m_arrSteps.size() > m_curStepIndex + 1)
            {
                updateStep();
            }
            else
            {
                updateMilestone();
            }
        }
    }


    /**
     * Callers only call this when the milestone has a step at the incremented index.
     * handleCriticalReports depends on that, since it reads that step without a null check.
     */
    private void updateStep()
    {
        m_curStepIndex++;

        // check if this step is critical.
        handleCriticalReports();
    }


    /**
     * The new index is read back from game data after updateDataToNextMilestone instead of being
     * incremented, so memory follows whatever the stored value holds. If a critical step already
     * moved the stored value on, the guard in updateDataToNextMilestone sends nothing more and
     * this read picks up the value set earlier.
     */
    private void updateMilestone()
    {
        m_curStepIndex = 0;
        updateDataToNextMilestone();         // Update data if needed to next step
        m_curMilestoneIndex = Perets.gameData().tutorialMilestone;

        // The first step of the new milestone may be critical.
        if (getCurStep() != null)
        {
            handleCriticalReports();
        }
    }

    /**
     * Keyed by the id of the step being left; ids not listed here do nothing. Each request goes to
     * LocalPerets, and this method doesn't wait for a result.
     */
    private void prepareGameDataForNextStep(int nextStepCode)
    {
        switch(nextStepCode)
        {
            case TutorialConsts.BEFORE_SECOND_LEVEL:
                // Make us drop to level 2
                LocalPerets.askForLevel2();
                break;

            case TutorialConsts.BEFORE_THIRD_LEVEL:
                // Make us drop to level 3
                LocalPerets.askForLevel3();
                break;

            case TutorialConsts.BEFORE_FORTH_LEVEL:
                // Make us drop to level 4
                LocalPerets.askForLevel4();
                break;
				
			case TutorialConsts.BEFORE_COLLECTION:
			    LocalPerets.PrepareForTutorialCollection();
                break;

            case TutorialConsts.BEFORE_SCROLL_USAGE:
                // Requests a scroll only when the level-1 count is exactly 0. Both listener
                // callbacks are empty, so the tutorial carries on the same way whether the request
                // succeeds or fails.
                if (Perets.gameData().resources.scrolls.getScrollsByLevel(1) == 0)
                {
                    // Not enough scrolls!! add.
                    LocalPerets.askForScroll(new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>() {
                        @Override
                        public void onComplete(BooleanResult result)
                        {
                            // Win!
                        }

                        @Override
                        public void onFail(PeretsError error)
                        {
                            switch (error.getStatusCode())
                            {
                                default:
                                    // nothing
                            }
                        }
                    }));
                }
                break;
        }
    }

    /**
     * Reaching a critical step pushes the stored milestone forward at once, while
     * m_curMilestoneIndex stays the same until updateMilestone. A restart after that point begins
     * at the next milestone, and closing this milestone later finds the two values differ.
     */
    private void handleCriticalReports()
    {
        TutorialStep step = getCurStep();

        // The step is read without a null check, so every caller must make sure that a current
        // step exists.
        if (step.isCritical())
        {
            updateDataToNextMilestone();
        }
    }

    public void startTutorialIfNotStarted()
    {
        // Draws the current step on the first call only. If the tutorial is already over,
        // generateIfNeeded just hides the overlay.
        if (!m_bStarted)
        {
            m_bStarted = true;
            generateIfNeeded();
        }
    }


    //========================================================================
    // generateIfNeeded():   Generates the current step, or hides the background if there is none
    //========================================================================
    public void generateIfNeeded()
    {
        TutorialStep step = getCurStep();

        if (step != null)
        {
            step.GenerateStep();
        }
        else
        {
            hideBackground();
        }
    }

    public TutorialMilestone getCurMilestone()
    {
        if (m_arrMilestones != null && m_curMilestoneIndex != null && m_arrMilestones.size() > m_curMilestoneIndex)
        {
            return (m_arrMilestones.get(m_curMilestoneIndex));
        }

        return null;
    }

    //========================================================================
    // getCurStep():   Returns the current step. null if does not exist
    //========================================================================
    public TutorialStep getCurStep()
    {
        TutorialMilestone curMilestone = getCurMilestone();
        TutorialStep ret = null;

        // A step index past the end of the milestone also gives null, which isInTutorial reports
        // as being outside the tutorial.
        if (curMilestone != null && curMilestone.m_arrSteps.size() > m_curStepIndex)
        {
            ret = curMilestone.m_arrSteps.get(m_curStepIndex);
        }

        return ret;
    }

    //=========================================================================
    // handleEvent():   Receives tag events from the game, match to current step
    //========================================================================
    public @Subscribe void handleEvent(TagEvent clickEvent)
    {
        // Events that arrive with no current step are dropped; otherwise only the event's string
        // field is passed on to the step.
        TutorialStep step = getCurStep();

        if (step != null)
        {
            step.handleEvent(clickEvent.event);
        }
    }

    public boolean isInTutorial()
    {
        // True exactly while getCurStep finds a step, whether or not startTutorialIfNotStarted has
        // run.
        return getCurStep() != null;
    }

    public void resume()
    {
        // Asks the current step to set itself up again through reinisiateStep; with no step it
        // does nothing.
        if (getCurStep() != null)
        {
            getCurStep().reinisiateStep();
        }
    }

    private void updateDataToNextMilestone()
    {
        // Once the stored value has moved on from this index, later calls for the same milestone
        // send nothing. This keeps a critical-step call and the milestone-close call, or several
        // critical steps in one milestone, from each asking for another advance.
        if (Perets.gameData().tutorialMilestone == m_curMilestoneIndex)
        {
            // Only if the client milestone still matches the stored one.
            LocalPerets.tutorialNextMilestone();
        }
    }


    /**
     * A null stageIndex throws NullPointerException when it is unboxed for the comparison. Only
     * stage 3 returns true, the stage entered by the THIRD_BATTLE milestone, whose chest steps
     * depend on a chest being there.
     */
    public static boolean isLevelMustHaveChest(final Integer stageIndex)
    {
        if (stageIndex == 3)
        {
            // Always present chest in 3rd stage.
            return true;
        }

        // The  rng decides for us onwards.
        return false;
    }

    public static boolean isLevelMustNotHaveChest(final Integer stageIndex)
    {
        // Stages 2 and 4 are the ones entered by SECOND_BATTLE and FORTH_BATTLE, and this returns
        // true for them and for stage 1. For any other stage both this method and
        // isLevelMustHaveChest return false.
        if (stageIndex == 1 || stageIndex == 2 || stageIndex == 4)
        {
            // Never present a chest in these stages.
            return true;
        }

        return false;
    }

}
