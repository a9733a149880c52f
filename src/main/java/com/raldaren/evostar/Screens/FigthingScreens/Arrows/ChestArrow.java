/*
 * Shows an off-screen indicator pointing at a chest, using the same per-frame steps as the
 * character arrow. A never-ending action hides the group when the chest is on screen, cannot be
 * detected, or has isGotChest set. Otherwise it clamps the group near the main character, turns
 * the arrow toward the chest, and scales it by distance. It differs in using the chest actor's
 * centre, a coin icon, a yellow label, a fixed yellow base and a 1.1 scale factor.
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
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.Chest;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public class ChestArrow extends Group
{
	Image m_arrow ,m_frame, m_base, m_icon;
	Label m_text;
	
	public ChestArrow(final FightingScreen fightingScreen,final com.raldaren.evostar.Characters.BasicCharacter.Character mainCharacter,final Chest toTrack)
	{
		AssetsManager assets = DragonRollX.instance.m_assetsMgr;
		m_arrow = new Image(assets.m_tArrowArrow);
		m_frame = new Image(assets.m_tArrowFrame);
		m_base = new Image(assets.m_tArrowBase);
		m_icon = new Image(assets.coins);
		// Yellow "Chest" caption in the 20-size white font.
		m_text = new Label("Chest", new Label.LabelStyle(assets.sousesWhiteFont20, Color.YELLOW));
		
		setSize(m_arrow.getWidth(),m_arrow.getHeight());
		m_arrow.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_frame.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_base.setPosition(getWidth()/2,getHeight()/2,Align.center);
		m_icon.setPosition(getWidth()/2,getHeight()/2,Align.center);
		// The caption is centred horizontally, 5 px below the top edge.
		m_text.setPosition(getWidth()/2,getHeight()-5,Align.center);
		m_arrow.setOrigin(Align.center);

		addActor(m_arrow);
		addActor(m_frame);
		addActor(m_base);
		addActor(m_icon);
		addActor(m_text);
		
		addAction(Actions.forever(new Action() 
		{
			@Override
			public boolean act(float delta) 
			{
				// Calculate Arrow's location
				boolean bIsInViewport = false;
				// The chest's position comes from its actor's centre via Align.center and is
				// compared with the camera centre against screen size over 2.1.
				float xDistance = Math.abs(toTrack.m_actor.getX(Align.center) - fightingScreen.m_Camera.position.x);
				float yDistance = Math.abs(toTrack.m_actor.getY(Align.center) - fightingScreen.m_Camera.position.y);
				if(xDistance < Gdx.graphics.getWidth()/2.1 && yDistance < Gdx.graphics.getHeight()/2.1)
					bIsInViewport = true;
				
				// Once isGotChest is set the arrow stays hidden.
				if(!bIsInViewport && mainCharacter.getCharacterAttributes().CanDetect(toTrack) && !toTrack.isGotChest)
				{
					setVisible(true);

					
					// Position
					float x = toTrack.m_actor.getX(Align.center);
					// Same clamp box as the character arrow: ±viewportWidth/6 and
					// ±viewportHeight/4 around the main character, minus the scaled size at the
					// maximum.
					float xMin = mainCharacter.GetCenterX() - fightingScreen.m_Camera.viewportWidth/6;
					float xMax = mainCharacter.GetCenterX() + fightingScreen.m_Camera.viewportWidth/6 - getWidth() * getScaleX();
					float y = toTrack.m_actor.getY(Align.center);
					float yMin = mainCharacter.GetCenterY() - fightingScreen.m_Camera.viewportHeight/4;
					float yMax = mainCharacter.GetCenterY() + fightingScreen.m_Camera.viewportHeight/4 - getHeight() * getScaleY();
					if(x > xMax) x = xMax;
					else if(x < xMin) x = xMin;
					
					if(y > yMax) y = yMax;
					else if(y < yMin) y = yMin;
					
					setPosition(x, y);
					
					// The base is always yellow, whatever the chest's state.
					m_base.setColor(Color.YELLOW);
					// Rotation
					float fAngle = MathUtils.radiansToDegrees * MathUtils.atan2(toTrack.m_actor.getY(Align.center) - mainCharacter.GetCenterY(),toTrack.m_actor.getX(Align.center) - mainCharacter.GetCenterX());
					m_arrow.setRotation(fAngle);

					// Distance uses the bottom-left corners of both actors, not their centres.
					float distance = (float)Math.sqrt(Math.pow(toTrack.m_actor.getX()-mainCharacter.getX(),2) + Math.pow(toTrack.m_actor.getY()-mainCharacter.getY(),2));
					float divideDist = fightingScreen.m_nCamWidth;
					
					// Clamped to [0.3, 1], then times 1.1. Width 1000 at distance 4000 gives 0.25,
					// raised to 0.3, so the scale is 0.33.
					float fPrData = divideDist / distance;
					float fMax = 1;
					float fMin = 0.3f;
					
					if(fPrData > fMax)
						fPrData = fMax;
					if(fPrData < fMin)
						fPrData = fMin;
					setScale(1.1f * fPrData);
					
				}
				else
				{
					setVisible(false);
				}	
				
				// Never finishes, so the indicator updates every frame.
				return false;
			}
		}));
	}

}
