/*
 * The single-player panel on the tournament screen shows the current dimension, the player's
 * current planet, and a GALAXY MAP button that opens the galaxy screen. The planet index comes
 * from the player's level. Tapping an ordinary planet opens its planet screen. The final entry,
 * "next dimension", opens an ApprovalBox instead; on touch, it asks LocalPerets to move to the
 * next dimension. A congratulation that leads to the main battle screen appears only when the
 * returned dimension differs from the one held before the request.
 */
package com.raldaren.evostar.Screens.Tournaments;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.PlanetContainer;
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

public class SinglePlayerContainer extends BattleFrameContainer 
{
	/**
	 * The same index selects from newGalaxyStarsIcons, so the two lists line up. Index 6, the
	 * last, is the next-dimension entry, and its icon is reused in the congratulation.
	 */
	public static String planetsNames[]={"Earth","Mazyarikon","Johndoria","Lenaria","Guzion","Orentron","next dimension"};

	/**
	 * The superclass builds the frame, title and button before createCurrentStar and addDimension
	 * run, so title is already set when addDimension uses it.
	 */
	public SinglePlayerContainer(float heightScale) {
		super(heightScale);
		createCurrentStar();
		addDimension();
	}

	@Override
	protected void setTagName() 
	{
		// Called from the superclass constructor before this constructor's body, so it touches
		// only the inherited wrap.
		wrap.setName("GalaxyMap");
	}
	
	private void addDimension() 
	{
		Label.LabelStyle ls = new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE);
		Label l = new Label("dimension " + Perets.gameData().dimension, ls);
		// The label is centred on the title's y, which is the title's bottom edge.
		l.setPosition(getWidth()/2,title.getY(), Align.center);
		this.addActor(l);
	}

	@Override
	protected void doClickAction()
	{
		ScreenHelper.setScreen(Screens.Galaxy);
	}

	@Override
	protected String getButtonText() 
	{
		return "GALAXY MAP";
	}

	private void createCurrentStar() 
	{
		// Final so the click callback can read it. It indexes both planetsNames and the star
		// icons, so it must stay in 0..6.
		final int index = CalcHelper.getPlanetIndexInDimension(Perets.gameData().level);
		
		Image img = new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(index));

		
		// Gravity takes a 1-based planet number, hence index+1, together with the current
		// dimension as an int.
		PlanetContainer planetContainer = new PlanetContainer(img, planetsNames[index], CalcHelper.getGravity(Integer.valueOf(index+1), Perets.gameData().dimension.intValue())); 

		planetContainer.setPosition(getWidth()/2, this.getHeight()/2f, Align.center);
		this.addActor(planetContainer);
		ClickableFactory.setClick(planetContainer, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1,

				new AfterMethod()
				{


					@Override
					public void after() 
					{

						// Only the last entry, index 6 ("next dimension"), takes this branch.
						if ( index == planetsNames.length - 1)
						{
							new ApprovalBox(S.get("nextDimTitle") , S.get("nextDimMsg") , new ActorGestureListener()
							{
								@Override
								public void touchDown(InputEvent event,float x,float y,int pointer,int button)
								{

									// Captured before the request so that onComplete can tell
									// whether the dimension actually advanced.
									final int prevDimension = Perets.gameData().dimension;

									LocalPerets.nextDimension(new LoadingActionListener<NumericResult>(new IPeretsActionCompleteListener<NumericResult>() {
										@Override
										public void onComplete(NumericResult data)
										{
											// The result is compared as a double against the
											// previous int. An unchanged dimension shows nothing
											// and stays on this screen.
											if(data.num.doubleValue() != prevDimension)
											{
												// The congratulation's action switches to MainBattle
												// and returns true, which ends the action after one
												// run.
												SinglePlayerContainer.this.getStage().addActor(new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.newGalaxyStarsIcons.get(6)) , "Dimension " + HugeNum.toString(data.num) + " unlocked!" , new Action() {
                                                        public boolean act (float delta) {
														    ScreenHelper.setScreen(Screens.MainBattle);
                                                            return true;
                                                        }
													}
                                                    , true));
											}
										}

										@Override
										public void onFail(PeretsError error) {
                                            new ApprovalBox("error title todo" , "error todo" , null);
										}
									}));
								}
							});

						}
						else
						{
							// Like getGravity, this passes the 1-based planet number, so index 0
							// opens planet 1.
							ScreenHelper.setPlanetScreenByIndex(index+1);
						}
					}
				});
	}

	@Override
	protected String getTitle() {
		return "SINGLE PLAYER";
	}
}
