/*
 * Builds the round level bullet for one level on a level map. It derives a state from the level
 * number compared with the player's current level and whether the level is a boss level. That
 * state picks the bullet colour, the font and the caption, and decides whether the level number
 * and the star rating are shown. isOpen reports whether the level is unlocked.
 */
package com.raldaren.evostar.NewGUI.EvoStar.Containers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.perets.Perets;

public class LevelContainer extends BaseContainer {

	/**
	 * The four display states; LevelContainer computes one per level from game data.
	 */
	private static enum Stat{
		CLEARED, READY, LOCKED, BOSS
	}
	
	private Stat stat;
	
	public boolean isOpen(){
		return (stat != Stat.LOCKED);
	}

	public LevelContainer(int levelIndex, int level) {
		// The frame has to be chosen before stat can be assigned, since the super call must come
		// first, so getStat is evaluated twice with the same level.
		super(createFrame(getStat(level)));
		Label levelDef;
		
		stat = getStat(level);
		// The star count is looked up by the level's index inside its dimension. A level with no
		// stored result counts as zero stars, which yields an empty star group.
		Integer numOfStars =  Perets.gameData().currentDimensionResults.get(CalcHelper.getLevelIndexInDimension(level));
		
		if(numOfStars == null){
			numOfStars = 0;
		}
		
		LevelStarContainer stars = new LevelStarContainer(numOfStars);
		
		BitmapFont f;	
		String levelString;
		
		if(stat == Stat.BOSS){
			levelString = "BOSS";
		}
		else{
			levelString = "" + levelIndex;
		}

		// Boss levels use the 30-size font for the longer "BOSS" caption, and other levels use the
		// 36-size font for their number.
		f = stat == Stat.BOSS ? DragonRollX.instance.m_assetsMgr.sousesWhiteFont30 : DragonRollX.instance.m_assetsMgr.sousesWhiteFont36;
		
		levelDef = new Label(levelString, new LabelStyle(f, Color.WHITE));
		// The label is first centred in the frame, then its y is replaced by a fixed fraction of
		// the frame height, so only the horizontal centring survives.
		levelDef.setPosition(getWidth() / 2,  getHeight() / 2, Align.center);
		levelDef.setY(getHeight() * 0.24719065f);
		
		if(stat == Stat.LOCKED){levelDef.setVisible(false);}
		// Stars are added only for levels below the current level, including boss levels already
		// passed.
		if(stat != Stat.LOCKED && level < Perets.gameData().level){addActor(stars);}
		
		addActor(levelDef);
	}
	
	private static Image createFrame(Stat stat)
	{
		Image image;
		
		switch (stat) {
			case LOCKED:
				image = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletGray);
				break;
			
			case READY:
				image = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletGreen);
				break;
			
			case CLEARED:
				image = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletBlue);
				break;
				
			case BOSS:
				image = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletRed);
				break;
				
			default:
				image = new Image(DragonRollX.instance.m_assetsMgr.battleAssetsLevelBulletBlue);
				break;		
		}
		
		return image;
	}
	
	/**
	 * The checks run in this order, so a boss level takes BOSS even once cleared, but a boss level
	 * beyond the current level is still LOCKED. With current level 10, level 12 gives LOCKED, boss
	 * level 5 gives BOSS, level 7 gives CLEARED, and level 10 gives READY.
	 */
	private static Stat getStat(int level){
		// if the level is larger then the current max level,
		// then it should be locked
		if(level > Perets.gameData().level){
			return Stat.LOCKED;
		}
		else if(CalcHelper.isBossLevel(level)){
			return Stat.BOSS;
		}
		// if the level is smaller then the current max level,
		// then it is cleared
		else if(level < Perets.gameData().level){
			return Stat.CLEARED;		
		}
		
		// else if it is max level, then it should be ready
		return Stat.READY;
	}
}
