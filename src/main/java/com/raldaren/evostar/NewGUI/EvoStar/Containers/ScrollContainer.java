/*
 * Wraps a ScrollPane around a horizontal or vertical group of items and scrolls along only that
 * group's axis. Items enter through addItem into the inner group. addParallax lets another
 * ScrollContainer follow this one's scroll offset at a fixed ratio.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;

public class ScrollContainer extends Group {

  private ScrollPane scroll;
  private Group itemTable;

  public ScrollContainer(float width, float height, boolean isHorizontal) {
    if (isHorizontal)
      itemTable = new HorizontalGroup();
    else
      itemTable = new VerticalGroup();

    createScroll(width, height, isHorizontal);
    setSize(width, height);
  }

  private void createScroll(float width, float height, boolean isHorizontal) {
    Group scrollContainer = new Group();
    scrollContainer.setSize(width, height);
    scrollContainer.setPosition(0, 0);
    scroll = new ScrollPane(itemTable, new ScrollPane.ScrollPaneStyle());
    // The arguments disable x then y: a vertical list turns off horizontal scrolling and a
    // horizontal list turns off vertical scrolling.
    scroll.setScrollingDisabled(!isHorizontal, isHorizontal);
    scroll.setSize(width, height);
    scrollContainer.addActor(scroll);
    addActor(scrollContainer);
  }

  /**
   * Attaches an endless action that, every frame, copies the parent's offset times ratio onto each
   * axis this pane can scroll. For example, ratio 0.5 with the parent at 200 gives 100.
   */
  private void setScrollDependency(final ScrollContainer parentScroll, final float ratio) {

    scroll.addAction(Actions.forever(new Action() {

      @Override
      public boolean act(float delta) {
        if (scroll.isScrollY())
          scroll.setScrollY(parentScroll.scroll.getScrollY() * ratio);
        if (scroll.isScrollX())
          scroll.setScrollX(parentScroll.scroll.getScrollX() * ratio);
        return true;
      }
    }));
  }

  /**
   * The follower is made untouchable so the user's drags on it cannot fight the offset it copies
   * from this container every frame.
   */
  public void addParallax(ScrollContainer scrollContainer, float ratio) {
    scrollContainer.setTouchable(Touchable.disabled);
    scrollContainer.setScrollDependency(this, ratio);
  }

  public void addItem(Actor toAdd) {
    itemTable.addActor(toAdd);
  }

  public void setScrollName(String name) {
    scroll.setName(name);
  }

  public ScrollPane getScrollPane() {
    return scroll;
  }

  public Group getItemTable() {
    return itemTable;
  }

}
