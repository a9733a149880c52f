/*
 * Runs a real-time two-player fight on top of the single-player fighting screen. The opponent is
 * built from the first enemy and updated from network messages. The screen registers itself as the
 * multiplayer listener on construction. On create, the player who did not create the room is moved
 * to the far side. Each render sends the local character's state unreliably, at once when its
 * status changes and otherwise every 0.1 seconds. Reliable messages carry opponent death and
 * replay requests; the end-of-fight dialog can start a replay that revives both characters.
 */
package com.raldaren.evostar.Screens.FigthingScreens;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.AiCharacter;
import com.raldaren.evostar.Characters.BasicCharacter.Character;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.MultiplayerManager.MultiplayerManager;
import com.raldaren.evostar.NewGUI.Controls.ApprovalBox;
import com.raldaren.evostar.Screens.FigthingScreens.Helpers.TexturesConfiguration;
import com.raldaren.evostar.Screens.ScreenHelper.ScreenHelper;
import com.raldaren.evostar.Screens.ScreenHelper.Screens;
import com.raldaren.evostar.interfaces.IMultiplayerListener;
import com.raldaren.evostar.interfaces.IMultiplayerReliableMessageCallback;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Results.ChestResult;
import com.raldaren.evostar.perets.Results.StartLevelResult;

public class MultiplayerFightingScreen extends FightingScreen implements IMultiplayerListener {
	@SuppressWarnings("unused")
	private static String TAG = "MultiplayerFightingScreen";
	private Character opponent;
	/**
	 * Interval in seconds, compared against the sum of render deltas.
	 */
	private float TIME_TO_SEND_UPDATE_MESSAGE = 0.1f;
	/**
	 * Reset by both kinds of send, so a periodic update comes 0.1 s after the most recent send of
	 * either kind.
	 */
	private float timeSinceLastUpdateSent = 0;
	public MultiplayerFightingScreen(DragonRollX game, String screenName, Double fGravity,
			TexturesConfiguration TC, int nStageIndex, String gameIdForResult, Double levelExp, Enemy[] enemies, Suit suit, ChestResult chest) {
		super(game, screenName, fGravity, TC, nStageIndex, gameIdForResult, levelExp, enemies, suit,chest);
		DragonRollX.instance.m_multiplayerManager.SetRealTimeMultiplayerListener(this); 
		
		// Flags the local character for real-time multiplayer.
		this.m_MainCharacter.setRTMultiplayer(true);
		
	}
	
	/**
	 * Unpacks a level start result into the main constructor, taking the game instance and texture
	 * configuration from DragonRollX.instance.
	 */
	public MultiplayerFightingScreen(StartLevelResult data) {
		this(	DragonRollX.instance,
				data.level.title,
				data.level.gravity,
				DragonRollX.instance.m_TextureConfMgr.get(data.level.textureConfig),
				data.level.index,
				data.game,
				data.level.energy,
				data.level.enemies,
				data.level.suitReward,
				data.chest);
}
	
	@Override
	public void create(){
		super.create();
		// The room creator keeps the default spawn; the other player is moved to a fixed x,
		// keeping its y with rotation zero, and its skeleton is mirrored.
		if (!DragonRollX.instance.m_multiplayerManager.isRoomCreator()) {
			this.m_MainCharacter.m_animCharacter.m_body.setTransform(new Vector2(Box2dGlobals.MetersToPixels(2000), this.m_MainCharacter.m_animCharacter.m_body.getTransform().getPosition().y), 0);
			this.m_MainCharacter.m_animCharacter.m_skeleton.setFlipX(true);
		}
	}
	
	@Override
	protected void createEnemies(Enemy[] enemies, Double levelExp){
		int i = 0;
		// Only enemies[0] is used, because i < 1 ends the loop after one pass; its aiBehaviour is
		// set to 0 before it is turned into the AiCharacter that network messages drive.
		while(i < 1 && enemies[i] != null) {
			Enemy enemy = enemies[i];
			enemy.behaviourAttributes.aiBehaviour = 0;
			if (enemy != null) {
				opponent = new AiCharacter(enemy, levelExp);
				getStage().addActor(opponent);
			}
			i++;
		}
		
	}
	
	/**
	 * No physical obstacles are placed in multiplayer.
	 */
	@Override
	protected void createPhysicalObjects(){
		//nothing
	}
	
