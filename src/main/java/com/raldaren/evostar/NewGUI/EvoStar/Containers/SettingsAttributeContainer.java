/*
 * A settings row on a fixed background, with a yellow title along its top and one or two buttons,
 * each carrying a white caption above it. The two-button constructor reuses the one-button one for
 * the title and left button, then adds the right button 150 px in from the right edge.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;

public class SettingsAttributeContainer extends BaseContainer {

  public SettingsAttributeContainer(String title, Group button, String buttonTitle){
    super(new Image(DragonRollX.instance.m_assetsMgr.bundleOfferSettingsContainer));
    
    Label titleLbl = new Label(title, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));
    // y = height puts the title's bottom edge on the card's top edge.
    titleLbl.setPosition(0, getHeight());
    // Centred at x 150 and y 0, so the button straddles the bottom edge.
    button.setPosition(150, 0, Align.center);
    setTitlePosition(button, buttonTitle);
    addActor(titleLbl);
    addActor(button);
  }
  
  public SettingsAttributeContainer(String title, Group buttonLeft, String buttonTitleLeft, Group buttonRight, String buttonTitleRight){
    this(title, buttonLeft, buttonTitleLeft);
    buttonRight.setPosition(getWidth() - 150, 0, Align.center);
    setTitlePosition(buttonRight, buttonTitleRight);
    addActor(buttonRight);
  }
  
  /**
   * The caption is added as a child of the button, so it moves with it. It is centred
   * horizontally, then its y is set to the button's height so it rests on the button's top.
   */
  private void setTitlePosition(Group button, String buttonTitle){
    Label title = new Label(buttonTitle, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
    title.setPosition(button.getWidth() / 2, 0, Align.center);
    title.setY(button.getHeight());
    button.addActor(title);
  }
}
