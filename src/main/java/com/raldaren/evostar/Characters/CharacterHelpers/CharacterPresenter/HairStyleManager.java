/*
 * Keeps one lazily created registry of forty hair styles, Hair_1 to Hair_40, all colorable and in
 * that order. The styles can be looked up by bare name or by a "Hair/" path. GetRandomHair returns
 * a new colorable style with a random eyebrow color rather than a registry entry.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import java.util.Random;

public class HairStyleManager
{
    /**
     * Set on the first instance() call and reused afterwards.
     */
    private static HairStyleManager instance;
    /**
     * Index i holds "Hair_" followed by i + 1, so index 0 is Hair_1.
     */
    public Array<HairStyle> m_HairStyles = new Array<HairStyle>();
    /**
     * One generator serves both the style index and the eyebrow color channels.
     */
    Random m_random =  new Random();
    /**
     * Private, so instance() is the only way to get the registry; every style uses the
     * two-argument constructor, so each one is colorable.
     */
    private HairStyleManager()
    {
        //General
        m_HairStyles.add(new HairStyle("Hair_1", "Style 1"));
        m_HairStyles.add(new HairStyle("Hair_2", "Style 2"));
        m_HairStyles.add(new HairStyle("Hair_3", "Style 3"));
        m_HairStyles.add(new HairStyle("Hair_4", "Style 4"));
        m_HairStyles.add(new HairStyle("Hair_5", "Style 5"));
        m_HairStyles.add(new HairStyle("Hair_6", "Style 6"));
        m_HairStyles.add(new HairStyle("Hair_7", "Style 7"));
        m_HairStyles.add(new HairStyle("Hair_8", "Style 8"));
        m_HairStyles.add(new HairStyle("Hair_9", "Style 9"));
        m_HairStyles.add(new HairStyle("Hair_10", "Style 10"));
        m_HairStyles.add(new HairStyle("Hair_11", "Style 11"));
        m_HairStyles.add(new HairStyle("Hair_12", "Style 12"));
        m_HairStyles.add(new HairStyle("Hair_13", "Style 13"));
        m_HairStyles.add(new HairStyle("Hair_14", "Style 14"));
        m_HairStyles.add(new HairStyle("Hair_15", "Style 15"));
        m_HairStyles.add(new HairStyle("Hair_16", "Style 16"));
        m_HairStyles.add(new HairStyle("Hair_17", "Style 17"));
        m_HairStyles.add(new HairStyle("Hair_18", "Style 18"));
        m_HairStyles.add(new HairStyle("Hair_19", "Style 19"));
        m_HairStyles.add(new HairStyle("Hair_20", "Style 20"));
        m_HairStyles.add(new HairStyle("Hair_21", "Style 21"));
        m_HairStyles.add(new HairStyle("Hair_22", "Style 22"));
        m_HairStyles.add(new HairStyle("Hair_23", "Style 23"));
        m_HairStyles.add(new HairStyle("Hair_24", "Style 24"));
        m_HairStyles.add(new HairStyle("Hair_25", "Style 25"));
        m_HairStyles.add(new HairStyle("Hair_26", "Style 26"));
        m_HairStyles.add(new HairStyle("Hair_27", "Style 27"));
        m_HairStyles.add(new HairStyle("Hair_28", "Style 28"));
        m_HairStyles.add(new HairStyle("Hair_29", "Style 29"));
        m_HairStyles.add(new HairStyle("Hair_30", "Style 30"));
        m_HairStyles.add(new HairStyle("Hair_31", "Style 31"));
        m_HairStyles.add(new HairStyle("Hair_32", "Style 32"));
        m_HairStyles.add(new HairStyle("Hair_33", "Style 33"));
        m_HairStyles.add(new HairStyle("Hair_34", "Style 34"));
        m_HairStyles.add(new HairStyle("Hair_35", "Style 35"));
        m_HairStyles.add(new HairStyle("Hair_36", "Style 36"));
        m_HairStyles.add(new HairStyle("Hair_37", "Style 37"));
        m_HairStyles.add(new HairStyle("Hair_38", "Style 38"));
        m_HairStyles.add(new HairStyle("Hair_39", "Style 39"));
        m_HairStyles.add(new HairStyle("Hair_40", "Style 40"));
    }

    public static HairStyleManager instance()
    {
        // Created on the first call; every later call returns the same object.
        if(HairStyleManager.instance == null)
        {
            HairStyleManager.instance = new HairStyleManager();
        }
        return HairStyleManager.instance;
    }

    public HairStyle getByName(String strName)
    {

        // Linear scan with case-sensitive exact match; returns null when nothing matches,
        // including for a null name.
        for(HairStyle hairStyle : m_HairStyles)
        {
            if(hairStyle.m_strActualName.equals(strName))
            {
                return hairStyle;
            }
        }

        return null;
    }
    public HairStyle getByLongName(String strName)
    {

        for(HairStyle hairStyle : m_HairStyles)
        {
            // Prefixes "Hair/" before comparing: "Hair/Hair_7" finds style 7, while a bare
            // "Hair_7" returns null.
            String hairPath = "Hair" + "/" + hairStyle.m_strActualName;
            if(hairPath.equals(strName))
            {
                return hairStyle;
            }
        }

        return null;
    }

    /**
     * Draws uniformly random indices until it hits a colorable style; with the forty styles
     * registered in the constructor, the first draw is kept.
     */
    public HairStyle GetRandomHair()
    {
        // nextInt(size) yields 0 to size - 1, so with 40 styles the index ranges over 0–39.
        // With no styles, nextInt throws IllegalArgumentException.
        HairStyle hs = m_HairStyles.get(m_random.nextInt(m_HairStyles.size));
        // looking for colorable hair
        while(!hs.m_bIsColorable) hs = m_HairStyles.get(m_random.nextInt(m_HairStyles.size));

        // Returns a new object rather than the registry entry, with each eyebrow RGB channel
        // random in [0, 1) and alpha 1.
        return new HairStyle(hs.m_strActualName, hs.m_strPresentationName, true, new Color(m_random.nextFloat(),m_random.nextFloat(),m_random.nextFloat(),1));
    }

}
