/*
 * Shows a full-screen popup that frames an image fetched from data.url, with a pulsing glow, a
 * close button and an action button built from data.button. The popup starts transparent and fades
 * in. It is added to a screen only after the image loads and the current screen is a
 * BaseGUIScreenEvo; a failed load is only logged. Close reports Dismiss and fades the popup out,
 * while the action button reports Accept, runs the button's action and removes the popup.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Screens.BaseGUIScreenEvo;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.DynamicImageLoader;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ImageLoadListener;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.ActionHelper;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.ImagePopUpModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;

public class ImagePopUp extends BaseContainer {

	/** Perets TAG for logs (will help us debug) */
	public String TAG = getClass().getSimpleName();

	public boolean isDontShowChecked= false;

	public ImagePopUp(final InteractionModel model){
		// The black overlay image passed to the superclass is read back below through base.
		super(new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));

		// Supplies the image URL, the button's text and action, and the id reported on accept.
		final ImagePopUpModel data = model.getDataObject(ImagePopUpModel.class);
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;

		Image blackOverlay = base;
		final Image frameBackground = new Image(assets.bundleOfferFrameBackground);
		Image frame =  new Image(assets.bundleBoxFrame);
		// The frame draws above the loaded image but ignores touches, so taps pass through to the
		// actors beneath it.
		frame.setTouchable(Touchable.disabled);
		Image frameGlow =  new Image(assets.bundleOfferFrameGlow);

		// Endless pulse: 0.7 s fade out, then 0.7 s fade in, a 1.4 s cycle.
		frameGlow.addAction( Actions.forever( Actions.sequence( Actions.fadeOut(0.7f) ,  Actions.fadeIn(0.7f))));

		final ImagePopUp popUp = this;

		// The group takes the screen's pixel size, while the overlay takes the message stage's
		// size.
		setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		blackOverlay.setSize(DragonRollX.instance.messageStage.getWidth(), DragonRollX.instance.messageStage.getHeight());

		blackOverlay.setTouchable(Touchable.enabled);
		blackOverlay.setColor(C.OPACITY_BLACK);
		setTouchable(Touchable.enabled);


		// Swallow touches so they don't reach actors behind the popup
		clearListeners();
		this.addListener(new ActorGestureListener() {

			@Override
			public void touchDown(InputEvent event, float x, float y, int pointer, int button) {

			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			}
		});

		BaseContainer btnCancel = new BaseContainer(new Image(assets.bundleOfferPopUpXBTN));

		btnCancel.addListener(new ActorGestureListener(){
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button)
			{
				super.tap(event, x, y, count, button);

				DragonRollX.instance.GetInteractionManager().interactionHandled(model.getId(), String.valueOf(model.getType()), InteractionState.Dismiss);
				// Dismiss is reported at once; the popup then waits 0.2 s, fades for 0.3 s and
				// removes itself, about 0.5 s after the tap.
				popUp.
						addAction(Actions.sequence(Actions.delay(0.2f), Actions.fadeOut(0.3f), Actions.removeActor()));

			}
		});

		this.addActor(blackOverlay);
		this.addActor(frameGlow);
		this.addActor(frameBackground);
		this.addActor(frame);
		this.addActor(btnCancel);


		// The frame and the image background share the message stage's centre; the glow sits 3
		// units below the frame's centre.
		frame.setPosition(DragonRollX.instance.messageStage.getWidth() / 2, DragonRollX.instance.messageStage.getHeight() / 2, Align.center);
		frameBackground.setPosition(DragonRollX.instance.messageStage.getWidth() / 2, DragonRollX.instance.messageStage.getHeight() / 2, Align.center);
		frameGlow.setPosition(frame.getX(Align.center), frame.getY(Align.center) - 3, Align.center);
		// The close button's top-right corner is placed 10 units beyond the frame's top-right
		// corner.
		btnCancel.setPosition(frame.getX() + frame.getWidth() + 10, frame.getY() + frame.getHeight() + 10, Align.topRight);

		ButtonControl buyBtn =  new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, data.button.text, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont24, Color.WHITE));
		buyBtn.addListener(new ActorGestureListener() {
			@Override
			public void tap(InputEvent event, float x, float y, int count, int button) {
				super.tap(event, x, y, count, button);
				// Accept is reported with data.id, while Dismiss above uses model.getId().
				DragonRollX.instance.GetInteractionManager().interactionHandled(data.id, String.valueOf(model.getType()), InteractionState.Accept);
				// The action and the removal are deferred to the render thread's next frame, after
				// the tap has been handled.
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						ActionHelper.doAction(data.button);
						popUp.remove();
					}
				}));
			}
		});
		// Bottom-right corner at 80 units left of the frame's right edge and 50 units above its
		// bottom.
		buyBtn.setPosition(frame.getX(Align.right) + 10 -90,frame.getY(Align.bottom) + 25 +25, Align.bottomRight);
		this.addActor(buyBtn);
		// Alpha is set to 0 and then animated to full over 0.4 s.
		this.setColor(this.getColor().r,this.getColor().g,this.getColor().b, 0);
		this.addAction(Actions.fadeIn(0.4f));

		// The loader receives only a callback; the popup appears on screen only through
		// imageLoaded below.
		new DynamicImageLoader(data.url, new ImageLoadListener() {
			@Override
			public void imageLoaded(final TextureRegion tex) {
				Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
					@Override
					public void run() {
						// If the current screen is not a BaseGUIScreenEvo, the texture is not
						// applied and nothing here adds the popup.
						if(DragonRollX.instance.getScreen() instanceof BaseGUIScreenEvo) {
							frameBackground.setDrawable(new TextureRegionDrawable(tex));
							L.logMessage(TAG, "Image loaded, now get add popup");
							ScreenHelper.addPopup((Group) popUp);

						}
					}
				}));
			}

			@Override
			public void loadFailed() {
				// On failure the popup is never added to a screen; only the URL is logged.
				L.logMessage(TAG, "loadFailed for URL: " + data.url);


			}
		});
	}




}
