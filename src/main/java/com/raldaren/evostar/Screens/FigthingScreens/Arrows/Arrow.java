/*
 * Draws an off-screen indicator for a tracked character. The group stacks four images, so the icon
 * draws on top, and runs a never-ending action every frame. That action hides the group when the
 * target is on screen, is the main character, is dead, or cannot be detected. Otherwise it clamps
 * the group into a box around the main character, turns the arrow toward the target, tints it by
 * the target's state, and shrinks it with distance.
 */
package com.raldaren.evostar.Screens.FigthingScreens.Arrows;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public class Arrow extends Group
{
	Image m_arrow ,m_frame, m_base, m_icon;
	Label m_text;
	
	public Arrow(final FightingScreen fightingScreen,final com.raldaren.evostar.Characters.BasicCharacter.Character mainCharacter,final com.raldaren.evostar.Characters.BasicCharacter.Character toTrack)
	{
		final AssetsManager assets = DragonRollX.instance.m_assetsMgr;
		m_arrow = new Image(assets.m_tArrowArrow);
		m_frame = new Image(assets.m_tArrowFrame);
		m_base = new Image(assets.m_tArrowBase);
		m_icon = new Image(assets.m_tArrowIcon);
		
		// The group takes the arrow image's size and centres every image in it, so all four share
		// one centre.
		setSize(m_arrow.getWidth(),m_arrow.getHeight());
		m_arrow.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_frame.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_base.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_icon.setPosition(getWidth()/2,getHeight()/2,Align.center);
		// Rotating about the centre keeps the arrow pivoting in place.
		m_arrow.setOrigin(Align.center);

		addActor(m_arrow);
		addActor(m_frame);
		addActor(m_base);
		addActor(m_icon);
		
		addAction(Actions.forever(new Action() 
		{
			@Override
			public boolean act(float delta) 
			{
				// Calculate Arrow's location
				boolean bIsInViewport = false;
				// Compares the target's centre with the camera centre against slightly less than
				// half the screen size (divided by 2.1), so targets just inside the edge still
				// count as off screen.
				float xDistance = Math.abs(toTrack.GetCenterX() - fightingScreen.m_Camera.position.x);
				float yDistance = Math.abs(toTrack.GetCenterY() - fightingScreen.m_Camera.position.y);
				if(xDistance < Gdx.graphics.getWidth() / 2.1 && yDistance < Gdx.graphics.getHeight() / 2.1)
					bIsInViewport = true;
				
				if(!bIsInViewport && toTrack != mainCharacter && toTrack.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD && mainCharacter.getCharacterAttributes().CanDetect(toTrack))
				{
					setVisible(true);
					
					// Position
					float x = toTrack.GetCenterX();
					// The clamp box is ±viewportWidth/6 horizontally and ±viewportHeight/4
					// vertically around the main character, with the maximum reduced by the scaled
					// size. With viewport width 1200 and centre x 1000, x runs from 800 to 1200
					// minus the width.
					float xMin = mainCharacter.GetCenterX() - fightingScreen.m_Camera.viewportWidth/6;
					float xMax = mainCharacter.GetCenterX() + fightingScreen.m_Camera.viewportWidth/6 - getWidth() * getScaleX();
					float y = toTrack.GetCenterY();
					float yMin = mainCharacter.GetCenterY() - fightingScreen.m_Camera.viewportHeight/4;
					float yMax = mainCharacter.GetCenterY() + fightingScreen.m_Camera.viewportHeight/4 - getHeight() * getScaleY();
					if(x > xMax) x = xMax;
					else if(x < xMin) x = xMin;
					
					if(y > yMax) y = yMax;
					else if(y < yMin) y = yMin;
					
					setPosition(x, y);
					
					// The base tint follows the target's colour.
					m_base.setColor(toTrack.m_clrKiColor);
					// Rotation
					float fAngle = MathUtils.radiansToDegrees * MathUtils.atan2(toTrack.GetCenterY() - mainCharacter.GetCenterY(),toTrack.GetCenterX() - mainCharacter.GetCenterX());
					m_arrow.setRotation(fAngle);
					
					if(toTrack.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.GET_HIT)
						setColor(Color.RED);
					else
						setColor(Color.WHITE);
					
					float distance = (float)Math.sqrt(Math.pow(toTrack.getX()-mainCharacter.getX(),2) + Math.pow(toTrack.getY()-mainCharacter.getY(),2));
					float divideDist = fightingScreen.m_nCamWidth;
					
					// Scale is camera width over distance, clamped to [0.3, 1], then times 0.8.
					// Width 1200 at distance 2400 gives 0.5, so the scale is 0.4.
					float fPrData = divideDist / distance;
					float fMax = 1;
					float fMin = 0.3f;
					
					if(fPrData > fMax)
						fPrData = fMax;
					if(fPrData < fMin)
						fPrData = fMin;
					setScale(0.8f * fPrData);
					
				}
				else
				{
					setVisible(false);
				}	
				
				// Returning false keeps the action running every frame.
				return false;
			}
		}));
	}

}
