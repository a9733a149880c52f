/*
 * Holds a versioned list of hint strings and hands out one at random.
 */
package com.raldaren.evostar.perets;

import com.raldaren.evostar.perets.Models.VersionedData;

import java.util.ArrayList;
import java.util.Random;

public class Hints extends VersionedData {
    private ArrayList<String> items;

    public void Hints() {
        items = new ArrayList<String>();
    }

    /**
     * Seeds a generator from the current time and picks a uniform index, then swaps apostrophes
     * for backticks; the list must be non-empty, since nextInt(0) throws.
     */
    public String getRandomHint() {
        Random random = new Random(System.currentTimeMillis());
        int i = random.nextInt(items.size());
        return items.get(i).replace("'","`");
    }

    public ArrayList<String> getHints() {
        return items;
    }

    public void setHints(ArrayList<String> hints) {
        this.items = hints;
    }

    /**
     * Shares the other object's list reference, so changes to that list show through both objects.
     */
    public void setHints(Hints hint) {
        this.items = hint.getHints();
    }
}
