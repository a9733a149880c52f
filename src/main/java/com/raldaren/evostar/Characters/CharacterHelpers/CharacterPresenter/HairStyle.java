/*
 * Holds one hair style: the name that lookups match, a display name, whether it can be colored and
 * an optional eyebrow color.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter;

import com.badlogic.gdx.graphics.Color;

public class HairStyle
{
    public String m_strActualName;
    public String m_strPresentationName;
    public boolean m_bIsColorable;
    /**
     * Null unless given to the four-argument constructor.
     */
    public Color m_clrForEyeBrows;
    public HairStyle(String strActualName, String strPresentationName)
    {
       // Defaults to colorable with no eyebrow color.
       this(strActualName, strPresentationName, true);
    }
    public HairStyle(String strActualName, String strPresentationName, boolean isColorable)
    {
       this(strActualName, strPresentationName, isColorable, null);
    }

    public HairStyle(String strActualName, String strPresentationName, boolean isColorable, Color eyeBrowsColors)
    {
        this.m_strActualName = strActualName;
        this.m_strPresentationName = strPresentationName;
        this.m_bIsColorable = isColorable;
        this.m_clrForEyeBrows = eyeBrowsColors;
    }
}
