/*
 * Applies timed progress whose finish time has passed: stat upgrades, a ship component upgrade and
 * a transformation, all read from the logged-in user's Evostar data. UpdateDataIfNeeded runs the
 * three appliers in the order stats, ship, transformation. Each one checks for null data and
 * compares the stored finish time with Perets.now(). The CheckIf methods repeat the same
 * conditions without changing anything, so notification code can count pending finishes; they
 * return false once the in-progress flags are cleared.
 */
package com.raldaren.evostar.perets;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CollectableResourcesEvent;
import com.raldaren.evostar.Utils.Bus.Events.PricesChangeEvent;
import com.raldaren.evostar.Utils.Bus.Events.ShipUpgradedEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Bus.Events.UpgradeFinishEvent;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.StatProgress;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.TransformationResult;

public class PeretsTimeUpdatesHelper
{
	static String TAG = "PeretsUpdateHelper";

	/**
	 * Each applier does nothing when nothing is due, so this can run on every call.
	 */
	public static void UpdateDataIfNeeded()
	{
		UpdateStatsIfNeeded();
		UpdateShipIfNeeded();
		UpdateTransformationIfNeeded();
	}

	private static void UpdateTransformationIfNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		if (data != null)
		{
			if(data.transformationInProgress)
			{
				// A due transformation is only requested through LocalPerets; both listener
				// callbacks are empty, so nothing here reacts to the result.
				if(data.transformationFinishTime <= Perets.now())
				{
					LocalPerets.getTransformationUpgradeInfo(new LoadingActionListener<TransformationResult>(new IPeretsActionCompleteListener<TransformationResult>()
					{
						@Override
						public void onComplete(TransformationResult result)
						{
						}

						@Override
						public void onFail(PeretsError error)
						{
						}
					}, false));
				}

			}
		}
	}

	private static void UpdateShipIfNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		if (data != null)
		{
			if (data.ship != null )
			{
				// shipFinishTime is a boxed value, so it is null-checked before the unboxing
				// comparison below.
				if(data.ship.shipFinishTime != null && data.ship.shipInProgress)
				{
					if(data.ship.shipFinishTime <= Perets.now())
					{
						D.removeShipInProgress();
						D.upgradeShipComponent(data.ship.upgradeToMake);
						
						// The level is read after the upgrade step, so the achievement gets the
						// component's level at that point.
						int level = Perets.gameData().ship.getComponentLevel(data.ship.upgradeToMake);
						
						DragonRollX.instance.AchievementsManager().shipComponentUpgrade(data.ship.upgradeToMake, level);
						B.post(new PricesChangeEvent());
						B.post(new CollectableResourcesEvent());
						B.post(new ShipUpgradedEvent());
						
						Perets.Trigger(Triggers.Upgrade_Building_Finished_Alone);
					}

				}
			}
		}
	}

	private static void UpdateStatsIfNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		// Set when any stat finishes in this pass, so the trigger fires once per call no matter
		// how many stats complete.
		boolean isStatReallyFinishedByTime = false;

		if (data != null)
		{
			if (data.statProgressNew != null )
			{
				for (int i = 0; i < data.statProgressNew.size(); i++)
				{
					StatProgress statProg = data.statProgressNew.get(i);

					if(statProg != null)
					{
						if (statProg.inProgress)
						{
							// Every due stat is handled in the same loop, so several can finish in
							// one call. Each one raises the power level by its
							// CalcHelper.getStatPrice amount and posts that same amount in an
							// UpgradeFinishEvent.
							if (statProg.finishTime <= Perets.now())
							{
								D.removeStatInProgress(statProg.statName);
								D.increaseStat(statProg.statName);
								
								double energyToAdd = CalcHelper.getStatPrice(statProg.statName);
								
								D.increasePowerLevel(energyToAdd);
								
								isStatReallyFinishedByTime = true;

								B.post(new TagEvent("STAT" + statProg.statName + "UpgradeFinished"));
								B.post(new UpgradeFinishEvent(energyToAdd));
							}
						}
					}
				}
			}

			if(isStatReallyFinishedByTime)
			{
				Perets.Trigger(Triggers.Upgrade_Stat_Finished_Alone);
			}
		}
	}



	/**
	 * Read-only twin of UpdateStatsIfNeeded's condition: returns true as soon as one in-progress
	 * stat is due. Null entries are skipped, and null data or a null list gives false.
	 */
	public static boolean CheckIfStatUpdateNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		if (data != null)
		{
			if (data.statProgressNew != null )
			{
				for (int i = 0; i < data.statProgressNew.size(); i++)
				{
					if(data.statProgressNew.get(i) != null)
					{
						if (data.statProgressNew.get(i).inProgress)
						{
							if (data.statProgressNew.get(i).finishTime <= Perets.now())
							{
								return true;
							}
						}
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same conditions as UpdateShipIfNeeded, but nothing is applied.
	 */
	public static boolean CheckIfShipUpdateNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		if (data != null)
		{
			if (data.ship != null )
			{
				if(data.ship.shipFinishTime != null && data.ship.shipInProgress)
				{
					if(data.ship.shipFinishTime <= Perets.now())
					{
						return true;
					}

				}
			}
		}

		return false;
	}

	/**
	 * True while a transformation is in progress and due; AllGuiNotificationComponent turns this
	 * into -1 for the overall count.
	 */
	public static boolean CheckIfTransformationUpdateNeeded()
	{
		Evostar data = Perets.LoggedInUser.evostar;

		if (data != null)
		{
			if(data.transformationInProgress)
			{
				if(data.transformationFinishTime <= Perets.now())
				{
					return true;
				}

			}
		}

		return false;
	}

}
