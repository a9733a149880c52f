/*
 * Wraps a label that shows a millisecond duration as "HHh MMm SSs", formatted in the constructor
 * and again by each update().
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.raldaren.evostar.NewGUI.EvoStar.Containers.LabelWrapper;

import java.util.concurrent.TimeUnit;

public class TimeString extends LabelWrapper
{
	public TimeString(long time, BitmapFont font,float width,float height, boolean centerText)
	{
		super("", font, width, height, centerText);
		Label lbl = getLabel();
		lbl.setText(remainingTime(time));
		// init receives the label only after its text is set.
		init(lbl, width, height, centerText);
	}

    private String remainingTime(long millis)
   {

       String result;

       // Negative durations show as all zeros.
       if (millis < 0) {
           result = "00h 00m 00s";
       } else {


           // For example, 3,725,000 ms gives 1 h, then 125,000 ms left gives 2 m, then 5 s, which
           // shows "01h 02m 05s". Hours are not wrapped at 24, so 100 h shows "100h".
           long hours = TimeUnit.MILLISECONDS.toHours(millis);
           millis -= TimeUnit.HOURS.toMillis(hours);
           long minutes = TimeUnit.MILLISECONDS.toMinutes(millis);
           millis -= TimeUnit.MINUTES.toMillis(minutes);
           long seconds = TimeUnit.MILLISECONDS.toSeconds(millis);


           StringBuilder sb = new StringBuilder(64);

           if (hours < 10) {
               sb.append("0");
           }

           sb.append(hours);
           sb.append("h ");
           if (minutes < 10) {
               sb.append("0");
           }

           sb.append(minutes);
           sb.append("m ");

           if (seconds < 10) {
               sb.append("0");
           }

           sb.append(seconds);
           sb.append("s");

           result = sb.toString();
       }

       return result;
   }
    
	/**
	 * The argument is the remaining time in milliseconds, formatted the same way.
	 */
	public void update(long upgradeShipWaitingTime)
	{
		setText(remainingTime(upgradeShipWaitingTime));
	}
}
