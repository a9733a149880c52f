/*
 * Runs one fighter in a scene2d fight: a Group that owns an attribute set, a skeleton animation
 * with a Box2D body, and a status machine. The constructor builds these three parts, and create()
 * must follow to attach the owning FightingScreen and its audio manager, which the render,
 * movement and sound code all use. Each frame, render() advances the parts and turns movement into
 * body velocity, act() runs the timed actions (colour pulse, slow-motion and stealth timers), and
 * draw() paints the skeleton in the actor's tint. Moves arrive as method calls that change status
 * and push bodies: travelling, striking characters in contact, aiming and firing ki balls,
 * charging, deflecting and dodging. For real-time multiplayer, createRealTimeMessage packs status,
 * position, facing, velocity and HP into bytes, and applyRealTimeMessage on the other side unpacks
 * them to correct drift and replay the status.
 */
package com.raldaren.evostar.Characters.BasicCharacter;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.color;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.forever;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Audio.AudioManager;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.Energy;
import com.raldaren.evostar.Characters.BasicCharacter.CharacterStatus.ECharacterStatus;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.Sounds;
import com.raldaren.evostar.NewGUI.Animations.AnimatedImage;
import com.raldaren.evostar.NewGUI.HUDs.FightingBasicHUD;
import com.raldaren.evostar.Screens.FigthingScreens.Actors.Box2dActors.KiBall;
import com.raldaren.evostar.Screens.FigthingScreens.FightingScreen;
import com.raldaren.evostar.Utils.Bus.B;
import com.raldaren.evostar.Utils.Bus.Events.CharacterDeathEvent;
import com.raldaren.evostar.Utils.Bus.Events.SoundEvent;
import com.raldaren.evostar.perets.Models.Fighting.Enemy;
import com.raldaren.evostar.perets.Models.User.Form;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;

public class Character extends Group
{
	/**
	 * Created only for non-UserCharacter instances in create(), so it stays null for the user's
	 * character and every HUD update below checks for null first.
	 */
	private FightingBasicHUD fightingBasicHUD;
	
	protected FightingScreen	m_fatherScreen;

	/**
	 * Characters currently touching this one. A non-empty list blocks StartMoving and makes
	 * TryToAttackRepetitive strike the first entry; render() drops entries whose status is DEAD.
	 */
	protected Array<Character> m_CharactersInContact = new Array<Character>();
	
	public boolean				m_isInitialized = false;

    /**
     * While true, GetTimeDelta returns six times the screen delta, which enlarges Move's velocity
     * steps for this character.
     */
    public boolean				m_bIsInSlowMotion = false;
    
    public AudioManager			m_audioMgr = null;
    
    /**
     * Last target set by AimKiBall; written into CHARGE_KI_BALL and SHOOT_KI_BALL network
     * messages.
     */
    Vector2						m_vecAimToPosition = new Vector2();
    
	/**
	 * Scratch value overwritten by StartMoving, StartMovingByJoystick and Attack; each uses it
	 * only to normalise a direction.
	 */
	float						distance=0;
	
	/**
	 * Direction that Move scales speed by; StartMoving, the joystick path and Attack store unit
	 * vectors, while StartMovingByDirection stores whatever it is given.
	 */
	protected float				directionX = 0, directionY = 0;
	/**
	 * Set through setRTMultiplayer. When true the air swing in TryToAttackRepetitive uses the
	 * smaller force, Attack skips the tripled force for the user's character, and ShootKiBall also
	 * sends a ki ball message.
	 */
	protected boolean			m_bIsManagedByMultiplayer = false;
	/**
	 * Handle from the looping charge sound, passed back to StopSound so that instance is the one
	 * stopped.
	 */
	protected long				soundId;
	
	// Real time message codes
	private final int			DONT_UPDATE_STATUS = 50;
	/**
	 * Byte 0 of every network message carries either a status ordinal or one of these two codes;
	 * applyRealTimeMessage tests for the codes before reading the byte as an ordinal.
	 */
	private final int			CREATE_KI_BALL = 60;
	
	public CharacterAttributes	m_attrCharacter;
	public CharacterAnimation	m_animCharacter;
	public CharacterStatus		m_statusCharacter;
	/**
	 * Taken from the form's aura colour; used both for the pulsing tint set in create() and to
	 * colour ki ball images.
	 */
	public Color				m_clrKiColor;

	/**
	 * When true, render() calls Move every frame; apart from the constructor, StopMove is the only
	 * method here that clears it.
	 */
	public boolean				m_bIsMoving;
	/**
	 * Stored by StartMoving only to derive the direction; movement itself never reads it.
	 */
	Vector2						m_vecMoveToPosition;
	
	
	/**
	 * Four death sounds; Die picks one by an index from 0 to 3, so the list must keep four
	 * entries.
	 */
	private Vector<Sounds> deathVec ;
	
	/**
	 * Builds the attribute, animation and status parts and places the actor at the start position.
	 * No screen or audio manager is attached yet, so create() must run before render, movement or
	 * sound calls.
	 */
	public Character(Energy exp,String strSkeletonName, float fScale , Vector2 startPosition, String strSkin, Form form, Race race)
	{
		super();

		this.m_attrCharacter = new CharacterAttributes(exp);
		this.m_animCharacter = new CharacterAnimation(strSkeletonName, fScale, strSkin, form, race);
		this.m_statusCharacter = new CharacterStatus();
        
		setX(startPosition.x);
		setY(startPosition.y);
		
		this.m_clrKiColor = form.auraColor;
		
		this.m_bIsMoving = false;
		this.m_vecMoveToPosition = new Vector2(0, 0);

		deathVec = new Vector<Sounds>();
		deathVec.add(Sounds.death1);
		deathVec.add(Sounds.death2);
		deathVec.add(Sounds.death3);
		deathVec.add(Sounds.death4);
		
	}
	
    /**
     * Same as the main constructor, with the energy worked out from the enemy data and total
     * experience.
     */
    public Character(Enemy enemy, double totalExp, String strSkeletonName, float fScale , Vector2 startPosition, String strSkin, Form form, Race race) {
    
    	this(enemy.getEnergy(enemy, totalExp), strSkeletonName, fScale, startPosition, strSkin, form, race);

	}
    
    /**
     * Attaches the owning screen and its audio manager, creates each part with this character, and
     * puts it in NORMAL status. Until this runs, m_isInitialized stays false and the closest-enemy
     * searches skip this character.
     */
    public void create(FightingScreen fatherScreen) 
	{
		this.m_fatherScreen = fatherScreen;
		this.m_audioMgr = this.m_fatherScreen.m_audioMgr;
		
		this.m_attrCharacter.create(this);
		this.m_animCharacter.create(this);
		this.m_statusCharacter.create(this);
		
		this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);


		this.m_isInitialized = true;
		
		// Non-user characters carry a small HUD as a child actor, so it moves with the group:
		// scale 0.4, shifted 70 left and raised 350 times the skeleton scale (350 at scale 1, 175
		// at 0.5).
		if(!((this) instanceof UserCharacter))
		{
			this.fightingBasicHUD = new FightingBasicHUD(DragonRollX.instance.m_assetsMgr, m_attrCharacter.m_MaxHP, this.getCharacterAttributes().m_energy.m_energyLevel , false);
			this.fightingBasicHUD.setScale(0.4f);
			this.fightingBasicHUD.setX(fightingBasicHUD.getX() - 70);
			this.fightingBasicHUD.setY(350 * m_animCharacter.m_fScale);
			
			addActor(fightingBasicHUD);
		}
		
