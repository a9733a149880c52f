/*
 * Checks what PurchasesManager does when the billing service binds but cannot sell. A Robolectric
 * activity's application is told to bind the billing intent to an InAppBillingService, so Connect
 * really binds. Buy must then answer its listener exactly once with the "not available" message.
 * The item must also stay unbought and priceless.
 */
package com.raldaren.evostar.PurchasesManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PurchasesManagerTest {

	@Test
	public void purchaseAtTheUnpaidStoreReachesItsListenerAsNoPurchase() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The shadow application matches an intent with this action and package to this component
		// and binder, so the bindService made by Connect succeeds.
		shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PurchasesManager.BILLING_BIND_ACTION).setPackage(PurchasesManager.BILLING_PACKAGE),
				new ComponentName(PurchasesManager.BILLING_PACKAGE, InAppBillingService.class.getName()), new InAppBillingService());
		PurchasesManager purchases = new PurchasesManager(activity, null);
		purchases.Connect();
		// Robolectric delivers the service connection on the main looper, so it must be idled
		// before the binding can be counted.
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one bound connection shows that Connect bound the billing service.
		assertEquals(1, shadowOf(activity.getApplication()).getBoundServiceConnections().size());

		final List<String> outcomes = new ArrayList<String>();
		purchases.Buy("gems_pack_1", new IPurchaseListener() {
			public void PurchaseSucceed() {
				outcomes.add("paid");
			}

			public void NoPurchaseMade(String message) {
				outcomes.add(message);
			}
		}, true);

		// One callback only: NoPurchaseMade with the message, and no PurchaseSucceed.
		assertEquals(1, outcomes.size());
		assertEquals("Billing is not available on this device", outcomes.get(0));
		// A refused purchase leaves no bought item and no known price behind.
		assertFalse(purchases.WasItemBought("gems_pack_1"));
		assertNull(purchases.GetItemPrice("gems_pack_1"));
	}
}
