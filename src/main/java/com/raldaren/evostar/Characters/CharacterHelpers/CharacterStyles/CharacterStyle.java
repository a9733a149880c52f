/*
 * Groups the five colors that tint one character look: body, inner eyes, outer eyes, hair and
 * aura.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.CharacterStyles;

import com.badlogic.gdx.graphics.Color;

public class CharacterStyle
{
    public Color m_bodyColor;
    public Color m_eyesInColor;
    public Color m_eyesOutColor;
    public Color m_hairColor;
    public Color m_auraColor;

    /**
     * Keeps the given references without copying, so changing a field's Color changes every user
     * of this style.
     */
    public CharacterStyle(Color body, Color eyesIn, Color eyesOut, Color hair, Color aura)
    {
        m_bodyColor = body;
        m_eyesInColor = eyesIn;
        m_eyesOutColor = eyesOut;
        m_hairColor = hair;
        m_auraColor = aura;
    }
}
