/*
 * Runs one side-scrolling fight. The constructor builds the HUD stages, the parallax scenery, the
 * Box2D world, the hero, the AI enemies and an optional chest. create() then initializes every
 * character found on the main stage and fills m_CharactersList. Each frame render() moves the
 * camera after the hero, draws physics and characters, counts living enemies and calls
 * CheckWinLose, which ends the fight once through exitGame and finishLevel. finishLevel sends the
 * result and builds the ending HUD on the render thread. Until create() has filled the list, no
 * enemy is counted, so a living hero is judged to have won on the first frame.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Audio.AudioManager;
import com.raldaren.evostar.CameraAndControllers.FightingStageHUD;
import com.raldaren.evostar.CameraAndControllers.ScreenTouchesController;
import com.raldaren.evostar.Characters.AiCharacter;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyleManager;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.NewGUI.HUDs.FightingEndingHUD;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators.ActorsGeneratorHelper;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators.MountainGenerator;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.ActorsGenerators.RocksGenerators;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.FloatingObjectsManager;
import com.raldaren.evostar.Screens.FigthingScreens.Arrows.Arrow;
import com.raldaren.evostar.Screens.FigthingScreens.Arrows.ChestArrow;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TextEffects.TextEffectsManager;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChangeMainVolumeEvent;
import com.raldaren.evostar.Utils.Bus.Events.CharacterDeathEvent;
import com.raldaren.evostar.Utils.Bus.Events.CriticalEvent;
import com.raldaren.evostar.Utils.Bus.Events.MountainExplodeEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.Fighting.FinishedLevel;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Models.StateManager;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.ChestResult;
import com.raldaren.evostar.perets.Results.FinishLevelResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StartLevelResult;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

public class FightingScreen extends BaseGUIScreenEvo {

    /**
     * Log tag used when finishLevel reports a failed request.
     */
    private static String TAG = "FightingScreen";

    /**
     * True while a shake sequence is running; shakeCamera ignores new requests until the
     * sequence's last action clears it, so shakes never overlap.
     */
    private boolean isShaking;

    protected Sprite m_Arrow;

    // Sprites & Textures
    protected Array<Sprite> m_RocksSprites = new Array<Sprite>();
    protected Array<Sprite> m_CollisionMountainsSprites = new Array<Sprite>();

    // ** FIGHTING SCREEN CONSTS ** //
    protected int m_nCameraDiff = 0; // Used to Change Camera Location in
                                     // Movement or Fly
    public int m_nCamWidth = 1280;
    /**
     * Height of the world camera; GetStageHeight multiplies it by m_nRoomHeight.
     */
    public int m_nCamHeight = 640;
    /**
     * HUD and end-HUD stages use this 1280 x 720 size for their ExtendViewports, separate from the
     * 1280 x 640 world camera.
     */
    public int m_nHudCamWidth = 1280;
    public int m_nHudCamHeight = 720;
    /**
     * World width in camera widths. The constructor sets it to 25; it bounds the camera clamp,
     * chest placement, rock spread and GetStageWidth.
     */
    public int m_nRoomLength = 20;
    /**
     * World height in camera heights; UpdateCamera clamps the camera's y with it.
     */
    public int m_nRoomHeight = 5;
    // ** END OF FIGHTING SCREEN CONSTS ** //
    protected ArrayList<Stage> m_stages = new ArrayList<Stage>();
    /**
     * Assigned here and never reassigned in this class, so the null checks in getBox2dWorld and
     * getBox2DManager do not trigger from the code shown.
     */
    protected Box2dWorldManager m_Box2dWorldManager = new Box2dWorldManager();

    // Music
    public AudioManager m_audioMgr = null;

    // Game General
    public int m_nStageIndex = 0;
    public OpponentIdentificationModel opponentId;

    DecimalFormat df = new DecimalFormat();

    /**
     * Set once when the fight ends (CheckWinLose or the debug pause path) so exitGame runs only
     * once; reviveAndContinue clears it, and pause() skips the exit dialog while it is set.
     */
    protected boolean m_isGameFinished = false;
    /**
     * True when the stage index is between 1 and the evostar's current level, i.e. the player is
     * replaying a stage already reached.
     */
    protected boolean m_bLevelReplay = false;

    protected HairStyleManager m_HairStyleManager;

    // Characters
    public Array<com.raldaren.evostar.Characters.BasicCharacter.Character> m_CharactersList = new Array<com.raldaren.evostar.Characters.BasicCharacter.Character>();

    /**
     * Passed to finishLevel so the result records whether a revive was spent.
     */
    protected boolean m_isReviveUsed = false;

    /**
     * While true, GetTimeDelta returns 0, which freezes anything that advances by it.
     */
    protected boolean m_bIsPaused = false;

    /**
     * In debug mode this ends the fight at once as a win. Otherwise, outside the tutorial, it
     * pauses time, stops the fight timer and opens a confirmation box. Its first button leaves for
     * the main screen; its second restarts the timer and unpauses.
     */
    public void pauseButtonClicked() {
        if (AppConsts.DEBUG_MODE) {
            m_isGameFinished = true;
            exitGame(true, false);
        } else {
            // disable back button when tutorial is on
            if (!DragonRollX.instance.tutorial.isInTutorial()) {
                // Pausing and stopping the timer happen even when the box is already showing; only
                // the duplicate box is avoided.
                m_bIsPaused = true;

                m_joystick.m_fightTimer.stopTimer();

                // Without this check, repeated back presses or an app pause would stack several
                // identical exit boxes.
                if (!isExitFightApprovalVisible())
                    new ApprovalBox(S.get("exitFightingScreenTitle"), S.get("exitFightingScreen"), AppBoxButtons.Yes,
                            new ActorGestureListener() {
                                @Override
                                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchDown(event, x, y, pointer, button);
                                    // The screen switch is posted as a runnable so it runs on the
                                    // render thread after the current input event finishes, not
                                    // inside the touch handler.
                                    Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                                        @Override
                                        public void run() {
                                            ScreenHelper.setScreen(Screens.Main);
                                            B.post(new TagEvent("BATTLE_OVER_FORCED"));
                                        }
                                    }));
                                }
                            }, new ActorGestureListener() {
                                @Override
                                public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                    super.touchDown(event, x, y, pointer, button);
                                    // Restarting the timer here undoes stopTimer above, so time
                                    // spent in the dialog is not counted toward the finish stars.
                                    m_joystick.m_fightTimer.startTimer();
                                    m_bIsPaused = false;

                                }
                            });
            }
        }
    }

    /**
     * Text-input callback: both outcomes stop the hero's sounds, but only a submitted text returns
     * to the main screen.
     */
    public class MyTextInputListener implements Input.TextInputListener {

        @Override
        public void input(String message) {
            m_MainCharacter.StopSounds();
            ScreenHelper.setScreen(Screens.Main);
        }

        @Override
        public void canceled() {
            m_MainCharacter.StopSounds();
        }
    }

    /**
     * Culling rectangle rebuilt by render() every frame from the camera position and applied to
     * the main stage root.
     */
    Rectangle stageCullingArea = new Rectangle(0, 0, 0, 0);

    // ******** One Time Members ********

    public Double m_dGravity;
    protected DragonRollX _game;
    /**
     * HUD controls and the fight timer. It is built on m_hudStage in the constructor, but create()
     * must run before it is bound to the hero.
     */
    public FightingStageHUD m_joystick;
    public AssetsManager m_AssetsMgr;

    /**
     * Invisible actor on the main stage; its action queue drives the camera shake, so the shake
     * advances only as the stage acts.
     */
    private Actor shakingActor;

    /**
     * Actor whose forever action spawns fireworks on the end HUD; the CongratsMessage action fades
     * it out and removes it.
     */
    protected Actor fireworkManger;

    /**
     * Level texture set and parameters, such as floor offset and rock settings, read by the
     * constructor and createPhysicalObjects.
     */
    public TexturesConfiguration m_tc;

    /**
     * The hero exists only when the user has an evostar, which PeretsUser always holds. Without one
     * a message is logged and adding the missing hero to the stage throws.
     */
    public FightingScreen(DragonRollX game, String loggerString, Double e, TexturesConfiguration TC, int nStageIndexForData, String gameIdForResult,
            Double startEnergy, Enemy[] enemies, final Suit suit, ChestResult chestResult) {
        // The base screen receives the level title as its logger string.
        super(game, loggerString);
        _game = game;
        m_nStageIndex = nStageIndexForData;
        m_dGravity = e;

        m_AssetsMgr = game.m_assetsMgr;

        m_audioMgr = game.m_audioMgr;

        m_gameIdForResult = gameIdForResult;

        m_tc = TC;

        // Initialize Camera and Stages
        getStage().setViewport(new ExtendViewport(m_nHudCamWidth, m_nHudCamHeight));

        // The ending HUD gets its own camera so it stays fixed on screen while the world camera
        // moves.
        Viewport endhudViewPort = new ExtendViewport(m_nHudCamWidth, m_nHudCamHeight, new OrthographicCamera(m_nHudCamWidth, m_nHudCamHeight));
        m_endHUDStage = new Stage(endhudViewPort);

        m_hudStage = new Stage(new ExtendViewport(m_nHudCamWidth, m_nHudCamHeight, new OrthographicCamera(m_nHudCamWidth, m_nHudCamHeight)));

        // The ending HUD draws onto m_endHUDStage and later builds the victory or losing screens
        // from finishLevel.
        fightEndHUD = new FightingEndingHUD(m_endHUDStage, this);

        // When there is no evostar, m_MainCharacter stays null and everything below that uses the
        // hero depends on it.
        if (Perets.LoggedInUser.evostar != null) {
            m_MainCharacter = new UserCharacter(Perets.LoggedInUser.evostar);
            // The callback is called by the character's attributes on the hero's first kill and
            // forwards it to the achievements manager.
            m_MainCharacter.getCharacterAttributes().setFirstKillAnotherCharacterListener(new PeretsAction() {

                @Override
                public void run() {
                    DragonRollX.instance.AchievementsManager().firstKill();
                }
            });
            // With evostar level 5, stage indexes 1 to 5 count as replays; stage 6 and stage 0 do
            // not.
            if (nStageIndexForData > 0 && nStageIndexForData <= Perets.LoggedInUser.evostar.level)
                m_bLevelReplay = true;
        } else
            L.logMessage("Fighting toScreen", "No gameData");

        // Replaces the field defaults (20 x 5) with this screen's world size before any generator
        // or chest code reads it.
        m_nRoomLength = 25;
        m_nRoomHeight = 5;

        m_tBackground = m_tc.m_tBg;
        m_imgBackground = new Image(m_tBackground);
        // Stretching and filling the parent keep the background covering the viewport; render()
        // recentres it on the camera every frame.
        m_imgBackground.setScaling(Scaling.stretch);
        m_imgBackground.setFillParent(true);
        // Centred origin so rotateBy during a shake turns the background about its middle.
        m_imgBackground.setOrigin(m_imgBackground.getWidth() / 2, m_imgBackground.getHeight() / 2);
        getStage().addActor(m_imgBackground);

        // Create Fonts
        m_font = m_AssetsMgr.sousesWhiteFont20;
        m_textEffectsMgr = new TextEffectsManager(m_AssetsMgr);

        // Sprite & Textures Initializing

        // Initial Rocks Sprites
        m_RocksSprites = ActorsGeneratorHelper.getSpritesFromTextures(TC.m_RocksTextures);
        // Collision mountain sprites are consumed by createPhysicalObjects through
        // MountainGenerator.
        m_CollisionMountainsSprites = ActorsGeneratorHelper.getSpritesFromTextures(TC.m_CollisionMountainsTextures);

        m_Camera = new OrthographicCamera(m_nCamWidth, m_nCamHeight);

        m_controller = new ScreenTouchesController(m_Camera, this);

        getStage().getViewport().setCamera(m_Camera);

        // Order here is the order getRelevantStages returns and the order dispose() frees them:
        // end HUD, HUD, then the world stage.
        m_stages.add(m_endHUDStage);
        m_stages.add(m_hudStage);
        m_stages.add(getStage());

        // The world stage's batch is shared with render(), which opens and closes it around Box2D
        // and character drawing.
        m_SpriteBatch = getStage().getBatch();

        m_floatingObjectManager = new FloatingObjectsManager(this);

        // Init ActorsGenerators

        Array<TextureRegion> m_CloseMountainTextures = new Array<TextureRegion>();
        // Copies the close-terrain regions into a new Array before passing them to the parallax
        // generator.
        m_CloseMountainTextures.addAll(TC.m_tCloseTerrainTextures);

        // Floor offset shared by the parallax groups, level-start mountains and the chest's y
        // position.
        int yOffset = TC.m_params.m_nFloorOffset;
        // Generate Mountains & Far prop
        ActorsGeneratorHelper.GenerateParallaxGroup(TC.m_FarMountainTextures, this, true, false, yOffset, 2, 0.005f, 0.2f, 0.7f, 2.0f, 0.9f, 1.0f);
        ActorsGeneratorHelper.GenerateParallaxGroup(m_CloseMountainTextures, this, true, false, yOffset, TC.m_params.m_closeTerrainSpritesPerViewport, 0.5f,
                1.0f, 0.7f, 1.0f, 0.95f, 1.0f);

        // Generate BackLand
        if (TC.m_tBackLand != null)
            ActorsGeneratorHelper.GenerateSequentialGroup(TC.m_tBackLand, this, 0);

        // The world manager is created before createPhysicalObjects generates the level-start
        // mountains and rocks.
        m_Box2dWorldManager.create(this);

        createPhysicalObjects();

        // Cloud group placed at the camera's viewport height.
        ActorsGeneratorHelper.GenerateParallaxGroup(TC.m_CloudTextures, this, true, true, (int) m_Camera.viewportHeight, 20, 0.005f, 1.0f, 0.35f, 1.0f, 0.5f,
                1.0f);

        m_joystick = new FightingStageHUD(m_hudStage);

        // The hero is added before the enemies; create() later scans the stage actors and treats
        // every Character other than the hero as an enemy.
        getStage().addActor(m_MainCharacter);

        // Enemies go onto the stage only; they join m_CharactersList when create() runs.
        createEnemies(enemies, startEnergy);

        // Place the chest
        if (chestResult != null) {
            m_chestForResult = chestResult;
            Random rand = new Random();
            float minX = m_nCamWidth;
            // Integer math: with room length 25 and width 1280, maxX = 24 * 1280 / 2 = 15360, so
            // the chest lands between x = 1280 and 15360.
            float maxX = (m_nRoomLength - 1) * m_nCamWidth / 2;
            float x = minX + rand.nextFloat() * (maxX - minX);
            if (m_nStageIndex == 3 && DragonRollX.instance.tutorial.isInTutorial()) {
                x = m_MainCharacter.getX() + 500;
            }
            m_chest = new Chest(this, x, yOffset, chestResult);

            if (m_nStageIndex == 3 && DragonRollX.instance.tutorial.isInTutorial()) {
                m_chest.isGotChest = true;
            }

            // The arrow ties the hero to the chest.
            getStage().addActor(new ChestArrow(this, m_MainCharacter, m_chest));
        }

        // Generate Front Land
        if (TC.m_tFrontLand != null)
            ActorsGeneratorHelper.GenerateSequentialGroup(TC.m_tFrontLand, this, 0);

        // A second cloud group added after the front land.
        ActorsGeneratorHelper.GenerateParallaxGroup(TC.m_CloudTextures, this, true, true, (int) m_Camera.viewportHeight, 3, 1.5f, 2.0f, 1.75f, 2.5f, 0.5f,
                0.7f);

        m_suitReward = suit;

        // Boss stages are indexes divisible by BOSS_LEVEL_EACH; index 0 also passes this test.
        if (m_nStageIndex % AppConsts.getConstsData().BOSS_LEVEL_EACH == 0) {
            Actor a = new Actor();
            m_endHUDStage.addActor(a);
            // The temporary actor waits one second on the end HUD stage, posts the boss sound once
            // and removes itself.
            a.addAction(Actions.sequence(Actions.delay(1f), new Action() {
                @Override
                public boolean act(float delta) {
                    B.post(new SoundEvent(Sounds.crazyBoss));
                    return true;
                }
            }, Actions.removeActor()));
        }

        // camera + background shake
        shakingActor = new Actor();
        this.getStage().addActor(shakingActor);

        // Registers the @Subscribe handlers below so death, critical and mountain-explosion events
        // shake the camera.
        B.register(this);// for camera shake
    }

    /**
     * Convenience constructor that unpacks a start-level response and looks up the texture
     * configuration by the level's config key.
     */
    public FightingScreen(StartLevelResult data) {
        this(DragonRollX.instance, data.level.title, data.level.gravity, DragonRollX.instance.m_TextureConfMgr.get(data.level.textureConfig), data.level.index,
                data.game, data.level.energy, data.level.enemies, data.level.suitReward, data.chest);
    }

    /**
     * Builds the collidable scenery. Mountains are generated at level start. When the texture
     * parameters request it, rocks are spread from x = 200 to roomLength * camWidth (32000 for 25
     * x 1280), with counts taken from seven times the per-explosion maximum.
     */
    protected void createPhysicalObjects() {
        // Generate Mountains & Far prop
        MountainGenerator.GenerateLevelStart(m_CollisionMountainsSprites, this, m_tc.m_params.m_nFloorOffset, 0.25f, 1.0f, 2.0f, 1.0f);

        // Generate Rocks on game start
        if (m_tc.m_params.m_bGenerateRocksOnStart)
            RocksGenerators.GenerateRocks(this, 200f, (m_nRoomLength) * m_nCamWidth, 250f, 250f, 0f, 5f, 0, 5f, m_tc.m_params.m_nRocksMaxFromExplosion * 7,
                    m_tc.m_params.m_nRocksMaxFromExplosion * 7, m_tc.m_params.m_fRocksMinScale, m_tc.m_params.m_fRocksMaxScale, true);

    }

    /**
     * Null entries in the enemy array are skipped; each remaining enemy becomes an AiCharacter
     * starting with the level energy.
     */
    protected void createEnemies(Enemy[] enemies, Double levelEnergy) {
        for (int i = 0; i < enemies.length; ++i) {
            Enemy en = enemies[i];
            if (en != null) {
                getStage().addActor(new AiCharacter(en, levelEnergy));
            }
        }
    }

    /**
     * The random part of the delay is computed once, when the sequence is built, so every
     * repetition waits the same 0.5 to 0.8 seconds before spawning the next burst.
     */
    protected void fireworks() {
        fireworkManger = new Actor();
        fireworkManger.addAction(Actions.forever(Actions.sequence(Actions.delay(0.5f + (float) (0.3f * Math.random()), new Action() {
            @Override
            public boolean act(float delta) {
                // Each burst copies the shared particle effect so bursts can run and finish
                // independently.
                final ParticleEffect effect = new ParticleEffect(m_AssetsMgr.particleEffect);
                // The effect is not itself an actor, so this wrapper updates it in act and draws
                // it in draw.
                final Actor particleActor = new Actor() {
                    @Override
                    public void act(float delta) {
                        super.act(delta);
                        effect.update(delta);
                    }

                    @Override
                    public void draw(Batch batch, float parentAlpha) {
                        super.draw(batch, parentAlpha);
                        effect.draw(batch);
                        if (effect.isComplete()) {
                        }
                    }
                };
                // Returning false keeps this action attached every frame until the effect
                // completes and the wrapper removes itself.
                particleActor.addAction(new Action() {
                    @Override
                    public boolean act(float delta) {
                        if (effect.isComplete())
                            particleActor.remove();
                        return false;
                    }
                });
                // The effect draws at its own random position in end-HUD stage units; the
                // wrapper's centred position does not move it.
                effect.setPosition((float) (m_endHUDStage.getWidth() * Math.random()), (float) (m_endHUDStage.getHeight() * Math.random()));
                particleActor.setPosition(m_endHUDStage.getWidth() / 2, m_endHUDStage.getHeight() / 2);
                ((ParticleEmitter) effect.getEmitters().get(0)).getTint().setColors(new float[] { (float) Math.random(), (float) Math.random(), (float) Math.random() });
                m_endHUDStage.addActor(particleActor);
                effect.start();
                return true;
            }
        }))));
        m_endHUDStage.addActor(fireworkManger);
    }

    /**
     * Must run after the constructor. It initializes the hero, then every other Character on the
     * main stage, adds each to m_CharactersList and gives each a pointing Arrow, and finally binds
     * the HUD to the hero.
     */
    public void create() {
        m_MainCharacter.create(this);
        m_CharactersList.add(m_MainCharacter);

        // Create the other characters and their arrows
        for (Actor a : getStage().getActors()) {
            if (a instanceof com.raldaren.evostar.Characters.BasicCharacter.Character) {
                com.raldaren.evostar.Characters.BasicCharacter.Character c = (com.raldaren.evostar.Characters.BasicCharacter.Character) a;
                if (c != m_MainCharacter) {
                    c.create(this);
                    m_CharactersList.add(c);
                    getStage().addActor(new Arrow(this, m_MainCharacter, c));
                }
            }
        }

        // The HUD is created last, once the hero has been initialized.
        m_joystick.create(m_AssetsMgr, GetMainCharacter(), this);
    }

    /**
     * Frees the three stages in m_stages and the Box2D world along with the base screen.
     */
    @Override
    public void dispose() {
        super.dispose();
        for (Stage s : m_stages)
            s.dispose();
        getBox2DManager().dispose();
    }

    /**
     * Each frame the background is recentred on the camera before the base render. Then come game
     * logic, floating objects, the HUD and the ending HUD, in that order.
     */
    @Override
    public void render(float delta) {
        Long startTime = System.currentTimeMillis();

        m_imgBackground.setPosition(getStage().getCamera().position.x, getStage().getCamera().position.y, Align.center);
        super.render(delta);

        render();

        m_floatingObjectManager.render();

        m_joystick.render(delta);

        fightEndHUD.render(delta);
    }

    /**
     * Per-frame game logic. It follows the hero with the camera, refreshes the culling area, draws
     * physics and characters inside one batch pass, recounts living enemies and then checks for a
     * win or loss.
     */
    public void render() {
        UpdateCamera();

        float extraFactor = 2.5f;
        // The area is built from the camera position and 2.5 viewport sizes, so actors far from
        // the view are skipped when the stage root draws.
        stageCullingArea.set(m_Camera.position.x - m_Camera.viewportWidth * extraFactor, m_Camera.position.y - m_Camera.viewportHeight * extraFactor,
                m_Camera.position.x + m_Camera.viewportWidth * extraFactor, m_Camera.position.y + m_Camera.viewportHeight * extraFactor);
        getStage().getRoot().setCullingArea(stageCullingArea);

        // Recounted from scratch every frame. With three enemies of which one is DEAD, the count
        // ends at 2.
        this.nEnemies = 0;

        m_SpriteBatch.begin();

        m_Box2dWorldManager.render();

        for (com.raldaren.evostar.Characters.BasicCharacter.Character c : m_CharactersList) {
            // Uninitialized characters are not drawn, but a living one is still counted as an
            // enemy below.
            if (c.m_isInitialized)
                c.render();

            if (c.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD && c != m_MainCharacter)
                this.nEnemies++;
        }

        m_font.setColor(Color.WHITE);

        m_SpriteBatch.end();

        m_font.setColor(Color.WHITE);

        // Runs after the count so the decision uses this frame's number of living enemies.
        CheckWinLose();
    }

    /**
     * Living non-hero characters counted by the last render() pass.
     */
    protected int nEnemies = 0;

    /**
     * Each second tick is forwarded to the HUD after the base class handles it.
     */
    @Override
    public void secondTick() {
        super.secondTick();
        m_joystick.secondTick();
    }

    /**
     * Loss is tested before win, so if the hero and the last enemy are both DEAD in the same
     * frame, the fight counts as a loss. The flag is set before exitGame so later frames do
     * nothing.
     */
    protected void CheckWinLose() {

        // Test Lose
        if (!m_isGameFinished) {

            if (m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.DEAD) {
                m_isGameFinished = true;
                exitGame(false, false);
            } else if (this.nEnemies == 0) {
                m_isGameFinished = true;
                exitGame(true, false);
            }
        }

    }

    /**
     * Game id sent back when the level finishes and stored in the pending FinishedLevel.
     */
    protected String m_gameIdForResult;
    protected Stage m_endHUDStage;
    protected Stage m_hudStage;

    /**
     * Before the first attempt the result is saved as a pending FinishedLevel and cleared once the
     * server confirms. The chest counts as taken if collected, and always on stage 2. currentLevel
     * is captured before the request so the response can tell whether this win raised the level.
     */
    protected void finishLevel(final boolean bWin, boolean isThisIsASecondAttempt) {

        // Save pending request
        if (!isThisIsASecondAttempt) {
            StateManager stateMgr = Perets.stateMgr;
            StateManager.finishedLevel = new FinishedLevel(m_gameIdForResult, bWin);
        }
        boolean isGotChest = false;
        if (m_chest != null) {
            isGotChest = m_chest.isGotChest;
        }

        if (m_nStageIndex == 2)
            isGotChest = true;

        // Add timed stars
        final int stars = getFinishLevelStars();

        final int currentLevel = Perets.gameData().level;
        // send request

        LocalPerets.finishLevel(m_nStageIndex, m_gameIdForResult, bWin, isGotChest, m_chestForResult, stars, m_isReviveUsed,
                new LoadingActionListener<FinishLevelResult>(new IPeretsActionCompleteListener<FinishLevelResult>() {
                    @Override
                    public void onComplete(final FinishLevelResult result) {
                        // The callback may arrive off the render thread, so stage and HUD changes
                        // are posted to run on it.
                        Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
                            @Override
                            public void run() {
                                // Remove saved pending request
                                StateManager stateMgr = Perets.stateMgr;
                                StateManager.finishedLevel = null;

                                // Fade out the music
                                ChangeMainVolumeEvent fadeOutEvent = new ChangeMainVolumeEvent();
                                fadeOutEvent.volume = 0;
                                B.post(fadeOutEvent);

                                if (bWin) {
                                    // A planet-finishing stage (index divisible by
                                    // LEVELS_PER_PLANET) that raised the level by exactly one is a
                                    // first clear and gets fireworks and a congratulation message.
                                    // Replays and other stages go straight to the victory screen.
                                    if (m_nStageIndex % AppConsts.getConstsData().LEVELS_PER_PLANET == 0 && currentLevel + 1 == Perets.gameData().level) {// first
                                        // time
                                        RarityHelper r = new RarityHelper();
                                        String title;
                                        int planetToShow = CalcHelper.getPlanetIndexInDimension(m_nStageIndex);
                                        fireworks();
                                        // The planet's index within its dimension decides between
                                        // the planet-unlock and dimension-unlock messages and
                                        // triggers.
                                        if (planetToShow != AppConsts.getConstsData().PLANETS_PER_DIMENSION) {
                                            title = S.get("unlockPlanet");
                                            Perets.Trigger(Triggers.Finished_World);
                                        } else {
                                            title = S.get("unlockDimension");
                                            Perets.Trigger(Triggers.Finished_Dimension);
                                        }
                                        Image image = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(planetToShow));
                                        m_endHUDStage.addActor(new CongratsMessage(image, title, new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // Fires when the congratulation message completes:
                                                // the fireworks fade out and the victory screen is
                                                // built.
                                                fireworkManger.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.removeActor()));
                                                fightEndHUD.buildVictoryScreen(result, m_chest, m_nStageIndex, m_joystick.m_fightTimer.getSeconds());
                                                return true;
                                            }
                                        }, true));
                                    } else
                                        fightEndHUD.buildVictoryScreen(result, m_chest, m_nStageIndex, m_joystick.m_fightTimer.getSeconds());
                                } else
                                    fightEndHUD.buildLosingScreen(result, m_nStageIndex);
                            }
                        }));
                    }

                    @Override
                    public void onFail(PeretsError error) {
                        L.logMessage(TAG, "FinishLevel error: " + error.getStatusCode());
                        switch (error.getStatusCode()) {
                        case 0:
                            break;
                        case 423:
                            L.logMessage(TAG, "Finish level 423");
                            break;
                        default:
                            new ApprovalBox(S.get("errorTitle"), S.get("finishLevelErr"), error.getStatusCode(),
                                    AppBoxButtons.OKWithoutX, new ActorGestureListener() {
                                        @Override
                                        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                            super.touchDown(event, x, y, pointer, button);
                                            ScreenHelper.setScreen(Screens.Main);
                                        }
                                    });
                            break;
                        }
                    }
                }, true));

        // ReportLevelFinish Analytics
        DragonRollX.instance.AnalyticsManager().reportFightFinish(bWin, m_nStageIndex);
    }

    /**
     * Stops every sound and the fight timer before finishLevel, so the star count uses the time at
     * the moment the fight ended.
     */
    public void exitGame(boolean bWin, boolean isSecondsAttempt) {

        ((DragonRollX) getGame()).m_audioMgr.StopAllSounds();

        m_joystick.m_fightTimer.stopTimer();

        finishLevel(bWin, isSecondsAttempt);

    }

    /**
     * Follows the hero with the camera. While fast-flying for more than 0.12 s, shooting or
     * charging a ki ball, or within 0.12 s after the last two, the offset grows by 12 per frame
     * until the camera is 256 units (width / 5) ahead of the hero. Otherwise it shrinks back by 12
     * per frame. The offset only moves in steps of 12 from 0, so it returns to exactly 0.
     */
    public void UpdateCamera() {

        // Move Camera With Character
        int nCameraChangeSpeed = 12;

        if ((m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.FAST_FLIGHT && m_MainCharacter.GetCharacterStatus().GetCurrentStatusTime() > 0.12)
                || m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.SHOOT_KI_BALL
                || (m_MainCharacter.GetCharacterStatus().GetPreviousStatus() == CharacterStatus.ECharacterStatus.SHOOT_KI_BALL
                        && m_MainCharacter.GetCharacterStatus().GetCurrentStatusTime() < 0.12)

                || m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.CHARGE_KI_BALL
                || (m_MainCharacter.GetCharacterStatus().GetPreviousStatus() == CharacterStatus.ECharacterStatus.CHARGE_KI_BALL
                        && m_MainCharacter.GetCharacterStatus().GetCurrentStatusTime() < 0.12)) {

            // Shift the camera ahead in the direction the character faces
            if (m_MainCharacter.getFlipX()) {
                // flipX means the hero faces left, so the camera leads to the left. With the hero
                // fixed at x = 2000 facing right, and no clamp or attack shift, the offset stops
                // at 264.
                if (m_Camera.position.x > m_MainCharacter.getX() - m_nCamWidth / 5)
                    m_nCameraDiff -= nCameraChangeSpeed;
            } else {
                if (m_Camera.position.x < m_MainCharacter.getX() + m_nCamWidth / 5)
                    m_nCameraDiff += nCameraChangeSpeed;
            }

        } else if (m_nCameraDiff > 0) {
            m_nCameraDiff -= nCameraChangeSpeed;
        } else if (m_nCameraDiff < 0) {
            m_nCameraDiff += nCameraChangeSpeed;
        }

        int hitDelta = 0;
        // Attacking nudges the camera 15 units right regardless of facing, a small kick on each
        // hit.
        if (m_MainCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.ATTACK) {
            hitDelta = 15;
        }

        // The camera sits 60 units above the hero plus the lead offset.
        m_Camera.position.set(m_MainCharacter.getX() + m_nCameraDiff + hitDelta, m_MainCharacter.getY() + 60, 0);

        // Clamps keep the view inside the world. With a 1280 x 640 viewport and a 25 x 5 room, x
        // stays within 640 to 30720 and y within 320 to 2560.
        if (m_Camera.position.x < m_Camera.viewportWidth / 2)
            m_Camera.position.x = (int) (m_Camera.viewportWidth / 2);
        if (m_Camera.position.x > (m_Camera.viewportWidth) * ((m_nRoomLength - 1)))
            m_Camera.position.x = (int) ((m_Camera.viewportWidth) * (m_nRoomLength - 1));

        if (m_Camera.position.y < m_Camera.viewportHeight / 2)
            m_Camera.position.y = (m_Camera.viewportHeight / 2);

        if (m_Camera.position.y > (m_Camera.viewportHeight) * (m_nRoomHeight - 1))
            m_Camera.position.y = ((m_Camera.viewportHeight) * (m_nRoomHeight - 1));
    };

    @Override
    public void show() {
        // On show the loader is hidden, the audio switches out of music mode, and input is routed
        // to the controller, end HUD, HUD and world stage in that order.
        DragonRollX.instance.hideLoader();

        _game.m_audioMgr.setMusicMode(false);

        DragonRollX.instance.updateViewPorts();

        DragonRollX.instance.handleInputProcessors(m_controller, m_endHUDStage, m_hudStage, getStage());

        // Announces that the fighting screen has started; the tutorial then starts if it has not
        // already.
        B.post(new TagEvent("ScreenInitiated" + Screens.Fighting.toString()));

        DragonRollX.instance.tutorial.startTutorialIfNotStarted();

    }

    @Override
    public void hide() {
        // Restores music mode and silences every fight sound when leaving.
        _game.m_audioMgr.setMusicMode(true);
        _game.m_audioMgr.StopAllSounds();
    };

    public UserCharacter GetMainCharacter() {
        return m_MainCharacter;
    }

    /**
     * Throws NullPointerException instead of returning null when no world manager exists.
     */
    public World getBox2dWorld() {
        if (m_Box2dWorldManager != null)
            return m_Box2dWorldManager.getWorld();
        else
            throw new NullPointerException();

    }

    public Box2dWorldManager getBox2DManager() {
        if (m_Box2dWorldManager != null)
            return m_Box2dWorldManager;
        else
            throw new NullPointerException();
    }

    /**
     * The batch is the world stage's batch assigned in the constructor.
     */
    public Batch getBatch() {
        if (m_SpriteBatch != null)
            return m_SpriteBatch;
        else
            throw new NullPointerException();
    }

    /**
     * World width plus half a camera: 1280 * 25 + 640 = 32640.
     */
    public float GetStageWidth() {
        return (m_nCamWidth * m_nRoomLength) + (m_nCamWidth / 2);
    }

    /**
     * World height plus half a camera: 640 * 5 + 320 = 3520.
     */
    public float GetStageHeight() {
        return (m_nCamHeight * m_nRoomHeight) + (m_nCamHeight / 2);
    }

    public Array<Sprite> GetRocksSprites() {
        return m_RocksSprites;
    }

    /**
     * Count of characters currently requesting slow motion. Time stays slowed while any request is
     * open, so every StartSlowMotion needs a matching StopSlowMotion.
     */
    int m_nSlowMotionCharacters = 0;

    public void StartSlowMotion() {
        m_nSlowMotionCharacters++;
    }

    public void StopSlowMotion() {
        m_nSlowMotionCharacters--;
    }

    /**
     * Frame time for game logic: 0 while paused, otherwise divided by 6 during slow motion, so a
     * 1/60 s frame becomes about 0.0028 s.
     */
    public float GetTimeDelta() {

        float deltaTime = Gdx.graphics.getDeltaTime();

        if (m_bIsPaused)
            return 0.0f;

        if (m_nSlowMotionCharacters > 0)
            deltaTime /= 6.0f;

        return deltaTime;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Viewports are refreshed after the base resize so every stage matches the new window
        // size.
        DragonRollX.instance.updateViewPorts();
    }

    @Override
    public void pause() {
        ((DragonRollX) getGame()).m_audioMgr.StopAllSounds();

        // When the app is backgrounded mid-fight the exit dialog opens, so returning shows a
        // paused fight; finished fights skip it.
        if (!m_isGameFinished) {
            pauseButtonClicked();
        }
        super.pause();
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public boolean keyBackPressed() {
        // Back presses within the first second are ignored; later ones open the pause flow.
        // Returning true always consumes the key.
        if (getSecondsTime() > 1f) {

            if (nEnemies != 0 && m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD) {
                pauseButtonClicked();
            } else {
                pauseButtonClicked();
            }
        }
        return true;
    }

    /**
     * Looks on the shared message stage for an ApprovalBox whose text matches the exit message, so
     * pauseButtonClicked can avoid opening a second one.
     */
    protected boolean isExitFightApprovalVisible() {
        boolean result = false;
        String exitMsg = S.get("exitFightingScreen");
        for (Actor a : DragonRollX.instance.messageStage.getActors()) {
            if (a instanceof ApprovalBox) {
                if (((ApprovalBox) a).getMessageText().equals(exitMsg)) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public ArrayList<Stage> getRelevantStages() {
        return m_stages;
    }

    /**
     * True when this fight replays an already reached stage.
     */
    public boolean getLevelReplay() {
        return m_bLevelReplay;
    }

    /**
     * 
     * @return returns level completion stars
     */
    public int getFinishLevelStars() {
        // The two checks run in order, so a time below both thresholds ends at 3 stars; a time
        // below only the 2-star threshold gives 2, and a longer time gives 1.
        int stars = 1;
        int secondsInFight = m_joystick.m_fightTimer.getSeconds();
        if (secondsInFight < AppConsts.getConstsData().FINISHLEVEL_SECONDS_2STAR)
            stars = 2;
        if (secondsInFight < AppConsts.getConstsData().FINISHLEVEL_SECONDS_3STAR)
            stars = 3;

        return stars;
    }

    /**
     * Brings the hero back after a loss. The timer restarts from zero and the finished flag is
     * cleared so CheckWinLose can end the fight again. The fight is unpaused, and the revive is
     * recorded for the next finishLevel.
     */
    public void reviveAndContinue() {
        m_MainCharacter.revive();
        m_joystick.m_fightTimer.reset();
        m_joystick.m_fightTimer.startTimer();
        m_isGameFinished = false;
        m_bIsPaused = false;
        m_isReviveUsed = true;
    }

    /**
     * Each action in the sequence finishes on the frame it runs, so the tilt alternates frame by
     * frame: -2, then five rounds of +4 and -4, then +2. The camera swings between -2 and +2
     * degrees and ends at its starting angle, since the steps sum to 0. A 0.05 s pause follows
     * before the flag is cleared.
     */
    public void shakeCamera() {

        if (!isShaking) {
            isShaking = true;
            shakingActor.addAction(Actions.sequence(new Action() {
                @Override
                public boolean act(float delta) {
                    rotateCameraAndBackGround(-2f);
                    return true;
                }
            }, Actions.repeat(5, Actions.sequence(new Action() {
                @Override
                public boolean act(float delta) {
                    rotateCameraAndBackGround(4f);
                    return true;
                }
            }, new Action() {
                @Override
                public boolean act(float delta) {
                    rotateCameraAndBackGround(-4f);
                    return true;
                }
            })), new Action() {
                @Override
                public boolean act(float delta) {
                    rotateCameraAndBackGround(2f);
                    return true;
                }
            }, Actions.delay(0.05f), new Action() {
                @Override
                public boolean act(float delta) {
                    isShaking = false;
                    return true;
                }
            }));
        }
    }

    /**
     * The background is rotated by the opposite angle to the camera.
     */
    private void rotateCameraAndBackGround(float degrees) {
        m_Camera.rotate(degrees);
        m_imgBackground.rotateBy(-degrees);
    }

    /**
     * Bus handler: any character death shakes the camera, unless a shake is already running.
     */
    @Subscribe
    public void charcherDeathEvent(CharacterDeathEvent characterDeathEvent) {
        shakeCamera();
    }

    @Subscribe
    public void CriticalEvent(CriticalEvent criticalEvent) {
        shakeCamera();
    }

    @Subscribe
    public void mountainExplodeEvent(MountainExplodeEvent mountainExplodeEvent) {
        shakeCamera();
    }

    /**
     * The player's character; null when the user had no evostar at construction.
     */
    public UserCharacter m_MainCharacter;

    protected TextureRegion m_tBackground;

    protected Image m_imgBackground;

    protected BitmapFont m_font;

    public TextEffectsManager m_textEffectsMgr;

    public OrthographicCamera m_Camera;

    protected ScreenTouchesController m_controller;

    protected Batch m_SpriteBatch;

    public FloatingObjectsManager m_floatingObjectManager;

    /**
     * Chest data from the start-level response, sent back in finishLevel.
     */
    protected ChestResult m_chestForResult;
    /**
     * Null when the level had no chest; finishLevel then reports the chest as not taken, except on
     * stage 2.
     */
    protected Chest m_chest;

    /**
     * Suit reward received with the level.
     */
    protected Suit m_suitReward;

    /**
     * Ending HUD built in the constructor; finishLevel fills it with the victory or losing screen.
     */
    protected FightingEndingHUD fightEndHUD;
}
