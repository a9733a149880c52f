/*
 * Builds one keypad key from an index. The frame image is picked from the raw index and the
 * caption from index % 12 through a per-instance map, so indices 0 and 12 both read OK. The map
 * must be filled before any lookup, which the constructor does before it reads the title.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

import java.util.HashMap;

public class KeyPadContainer extends BaseContainer {

	// Key's Map for displaying them on the screen
	private HashMap<Integer, keyTitles> keyTitleMap = new HashMap<>();
	private int index;

	public KeyPadContainer(Integer index) {
		// createFrame is static because it runs inside the super(...) arguments, before the
		// instance fields exist.
		super(createFrame(index));
		this.index = index;
		// Populate HashMap
		assignHashMap();
		// The Title to show on KeyPad
		String keyPadTitle = keyTitleMap.get(index % 12).getKeyTitle();

		// Create Label to display text
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
		Label keyPad = new Label(keyPadTitle,
				new Label.LabelStyle(font, Color.WHITE));
		// The centring position is set first, then setY replaces only the vertical part with
		// 15.555% of the key height.
		keyPad.setPosition(getWidth() / 2.6f, getHeight() / 2, Align.center);
		keyPad.setY(getHeight() * 0.15555f);

		addActor(keyPad);
	}

	private static Image createFrame(Integer index) {
		Image greenImg = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletGreen);
		greenImg.setScale(0.78f);

		Image blueImg = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletBlue);
		blueImg.setScale(0.78f);
		//what frame to return
		switch (index) {
		case 10: // if index=10 return keyboardFrame=greenImg
		case 12: // if index=12 return keyboardFrame=greenImg
			return greenImg;
		}
		// return keyboardFrame=blueImg
		return blueImg;
	}
	
	public String getKeyTitle(){
		// A negative index gives a negative remainder with no map entry, so get returns null and
		// the call throws.
		return keyTitleMap.get(index % 12).getKeyTitle();
	}

	public void assignHashMap() {
		keyTitleMap.put(0, keyTitles.ZERO);
		keyTitleMap.put(1, keyTitles.ONE);
		keyTitleMap.put(2, keyTitles.TWO);
		keyTitleMap.put(3, keyTitles.THREE);
		keyTitleMap.put(4, keyTitles.FOUR);
		keyTitleMap.put(5, keyTitles.FIVE);
		keyTitleMap.put(6, keyTitles.SIX);
		keyTitleMap.put(7, keyTitles.SEVEN);
		keyTitleMap.put(8, keyTitles.EIGHT);
		keyTitleMap.put(9, keyTitles.NINE);
		keyTitleMap.put(10, keyTitles.TEN);
		keyTitleMap.put(11, keyTitles.ELEVEN);
	}

	// key's enumerator
	public enum keyTitles {
		ZERO("OK"), ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5"), SIX(
				"6"), SEVEN("7"), EIGHT("8"), NINE("9"), TEN("<"), ELEVEN("0");

		private String keyTitleValue;

		keyTitles(String keyTitleValue) {
			this.keyTitleValue = keyTitleValue;
		}

		public String getKeyTitle() {
			return keyTitleValue;
		}
	}
}
