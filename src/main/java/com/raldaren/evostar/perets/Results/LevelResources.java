/*
 * Holds the rewards of a level and ranks them for display. getFirstResource and getSecondResource
 * work on a private copy: they pick the most valuable positive resource by a fixed priority, and
 * for the second they zero the first winner's type on the copy and pick again. getResourcesArray
 * lists each non-zero gold, energy, gems and scroll entry in a fixed order.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.Assets.ResourcesHelper;
import com.raldaren.evostar.Assets.ResourcesHelper.ResourceType;
import com.raldaren.evostar.DataHelpers.Resource;
import com.raldaren.evostar.perets.Models.User.Scrolls;

import java.util.ArrayList;

public class LevelResources extends PeretsResult {

	public Double gold;
	
	public Double energy;
	
	public Double gems;
	
	public Integer trophies;
	
	public Double stamina;
	
	public Scrolls scrolls;


    /**
     * Every field stays null. copy keeps a null scrolls as null.
     */
    public LevelResources(){

    }

    /**
     * Stores the scrolls reference as given; the private copy method is what separates the scroll
     * counts of two instances.
     */
    public LevelResources(Double gold, Double energy, Double gems, Integer trophies, Double stamina, Scrolls scrolls) {
        this.gold = gold;
        this.energy = energy;
        this.gems = gems;
        this.trophies = trophies;
        this.stamina = stamina;
        this.scrolls = scrolls;
    }

    public Resource getFirstResource(){

        // Works on a copy, so this object's fields are never changed by ranking.
        LevelResources lr = this.copy();
        return getMostValueableResource(lr);
    }

    /**
     * Scrolls is copied too, so removeResource on the copy never touches this object's scroll
     * counts. A null scrolls stays null.
     */
    private LevelResources copy(){
        return new LevelResources(gold,energy,gems,trophies,stamina,scrolls == null ? null : scrolls.copy());
    }

    public Resource getSecondResource(){

        LevelResources lr = this.copy();

        Resource firstResource = getMostValueableResource(lr);

        // Zeroing the winner's type on the copy lets the same ranking return the runner-up; for
        // example, scroll level 2 = 1 and gems 5 gives SCROLL2 first and GEMS second. If nothing
        // is positive, both calls return ENERGY with 0.0.
        return getMostValueableResource(lr.removeResource(firstResource.type));
    }

    /**
     * Zeroes the given type in place and returns this; getSecondResource only calls it on a copy.
     * The scroll cases are reached only with types the ranking picks when scrolls is non-null.
     */
    private LevelResources removeResource(ResourcesHelper.ResourceType type){

        switch (type){
            case ENERGY:
                this.energy = 0.0;
                break;
            case GEMS:
                this.gems = 0.0;
                break;
            case GOLD:
                this.gold = 0.0;
                break;
            case TROPHIES:
                this.trophies = 0;
                break;
            case STAMINA:
                this.stamina = 0.0;
                break;
            case SCROLL1:
                this.scrolls.level1 = 0;
                break;
            case SCROLL2:
                this.scrolls.level2 = 0;
                break;
            case SCROLL3:
                this.scrolls.level3 = 0;
                break;
            case SCROLL4:
                this.scrolls.level4 = 0;
                break;
            case SCROLL5:
                this.scrolls.level5 = 0;
                break;
        }

        return this;
    }
    
    private static Resource getMostValueableResource(LevelResources lr){
        // Priority is fixed: scroll levels 5 down to 1, then gems, trophies, stamina, gold and
        // energy; the first non-null positive value wins. With nothing positive it returns ENERGY
        // with 0.0 instead of null.
        return  lr.scrolls != null && lr.scrolls.level5 > 0 ? new Resource(ResourceType.SCROLL5, (double) lr.scrolls.level5)
                :lr.scrolls != null && lr.scrolls.level4 > 0 ? new Resource(ResourceType.SCROLL4, (double) lr.scrolls.level4)
                :lr.scrolls != null && lr.scrolls.level3 > 0 ? new Resource(ResourceType.SCROLL3, (double) lr.scrolls.level3)
                :lr.scrolls != null && lr.scrolls.level2 > 0 ? new Resource(ResourceType.SCROLL2, (double) lr.scrolls.level2)
                :lr.scrolls != null && lr.scrolls.level1 > 0 ? new Resource(ResourceType.SCROLL1, (double) lr.scrolls.level1)
                :lr.gems != null && lr.gems > 0 ? new Resource(ResourceType.GEMS, lr.gems)
                :lr.trophies != null && lr.trophies > 0 ? new Resource(ResourceType.TROPHIES, (double) lr.trophies)
                :lr.stamina != null && lr.stamina > 0 ? new Resource(ResourceType.STAMINA, lr.stamina)
                :lr.gold != null && lr.gold > 0 ? new Resource(ResourceType.GOLD, lr.gold)
                :lr.energy != null && lr.energy > 0 ? new Resource(ResourceType.ENERGY, lr.energy)
                : new Resource(ResourceType.ENERGY, 0.0);
    }

    /**
     * returns an array of the resources in this level
     */
    public ArrayList<Resource> getResourcesArray()
    {
        ArrayList<Resource> ans = new ArrayList<Resource>();
        // Gold, energy and gems are skipped when null or zero; trophies and stamina are never
        // listed here.
        if (gold!=null && gold!=0)  ans.add(new Resource(ResourceType.GOLD,gold));
        if (energy!=null && energy!=0)  ans.add(new Resource(ResourceType.ENERGY,energy));
        if (gems!=null && gems!=0)  ans.add(new Resource(ResourceType.GEMS,gems));
        // Scrolls are listed from level 1 upward, the reverse of the ranking order above.
        if (scrolls!=null)
        {
            if (scrolls.level1!=0)  ans.add(new Resource(ResourceType.SCROLL1,(double)scrolls.level1));
            if (scrolls.level2!=0)  ans.add(new Resource(ResourceType.SCROLL2,(double)scrolls.level2));
            if (scrolls.level3!=0)  ans.add(new Resource(ResourceType.SCROLL3,(double)scrolls.level3));
            if (scrolls.level4!=0)  ans.add(new Resource(ResourceType.SCROLL4,(double)scrolls.level4));
            if (scrolls.level5!=0)  ans.add(new Resource(ResourceType.SCROLL5,(double)scrolls.level5));
        }
        return ans;
    }
    
}
