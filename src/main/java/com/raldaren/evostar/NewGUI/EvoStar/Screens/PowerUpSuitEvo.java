/*
 * Lets the player upgrade one suit by sacrificing others. The constructor lays out a frame on the
 * right, a scrolling suit list inside it, an upgrade container filling the remaining width, a HUD,
 * an exit button and a title. It then registers on the bus. The first tap on a suit chooses it for
 * upgrade and rebuilds the list without it; later taps toggle suits as sacrifices. A
 * StartPowerUpEvent runs the checks and a confirmation box before the sacrifice request is sent. A
 * CancelPowerUpEvent clears the choice and restores the full list.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.AppBoxButtons;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ContainerWrapper;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.ScrollContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.SuitPreviewContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.SuitToUpgradeContainer;
import com.raldaren.evostar.NewGUI.EvoStar.HUDs.PlayerHUD;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CancelPowerUpEvent;
import com.raldaren.evostar.Utils.Bus.Events.StartPowerUpEvent;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.SuitResult;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Vector;

public class PowerUpSuitEvo extends BaseGUIScreenEvo
{

	private static final String SelectedSuitTitle = "CHOOSE SUITS TO SACRIFICE";
	private static final String noSelectedSuitTitle = "CHOOSE A SUIT TO POWER UP";
	private ScrollContainer scrollContainer;
	private BaseContainer frame;
	private SuitToUpgradeContainer suitToUpgradeContainer;
	private TipActor containerTitle;
	/**
	 * Preview containers for the list currently shown; rebuilt on every createSuitScroll call and
	 * read by getSelectedUuid to collect the selection.
	 */
	private Vector<SuitPreviewContainer> suitVector;

	public PowerUpSuitEvo(Game game)
	{
		super(game, "PowerUpSuit");
		createBackgroundLayer(DragonRollX.instance.m_assetsMgr.suitCraftAssetsCraftScrollBackground);
		// The frame must exist before the scroll list, the upgrade container and the title are
		// built, because each of them reads the frame's position or width.
		createFrame();
		createSuitScroll(Perets.gameData().getSuitsArray());
		createContainer();
		setHUD();
		addExitButton();
		updateContainerTitle(false);
		B.register(this);
	}
	
	public void setHUD()
	{
		PlayerHUD playerHUD = new PlayerHUD(PlayerHUD.HUDType.POWER_UP_SCREEN);
		this.addStage(playerHUD.getStage());
	}

	private void createFrame()
	{
		Image frameImg = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsRadarFrame);
		frameImg.setScaling(Scaling.stretchY);
		frameImg.setHeight(getStage().getHeight());
		frame = new BaseContainer(frameImg);
		// With Align.bottomRight, placing the frame at x equal to the stage width puts its right
		// edge on the stage's right edge.
		frame.setPosition(getStage().getWidth(), 0, Align.bottomRight);
		getStage().addActor(frame);
	}

	private void createContainer()
	{

		// The container takes the width left of the frame; for example, a 1280-wide stage and a
		// 400-wide frame give 880.
		suitToUpgradeContainer = new SuitToUpgradeContainer((int) (getStage().getWidth() - frame.getWidth()), (int) getStage().getHeight());
		getStage().addActor(suitToUpgradeContainer);

	}

	private void createSuitScroll(ArrayList<Suit> suitsArray)
	{
		boolean moveToFront = false;
		// When a list already exists it is removed, and the flag later pushes the other actors
		// above the new list, since addActor puts it on top.
		if (scrollContainer != null)
		{
			scrollContainer.remove();
			moveToFront = true;
		}
		suitVector = new Vector<SuitPreviewContainer>();
		// The list width comes from the equip-suit container texture region; its height is the
		// stage height less 30.
		scrollContainer = new ScrollContainer(DragonRollX.instance.m_assetsMgr.equipSuitEvoEquipSuitContainer.getRegionWidth(), getStage().getHeight() - 30, false);
		// spacer above the first suit
		Actor dummyActor = new Actor();
		dummyActor.setSize(20, 80);
		scrollContainer.addItem(dummyActor);
		for (final Suit s : suitsArray)
		{

			final SuitPreviewContainer suitPreviewContainer = new SuitPreviewContainer(s, false);
			suitVector.add(suitPreviewContainer);
			scrollContainer.addItem(new ContainerWrapper(suitPreviewContainer, 0, 50));
			ClickableFactory.setClick(suitPreviewContainer, ActionsFactory.EvoActions.basicGUI, Sounds.guiSound1, new AfterMethod()
			{
				@Override
				public void after()
				{
					// Once an upgrade suit is chosen, taps toggle sacrifice selection and report
					// the selected uuids. Before that, a tap chooses the suit and rebuilds the
					// list.
					if (suitToUpgradeContainer.hasSuit())
					{
						suitPreviewContainer.setSelected(!suitPreviewContainer.isSelected());
						suitToUpgradeContainer.selectedSuitsToSacrificeChanged(getSelectedUuid());
					}
					else
					{
						suitToUpgradeContainer.setSelectedSuit(s);
						scrollContainer.remove();
						// The title is made fully visible again because the rebuilt list starts
						// unscrolled.
						containerTitle.getColor().a = 1;
						ArrayList<Suit> temp = Perets.gameData().getSuitsArray();
						// The chosen suit is left out of the rebuilt list, so it cannot be picked
						// as its own sacrifice.
						temp.remove(s);
						createSuitScroll(temp);
					}
					updateContainerTitle(suitToUpgradeContainer.hasSuit());
				}
			});
		}

		scrollContainer.setPosition(frame.getX(Align.center), frame.getY(Align.center), Align.center);
		getStage().addActor(scrollContainer);
		
		if (moveToFront)
		{
			moveItemsToFront();
		}
	}
	
	
	protected void moveItemsToFront()
	{
		// Starting at index 1 keeps the first background behind the new list, while the remaining
		// backgrounds, the upgrade container and the exit button go in front of it.
		for (int i = 1; i < backgrounds.size(); i++)
		{
			backgrounds.get(i).toFront();
		}
		
		suitToUpgradeContainer.toFront();
		exit.toFront();
	}
	
	@Subscribe
	public void cancelSelectedSuit(CancelPowerUpEvent cancelPowerUpEvent)
	{
		suitToUpgradeContainer.removeSelectedSuit();
		createSuitScroll(Perets.gameData().getSuitsArray());
		updateContainerTitle(false);
	}
	
	@Subscribe
	public void startSelectedSuit(StartPowerUpEvent startPowerUpEvent)
	{
		getSelectedUuid();
		startSacrifice();
	}

	private void updateContainerTitle(boolean suitSelected)
	{
		// The title and its fade action are created once, on the first call from the constructor;
		// later calls only change the text and bring it to the front.
		if (containerTitle == null)
		{
			containerTitle = new TipActor(noSelectedSuitTitle, Color.WHITE, DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Align.center, frame.getWidth() - 100);
			containerTitle.setPosition(10, frame.getY(Align.top) - 15);
			frame.addActor(containerTitle);

			// fade the title out as the list is scrolled
			containerTitle.addAction(new Action()
			{

				@Override
				public boolean act(float delta)
				{
					// The fade applies only when the item table has more than two children, the
					// spacer plus at least two suits. The alpha is 1 minus scroll percent times
					// 15, so 4% scroll gives 0.4, and anything past about 6.7% is clamped to 0.
					if (scrollContainer.getItemTable().getChildren().size>2)
					{
						float alpha = 1 - scrollContainer.getScrollPane().getScrollPercentY() * 15;
						Color color = containerTitle.getColor();
						if (alpha < 0)
						{
							alpha = 0;
						}
						color.a = alpha;
					}					
					// Returning false keeps the action attached, so it runs every frame.
					return false;
				}
			});
		}

		if (suitSelected)
		{
			containerTitle.setText(SelectedSuitTitle);
		}
		else
		{
			containerTitle.setText(noSelectedSuitTitle);
		}
		containerTitle.toFront();
	}

	public ArrayList<String> getSelectedUuid()
	{
		// Collects the uuid of each selected preview in list order; the result is empty when
		// nothing is selected.
		ArrayList<String> suitsUuid = new ArrayList<String>();
		for (SuitPreviewContainer s : suitVector)
		{
			if (s.isSelected())
			{
				suitsUuid.add(s.getSuit().uuid);
			}
		}
		return suitsUuid;
	}

	private void startSacrifice()
	{
		final ArrayList<String> arr = getSelectedUuid();
		double sacrificePrice = CalcHelper.getSuitsSacrificePrice(getSelectedUuid());
		// With no selection, the message depends on whether suitsNew holds exactly one suit. The
		// price is computed before this check, so it is already available for the gold check and
		// the confirmation box.
		if (arr.size() == 0)
		{
			if (Perets.gameData().suitsNew.size() == 1)
			{
				new ApprovalBox(S.get("errorTitle"), S.get("noSuitsToSacr"), null);
			}
			else
			{
				new ApprovalBox(S.get("errorTitle"), S.get("youShouldSelectSuitsToSacr"), null);
			}
		}
		else if (!Perets.gameData().isGotEnoughGold(sacrificePrice))
		{
			// Shows the missing gold amount and a FillGold button instead of sending the request.
			new ApprovalBox(S.getNotEnoughResourceTitle(Currency.gold), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.goldMissing(sacrificePrice), Currency.gold), AppBoxButtons.FillGold, null);
		}
		else
		{
			new ApprovalBox(S.get("confirmationTitle"), S.get("approveSacrifice"), sacrificePrice, Currency.gold, new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchDown(event, x, y, pointer, button);
					// The request is sent on touch-down of the confirmation. It uses the current
					// upgrade suit's uuid and the sacrifice list captured before the box opened.
					LocalPerets.sacrificeSuit(suitToUpgradeContainer.getCurrentSuit().uuid, arr, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>()
					{
						@Override
						public void onComplete(SuitResult result)
						{
							// After success the list is reloaded from game data, the equip check
							// runs, and the upgrade suit is dropped from the list before the
							// scroll is rebuilt. The break is needed because removing from the
							// list while iterating it would otherwise continue a for-each over a
							// changed list.
							ArrayList<Suit> suitsArray = Perets.gameData().getSuitsArray();
							PowerUpSuitEvo.this.sacrificeSelectedSuit(suitsArray);
							for(Suit s : suitsArray){
								if(s.uuid.equals(suitToUpgradeContainer.getCurrentSuit().uuid)){
									suitsArray.remove(s);
									break;
								}
							}
							createSuitScroll(suitsArray);
							suitToUpgradeContainer.updateSuitData();
							suitToUpgradeContainer.selectedSuitsToSacrificeChanged(getSelectedUuid());

						}

						@Override
						public void onFail(PeretsError error)
						{
							switch (error.getStatusCode())
							{
							// Status code 0 shows nothing; any other code opens an error box that
							// includes the code.
							case 0:
								break;
							default:
								new ApprovalBox(S.get("errorTitle"), S.get("sacrificeError"), error.getStatusCode(), null);
								break;
							}

						}
					}));
				}
			});
		}
	}

	public void sacrificeSelectedSuit(ArrayList<Suit> suitsArray)
	{
		// If any suit in the list has a uuid equal to the equipped selection's suitSkin, nothing
		// is done. Otherwise the upgraded suit is equipped, and both outcomes of that request are
		// ignored.
		for (Suit s : suitsArray)
		{
			if (s.uuid.equals(Perets.gameData().getSelectedSuit().suitSkin))
			{
				return;
			}
		} 
		
		LocalPerets.equipSuit(suitToUpgradeContainer.getCurrentSuit().uuid, new LoadingActionListener<SuitResult>(new IPeretsActionCompleteListener<SuitResult>()
		{

			@Override
			public void onComplete(SuitResult result)
			{
			}

			@Override
			public void onFail(PeretsError errorMessage)
			{
			}
		}, false));

	}
}
