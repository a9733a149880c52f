/*
 * Renders a suit's bonus stats (dodge, blastdeflect, detection and detectionprotection) as rows of
 * labels and icons inside a given Group. The constructor builds the bonus list once from the suit
 * passed in. createWithBaseStats then rebuilds the group's children from that list, drawing only
 * positive bonuses and stepping each row down by a fixed pad.
 */
package com.raldaren.evostar.perets.Models.User;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.Utils.Strings.S;

import java.util.ArrayList;

public class SuitAttributes {

	private Suit selected;
	private Group baseButton;
	private final ArrayList<SuitBonus> suitBonusList;
	private final RarityHelper rarity;

	public SuitAttributes(Group baseButton, Suit suit) {
		selected = suit;
		this.baseButton = baseButton;
		// selected must already be assigned, because getSelectedStats reads it. A null suit or
		// null bonuses gives an empty list, so nothing is drawn later.
		suitBonusList = getSelectedStats();
		rarity = new RarityHelper();
    }
    

	/**
	 * Lays out one row per positive bonus, starting at padY and moving down by incPad. When
	 * onlyStats is false, each row also gets a left-aligned name label.
	 */
	public void createWithBaseStats(float padX, float padY, boolean onlyStats, float lineWidth, float incPad, float iconScale, float scalePad, Color textColor) {
        // Clearing first lets repeated calls replace the rows instead of stacking duplicates.
        baseButton.clear();
		float pad = 0;

		for (SuitBonus suitBonus : suitBonusList) {
			// A zero or negative bonus is skipped without using up a row, so the shown rows close
			// up.
			if(suitBonus.value > 0.0f){

				Image statIcon = new Image(rarity.getSuitBonusesIcon(suitBonus.id).getDrawable());
				statIcon.setScale(iconScale);

				// The shown percentage is the bonus times the suit's total percentage times 100,
				// as the suit applies it: e.g. 0.5 * 0.12*100 gives "+6%".
				TipActor statValue = new TipActor("+"+HugeNum.numFormat.format(suitBonus.value *selected.getTotalSuitBonusPercentage()*100f)+"%", textColor, DragonRollX.instance.m_assetsMgr.xScaleFont30, padX, padY - pad, Align.right, lineWidth);
				// Puts the scaled icon just left of the value label, with scalePad shifting it
				// vertically.
				statIcon.setPosition(statValue.getX() - iconScale*statIcon.getWidth(), statValue.getY() - iconScale*statIcon.getHeight() + scalePad);

				if (!onlyStats) {
					TipActor statName = new TipActor(suitBonus.name, textColor, DragonRollX.instance.m_assetsMgr.xScaleFont30, padX, padY - pad, Align.left, baseButton.getWidth());
					baseButton.addActor(statName);
					// With names shown, the icon moves to the left of the name label instead, 5
					// units further out.
					statIcon.setPosition(statName.getX() - iconScale*statIcon.getWidth()-5, statName.getY() - iconScale*statIcon.getHeight() + scalePad);
				}

				baseButton.addActor(statValue);
				baseButton.addActor(statIcon);

				// pad grows only for drawn rows. With incPad 30, dodge 0.2, blastdeflect 0 and
				// detection 0.1, the rows sit at padY and padY-30.
				pad += incPad;
			}
		}
	}

    private ArrayList<SuitBonus> getSelectedStats() {
        ArrayList<SuitBonus> values = new ArrayList<SuitBonus>();


        if (selected != null && selected.bonuses != null) {
            values.add(new SuitBonus(0, S.get("dodge"), selected.bonuses.dodge));
            values.add(new SuitBonus(1, S.get("blastdeflect"), selected.bonuses.blastdeflect));
            values.add(new SuitBonus(2, S.get("detection"), selected.bonuses.detection));
            values.add(new SuitBonus(3, S.get("detectionprotection"), selected.bonuses.detectionprotection));
        }

        return values;
    }

	/**
	 * id picks the icon from RarityHelper and follows the 0 to 3 order set in getSelectedStats.
	 */
	private class SuitBonus {
		Float nextValue;
		String name;
		Float value;
		Integer id;

		public SuitBonus(Integer id, String name, Float value){
			this.name = name;
			this.value = value;
			this.id = id;
		}
	}
}
