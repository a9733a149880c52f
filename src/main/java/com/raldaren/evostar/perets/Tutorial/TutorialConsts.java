package com.raldaren.evostar.perets.Tutorial;

/**
 * Static class which holds the relevant steps which we know the action on them
 */
public class TutorialConsts
{
    /**
     * The first battle is over, back at map
     */
    public static final int FIRST_BATTLE_OVER = 10;

    /**
     * Each value is a step id and must stay unique; 42 and 45 fall between 40 and 50.
     */
    public static final int BEFORE_SECOND_LEVEL = 30;
    public static final int BEFORE_THIRD_LEVEL = 40;
    public static final int CHOOSE_CHEST = 42;
    public static final int THIRD_LEVEL_FINISHED = 45;
    public static final int BEFORE_FORTH_LEVEL = 50;
    public static final int CUSTOMIZE_CHARACTER = 60;
    public static final int AFTER_CUSTOMIZE_CHARACTER = 70;
    public static final int BEFORE_COLLECTION = 100;
    public static final int BEFORE_SCROLL_USAGE = 120;
}
