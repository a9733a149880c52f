package com.raldaren.evostar.Characters.CharacterHelpers.Transformations;

import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.DragonRollX;

/**
 * Runs a shared list of transformations against one character.
 */
public class Transformations
{
  private Array<Transformation>                    m_Transformations;
  private com.raldaren.evostar.Characters.BasicCharacter.Character m_attachedCharacter;
  private DragonRollX                              m_game            ;
  
  public Transformations(Array<Transformation> arr, com.raldaren.evostar.Characters.BasicCharacter.Character attachedCharacter, DragonRollX game){
    
    m_Transformations = arr;
    m_attachedCharacter = attachedCharacter;
    m_game = game;
  }
  
  /**
   * Marks all the transformations as not done.
   */
  public void Reset()
  {
    // Reset clears only the done flags. Colours, hair and shoulder scales already applied stay on
    // the skeleton.
    for(int i=0 ; i<m_Transformations.size ; i++){
        m_Transformations.get(i).m_btransformDone =false;
    }
  }
  
    /**
     * Transform
     * Checks if any of the transformations is meet so we can fire the animation
     */
    public void Transform() 
    {
       // Entries run in list order, so if several fire in one call, the later ones overwrite hair
       // and colours set by earlier ones.
       for(int i=0 ; i<m_Transformations.size ; i++)
       {
          m_Transformations.get(i).Transform(m_attachedCharacter, m_game);
       }        
    }
}
