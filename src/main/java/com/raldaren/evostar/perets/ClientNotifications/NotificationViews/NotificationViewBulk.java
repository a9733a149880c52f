/*
 * Holds a list of notification views and refreshes each non-null one when updateViews is called.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationViews;

import java.util.ArrayList;

public class NotificationViewBulk {

	ArrayList<NotificationView> m_views = new ArrayList<NotificationView>();
	
	public void addView(NotificationView view){
		m_views.add(view);
	}
	
	public void updateViews(){
		for(NotificationView view : m_views)
			if(view != null) view.update();
	}
		
}