		// Tint cycles forever between the ki colour and white, 0.4 seconds each way; draw() passes
		// this actor colour to the skeleton, which is what makes the character pulse.
		this.addAction(forever(sequence(color(m_clrKiColor, 0.4f),color(Color.WHITE, 0.4f))));		
	}
    

	/**
	 * Frame update kept apart from act(): advances attributes and status, drops dead contacts,
	 * then either steps Move or, when idle, keeps 90% of horizontal velocity per call (100 becomes
	 * 90, then 81) with vertical velocity untouched, and finally renders the animation.
	 */
	public void render()
	{	
		// Attributes
		this.m_attrCharacter.render();
		this.m_statusCharacter.render();
		Array<Character> chars = GetContacts();
		// Loops over a copy because GetContacts returns the live list and RemoveContact edits it;
		// removing from the list being iterated would disturb the loop.
		for(Character chara : new Array<Character>(chars)){
			if(chara.GetCharacterStatus().GetStatus() == ECharacterStatus.DEAD){
				RemoveContact(chara);
			}
		}
		
		// Move to point, if neccessary
		if(this.m_bIsMoving)
			this.Move();
		else
			this.m_animCharacter.m_body.setLinearVelocity(this.m_animCharacter.m_body.getLinearVelocity().x * 0.9f, this.m_animCharacter.m_body.getLinearVelocity().y);
		
		// Animation
		this.m_animCharacter.render();
	}
	
	/**
	 * Children such as the HUD are drawn first by super.draw, then the skeleton with the current
	 * actor colour.
	 */
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		this.m_animCharacter.draw(getColor());
	}	
	
	public void resize(int width, int height) 
	{
		this.m_animCharacter.resize(width,height);
	}
	
	public void dispose() 
	{
		this.m_animCharacter.dispose();
		this.m_attrCharacter.dispose();
		this.m_statusCharacter.dispose();
	} 
	

	/**
	 * Hit testing relies on the skeleton shape from IsHit rather than actor bounds, and super.hit
	 * is not called, so child actors are never returned. When touchable is false the actor's
	 * touchable setting is ignored.
	 */
	public Actor hit (float x, float y, boolean touchable) 
	{
	    return (!touchable || this.getTouchable()==Touchable.enabled) && (this.m_animCharacter.IsHit(x, y)) ? this : null;
	}

	
	/**
	 * Runs the actor's actions, which include the colour pulse and the slow-motion and stealth
	 * timers.
	 */
	public void act(float delta) {
		super.act(delta);
	}
	
	
    // Get time delta
    public float GetTimeDelta()
    {
    	// Example: a screen delta of 0.005 becomes 0.03 while this character is in slow motion.
    	float fTimeSpeed = this.m_fatherScreen.GetTimeDelta();
    	if(this.m_bIsInSlowMotion)
    		fTimeSpeed *= 6;
    	return fTimeSpeed;
    }
    
	
	
	
	// Getters
	public FightingScreen getFatherScreen(){ return this.m_fatherScreen; }
	
	public CharacterAttributes getCharacterAttributes()	{ return this.m_attrCharacter; }
	public CharacterAnimation getCharacterAnimation(){return this.m_animCharacter;}
	public CharacterStatus GetCharacterStatus(){return this.m_statusCharacter;}

	
	// Move user to stage X,Y position
	public void Move()
	{
		// Does nothing while the character is in GET_HIT or dead. Otherwise velocity is nudged
		// toward the target and capped, the status becomes FAST_FLIGHT unless attacking, and the
		// skeleton turns to the horizontal direction.
		if(this.GetCharacterStatus().GetStatus() != ECharacterStatus.GET_HIT && GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD )
		{
			float delta = GetTimeDelta();
			
			float fX = getX(), fY = getY();
			Vector2 vecStagePt = new Vector2(fX, fY);
	
			// New X,Y velocity
			float fSpeed = m_attrCharacter.m_MovementSpeed.floatValue();
	        // Each call adds speed × direction / 20 × delta, and Math.sqrt(Math.pow(v,2)) below is
	        // just |v|; once an axis reaches speed × direction × delta in size it is set to that
	        // signed value. Example: speed 300, directionX 1, delta 0.5 gives steps of 7.5 up to a
	        // cap of 150, reached after 20 calls; moving left at -200 gives -192.5, already larger
	        // than 150, so x jumps straight to +150.
	        float fNewXVelocity = m_animCharacter.m_body.getLinearVelocity().x + (fSpeed * this.directionX / 20 * delta);
	        float fNewYVelocity = m_animCharacter.m_body.getLinearVelocity().y + (fSpeed * this.directionY / 20 * delta);


	        
			// New X,Y velocity
			if( Math.sqrt( Math.pow(fNewXVelocity, 2) ) >= Math.sqrt( Math.pow(fSpeed * this.directionX  *delta , 2) ) )
				fNewXVelocity = (fSpeed * this.directionX / 1 * delta);

	        // The vertical cap uses a strict comparison, so a value exactly equal in size to the
	        // cap keeps its own sign.
	        if(Math.sqrt( Math.pow(fNewYVelocity,2)) > Math.sqrt(Math.pow(fSpeed * this.directionY  *delta ,2)))
	        	fNewYVelocity = (fSpeed * this.directionY / 1 * delta);
	        
	        // Set FLY status if not attacking
			if(this.GetCharacterStatus().GetStatus() != ECharacterStatus.ATTACK)
			{
				// Counts as airborne when Y is at least 15 above the screen's floor offset; the
				// flag goes to SetStatus as its third argument alongside FAST_FLIGHT.
				boolean bAirStatus=false;
				if(this.getY()>=this.m_fatherScreen.m_tc.m_params.m_nFloorOffset+15)
					bAirStatus=true;
				else
					bAirStatus=false;
				
					ECharacterStatus status = ECharacterStatus.FAST_FLIGHT;
					
				this.m_statusCharacter.SetStatus(status, false, bAirStatus);
			}
	
	        // Set user movement speed
	        m_animCharacter.m_body.setLinearVelocity(fNewXVelocity,  fNewYVelocity);
			// Negative directionX faces left; zero or positive faces right.
			this.m_animCharacter.m_skeleton.setFlipX(this.directionX < 0);	
		}
	}
	
	// Stop moving
	public void StopMove()
	{
		// An attack in progress first gets the small backward nudge in StopAttack; then the
		// character is idle and NORMAL. applyRealTimeMessage calls this for every received status
		// other than FAST_FLIGHT.
		if(GetCharacterStatus().GetStatus()==ECharacterStatus.ATTACK)
		{
			StopAttack();
		}
		this.m_bIsMoving = false;
		this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);
	}
	
	// Start moving
	public void StartMoving(Vector2 vecStageXY)
	{
		// Ignored while touching anyone. The teleport sound plays only when starting from rest,
		// and the offset to the target is normalised: a target 30 right and 40 up is 50 away,
		// giving direction (0.6, 0.8). A zero distance stops instead of dividing by zero.
		if(m_CharactersInContact.size<=0)
		{
			m_vecMoveToPosition=vecStageXY;
			if(!m_bIsMoving)
			{
				m_audioMgr.PlaySound("teleport", true);
			}
	
			distance= (float) Math.sqrt( Math.pow(m_vecMoveToPosition.x - this.getX() ,2) + Math.pow(m_vecMoveToPosition.y - this.getY(),2) );
			
			if(distance != 0)
				StartMovingByDirection((m_vecMoveToPosition.x - this.getX()) / distance, (m_vecMoveToPosition.y - this.getY()) / distance);
			else
				StopMove();
		}
	}
	
	// Start moving By Joystick
    public void StartMovingByJoystick()
    {
    	// A centred knob does nothing, not even stop. Horizontal deflection is weighted by 3.5
    	// before normalising, which favours horizontal travel: knob (0.5, 0.5) becomes (1.75,
    	// 0.5), length about 1.82, direction about (0.96, 0.27). The guard keeps the length
    	// non-zero.
    	if( this.m_fatherScreen.m_joystick.getKnobPercentX()!=0 || this.m_fatherScreen.m_joystick.getKnobPercentY()!=0 )
    	{
    		if(!m_bIsMoving)
    		{
    			m_audioMgr.PlaySound("teleport", true);
    		}
    		float xKnobPrecent = this.m_fatherScreen.m_joystick.getKnobPercentX()*3.5f;
    		float yKnobPrecent = this.m_fatherScreen.m_joystick.getKnobPercentY();
    		
    		distance = (float) Math.sqrt( Math.pow(xKnobPrecent,2) + Math.pow(yKnobPrecent,2) );
    		StartMovingByDirection(xKnobPrecent / distance, yKnobPrecent / distance);
    	}
    }
	
	// Start moving to direction
	public void StartMovingByDirection(float xDirection, float yDirection)
	{
		// Only records the direction and sets the moving flag; the velocity change happens in Move
		// on later render() calls.
		this.directionX = xDirection;
		this.directionY = yDirection;
		
		this.m_bIsMoving = true;
	}

	/**
	 * Cooldown gate: false from the start of slow motion until 10 seconds after it ends.
	 */
	private boolean b_canEnterSlowMotion = true;
	// Start slow motion
    public void enterSlowMotion()
    {    	 if(b_canEnterSlowMotion){
    		 // Starts slow motion and closes the gate; the action below counts down 7 seconds of
    		 // the delta passed to act(), not GetTimeDelta(), ends slow motion, then chains a
    		 // second action that reopens the gate 10 seconds later. Returning false keeps an
    		 // action running; true removes it.
    		 StartSlowMotion(); 
    		 b_canEnterSlowMotion=false;
    		 final Character character =this;
  		    character.addAction(new Action(){
		     	float time = 7;
		     	@Override
		     	public boolean act(float delta) {
		     			 			     		
		     		if(time>0){
		     			time-= delta;
		     			return false;
		     		}
		     		else{
		     			StopSlowMotion();
		     			// Added from inside the finishing action, so the cooldown only starts once
		     			// slow motion is over.
		     			character.addAction(new Action(){
			     			float delay   = 10;			     			
			     			@Override
			     			public boolean act(float delta) {
			     				
			     					 			     		
			     		     		if(delay>0){
			     		     			delay-= delta;
			     		     			return false;
			     		     		}
			     		     		else{
			     		     			b_canEnterSlowMotion =true;			     		     			
			     		 				return true;
			     		     		}
			     		}});
		     			
		     			
		     			return true;
		     		}
		     	}});
    		 
    		    
    		 
    		
    	 }
    
    }
    

    // Start slow motion
	private void StartSlowMotion()
	{
		// The flag makes the screen's StartSlowMotion and StopSlowMotion run once per change, even
		// if these are called repeatedly.
		if(!this.m_bIsInSlowMotion)
		{		
			this.m_bIsInSlowMotion = true;
			this.m_fatherScreen.StartSlowMotion();
		}
	}
	
	
	// Stop slow motion
	private void StopSlowMotion()
	{
		if(this.m_bIsInSlowMotion)
		{
			this.m_bIsInSlowMotion = false;
			this.m_fatherScreen.StopSlowMotion();
		}		
	}
	
	
	
	//----------------------------------------
	public void TryToAttack(Character charToAttack)
	{
		// Attacks when not already attacking, or when attacking with the status flag cleared, and
		// only a living target. Attack sets that flag, so repeated calls do not restart an attack
		// until the flag is cleared.
		if( this.m_statusCharacter.m_CurrentStatus != ECharacterStatus.ATTACK 
			|| !this.m_statusCharacter.GetStatusFlag() )
			if(charToAttack.m_statusCharacter.m_CurrentStatus != ECharacterStatus.DEAD)
				Attack(charToAttack);
	}
	
	/**
	 * The woosh sound is posted on every call, even for a dead character.
	 */
	public void TryToAttackRepetitive()
	{
    	
		B.post(new SoundEvent(Sounds.woosh2));
		
		if(primaryCondition())
		{
			// An existing ATTACK is reset to NORMAL first so the check in TryToAttack lets the
			// next blow through.
			if(this.m_statusCharacter.GetStatus() == ECharacterStatus.ATTACK)
				this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);
			
			// With contacts, the first one is struck; otherwise the character swings at the air.
			if(m_CharactersInContact.size>0)
				TryToAttack(m_CharactersInContact.get(0));
			else 
			{
				this.m_statusCharacter.SetStatus(ECharacterStatus.ATTACK);
				if(!m_bIsMoving)
				{
					// The air swing only pushes a character standing still: force 45000 × mass
					// (20000 × mass under multiplayer) toward the facing side, negative when the
					// skeleton is flipped.
					int force=45000;
					if(m_bIsManagedByMultiplayer)
					{
						force=20000;
					}
					float forceX=force*m_animCharacter.m_body.getMass()*( this.m_animCharacter.m_skeleton.getFlipX()  ? -1:1);
					this.m_animCharacter.m_body.applyForce(new Vector2(forceX, 0), this.m_animCharacter.m_body.getWorldCenter(), true);
				}
			}
			
		}
	}
	
    /**
     * Gate used by the swing, ki ball and charge actions; here it only excludes a dead character.
     */
    protected boolean primaryCondition() {
    	// if the character is not dead
		return GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD;
	}


	// Try attack character 'charToAttack'
	public void Attack(Character charToAttack)
	{
			// Turns toward the target, pushes this body along the unit direction with 20000 × mass
			// horizontally and half that vertically, and applies damage through the target's
			// GetHit.
			this.m_statusCharacter.SetStatus(ECharacterStatus.ATTACK);
			this.m_statusCharacter.SetStatusFlag(true);
			this.m_animCharacter.m_skeleton.setFlipX(charToAttack.getX() < this.getX());
		
			
			distance = (float) Math.sqrt( Math.pow(charToAttack.getX() - this.getX(),2) + Math.pow(charToAttack.getY() - this.getY(),2) );
			this.directionX = (charToAttack.getX() - this.getX()) / distance;
			this.directionY = (charToAttack.getY() - this.getY()) / distance;
			float force = 20000;
			float forceX = this.m_animCharacter.m_body.getMass() * force * this.directionX;
			float forceY = this.m_animCharacter.m_body.getMass() * (force/2) * this.directionY;
			// Example: mass 2 toward (1, 0) gives forceX 40000, or 120000 for the user's character
			// outside multiplayer.
			if(this instanceof UserCharacter && !m_bIsManagedByMultiplayer)
			{
				forceX = this.m_animCharacter.m_body.getMass() * 3 * force * this.directionX;
				forceY = this.m_animCharacter.m_body.getMass() * 3 *(force/2) * this.directionY;
			}
			this.m_animCharacter.m_body.applyForce(new Vector2(forceX , forceY), this.m_animCharacter.m_body.getWorldCenter(), true);
			
			
			charToAttack.GetHit(this);
			
			// When the attack index is 3 the target also gets 2.5 times the same force, e.g.
			// 100000 for the 40000 above.
			if(m_animCharacter.m_nAttacksIndex==3)
				charToAttack.getCharacterAnimation().m_body.applyForce(new Vector2(forceX*2.5f , forceY*2.5f), charToAttack.getCharacterAnimation().m_body.getWorldCenter(), true);
	}
	
	// Stop attacking character
	public void StopAttack()
	{
		// Moves the body 0.02 body units against the facing side (to the right when facing left),
		// keeping y and angle.
		if(this.GetCharacterStatus().GetStatus() == ECharacterStatus.ATTACK)
		{
			this.m_animCharacter.m_body.setTransform(new Vector2(this.m_animCharacter.m_body.getPosition().x + (getFlipX()?1:-1) * 0.02f, this.m_animCharacter.m_body.getPosition().y), this.m_animCharacter.m_body.getAngle());
		}
	}
	
	// Set to normal status
	public void Normal()
	{
		this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);
	}
	
	
	public void GetHit(Character charaAttacker)
	{
		// Stealth mode makes the hit do nothing. Otherwise damage is worked out from both
		// attribute sets, the character turns to face the attacker, and the HUD shows the new HP.
		if(!this.b_inStealthMode){
        	m_attrCharacter.GetHit(charaAttacker.m_attrCharacter);
			m_animCharacter.m_skeleton.setFlipX(charaAttacker.getX() < this.getX());
			
			if(fightingBasicHUD != null)
				this.fightingBasicHUD.updateStats(m_attrCharacter.m_CurrentHP);
    	}
	}
	
	public void GetHit(KiBall kiBall)
	{
		if(!this.b_inStealthMode){
			// Horizontal velocity is cleared before damage; the character then faces left when the
			// ball travels right, back toward where it came from.
			this.m_animCharacter.m_body.setLinearVelocity(0, this.m_animCharacter.m_body.getLinearVelocity().y );
			m_attrCharacter.GetHit(kiBall);
        	m_animCharacter.m_skeleton.setFlipX(kiBall.directionRight);
			if(fightingBasicHUD != null)
				this.fightingBasicHUD.updateStats(m_attrCharacter.m_CurrentHP);
    	}
	}
	
	/**
	 * Reaction only, with no damage: sound, reset to NORMAL, then GET_HIT with the flag set. The
	 * network path uses this to mirror hits, and stealth does not block it.
	 */
	public void GetHit()
	{
		m_audioMgr.PlaySound("punch", 0.5f, false, true);
		Normal();
		this.m_statusCharacter.SetStatus(ECharacterStatus.GET_HIT, true);
		if(fightingBasicHUD != null)
			this.fightingBasicHUD.updateStats(m_attrCharacter.m_CurrentHP);
	}
	
	/**
	 * Sound and a 0.25 red tint, without status or HP changes.
	 */
	public void GetWeakHit()
	{
		m_audioMgr.PlaySound("punch", 0.5f, false, true);
		this.m_animCharacter.colorCharacter(Color.RED , 0.25f);
	}
	
	public void Die()
	{
		// Status is locked after DEAD is set, so revive() must unlock it before it can set NORMAL.
		// Collision filters are changed for the dead body.
		this.m_animCharacter.changeBodyCollisionFilters(true);
		this.m_statusCharacter.SetStatus(ECharacterStatus.DEAD);
		this.m_statusCharacter.LockStatus(true);
		if(fightingBasicHUD != null)
			this.fightingBasicHUD.addAction(sequence(Actions.fadeOut(0.3f)));
		
		// Math.random() × 3 lies in [0, 3), so rounding gives 0 or 3 with chance 1/6 each and 1 or
		// 2 with chance 1/3 each; the index always falls inside deathVec.
		int round = (int) Math.round(Math.random() * (3));
		
		B.post(new CharacterDeathEvent());		
		B.post(new SoundEvent(deathVec.get(round)));
	}

	
	// Get Flip X
    public boolean getFlipX() {
    	return this.m_animCharacter.m_skeleton.getFlipX();
	}


	//---------------------------------------- Left hand ----------------------------------------
	
   public void StartKiBallAim()
    {
    	// Movement stops first so render() no longer calls Move while charging a ki ball.
    	if(primaryCondition())
    	{
	    	// First stop moving
			if(this.m_bIsMoving)
				this.StopMove();
			
			this.m_statusCharacter.SetStatus(ECharacterStatus.CHARGE_KI_BALL);
    	}
    }
    
    public void AimKiBall(Vector2 vecStageXY)
    { 	
    	if(primaryCondition())
    	{
			// Aims only while charging a ki ball, and a null target is ignored. The target is kept
			// for network messages, the skeleton faces it, and the left shoulder turns to the
			// angle from the left-hand bone (offset by the actor position) to the target.
			if( GetCharacterStatus().GetStatus() == ECharacterStatus.CHARGE_KI_BALL )
			{
				if(vecStageXY != null)
				{					
					
					m_vecAimToPosition.x =vecStageXY.x;
					m_vecAimToPosition.y =vecStageXY.y;
					
					this.m_animCharacter.m_skeleton.setFlipX(vecStageXY.x < this.getX());
					
					float x = getX() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldX(), 
					      y = getY() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldY();
					float fAngle = Math.abs(MathUtils.atan2(vecStageXY.y - y, vecStageXY.x - x) * MathUtils.radiansToDegrees);
					if(fAngle>90)
						fAngle= 180-fAngle;
					this.m_animCharacter.setLeftShoulderAngle(MathUtils.atan2(vecStageXY.y - y, vecStageXY.x - x) * MathUtils.radiansToDegrees);
				}
			}
    	}
    }
   
   /**
    * Fires at the closest living character, or at this character's own left hand when none is
    * found, without changing status; may return null like ShootKiBall.
    */
   public KiBall AutoShootKiBall()
   {
	   Vector2 vecStageXY=GetClosestEnemyPosition();
	   
	   return ShootKiBall(vecStageXY,false);
   }
    
   /**
    * Bone world coordinates are relative to the actor, so the actor position is added.
    */
   public Vector2 getLeftHandPosition(){
	   float x = getX() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldX(), 
		      y = getY() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldY(); 
	       return new Vector2(x, y);
   }
   
   /**
    * Returns the ki ball velocity ShootKiBall would use, measured from the left hand instead of
    * the launch point, and as a side effect turns the skeleton toward the target.
    */
   public Vector2 getNewVelocity(Vector2 target){
	   	Vector2 vecStageXY=target;
	   
	    Vector2 ans = new Vector2();
	   
					this.m_animCharacter.m_skeleton.setFlipX(vecStageXY.x < this.getX());
					
					float x = getX() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldX(), 
					      y = getY() + this.m_animCharacter.m_skeleton.findSlot("B_Left Hand").getBone().getWorldY();
					// Angle above or below the horizontal folded into 0..90. Speed, capped at 300,
					// is split between the axes: horizontal share speed × (1 − angle/90), vertical
					// share speed × angle/90, each signed toward the target, then the body's own
					// velocity is added. Example: a target 30° up and right at speed 300 gives
					// (200, 100) plus body velocity; the two shares always sum to the speed rather
					// than forming a Euclidean length.
					float fAngle = Math.abs(MathUtils.atan2(vecStageXY.y - y, vecStageXY.x - x) * MathUtils.radiansToDegrees);
					if(fAngle>90)
						fAngle= 180-fAngle;
					float speed = m_attrCharacter.m_RangedMovementSpeed.floatValue();
					if(speed>300)
						speed=300;
					float f = speed * (1-(fAngle/90));
					ans.x = ((vecStageXY.x - x < 0 ? -1 : 1) * f) + m_animCharacter.m_body.getLinearVelocity().x;
					ans.y = ((fAngle  /90) * speed) * (vecStageXY.y - y < 0 ? -1 : 1) + m_animCharacter.m_body.getLinearVelocity().y;
					return ans;
    }
   
	/**
	 * Returns null when dead or when the attributes refuse the shot; in the second case a
	 * not-enough-ki text is shown. changeStatus false leaves the status alone, as AutoShootKiBall
	 * needs.
	 */
	public KiBall ShootKiBall(Vector2 vecStageXY,boolean changeStatus)
	{
    	KiBall kiBall = null;
    	if(primaryCondition())
    	{
    		if(changeStatus)
    			this.m_statusCharacter.SetStatus(ECharacterStatus.SHOOT_KI_BALL);

    		this.m_animCharacter.m_skeleton.setFlipX(vecStageXY.x < this.getX());
    		// Launch point 100 in front of the actor origin on the facing side and 220 × skeleton
    		// scale up; the angle and velocity below use this point, with the same split as
    		// getNewVelocity.
    		float x = getX() + (m_animCharacter.m_skeleton.getFlipX() ? -100 : 100),
					      y = getY()  + 220* this.m_animCharacter.m_fScale;
					float fAngle = Math.abs(MathUtils.atan2(vecStageXY.y - y, vecStageXY.x - x) * MathUtils.radiansToDegrees);
					if(fAngle>90)
						fAngle= 180-fAngle;
					this.m_animCharacter.setLeftShoulderAngle(MathUtils.atan2(vecStageXY.y - y, vecStageXY.x - x) * MathUtils.radiansToDegrees);
			
    		if(m_attrCharacter.ShootKiBall())
    		{
    			
    			// Under multiplayer the target is sent before the ball is built; the receiver
    			// replays it through ShootKiBall.
    			if(m_bIsManagedByMultiplayer)
    			{
    				sendRealTimeKiBallMessage(vecStageXY);
    			}
    			
    		    // Sound is positioned relative to the screen's main character.
    		    m_audioMgr.PlaySound("kiball", getX(), getY(), m_fatherScreen.GetMainCharacter().getX(), m_fatherScreen.GetMainCharacter().getY(), 0.6f);
    			
    			float speed = m_attrCharacter.m_RangedMovementSpeed.floatValue();
    			if(speed>300)
    				speed=300;
    			float f = speed * (1-(fAngle/90));
    			float fxVel =  ((vecStageXY.x - x < 0 ? -1 : 1) * f) + m_animCharacter.m_body.getLinearVelocity().x;
    			float fyVel = ((fAngle  /90) * speed) * (vecStageXY.y - y < 0 ? -1 : 1) + m_animCharacter.m_body.getLinearVelocity().y;
    			
    			
    			// The ball's look is a group sized to the base image: the image tinted with the ki
    			// colour, with the lightning animation at 0.1 seconds per frame on top; KiBall
    			// receives it with the launch point, velocity and ranged damage.
    			Color tempClr = m_clrKiColor;
    			Group kiBallGroup = new Group();
    			Image ball = new Image(DragonRollX.instance.m_assetsMgr.m_tKiBall);
    			
    			kiBallGroup.setSize(ball.getWidth(), ball.getHeight());
    	        
    			ball.setColor(tempClr);
    			
    			kiBallGroup.addActor(ball);
    			
    			AnimatedImage lightingOfBall= new AnimatedImage(new Animation(0.1f, DragonRollX.instance.m_assetsMgr.kiBallAnimation.getRegions()));
    			
    			kiBallGroup.addActor(lightingOfBall);
    			
    			kiBall= new KiBall(kiBallGroup, m_fatherScreen, x, y, 0, fxVel, fyVel, m_attrCharacter.m_RangedDamage.doubleValue(), this);
    			
    			
    		}
    		else
    		{
    			this.getFatherScreen().m_textEffectsMgr.NotEnoughKi(this);
    		}
    	}
    	return kiBall;
	}
	
	/**
	 * Shortcut that also switches to SHOOT_KI_BALL status.
	 */
	public KiBall ShootKiBall(Vector2 vecStageXY)
	{
		return ShootKiBall(vecStageXY,true);
	}
	
	public void Charge()
	{
		
		if(primaryCondition())
		{
			// First stop moving
			if(this.m_bIsMoving)
				this.StopMove();
			// Any earlier charge sound is stopped before the new loop starts, so soundId refers to
			// the one instance still playing.
			this.m_statusCharacter.SetStatus(ECharacterStatus.CHARGE);
			StopChargeMusic();
			soundId = m_audioMgr.PlaySound("charge", .7f, 1f, 0f, true, true);
		}
	}

    /**
     * Skipped when dead; sets DEFLECT with the flag, shows the deflect text and plays the dodge
     * sound.
     */
    public void Deflect()
    {
    		if(this.m_statusCharacter.GetStatus() != ECharacterStatus.DEAD)
    		{
    			this.m_statusCharacter.SetStatus(ECharacterStatus.DEFLECT, true);
    			this.getFatherScreen().m_textEffectsMgr.Deflect(this);
    			this.m_audioMgr.PlaySound("dodge", true);
    		}
    }
    
    /**
     * Same pattern as Deflect with DODGE status and the dodge text.
     */
    public void Dodge()
    {
    		if(this.m_statusCharacter.GetStatus() != ECharacterStatus.DEAD)
    		{
    			this.m_statusCharacter.SetStatus(ECharacterStatus.DODGE, true);
    			this.getFatherScreen().m_textEffectsMgr.Dodge(this);
    			this.m_audioMgr.PlaySound("dodge", true);
    		}
    }
    

	/**
	 * Stealth gate and active flag: while b_inStealthMode is true both damage-taking GetHit
	 * overloads do nothing.
	 */
	private boolean  b_canEnterStealth  = true;
	private boolean  b_inStealthMode	= false;
    public void stealthMode()
    {    	 if(b_canEnterStealth){
    		 
    		 // Stealth lasts 2 seconds of act() delta, then a 5 second cooldown action is added
    		 // once stealth ends, following the same chaining as enterSlowMotion.
    		 b_canEnterStealth=false;
    		 b_inStealthMode	= true;
    		 
    		 final Character character =this;
    		 
    		 
    		 addAction(new Action(){
    		     	float time = 2;
    		     	@Override
    		     	public boolean act(float delta) {
    		     			 			     		
    		     		if(time>0){
    		     			time-= delta;
    		     			return false;
    		     		}
    		     		else{
    		     			b_inStealthMode=false;
                       	 
    		     			((Group)character).addAction(new Action(){
    			     			float delay   = 5;			     			
    			     			@Override
    			     			public boolean act(float delta) {
    			     				
    			     					 			     		
    			     		     		if(delay>0){
    			     		     			delay-= delta;
    			     		     			return false;
    			     		     		}
    			     		     		else{
    			     		     			b_canEnterStealth=true;
    			     		     			
    			     		 				return true;
    			     		     		}
    			     		}});
                       	 
	     			
                       	 
    		     			return true;
    		     		}
    		     	}});
    		 	 
    		
    	 }
    }
    

    /**
     * Returns to NORMAL and stops the charge loop.
     */
    public void StopCharge()
    {
    	this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL);
    	StopChargeMusic();
    }
    
    public void StopChargeMusic()
    {
    	this.m_audioMgr.StopSound("charge", soundId);
    }
    
    
    /**
     * Centre values come from the animation, not from the actor position.
     */
    public float GetCenterX()
    {
    	return this.m_animCharacter.GetCenterX();
    }
   
    public float GetCenterY()
    {
    	return this.m_animCharacter.GetCenterY();
    }
    
	
	/**
	 * Linear scan of every character on the screen, skipping self, uninitialised and dead ones;
	 * there is no team check, so any other character counts. Only those nearer than 1,000,000 can
	 * win.
	 */
	public Vector2 GetClosestEnemyPosition()
	{
		Character closestEnemy = null;
		float minDistance = 1000000;
		
		for(Character chara : this.m_fatherScreen.m_CharactersList)
		{
			if(chara.m_isInitialized && chara != this)
			{
				if(chara.GetCharacterStatus().GetStatus() == ECharacterStatus.DEAD)
				{
					continue;
				}
				float charDistance = (float) Math.sqrt( Math.pow(chara.getX() - getX() ,2) + Math.pow(chara.getY() - getY(),2) );
				if(charDistance < minDistance)
				{
					closestEnemy = chara;
					minDistance = charDistance;
				}
			}
		}
		
		// Aims at the centre raised by 100 × the target's scale; with no candidate it returns this
		// character's own left-hand position.
		return closestEnemy != null ? new Vector2(closestEnemy.GetCenterX(), closestEnemy.GetCenterY() + 100 * closestEnemy.getCharacterAnimation().m_fScale) : this.getLeftHandPosition();
	}
	
	/**
	 * Collects every living, initialised other character within 2000; the limit is never lowered,
	 * so this is a radius filter, not a nearest search, and results keep the screen list order.
	 */
	private Vector<Character> GetClosesEnemies()
	{
		Vector<Character> enemies = new Vector<Character>();
		float minDistance = 2000;
		
		for(Character chara : this.m_fatherScreen.m_CharactersList)
		{
			if(chara.m_isInitialized && chara != this)
			{
				if(chara.GetCharacterStatus().GetStatus() == ECharacterStatus.DEAD)
				{
					continue;
				}
				
				float charDistance = (float) Math.sqrt( Math.pow(chara.getX() - getX() ,2) + Math.pow(chara.getY() - getY(),2) );
				if(charDistance < minDistance)
				{
					enemies.add(chara);
				}
			}
		}
		
		return enemies;
	}
	
	
	/**
	 * Pushes each character from GetClosesEnemies away from this one, per axis by the sign of the
	 * offset, so an equal coordinate gets no push on that axis. Forces scale with this character's
	 * mass, not the target's: mass 1 gives 20 × 20000 × 100 = 40,000,000 horizontally and
	 * 20,000,000 vertically.
	 */
	public void GoAway()
	{
		Vector<Character> enemies = GetClosesEnemies();

		for(Character c:enemies){
			float f = (float) Math.sqrt( Math.pow(c.getX() - getX() ,2) + Math.pow(c.getY() - getY(),2) );
			float dirX = Math.signum(c.getX() - getX());
			float dirY = Math.signum(c.getY() - getY());
			float forceX = this.m_animCharacter.m_body.getMass() * 20000 * dirX * 100;
			float forceY = this.m_animCharacter.m_body.getMass() * 10000 * dirY * 100;

			c.m_animCharacter.m_body.applyForce(new Vector2(20*forceX , 20*forceY), c.m_animCharacter.m_body.getWorldCenter(), true);
		}
	}	
	
	/**
	 * Dead characters are not added. There is no duplicate check, and removeValue with identity
	 * comparison removes one occurrence per call.
	 */
	public void AddContact(Character touchingCharacter)
	{
		if(touchingCharacter.GetCharacterStatus().GetStatus() != ECharacterStatus.DEAD)
			m_CharactersInContact.add(touchingCharacter);
	}
	
	public void RemoveContact(Character touchingCharacter)
	{
		m_CharactersInContact.removeValue(touchingCharacter, true);
	}
	
	/**
	 * Returns the live list, not a copy; callers that remove while looping must copy it, as
	 * render() does.
	 */
	public Array<Character> GetContacts()
	{
		return m_CharactersInContact;
	}
	
	public void revive()
	{
		this.m_attrCharacter.Revive();
		// Unlocks status before setting NORMAL because Die locked it; the HUD then fades back in
		// over 0.3 seconds.
		this.m_statusCharacter.LockStatus(false);
		this.m_statusCharacter.SetStatus(ECharacterStatus.NORMAL, true);
		this.m_animCharacter.Revive();
		
		if(fightingBasicHUD != null)
			this.fightingBasicHUD.addAction(sequence(Actions.fadeIn(0.3f)));
	}
    
	/**
	 * Full message including status-specific extras.
	 */
	public byte[] createRealTimeMessage(){
		
		return createRealTimeMessage(true);
	}
	
	/**
	 * The parameter is the target point handed to ShootKiBall. Nine bytes: the CREATE_KI_BALL
	 * code, then x and y as big-endian floats (ByteBuffer's default order), sent unreliably so the
	 * message may be lost.
	 */
	public void sendRealTimeKiBallMessage(Vector2 direction){
		// CREATE_KI_BALL, X, Y
		byte[] msgBuf = new byte[9];

		msgBuf[0] = (byte) CREATE_KI_BALL;
		
		byte[] xBytes = ByteBuffer.allocate(4).putFloat(direction.x).array();
		msgBuf[1] = xBytes[0];
		msgBuf[2] = xBytes[1];
		msgBuf[3] = xBytes[2];
		msgBuf[4] = xBytes[3];
		
		byte[] yBytes = ByteBuffer.allocate(4).putFloat(direction.y).array();
		msgBuf[5] = yBytes[0];
		msgBuf[6] = yBytes[1];
		msgBuf[7] = yBytes[2];
		msgBuf[8] = yBytes[3];
		
		DragonRollX.instance.m_multiplayerManager.SendUnReliableMessage(msgBuf);

	}

	/**
	 * Base layout, 22 bytes: 0 status, 1–4 x, 5–8 y, 9 facing (1 when flipped), 10–13 and 14–17
	 * velocity, 18–21 HP percentage, floats big-endian. FAST_FLIGHT and the ki ball statuses
	 * append 8 bytes (30 in total), ATTACK appends 1 (23 in total); applyRealTimeMessage checks
	 * these lengths.
	 */
	public byte[] createRealTimeMessage(boolean updateStatus)
	{
		// STATUS, X, Y
		byte[] msgBuf = new byte[22];

		// Write STATUS
		ECharacterStatus status = this.m_statusCharacter.GetStatus();
		// The ordinal is written big-endian, so byte 3 is its lowest byte: ordinal 5 gives 00 00
		// 00 05 and the byte 5. The later order() call does not change bytes already written.
		byte statusByte = ByteBuffer.allocate(4).putInt(status.ordinal()).order(ByteOrder.BIG_ENDIAN).get(3);
		msgBuf[0] = statusByte;

		// Write X
		byte[] xBytes = ByteBuffer.allocate(4).putFloat(this.getX()).array();
		msgBuf[1] = xBytes[0];
		msgBuf[2] = xBytes[1];
		msgBuf[3] = xBytes[2];
		msgBuf[4] = xBytes[3];

		// Write Y
		byte[] yBytes = ByteBuffer.allocate(4).putFloat(this.getY()).array();
		msgBuf[5] = yBytes[0];
		msgBuf[6] = yBytes[1];
		msgBuf[7] = yBytes[2];
		msgBuf[8] = yBytes[3];

		// Write getFlipX
		msgBuf[9] = (m_animCharacter.m_skeleton.getFlipX() ? (byte)1 : (byte)0 );

		// Write velocity x
		byte[] xVelBytes = ByteBuffer.allocate(4).putFloat(m_animCharacter.m_body.getLinearVelocity().x).array();
		msgBuf[10] = xVelBytes[0];
		msgBuf[11] = xVelBytes[1];
		msgBuf[12] = xVelBytes[2];
		msgBuf[13] = xVelBytes[3];

		// Write velocity y
		byte[] yVelBytes = ByteBuffer.allocate(4).putFloat(m_animCharacter.m_body.getLinearVelocity().y).array();
		msgBuf[14] = yVelBytes[0];
		msgBuf[15] = yVelBytes[1];
		msgBuf[16] = yVelBytes[2];
		msgBuf[17] = yVelBytes[3];

		// Write current hp percentage
		byte[] hpPercentageBytes = ByteBuffer.allocate(4).putFloat(m_attrCharacter.HpPercentage()).array();
		msgBuf[18] = hpPercentageBytes[0];
		msgBuf[19] = hpPercentageBytes[1];
		msgBuf[20] = hpPercentageBytes[2];
		msgBuf[21] = hpPercentageBytes[3];

		if(!updateStatus)
		{
			// Without the status update the ordinal is replaced by DONT_UPDATE_STATUS and no
			// extras are added, so the receiver only corrects position, facing, velocity and HP.
			msgBuf[0] = (byte) DONT_UPDATE_STATUS;
		}else
		{

			byte[] extraBuf;

			// Based on the status code, we might have more to send.
	        switch(status)
	        {
	            // Sends the direction, not the target point, so the receiver can pass it straight
	            // to StartMovingByDirection.
	            case FAST_FLIGHT:
	                // Extra info to send
	                extraBuf = new byte[8]; // 2 floats for directionX and directionY

					// Write directionX
					byte[] xMoveToBytes = ByteBuffer.allocate(4).putFloat(this.directionX).array();
					extraBuf[0] = xMoveToBytes[0];
					extraBuf[1] = xMoveToBytes[1];
					extraBuf[2] = xMoveToBytes[2];
					extraBuf[3] = xMoveToBytes[3];

					// Write directionY
					byte[] yMoveToBytes = ByteBuffer.allocate(4).putFloat(this.directionY).array();
					extraBuf[4] = yMoveToBytes[0];
					extraBuf[5] = yMoveToBytes[1];
					extraBuf[6] = yMoveToBytes[2];
					extraBuf[7] = yMoveToBytes[3];

	                // Merge in all the extra buffs
	                msgBuf = mergeByteBuffs(msgBuf, extraBuf);
	                break;

	            case ATTACK:
	                // Extra info to send
	                extraBuf = new byte[1];
	                // Sends the attack index minus one; the receiver stores the byte it gets as
	                // m_nAttacksIndex before calling TryToAttackRepetitive.
	                byte attackStyleByte = ByteBuffer.allocate(4).putInt(this.m_animCharacter.m_nAttacksIndex-1).order(ByteOrder.BIG_ENDIAN).get(3);
					extraBuf[0] = attackStyleByte;

	                // Merge in all the extra buffs
	                msgBuf = mergeByteBuffs(msgBuf, extraBuf);
	                break;

	            // Both ki ball statuses send the aim point saved by AimKiBall.
	            case CHARGE_KI_BALL:
	            case SHOOT_KI_BALL:
	                // Extra info to send
	                extraBuf = new byte[8]; // 2 floats for aimTo x and y

					// Write x
					byte[] xAimToBytes = ByteBuffer.allocate(4).putFloat(m_vecAimToPosition.x).array();
					extraBuf[0] = xAimToBytes[0];
					extraBuf[1] = xAimToBytes[1];
					extraBuf[2] = xAimToBytes[2];
					extraBuf[3] = xAimToBytes[3];

					// Write y
					byte[] yAimToBytes = ByteBuffer.allocate(4).putFloat(m_vecAimToPosition.y).array();
					extraBuf[4] = yAimToBytes[0];
					extraBuf[5] = yAimToBytes[1];
					extraBuf[6] = yAimToBytes[2];
					extraBuf[7] = yAimToBytes[3];

	                // Merge in all the extra buffs
	                msgBuf = mergeByteBuffs(msgBuf, extraBuf);
	                break;

	            default:
	                // No extra data for other statuses
	                break;
	        }
		}

		return msgBuf;
	}

	/**
	 * Concatenation into a new array: 22 + 8 gives 30 bytes with buff2 starting at index 22.
	 */
	private byte[] mergeByteBuffs(byte[] buff1, byte[] buff2)
	{
		byte[] newBuff = new byte[buff1.length + buff2.length];
		for(int i=0; i<buff1.length; i++)
		{
			newBuff[i] = buff1[i];
		}

		for(int i=0; i<buff2.length; i++)
		{
			newBuff[(buff1.length) + i] = buff2[i];
		}
		return newBuff;
	}

	/**
	 * Ignores null or empty input. A CREATE_KI_BALL message replays the shot; any other needs at
	 * least 22 bytes and corrects facing, velocity, HP and, beyond a tolerance, position, then
	 * replays the status unless the byte is DONT_UPDATE_STATUS. A message too short for its
	 * status's extras skips only that status's action.
	 */
	public void applyRealTimeMessage(byte[] msgBuf)
	{
		// STATUS, X, Y

		if(msgBuf == null || msgBuf.length < 1)
			return;

		// Read STATUS
		Byte statusByte = new Byte(msgBuf[0]);

		// Shoots at the received point, switching to SHOOT_KI_BALL status; fewer than 9 bytes are
		// ignored.
		if(statusByte.byteValue() == (byte) CREATE_KI_BALL)
		{
			if(msgBuf.length < 9)
				return;

			// Read direction x
			byte[] xBytes = new byte[4];
			xBytes[0] = msgBuf[1];
			xBytes[1] = msgBuf[2];
			xBytes[2] = msgBuf[3];
			xBytes[3] = msgBuf[4];			

			float xDirection = ByteBuffer.wrap(xBytes).getFloat();

			// Read direction y
			byte[] yBytes = new byte[4];
			yBytes[0] = msgBuf[5];
			yBytes[1] = msgBuf[6];
			yBytes[2] = msgBuf[7];
			yBytes[3] = msgBuf[8];			

			float yDirection = ByteBuffer.wrap(yBytes).getFloat();
			
			ShootKiBall(new Vector2(xDirection, yDirection));
		}
		else
		{
			if(msgBuf.length < 22)
				return;

			// Read X
			byte[] xBytes = new byte[4];
			xBytes[0] = msgBuf[1];
			xBytes[1] = msgBuf[2];
			xBytes[2] = msgBuf[3];
			xBytes[3] = msgBuf[4];			

			float currentX = ByteBuffer.wrap(xBytes).getFloat();

			// Read Y
			byte[] yBytes = new byte[4];
			yBytes[0] = msgBuf[5];
			yBytes[1] = msgBuf[6];
			yBytes[2] = msgBuf[7];
			yBytes[3] = msgBuf[8];			

			float currentY = ByteBuffer.wrap(yBytes).getFloat();

			// Set facing side
			m_animCharacter.m_skeleton.setFlipX((msgBuf[9] == (byte)1 ? true : false));

			// Read velocity x
			byte[] xVelBytes = new byte[4];
			xVelBytes[0] = msgBuf[10];
			xVelBytes[1] = msgBuf[11];
			xVelBytes[2] = msgBuf[12];
			xVelBytes[3] = msgBuf[13];			

			float currentVelX = ByteBuffer.wrap(xVelBytes).getFloat();

			// Read velocity y
			byte[] yVelBytes = new byte[4];
			yVelBytes[0] = msgBuf[14];
			yVelBytes[1] = msgBuf[15];
			yVelBytes[2] = msgBuf[16];
			yVelBytes[3] = msgBuf[17];		

			float currentVelY = ByteBuffer.wrap(yVelBytes).getFloat();



			m_animCharacter.m_body.setLinearVelocity(currentVelX, currentVelY);

			// Read HP
			byte[] hpPercentageBytes = new byte[] { msgBuf[18], msgBuf[19], msgBuf[20], msgBuf[21] };
			float hpPercentage = ByteBuffer.wrap(hpPercentageBytes).getFloat();
			// HP arrives as a percentage and is applied together with the screen main character's
			// attributes.
			m_attrCharacter.applyHpPercentage(hpPercentage, m_fatherScreen.m_MainCharacter.m_attrCharacter);

			// Check distance
			float VELOCITY_DIVIDER_FOR_PIXEL_MISTAKE = 40.0f;

			float MIN_MISTAKE_PIXELS = 30.0f;
			// Tolerance grows with speed: max(30, (|vx| + |vy|) / 40). At velocity (2000, 400) it
			// is 60 pixels; at (400, 0) it is 10, raised to 30.
			float FORGIVEN_MISTAKE_PIXELS = (Math.abs(currentVelX) + Math.abs(currentVelY)) / VELOCITY_DIVIDER_FOR_PIXEL_MISTAKE;
			if(FORGIVEN_MISTAKE_PIXELS < MIN_MISTAKE_PIXELS)
				FORGIVEN_MISTAKE_PIXELS = MIN_MISTAKE_PIXELS;

			// Only drift beyond the tolerance on either axis snaps the body, converting pixels to
			// meters and resetting its angle to 0; smaller differences are left as they are.
			if((Math.abs(currentX - this.getX()) > FORGIVEN_MISTAKE_PIXELS) || (Math.abs(currentY - this.getY()) > FORGIVEN_MISTAKE_PIXELS))
			{
				if(m_animCharacter != null){
					if(m_animCharacter.m_body != null)
						// Edit the player's locaiton to match that of the other player.
						m_animCharacter.m_body.setTransform(Box2dGlobals.PixelsToMeters(currentX), Box2dGlobals.PixelsToMeters(currentY), 0);
				}
			}

			if(statusByte.byteValue() != (byte) DONT_UPDATE_STATUS)
			{
				int statusIndex = statusByte.byteValue();
				// An ordinal outside the enum ends processing; position, velocity and HP are
				// already applied by then.
				if(statusIndex < 0 || statusIndex >= ECharacterStatus.values().length)
					return;

				ECharacterStatus status = ECharacterStatus.values()[statusIndex];

				// Any status other than CHARGE ends the charge sound, and any other than
				// FAST_FLIGHT stops movement, before the new status is applied.
				if(status != ECharacterStatus.CHARGE)
					StopChargeMusic();
				if(status != ECharacterStatus.FAST_FLIGHT)
					this.StopMove();

				switch(status)
				{					
				case NORMAL:
					Normal();
					break;
				// Charge() runs only on entering CHARGE, so repeated CHARGE messages do not
				// restart the looping sound.
				case CHARGE:
					if(this.m_statusCharacter.GetStatus() != ECharacterStatus.CHARGE)
						Charge();
					break;
				case DEFLECT:
					Deflect();
					break;
				case DODGE:
					Dodge();
					break;
				case GET_HIT:
					GetHit();
					break;
				case DEAD:
					Die();
					break;
				case FAST_FLIGHT:
					// Needs the 8 direction bytes at indices 22–29.
					if(msgBuf.length < 30)
						break;

					// Read directionX
					byte[] xBytesMoveTo = new byte[4];
					xBytesMoveTo[0] = msgBuf[22];
					xBytesMoveTo[1] = msgBuf[23];
					xBytesMoveTo[2] = msgBuf[24];
					xBytesMoveTo[3] = msgBuf[25];			

					float moveToX = ByteBuffer.wrap(xBytesMoveTo).getFloat();

					// Read directionY
					byte[] yBytesMoveTo = new byte[4];
					yBytesMoveTo[0] = msgBuf[26];
					yBytesMoveTo[1] = msgBuf[27];
					yBytesMoveTo[2] = msgBuf[28];
					yBytesMoveTo[3] = msgBuf[29];			

					float moveToY = ByteBuffer.wrap(yBytesMoveTo).getFloat();

					StartMovingByDirection(moveToX, moveToY);
					break;
				case ATTACK:
					// The attack style sits at byte 22.
					if(msgBuf.length < 23)
						break;

					// Read attack style
					Byte bAttackStyle = msgBuf[22];

					Integer attackStyle = new Integer(bAttackStyle.byteValue());
					m_animCharacter.m_nAttacksIndex = attackStyle;

					TryToAttackRepetitive();
					break;
				case CHARGE_KI_BALL:
				case SHOOT_KI_BALL:
					if(msgBuf.length < 30)
						break;

					// Read x
					byte[] xBytesShootTo = new byte[4];
					xBytesShootTo[0] = msgBuf[22];
					xBytesShootTo[1] = msgBuf[23];
					xBytesShootTo[2] = msgBuf[24];
					xBytesShootTo[3] = msgBuf[25];			

					float shootToX = ByteBuffer.wrap(xBytesShootTo).getFloat();

					// Read y
					byte[] yBytesShootTo = new byte[4];
					yBytesShootTo[0] = msgBuf[26];
					yBytesShootTo[1] = msgBuf[27];
					yBytesShootTo[2] = msgBuf[28];
					yBytesShootTo[3] = msgBuf[29];			

					float shootToY = ByteBuffer.wrap(yBytesShootTo).getFloat();
					
					// StartKiBallAim switches to CHARGE_KI_BALL first because AimKiBall only aims
					// in that status; a SHOOT_KI_BALL state is mirrored as aiming, while the shot
					// itself arrives as a separate CREATE_KI_BALL message.
					StartKiBallAim();
					AimKiBall(new Vector2(shootToX, shootToY));
					break;
				default:
					break;
				}
			}
		}
	}

	public void setRTMultiplayer(boolean isRtMultiplayer)
	{
		m_bIsManagedByMultiplayer=isRtMultiplayer;
	}

}
