/*
 * Builds a fixed table of nine transformation stages, each with an energy threshold, a
 * mana-percentage threshold, stat multipliers, a look and a shoulder scale. The energy thresholds
 * climb from 350 to 30,000,000 and the percentages from 0.5 to 0.98. Transformation.Transform
 * fires a stage only when both values are strictly exceeded, so higher stages trigger later as
 * energy grows. Every entry is built with bTorso true and bLockIfNothingBought false, so none
 * hides the torso or stays locked.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.Transformations;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterStyles.CharacterStyle;

public class TransformationManager
{

  /**
   * The constants are declared in the same order as the entries added in the constructor, as the
   * labels beside each entry show.
   */
  public enum ETransformation
  {
      /**
       * BUFFED's entry has no style and no hair style. Its transformation only flashes the
       * character black and back, then scales both shoulders to 1.35.
       */
      BUFFED,
      SUPER_NORMAL,
      /**
       * SUPER_LEGENDARY is the only entry built with eyes-in off, so its Transform call makes the
       * EyesIn slot fully transparent.
       */
      SUPER_LEGENDARY,
      SUPER_2,
      SUPER_3,
      SUPER_4,
      /**
       * From SUPER_SUPER onward the shoulder scale rises to 1.45 and all three stages use the same
       * hair attachment. They differ in colours and thresholds.
       */
      SUPER_SUPER,
      SUPER_SUPER_2,
      SUPER_SUPER_3
  }
  
  /**
   * Each Transformation holds its own done flag. Any characters handed this same list therefore
   * share whether a stage has fired, and Transformations.Reset clears those flags for all of them.
   */
  public Array<Transformation> m_TransformationList; 
  
  public TransformationManager()
  {
    m_TransformationList = new Array<Transformation>();
    
    //enum ETransformation  = BUFFED
    // Buffed - no name (weakest transformation)
    m_TransformationList.add(new Transformation(350.0f, 0.5f,  1.10f, 1.0f,  1.0f, 1.0f, null,null , 1.35f,true,true,false));
    
    // Normal super
    m_TransformationList.add(new Transformation(1450.0f,  0.57f,  1.0f,1.1f,  1.0f, 1.0f, new CharacterStyle(null,Color.CYAN,Color.WHITE, new Color(1.0f, 228 / 255f, 0.0f, 1.0f), new Color(1.0f, 228 / 255f, 0.0f, 1.0f)),"Hair Styles/GokuSS" , 1.35f ,true,true,false));
    
    // Super Legendary
    m_TransformationList.add(new Transformation(5000.0f,   0.64f,  1.10f, 1.0f,  1.15f, 1.0f, new CharacterStyle(null,null,null, new Color(0.34f, 1.0f, 0.37f, 1.0f), new Color(0.34f, 1.0f, 0.37f, 1.0f)),"Hair Styles/Broly" , 1.35f ,true,false,false));
    
    //Super 2
    m_TransformationList.add(new Transformation(22000.0f,   0.71f,  1.05f, 1.05f,  1.05f, 1.0f ,  new CharacterStyle(null,Color.CYAN,Color.WHITE, new Color(1.0f, 228 / 255f, 0.0f, 1.0f), new Color(1.0f, 228 / 255f, 0.0f, 1.0f)),"Hair Styles/GokuSS2" , 1.35f ,true,true,false));  
   
    //Super 3
    m_TransformationList.add(new Transformation(95000.0f,    0.78f,   1.05f, 1.05f,  1.05f, 1.0f , new CharacterStyle(null,Color.CYAN,Color.WHITE, new Color(1.0f, 228 / 255f, 0.0f, 1.0f), new Color(1.0f, 228 / 255f, 0.0f, 1.0f)),"Hair Styles/GokuSS3" , 1.35f ,true,true,false));
    
    //Super 4
    m_TransformationList.add(new Transformation(200000.0f,  0.85f,   1.05f, 1.05f,  1.05f, 1.0f , new CharacterStyle(null,new Color(0.93f, 0.81f, 0.22f, 1.0f),Color.WHITE, new Color(0.77f, 0.01f, 0.24f, 1.0f), new Color(0.77f, 0.01f, 0.24f, 1.0f)),"Hair Styles/GokuSS4" , 1.35f ,true,true,false));
    
    //Super Super
    m_TransformationList.add(new Transformation(500000.0f,  0.92f,   1.20f, 1.20f,  1.20f, 1.2f , new CharacterStyle(new Color(Color.WHITE),new Color(0.84f, 0.21f, 0.33f, 1.0f),Color.WHITE, new Color(0.84f, 0.21f, 0.33f, 1.0f), new Color(0.84f, 0.21f, 0.33f, 1.0f)),"Hair Styles/RegularWhite" , 1.45f ,true,true,false));
    
    //Super Super 2
    m_TransformationList.add(new Transformation(4000000.0f,  0.95f,   1.20f, 1.20f,  1.20f, 2.0f , new CharacterStyle(new Color(Color.WHITE),new Color( 0.73f, 0.97f, 0.05f, 1.0f),Color.WHITE, new Color( 0.73f, 0.97f, 0.05f, 1.0f), new Color( 0.73f, 0.97f, 0.05f, 1.0f)),"Hair Styles/RegularWhite" , 1.45f ,true,true,false));
    
    //Super Super 3
    m_TransformationList.add(new Transformation(30000000.0f,  0.98f,   1.20f, 1.20f,  1.20f, 2.0f , new CharacterStyle(new Color(Color.WHITE),new Color( 0.992f, 0.992f, 0.992f, 1.0f),Color.WHITE, new Color( 0.992f, 0.992f, 0.992f, 1.0f), new Color( 0.992f, 0.992f, 0.992f, 1.0f)),"Hair Styles/RegularWhite" , 1.45f ,true,true,false));
    
  
  }
}
