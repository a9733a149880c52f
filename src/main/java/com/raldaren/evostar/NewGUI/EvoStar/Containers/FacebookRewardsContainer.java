/*
 * Fills a "Collected prize!" approval box with the new-friend count, the crystals earned and, when
 * a rarity is given, the scroll awarded. The rows are placed relative to one another: friends
 * under the inherited title, the reward label below that, and the crystal and scroll rows to the
 * right of the reward label.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.Utils.RarityHelper;
import com.raldaren.evostar.perets.Models.User.Scrolls;

public class FacebookRewardsContainer extends ApprovalBox {

	public FacebookRewardsContainer(int friendsNum, double crystals, Integer rarity) {

		super("Collected prize!", "");
		BitmapFont font = DragonRollX.instance.m_assetsMgr.sousesYellowFont30;

		Label friends = new Label("Friends: ", new Label.LabelStyle(font, Color.WHITE));
		Label reward = new Label("Reward: ", new Label.LabelStyle(font, Color.WHITE));

		ChainContainer friendsChain = new ChainContainer(10, friends, new Label(friendsNum + " New friends!", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE)));

		Image crystalsIcon = new Image(DragonRollX.instance.m_assetsMgr.gems);
		crystalsIcon.setOrigin(crystalsIcon.getWidth() / 2, crystalsIcon.getHeight() / 2);
		crystalsIcon.setScale(0.6f);

		Label label = new Label(HugeNum.toString(Double.valueOf(crystals)) + " Crystals", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		// layout() fills in the glyph layout now, so the width and height read on the next line
		// match the rendered text.
		label.layout();
		ChainContainer chainCrystal = new ChainContainer(10, crystalsIcon, new LabelWrapper(label, label.getGlyphLayout().width, label.getGlyphLayout().height, true));
		// container and lblTitle come from ApprovalBox, so this row follows wherever the box puts
		// its title.
		friendsChain.setPosition(container.getWidth() / 2, lblTitle.getY() - 30, Align.center);
		reward.setPosition(friendsChain.getX(), friendsChain.getY() - 80);
		// The crystal row starts 10 units past the reward label's preferred width. For example, a
		// label at x 100 with width 90 puts the row at x 200.
		chainCrystal.setPosition(reward.getX() + reward.getPrefWidth() + 10, reward.getY());
		this.addActor(friendsChain);
		this.addActor(reward);
		this.addActor(chainCrystal);

		if (rarity != null) {

			Image scrollRarity = new RarityHelper().getScrollRarity(rarity);
			scrollRarity.setScale(0.5f);
			// The name lookup uses rarity + 1, so a rarity of 2 passes 3 to Scrolls.getScrollName.
			ChainContainer chainRarity = new ChainContainer(10, scrollRarity, new LabelWrapper(Scrolls.getScrollName(rarity + 1), DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, 10, false));
			chainRarity.setPosition(chainCrystal.getX() + 15, chainCrystal.getY() - 35);
			this.addActor(chainRarity);
		}

	}
}
