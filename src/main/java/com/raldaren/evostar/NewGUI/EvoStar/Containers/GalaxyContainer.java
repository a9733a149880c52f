/*
 * Builds the galaxy map on a trails background image, with one `PlanetContainer` per galaxy icon.
 * The last entry is a separate black-hole entry that leads to the next dimension. The constructor
 * order matters: names come before planets, which look them up by index; planets come before
 * positions; and the label reads the first planet's Y. Planets not yet reached are dimmed and
 * locked, and clicking one shows a lock message. Other planets open their planet screen. The last
 * entry requests the next dimension through `LocalPerets`; on a changed dimension it shows a
 * congratulation and then reloads the Galaxy screen.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.NumericResult;
import com.raldaren.evostar.perets.Results.PeretsError;

import java.util.Vector;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class GalaxyContainer extends BaseContainer{

    /**
     * Sized by the number of galaxy icons, with the final slot reserved for the black-hole entry.
     */
    private PlanetContainer[] planets;
    /**
     * Looked up by planet index, so the order here must match the icon order and the positions in
     * `setPositions`.
     */
    private Vector<String> planetsNames;
    public GalaxyContainer(){
        super(new Image(DragonRollX.instance.m_assetsMgr.newGalaxyTrails));

        Image galaxyStarsTrails = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsTrails);
        // The trails overlay is added after the planets and draws over them, so disabling touch
        // keeps clicks reaching the planets.
        galaxyStarsTrails.setTouchable(Touchable.disabled);

        createNames();
        createStars();
        setPositions();
        createDimensionLabel();

        for (PlanetContainer planetContainer:planets) {
            addActor(planetContainer);
        }

        addActor(galaxyStarsTrails);

        // Pulses between half and full opacity, 0.8 s each way, for as long as the actor lives.
        galaxyStarsTrails.addAction(forever(sequence(alpha(0.5f,.8f),alpha(1,.8f))));

        addPlanetsListeners();

        addLocks();

        addNames();
    }

    private void createDimensionLabel() {
        Label dimension = new Label("Dimension "+ CalcHelper.getDimension(Perets.gameData().level),new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont30, Color.WHITE));
        // Right-aligned 100 px from the right edge, at the vertical center of the first planet.
        dimension.setPosition(getWidth()-100,planets[0].getY(Align.center),Align.right);
        addActor(dimension);
    }

    private void createNames() {
        planetsNames = new Vector<String>();
        planetsNames.add("Earth");
        planetsNames.add("Mazyarikon");
        planetsNames.add("Johndoria");
        planetsNames.add("Lenaria");
        planetsNames.add("Guzion");
        planetsNames.add("Orentron");
        planetsNames.add("next dimension");
    }

    private void addNames() {
        planets[0].setName("PlanetEarth");
    }

    private void addLocks() {
        for (int i = 0; i < planets.length; i++) {
            // Planets whose array index is at or above the current planet index are locked unless
            // moving to the next dimension is allowed. For example, a value of 3 locks indices 3
            // through 6 and leaves 0 to 2 open.
            if(CalcHelper.getPlanetIndexInDimension(Perets.gameData().level) <= i && !Perets.gameData().isCanMoveToNextDimension()){
                // With no duration, `alpha(.3f)` sets the dimmed opacity on the next act.
                planets[i].addAction(alpha(.3f));
                planets[i].setLock();
            }
        }
    }

    // region Add listeners
    private void addPlanetsListeners() {
        // Covers the first `PLANETS_PER_DIMENSION` entries. The last array entry gets its own
        // click handler below.
        for(int i = 0 ; i< AppConsts.getConstsData().PLANETS_PER_DIMENSION;i++) {
            final int finalI = i;
            ClickableFactory.setClick(planets[i], ActionsFactory.EvoActions.onlyScale, Sounds.guiSound1, new AfterMethod() {

                @Override
                public void after() {
                    int planetIndexInDim = CalcHelper.getPlanetIndexInDimension(Perets.gameData().level);
                    // This rechecks the lock rule from `addLocks` against the game data at click
                    // time.
                    if(planetIndexInDim <= finalI && !Perets.gameData().isCanMoveToNextDimension()) {
                        new ApprovalBox(S.get("LockPlanetTitle"),S.get("LockPlanetDes"),null);
                    }
                    else {
                        // Planet screens are numbered from 1, so array index 0 opens planet 1.
                        ScreenHelper.setPlanetScreenByIndex(finalI + 1);
                    }
                }
            });
        }

        ClickableFactory.setClick(planets[planets.length - 1], ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
            @Override
            public void after() {
                if(Perets.gameData().isCanMoveToNextDimension()){
                    new ApprovalBox(S.get("nextDimTitle"),S.get("nextDimMsg"), new ActorGestureListener() {

                        @Override
                        public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
                            // The dimension before the request is kept so the result can be
                            // compared against it.
                            final int prevDimension = Perets.gameData().dimension;
                            LocalPerets.nextDimension(new LoadingActionListener<>(new IPeretsActionCompleteListener<NumericResult>() {
                                @Override
                                public void onComplete(NumericResult result) {
                                    // The congratulation appears only when the returned dimension
                                    // differs from the previous one. An unchanged result does
                                    // nothing.
                                    if(result.num.doubleValue() != prevDimension){
                                        getStage().addActor(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(6)),"Dimension "+HugeNum.toString(result.num)+" unlocked!", new Action() {
                                            @Override
                                            public boolean act(float delta) {
                                                // The congratulation's action reloads the galaxy
                                                // once and returns true so it runs one time.
                                                updateToNewDimension();
                                                return true;
                                            }
                                        },true));
                                    }

                                }
                                @Override
                                public void onFail(PeretsError error) {
                                    new ApprovalBox("error title todo","error todo",null);
                                }
                            }));
                        }
                    });
                }
                else{
                    new ApprovalBox(S.get("LockPlanetTitle"),S.get("LockPlanetDes"),null);
                }
            }
        });
    }
    // endregion

    private void updateToNewDimension() {
        // Reloading the screen rebuilds every planet, so gravity values and locks reflect the new
        // dimension.
        ScreenHelper.setScreen(Screens.Galaxy);
    }

    private void setPositions() {
        float width = getWidth();
        float height = getHeight();

        // Positions are fractions of the container size, e.g. a 1000 px wide container puts planet
        // 1 at x ≈ 429.5. Planet 0 starts slightly left of the edge and the last entry slightly
        // below the bottom.
        planets[0].setPosition(-.04297629f * width, .8379347f * height);
        planets[1].setPosition(.42954856f * width, .68976146f * height);
        planets[2].setPosition(.04136154f * width, .58044744f * height);
        planets[3].setPosition(.4418213f * width, .43028748f * height);
        planets[4].setPosition(.0019927614f * width, .25521526f * height);
        planets[5].setPosition(.5302511f * width, .15496224f * height);
        planets[6].setPosition(.25823927f * width, -.023772025f * height);
    }

    private void createStars() {
        planets = new PlanetContainer[DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.size()];
        // The loop stops one short so the last icon can become the black-hole entry below.
        for (int i = 0; i < DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.size()-1; i++) {
            Image img = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(i));
            // Gravity is computed from the 1-based planet number and the current dimension.
            planets[i] = new PlanetContainer(img, planetsNames.get(i),CalcHelper.getGravity(i + 1, Perets.gameData().dimension.intValue()));
        }
        Image blackhole = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.size()-1));
        // The black-hole entry takes -1.0 instead of a computed gravity value.
        planets[planets.length-1] = new PlanetContainer(blackhole,planetsNames.get(planets.length - 1) ,-1.0);
    }
}
