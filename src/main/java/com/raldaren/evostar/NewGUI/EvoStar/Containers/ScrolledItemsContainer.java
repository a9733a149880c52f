/*
 * A toggle button that, on click, spins one full turn and either fans a stack of secondary items
 * out below itself or pulls them back. Items wait hidden and untouchable at the toggle's centre,
 * and each keeps a precomputed vertical distance in the map. That distance is used as the moveBy
 * when opening and its negation when closing. isOnAnimation ignores clicks until the spin ends,
 * and isOpen flips only then.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;

import java.util.HashMap;

public class ScrolledItemsContainer extends BaseContainer{
  private final float TIME = 0.3f;
  
  private Actor toggleItem;
  /**
   * Maps each wrapper to its opening distance, which is negative, so opening moves items downward.
   */
  private HashMap<Actor, Float> secondaryItems;
  private boolean isOpen, isOnAnimation;
  
  public ScrolledItemsContainer(Actor toggleItem) {
    super(toggleItem.getWidth(), toggleItem.getHeight());
    this.toggleItem = toggleItem;
    toggleItem.setOrigin(toggleItem.getWidth() / 2, toggleItem.getHeight() / 2);
    addActor(toggleItem);
    secondaryItems = new HashMap<Actor, Float>();
    isOpen = false;
    isOnAnimation = false;
    
    ClickableFactory.setClick(this.toggleItem, ActionsFactory.EvoActions.exitBtn, Sounds.guiSound1, new AfterMethod() {
      
      @Override
      public void after() {
        toggleItems();
      }
    });
  }
  
  public void addSecondaryItems(Actor... items){
    for(Actor a : items)
      addSecondaryItems(a);
      
    // Brought to front so the toggle draws over, and receives touches before, the hidden items
    // stacked at its centre.
    toggleItem.toFront();
  }
  
  private void addSecondaryItems(Actor item){
    ContainerWrapper containerWrapper = new ContainerWrapper(item, 0, 20);
    containerWrapper.setTouchable(Touchable.childrenOnly);
    // The distance is computed before put, so it counts only earlier items: a first item 40 high
    // gets -40, and a second item 40 high gets -80.
    secondaryItems.put(containerWrapper, calcNewItemY() - containerWrapper.getHeight());
    addActor(containerWrapper);
    containerWrapper.setPosition(toggleItem.getX(Align.center), toggleItem.getY(Align.center), Align.center);
    containerWrapper.setTouchable(Touchable.disabled);
    // Transparent and untouchable until the stack is opened.
    containerWrapper.getColor().a = 0;
  }
  
  private void toggleItems(){
    if(!isOnAnimation){
      isOnAnimation = true;
      // The spin is -360 degrees when opening and +360 when closing. isOpen flips only in the
      // trailing action, so the branch below still sees the state from before the click.
      toggleItem.addAction(Actions.sequence(Actions.rotateBy((!isOpen ? -1 : 1) * 360, TIME, Interpolation.pow2In), new Action(){

        @Override
        public boolean act(float delta) {
          isOnAnimation = false;
          isOpen = !isOpen;
          return true;
        }}));
      if(isOpen)
        collapseItems();
      else
        openAllItems();
    }
  }
  
  private void openAllItems(){
    for(final Actor a : secondaryItems.keySet()){
      a.addAction(Actions.fadeIn(TIME));
      a.addAction(Actions.sequence(Actions.moveBy(0, secondaryItems.get(a), TIME), new Action(){

        @Override
        public boolean act(float delta) {
          // Items become clickable only after they reach their open position.
          a.setTouchable(Touchable.enabled);
          return true;
        }}));
    }
    
  }
  
  private void collapseItems(){
    for(final Actor a : secondaryItems.keySet()){
      a.addAction(Actions.fadeOut(TIME));
      // Disabled at once, so items cannot be clicked while they move back.
      a.setTouchable(Touchable.disabled);
      a.addAction(Actions.sequence(Actions.moveBy(0, -secondaryItems.get(a), TIME)));
    }
  }
  
  /**
   * Returns the negative sum of the heights of the items already in the map, or 0 when it is
   * empty.
   */
  public float calcNewItemY(){
    float y = 0;
    for(Actor a : secondaryItems.keySet())
          y -= (a.getHeight());
    
    return y;
  }
}
