/*
 * Shows a countdown bar. On every act call it scales the fill image by the elapsed share of the
 * startTime to endTime window and rewrites a label with the time left as hours, minutes and
 * seconds. Both are computed against Perets.now(). UpdateValues swaps the window that later frames
 * read.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Perets;

import java.util.concurrent.TimeUnit;

public class TimeBar extends BaseContainer
{
	/**
	 * The fill image is the container's base, so scaling it horizontally grows the bar from its
	 * origin.
	 */
	final private Image fillBar = base;
	
	private long endTime;
	private long startTime;
	final private Label timeLeft;
	
	public TimeBar(long startTime, long endTime)
	{
		super(new Image(DragonRollX.instance.m_assetsMgr.warriorEvoWaitingBarFill));
		Image bar = new Image(DragonRollX.instance.m_assetsMgr.warriorEvoWaitingBarBase);
		this.startTime = startTime;
		this.endTime = endTime;
			
		//The label
		timeLeft = new Label("00h 00m 00s", new Label.LabelStyle(DragonRollX.instance.m_assetsMgr.sousesWhiteFont20, Color.WHITE));
				
		addActor(bar);
		addActor(timeLeft);	
	}
	
	private void updateTimeBar()
	{
		
		//If time ran out - set max
		if(Perets.now() >= endTime)
		{
			fillBar.setScaleX(1);
			// Passing -1 selects the zero text in remainingTime, so the label stays at 00h 00m 00s
			// once the end time is reached.
			setTimeText(remainingTime(-1));
		}
		
		//Process time
		else
		{
			//calculate percent of bar fill
			Double currentTimePercent = ((double)Perets.now() - startTime)/((double)endTime - startTime);
			// Elapsed share of the window, e.g. start 1000, end 5000 and now 2000 give 1000/4000 =
			// 0.25, a quarter-filled bar.
			fillBar.setScaleX(currentTimePercent.floatValue());
			setTimeText(remainingTime(endTime - Perets.now()));
		}
	}
	
	private void setTimeText(String txt)
	{
		timeLeft.setText(txt);
		// Repositioned on every call, centred at half the container's width and three quarters of
		// its height.
		timeLeft.setPosition(this.getWidth()/2 , this.getHeight() * 3/4 , Align.center);
	}
	
	@Override
	public void act(float delta)
	{
		super.act(delta);
		// Runs each frame after the children act, so the bar and label follow the clock without
		// outside calls.
		updateTimeBar();
	}
	
	private String remainingTime(long millis) 
	{
		String ret;
		
		if(millis < 0)
		{
			ret = "00h 00m 00s";
		}
		else
		{
			// Removes whole hours, then whole minutes, and drops leftover milliseconds, e.g.
			// 3,723,500 ms gives 1h, 2m, 3s, printed as 01h 02m 03s. Hours above 99 print with
			// more digits.
			long hours = TimeUnit.MILLISECONDS.toHours(millis);
			millis -= TimeUnit.HOURS.toMillis(hours);

			long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
			millis -= TimeUnit.MINUTES.toMillis(minutes);

			long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);

			StringBuilder sb = new StringBuilder(64);

			if(hours < 10)
			{
				sb.append("0");
			}

			sb.append(hours);
			sb.append("h ");

			if(minutes < 10)
			{
				sb.append("0");
			}

			sb.append(minutes);
			sb.append("m ");

			if(seconds < 10)
			{
				sb.append("0");
			}


			sb.append(seconds);
			sb.append("s");
			
			ret = sb.toString();
		}
		
		return(ret);
	}
	
	public boolean isOver()
	{
		return(Perets.now() >= endTime);
	}
	
	/**
	 * The Long arguments are unboxed, so passing null throws a NullPointerException.
	 */
	public void UpdateValues(Long startTime, Long endTime)
	{
		this.startTime = startTime;
		this.endTime = endTime;
	}
}
