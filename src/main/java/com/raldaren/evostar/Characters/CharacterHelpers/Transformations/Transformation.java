package com.raldaren.evostar.Characters.CharacterHelpers.Transformations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.Skeleton;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterStyles.CharacterStyle;
import com.raldaren.evostar.DragonRollX;

/**
 * Holds information about a transformation
 *
 */
public class Transformation
{


    public float                  m_kiLevelNeeded,
                                  m_nKiPrecentNeeded,
                                  m_nPowerBonus,
                                  m_nKiBallPowerBonus,
                                  m_nKiBallSpeedBonus,
                                  m_nDefenceBonus,
                                  m_fShoulderScale;

    public  String                m_hairStyle;
    /**
     * m_btransformDone is cleared only by the constructor and Transformations.Reset, so each
     * transformation fires at most once between resets.
     */
    public  boolean               m_btransformDone,            //Tells us if the transformation was done once. 
                                  m_bTorso,
                                  m_bEyesIn,
                                  m_bLockIfNothingBought;
    
    public CharacterStyle         m_style;                    //What to be applied when the transformation done.


    public Transformation(float kiLevelNeeded,float nKiPrecentNeeded, float nPowerBonus, float nKiBallPowerBonus, 
                             float nKiBallSpeedBonus, float nDefenceBonus, CharacterStyle style, String hairStyle, 
                                   float fShoulderScale,boolean bTorso,boolean bEyesIn,boolean bLockIfNothingBought)
    {
        m_kiLevelNeeded = kiLevelNeeded;
        m_nKiPrecentNeeded = nKiPrecentNeeded;
        m_btransformDone = false;
        m_nPowerBonus    = nPowerBonus;
        m_nKiBallPowerBonus = nKiBallPowerBonus;
        m_nKiBallSpeedBonus = nKiBallSpeedBonus;
        m_nDefenceBonus     = nDefenceBonus;
        m_style             = style;
        m_hairStyle         = hairStyle;
        m_fShoulderScale    = fShoulderScale;
        m_bLockIfNothingBought = bLockIfNothingBought;
        m_bTorso               = bTorso;
        m_bEyesIn              = bEyesIn;

    }

    /**
     * Checks if it is a time to transform.
     * @param attachedCharacter the character to be transformed
     * @param game the game instance
     */
    public void Transform(com.raldaren.evostar.Characters.BasicCharacter.Character attachedCharacter, DragonRollX game)
    {
        // Slot names used below must exist in the skeleton, because findSlot results are used
        // without a null check.
        final Skeleton skeleton = attachedCharacter.getCharacterAnimation().m_skeleton;
        
                            
        //If we can transform and we haven't do it yet let's do it.
        if( attachedCharacter.getCharacterAttributes().m_energy.m_energyLevel > m_kiLevelNeeded &&
            attachedCharacter.getCharacterAttributes().ManaPercentage() > m_nKiPrecentNeeded &&
            !m_bLockIfNothingBought && !m_btransformDone)
        {
            //If we can transform we change color to black and then back to normal in order to animate the transformation
            attachedCharacter.addAction(Actions.sequence(Actions.color(Color.BLACK, 0.25f),Actions.color(Color.WHITE, 0.25f)));
            
            //We also mark that the transformation was done so it will happen only once.
            m_btransformDone = true;
            
            //Getting the hair
            if(null != m_hairStyle )
            {
              skeleton.setAttachment("Hair", m_hairStyle);
            } 
            
            if(!m_bTorso)
            {
              //We get rid of the torso
              skeleton.findSlot("C_Torso").getColor().set(new Color(0f, 0f, 0f, 0f));
            }
            
            //Applying the character style to the entire character.
            if(null != m_style)
            {
              if(null != m_style.m_eyesOutColor)
              {
                // Color.set copies the components, so the style's colours are not changed by later
                // edits to the slot.
                skeleton.findSlot("EyesOut").getColor().set(m_style.m_eyesOutColor);
              }
              
              // When eyes-in is off, the slot is hidden whether or not the style defines an
              // eyes-in colour.
              if(m_bEyesIn)
              {
                if(null != m_style.m_eyesInColor)
                  skeleton.findSlot("EyesIn").getColor().set(m_style.m_eyesInColor);
              }
              else
              {
                //We get rid of the eyes in.
                skeleton.findSlot("EyesIn").getColor().set(new Color(0f, 0f, 0f, 0f));
              }
              
              if(null != m_style.m_hairColor)
              {
                // The hair colour is applied to both hair and eyebrows so they always match.
                skeleton.findSlot("Hair").getColor().set(m_style.m_hairColor);
                skeleton.findSlot("Eyebrows").getColor().set(m_style.m_hairColor);
              }
              
              if(null != m_style.m_auraColor)
              {
                // This stores a reference to the style's colour rather than a copy.
                attachedCharacter.m_clrKiColor = m_style.m_auraColor;
              }
            }
        }
        
        
        //Activating the body transformation if we have transformed already
        if(m_btransformDone)
        {
          //Fixing the shoulders
          skeleton.findSlot("B_Right Shoulder").getBone().setScaleY(m_fShoulderScale);
          // This runs on every call once the transformation is done, not just on the call that
          // triggers it.
          skeleton.findSlot("B_Left Shoulder").getBone().setScaleY(m_fShoulderScale);
        }
        
    }
}
