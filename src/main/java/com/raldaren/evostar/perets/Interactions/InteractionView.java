/*
 * Turns interaction models into on-screen popups or immediate actions, dispatching on the model's
 * type from showInteraction. Each handler reads a typed data object from the model. Most handlers
 * build a popup, while the prize handler reports acceptance and runs the attached action at once.
 * Generic messages and special offers reuse a tutorial step with a guide message that fades in and
 * reports acceptance when touched. validateRankUsResultDataModel checks the button layout that a
 * rank-us dialog expects.
 */
package com.raldaren.evostar.perets.Interactions;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.InteractionState;
import com.raldaren.evostar.NewGUI.Controls.CustomRankUs;
import com.raldaren.evostar.NewGUI.Controls.ImagePopUp;
import com.raldaren.evostar.NewGUI.Controls.PackSpecialOfferBox;
import com.raldaren.evostar.NewGUI.Controls.SpecialDiscountPopUp;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.ActionHelper;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionActionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionButtonModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionDataModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.InteractionModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.PackOfferModel;
import com.raldaren.evostar.perets.Interactions.InteractionsModels.PrizePopupModel;
import com.raldaren.evostar.perets.Tutorial.Helpers.EStepState;
import com.raldaren.evostar.perets.Tutorial.Helpers.GuideWithMsg;
import com.raldaren.evostar.perets.Tutorial.TutorialStep;

public class InteractionView {
	static final String TAG = "InteractionView";
	
	/**
	 * A null model is ignored without logging. An unknown type is logged as an error and nothing
	 * is shown. isFromStore is passed on only to pack offers.
	 */
	public static void showInteraction(InteractionModel model, boolean isFromStore) {
		if (model != null) {
			L.logMessage(TAG, "showInteraction" + model.getType().toString());
			switch (model.getType()) {
				case generic:
					generateGenericMessage(model);
					break;
				case special_offer:
					generateSpecialOffer(model);
					break;
				case rank_us:
					generateRankUs(model);
					break;
				case pack_offer:
					generatePackOffer(model, isFromStore);
					break;
				case image_pop_up:
					generateImagePopUp(model);
					break;
				case special_discount:
					generateSpecialDiscountPopup(model);
					break;
				case prize:
					generatePrizePopup(model);
					break;
				default:
					L.logError(TAG, "Interaction type not supported: " + model.getType());
			}
		}
	}
	
	private static void generateSpecialDiscountPopup(InteractionModel model) {
		L.logMessage(TAG, "generateSpecialDiscountPopup");
		// The instance is neither kept nor passed to ScreenHelper here, unlike the pack offer and
		// rank-us popups.
		new SpecialDiscountPopUp(model);
	}
	
	private static void generateImagePopUp(InteractionModel model) {
		L.logMessage(TAG, "generateImagePopUp");
		new ImagePopUp(model);
	}
	
	private static void generatePrizePopup(InteractionModel model) {
		// Acceptance is reported before the prize action runs. It sends the type's name through
		// String.valueOf(getType()), while the generic and special-offer handlers send
		// getTypeNum().
		DragonRollX.instance.GetInteractionManager().interactionHandled(model.getId(),String.valueOf(model.getType()), InteractionState.Accept);
		
		// The data object and its button are used without null checks, so a prize model must carry
		// both.
		PrizePopupModel data = model.getDataObject(PrizePopupModel.class);
		
		InteractionActionModel acionModel = data.button;
		
		ActionHelper.doAction(acionModel);
	}
	
	
	private static void generatePackOffer(final InteractionModel model, boolean isFromStore) {
		L.logMessage(TAG, "generatePackOffer");
		PackOfferModel data = model.getDataObject(PackOfferModel.class);
		
		// The offer box receives the type number as a string, the model's inactive date, and
		// whether the store opened it.
		PackSpecialOfferBox offer = new PackSpecialOfferBox(data, String.valueOf(model.getTypeNum()), model.inactiveDate, isFromStore);
		
		ScreenHelper.addPopup(offer);
	}

