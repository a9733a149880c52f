/*
 * Composite component that adds up its children's counts, where one important child overrides the
 * whole sum.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import java.util.ArrayList;

public class NotificationComponentsBulk extends NotificationComponent
{
	public ArrayList<NotificationComponent> components;
	
	public NotificationComponentsBulk(ArrayList<NotificationComponent> components)
	{
		super();
		this.components = components;
	}

	@Override
	public int update()
	{
		int counter = 0;
		
		// The first child that returns IMPORTANT_NOTIFICATION stops the loop, and the counts so
		// far are dropped. For example, children 2, -1, 5 give -1, while 2, 0, 5 give 7. An empty
		// list gives 0.
		for(NotificationComponent component : components)
		{
			if(component.update() != IMPORTANT_NOTIFICATION)
			{
				counter += component.update();
			}
			else
			{
				counter = -1;
				break;
			}
		}
				
		return counter;
	}
}
