/*
 * Draws a character aura by picking one of three particle effects, all loaded from the same asset
 * folder. The straight effect is used when the character moves straight, and the left or right
 * fast-flight effect is used otherwise. Each Draw call picks the effect, applies or clears the
 * stored tint, moves the effect to the given point, advances it by delta and then draws it. The
 * one tint is shared by all three effects and stays null unless a color is given. dispose releases
 * all three effects.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.AbstractEffect;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.TransformableEffect;

/**
 *
 * Default aura effect style: a straight aura and separate left/right fast-flight auras,
 * chosen by the direction of the character.
 *
 */
public class AuraEffectStyle1 extends AbstractEffect
{
    /**
     * Used only when Draw receives bIsStraight as true; the two fast-flight effects cover every
     * other case.
     */
    TransformableEffect m_Aura;
    TransformableEffect m_FastFlightAuraRight;
    TransformableEffect m_FastFlightAuraLeft;
    /**
     * Holds the caller's reference, not a copy, so later changes to that Color object show on the
     * next Draw; null means the effect is drawn with UnColor.
     */
    Color m_Color;

    public AuraEffectStyle1( )
    {
        m_Aura = new TransformableEffect();

        m_Aura.load( Gdx.files.internal("Effects/AuraEffectStyle1/PowerUp.p"),
                    Gdx.files.internal("Effects/AuraEffectStyle1") );

        m_FastFlightAuraRight = new TransformableEffect();
        m_FastFlightAuraRight.load( Gdx.files.internal("Effects/AuraEffectStyle1/FastFlightRight.p"),
                Gdx.files.internal("Effects/AuraEffectStyle1") );

        m_FastFlightAuraLeft = new TransformableEffect();
        m_FastFlightAuraLeft.load( Gdx.files.internal("Effects/AuraEffectStyle1/FastFlightLeft.p"),
                Gdx.files.internal("Effects/AuraEffectStyle1") );
    }

    public AuraEffectStyle1( Color clr )
    {
        // Delegating to this() loads all three effects first, so the color constructor differs
        // only in the starting tint.
        this();
        m_Color = clr;
    }

    @Override
    public void setColor( Color auraNewColor )
    {
        m_Color = auraNewColor;
    }

    @Override
    public void Draw( Batch batch, float delta, float x, float y, boolean bIsStraight, boolean bIsLeft )
    {
        TransformableEffect effectToDraw;
        // bIsLeft is only read when bIsStraight is false, so a straight aura ignores the side.
        if( bIsStraight )
        {
            effectToDraw = m_Aura;
        }
        else
        {
            if( bIsLeft )
            {
                effectToDraw = m_FastFlightAuraLeft;
            }
            else
            {
                effectToDraw = m_FastFlightAuraRight;
            }
        }

        // The tint is re-applied to the chosen effect on every frame, so a setColor call takes
        // effect on the next Draw and each effect gets the current tint when it is picked.
        if( m_Color != null )
        {
            effectToDraw.Color( m_Color );
        }
        else
        {
            effectToDraw.UnColor();
        }

        effectToDraw.setPosition( x, y );
        // Updating before drawing advances the particles by this frame's delta before they are
        // rendered.
        effectToDraw.update( delta );
        effectToDraw.draw( batch, delta );
    }

    @Override
    public void dispose()
    {
        m_Aura.dispose();
        m_FastFlightAuraRight.dispose();
        m_FastFlightAuraLeft.dispose();
    }
}
