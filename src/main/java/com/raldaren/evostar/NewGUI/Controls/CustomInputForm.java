/*
 * Shows a modal feedback form on the message stage: a black overlay, a container with a title and
 * a wrapped message, a text field, and approve and cancel buttons. The constructor builds these
 * actors. Then setPositions lays them out in the group's own coordinates and centres the group on
 * the stage, and only then does addToStage attach the children and the group. The on-screen
 * keyboard is opened last. Approve checks the typed text and hands it to
 * LocalPerets.sendUserFeedback. Success or cancel ends in closeWindow, which hides the keyboard
 * and removes the form.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.utils.Align;
import com.dalrarel.mtx.ButtonGame;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.LocalPerets;
import com.raldaren.evostar.perets.Results.BooleanResult;
import com.raldaren.evostar.perets.Results.PeretsError;

/**
 * Simple form to type a feedback message and send it
 */
public class CustomInputForm extends Group {
	
	public final String TAG = "CustomInputForm";
	/**
	 * Holds the message label so it can wrap inside a fixed width within the container.
	 */
	private Table tableLblContainer = new Table();
	
	private ButtonGame backgroundBlackOverlay;
	
	// Loading assets
	private AssetsManager assets = DragonRollX.instance.m_assetsMgr;
	
	
	// Approve Container image
	private TextButton container;
	
	// Labels
	private Label lblTitle;
	private Label lblMessage;
	
	
	// Buttons
	private TextButton btnApprove;
	private TextButton btnCancel;
	
	private TextField textfield;
	
	// temp input processors
	private InputProcessor tempOriginalInputProcessor;
	

