/*
 * Wraps a caller's completion listener so that a network action can show a loading overlay while
 * it runs and report common failures to the player. When the loader flag is set, the constructor
 * posts a show request to the libGDX app thread, and both onComplete and onFail post the matching
 * hide before forwarding the result. Calling one of them once per instance keeps show and hide
 * paired. The wrapped listener is notified last, and may be null.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Results.PeretsError;

public class LoadingActionListener<E>
{
	public IPeretsActionCompleteListener<E> actionCompleteListener;
	/**
	 * When true, the loader is shown on construction and hidden on completion or failure; it also
	 * gates the error dialogs in onFail.
	 */
	public boolean isShouldShowLoader;
	/**
	 * Suppresses only the error and timeout dialogs; the loader is still hidden and the wrapped
	 * listener still receives onFail.
	 */
	public boolean isShouldIgnoreNetworkErrors;

	public LoadingActionListener(IPeretsActionCompleteListener<E> actionCompleteListener, boolean isShouldShowLoader, boolean isShouldIgnoreNetworkErrors)
	{
		this.actionCompleteListener = actionCompleteListener;
		this.isShouldShowLoader = isShouldShowLoader;
		this.isShouldIgnoreNetworkErrors = isShouldIgnoreNetworkErrors;

		if(isShouldShowLoader)
		{
			showLoadingScreen(null, null);
		}
	}

	public LoadingActionListener(IPeretsActionCompleteListener<E> actionCompleteListener, boolean isShouldShowLoader)
	{
		this.actionCompleteListener = actionCompleteListener;
		this.isShouldShowLoader = isShouldShowLoader;
		this.isShouldIgnoreNetworkErrors = false;

		if(isShouldShowLoader)
		{
			showLoadingScreen(null, null);
		}
	}

	/**
	 * Never shows the loader, so onFail on this instance only forwards the error without any
	 * dialog.
	 */
	public LoadingActionListener(IPeretsActionCompleteListener<E> actionCompleteListener)
	{
		this.actionCompleteListener = actionCompleteListener;
		this.isShouldShowLoader = false;
		this.isShouldIgnoreNetworkErrors = false;
	}

	public void onComplete(E result)
	{
		if(isShouldShowLoader)
		{
			hideLoadingScreen();
		}
		if(this.actionCompleteListener != null)
		{
			this.actionCompleteListener.onComplete(result);
		}
	}
	public void onFail(PeretsError error)
	{
		if(this.isShouldShowLoader)
		{
			hideLoadingScreen();
			
			// Dialogs appear only for listeners that also showed the loader.
			if(!isShouldIgnoreNetworkErrors)
			{
				String title = null;
				String msg = null;
				boolean isTimeout = false;
				// Status codes other than 403, 500 and 0 leave title null, so no dialog is shown;
				// for example, a 404 only hides the loader and forwards the error.
				switch (error.getStatusCode())
				{
					case 403:
						title = S.get("globalNetworkErrorTitle");
						msg = S.get("netError403");
						break;
					case 500:
						title = S.get("globalNetworkErrorTitle");
						msg = S.get("netError500");
						break;
					case 0:
						title = S.get("globalNetworkErrorTitle");
						msg = S.get("netError0");
						isTimeout = true;
						break;
				}

				// Status 0 takes the timeout screen instead of the generic error dialog, even
				// though title and msg were filled in.
				if(isTimeout)
				{
					DragonRollX.instance.showTimeout();
				}
				else if (title != null)
				{
					DragonRollX.instance.showError(title,msg);
				}
			}
		}
		if(this.actionCompleteListener != null)
		{
			this.actionCompleteListener.onFail(error);
		}
	}

	private void showLoadingScreen (final String title, final String text)
	{
		// Posted through postRunnable so the overlay change runs on the app's render thread,
		// whichever thread the constructor is called from.
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				DragonRollX.instance.showLoader(title,text);
			}
		}));
	}

	private void hideLoadingScreen ()
	{
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
		{
			@Override
			public void run()
			{
				DragonRollX.instance.hideLoader();
			}
		}));
	}
}
