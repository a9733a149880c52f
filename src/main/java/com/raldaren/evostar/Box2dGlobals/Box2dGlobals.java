/*
 * Holds the pixel-to-meter scale of 100 pixels per meter and the Box2D collision filter bits. Each
 * CF_ value is the category bit for one kind of body, and each CM_ value lists the categories that
 * kind may collide with. Box2D lets two fixtures collide only when each one's category is in the
 * other's mask, so a pair must appear in both masks to interact.
 */
package com.raldaren.evostar.Box2dGlobals;

public class Box2dGlobals
{
    
    // ---------------------------------------------------------------------------
    // some constants
    // ---------------------------------------------------------------------------    
    public static final float METERS_TO_PIXELS = 100f;
    public static final float PIXELS_TO_METERS = .01f;

    /**
     * For example, 250 pixels becomes 2.5 meters, and 2.5 meters converts back to 250 pixels.
     */
    public static float PixelsToMeters(float fPixels )
    {
        return fPixels * PIXELS_TO_METERS;
    }

    public static float MetersToPixels(float fMeters )
    {
        return fMeters * METERS_TO_PIXELS;
    }
    
    // 16 different collision masks possible
    public static short CF_BOUNDARIES         = 0x0001 << 0;
    public static short CF_USER_CHARACTER     = 0x0001 << 1;   
    public static short CF_AI_ENEMY_CHARACTER = 0x0001 << 2;  
    public static short CF_AI_ALLY_CHARACTER  = 0x0001 << 3;   
    public static short CF_ROCK               = 0x0001 << 4;
    public static short CF_MOUNTAIN             = 0x0001 << 5;
    public static short CF_DEAD               = 0x0001 << 6;

    // what entities this can collide with
    
    public static short CM_DEAD          = ( CF_BOUNDARIES);
    
    /**
     * The cast is needed because OR-ing shorts produces an int in Java.
     */
    public static short CM_BOUNDARIES   = (short) ( CF_USER_CHARACTER           |
                                            CF_AI_ENEMY_CHARACTER               |
                                            CF_AI_ALLY_CHARACTER                |
                                            CF_ROCK                             |
                                            CF_MOUNTAIN                         |
                                            CF_DEAD);                                    
    
    /**
     * The user and ally masks leave each other out, so user and ally characters never collide.
     */
    public static short CM_USER_CHARACTER = (short) ( CF_BOUNDARIES             |
                                              CF_AI_ENEMY_CHARACTER             |
                                              CF_ROCK                           |
                                              CF_MOUNTAIN);                                   
    
    public static short CM_AI_ENEMY_CHARACTER = (short) ( CF_BOUNDARIES        |
                                                  CF_USER_CHARACTER            |
                                                  CF_ROCK                      | 
                                                  CF_MOUNTAIN);
    
    /**
     * Allies also skip mountains, matching the mountain mask, which leaves allies out.
     */
    public static short CM_AI_ALLY_CHARACTER = (short) ( CF_BOUNDARIES         |                 
                                                 CF_ROCK);
    
    /**
     * Rocks include their own bit, so rocks collide with each other.
     */
    public static short CM_ROCK         = (short) ( CF_BOUNDARIES              | 
                                            CF_AI_ENEMY_CHARACTER              |
                                            CF_AI_ALLY_CHARACTER               |
                                            CF_USER_CHARACTER                  |
                                            CF_ROCK);
    
    public static short CM_MOUNTAIN   = (short) ( CF_BOUNDARIES                |
                                          CF_AI_ENEMY_CHARACTER                |
                                          CF_USER_CHARACTER);
    
}
