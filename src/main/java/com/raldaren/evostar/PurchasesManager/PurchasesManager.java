package com.raldaren.evostar.PurchasesManager;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.badlogic.gdx.Gdx;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.InAppPurchases.IPurchaseObserver;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.Screens.Store.IPurchaseListener;
import com.raldaren.evostar.Screens.Store.ItemInfo;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.Utils.PeretsAction;
import com.raldaren.evostar.Utils.PeretsRunnable;
import com.raldaren.evostar.perets.IPeretsActionCompleteListener;
import com.raldaren.evostar.perets.LoadingActionListener;
import com.raldaren.evostar.perets.Perets;
import com.raldaren.evostar.perets.Results.PeretsError;
import com.raldaren.evostar.perets.Results.PurchaseResult;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Google Play purchases, through Play's in-app billing service (version 3). Connect binds to the
 * service and loads the products' prices and the items owned. Buy opens Play's purchase screen,
 * whose result comes back through handleActivityResult. A paid item is reported to the server,
 * which adds what it bought, and is then consumed at the store. Every Buy ends at its listener:
 * PurchaseSucceed only once the server has taken the purchase, NoPurchaseMade otherwise.
 */
public class PurchasesManager implements IPurchasesManager
{
	private static final String TAG = "PurchasesManager";
	public static final String BILLING_BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	public static final String BILLING_PACKAGE = "com.android.vending";
	/**
	 * Request code of Play's purchase screen.
	 */
	public static final int REQUEST_CODE_PURCHASE = 10001;
	private static final int API_VERSION = 3;
	private static final String ITEM_TYPE = "inapp";
	/**
	 * Play answers a product query for at most 20 products.
	 */
	private static final int MAX_SKUS_PER_QUERY = 20;
	private static final int RESPONSE_OK = 0;
	private static final int RESPONSE_USER_CANCELED = 1;
	private static final int RESPONSE_BILLING_UNAVAILABLE = 3;
	private static final int RESPONSE_ITEM_ALREADY_OWNED = 7;

	private final Activity activity;
	private IInAppBillingService service;
	private boolean bound;
	/**
	 * Products with their store price, by sku. Filled on the main thread, read on the render thread.
	 */
	private final Map<String, ItemInfo> products = new ConcurrentHashMap<String, ItemInfo>();
	/**
	 * Paid items not consumed yet: sku to Play's purchase data (JSON).
	 */
	private final Map<String, String> owned = new ConcurrentHashMap<String, String>();
	private final List<IPurchaseObserver> observers = new CopyOnWriteArrayList<IPurchaseObserver>();
	/**
	 * The listener of the purchase whose screen is open, and whether to consume it.
	 */
	private IPurchaseListener purchaseListener;
	private boolean purchaseAutoConsume;

	private final ServiceConnection connection = new ServiceConnection()
	{
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			service = IInAppBillingService.Stub.asInterface(binder);
			if (service != null)
			{
				loadInventory();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			service = null;
		}
	};

	/**
	 * The game is not needed here: results go to each purchase's listener.
	 */
	public PurchasesManager(Activity activity, DragonRollX game)
	{
		this.activity = activity;
	}

	/**
	 * Binds to Play's billing service once; the inventory loads when it connects. Until then every
	 * price is unknown and every purchase fails as billing unavailable.
	 */
	@Override
	public void Connect()
	{
		if (!bound)
		{
			Intent intent = new Intent(BILLING_BIND_ACTION);
			intent.setPackage(BILLING_PACKAGE);
			bound = activity.bindService(intent, connection, Context.BIND_AUTO_CREATE);
		}
	}

	private void loadInventory()
	{
		try
		{
			// The products are those the server lists; before it has answered no price is asked.
			if (Perets.StaticProductsData != null)
			{
				ArrayList<String> skus = new ArrayList<String>(Perets.StaticProductsData.items.keySet());
				for (int i = 0; i < skus.size(); i += MAX_SKUS_PER_QUERY)
				{
					Bundle query = new Bundle();
					query.putStringArrayList("ITEM_ID_LIST", new ArrayList<String>(skus.subList(i, Math.min(i + MAX_SKUS_PER_QUERY, skus.size()))));
					Bundle details = service.getSkuDetails(API_VERSION, activity.getPackageName(), ITEM_TYPE, query);
					if (details.getInt("RESPONSE_CODE") == RESPONSE_OK)
					{
						for (String json : details.getStringArrayList("DETAILS_LIST"))
						{
							JSONObject product = new JSONObject(json);
							String sku = product.getString("productId");
							products.put(sku, new ItemInfo(product.optString("title"), sku, product.getString("price"), null));
						}
					}
				}
			}

			Bundle purchases = service.getPurchases(API_VERSION, activity.getPackageName(), ITEM_TYPE, null);
			if (purchases.getInt("RESPONSE_CODE") == RESPONSE_OK)
			{
				ArrayList<String> skus = purchases.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> data = purchases.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				for (int i = 0; i < skus.size(); i++)
				{
					owned.put(skus.get(i), data.get(i));
				}
			}
		}
		catch (Exception ex)
		{
			L.logError(TAG, "loadInventory", ex);
		}

		for (IPurchaseObserver observer : observers)
		{
			observer.Update();
		}
	}

	@Override
	public String GetItemPrice(String itemID)
	{
		ItemInfo product = products.get(itemID);
		return product == null ? null : product.priceString;
	}

