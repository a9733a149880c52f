/*
 * Draws a character aura with one particle effect that is turned and shifted by the flight
 * direction. The effect restarts whenever the character switches between straight and non-straight
 * flight. The tint is copied into a Color that this object owns, and time runs at a reduced rate.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.AbstractEffect;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.TransformableEffect;

public class AuraEffectStyle3 extends AbstractEffect
{
    /**
     * Created in the constructor and filled with set, so callers' Color objects are copied and
     * never held.
     */
    public Color m_Color;

    /**
     * Starts as true, so a first Draw with straight flight does not reset the effect.
     */
    boolean lastStateStraight = true;
    TransformableEffect m_AuraEffect;

    public AuraEffectStyle3()
    {
        m_Color = new Color();

        m_AuraEffect = new TransformableEffect();

        m_AuraEffect.load( Gdx.files.internal("data/FightingScreen/Effects/AuraEffectStyle3/Aura1.p"),
                Gdx.files.internal("data/FightingScreen/Effects/AuraEffectStyle3") );
    }

    public AuraEffectStyle3( Color clr )
    {
        this();
        m_Color.set( clr );
    }

    @Override
    public void setColor( Color auraNewColor )
    {
        m_Color.set( auraNewColor );
    }

    @Override
    public void Draw( Batch batch, float delta, float x, float y, boolean bIsStraight, boolean bIsLeft )
    {
        // Only a change in straightness triggers reset; going straight from left to right flight
        // without a straight frame in between keeps the running particles.
        if( lastStateStraight != bIsStraight )
        {
            m_AuraEffect.reset();
            lastStateStraight = bIsStraight;
        }

        float xDelta, yDelta;
        if( bIsStraight )
        {
            xDelta = 0;
            yDelta = 0;

            m_AuraEffect.UnRotate();
        }
        else
        {
            if( bIsLeft )
            {
                // With the character at (400, 300), a left flight places the effect at (235, 470).
                xDelta = -165;
                yDelta = 170;

                m_AuraEffect.RotateRight();
            }
            else
            {
                // With the character at (400, 300), a right flight places the effect at (315,
                // 300).
                xDelta = -85;
                yDelta = 0;

                m_AuraEffect.RotateLeft();
            }
        }

        if( m_Color != null )
        {
            m_AuraEffect.Color( m_Color );
        }
        else
        {
            m_AuraEffect.UnColor();
        }

        m_AuraEffect.setPosition( x + xDelta, y + yDelta );
        // The 2.3 divisor runs the effect at about 43% speed, and the same scaled value goes to
        // both update and draw.
        m_AuraEffect.update( delta / 2.3f );
        m_AuraEffect.draw( batch, delta / 2.3f);
    }

    @Override
    public void dispose()
    {
        m_AuraEffect.dispose();
    }
}
