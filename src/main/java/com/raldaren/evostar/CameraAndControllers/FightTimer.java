/*
 * Shows elapsed fight time as a text actor inside a scene2d group, advancing one second each time
 * secondTick is called. Counting is on from construction. startTimer and stopTimer only flip the
 * flag that secondTick checks, and reset zeroes the count and refreshes the text.
 */
package com.raldaren.evostar.CameraAndControllers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.Tips.TipActor;
import com.raldaren.evostar.Utils.Times;

public class FightTimer extends Group
{
	@SuppressWarnings("unused")
	private String TAG = "FightTimer";
    private int seconds = 0;
    /**
     * Starts true, so ticks are counted without any startTimer call.
     */
    boolean isCurrentlyCounting = true;
    private TipActor lblTimer;

    public FightTimer()
    {
        lblTimer  = new TipActor("",Color.WHITE,DragonRollX.instance.m_assetsMgr.sousesWhiteFont20,1,200);
        this.setWidth(200);
        setTimeText(0);
        addActor(lblTimer);
    }

    public void secondTick()
    {
        if (isCurrentlyCounting)
        {
            seconds++;
           setTimeText(seconds);
        }
    }

    public void reset()
    {
        // Leaves the counting flag as it is, so a stopped timer stays stopped at zero.
        seconds = 0;
        setTimeText(seconds);
    }

    private void setTimeText(int totalSeconds)
    {
        // Seconds are turned into milliseconds for the formatter; for example, 75 seconds are
        // passed as 75000.
        lblTimer.setText(Times.miliToTimeMMSS(totalSeconds * 1000));
    }

    public void startTimer()
    {
        setActive(true);
    }

    public void stopTimer()
    {
        setActive(false);
    }

    public void setActive(boolean isActive)
    {
        this.isCurrentlyCounting = isActive;
    }

    public int getSeconds()
    {
        return seconds;
    }
}
