/*
 * Shows a lives panel whose heart displays the whole number of current stamina. When fewer than
 * five lives remain, it adds a next-life countdown, a gem-priced refill and, if an interstitial ad
 * is available, a watch-video reward; otherwise it shows only an Okay button. Everything is
 * parented to baseContainer, which is centred on this container, and each close path removes this
 * box from its parent. The refill price and the countdown refresh every frame through actions that
 * never finish.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.Controls.ButtonControl;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

public class LivesRefillApprovalBox extends FocusContainer {

	private final String TAG = "LivesRefillApprovalBox";
	
	private BaseContainer baseContainer;

	public LivesRefillApprovalBox() {
		// baseContainer must exist before addExit and addBody, because both size and position
		// their actors against it.
		baseContainer = new BaseContainer(DragonRollX.instance.m_assetsMgr.approvalContainer);

		addExit();
		addBody();

		// ad watched rewards for user
		if ((int)Perets.LoggedInUser.evostar.getTotalStamina() < 5) {
			addWatchVideo();
			addRefillButton();
		}
		else {
			addLivesFullButton();
		}

		baseContainer.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
		this.addActor(baseContainer);
	}

	private void addWatchVideo() {
		// This runs later on the render thread. The video button is added only once
		// hasInterstitial reports completion; a failure only logs.
		Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction() {
			@Override
			public void run()
			{
				super.run();


				final Image video = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenWatchAVideo);
				// Centred on x 10 of the panel, so it overhangs the left edge, with its bottom 20
				// px above the panel's bottom.
				video.setPosition(10, video.getHeight()/2 + 20, Align.center);

				//create click
				ClickableFactory.setClick(video, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
					@Override
					public void after() {
						// The reward comes from the ad's completion action, so the click alone
						// grants nothing.
						DragonRollX.instance.ChartboostHelper().showInterstitial(new PeretsAction() {
							@Override
							public void run()
							{
								super.run();

								//reward user
								rewardUser();

							}
						});
					}
				});

				DragonRollX.instance.ChartboostHelper().hasInterstitial(new IPeretsActionCompleteListener() {
					@Override
					public void onComplete(Object result)
					{
						baseContainer.addActor(video);
					}

					@Override
					public void onFail(final PeretsError error)
					{
						L.logMessage(TAG, "No ad...");
					}
				});
			}
		}));

	}

	private void rewardUser() {
		// One unit of stamina is added, then the box closes.
		D.addStamina(1.0);
		closeWindow();
	}

	private void addLivesFullButton() {
		ButtonControl okay = new ButtonControl(DragonRollX.instance.m_assetsMgr.warriorEvoUpgradeBTN, "Okay", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		okay.setPosition(baseContainer.getWidth() / 2, 0, Align.center);
		ClickableFactory.setClick(okay, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
			}
		});

		baseContainer.addActor(okay);
	}

	private void addRefillButton() {
		double priceToPay = getUpgradePrice();
		final PriceItemContainer priceItemContainer = new PriceItemContainer(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoFinishNowBTN), "REFILL", HugeNum.toString(priceToPay) + "", Currency.gems, PriceItemContainer.FontSize.FONT_24);
		// Returning false keeps this action attached, so the shown price is recomputed every frame
		// as stamina changes.
		priceItemContainer.addAction(new Action() {

			@Override
			public boolean act(float delta) {

				priceItemContainer.updatePrice(HugeNum.toString(getUpgradePrice()) + "");
				return false;
			}

		});

		priceItemContainer.setPosition(baseContainer.getWidth() / 2, 0, Align.center);

		ClickableFactory.setClick(priceItemContainer, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				// The price is recomputed at click time for both the gem check and the spend.
				if (Perets.gameData().isGotEnoughGems(getUpgradePrice())) {
					LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.FillResource.stamina), getUpgradePrice(), new LoadingActionListener<>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
						@Override
						public void onComplete(UseCurrencyResult result) {
							closeWindow();
						}

						@Override
						public void onFail(PeretsError error) {
							// The box closes on success and on failure; a failure also shows an
							// error popup.
							closeWindow();

							ScreenHelper.addPopup(new ApprovalBox(S.get("errorTitle"), S.get("useGemErrorMsg"), AppBoxButtons.Ok, null));
						}
					}));
				} else {
					// Without enough gems, a buy-gems popup states how many gems are missing for
					// this price.
					ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(getUpgradePrice()), Currency.gems), true));
				}
			}
		});

		baseContainer.addActor(priceItemContainer);
	}

	private double getUpgradePrice() {
		double max = AppConsts.getConstsData().STAMINA_MAX;
		double cur = Perets.LoggedInUser.evostar.getTotalStamina();
		
		// The price covers the stamina missing up to STAMINA_MAX; e.g. with a maximum of 5 and 3.5
		// current, 1.5 and 5 are passed to CalcHelper.
		double price = CalcHelper.getGemsToPay_stamina(max - cur,max);
		
		return price;
	}

	private void addBody() {
		String s;

		if ((int)Perets.LoggedInUser.evostar.getTotalStamina() < 5) {
			s = "GET MORE LIVES";
		}
		else {
			s = "YOUR LIVES IS FULL!";
		}

		Label title = new Label(s, new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesYellowFont36, Color.WHITE));

		Label zeroLives = new Label(""+ (int)Perets.LoggedInUser.evostar.getTotalStamina(), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont36, Color.WHITE));
		Label newLife = new Label("new life in:", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE));
		Label time = new Label("88:88", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont36, Color.WHITE));


		BaseContainer heart = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenHeartFull);

		time.addAction(new Action() {

			@Override
			public boolean act(float delta) {
				// nextStaminaRise is read as milliseconds and converted to seconds.
				double timeLeftInSeconds = Perets.gameData().nextStaminaRise() / 1000.0;

				if (timeLeftInSeconds < 0) { // if this screen is staying for too long - will close itself
					closeWindow();
				}

				// E.g. 125500 ms gives 125.5 s, which is 2 minutes and 5 seconds, shown as 02:05.
				// The initial label text is replaced on the first frame.
				int secondsLeft = (int) (timeLeftInSeconds % 60);
				int minutesLeft = (int) (timeLeftInSeconds / 60);


				String timeString = String.format("%02d", minutesLeft) + ":" + String.format("%02d", secondsLeft);

				time.setText(timeString);

				return false;
			}
		});




		title.setPosition(baseContainer.getWidth() / 2, baseContainer.getHeight() - 70, Align.center);
		heart.setPosition(baseContainer.getWidth() / 2, baseContainer.getHeight() / 2 + 30, Align.center);

		// zeroLives is a child of heart, so it is placed in heart's own coordinates and raised by
		// half the font cap height.
		zeroLives.setPosition(heart.getWidth()/2, heart.getHeight() / 2 + zeroLives.getStyle().font.getCapHeight()/2, Align.center);
		// This reads heart.getY(), so heart must be positioned first. time is then centred on
		// newLife's y, which is why it is placed after newLife.
		newLife.setPosition(baseContainer.getWidth() / 2, heart.getY() - (newLife.getStyle().font.getCapHeight() - 10), Align.center);
		time.setPosition(baseContainer.getWidth() / 2, newLife.getY(), Align.center);

		heart.addActor(zeroLives);

		// The countdown appears only when lives are below five, matching the constructor's branch.
		if ((int)Perets.LoggedInUser.evostar.getTotalStamina() < 5) {
			baseContainer.addActor(newLife);
			baseContainer.addActor(time);
		}

		baseContainer.addActor(title);
		baseContainer.addActor(heart);
	}

	private void closeWindow() {
		// remove() detaches this box from its parent, and once detached its per-frame actions are
		// no longer run by the stage.
		this.remove();
	}

	/**
	 * Adds exit to the approval box
	 */
	private void addExit() {
		Image exit = new Image(DragonRollX.instance.m_assetsMgr.btnCancel);

		// A larger-clickable-area
		LargeBoundsContainer largeExit = new LargeBoundsContainer(exit);
		// The enlarged exit is centred 10 px in from the panel's top-right corner. The image is
		// added to it here because LargeBoundsContainer does not add its base.
		largeExit.setPosition(baseContainer.getWidth() - 10, baseContainer.getHeight() - 10, Align.center);

		largeExit.addActor(exit);
		baseContainer.addActor(largeExit);

		// Set exit action
		ClickableFactory.setClick(largeExit, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod() {
			@Override
			public void after() {
				closeWindow();
			}
		});
	}
}
