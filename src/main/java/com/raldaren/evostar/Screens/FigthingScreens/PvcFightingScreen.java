/*
 * Runs the fight against the computer and reports its end to the server when the level finishes.
 * When the level is finished, the result is sent through LocalPerets together with the start model
 * and the star count. The reply callbacks move their UI work onto the rendering thread with
 * Gdx.app.postRunnable. A reply builds the victory or losing screen. A failure shows an error
 * dialog whose button returns to the main screen.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.FightMode;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChangeMainVolumeEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.StartLevelModel;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Results.ChestResult;
import com.raldaren.evostar.perets.Results.FinishLevelResult;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.StartLevelResult;

public class PvcFightingScreen  extends FightingScreen  {
	/**
	 * Log tag passed to L.logError when sending the result throws.
	 */
	public String TAG = PvcFightingScreen.class.getSimpleName();
	

	public PvcFightingScreen(DragonRollX game, String screenName, Double fGravity, TexturesConfiguration TC,int nStageIndex,String gameIdForResult, Double levelExp, Enemy[] enemies, Suit suit, ChestResult chest) {
		super(game, screenName, fGravity, TC, nStageIndex, gameIdForResult, levelExp, enemies, suit, chest);
		}
	
	/**
	 * Only the second constructor sets these fields, and finishLevel sends startModel back to the
	 * server.
	 */
	StartLevelModel startModel;
	StartLevelResult resultData;
	/**
	 * LevelLoadingScreen uses this constructor when the start model's mode is PVC.
	 */
	public PvcFightingScreen(StartLevelModel startModel,StartLevelResult data) {
		super(data);
		this.startModel = startModel;
		this.resultData = data;
	}
	
	@Override
	protected void finishLevel(boolean bWin, boolean isThisIsASecondAttempt) {

		try
		{			
			// The win flag and the stars from getFinishLevelStars go to the server together with
			// the model the level was started with.
			LocalPerets.finishLevelPvc(startModel,bWin,getFinishLevelStars(),new LoadingActionListener<FinishLevelResult>(new IPeretsActionCompleteListener<FinishLevelResult>() {
	
				@Override
				public void onComplete(final FinishLevelResult result) {
					
					// The reply may not arrive on the rendering thread, so the screen work is
					// queued to run there.
					Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() { @Override public void run() {	
						
						// Before the end screen is built, the main volume is set to zero by
						// posting the event on the bus.
						ChangeMainVolumeEvent event = new ChangeMainVolumeEvent();
						event.volume = 0;
						B.post(event);
						
						if(bWin)
						{
							// The victory screen gets the elapsed fight time in seconds from the
							// joystick's fight timer, tagged with the PVC mode.
							fightEndHUD.buildVictoryScreen(result, null,0,m_joystick.m_fightTimer.getSeconds(),FightMode.PVC);
						}
						else
						{
							fightEndHUD.buildLosingScreen(result,0,false, FightMode.PVC);
						}
					} }));
				}
	
				@Override
				public void onFail(final PeretsError error) {
					
					// A failed finish shows the error dialog that leads to the main screen, as a
					// level's fight does, on the rendering thread.
					Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() { @Override public void run() {
						new ApprovalBox(S.get("errorTitle"), S.get("finishLevelErr"), error.getStatusCode(), AppBoxButtons.OKWithoutX, new ActorGestureListener() {
							@Override
							public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
								// The base handler runs first, then any touch on the dialog's OK
								// button leaves for the main screen.
								super.touchDown(event, x, y, pointer, button);
								ScreenHelper.setScreen(Screens.Main);
							}
						});
					} }));
				}
			},false));
		}
		catch(Exception ex)
		{
			// An exception thrown while starting the request is logged here and not rethrown.
			L.logError(TAG, "finishLevel",ex);
		}
		
	}

}
