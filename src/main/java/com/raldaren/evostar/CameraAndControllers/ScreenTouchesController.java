/*
 * Turns touches on the fighting screen into ki-ball charging, aiming and release for the main
 * character. touchDown asks the character to shoot a ball toward the touched stage point and
 * attaches an action that grows the ball every frame while it charges. touchDragged re-aims, and
 * touchUp sets toRelease, which the action sees on its next frame, launching the ball and setting
 * the character back to NORMAL.
 */
package com.raldaren.evostar.CameraAndControllers;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.KiBall;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;

public class ScreenTouchesController extends InputAdapter
{
	/**
	 * Charge cap in seconds of summed frame delta; scale grows by delta, so a full charge adds
	 * about 1 to the ball's scale.
	 */
	private static final float	MAX_KI_BALL_CHARGE_TIME	= 1;

	float						timeCount				= 0;
	final OrthographicCamera	camera;
	final FightingScreen		Screen;
	KiBall kiBall;
	Vector2 vecStageXY;
	UserCharacter m_MainCharacter;
	boolean toRelease;

	public ScreenTouchesController( OrthographicCamera camera, FightingScreen screen )
	{
		this.camera = camera;
		this.Screen = screen;
		m_MainCharacter = Screen.GetMainCharacter();
	}
	
	@Override
	public boolean touchDown( int screenX, int screenY, int pointer, int button )
	{
		m_MainCharacter.StartKiBallAim();
		Vector2 vecScreenXY = new Vector2(screenX,screenY);
		vecStageXY = Screen.getStage().screenToStageCoordinates(vecScreenXY);
		kiBall = m_MainCharacter.ShootKiBall(vecStageXY);
		// The action keeps its own reference, so a later touchDown replacing kiBall does not
		// redirect an earlier ball.
		final KiBall chargingBall = kiBall;
		timeCount = 0;
		toRelease = false;
		if( kiBall != null )
		{
			kiBall.m_actor.addAction( new Action() {
				
				@Override
				public boolean act(float delta) {
					// Returning false keeps the action running; returning true ends it. At 60 fps
					// (delta ≈ 0.0167) charging stops on its own after about 60 frames even
					// without touchUp.
					if( ! toRelease && ! (timeCount > MAX_KI_BALL_CHARGE_TIME))
					{
						timeCount += delta;
						chargingBall.m_actor.setScale( chargingBall.m_actor.getScaleX() + delta );
						FightingStageHUD.setKiballTransform(m_MainCharacter, chargingBall,
								vecStageXY);
						chargingBall.m_body.setLinearVelocity(m_MainCharacter.m_animCharacter.m_body.getLinearVelocity());
						m_MainCharacter.StartKiBallAim();
						m_MainCharacter.m_statusCharacter.SetStatus(CharacterStatus.ECharacterStatus.CHARGE_KI_BALL);
						return false;
					}
					else
					{
						Vector2 ans;
						// The new velocity is the aimed velocity minus the ball's current
						// velocity; an aim of (10, 0) with the ball moving at (2, 0) gives (8, 0).
						ans = m_MainCharacter.getNewVelocity(vecStageXY )
						.add( chargingBall.m_body.getLinearVelocity().scl(-1) );
						chargingBall.m_body.setLinearVelocity(ans);
						m_MainCharacter.m_statusCharacter.SetStatus(CharacterStatus.ECharacterStatus.NORMAL);
						return true;
					}
				}
			});
		}
		// Sets the first aim at the touched point and returns true, so this processor claims the
		// touch.
		return touchDragged(screenX, screenY, pointer);
	}
	
	@Override
	public boolean touchDragged( int screenX, int screenY, int pointer )
	{
		Vector2 vecScreenXY = new Vector2(screenX,screenY);
		vecStageXY = Screen.getStage().screenToStageCoordinates(vecScreenXY);
		m_MainCharacter.AimKiBall(vecStageXY);
		return true;
	}
	
	@Override
	public boolean touchUp( int screenX, int screenY, int pointer, int button )
	{
        boolean handled = true;
        // Returns false when the character is not charging, so later input processors can still
        // handle the release.
        if( m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.CHARGE_KI_BALL )
        {
        	handled = false;
        }
        else
        {
        	toRelease = true;
        }
        return handled;
	}
}
