/*
 * Checks that AdvertManager, given a container whose Chartboost helper was built with null, runs
 * its after-ad action straight from ShowAdvert, so the game goes on with no advert shown.
 */
package com.raldaren.evostar.Adverts;

import static org.junit.Assert.assertEquals;

import com.raldaren.evostar.Chartboost.ChartboostHelper;
import com.raldaren.evostar.ManagersContainer.IManagersContainer;
import com.raldaren.evostar.Utils.PeretsAction;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.junit.Test;

public class AdvertManagerTest {

	@Test
	public void withNoAdvertTheGameGoesOnAtOnce() {
		final ChartboostHelper chartboost = new ChartboostHelper(null);
		// The proxy answers only a method named ChartboostHelper, with the helper above; every
		// other container method returns null.
		IManagersContainer managers = (IManagersContainer) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IManagersContainer.class}, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						return method.getName().equals("ChartboostHelper") ? chartboost : null;
					}
				});
		final int[] runs = {0};

		new AdvertManager(managers).setAfterAdAction(new PeretsAction() {
			@Override
			public void run() {
				runs[0]++;
			}
		}).ShowAdvert();

		// Exactly one run means the action was neither skipped nor repeated.
		assertEquals(1, runs[0]);
	}
}
