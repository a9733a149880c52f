/*
 * Shows a banner across the top of a stage with a message and Decline and Accept buttons. show()
 * detaches the bar, sizes it to the full stage width and a tenth of the stage height, and builds a
 * background button centred in it. It then builds the two buttons and the text label, and adds the
 * bar to the stage. Decline only closes the bar, while Accept runs the listener from the latest
 * show() and then closes it. Positions inside the background are fractions of its size, so the
 * layout follows the background image's dimensions.
 */
package com.raldaren.evostar.perets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.FocusContainer;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ActionsFactory;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.AfterMethod;
import com.raldaren.evostar.NewGUI.EvoStar.Utils.ClickableFactory;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.ButtonManager;

public class FloatingBar extends FocusContainer {

    /**
     * A divisor, not a percentage: a stage 720 pixels high gives a bar 72 pixels high.
     */
    private static final int RELATIVE_HEIGHT = 10; //relative to stage height
    /**
     * Read once when the class is initialised, so DragonRollX.instance and its asset manager must
     * exist before this class is first used.
     */
    private static AssetsManager assets = DragonRollX.instance.m_assetsMgr;

    private TextButton container;
    private Label txt;
    private TextButton btnCancel,btnApprove;


    private AfterMethod onApproveClickListener = null;

    public void show(String _text, AfterMethod _onApproveClickListener,Stage stage) {

        this.onApproveClickListener = _onApproveClickListener;

        // Detaches the bar from any current parent before it is rebuilt and added again.
        close();
        setStage(stage);
        setSize(stage.getWidth(), stage.getHeight() / RELATIVE_HEIGHT);
        // Align.topLeft puts the bar's top-left corner on the stage's top edge; with a 720-high
        // stage the bar spans y 648 to 720.
        setPosition(0, stage.getHeight(), Align.topLeft);
        container = ButtonManager.createTextButton(assets.generalGUIInviteBase, assets.generalGUIInviteBase, assets.generalGUIInviteBase, assets.sousesYellowFont30, 0, 0, null, null);
        container.setPosition(getWidth()/2, getHeight() / 2, Align.center);

        // Order matters: the buttons are positioned from the container's size, so the container
        // must exist first, and setContainer adds the buttons, so they must exist before it runs.
        setButtons();
        setContainer(_text);
        this.addActor(container);
        getStage().addActor(this);
    }




    /**
     * Both buttons share the same vertical fraction of the container's height, so they sit on one
     * row and differ only in horizontal fraction.
     */
    private void setButtons() {

	    btnCancel = ButtonManager.createTextButton(assets.generalGUIDecline, assets.generalGUIDecline, assets.generalGUIDecline, assets.sousesWhiteFont24, 0, 0, null, Sounds.guiSound1);
	    btnCancel.setPosition(container.getWidth()*0.6546875f, container.getHeight()*0.10176937f);
	    TipActor cancelLbl = new TipActor("Decline", Color.WHITE, assets.sousesWhiteFont36, 1, true,btnCancel.getWidth(), btnCancel.getHeight(), 0, 0, 0, 0);

        btnCancel.addActor(cancelLbl);
	    ClickableFactory.setClick(btnCancel,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
		    @Override
		    public void after() {
			    close();
		    }
	    });

	    btnApprove = ButtonManager.createTextButton(assets.generalGUIAccept, assets.generalGUIAccept, assets.generalGUIAccept, assets.sousesWhiteFont24, 0, 0, null, Sounds.guiSound1);
	    btnApprove.setPosition(container.getWidth()*0.8257812f, container.getHeight()*0.10176937f);
	    TipActor okLbl = new TipActor("Accept", Color.WHITE, assets.sousesWhiteFont36, 1, true,btnApprove.getWidth(), btnApprove.getHeight(), 0, 0, 0, 0);
	    btnApprove.addActor(okLbl);

	    // The listener is read from the field at click time, so it is the one from the most recent
	    // show(); it runs before the bar closes.
	    ClickableFactory.setClick(btnApprove,ActionsFactory.EvoActions.basicGUI,null,new AfterMethod() {
		    @Override
		    public void after() {
			    if(onApproveClickListener != null)
				    onApproveClickListener.after();
			    close();
		    }
	    });
    }

    private void setContainer(String _text) {
        Label.LabelStyle style = new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont24, Color.WHITE);
        txt = new Label(_text, style);
        // Keeps the label's natural width but gives it half the container's height.
        txt.setSize(txt.getWidth() , container.getHeight()*0.5f);
        txt.setPosition(container.getWidth()*0.01875f,container.getHeight()*0.31170076f);

        container.addActor(txt);
        container.addActor(btnCancel);
        container.addActor(btnApprove);
    }


    /**
     * Only detaches the bar from its parent; the built actors and the approve listener stay in the
     * fields until the next show() reassigns them.
     */
    public void close() {
	    remove();

    }


}
