/*
 * Shows a limited-time offer with a clock whose arm turns, a header and a countdown label. An
 * action that never finishes calls update() every frame to refresh the countdown and turn the arm.
 * Once the due date has passed, update() removes this panel's parent from its own parent.
 * addClock() and addTextLines() must run before the action is added, because the action uses the
 * arm and the due date they set.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.BaseContainer;
import com.raldaren.evostar.Utils.Editor.Editor;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.Times;
import com.raldaren.evostar.perets.Perets;

import java.util.Date;

public class StoreSpecialAttributeLimitedTimeOffer extends StoreSpecialAttribute
{
	private String	TAG	= this.getClass().getSimpleName();

	private Label	secondLine;
	private Image	arm;

	private Date	dueDate;

	public StoreSpecialAttributeLimitedTimeOffer(AssetsManager assets, Date dueDate)
	{
		super(assets);
		

		
		addClock();
		addTextLines(dueDate);
				
		addAction(new Action() {
			// The arm angle is (timeToWait / 5) * 360. For example, 3.75 s left gives 270 degrees.
			// timeToWait is never reset, so the angle keeps falling by 72 degrees a second.
			float timeToWait = 5;

			@Override
			public boolean act(float delta)
			{
				timeToWait-=delta;
				update();
				arm.setRotation((timeToWait / 5)*360);
				// Returning false keeps the action attached for as long as the panel lives.
				return false;
			}
		});
	}

	private void addClock()
	{
		BaseContainer baseClock = new BaseContainer(	DragonRollX.instance.m_assetsMgr.storeScreenClock);

		arm = new Image(DragonRollX.instance.m_assetsMgr.fightingEndingScreenClockCicrleArm);
		arm.setOrigin(arm.getWidth() / 2, arm.getHeight() / 2);
		
		baseClock.addActor(arm);
		
		
		baseClock.setScale(0.7f);
		baseClock.setPosition(0, 0, 1);
		addActor(baseClock);
		// The clock is placed by fractions of the panel size, slightly left of the panel's origin.
		baseClock.setPosition(getWidth() * (-0.11579255f), getHeight() * (-0.0039103697f));
		Editor.editorMode(baseClock);
	}

	private void addTextLines(Date dueDate)
	{
		this.dueDate = dueDate;
		Label txt = new Label("Limited time offer:",new Label.LabelStyle(assets.sousesRedFont20, Color.WHITE));
		addActor(txt);
		txt.setPosition(getWidth() / 2, getHeight() * (12f / 12f), 1);
		// The countdown label is created only while the offer has not yet run out.
		if(dueDate.after(new Date(Perets.now().longValue())))
		{
			secondLine = new Label(Times.miliToTime(dueDate.getTime() - Perets.now().longValue(), true), new Label.LabelStyle(assets.sousesWhiteFont20, Color.WHITE));
			addActor(secondLine);
			secondLine.setPosition(getWidth() / 2, getHeight() * (8f / 12f), 1);
		}
		else
		{
			L.logMessage(TAG, "addTextLines: WARNING: Limited offer expired");
		}	
	}

	public void update()
	{
		if(dueDate.after(new Date(Perets.now().longValue())))
		{
			secondLine.setText(Times.miliToTime(dueDate.getTime() - Perets.now().longValue(), true));
		}
		else
		{
			// This removes the parent container, so the whole view holding this panel leaves the
			// stage.
			this.getParent().remove();
		}
	}

}
