/*
 * Plain holder that ties a screen value and a menu button to the HUD instance and HUD class it
 * leads to.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dalrarel.mtx.AbstractScreen;
import com.raldaren.evostar.NewGUI.HUDs.AbstractHUD;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;

public class MenuModel
{
	public Screens screen;
	
	public TextButton btn;

	public AbstractHUD toHud;
	
	@SuppressWarnings("rawtypes")
	public Class hudClass;

	/**
	 * The constructor never sets this, so it stays null until assigned directly.
	 */
	public AbstractScreen toScreen;
	
	@SuppressWarnings("rawtypes")
	public MenuModel(Screens screen, TextButton btn, AbstractHUD toHud, Class hudClass) {
		super();
		this.screen = screen;
		this.btn = btn;
		this.toHud = toHud;
		this.hudClass = hudClass;
	}
}
