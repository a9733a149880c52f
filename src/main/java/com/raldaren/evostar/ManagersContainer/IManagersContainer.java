/*
 * Gathers every platform service behind one accessor each, so game code reaches ads, analytics,
 * accounts, achievements, social, push, purchases and multiplayer through these interfaces instead
 * of their concrete classes. Each method takes no arguments and returns the service typed by the
 * matching interface.
 */
package com.raldaren.evostar.ManagersContainer;

import com.raldaren.evostar.Chartboost.IChartboostHelper;
import com.raldaren.evostar.FacebookManager.IFacebookManager;
import com.raldaren.evostar.InAppPurchases.IPurchasesManager;
import com.raldaren.evostar.interfaces.IAccountHelper;
import com.raldaren.evostar.interfaces.IAchievementsManager;
import com.raldaren.evostar.interfaces.IAdvertManager;
import com.raldaren.evostar.interfaces.IAppsFlyerManager;
import com.raldaren.evostar.interfaces.IFacebookLoggerManager;
import com.raldaren.evostar.interfaces.IFlurrymanager;
import com.raldaren.evostar.interfaces.IGPGSManager;
import com.raldaren.evostar.interfaces.IIDGenerator;
import com.raldaren.evostar.interfaces.IPlatformHelper;
import com.raldaren.evostar.interfaces.IPushNotificationsManager;
import com.raldaren.evostar.interfaces.IRankUsManager;

public interface IManagersContainer {

	public IFacebookLoggerManager FacebookLoggerManager();
	
    public IChartboostHelper ChartboostHelper();
    
	/**
	 * Returns the store service declared by IPurchasesManager, through which callers connect, buy,
	 * consume, read prices and inventory, and add or remove IPurchaseObserver instances.
	 */
	public IPurchasesManager PurchasesManager();
   
    public IGPGSManager GPGSManager();

	public IPushNotificationsManager PushNotificationsManager();

	public IIDGenerator IDManager();

	public IPlatformHelper PlatformHelper();

	public IAppsFlyerManager AppsFlyerManager();

	public IFlurrymanager Flurrymanager();

    public IAdvertManager AdvertManager();

    public IAccountHelper AccountHelper();

    public IAchievementsManager AchievementsManager();

    public IFacebookManager FacebookManager();

    public IRankUsManager RankUsPlatformHelper();
}
