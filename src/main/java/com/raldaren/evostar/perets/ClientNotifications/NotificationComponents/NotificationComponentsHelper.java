/*
 * Builds the notification trees shown as badges on HUD tabs and screens. Each builder method
 * creates new component objects on every call and returns them; nothing is cached. Top-level
 * groups are wrapped in a NotificationForScreen tagged with a Screens value, so
 * NotificationDisabler can mute them; nested groups use a plain NotificationComponentsBulk.
 * getHudNotification maps a HUD instance to its group. AllGuiNotificationComponent joins the same
 * five HUD groups for an overall count.
 */
package com.raldaren.evostar.perets.ClientNotifications.NotificationComponents;

import com.raldaren.evostar.NewGUI.HUDs.AbstractHUD;
import com.raldaren.evostar.NewGUI.HUDs.GalaxyHUD;
import com.raldaren.evostar.NewGUI.HUDs.SpaceshipHUD;
import com.raldaren.evostar.NewGUI.HUDs.StoreHUD;
import com.raldaren.evostar.NewGUI.HUDs.SuitUpgradeHUD;
import com.raldaren.evostar.NewGUI.HUDs.WarriorHUD;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.perets.Models.CurrencyUsageModel;
import com.raldaren.evostar.perets.Models.User.Stats;

import java.util.ArrayList;

public class NotificationComponentsHelper
{
	/**
	 * Returns the ship notification components
	 */
	public static NotificationForScreen getShipHudComponents()
	{
		// The ship group is tagged Screens.Bank, the same screen as getBankComponents, so muting
		// Bank silences both groups.
		Screens forScreen = Screens.Bank;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();
		
		// Adds one component for each ShipComponents value, so a new enum constant adds a ship
		// badge source with no other change. The gems, energy and gold collector checks come after
		// them.
		for( CurrencyUsageModel.ShipComponents component : CurrencyUsageModel.ShipComponents.values() )
		{
			notifications.add(new ShipComponentNotificationComponent(component));
		}   
		
		notifications.add(new GemsCollectorNotificationComponent());
		notifications.add(new EnergyCollectorNotificationComponent());
		notifications.add(new GoldCollectorNotificationComponent());
		
		return new NotificationForScreen(notifications, forScreen);
	}
	
	
	/**
	 * Returns the bank notification components
	 */
	public static NotificationForScreen getBankComponents()
	{
		Screens forScreen = Screens.Bank;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();
		
		// Watches only the shipLevel component, which is one of the components in the ship HUD
		// group.
		notifications.add(new ShipComponentNotificationComponent(CurrencyUsageModel.ShipComponents.shipLevel));   
		
		return new NotificationForScreen(notifications, forScreen);
	}
	
	/**
	 * Returns the gold miner notification components
	 */
	public static NotificationForScreen getGoldMinerComponents()
	{
		Screens forScreen = Screens.GoldMiner;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();
		
		// Watches only the gold miner level; muting Screens.GoldMiner silences this group.
		notifications.add(new ShipComponentNotificationComponent(CurrencyUsageModel.ShipComponents.goldMinerLevel));   
		
		return new NotificationForScreen(notifications, forScreen);
	}
	
	/**
	 * Returns the energy miner notification components
	 */
	public static NotificationForScreen getEnergyMinerComponents()
	{
		Screens forScreen = Screens.EnergyMiner;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();		
		
		// Watches only the energy miner level; muting Screens.EnergyMiner silences this group.
		notifications.add(new ShipComponentNotificationComponent(CurrencyUsageModel.ShipComponents.energyMinerLevel));   
		
		return new NotificationForScreen(notifications, forScreen);
	}

    /**
     * Returns the gems collector notification components
     */
    public static NotificationComponentsBulk getGemsCollectorComponents()
    {
        // Returned as an untagged bulk, so NotificationDisabler cannot mute it. The invites
        // component always adds either -1 or 1 to this bulk.
        ArrayList<NotificationComponent> notifications = new ArrayList<>();

        notifications.add(new TwitterFollowComponent());
        notifications.add(new FacebookLikeComponent());
        notifications.add(new FacebookInvitesNotificationsComponent());

        return new NotificationComponentsBulk(notifications);
    }	
	
