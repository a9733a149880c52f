/*
 * Entry cycled by ItemRaffle: highlight, unhighlight, and an id compared with equals.
 */
package com.raldaren.evostar.NewGUI.Animations;

public interface Raffle 
{
	public void setWinner(boolean effect);
	public void setWinnerOff();
	public Object id();
}
