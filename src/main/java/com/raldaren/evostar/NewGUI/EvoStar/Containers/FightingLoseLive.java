/*
 * Plays the broken-heart animation as a fighting animation. It takes its size from the heart,
 * reports finished once the heart halves have fallen, and asks to be removed when done.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

public class FightingLoseLive extends FightingAnimationContainer {
    private final HeartLostContainer heartLostContainer;

    public FightingLoseLive() {
        heartLostContainer = new HeartLostContainer();
        this.addActor(heartLostContainer);

        this.setSize(heartLostContainer.getWidth(), heartLostContainer.getHeight());
    }

    @Override
    protected boolean isFinish() {
        return heartLostContainer.didFinish();
    }

    @Override
    public boolean removeWhenFinish() {
        return true;
    }
}
