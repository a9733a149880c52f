/*
 * Result of finishing a level: its rewards as LevelResources, stars earned, the level number,
 * updated resources and trophies.
 */
package com.raldaren.evostar.perets.Results;

import com.raldaren.evostar.perets.Models.User.Resources;

public class FinishLevelResult extends PeretsResult {

    public LevelResources levelResources;

    public Integer starsForCurrentLevel;
    
    public Integer level;
    
    public Resources resources;
    
    public Integer trophies;
}
