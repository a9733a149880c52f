/*
 * Counts scrolls at five levels, one Integer field per level, with methods to read, set, add or
 * remove by level number and to sum or compare the counts. Level numbers outside 1–5 are ignored
 * by the setters and read back as 0. Removing scrolls calls Perets.Trigger when a level's count
 * reaches zero. The arithmetic unboxes the fields, so a level left null by the no-argument
 * constructor makes those calls throw.
 */
package com.raldaren.evostar.perets.Models.User;

import com.raldaren.evostar.Enums.Triggers;
import com.raldaren.evostar.Utils.Strings.S;
import com.raldaren.evostar.perets.Perets;

public class Scrolls {
    public Integer level1;
    public Integer level2;
    public Integer level3;
    public Integer level4;
    public Integer level5;

    public Scrolls copy() {
        return new Scrolls(level1,level2,level3,level4,level5);
    }

    public Scrolls() {
    }

    public Scrolls(int level1, int level2, int level3, int level4, int level5) {
        this.level1 = level1;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.level5 = level5;
    }

    /**
     * adds scrolls of specific level
     * @param scrollLevel the level of the scroll must be between 1-5
     * @param amount the amount add
     */
    public void addScrollsOfLevel(int scrollLevel, int amount) {
        // Reads the current count and writes the sum through setScrollsOfLevel. The count is
        // unboxed first, so a null level throws here. Example: level3 = 2 with amount 4 gives 6. A
        // negative amount lowers the count, and no lower bound is applied.
        switch (scrollLevel) {
            case 1:setScrollsOfLevel(scrollLevel,level1 + amount); break;
            case 2:setScrollsOfLevel(scrollLevel,level2 + amount); break;
            case 3:setScrollsOfLevel(scrollLevel,level3 + amount); break;
            case 4:setScrollsOfLevel(scrollLevel,level4 + amount); break;
            case 5:setScrollsOfLevel(scrollLevel,level5 + amount); break;
        }
    }

    /**
     * sets scrolls of specific amount
     * @param scrollLevel the level of the scroll must be between 1-5
     * @param num the amount of scrolls
     */
    public void setScrollsOfLevel(int scrollLevel, int num) {
        switch (scrollLevel) {
            case 1:
                if(level1 == null)
                {
                    level1 = 0;
                }
                level1 = num;
                break;
            case 2: if(level2 == null)
            {
                level2 = 0;
            }
                level2 = num; break;
            case 3: if(level3 == null)
            {
                level3 = 0;
            }
                level3 = num; break;
            case 4: if(level4 == null)
            {
                level4 = 0;
            }
                level4 = num; break;
            case 5: if(level5 == null)
            {
                level5 = 0;
            }
                level5 = num; break;
        }
    }

    /**
     * Subtracts by adding the negated amount, then fires Triggers.lastScrollUsed only if the count
     * is exactly 0 afterwards: 3 minus 3 fires it, but 3 minus 4 leaves -1 and does not. An
     * out-of-range level is left untouched but reads as 0, so it also fires the trigger.
     */
    public void subScrollsOfLevel(int scrollLevel, int num) {
        addScrollsOfLevel(scrollLevel, -num);

        if(getScrollsByLevel(scrollLevel) == 0){Perets.Trigger(Triggers.lastScrollUsed);}
    }

    /**
     * gets the scroll amount of a specific level
     * @param scrollLevel the level of the scroll must be between 1-5
     * @return the amount of scrolls of that level, 0 for any other level
     */
    public int getScrollsByLevel(int scrollLevel) {
        // Unlisted levels keep this 0, while a listed level whose field is null throws on
        // unboxing.
        int toReturn = 0;

        switch (scrollLevel) {
            case 1: toReturn = level1; break;
            case 2: toReturn = level2;break;
            case 3: toReturn = level3;break;
            case 4: toReturn = level4;break;
            case 5: toReturn = level5;break;
        }

        return toReturn;
    }

    public static String getScrollName(int scrollLevel) {
        // Names come from the localised strings through S.get, and any level outside 1–5 gets the
        // literal "Error".
        String toReturn = "Error";

        switch (scrollLevel) {
            case 1: toReturn = S.get("NormalScroll");break;
            case 2: toReturn = S.get("GreatScroll");break;
            case 3: toReturn = S.get("ExcellentScroll");break;
            case 4: toReturn = S.get("SuperbScroll");break;
            case 5: toReturn = S.get("SupremeScroll");break;
        }

        return toReturn;
    }

    /**
     * Adds the other object's counts level by level, so every field in both objects must be
     * non-null.
     */
    public void addScrolls(Scrolls scrolls) {
        this.level1 += scrolls.level1;
        this.level2 += scrolls.level2;
        this.level3 += scrolls.level3;
        this.level4 += scrolls.level4;
        this.level5 += scrolls.level5;
    }

    /**
     * Returns the lowest level that holds at least one scroll. For example, counts 0,0,2,5,0 give
     * 3, and 0 means there are no scrolls at all.
     */
    public int getMinimalScrollLevel(){
        return  level1 > 0? 1 : level2 > 0? 2 :
                level3 > 0? 3 : level4 > 0? 4 :  level5 > 0? 5 : 0;
    }

    public int getTotalScrollsAmount(){
        return  level1 + level2 + level3 + level4 + level5;
    }
}
