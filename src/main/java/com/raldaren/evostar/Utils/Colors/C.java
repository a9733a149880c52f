package com.raldaren.evostar.Utils.Colors;

import com.badlogic.gdx.graphics.Color;

/**
 * A friendly static collection of game colors to choose from to get the exact hue and feel you are looking for
 * Before adding any colors make sure it does not already exist, and better add names to colors you have used and proved to be very popular usage pattern
 */
public class C
{
    /**
     * Color fields are mutable, and final fixes only the reference. Changing a component here
     * changes it everywhere this constant is used.
     */
    public static final Color LIGHT_BLUE        = new Color(0.25f ,0.6f ,0.7f   ,1f);
    
    public static final Color EFFECT_BLUE       = new Color(0.25f ,0.2f ,1       ,1f);
    
    public static final Color EFFECT_POWERLEVEL_GLOW = new Color(1f, 0.74f, 0.28f, 1f);
    
    /**
     * Fully transparent white
     */
    public static final Color SPINE_INVISIBLE   =  new Color(1f ,1f ,1f   ,0);
    
    /**
     * Same hue as the libGDX base color, with alpha lowered to 0.7 so what lies behind shows
     * through.
     */
    public static final Color PURPLE_EFFECT_FOR_STORE = new Color(Color.PURPLE.r,Color.PURPLE.g,Color.PURPLE.b,0.7f);
    
    public static final Color OPACITY_YELLOW    = new Color(Color.YELLOW.r ,Color.YELLOW.g ,Color.YELLOW.b   ,0.7f);
    
    public static final Color OPACITY_GREEN     = new Color(Color.GREEN.r  ,Color.GREEN.g  ,Color.GREEN.b    ,0.7f);
    
    public static final Color OPACITY_RED       = new Color(Color.RED.r    ,Color.RED.g    ,Color.RED.b      ,0.7f);
    
    /**
     * Half the alpha of the other opacity colors: 0.35 against 0.7.
     */
    public static final Color OPACITY_BLACK       = new Color(Color.BLACK.r    ,Color.BLACK.g    ,Color.BLACK.b      ,0.35f);
    
    public static final Color OPACITY_07_BLACK    = new Color(Color.BLACK.r    ,Color.BLACK.g    ,Color.BLACK.b      ,0.7f);
}
