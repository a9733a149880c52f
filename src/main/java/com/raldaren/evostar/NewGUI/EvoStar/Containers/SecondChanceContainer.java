/*
 * Shows a revive prompt for a stage. It has a button with the gem price, a pulsing clock whose arm
 * and label count down from SECOND_TO_WAIT seconds, and the player's gem total underneath. When
 * the countdown ends, the container removes itself and calls timesUp(). A click pauses the
 * countdown and spends gems through LocalPerets; when gems are short, it first opens a buy-gems
 * popup. A successful spend shows a popup whose action removes this container and calls
 * actionCompleted(); a failed spend, or still too few gems after the popup, resumes the countdown
 * through the shared toCount flag.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.CongratsMessage;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.TimerListener;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Actions.DoOnceAction;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

import java.text.DecimalFormat;

public class SecondChanceContainer extends FocusContainer {

  /**
   * One decimal place, so 2.34 formats as "2.3".
   */
  public static DecimalFormat numFormat = new DecimalFormat("0.0");

  private final static float SECOND_TO_WAIT = 3;
  /**
   * The countdown advances only while this is true. A click clears it, and the failure paths set
   * it again.
   */
  private boolean toCount = true;

  public SecondChanceContainer(final int stageIndex, final TimerListener timerListener) {
    super(new Image());

    BaseContainer baseButton = getBaseReviveContainer();

    final Label counter = createCounter(baseButton);

    final Image arm = createClock(baseButton);

    addReviveAction(stageIndex, timerListener, baseButton);

    // Runs after the counter and clock exist, because the countdown action updates both.
    addCountDownAction(timerListener, counter, arm);

    addUnderText(baseButton);
    baseButton.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
    addActor(baseButton);

  }

  private void addUnderText(BaseContainer baseButton) {
    Label myGems = new Label("You have " + HugeNum.toString(Perets.gameData().resources.gems), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
    Image gems = new Image(DragonRollX.instance.m_assetsMgr.gems);
    gems.setOrigin(gems.getWidth() / 2, gems.getHeight() / 2);
    gems.setScale(0.75f);
    myGems.layout();
    ChainContainer chainContainer = new ChainContainer(5f, new LabelWrapper(myGems, myGems.getGlyphLayout().width + 5, myGems.getGlyphLayout().height, true), gems);
    // The chain is centred 23 px right of the button's middle, with its centre at -height / 2, so
    // its top lines up with the button's bottom edge.
    chainContainer.setPosition(23 + baseButton.getWidth() / 2, -chainContainer.getHeight() / 2, Align.center);
    baseButton.addActor(chainContainer);

  }

  private Image createClock(final BaseContainer baseButton) {
    BaseContainer baseClock = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenClockBase);
    Image arm = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenClockCicrleArm);
    arm.setOrigin(arm.getWidth() / 2, arm.getHeight() / 2);
    baseClock.addActor(arm);
    // The clock is centred on the button's bottom-left corner. Its origin is set to its middle so
    // the endless 1 to 1.2 to 1 pulse, 0.6 s per cycle, grows around the centre.
    baseClock.setPosition(0, 0, Align.center);
    baseButton.addActor(baseClock);
    baseClock.setOrigin(baseClock.getWidth() / 2, baseClock.getHeight() / 2);
    baseClock.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.3f, Interpolation.bounceOut), Actions.scaleTo(1f, 1f, 0.3f))));
    return arm;
  }

  private Label createCounter(final BaseContainer baseButton) {
    // The "5.1s" text is replaced on the first frame in which the countdown runs.
    final Label counter = new Label("5.1s", new Label.LabelStyle(new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE)));
    counter.layout();
    // Centre y = button height + glyph height, which puts the counter above the button.
    counter.setPosition(baseButton.getWidth() / 2, baseButton.getHeight() + counter.getGlyphLayout().height, Align.center);
    baseButton.addActor(counter);
    return counter;
  }

  private BaseContainer getBaseReviveContainer() {
    BaseContainer baseButton = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenReviveCountDown);
    Label continueLbl = new Label("Continue?", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
    Label price = new Label("" + HugeNum.toString(AppConsts.getConstsData().REVIVE_GEMS_PRICE), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont30, Color.WHITE));
    price.layout();
    ChainContainer chainContainer = new ChainContainer(5f, new LabelWrapper(price, price.getGlyphLayout().width + 5, price.getGlyphLayout().height, true), new Image(
        DragonRollX.instance.m_assetsMgr.gems));
    // The price row is centred just below the button's middle, and "Continue?" just above it.
    chainContainer.setPosition(baseButton.getWidth() / 2, baseButton.getHeight() / 2 - chainContainer.getHeight() / 2, Align.center);
    continueLbl.setPosition(baseButton.getWidth() / 2, baseButton.getHeight() / 2 + continueLbl.getHeight() / 2, Align.center);
    baseButton.addActor(chainContainer);
    baseButton.addActor(continueLbl);
    return baseButton;
  }

  private void addReviveAction(final int stageIndex, final TimerListener timerListener, BaseContainer baseButton) {
    ClickableFactory.setClick(baseButton, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {

      @Override
      public void after() {
        // The countdown stops before the gem check, so it cannot expire while the player decides
        // or buys gems.
        toCount = false;
        if (Perets.gameData().isGotEnoughGems(AppConsts.getConstsData().REVIVE_GEMS_PRICE)) {
          useGemsForRevive(stageIndex, timerListener);
        } else {
          BuyGemsContainer buyGemsContainer =
              new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems),
                  S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(AppConsts.getConstsData().REVIVE_GEMS_PRICE), Currency.gems), false,
                  new AfterMethod() {

                    @Override
                    public void after() {
                      // The balance is checked again once the buy-gems popup finishes. Only if
                      // gems are still short does the countdown resume.
                      if (Perets.gameData().isGotEnoughGems(AppConsts.getConstsData().REVIVE_GEMS_PRICE)) {
                        useGemsForRevive(stageIndex, timerListener);
                      } else {
                        toCount = true;
                      }

                    }
                  });


          ScreenHelper.addPopup(buyGemsContainer);

        }
      }
    });
  }

  private void useGemsForRevive(final int stageIndex, final TimerListener timerListener) {
    LocalPerets.useGem(new CurrencyUsageModel(stageIndex), AppConsts.getConstsData().REVIVE_GEMS_PRICE, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {

      @Override
      public void onComplete(UseCurrencyResult result) {
        // The congrats popup's action both removes this container and notifies the listener, so
        // the prompt closes only after a successful spend.
        CongratsMessage congratsMessage = new CongratsMessage(new Image(DragonRollX.instance.m_assetsMgr.hpIcon), "Revive", new DoOnceAction(new Action() {

          @Override
          public boolean act(float delta) {
            closeWindow();
            timerListener.actionCompleted();
            return true;
          }
        }), false);

        ScreenHelper.addPopup(congratsMessage);
      }


      @Override
      public void onFail(PeretsError error) {
        // On a failed spend, the countdown resumes from where it paused.
        toCount = true;
        new ApprovalBox(S.get("errorTitle"), S.get("errorTitle"), AppBoxButtons.Ok, null);
      }
    }));
  }

  private void addCountDownAction(final TimerListener timerListener, final Label counter, final Image arm) {
    // act returns false, so the action stays attached for the container's life and is driven by
    // toCount alone.
    addAction(new Action() {

      float timeToWait = SECOND_TO_WAIT;

      @Override
      public boolean act(float delta) {
        if (toCount) {
          timeToWait -= delta;
          counter.setText(numFormat.format(timeToWait) + "s");
          if (timeToWait <= 0) {
            closeWindow();
            timerListener.timesUp();
          }

          // The arm turns by the remaining fraction of a full turn: 1.5 s left of 3 gives 180
          // degrees.
          arm.setRotation((timeToWait / SECOND_TO_WAIT) * 360);
        }

        return false;
      }
    });
  }

  private void closeWindow() {
    remove();
  }
}
