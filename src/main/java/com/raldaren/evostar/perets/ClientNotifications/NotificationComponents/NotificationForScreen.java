/*
 * Bulk group tied to one screen: update returns 0 for a screen muted in NotificationDisabler
 * without running any child check, and otherwise returns the normal bulk sum or -1.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.Screens.ScreenHelper.Screens;

import java.util.ArrayList;

public class NotificationForScreen extends NotificationComponentsBulk
{
	public Screens screen;
	
	public NotificationForScreen(ArrayList<NotificationComponent> components, Screens screen)
	{
		super(components);
		this.screen = screen;
	}
	
	@Override
	public int update()
	{
		return NotificationDisabler.isToDisable(screen) ? 0 : super.update();
	}
}