	public CustomInputForm(String title , String message , String approveText)
	{
		
		container = ButtonManager.createTextButton(assets.approvalContainer,assets.approvalContainer,assets.approvalContainer, assets.sousesWhiteFont20, 0, 0, null,null);
		container.getLabel().setAlignment(Align.top);
		
		// Create and add the message. Use table so we can wrap the message
		
		lblMessage = new Label(message,new Label.LabelStyle(assets.sousesWhiteFont20, Color.WHITE));
		lblMessage.setWrap(true); // wrap the message
		lblMessage.setAlignment(Align.top);
		tableLblContainer.setSize(container.getWidth()-60,lblMessage.getHeight());
		// Wrapping needs a set width; the cell gives the label the container width less 60.
		tableLblContainer.add(lblMessage).width(container.getWidth()-60);

		// Set touchable to disabled - so click events will pass to the button container
		tableLblContainer.setTouchable(Touchable.disabled);
		
		// The container still sits at 0,0 here, so the table is centred horizontally and its top
		// is placed at 80 percent of the container height.
		tableLblContainer.setPosition(container.getX(Align.center), container.getHeight() * 0.8f, Align.top);
		
		// Create the title
		lblTitle = new Label(title,new Label.LabelStyle(assets.sousesWhiteFont20, Color.WHITE));
		// The title is centred 40 units below the container top.
		lblTitle.setPosition(container.getWidth() / 2, container.getHeight() -40, Align.center);
		
		container.addActor(lblTitle);
		setSize(container.getWidth(), container.getHeight());

		backgroundBlackOverlay = ButtonManager.createButton(assets.blackOverlay, 0 , 0 , null,null);
		// The overlay takes the message stage's size. setPositions later centres it on the
		// container, so it covers the whole stage once the form is centred.
		backgroundBlackOverlay.setSize(DragonRollX.instance.messageStage.getWidth() , DragonRollX.instance.messageStage.getHeight());
		
		//---------------------------
		// Create the cancel button
		//---------------------------
			btnCancel = ButtonManager.createTextButton(assets.btnCancel,assets.btnCancel,assets.btnCancel,  assets.sousesWhiteFont20, 0, 0,new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchDown(event, x, y, pointer, button);
					// The form closes on touch down rather than on release.
					closeWindow();
				}
			} , Sounds.guiSound1);
			
		//------------------------
		// Create the approve btn
		//------------------------
			btnApprove = ButtonManager.createTextButton(assets.warriorEvoUpgradeBTN,assets.warriorEvoUpgradeBTN,assets.warriorEvoUpgradeBTN, assets.sousesWhiteFont20, 0, 0, new ActorGestureListener()
			{
				@Override
				public void touchDown(InputEvent event, float x, float y, int pointer, int button)
				{
					super.touchDown(event, x, y, pointer, button);
			
					// Disabling approve stops repeated sends while a request is in flight; every
					// branch below turns it back on.
					btnApprove.setTouchable(Touchable.disabled);
					
					String userMessage = textfield.getText();
					
					// Missing or empty text shows an error box and leaves the form open for
					// another try.
					if(userMessage == null)
					{
						btnApprove.setTouchable(Touchable.enabled);
						new ApprovalBox(S.get("errorTitle"), S.get("errorMsgGeneral"), null);
					}
					else if(userMessage.equals(""))
					{
						btnApprove.setTouchable(Touchable.enabled);
						new ApprovalBox(S.get("inputFeedbackEmptyTitle"), S.get("inputFeedbackEmptyMsg"), null);
					}
					else
					{
						// Try to send the user's feedback message
						LocalPerets.sendUserFeedback(userMessage, new LoadingActionListener<BooleanResult>(new IPeretsActionCompleteListener<BooleanResult>()
						{

							@Override
							public void onComplete(BooleanResult result)
							{
								btnApprove.setTouchable(Touchable.enabled);
								
								closeWindow();
								Gdx.input.setOnscreenKeyboardVisible(false);
							}

							@Override
							public void onFail(PeretsError error)
							{
								
								// On failure the form stays open with the typed text, so the user
								// can send again.
								btnApprove.setTouchable(Touchable.enabled);
								
								// Show a simple message
								new ApprovalBox(S.get("errorTitle"), S.get("errorMsgGeneral"), null);
								
								Gdx.input.setOnscreenKeyboardVisible(false);
							}
						}));
					}
				}
				
				
			} , Sounds.guiSound1);
			
			
			
			final TipActor approveLbl = new TipActor(approveText,Color.WHITE,assets.sousesWhiteFont20, Align.center,true,btnApprove.getWidth(),btnApprove.getHeight(),25,10,10,10);
			btnApprove.addActor(approveLbl);
		
			
			// ------------------
			// Create textfield
			// ------------------
			TextField.TextFieldStyle style = new TextField.TextFieldStyle();
			
		     style.fontColor = Color.WHITE;
		     style.font = assets.sousesWhiteFont20;
		     
		     // Create it
		    textfield = new TextField("",style);
		     textfield.setMessageText("Type.....");
		    // Set it's size
		     textfield.setBounds(0, 0, container.getWidth()-75, 75);
		     

		     
		//-----------------		
		// Apply changes:
		//-----------------
			
			// Set positions
			setPositions(DragonRollX.instance.messageStage);
			// Add to stage
			addToStage(DragonRollX.instance.messageStage);
			
			// Open keyboard
			Gdx.input.setOnscreenKeyboardVisible(true);
			
	}

	/**
	 * Adds the parts to this group, adds the group to the stage and keeps the input processor that
	 * was active at that moment.
	 */
	private void addToStage(Stage stage)
	{

	 	// Children are added in drawing order, so the overlay is drawn under the container and the
	 	// buttons and text field are drawn on top.
	 	addActor(backgroundBlackOverlay);
	 	container.addActor(tableLblContainer);
		addActor(container);
		toFront();
	
		backgroundBlackOverlay.toFront();
		container.toFront();
		
		
		btnApprove.toFront();
		
		// Add the cancel button
		if (btnCancel != null)
		{
			addActor(btnCancel);
			btnCancel.toFront();
		}
		
		// Add the approve button
		addActor(btnApprove);
		
		// Add textfield
		addActor(textfield);
		
		// Add to stage
		stage.addActor(this);
		
		

		
		// Get the original input processor (probably the actual playfield)
		tempOriginalInputProcessor = Gdx.input.getInputProcessor();

		// create the new, temporary input processor
		InputMultiplexer m_InputMultiplexer = new InputMultiplexer();
		m_InputMultiplexer.addProcessor(getStage()); // the new temp layer
	}
	
	/**
	 * Works in the group's coordinates, where the container sits at 0,0. With a 100 unit high
	 * approve button, the button's centre is at 100 and its bottom at 50, so the text field's
	 * bottom lands at 210, 40 units in from the container's left.
	 */
	private void setPositions(Stage stage)
	{			
		backgroundBlackOverlay.setPosition(container.getX(Align.center),container.getY(Align.center), Align.center);
		// The approve button's centre is one button height above the group bottom, so its bottom
		// edge sits at half its height.
		btnApprove.setPosition(container.getX(Align.center), 0 + btnApprove.getHeight(),Align.center);
		
		 if(btnCancel != null){
        	// Subtracting -30 adds 30, so the cancel button overhangs the container's top right
        	// corner by 30 units on each axis.
        	btnCancel.setPosition(container.getX()+container.getWidth()-btnCancel.getWidth()-(-30),container.getY()+container.getHeight()-btnCancel.getHeight()-(-30));
         }
		
		 // Position textfield
		 textfield.setPosition(container.getX()+40, btnApprove.getY()+btnApprove.getHeight()*1.6f);
		 
		 // Position container
		if(stage != null)  setPosition(stage.getWidth()/2, stage.getHeight()/2, Align.center);
	}
	
	/**
	 * Hides the keyboard and detaches the form; the overlay goes with it since it is a child of
	 * this group.
	 */
	private void closeWindow()
	{

		// Close keyboard
		Gdx.input.setOnscreenKeyboardVisible(false);
		
		// Remove the form
		remove();		
		
	}
	
}