	/**
	 * Returns the warrior hud notification components
	 */
	public static NotificationForScreen getWarriorHudComponents()
	{
		Screens forScreen = Screens.Warrior;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();

        // Adds one StatNotificationComponent for each Stats.Stat value, then the transformation,
        // race and customization checks. The race or customization check can return -1, which
        // overrides the whole warrior group.
        for( Stats.Stat stat : Stats.Stat.values() )
        {
        	notifications.add(new StatNotificationComponent(stat));
        }
		
        notifications.add(new TransformationReadyNotificationComponent());
        notifications.add(new RaceWasntChosenNotificationComponent());
        notifications.add(new CustomizationWasntDoneNotificationComponent());
		
		return new NotificationForScreen(notifications, forScreen);
	}	
	
	/**
	 * Returns the suit hud notification components
	 */
	public static NotificationForScreen getSuitHudComponents()
	{
		Screens forScreen = Screens.CraftSuit;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();

		// Nests the five-level scroll bulk and the suit sacrifice component, so a -1 from either
		// one makes the whole suit group -1.
		notifications.add(getScrollsComponents());
        notifications.add(getSuitSacrificeComponents());
		
		return new NotificationForScreen(notifications, forScreen);
	}
	
	/**
	 * Returns the scroll notification components
	 */
	public static NotificationComponentsBulk getScrollsComponents()
	{
		ArrayList<NotificationComponent> notifications = new ArrayList<>();
		
		// Covers scroll levels 1 to 5 inclusive, so there are five components; each adds its
		// level's scroll count when the gold check passes.
		for (int i = 1 ; i <= 5 ; i++)
		{
			notifications.add(new ScrollNotificationComponent(i));
		}

		return new NotificationComponentsBulk(notifications);
	}
	
	/**
	 * Returns the suit sacrifice notification components
	 */
	public static NotificationComponent getSuitSacrificeComponents()
	{	
		// Returned unwrapped, so it becomes a direct child of the suit group.
		return new SuitSacrificeNotificationComponent();
	}
	
	
	/**
	 * Returns the galaxy hud notification components
	 */
	public static NotificationForScreen getGalaxyHudComponents()
	{
		Screens forScreen = Screens.Galaxy;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();

		// The galaxy group holds only the next-dimension check, so it yields 0 or -1 unless
		// Screens.Galaxy is muted.
		notifications.add(new NextDimensionReadyNotificationComponent());
		
		return new NotificationForScreen(notifications, forScreen);
	}
	
	/**
	 * Returns the Store hud notification components 
	 */
	public static NotificationForScreen getStoreHudComponents()
	{
		Screens forScreen = Screens.Shop;
		
		ArrayList<NotificationComponent> notifications = new ArrayList<>();

		// The store group holds a single shop component and is tagged Screens.Shop.
		notifications.add(new ShopNotificationComponent());

		return new NotificationForScreen(notifications, forScreen);
	}
	
	
	/**
	 * Returns the notification components of the given HUD's tab, or null for a HUD that has none
	 */
	public static NotificationForScreen getHudNotification(AbstractHUD hud)
	{
		// The instanceof checks run in this order, so a subclass of one of these HUDs gets its
		// parent's group. Any other HUD, or a null hud, gets null, which callers must handle.
		if(hud instanceof WarriorHUD) return getWarriorHudComponents();
		if(hud instanceof SpaceshipHUD) return getShipHudComponents();
		if(hud instanceof SuitUpgradeHUD) return getSuitHudComponents();
		if(hud instanceof GalaxyHUD) return getGalaxyHudComponents();
		if(hud instanceof StoreHUD) return getStoreHudComponents();
		return null;
	}
}
