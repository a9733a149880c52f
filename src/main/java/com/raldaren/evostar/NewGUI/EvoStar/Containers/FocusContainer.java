package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Utils.Colors.C;

/**
 * Popup base that takes the focus: it is as large as the stage, its base image (the dimmed black
 * overlay unless another is given) is stretched over all of it, and it keeps every touch, so
 * nothing behind the popup reacts while it shows. Subclasses centre their content at
 * getWidth()/2, getHeight()/2 and close with remove().
 */
public class FocusContainer extends BaseContainer {

	public FocusContainer() {
		this(new Image(DragonRollX.instance.m_assetsMgr.blackOverlay));
	}

	/**
	 * Sized to the message stage, which has the same 1280x720 viewport as the screens' stages.
	 */
	public FocusContainer(Image background) {
		this(DragonRollX.instance.messageStage, background);
	}

	public FocusContainer(Stage stage, Image background) {
		super(background);
		background.setColor(C.OPACITY_BLACK);
		setSize(stage.getWidth(), stage.getHeight());
		setTouchable(Touchable.enabled);
		// Handling the touch stops it from reaching the stages under this one as well.
		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				return true;
			}
		});
	}

	/**
	 * The overlay always covers the whole container, also when a subclass resizes it.
	 */
	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		if (base != null) {
			base.setSize(getWidth(), getHeight());
		}
	}
}