	@Override
	public List<ItemInfo> GetInventory()
	{
		List<ItemInfo> inventory = new ArrayList<ItemInfo>();
		for (ItemInfo product : products.values())
		{
			product.isPurchased = owned.containsKey(product.sku_id);
			inventory.add(product);
		}
		return inventory;
	}

	@Override
	public boolean WasItemBought(String sid)
	{
		return owned.containsKey(sid);
	}

	/**
	 * Asks Play for the purchase screen and opens it. A refusal reaches the listener at once, on the
	 * caller's thread; the screen's result comes through handleActivityResult.
	 */
	@Override
	public void Buy(String itemId, IPurchaseListener listener, boolean autoConsume)
	{
		if (service == null)
		{
			listener.NoPurchaseMade(message(RESPONSE_BILLING_UNAVAILABLE));
			return;
		}

		try
		{
			Bundle answer = service.getBuyIntent(API_VERSION, activity.getPackageName(), itemId, ITEM_TYPE, "");
			int response = answer.getInt("RESPONSE_CODE");
			if (response != RESPONSE_OK)
			{
				listener.NoPurchaseMade(message(response));
				return;
			}

			PendingIntent buyIntent = answer.getParcelable("BUY_INTENT");
			purchaseListener = listener;
			purchaseAutoConsume = autoConsume;
			activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_CODE_PURCHASE, new Intent(), 0, 0, 0);
		}
		catch (Exception ex)
		{
			purchaseListener = null;
			L.logError(TAG, "Buy", ex);
			listener.NoPurchaseMade(message(-1));
		}
	}

	/**
	 * Takes the result of Play's purchase screen; results of other screens are left alone. A paid
	 * item is delivered (or, without auto consume, kept as owned) before its listener hears of it.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != REQUEST_CODE_PURCHASE || purchaseListener == null)
		{
			return;
		}

		final IPurchaseListener listener = purchaseListener;
		purchaseListener = null;

		int response = resultCode == Activity.RESULT_OK && data != null ? data.getIntExtra("RESPONSE_CODE", RESPONSE_OK) : RESPONSE_USER_CANCELED;
		String purchaseData = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String sku = null;
		try
		{
			if (response == RESPONSE_OK && purchaseData != null)
			{
				sku = new JSONObject(purchaseData).getString("productId");
			}
		}
		catch (Exception ex)
		{
			L.logError(TAG, "handleActivityResult", ex);
		}

		if (sku == null)
		{
			final String error = message(response);
			// The listeners change the game's screens, so they run on the render thread.
			Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
			{
				@Override
				public void run()
				{
					listener.NoPurchaseMade(error);
				}
			}));
			return;
		}

		owned.put(sku, purchaseData);
		if (purchaseAutoConsume)
		{
			deliver(sku, listener);
		}
		else
		{
			Gdx.app.postRunnable(new PeretsRunnable(new PeretsAction()
			{
				@Override
				public void run()
				{
					listener.PurchaseSucceed();
				}
			}));
		}
	}

	/**
	 * The server adds what the purchase bought; then it is consumed at the store, so that it can be
	 * bought again. Until then it stays owned, and consumeAllUnconsumedConsumables delivers it later.
	 */
	private void deliver(final String sku, final IPurchaseListener listener)
	{
		final String purchaseData = owned.get(sku);
		Perets.informConsumedGoogle(purchaseData, new LoadingActionListener<PurchaseResult>(new IPeretsActionCompleteListener<PurchaseResult>()
		{
			@Override
			public void onComplete(PurchaseResult result)
			{
				consumeAtStore(sku, purchaseData);
				if (listener != null)
				{
					listener.PurchaseSucceed();
				}
			}

			@Override
			public void onFail(PeretsError error)
			{
				if (listener != null)
				{
					listener.NoPurchaseMade(error.getMessage());
				}
			}
		}));
	}

	private void consumeAtStore(String sku, String purchaseData)
	{
		try
		{
			String token = new JSONObject(purchaseData).getString("purchaseToken");
			int response = service.consumePurchase(API_VERSION, activity.getPackageName(), token);
			if (response == RESPONSE_OK)
			{
				owned.remove(sku);
			}
			else
			{
				L.logError(TAG, "consume " + sku + ": " + message(response));
			}
		}
		catch (Exception ex)
		{
			L.logError(TAG, "consume " + sku, ex);
		}
	}

	@Override
	public void Consume(String itemIds)
	{
		if (owned.containsKey(itemIds))
		{
			deliver(itemIds, null);
		}
	}

	/**
	 * Delivers every paid item still owned, e.g. one whose delivery failed before.
	 */
	@Override
	public void consumeAllUnconsumedConsumables()
	{
		for (String sku : new ArrayList<String>(owned.keySet()))
		{
			deliver(sku, null);
		}
	}

	@Override
	public void addObserver(IPurchaseObserver pb)
	{
		observers.add(pb);
	}

	@Override
	public void removeObserver(IPurchaseObserver pb)
	{
		observers.remove(pb);
	}

	@Override
	public void onDestroy()
	{
		if (bound)
		{
			activity.unbindService(connection);
			bound = false;
		}
		service = null;
	}

	private static String message(int response)
	{
		switch (response)
		{
			case RESPONSE_USER_CANCELED:
				return "Purchase cancelled";
			case RESPONSE_BILLING_UNAVAILABLE:
				return "Billing is not available on this device";
			case RESPONSE_ITEM_ALREADY_OWNED:
				return "Item already owned";
			default:
				return "Purchase failed (" + response + ")";
		}
	}
}
