/*
 * Base group for badges. It polls the attached components, sums their results and passes the sum
 * to the subclass's updateView. A repeating action on the actor drives the polling, and
 * NotificationViewBulk can also call update directly.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationViews;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.raldaren.evostar.perets.ClientNotifications.NotificationComponents.NotificationComponent;

import java.util.ArrayList;

public abstract class NotificationView extends Group {

	ArrayList<NotificationComponent> m_notificationComponents = new ArrayList<NotificationComponent>();
	
	public NotificationView(){
		// The inner action returns false, which means it never finishes. The sequence keeps
		// calling it on each act, so update runs every time the actor acts and the delay after it
		// is never reached.
		addAction(Actions.forever(Actions.sequence(new Action(){
			@Override
			public boolean act(float delta) {
				update();
				return false;
			}
		} , Actions.delay(250))));
	}
	
	public void addComponent(NotificationComponent component){		
		m_notificationComponents.add(component);
	}
	
	public void update(){
		int counter = 0;
		
		// Null entries are skipped. Each component's value is added to the sum, so results of 1, 0
		// and 2 give 3.
		for(NotificationComponent noti : m_notificationComponents){
			if(noti != null){
				counter += noti.update();
				
				// A -1 result applies the ready state at once. The updateView(counter) call after
				// the loop then sets the final state from the sum.
				if(noti.update() == -1) updateView(-1);
			}
		}
		
		updateView(counter);
	}

	
	protected abstract void updateView(int status);
	
}
