package com.raldaren.evostar.perets.Models;

import com.raldaren.evostar.perets.Models.User.Scrolls;

/**
 * A model for tracking the currency that the player used
 */
public class CurrencyUsageModel
{
        /**
         * The scrolls that were spent
         */
	public Scrolls scroll;
        
        /**
         * The form that was bought
         */
	public Form form;
        
        /**
         * The ID of some stat that was changed
         */
	public String stat;
        
        /**
         * The resource that was filled
         */
	public FillResource resource;
        
        /**
         * The miscellaneous item that was bought
         */
	public Misc misc;
        
        /**
         * The ship component that was spent on
         */
	public ShipComponents ship;
        
        /**
         * the level of which the revive action was result of
         */
	public Integer revive;

        /**
         * the ship components that can be bought
         */
	public enum ShipComponents {
		shipLevel, 
		goldMinerLevel, 
		energyMinerLevel
	}
        
        /**
         * the transformation currency related transactions
         */
	public enum Form {
		transformation
	}
        
        /**
         * miscellaneous items
         */
	public enum Misc {
		openChest
	}
        
        /**
         * resources that can be filled
         */
	public enum FillResource {
		gold, stamina, energy;

		/**
		 * Matching is on the exact, case-sensitive enum name. An unknown or null label returns
		 * null instead of throwing as valueOf would.
		 */
		public static FillResource fromLabel(String label) {
			for (FillResource fmtType : FillResource.values()) {
				if (fmtType.name().equals(label)) {
					return fmtType;
				}
			}

			return null;
		}
	}

        /**
         * a revive tracker
         * @param stat the level of the revive
         */
	public CurrencyUsageModel(Integer stat) {
		// Each constructor sets exactly one field and leaves the rest null, and toString relies on
		// that. A bare null argument cannot be passed because it matches several overloads and
		// will not compile.
		revive = stat;
	}

        /**
         * a scroll tracker
         * @param stat the scrolls that were spent
         */
	public CurrencyUsageModel(Scrolls stat) {
		this.scroll = stat;
	}

        /**
         * a stat tracker
         * @param stat the stat that was changed
         */
	public CurrencyUsageModel(String stat) {
		this.stat = stat;
	}

        /**
         * a resource fill tracker
         * @param stat the resource that was filled
         */
	public CurrencyUsageModel(FillResource stat) {
		this.resource = stat;
	}

        /**
         * a form tracker
         * @param stat the form that was bought
         */
	public CurrencyUsageModel(Form stat) {
		this.form = stat;
	}

        /**
         * a ship component tracker
         * @param stat the ship component
         */
	public CurrencyUsageModel(ShipComponents stat) {
		this.ship = stat;
	}

        /**
         * a miscellaneous item tracker
         * @param stat the miscellaneous item
         */
	public CurrencyUsageModel(Misc stat) {
		this.misc = stat;
	}
	
        /**
         * A print format
         * @return the name of the set field, or "--" if none is set
         */
	@Override
	public String toString() {
		// Fields are tested in a fixed order: form, stat, ship, resource, scroll, revive, misc.
		// A tracker with no field set prints "--".
		return form != null ? "form" :
			stat != null ? "stat" :
				ship != null ? "ship" :
					resource != null ? "resource" :
					scroll != null ? "scroll" :
					revive != null ? "revive" :
					misc != null ? "misc" : "--";
	}

}
