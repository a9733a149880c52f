/*
 * Base type for badge sources: update returns a count, or IMPORTANT_NOTIFICATION to override it.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

public abstract class NotificationComponent
{
	public static final int IMPORTANT_NOTIFICATION = -1;
	
	public abstract int update();
}
