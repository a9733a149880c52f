/*
 * Registers the debug cheat buttons with PeretsDebugger, each button being a ButtonAction whose
 * run performs one shortcut. Some buttons only fire Perets requests and log the outcome. Others
 * change the logged-in user's level, stats or resources through D and then post a bus event or
 * trigger so listeners can refresh. The hasCheats check keeps repeated calls from adding the
 * buttons twice.
 */
package com.raldaren.evostar;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsDebugger.ButtonAction;
import com.raldaren.evostar.Utils.PeretsDebugger.PeretsDebugger;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.ExponentialBackoffTask;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Models.InboxModel;
import com.raldaren.evostar.perets.Models.User.Stats;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;

public class Cheats
{
	public static void addCheats()
	{
		// Initialization comes before the hasCheats check, so every call rebinds the debugger to
		// the message stage even when the buttons already exist.
		PeretsDebugger.initialize(DragonRollX.instance.messageStage);
		if (!PeretsDebugger.hasCheats())
		{
			PeretsDebugger.addCheat("CURRENT TOURNAMENT", new ButtonAction() {
				@Override
				public void run()
				{
					super.run();
					Perets.getCurrentTournament(null);
				}
			});
			
			PeretsDebugger.addCheat("TOURNAMENT OPPS", new ButtonAction() {
				@Override
				public void run()
				{
					super.run();
					Perets.getTournamentOpponents(null);
				}
			});
			
			// Despite the label, this only requests the inbox and logs OK or FAIL; the returned
			// model is ignored.
			PeretsDebugger.addCheat("Simulate Inbox Message", new ButtonAction() {
				@Override
				public void run()
				{
					Perets.getInbox(new LoadingActionListener<InboxModel>(new IPeretsActionCompleteListener<InboxModel>() {
						
						@Override
						public void onComplete(InboxModel result)
						{
							L.logMessage("GETINBOX", "OK");
							
						}
						
						@Override
						public void onFail(PeretsError error)
						{
							L.logError("GETINBOX", "FAIL");
							
						}
					}));
					
				}
			});

			PeretsDebugger.addCheat("MULTIPLAYER showPendingInvites", new ButtonAction() {
				@Override
				public void run()
				{
					DragonRollX.instance.GPGSManager().showPendingInvites();
				}
			});

			PeretsDebugger.addCheat("Finish Dimension", new ButtonAction() {
				@Override
				public void run()
				{
					// Integer division gives the zero-based dimension; for instance with 10 levels
					// per planet and 5 planets per dimension, level 23 gives 23/10=2, 2/5=0.
					int dimensionNum = Perets.LoggedInUser.evostar.level.intValue() / AppConsts.getConstsData().LEVELS_PER_PLANET / AppConsts.getConstsData().PLANETS_PER_DIMENSION;
					// Jumps to the first level past the current dimension: continuing the example,
					// 10*5*(0+1) = 50.
					D.increaseCurrentLevelTo(AppConsts.getConstsData().LEVELS_PER_PLANET * AppConsts.getConstsData().PLANETS_PER_DIMENSION * (dimensionNum + 1));
				}
			});

			PeretsDebugger.addCheat("Next Star", new ButtonAction() {
				@Override
				public void run()
				{
					// One-based index of the next planet: with 10 levels per planet, level 23
					// gives 23/10+1 = 3.
					int starNum = (Perets.LoggedInUser.evostar.level.intValue() / AppConsts.getConstsData().LEVELS_PER_PLANET) + 1;
					// Targets the first level of that planet, so level 23 moves to 10*3+1 = 31.
					D.increaseCurrentLevelTo((AppConsts.getConstsData().LEVELS_PER_PLANET * starNum) + 1);
				}
			});

			PeretsDebugger.addCheat("+10 Levels", new ButtonAction() {
				@Override
				public void run()
				{
					D.increaseCurrentLevelTo(Perets.LoggedInUser.evostar.level.intValue() + 10);
				}
			});
			
			PeretsDebugger.addCheat("EXPOBACKOFF", new ButtonAction() {
				@Override
				public void run()
				{
					// The anonymous subclass only supplies run; this handler merely logs whichever
					// outcome the task reports.
					new ExponentialBackoffTask(new IPeretsActionCompleteListener()
					{
						
						@Override
						public void onFail(PeretsError error)
						{
							L.logError("YY", "FAILED");	
							
						}
						
						@Override
						public void onComplete(Object result)
						{
							L.logError("YY", "DONE");	
							
						}
					})
					{
						
						@Override
						public void run()
						{
		
							L.logError("YY", "Executing some task... will fail now :)");
							
							// always report failure to exercise the backoff
							callback.onFail(null);
						}
					};
				}
			});


			PeretsDebugger.addCheat("+20 to All Stats", new ButtonAction() {
				@Override
				public void run()
				{

					// Each pass raises all five stats once, giving twenty increases per stat.
					for(int i=0 ; i<20 ; i++)
					{
						D.increaseStat(Stats.Stat.hp.toString());
						D.increaseStat(Stats.Stat.mana.toString());
						D.increaseStat(Stats.Stat.melee.toString());
						D.increaseStat(Stats.Stat.ranged.toString());
						D.increaseStat(Stats.Stat.speed.toString());
					}

					// Posted once after the loop rather than per increase, followed by the
					// finish-now trigger.
					B.post(new UpgradeFinishEvent(0.0));
					Perets.Trigger(Triggers.Upgrade_Stat_Finished_FinishNow);
				}
			});

			PeretsDebugger.addCheat("Full Energy", new ButtonAction() {
				@Override
				public void run()
				{
					// Adds the gap between ship capacity and unused energy so the unused amount
					// reaches capacity; if unused already exceeds capacity the amount passed is
					// negative.
					D.addEnergy(Perets.LoggedInUser.evostar.ship.getEnergyCapacity() - Perets.LoggedInUser.evostar.resources.unusedEnergy);
					// Resource-changing cheats post this event so resource displays can update.
					B.post(new ResourcesEvent());
				}
			});

			PeretsDebugger.addCheat("+10,000 Gold", new ButtonAction() {
				@Override
				public void run()
				{
					D.addGold(10000.0);
					B.post(new ResourcesEvent());
				}
			});

			PeretsDebugger.addCheat("+100 Gems", new ButtonAction() {
				@Override
				public void run()
				{
					D.addGems(100.0);
					B.post(new ResourcesEvent());
				}
			});

			PeretsDebugger.addCheat("Finish Tutorial", new ButtonAction() {
				@Override
				public void run()
				{
					// Does nothing outside the tutorial.
					if (DragonRollX.instance.tutorial.isInTutorial())
					{
						com.raldaren.evostar.perets.D.debugFinishTutorial();
						// The restart runs on the tutorial stage after a five-second delay,
						// measured in seconds by libGDX.
						DragonRollX.instance.tutorialStage.addAction(Actions.sequence(Actions.delay(5),new Action(){
							@Override
							public boolean act(float delta)
							{
								DragonRollX.instance.restartGame();
								return false;
							}}));
					}
				}
			});
		}
	}
}
