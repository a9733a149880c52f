/*
 * Shows one reward chest in three looks (closed, open and greyed) by stacking three images and
 * fading their alpha instead of swapping them. The closed image is the container's base, and the
 * grey and open images sit over it at alpha 0. changeStat cross-fades between them. A chest opens
 * either through the free pick, which the selection screen wires to openChest, or through the paid
 * reopen button. Both paths end in rewardUser, which shows the reward, plays the particle effect,
 * posts selection events and adds the resource. The reopen button takes touches only while the
 * chest is Grey.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.HugeNum;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Currency;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.ChestSelectedEvent;
import com.raldaren.evostar.Utils.Bus.Events.TagEvent;
import com.raldaren.evostar.Utils.Editor.Editor;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.D;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.UseCurrencyResult;

public class FightingChestContainer extends BaseContainer{
	
	/**
	 * Closed is the starting look, Grey marks a chest that lost the free pick and offers the paid
	 * reopen, and Open means its reward was granted.
	 */
	public enum State{
		Open,
		Closed,
		Grey
	}

	/**
	 * Public so the selection screen can attach the free-pick click. It is added last and is never
	 * disabled until a pick or Grey, and scene2d hit testing ignores alpha, so this invisible
	 * image catches taps on the closed chest.
	 */
	public Image openChest;
	private Image greyClosedChest;
	private Image closedChest;

	/**
	 * Paid "open again" button, shown and enabled only by changeStat(Grey).
	 */
	public BaseContainer reOpen;
	private State state;

	/**
	 * The reward shown in the floating label and passed to D.addResource by rewardUser.
	 */
	private Resource resource;

	/**
	 * Built once in createReopen but only attached to this container in rewardUser.
	 */
	private ParticleEffectContainer particleEffectContainer;
	
	public FightingChestContainer(final Resource resource) {
		super(DragonRollX.instance.m_assetsMgr.fightingEndingScreenChestClosed);
		this.resource = resource;
		state = State.Closed;
		
		openChest = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenChestOpen);
		greyClosedChest = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenChestGrey);
		// Same actor as the base image given to super, so fading closedChest fades the base.
		closedChest = base;
		
		addActor(greyClosedChest);
		addActor(openChest);
		
		// Start hidden so only the closed image shows; the actors already exist for later fades.
		openChest.getColor().a = 0;
		greyClosedChest.getColor().a = 0;
		createReopen();
	}
	
	private void createReopen() {
		reOpen = new BaseContainer(DragonRollX.instance.m_assetsMgr.fightingEndingScreenOpenAgainBTN);
		// Centers the button horizontally; the next line then puts its top edge at the open
		// image's bottom, so it hangs below the chest.
		reOpen.setPosition(getWidth()/2, 0, Align.center);
		reOpen.setY(openChest.getY(Align.bottom) - reOpen.getHeight());
		reOpen.getColor().a = 0f;
		addActor(reOpen);
		// Invisible and untouchable until the chest turns Grey.
		reOpen.setTouchable(Touchable.disabled);
		
		ClickableFactory.setClick(reOpen,ActionsFactory.EvoActions.basicGUI,Sounds.guiSound1,new AfterMethod() {
			@Override
			public void after() {
				// Blocks a second purchase once this chest is already Open.
				if(state!=State.Open){
					// Without enough gems the buy-gems popup opens instead and nothing is spent.
					if (!Perets.gameData().isGotEnoughGems(AppConsts.getConstsData().OPEN_ANOTHER_CHEST)) {
					    ScreenHelper.addPopup(new BuyGemsContainer(S.getNotEnoughResourceTitle(Currency.gems), S.getNotEnoughResourceMessage(Perets.LoggedInUser.evostar.gemsMissing(AppConsts.getConstsData().OPEN_ANOTHER_CHEST),Currency.gems), true));
				    } 
					else {
					    // rewardUser runs only from onComplete, so a failed charge shows an error
					    // box and leaves the chest Grey with the button still active.
					    LocalPerets.useGem(new CurrencyUsageModel(CurrencyUsageModel.Misc.openChest), AppConsts.getConstsData().OPEN_ANOTHER_CHEST, new LoadingActionListener<UseCurrencyResult>(new IPeretsActionCompleteListener<UseCurrencyResult>() {
				    		
							@Override
							public void onFail(PeretsError error)
							{
								new ApprovalBox(S.get("errorTitle"), S.get("errorMsgPurchase"),null);
							}
							
							@Override
							public void onComplete(UseCurrencyResult result)
							{
								rewardUser();
							}
						}));
				    }
				}
			}
		});
		
		Label label = new Label("Open "+HugeNum.toString(AppConsts.getConstsData().OPEN_ANOTHER_CHEST)+"",new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24,Color.WHITE));
		
		Image icon = new Image(DragonRollX.instance.m_assetsMgr.gemsSmall);
		icon.setOrigin(icon.getWidth()/2f,icon.getHeight()/2f);
		icon.setScale(0.8f);
		// layout() fills the glyph layout so its width and height can size the wrapper.
		label.layout();
		ChainContainer chain = new ChainContainer(0, new LabelWrapper(label,label.getGlyphLayout().width-7,label.getGlyphLayout().height,true),
				icon);
		
		chain.setPosition(reOpen.getWidth()/2,reOpen.getHeight()/2,Align.center);
		
		reOpen.addActor(chain);
		
		
		//particle
		particleEffectContainer = new ParticleEffectContainer(new ParticleEffect(DragonRollX.instance.m_assetsMgr.particleEffectChest));
	}
	
	/**
	 * Every case starts alpha actions on all three images and on the button: the target image
	 * fades in over 0.8s while the rest fade out over 0.4s. Touchability is changed only where a
	 * case sets it, so Closed leaves openChest as it was.
	 */
	public void changeStat(final State state) {
		this.state = state;
		switch (state) {
		case Open:
			openChest.addAction(Actions.alpha(1, 0.8f));
			openChest.setTouchable(Touchable.enabled);
			greyClosedChest.addAction(Actions.alpha(0, 0.4f));
			closedChest.addAction(Actions.alpha(0, 0.4f));
			reOpen.addAction(Actions.alpha(0, 0.4f));
			reOpen.setTouchable(Touchable.disabled);
			break;
		case Closed:
			closedChest.addAction(Actions.alpha(1, 0.8f));
			greyClosedChest.addAction(Actions.alpha(0, 0.4f));
			openChest.addAction(Actions.alpha(0, 0.4f));
			reOpen.addAction(Actions.alpha(0, 0.4f));
			reOpen.setTouchable(Touchable.disabled);
			break;
		case Grey:
			greyClosedChest.addAction(Actions.alpha(1, 0.8f));
			closedChest.addAction(Actions.alpha(0, 0.4f));
			openChest.addAction(Actions.alpha(0, 0.4f));
			// Stops a greyed chest's invisible open image from taking the free-pick click.
			openChest.setTouchable(Touchable.disabled);
			reOpen.addAction(Actions.alpha(1, 0.8f));
			reOpen.setTouchable(Touchable.enabled);
			break;
		default:
			break;
		}
	}

	public State getState() {
		return state;
	}
	
	/**
	 * Marking the chest Open also hides and disables its reopen button. The ChestSelectedEvent
	 * lets listeners such as the gem counter refresh. Each call grants the resource again through
	 * D.addResource.
	 */
	public void rewardUser() {
		changeStat(State.Open);
		B.post(new ChestSelectedEvent());
		B.post(new TagEvent("chestSelected"));
		// Places the effect at fixed fractions of the chest size; for a 200 by 170 chest that is
		// about (61.2, 117).
		particleEffectContainer.setPosition(this.getWidth() * 0.3061224490f,this.getHeight() * 0.6882352941f);
		addActor(particleEffectContainer);
		Editor.editorMode(particleEffectContainer);

		BaseContainer icon = new BaseContainer(ResourcesHelper.getSquareTextureRegionFromResourceType(resource.type));
		Label resourceValueAndName = new Label(HugeNum.toString(resource.value)+ " "+ResourcesHelper.getNameFromResourceType(resource.type), new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24,Color.WHITE));
		resourceValueAndName.setPosition(icon.getWidth()+10,icon.getHeight()/2f,com.badlogic.gdx.utils.Align.left);
		icon.addActor(resourceValueAndName);
		icon.setOrigin(icon.getWidth()/2f,icon.getHeight()/2f);
		icon.setScale(0.8f);
		// The icon starts centered at half the open image's height, then rises by that half minus
		// 10 over 0.5s while fading in over 0.8s. With a 170-high image it moves from y 85 to 160.
		icon.setPosition(icon.getWidth()/2f,openChest.getHeight()/2f,Align.center);
		icon.getColor().a=0;
		icon.addAction(Actions.parallel(Actions.moveBy(0, openChest.getHeight()/2f-10,0.5f),Actions.fadeIn(0.8f)));
		addActor(icon);
		
		D.addResource(resource);
	}
}
