/*
 * Draws a character aura with a single particle effect, turning it by the flight direction instead
 * of switching effects. Each Draw call sets the rotation, applies or clears the stored tint,
 * positions the effect, and then updates and draws it on a slowed clock.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects.Aura;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.AbstractEffect;
import com.raldaren.evostar.Characters.BasicCharacter.Effects.TransformableEffect;

public class AuraEffectStyle2 extends AbstractEffect
{
    TransformableEffect m_AuraEffect;
    /**
     * Stores the caller's reference, so later changes to that Color show on the next Draw; null
     * clears the tint.
     */
    Color m_Color;

    public AuraEffectStyle2()
    {
        m_AuraEffect = new TransformableEffect();

        m_AuraEffect.load( Gdx.files.internal("Effects/AuraEffectStyle2/Aura.p"),
                Gdx.files.internal("Effects/AuraEffectStyle2") );
    }

    public AuraEffectStyle2( Color clr )
    {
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
        if( bIsStraight )
        {
            m_AuraEffect.UnRotate();
        }
        else
        {
            // A left flight calls RotateRight and a right flight calls RotateLeft, as written.
            if( bIsLeft )
            {
                m_AuraEffect.RotateRight();
            }
            else
            {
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

        m_AuraEffect.setPosition( x, y );
        // Dividing by 2.3 runs the effect at about 43% speed; for example, a 0.016 s frame
        // advances it by about 0.00696 s. The same scaled value is passed to both update and draw.
        m_AuraEffect.update( delta / 2.3f );
        m_AuraEffect.draw( batch, delta / 2.3f);
    }

    @Override
    public void dispose()
    {
        m_AuraEffect.dispose();
    }
}
