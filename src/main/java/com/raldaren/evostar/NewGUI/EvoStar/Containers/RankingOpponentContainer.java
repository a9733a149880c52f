/*
 * Builds one card in the ranking list for an opponent warrior. It starts from the normal container
 * background and swaps in a different background when the card is the player's own. On top it
 * layers a medal for the top three ranks, the real name above the card, a character preview, the
 * title with the rank, and two rows of stats. Every helper positions its actors from getWidth()
 * and getHeight(), so each depends on the size the super constructor gives the card.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.CharacterPresenter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Models.Fighting.OpponentWarrior;
import com.raldaren.evostar.perets.Models.User.Evostar;

public class RankingOpponentContainer extends BaseContainer {

  /**
   * Sentinel that the constructor passes to switchContainer in place of a rank; only this value
   * swaps the background, any real rank leaves the default one.
   */
  private final static int ME_INDECATOR = -100;

  public RankingOpponentContainer(OpponentWarrior warrior, boolean isMe) {

    super(DragonRollX.instance.m_assetsMgr.rankingScreenNormalContainer);
    // The background swap runs before any other actor is added, so the replacement image sits
    // behind everything added afterwards.
    switchContainer(isMe ? ME_INDECATOR : warrior.rank);
    addMedal(warrior.rank);
    addRealName(warrior.facebookName);
    addPresenter(warrior);
    addTitleAndRank(warrior, isMe);
    addInformation(warrior);

  }

  /**
   * Only ranks 1, 2 and 3 get a gold, silver or bronze image, centred at x 60 and 50 below the top
   * edge; any other rank adds nothing. The Integer is unboxed by the switch, so rank must not be
   * null.
   */
  private void addMedal(Integer rank) {
    switch (rank) {
      case 1:
        Image img = new Image(DragonRollX.instance.m_assetsMgr.rankingScreenGold);
        img.setPosition(60, getHeight() - 50, Align.center);
        addActor(img);
        break;
      case 2:
        img = new Image(DragonRollX.instance.m_assetsMgr.rankingScreenSilver);
        img.setPosition(60, getHeight() - 50, Align.center);
        addActor(img);
        break;
      case 3:
        img = new Image(DragonRollX.instance.m_assetsMgr.rankingScreenBronze);
        img.setPosition(60, getHeight() - 50, Align.center);
        addActor(img);
        break;
    }

  }

  private void addRealName(String facebookName) {
    Label realName = new Label(facebookName, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont24, Color.WHITE));
    realName.layout();
    // layout() must run first so the glyph height is measured. The centre y is height + glyph
    // height / 2 - 10, so the name sits above the top edge: with height 300 and glyph height 24, y
    // = 302.
    realName.setPosition(getWidth() / 2, getHeight() + realName.getGlyphLayout().height / 2 - 10, Align.center);
    addActor(realName);
  }

  private void addInformation(OpponentWarrior warrior) {

    Label powerLvl = new Label("POWER LVL", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));
    Label powerLvlValue = new Label(HugeNum.toString(warrior.resources.usedEnergy), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
    Label transformLvl = new Label("Transformation", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont20, Color.WHITE));
    Label transformLvlValue = new Label(warrior.form.transformationLevel.toString(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));

    // The transformation row is the anchor at (30, 45). The power row sits one text line higher,
    // and both values are right-aligned 25 px from the right edge on the same rows as their
    // captions.
    transformLvl.setPosition(30, 45);
    transformLvl.layout();
    powerLvl.setPosition(transformLvl.getX(), transformLvl.getY() + transformLvl.getGlyphLayout().height);
    powerLvlValue.setPosition(getWidth() - 25, powerLvl.getY(), Align.bottomRight);
    transformLvlValue.setPosition(getWidth() - 25, transformLvl.getY(), Align.bottomRight);
    transformLvlValue.setAlignment(Align.bottomRight);

    addActor(powerLvl);
    addActor(powerLvlValue);
    addActor(transformLvl);
    addActor(transformLvlValue);

  }

  /**
   * CharacterPresenter takes an Evostar, so the fields it draws are assigned from the warrior into
   * a new Evostar; the same objects are shared, not duplicated. The preview is centred
   * horizontally at y 115.
   */
  private void addPresenter(OpponentWarrior warrior) {
    Evostar data = new Evostar();
    data.form = warrior.form;
    data.suitsNew = warrior.suitsNew;
    data.trophies = warrior.trophies;
    data.resources = warrior.resources;
    data.race = warrior.race;
    CharacterPresenter presenter = new CharacterPresenter(DragonRollX.instance.m_assetsMgr, 0.9f, true, true, false, data);
    presenter.setPosition(getWidth() / 2, 115);
    addActor(presenter);
  }

  /**
   * The title is red on the player's own card and white otherwise. x is centred with a placeholder
   * y of 0, then the label is laid out to measure its height. With height 300 and glyph height 24,
   * the title's y is 300 - 64 = 236, and the rank goes one line lower at 212.
   */
  private void addTitleAndRank(OpponentWarrior warrior, boolean isMe) {
    BitmapFont font = isMe ? DragonRollX.instance.m_assetsMgr.sousesRedFont24 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont24;
    Label title = new Label(warrior.name, new Label.LabelStyle(font, Color.WHITE));
    title.setPosition(getWidth() / 2, 0, Align.center);
    title.layout();
    title.setY(getHeight() - (title.getGlyphLayout().height + 40));
    Label rank = new Label("#" + warrior.rank, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesGreenFont24, Color.WHITE));
    rank.setPosition(getWidth() / 2, 0, Align.center);
    rank.setY(title.getY() - title.getGlyphLayout().height);
    addActor(title);
    addActor(rank);
  }

  /**
   * For the sentinel this adds the own-player image, detaches the previous base from the card and
   * stores the new image in the inherited base field; any other value matches no case and keeps
   * the default background.
   */
  private void switchContainer(int position) {
    switch (position) {
      case ME_INDECATOR:
        Image img = new Image(DragonRollX.instance.m_assetsMgr.rankingScreenMyPlayerContainer);
        addActor(img);
        base.remove();
        base = img;
        break;
    }

  }
}
