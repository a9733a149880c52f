package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.graphics.Color;
import com.raldaren.evostar.perets.Perets;

import java.util.concurrent.TimeUnit;

/**
 * Bar that fills as time passes from startTime to endTime, with text showing the time left to
 * endTime.
 */
public class TimeBar extends AbstractBar
{
    private boolean m_TimeVisible = true;

    private long endTime=0;
    private long startTime=0;

    /**
     * inits the bar and its remaining time text
     *
     * @param xCenter the x position of the center
     * @param yCenter the y position of the center
     * @param startTime start of the period in millis
     * @param endTime end of the period in millis
     * @param xFrameScale horizontal scaling factor of the bar
     * @param yScaleFrame vertical scaling factor of the bar
     * @param color color of the bar
     */
    public TimeBar(float xCenter, float yCenter,long startTime,long endTime,float xFrameScale, float yScaleFrame, Color color) {
        super(xCenter, yCenter, xFrameScale,yScaleFrame,color);
        this.endTime = endTime;
        this.startTime = startTime;

        updatePercentage();
        this.textTip.setText(this.remainingTime(endTime - Perets.now()));

        // The bar is added before the frame so the frame draws over it.
        addActor(this.bar);
        addActor(this.barFrame);
        this.barFrame.addActor(this.textTip);
    }

    public TimeBar( float xCenter, float yCenter,long startTime,long endTime,float frameScale,Color color) {
      super(xCenter, yCenter, frameScale,color);
      this.endTime = endTime;
      this.startTime = startTime;
      updatePercentage();
      this.textTip.setText(this.remainingTime(endTime - Perets.now()));
      addActor(this.bar);
      addActor(this.barFrame);
      this.barFrame.addActor(this.textTip);

    }

    public void setText(String text)
    {
    	textTip.setText(text);
    }

    /**
     * Only stores the times; the bar and text change on the next render().
     */
    public void setTime(long start, long end)
    {
    	startTime = start;
    	endTime = end;
    }
    
    @Override
    public void updatePercentage() {

        // Equal times would divide by zero, so endTime is pushed 1 ms later. This changes the
        // stored endTime.
        if(this.endTime == this.startTime) {this.endTime +=1;}

        // The float cast makes the division non-integer. Example: start 0, end 10000, now 2500
        // gives 0.25 of the width.
        this.bar.setSize((this.barFrame.getWidth() * this.fixPercentage((float)(Perets.now() - this.startTime) / (this.endTime - this.startTime))) , this.bar.getHeight());
    }

    @Override
    public void render(float delta) {


            // When hidden, the text is cleared but the bar stops updating until made visible
            // again.
            if(this.m_TimeVisible)
            {
            	this.textTip.setText(this.remainingTime(this.endTime - Perets.now()));
            	this.updatePercentage();
            }
            else
            {
            	textTip.setText("");
            }

    }
    
    /**
     * @param millis in millis
     * @return String
     */
    private String remainingTime(long millis)
    {

        String result;

        // Past the end, zeros are shown instead of a negative time.
        if (millis < 0) {
            result = "00h 00m 00s";
        } else {


            // Each unit is removed before the next is taken. Example: 3723000 ms gives "01h 02m
            // 03s". Hours are not capped, so 100 or more prints three digits.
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

    protected void setTimeVisible(boolean set)
    {
        m_TimeVisible = set;
    }
}
