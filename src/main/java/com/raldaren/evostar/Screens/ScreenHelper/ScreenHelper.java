/*
 * Switches the game between its screens and keeps analytics, the event bus and scripted triggers
 * in step with each switch. Every switch that builds a screen goes through the private setScreen.
 * That method reports the analytics end and start, clears bus registrations through B, sets
 * multitouch, queues construction of the new screen on the render thread and posts a
 * ScreenInitiated tag event. The public enum-based setScreen then also fires a Scr_ trigger. The
 * only shared state is the screen last reported to analytics. Popups are forwarded to the current
 * screen only when it is a GUI screen.
 */
package com.raldaren.evostar.Screens.ScreenHelper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlanetContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.AchievementScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.ChooseRaceScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.CraftNewSuitScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.CraftSuitSelectScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.CustomizeCharacterScreen;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.EquipSuitScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.GalaxyScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.LevelSelectScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.MainScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.MultiplayerPreparationScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.PowerUpSuitEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.RankingTestScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.ResourceScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.ShopScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.WarriorScreenEvo;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Screens.Loading.ManagedLoadingScreen;
import com.raldaren.evostar.Screens.Tournaments.MainTournamentScreen;
import com.raldaren.evostar.Screens.Tournaments.TournamentPlayersScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.AnonymousListener;
import com.raldaren.evostar.perets.Models.Fighting.OpponentIdentificationModel;
import com.raldaren.evostar.perets.Perets;

public class ScreenHelper
{
    private static String TAG = "ScreenHelper";
    /**
     * The screen last reported as started to analytics. It is null until the first switch, so no
     * end is reported for the first screen.
     */
    private static Screens m_currentScreen = null;
    
    public static void setFightingScreen(final int levelIndex )
    {
        setFightingScreen(levelIndex, null);
    }

    /**
     * This is the only switch that turns multitouch on. The level is started by
     * DragonRollX.startLevel inside the queued runnable rather than by building a screen here.
     * Unlike the public setScreen, this path fires no Scr_ trigger.
     */
    public static void setFightingScreen(final int levelIndex, final AnonymousListener listener)
    {
        setScreen(Screens.Fighting, new PeretsRunnable(new PeretsAction()
        {
            public void run()
            {
                // startLevel receives the listener as given, which is null when the one-argument
                // overload is used.
                DragonRollX.startLevel(levelIndex, listener);
            }
        }), true);
    }

    /**
     * MultiplayerPreparation has no case in the public setScreen, so this method, which carries
     * the opponent, is the path that builds that screen. The opponent is captured by the runnable
     * and used when it runs on the render thread. No Scr_ trigger fires here.
     */
    public static void setMultiplayerPreparationScreen(final OpponentIdentificationModel opponent)
    {
        setScreen(Screens.MultiplayerPreparation, new PeretsRunnable(new PeretsAction()
        {
            public void run()
            {
                DragonRollX.instance.setScreen(new MultiplayerPreparationScreenEvo(DragonRollX.instance, opponent));
            }
        }), false);
    }


    /**
     * The screen constant alone drives the analytics report and the tag event name, so it must
     * match what screenRunnable builds.
     */
    private static void setScreen(Screens screen, Runnable screenRunnable, boolean multiTouch)
    {
        // Analytics are reported at request time, not when the runnable runs, so the end and start
        // are sent before the new screen exists.
        reportAnalytics(screen);
        // Runs before the ScreenInitiated tag event is posted, so only the registrations kept by
        // this call, and those of the new screen, receive it.
        B.clearIrrelevantRegisters();
        // The multitouch setting changes at once on the calling thread, so it already applies to
        // the outgoing screen until the queued runnable runs.
        DragonRollX.instance.updateMultitouchSupress(multiTouch);
        // The screen is built later, on the libGDX render thread, so the Scr_ trigger in the
        // public setScreen fires before the new screen exists; the tag event below is handled
        // after it is built (B runs handlers on the render thread, after what is queued there).
        Gdx.app.postRunnable(screenRunnable);
        // The enum's toString gives the constant's name, so Screens.Shop posts the tag
        // ScreenInitiatedShop.
        B.post(new TagEvent("ScreenInitiated"+screen.toString()));
    }
    
