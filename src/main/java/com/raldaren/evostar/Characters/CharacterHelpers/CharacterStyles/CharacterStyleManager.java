/*
 * Builds a fixed table of 29 character color styles and looks them up by an enum value. get uses
 * the enum constant's ordinal as the list index, so the order of the constants and the order of
 * the add calls must match one for one.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.CharacterStyles;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class CharacterStyleManager
{
    /**
     * Inserting, removing or reordering a constant shifts the ordinals, so the matching add in the
     * constructor must move with it or get returns the wrong style.
     */
    public enum ECharStyles
    {
        HUMAN1,
        HUMAN2,
        HUMAN3,
        HUMAN4,
        HUMAN5,
        DEMON1,
        DEMON2,
        DEMON3,
        DEMON4,
        MAZ1,
        MAZ2,
        MAZ3,
        MAZ4,
        MAZ5,
        JOHN1,
        JOHN2,
        JOHN3,
        JOHN4,
        JOHN5,
        LENA1,
        LENA2,
        LENA3,
        LENA4,
        LENA5,
        GUZ1,
        GUZ2,
        GUZ3,
        GUZ4,
        GUZ5
    }

    /**
     * Index i holds the style for the constant with ordinal i.
     */
    private Array<CharacterStyle> m_CharStyles = new Array<CharacterStyle>();

    public CharacterStyleManager()
    {
        // Arguments go in the order body, inner eyes, outer eyes, hair, aura, each as red, green,
        // blue and alpha from 0 to 1. Every HUMAN style has white outer eyes and a pure red, green
        // or blue aura.
        m_CharStyles.add( new CharacterStyle( new Color( 1, 1, 1, 1 ), new Color( 0.01f, 0.2f, 0.94f, 1), new Color( 1, 1, 1, 1), new Color( 1, 0.52f, 0.01f, 1), new Color( 1, 0, 0, 1) ) ); //HUMAN1
        m_CharStyles.add( new CharacterStyle( new Color( 0.89f, 0.81f, 0.89f, 1 ), new Color( 1, 0.56f, 0.01f, 1 ), new Color( 1, 1, 1, 1), new Color( 0.28f, 0.05f, 0.44f,1 ), new Color( 0, 1, 0, 1) ) ); //HUMAN2
        m_CharStyles.add( new CharacterStyle( new Color( 0.98f, 0.88f, 0.88f, 1 ), new Color( 0.82f, 0.03f, 1, 1 ), new Color( 1, 1, 1, 1), new Color( 0.01f, 0.07f, 0.62f, 1), new Color( 0, 0, 1, 1) ) ); //HUMAN3
        m_CharStyles.add( new CharacterStyle( new Color( 0.95f, 0.73f, 0.75f, 1 ), new Color( 0.01f, 0.8f, 0.65f, 1 ), new Color( 1, 1, 1, 1), new Color( 0.82f, 0.89f, 0.99f, 1), new Color( 0, 0, 1, 1) ) ); //HUMAN4
        m_CharStyles.add( new CharacterStyle( new Color( 1, 1, 1, 1 ), new Color( 1, 1, 1, 1 ), new Color( 1, 1, 1, 1), new Color( 0.76f, 0.61f, 1.0f, 1), new Color( 0, 1, 0, 1) ) ); //HUMAN5

        // The DEMON1 and DEMON3 styles share their eye and hair colors, and so do DEMON2 and
        // DEMON4. DEMON1 is the only DEMON style whose aura equals its hair.
        m_CharStyles.add( new CharacterStyle( new Color( 0.05f, 1.0f, 0.46f, 1 ), new Color( 1, 0.86f, 0.2f, 1), new Color( 1, 0.28f, 0.10f, 1), new Color( 0.62f, 0.03f, 0.02f, 1), new Color(  0.62f, 0.03f, 0.02f, 1) )  ); //DEMON1
        // new Color(Color.RED) copies the library constant, so changing this aura color does not
        // alter Color.RED.
        m_CharStyles.add( new CharacterStyle( new Color( 1.0f, 0.5f, 0.21f, 1 ), new Color( 1, 0.86f, 0.25f, 1), new Color( 0, 0, 0, 1), new Color( 0.25f, 0.02f, 0.19f, 1), new Color(  Color.RED) ) );  //DEMON2
        m_CharStyles.add( new CharacterStyle( new Color( 0.16f, 0.92f, 0.16f, 1 ), new Color( 1, 0.86f, 0.2f, 1), new Color( 1, 0.28f, 0.10f, 1), new Color( 0.62f, 0.03f, 0.02f, 1), new Color(  Color.BLUE) ) ); //DEMON3
        m_CharStyles.add( new CharacterStyle( new Color( 0.98f, 1, 0.0f, 1 ), new Color( 1, 0.86f, 0.25f, 1), new Color( 0, 0, 0, 1), new Color( 0.25f, 0.02f, 0.19f, 1), new Color(  Color.GREEN) ) );  //DEMON4

        // In every MAZ style the hair and aura values are equal, and each one matches the JOHN
        // style with the same number except for the body color.
        m_CharStyles.add( new CharacterStyle( new Color( 0.0f, 0.65f, 0.640f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.7f, 0.64f, 0.9f, 1), new Color(  0.7f, 0.64f, 0.9f, 1) ) ); //MAZ1
        m_CharStyles.add( new CharacterStyle( new Color( 0.0f, 0.78f, 0.855f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.6f, 0.41f, 0.76f, 1), new Color(  0.6f, 0.41f, 0.76f, 1) ) ); //MAZ2
        m_CharStyles.add( new CharacterStyle( new Color( 0.227f, 0.91f, 0.920f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.51f, 0.36f, 0.78f, 1), new Color(  0.51f, 0.36f, 0.78f, 1) ) ); //MAZ3
        m_CharStyles.add( new CharacterStyle( new Color( 0.23f, 0.99f, 0.630f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.63f, 0.34f, 0.66f, 1), new Color( 0.63f, 0.34f, 0.66f, 1) ) ); //MAZ4
        m_CharStyles.add( new CharacterStyle( new Color( 0.043f, 0.627f, 0.949f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.85f, 0.73f, 0.85f, 1), new Color( 0.85f, 0.73f, 0.85f, 1) ) ); //MAZ5

        m_CharStyles.add( new CharacterStyle( new Color( 0.663f, 0.443f, 0.737f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.7f, 0.64f, 0.9f, 1), new Color(  0.7f, 0.64f, 0.9f, 1) ) ); //JOHN1
        m_CharStyles.add( new CharacterStyle( new Color( 0.494f, 0.373f, 0.831f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.6f, 0.41f, 0.76f, 1), new Color(  0.6f, 0.41f, 0.76f, 1) ) ); //JOHN2
        m_CharStyles.add( new CharacterStyle( new Color( 0.4f, 0.188f, 0.729f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.51f, 0.36f, 0.78f, 1), new Color(  0.51f, 0.36f, 0.78f, 1) ) ); //JOHN3
        m_CharStyles.add( new CharacterStyle( new Color( 0.365f, 0.055f, 0.545f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.63f, 0.34f, 0.66f, 1), new Color( 0.63f, 0.34f, 0.66f, 1) ) ); //JOHN4
        m_CharStyles.add( new CharacterStyle( new Color( 0.631f, 0.345f, 0.663f, 1 ), new Color( 0.7f, 0.0f, 0.0f, 1), new Color( 1, 1, 1, 1), new Color( 0.85f, 0.73f, 0.85f, 1), new Color( 0.85f, 0.73f, 0.85f, 1) ) ); //JOHN5

        // The LENA styles share both eye colors and differ in body color and in the hair color,
        // which the aura repeats.
        m_CharStyles.add( new CharacterStyle( new Color( 0.945f, 0.988f, 0.58f, 1 ), new Color(0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.0f, 0.53f, 0.79f, 1), new Color(  0.0f, 0.53f, 0.79f, 1) ) ); //LENA1
        m_CharStyles.add( new CharacterStyle( new Color( 0.999f, 0.988f, 0.58f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.49f, 0.2f, 0.65f, 1), new Color(  0.49f, 0.2f, 0.65f, 1) ) ); //LENA2
        m_CharStyles.add( new CharacterStyle( new Color( 0.945f, 0.999f, 0.58f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.1f, 0.39f, 0.0f, 1), new Color(  0.1f, 0.39f, 0.0f, 1) ) ); //LENA3
        m_CharStyles.add( new CharacterStyle( new Color( 0.945f, 0.988f, 0.68f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.43f, 0.24f, 0.0f, 1), new Color(  0.43f, 0.24f, 0.0f, 1) ) ); //LENA4
        m_CharStyles.add( new CharacterStyle( new Color( 0.925f, 0.95f, 0.56f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.01f, 0.59f, 0.38f, 1), new Color(  0.01f, 0.59f, 0.38f, 1) ) ); //LENA5

        // GUZ1 takes its hair and aura from the HUMAN1 hair color and has its own body and eye
        // colors.
        m_CharStyles.add( new CharacterStyle( new Color( 0.369f, 0.169f, 0.0f, 1 ), new Color(0.76f, 0.76f, 0.76f, 1), new Color( 0.0f, 0.08f, 0.20f, 1), new Color( 1, 0.52f, 0.01f, 1), new Color(  1, 0.52f, 0.01f, 1) ) ); //GUZ1
        // GUZ2 to GUZ5 reuse the body and eye colors of LENA2 to LENA5 and the hair colors of
        // HUMAN2 to HUMAN5, with the aura equal to the hair.
        m_CharStyles.add( new CharacterStyle( new Color( 0.999f, 0.988f, 0.58f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.28f, 0.05f, 0.44f,1 ), new Color( 0.28f, 0.05f, 0.44f, 1) ) ); //GUZ2
        m_CharStyles.add( new CharacterStyle( new Color( 0.945f, 0.999f, 0.58f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.01f, 0.07f, 0.62f, 1), new Color(  0.01f, 0.07f, 0.62f, 1) ) ); //GUZ3
        m_CharStyles.add( new CharacterStyle( new Color( 0.945f, 0.988f, 0.68f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.82f, 0.89f, 0.99f, 1), new Color(  0.82f, 0.89f, 0.99f, 1) ) ); //GUZ4
        m_CharStyles.add( new CharacterStyle( new Color( 0.925f, 0.95f, 0.56f, 1 ), new Color( 0.7f, 0.87f, 0.99f, 1), new Color( 0.89f, 0.41f, 0.48f, 1), new Color( 0.76f, 0.61f, 1.0f, 1), new Color(  0.76f, 0.61f, 1.0f, 1) ) ); //GUZ5
    }

    /**
     * Returns the stored style itself, so a caller that changes its colors changes them for every
     * later get of the same constant.
     */
    public CharacterStyle get( ECharStyles cs )
    {
        // For example, DEMON1 has ordinal 5 and returns the sixth style added. A null cs throws a
        // NullPointerException when ordinal is called.
        return m_CharStyles.get( cs.ordinal() );
    }
}
