/*
 * Holds the data for one outfit: a display name, a skin name, a code, a price kept as text,
 * defense and experience bonuses and a store image. The constructor sets all of them once, and
 * they stay public fields with no checks.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.Outfits;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Outfit
{
    public float            m_defenseBonus,
                            m_expBonus;
    public TextureRegion    m_storeImg;
    public String           m_strPresentationName,
                            m_actualSkinName,
                            m_code,
                            m_strPrice;

    public Outfit(String presentationName, String actualSkinName, String code, String Price, float defenseBonus, float expBonus, TextureRegion storeImg)
    {
        m_strPresentationName   = presentationName;
        m_actualSkinName        = actualSkinName;
        m_code                  = code;
        m_strPrice              = Price;
        m_defenseBonus          = defenseBonus;
        m_expBonus              = expBonus;
        m_storeImg              = storeImg;


    }
}
