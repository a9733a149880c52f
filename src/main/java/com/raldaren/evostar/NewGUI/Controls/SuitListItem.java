/*
 * Builds one selectable suit tile for a sacrifice list: a container with the suit's name and
 * stats, a framed suit icon with its level, a rarity badge, and a pair of overlapping checkbox
 * buttons. Tapping anywhere on the tile flips its selected state, swaps which checkbox is visible,
 * changes the tile's alpha, posts a SuitToSacrificeSelectionChangeEvent through B and pulses the
 * icon. The constructor must build every child before setPositions and addActors run, and it ends
 * with unSelect so each new tile starts deselected.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.SuitToSacrificeSelectionChangeEvent;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Models.User.SuitAttributes;

public class SuitListItem extends Group
{
	/**
	 * Length in seconds of each half of the icon pulse, so one tap animates for 0.4 s in total.
	 */
	private final float duration = 0.2f;
	public Suit suit;
	public boolean isSelected = false;
	private final AssetsManager assets;
	private Image suitContainer;
	private final ButtonGame suitIcon;
	private ButtonGame check;
	private ButtonGame unCheck;
	private Image rarity;
	private ButtonGame container;
	private SuitAttributes suitAttributs;
	private TipActor itemTitle;
	private TipActor level;

	public SuitListItem(final AssetsManager assets, Suit suit, TextureRegion icon) {
		this.suit = suit;
		this.assets = assets;
		RarityHelper tmp = new RarityHelper();
		suitContainer = new Image(assets.SacrificeSuitsContainer);
		suitIcon = new ButtonGame(assets.font30, tmp.getSuitFullIcon(suit.suitSkin).getDrawable(), tmp.getSuitFullIcon(suit.suitSkin).getDrawable());
		suitIcon.setTouchable(Touchable.disabled);
		check = ButtonManager.createButton(assets.sacrificeFilledCheckBox, 0, 0,null, Sounds.guiSound1);
		unCheck = ButtonManager.createButton(assets.sacrificeEmptyCheckBox, 0, 0,null, Sounds.guiSound1);
		// suit.rarity is shifted down by one before the lookup, so a rarity of 1 asks RarityHelper
		// for entry 0.
		rarity = tmp.getSuitRarity(suit.rarity-1);
		rarity.setTouchable(Touchable.disabled);
		// The listener sits on the group itself; the icon, rarity, container, title and level are
		// made untouchable, so a tap on them is not claimed by those children and hits the group
		// instead.
		this.addListener(new ActorGestureListener(){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				super.touchUp(event, x, y, pointer, button);
				if(isSelected)unSelect();
				else Select();
				B.post(new SuitToSacrificeSelectionChangeEvent());
				isSelected = !isSelected;
				// Grows the icon by 10 on both axes and then shrinks it back by 10, so its size is
				// unchanged once the pulse ends.
				suitIcon.addAction(Actions.sequence(Actions.sizeBy(10, 10, duration), Actions.sizeBy(-10, -10, duration)));
			}
		});

		container = ButtonManager.createButton(new TextureRegion(assets.equipSuitEvoEquipSuitContainer), 0, 0,null, Sounds.guiSound1);
		suitAttributs = new SuitAttributes(container, suit);
		suitAttributs.createWithBaseStats(container.getWidth() / 2 + 10, container.getHeight() / 1.5f,true, container.getWidth() / 4 + 10,35,0.3f, 8, Color.WHITE);
		// The tile takes the container's size, so the container texture sets the area in which a
		// tap reaches the listener.
		this.setSize(container.getWidth(), container.getHeight());
		itemTitle = new TipActor(suit.name, Color.WHITE, assets.xScaleFont30, Align.left, true, container.getWidth()-20, container.getHeight(),10,10,15,10);
		itemTitle.setTouchable(Touchable.disabled);
		// The level label is added to the icon further down, so its width and its later position
		// are in the icon's local coordinates.
		level = new TipActor("Level "+suit.level,Color.WHITE,assets.font30, Align.right, suitIcon.getWidth()-13);
		level.setTouchable(Touchable.disabled);

		itemTitle.setTouchable(Touchable.disabled);
		itemTitle.setTouchable(Touchable.disabled);
		level.setTouchable(Touchable.disabled);
		level.setTouchable(Touchable.disabled);
		container.addActor(itemTitle);
		container.setTouchable(Touchable.disabled);

		suitIcon.addActor(level);
		suitIcon.setTouchable(Touchable.disabled);

		setPositions();
		addActors();
		// Starts the tile deselected, matching isSelected = false: empty checkbox showing and
		// alpha 0.5.
		unSelect();
	}

	/**
	 * Add order is draw order: the container sits at the back, and the two checkboxes are drawn on
	 * top of the icon.
	 */
	private void addActors() {
		this.addActor(container);
		this.addActor(rarity);
		this.addActor(suitContainer);
		this.addActor(suitIcon);
		this.addActor(check);
		this.addActor(unCheck);
	}


	private void Select() {
		check.setVisible(true);
		unCheck.setVisible(false);
		// Full alpha on the group; scene2d passes a group's alpha down to its children when
		// drawing, so the whole tile brightens, while unSelect's 0.5 dims all of it.
		setColor(new Color(1, 1, 1, 1f));
	}
	private  void unSelect() {
		check.setVisible(false);
		unCheck.setVisible(true);
		setColor(new Color(1, 1, 1, 0.5f));
	}

	private void setPositions() {
		// Raises the icon 15 units from its current spot; from the default position of 0,0 it ends
		// at y = 15, and every other child is placed relative to it.
		suitIcon.setPosition(suitIcon.getX(), suitIcon.getY() + 15);
		suitContainer.setPosition(suitIcon.getX(), suitIcon.getY());
		// Insets the checkbox from the icon's top-right corner by 1.5 times the checkbox's own
		// size; for a 100x100 icon at (0,15) and a 20x20 box it lands at (70, 85).
		check.setPosition(suitIcon.getX() + suitIcon.getWidth() - (check.getWidth() * 1.5f), suitIcon.getY() + suitIcon.getHeight() - (check.getHeight() * 1.5f));
		// Uses check's size as well, so both boxes share one spot and only their visibility tells
		// them apart.
		unCheck.setPosition(suitIcon.getX() + suitIcon.getWidth() - (check.getWidth() * 1.5f), suitIcon.getY() + suitIcon.getHeight() - (check.getHeight() * 1.5f));
		level.setPosition(0,suitIcon.getY()+20);
		// The rarity badge sits just right of the icon, with its top edge level with the icon's
		// top.
		rarity.setPosition(suitIcon.getX()+ suitIcon.getWidth(),suitIcon.getY()+suitIcon.getHeight() - rarity.getHeight());
	}

}