    /**
     * Queues construction of the screen for the given constant and then fires the Scr_ trigger.
     * The game instance is read once here and captured by every runnable.
     */
    public static void setScreen(final Screens screen)
    {
        final DragonRollX game = DragonRollX.instance;
        
        switch (screen)
        {
            case Loading:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ManagedLoadingScreen(game));
                    }
                }), false);

                break;
            case Main:

                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        // When this runs, game.getScreen() is still the outgoing screen, because
                        // the new one is only set on the next line. So music is off only when
                        // coming back from a FightingScreen.
                        boolean playMusic = game.getScreen() instanceof FightingScreen? false: true;
                        game.setScreen(new MainScreenEvo(game, playMusic));
                    }
                }), false);
                break;
            // Nothing is queued here, because the level and multitouch need setFightingScreen.
            // setScreen(Screens.Fighting) leaves the screen and analytics unchanged and only fires
            // Scr_Fighting.
            case Fighting:
                break;
            case Warrior:
                
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new WarriorScreenEvo(game));
                    }
                }), false);
                break;
            case Ranking:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new RankingTestScreenEvo(game));
                    }
                }), false);
                break;
            case Galaxy:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new GalaxyScreenEvo(game));
                    }
                }), false);
                break;
            case PowerUpSuit:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new PowerUpSuitEvo(game));
                    }
                }), false);
                break;
            case EquipSuit:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new EquipSuitScreenEvo(game));
                    }
                }), false);
                break;

            case CustomizeCharacter:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CustomizeCharacterScreen(game));
                    }
                }), false);
                break;
                
            case ChooseRace:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ChooseRaceScreenEvo(game));
                    }
                }), false);
                break;
                
            case CraftSuit:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftSuitSelectScreenEvo(game));
                    }
                }), false);
                break;
                
            case Shop:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ShopScreenEvo(game));
                    }
                }), false);
                break;
                
            case Achievements:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new AchievementScreenEvo(game));
                    }
                }), false);
                break;
                
            // Bank, EnergyMiner and GoldMiner all build ResourceScreenEvo and differ only in the
            // BuildingType passed: BANK, ENERGY or GOLD.
            case Bank:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ResourceScreenEvo(game, ResourceScreenEvo.BuildingType.BANK));
                    }
                }), false);
                break;    
                
            case EnergyMiner:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ResourceScreenEvo(game, ResourceScreenEvo.BuildingType.ENERGY));
                    }
                }), false);
                break;    
                
            case GoldMiner:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new ResourceScreenEvo(game, ResourceScreenEvo.BuildingType.GOLD));
                    }
                }), false);
                break;    
                
                
            // The five rarity cases build the same craft screen, each passing the number in its
            // constant name, 1 to 5, as the rarity argument.
            case CraftSuitRarity1:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftNewSuitScreenEvo(game,1));
                    }
                }), false);
                break;    
                
            case CraftSuitRarity2:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftNewSuitScreenEvo(game,2));
                    }
                }), false);
                break;    
                
            case CraftSuitRarity3:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftNewSuitScreenEvo(game,3));
                    }
                }), false);
                break;    
                
            case CraftSuitRarity4:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftNewSuitScreenEvo(game,4));
                    }
                }), false);
                break;    
                
            case CraftSuitRarity5:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new CraftNewSuitScreenEvo(game,5));
                    }
                }), false);
                break;    
                
            // The tournament's players, to pick one to fight.
            case Tournament:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new TournamentPlayersScreen(game));
                    }
                }), false);
                break;

            // The battle hub: PvP, single player and the tournament.
            case MainBattle:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        game.setScreen(new MainTournamentScreen(game));
                    }
                }), false);
                break;

            // The planet cases mix 0-based and 1-based numbers. For PlanetN, the icon list index
            // and the level-select index are both N-1, while CalcHelper.getGravity gets N together
            // with the current dimension. For example, Planet3 uses icon 2, index 2 and
            // getGravity(3, dimension). The Image and the dimension are both read inside the
            // runnable on the render thread, not at call time.
            case Planet1:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet1 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(0));
                        game.setScreen(new LevelSelectScreenEvo(game, 0,
                                new PlanetContainer(planet1, "Earth", CalcHelper.getGravity(1,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            case Planet2:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet2 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(1));
                        game.setScreen(new LevelSelectScreenEvo(game,1,
                                new PlanetContainer(planet2, "Mazyarikon", CalcHelper.getGravity(2,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            case Planet3:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet3 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(2));
                        game.setScreen(new LevelSelectScreenEvo(game,2,
                                new PlanetContainer(planet3, "Johndoria", CalcHelper.getGravity(3,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            case Planet4:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet4 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(3));
                        game.setScreen(new LevelSelectScreenEvo(game,3,
                                new PlanetContainer(planet4, "Lenaria", CalcHelper.getGravity(4,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            case Planet5:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet5 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(4));
                        game.setScreen(new LevelSelectScreenEvo(game,4,
                                new PlanetContainer(planet5, "Guzion", CalcHelper.getGravity(5,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            case Planet6:
                setScreen(screen, new PeretsRunnable(new PeretsAction()
                {
                    public void run()
                    {
                        Image planet6 = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(5));
                        game.setScreen(new LevelSelectScreenEvo(game,5,
                                new PlanetContainer(planet6, "Orentron", CalcHelper.getGravity(6,Perets.gameData().dimension))));
                    }
                }), false);
                break;    
                
            // Each listed constant except Fighting and MultiplayerPreparation has its own case. A
            // constant added to Screens without a case lands here and only fires the trigger.
            default:
                break;
        }
        
        // Runs for every constant, including Fighting and any constant with no case, and passes
        // null as the second argument. For example, Screens.Galaxy fires Scr_Galaxy.
        Perets.Trigger("Scr_"+screen.toString(),null);
    }

    /**
     * Closes the previously reported screen and opens the new one. On the first switch,
     * m_currentScreen is null, so only the start is sent. Switching to the same constant twice
     * sends its end and then its start again.
     */
    private static void reportAnalytics(Screens screen)
    {
        final DragonRollX game = DragonRollX.instance;
        
        if( m_currentScreen != null ) { game.AnalyticsManager().reportScreenEnd(m_currentScreen); }
        m_currentScreen = screen;
        game.AnalyticsManager().reportScreenStart(m_currentScreen);
    }

    /**
     * Maps 1 to 6 onto Planet1 to Planet6. Any other value, such as 0 or 7, matches no case and
     * does nothing: there is no analytics report, bus event or trigger.
     */
    public static void setPlanetScreenByIndex(int planetIndexInDim)
    {
        switch (planetIndexInDim)
        {
            case 1:
                setScreen(Screens.Planet1);
                break;
                
            case 2:
                setScreen(Screens.Planet2);
                break;
            case 3:
                setScreen(Screens.Planet3);
                break;
            case 4:
                setScreen(Screens.Planet4);
                break;
            case 5:
                setScreen(Screens.Planet5);
                break;
            case 6:
                setScreen(Screens.Planet6);
                break;
        }
    }
    
    /**
     * Forwards the popup only when the screen currently shown is a BaseGUIScreenEvo; on any other
     * screen it is dropped without notice. Screens are built later by a queued runnable, so a
     * popup added right after a setScreen call in the same render-thread task goes to the outgoing
     * screen.
     */
    public static void addPopup(Actor popup)
    {
        Screen currentScreen = DragonRollX.instance.getScreen();
        
        if( currentScreen instanceof BaseGUIScreenEvo )
        {
            BaseGUIScreenEvo screen = (BaseGUIScreenEvo)currentScreen;
            screen.addPopup(popup);
        }
    }
    
    /**
     * Follows the same rule as the one-argument form, and the stage is handed to the screen's
     * two-argument addPopup.
     */
    public static void addPopup(Actor popup, Stage stage)
    {
        Screen currentScreen = DragonRollX.instance.getScreen();
        
        if( currentScreen instanceof BaseGUIScreenEvo )
        {
            BaseGUIScreenEvo screen = (BaseGUIScreenEvo)currentScreen;
            screen.addPopup(popup, stage);
        }
    }
}
