/*
 * Drives periodic syncing of character updates with the server from the render loop. render adds
 * up frame time and, while syncing is on, starts a sync about every seven seconds; pause sends one
 * more sync whose failure is ignored. A failed sync goes to handleError, which either stops
 * syncing and resends the same payload after five seconds, or shows an approval box that restarts
 * the game. retryCounter is static state shared by these paths and is reset by each success.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Timer;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SyncResult;

@SuppressWarnings("ucd")
public class PeretsSynchronizer
{
	private static final String TAG = "PeretsSynchronizer";
	private static final int DEVICE_TIME_CHANGED_ERROR_CODE = 600;

	/**
	 * Seconds of frame time since the last sync started by render; only render resets it.
	 */
	private static float timeSinceDataSync = 0;
	private static boolean shouldSyncData = false;
	/**
	 * Count of consecutive failed syncs; handleError compares it with 2 to choose between another
	 * retry and giving up.
	 */
	private static int retryCounter = 0;

	public static void startSync()
	{
		shouldSyncData = true;
	}

	public static void stopSync()
	{
		shouldSyncData = false;
	}

	public static void render(float t)
	{
		timeSinceDataSync += t;
		// Time keeps adding up while syncing is stopped, so the first render after startSync syncs
		// at once if more than 7 seconds have passed. With 0.016 s frames, the threshold is
		// crossed after 438 frames.
		if(shouldSyncData && timeSinceDataSync > 7.0F)
		{
			sync();
			timeSinceDataSync = 0;
		}
	}

	public static void pause()
	{
		if(shouldSyncData)
		{
			// Here ignoreException is true, so a failure of this sync is neither handled nor
			// counted as a retry.
			sync(true);
		}
	}

	public static void resume()
	{}

	public static void deviceTimeChanged()
	{
		// The device's clock moved, so the server time difference is measured again.
		Perets.updateTimeDiff(null);
	}

	private static void sync()
	{
		sync(false);
	}

	private static void sync(final boolean ignoreException)
	{
		final String updates = D.getDataUpdatesAndReset();
		sync(updates, ignoreException);
	}

	private static void sync(String updates)
	{
		sync(updates, false);
	}

	/**
	 * The listener keeps the updates string, so a retry started from handleError resends exactly
	 * this payload and takes no new updates.
	 */
	private static void sync(final String updates, final boolean ignoreException)
	{
		LocalPerets.syncCharacterIfNeeded(updates, new LoadingActionListener<SyncResult>(new IPeretsActionCompleteListener<SyncResult>()
		{
			@Override
			public void onComplete(SyncResult result)
			{
				// A success clears the retry count, so a later failure gets the full set of
				// retries again. A success after retries restarts the periodic sync.
				if(retryCounter > 0)
				{
					startSync();
				}
				retryCounter = 0;
				// The invite count only ever rises, and a null count in the result is ignored.
				if(result.facebookFriendsAccepted != null && result.facebookFriendsAccepted > Perets.gameData().facebookInvitesAccepted)
				{
					Perets.gameData().facebookInvitesAccepted = result.facebookFriendsAccepted;
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				if(!ignoreException)
				{
					handleError(error, updates);
					// The counter rises after handleError has run, so handleError sees only
					// earlier failures. It retries while the count reads 0, 1 or 2, giving three
					// retries, and the fourth failure in a row gives up.
					retryCounter++;
				}
			}
		}, false, false));
	}

	/**
	 * Finishes any timed upgrades whose time has passed by handing off to PeretsTimeUpdatesHelper.
	 */
	public static void UpdateTimeEventsIfNeeded()
	{
		PeretsTimeUpdatesHelper.UpdateDataIfNeeded();
	}

	private static void handleError(PeretsError error)
	{
		handleError(error, null);
	}
	
	private static void handleError(PeretsError error, final String updates)
	{
		// Each call reports the failure before the branch is chosen, including the give-up call
		// made below.
		AnalyticsManager.reportEvent("SyncEventFaliure", error != null ? error.getStatusCode() : -100);
		
		switch (error.getStatusCode())
		{
			case DEVICE_TIME_CHANGED_ERROR_CODE:
			case 403:
			case 0:
			case -1:				
				// Periodic syncing stays off during retries; the success handler turns it back on
				// when retryCounter is above 0.
				stopSync();
				
				// retry a few times before giving up with a server error
				if(retryCounter <= 2)
				{
					// The timer task is scheduled from a runnable posted to the render thread.
					// After 5 seconds it resends the same payload through sync(updates), whose
					// failure is handled again with ignoreException false.
					Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
						
						@Override
						public void run()
						{
							Timer.Task task = new Timer.Task() {
								
								@Override
								public void run()
								{
									sync(updates);									
								}
							};
							
							Timer.schedule(task, 5.0F);
						}
					}));
				} 
				else
				{
					// Status 500 matches none of the cases above, so this call falls into the
					// default branch and ends in the restart prompt.
					handleError(new PeretsError(500, ""));
				}
				
				break;

			default:
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
				{
					@Override
					public void run()
					{
						try
						{
							// Syncing is stopped before the box appears. Touching OK restarts the
							// game, and if building the box throws, the game restarts at once.
							stopSync();
							new ApprovalBox("Sync failed", "Server sync related error, click ok to restore connection", AppBoxButtons.OKWithoutX, new ActorGestureListener()
							{
								@Override
								public void touchDown(InputEvent event, float x, float y, int pointer, int button)
								{
									super.touchDown(event, x, y, pointer, button);
									DragonRollX.instance.restartGame();
								}
							});
						} catch (Exception e)
						{
							DragonRollX.instance.restartGame();
						}
					}
				}));

				break;
		}
		
		// Logged after either branch has run; the retry and the prompt themselves run later from
		// the posted runnables.
		L.logError("PeretsSynchronizer", "Sync error: Code: " + error.getStatusCode() + ";");
	}
}