	@Override
	public void render(float delta) {
		// The base render runs first, so a status change made during this frame is seen by the
		// checks below.
		super.render(delta);
		
		timeSinceLastUpdateSent += delta;
		
		// A status change sends a message at once and restarts the interval; for example, a change
		// 0.07 s after the last send is sent immediately, and the next periodic send waits a
		// further 0.1 s.
		if (this.m_MainCharacter.GetCharacterStatus().GetStatusChanged()) {
			timeSinceLastUpdateSent = 0;
			byte[] msgBuf = this.m_MainCharacter.createRealTimeMessage();
			DragonRollX.instance.m_multiplayerManager.SendUnReliableMessage(msgBuf);
		}
		
		if (timeSinceLastUpdateSent >= TIME_TO_SEND_UPDATE_MESSAGE) {
			
			timeSinceLastUpdateSent = 0;
			
			// False for ATTACK, DODGE, DEFLECT and GET_HIT, so periodic messages are built with
			// the flag off while one of those statuses is active.
			boolean shouldSendStatus = ( (this.m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.ATTACK) &&
					(this.m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DODGE) &&
					(this.m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEFLECT) &&
					(this.m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.GET_HIT));
			
			// Once the local character is DEAD, each periodic tick sends the opponent-dead message
			// instead of a state update.
			if (this.m_MainCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DEAD) {
				byte[] msgBuf = this.m_MainCharacter.createRealTimeMessage(shouldSendStatus);
				DragonRollX.instance.m_multiplayerManager.SendUnReliableMessage(msgBuf);
			} else
				DragonRollX.instance.m_multiplayerManager.SendOpponentDeadMessage();
		}
		
	}
	
	@Override
	public void onRoomReady() {
		
	}

	@Override
	public void onRealTimeMessageReceived(byte[] msgBuf) {
		// The raw buffer goes straight to the opponent, which decodes it.
		opponent.applyRealTimeMessage(msgBuf);
	}

	@Override
	public void onReliableRealTimeMessageReceived(byte[] msgBuf) {
		// Byte 0 is the ordinal of a ReliableMsgType; an empty buffer carries no type and is
		// ignored.
		if (msgBuf == null || msgBuf.length == 0) {
			return;
		}
		Byte statusByte = new Byte(msgBuf[0]);
		int statusIndex = (new Integer(statusByte)).intValue();
		MultiplayerManager.ReliableMsgType[] msgTypes = MultiplayerManager.ReliableMsgType.values();
		// Java bytes are signed, so values above 127 arrive negative and are rejected together
		// with ordinals past the end of the enum.
		if (statusIndex < 0 || statusIndex >= msgTypes.length) {
			return;
		}
		MultiplayerManager.ReliableMsgType status = msgTypes[statusIndex];
		switch(status){
			case OpponentDeadMsg:
				// Sets the opponent's HP to zero percent, passing the local character's attributes
				// along.
				opponent.m_attrCharacter.applyHpPercentage(0, this.m_MainCharacter.m_attrCharacter);
				break;
			
			case ReplayMsg:
				// The peer chose replay, so this side revives without sending anything back.
				reviveAndContinue(null);
				break;
			default:
				break;
		
		}
	}
	
	@Override
	protected void finishLevel(boolean bWin, boolean isThisIsASecondAttempt) {
		String title;
		String desc;
		
		if(bWin){
			 title = "You Won!";
			 desc = "Wanna play again?";
		}
		else {
			title = "You've lost...";
			desc = "Wanna play again?";
		}
		
		// Title depends on the result; the first listener starts ResetGame and the second returns
		// to the main screen.
		new ApprovalBox(
				title,
				desc, 
				new ActorGestureListener() {
			        @Override
			        public void tap(InputEvent event, float x, float y, int count, int button) {
			        	 super.tap(event, x, y, count, button);
			        	 MultiplayerFightingScreen.this.ResetGame();
			        }
		},
		new ActorGestureListener() {
	        @Override
	        public void tap(InputEvent event, float x, float y, int count, int button) {
	        	 super.tap(event, x, y, count, button);
	        	 
	        	 ScreenHelper.setScreen(Screens.Main);
	        }
});

	}

	/**
	 * The local revive waits for the send callback and happens only when the send succeeded; a
	 * failed send leaves for the main screen, as the dialog's other button does. The peer revives
	 * on its own when it receives ReplayMsg.
	 */
	private void ResetGame(){
		DragonRollX.instance.m_multiplayerManager.sendReliableMsg(MultiplayerManager.ReliableMsgType.ReplayMsg, new IMultiplayerReliableMessageCallback(){
			@Override
			public void ReliableMessageCallback(boolean isSuccessful, String id) {
				if (isSuccessful) {
					reviveAndContinue(null);
				} else {
					ScreenHelper.setScreen(Screens.Main);
				}
			}
		});
	}
	
	/**
	 * Revives both characters, resets and restarts the fight timer, and clears the finished and
	 * paused flags. It is reached both from a successful local replay send and from a received
	 * ReplayMsg.
	 */
	public void reviveAndContinue(StartLevelResult result){
		this.m_MainCharacter.revive();
		this.opponent.revive();
		this.m_joystick.m_fightTimer.reset();
		this.m_joystick.m_fightTimer.startTimer();
		this.m_isGameFinished = false;
		this.m_bIsPaused = false;
	}
}
