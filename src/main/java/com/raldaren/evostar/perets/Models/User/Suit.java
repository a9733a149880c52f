/*
 * Represents one suit with rarity, level, exp, skin and four bonus weights. Level math comes from
 * CalcHelper: exp progress within the current level, the exp the suit gives when sacrificed, and a
 * bonus percentage that scales the four bonus getters. Ownership reads shared game data from
 * Perets: a suit is owned if its index is marked unlocked, otherwise it can be bought only when it
 * is the first locked suit.
 */
package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.perets.Perets;

public class Suit {

    /**
     * Index of the suit.
     */
    public Integer index;

    public String uuid;
    public String name;
    public Integer rarity;
    public Integer level;
    public Double exp;
    public String suitSkin;
    public SuitBonuses bonuses;

    public enum SuitOwnershipState{
        locked,
        canBuy,
        owned,
    }


    public Suit(String uuid,
    			String name,
    			Integer rarity,
    			Integer level,
    			Double exp,
    			String suitSkin,
    			SuitBonuses bonuses)
    {
    	this.uuid=uuid;
    	this.name=name;
    	this.rarity=rarity;
    	this.level=level;
    	this.exp=exp;
    	this.suitSkin=suitSkin;
    	
    	// A null bonuses is replaced by all-zero bonuses, so the bonus getters never dereference
    	// null for suits built here.
    	if(bonuses!=null)
    		this.bonuses = bonuses;
    	else
    		this.bonuses = new SuitBonuses(0.0f, 0.0f, 0.0f, 0.0f);
    }

    public Double getExpPercentage(){
        return calculateExpPercentage(rarity,level,exp);
    }

    /**
     * Calculates exp percentage
     */
    public static Double calculateExpPercentage(int rarity, int level, double exp){

        // Exp counts progress within the current level: the total exp needed to reach this level
        // and the next are fetched, and their difference is the level's span.
        double fromTotalExp = CalcHelper.getSuitTotalExp(rarity, level);
        double toTotalExp = CalcHelper.getSuitTotalExp(rarity, level + 1);

        double fullScala = toTotalExp - fromTotalExp;

        // Level 15 returns 1.0 whatever the exp; otherwise, for example, exp 50 over a span of 200
        // gives 0.25.
        return  level==15 ? 1.0 :exp / fullScala;

    }

    /**
     * Get's the current 'sacrifice value' of the suit.
     * This means: How much exp will be added when this suit will be used as fuel for another suit
     */
    public double getSacrificeExpValue(){
        return CalcHelper.getSacrificedSuitExp(rarity, level);
    }
    
    /**
     * Returns the current total bonus percentage of the suit
     */
    public float getTotalSuitBonusPercentage(){

        int levelIndex = CalcHelper.getSuitLevelIndex(rarity, level);
        // Each level index step is worth 12 percent; for example index 3 gives 36 / 100 = 0.36.
        return  (float) (levelIndex*12) / 100;

    }

    public Suit copy()
    {
    	// Unlike deepCopy, this gives the new suit uuid "0", and index is left null in both; the
    	// bonuses are duplicated.
    	if(bonuses!=null)
    		return new Suit("0", name, rarity, level, exp, suitSkin,bonuses.copy());
    	else
    		return new Suit("0", name, rarity, level, exp, suitSkin, new SuitBonuses(0.0f,0.0f,0.0f,0.0f));
    }


    public float getDodgeBonus(){
        // Multiplier form: with a total bonus of 0.36 and a dodge weight of 0.5 this returns 1.18;
        // the three getters below use the same formula.
        return 1 +  ( this.getTotalSuitBonusPercentage() * this.bonuses.dodge );
    }

    public float getDeflectBonus(){
        return 1 +  ( this.getTotalSuitBonusPercentage() * this.bonuses.blastdeflect);
    }

    public float getStealthBonus(){
        return 1 +  ( this.getTotalSuitBonusPercentage() * this.bonuses.detectionprotection);
    }

    public float getAwarenessBonus(){
        return 1 +  ( this.getTotalSuitBonusPercentage() * this.bonuses.detection);
    }

    /**
     * Create a copy of this suit (deep copy)
     */
    public Suit deepCopy() {
        if(bonuses!=null)
            return new Suit(uuid, name, rarity, level, exp, suitSkin,bonuses.copy());
        else
            return new Suit(uuid, name, rarity, level, exp, suitSkin, new SuitBonuses(0.0f,0.0f,0.0f,0.0f));
    }

    public boolean wasBought(){
        // A missing entry in suitsUnlocked counts as not bought.
        Boolean wasBought = Perets.gameData().suitsUnlocked.get(this.index);
        return  (wasBought!= null && wasBought);
    }

    public SuitOwnershipState getOwnershipState(){

        SuitOwnershipState res;

        if(this.wasBought()){
            res = SuitOwnershipState.owned;
        }
        else{
            int firstLockedIndex = Perets.gameData().getFirstLockedSuit();
            // Only the suit at the first locked index can be bought; every other unbought suit
            // reports locked.
            Boolean canBuyThis = index == firstLockedIndex;

            res = canBuyThis ?  SuitOwnershipState.canBuy : SuitOwnershipState.locked;
        }

        return res;

    }
    
}