	private static void generateGenericMessage(final InteractionModel model) {
		InteractionDataModel data = model.getDataObject(InteractionDataModel.class);
		
		// The step and the guide are both sized to the full tutorial stage, so the popup covers
		// the whole stage. The step text is the title and the content joined by ": ".
		final TutorialStep guidedStep = new TutorialStep(9999, data.title + ": " + data.content, EStepState.NormalGuide, false, DragonRollX.instance.tutorial.generateTagToPoint(), DragonRollX.instance.tutorial.generateTagMapping());
		guidedStep.setSize(DragonRollX.instance.tutorialStage.getWidth(), DragonRollX.instance.tutorialStage.getHeight());
		
		GuideWithMsg m_guide = new GuideWithMsg(data.title + ": " + data.content,"Jade", true);
		m_guide.setSize(DragonRollX.instance.tutorialStage.getWidth(),DragonRollX.instance.tutorialStage.getHeight());
		
		guidedStep.addActor(m_guide);
		// Starts fully transparent, waits 0.4 seconds, then fades in over 0.4 seconds.
		guidedStep.addAction(Actions.sequence(Actions.alpha(0f),Actions.delay(0.4f),Actions.alpha(1f,0.4f)));
		
		guidedStep.addListener(new ActorGestureListener() {
			
			@Override
			public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event,
					float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				
				// Every touch-down reports acceptance with the type number. The step then fades
				// out over 0.4 seconds and removes itself from its parent.
				DragonRollX.instance.GetInteractionManager().interactionHandled(model.getId(),String.valueOf(model.getTypeNum()), InteractionState.Accept);
				
				guidedStep.addAction(Actions.sequence(Actions.alpha(0f,0.4f),Actions.removeActor()));
			};
			
		});
		
		
		ScreenHelper.addPopup(guidedStep);
	}

	/**
	 * Builds the same guided popup as generateGenericMessage, reading the same
	 * InteractionDataModel fields.
	 */
	public static void generateSpecialOffer(final InteractionModel model) {
		InteractionDataModel data = model.getDataObject(InteractionDataModel.class);
		
		final TutorialStep guidedStep = new TutorialStep(9999, data.title + ": " + data.content, EStepState.NormalGuide, false, DragonRollX.instance.tutorial.generateTagToPoint(), DragonRollX.instance.tutorial.generateTagMapping());
		guidedStep.setSize(DragonRollX.instance.tutorialStage.getWidth(), DragonRollX.instance.tutorialStage.getHeight());
		
		GuideWithMsg m_guide = new GuideWithMsg(data.title + ": " + data.content,"Jade", true);
		m_guide.setSize(DragonRollX.instance.tutorialStage.getWidth(),DragonRollX.instance.tutorialStage.getHeight());
		
		guidedStep.addActor(m_guide);
		guidedStep.addAction(Actions.sequence(Actions.alpha(0f),Actions.delay(0.4f),Actions.alpha(1f,0.4f)));
		
		guidedStep.addListener(new ActorGestureListener() {
			
			@Override
			public void touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event,
					float x, float y, int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				
				DragonRollX.instance.GetInteractionManager().interactionHandled(model.getId(),String.valueOf(model.getTypeNum()), InteractionState.Accept);
				
				guidedStep.addAction(Actions.sequence(Actions.alpha(0f,0.4f),Actions.removeActor()));
			};
			
		});
		
		
		ScreenHelper.addPopup(guidedStep);
	}
	
	public static void generateRankUs(InteractionModel model) {
		// The dialog is created from the model and added as a popup.
		CustomRankUs customRankUs = new CustomRankUs(model);
		ScreenHelper.addPopup(customRankUs);
	}
	
	/**
	 * Accepts exactly two or three buttons (rank, later and optionally never), each non-null with
	 * a non-null label. Any other count, such as one or four, returns false. The model and its
	 * button list are read without null checks.
	 */
	public static boolean validateRankUsResultDataModel(InteractionDataModel model) {
		boolean valid = false;
		if(model.buttons.size() == 2) {
			InteractionButtonModel rankButton = model.buttons.get(0);
			InteractionButtonModel laterButton = model.buttons.get(1);
			if(rankButton != null && laterButton != null) {
				if(rankButton.label != null && laterButton.label != null) {
					valid = true;
				}
			}
			
		} else if(model.buttons.size() == 3) {
			InteractionButtonModel rankButton = model.buttons.get(0);
			InteractionButtonModel laterButton = model.buttons.get(1);
			InteractionButtonModel neverButton = model.buttons.get(2);
			if(rankButton != null && laterButton != null && neverButton != null) {
				if(rankButton.label != null && laterButton.label != null && neverButton.label != null) {
					valid = true;
				}
			}
		}
		
		return valid;
	}
	
}
