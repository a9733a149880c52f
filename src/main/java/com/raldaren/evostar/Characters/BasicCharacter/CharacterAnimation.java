/*
 * Keeps a character's Spine skeleton and its Box2D body in step and picks the skeleton's animation
 * from the character's status every frame. The constructor stores the size, skin, form and race.
 * create() must run next: it loads the animations, builds and skins the skeleton, and makes a
 * dynamic box body whose collision filter depends on whether the owner is a UserCharacter.
 * render() then runs each frame. It copies the body position to the character and skeleton, picks
 * and blends an animation for the current status, adjusts gravity and tint, and updates the
 * skeleton; draw() renders the result.
 */
package com.raldaren.evostar.Characters.BasicCharacter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.attachments.RegionAttachment;
import com.raldaren.evostar.Assets.Spine.AnimationWrapper;
import com.raldaren.evostar.Assets.Spine.CharacterSkeleton;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Assets.Spine.SpineHelper;
import com.raldaren.evostar.Box2dGlobals.Box2dGlobals;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter.HairStyleManager;
import com.raldaren.evostar.Characters.UserCharacter;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.DragonRollX;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.Utils.Colors.C;
import com.raldaren.evostar.perets.Models.User.Form;

public class CharacterAnimation {
	
	/**
	 * Never null after construction: the constructor uses Race.Peretian when none is given.
	 */
	private Race m_race;
	
	//The character attached to this animation
	Character 		m_attachedCharacter;
	
	SkeletonRenderer 	renderer;
	Batch				m_batch;
	//The world the character is residing in
	World				m_Box2dWorld;
	//The body of the character
	public Body		 	m_body;
	//Collision filters the body was created with
	private short startingBodyFilter_cf;
	/**
	 * Both starting filter values are written once in create and read back by
	 * changeBodyCollisionFilters(false), so a revived character collides as it did before death.
	 */
	private short startingBodyFilter_cm;
	//Animation time
	float               time = 0;
	
	//Animations
	AnimationWrapper 	flyAnimation;
	AnimationWrapper 	RunAnimation;
	AnimationWrapper 	chargeAnimation;
	AnimationWrapper 	airChargeAnimation;
	AnimationWrapper 	shootKiBallAnimation;
	AnimationWrapper 	fastFlightAnimation;
	AnimationWrapper 	fastFlight1Animation;
	
	AnimationWrapper    ElbowSmackAnimation;
	AnimationWrapper    PunchAnimation;
	AnimationWrapper    SuckerPunchAnimation;
	AnimationWrapper    KickAnimation;
	AnimationWrapper    GetHitAnimation;
	AnimationWrapper    GetHit1Animation;
	AnimationWrapper    GetHit2Animation;
	AnimationWrapper    FallDownAnimation;
	AnimationWrapper    Guard1;
	AnimationWrapper    Guard2;
	AnimationWrapper    Dodge1;
	AnimationWrapper    Dodge2;
	
	//Array of animations
	AnimationWrapper[] Attacks;
	/**
	 * Picks the next punch, elbow, sucker punch or kick; it is used modulo 4 and reset to 0 in
	 * render once another status has lasted over 0.30 seconds.
	 */
	public int m_nAttacksIndex = 0;
	AnimationWrapper[] GetHits;
	/**
	 * Cycle index into GetHits, used modulo 3; it only grows.
	 */
	int m_nGetHitsIndex = 0;
	AnimationWrapper[] Guards;
	/**
	 * Cycle index into Guards, used modulo 2.
	 */
	int m_nGuardsIndex = 0;
	AnimationWrapper[] Dodges;
	/**
	 * Cycle index into Dodges, used modulo 2.
	 */
	int m_nDodgesIndex = 0;
	
	 /** The character owned skeleton and its associated state and data.*/
    public CharacterSkeleton	m_skeleton;
    BoneData 			m_rootBone;
  
    boolean m_bStartColorPlay = false;
    /**
     * An actor used only to carry a looping color action; colorGlow reads its color while
     * charging, and initiateGlowColorPlay replaces it with a fresh one.
     */
    public Actor auraColorPresenter;

	/**
	 * Color.WHITE, compared by reference, means no tint is running; colorCharacter only starts a
	 * tint when this still holds that exact object.
	 */
	private Color skeletonColor = Color.WHITE;
	
	//Used to rotate slot B_Left_Shoulder and Head while charging or shooting the ki ball
	boolean m_bLeftShoulderRotate = false;
	float m_fLeftShoulderRotation = 0;
	
	//Helps with skin creation
	Form m_form;

	//Size
	public float               m_fScale;
	String                    m_strName;
	String                    m_strSkin;
	
	public HairStyleManager m_htMgr;
	
	// The scale of the current size to its max size (transformation) scale. 
	private float scaleTransformation;
	
	/**
	 * The form must not be null, since its transformation level is read here and its aura color is
	 * read later.
	 */
	public CharacterAnimation(String name, float fScale, String skin, Form form, Race race){
		m_form = form;
		m_fScale = fScale;
		m_strName = name;
		m_strSkin = skin;
		m_race = race == null? Race.Peretian : race;
		m_htMgr = HairStyleManager.instance();
		
		scaleTransformation = CalcHelper.getMaxTransformationScale(m_form.transformationLevel);
	}
	
	/**
	 * Needs the owner's father screen to supply the batch and Box2D world, and must run before
	 * render, draw or any slot query, because they all use the skeleton built here.
	 */
	public void create(Character ownerCharacter) {
		m_attachedCharacter = ownerCharacter;
		m_batch = m_attachedCharacter.getFatherScreen().getBatch();
		m_Box2dWorld = m_attachedCharacter.getFatherScreen().getBox2dWorld();
		
		SpineHelper helper = DragonRollX.instance.m_assetsMgr.spineHelper;
		
		flyAnimation			= helper.getAnimation(SpineAnimations.flyAnimation, m_fScale);
		chargeAnimation			= helper.getAnimation(SpineAnimations.chargeAnimation, m_fScale);
		shootKiBallAnimation	= helper.getAnimation(SpineAnimations.shootKiBallAnimation, m_fScale);
		airChargeAnimation		= helper.getAnimation(SpineAnimations.airChargeAnimation, m_fScale);
		fastFlightAnimation		= helper.getAnimation(SpineAnimations.fastFlightAnimation, m_fScale);
		fastFlight1Animation	= helper.getAnimation(SpineAnimations.fastFlight1Animation, m_fScale);
		RunAnimation			= helper.getAnimation(SpineAnimations.RunAnimation, m_fScale);
		
		ElbowSmackAnimation     = helper.getAnimation(SpineAnimations.ElbowSmackAnimation, m_fScale);
		PunchAnimation			= helper.getAnimation(SpineAnimations.PunchAnimation, m_fScale);
		SuckerPunchAnimation    = helper.getAnimation(SpineAnimations.SuckerPunchAnimation, m_fScale);
		KickAnimation			= helper.getAnimation(SpineAnimations.KickAnimation, m_fScale);
		GetHitAnimation			= helper.getAnimation(SpineAnimations.GetHitAnimation, m_fScale);
		GetHit1Animation		= helper.getAnimation(SpineAnimations.GetHit1Animation, m_fScale);
		GetHit2Animation		= helper.getAnimation(SpineAnimations.GetHit2Animation, m_fScale);
		FallDownAnimation		= helper.getAnimation(SpineAnimations.FallDownAnimation, m_fScale);
		Guard1                  = helper.getAnimation(SpineAnimations.Guard1, m_fScale);
		Guard2                  = helper.getAnimation(SpineAnimations.Guard2, m_fScale);
		Dodge1                  = helper.getAnimation(SpineAnimations.Dodge1, m_fScale);
		Dodge2                  = helper.getAnimation(SpineAnimations.Dodge2, m_fScale);
		
		// The order of each array is the order in which render cycles through its entries.
		Attacks = new AnimationWrapper[4];
		Attacks[0] = PunchAnimation;
		Attacks[1] = ElbowSmackAnimation;
		Attacks[2] = SuckerPunchAnimation;
		Attacks[3] = KickAnimation;

		GetHits = new AnimationWrapper[3];
		GetHits[0] = GetHitAnimation;
		GetHits[1] = GetHit1Animation;
		GetHits[2] = GetHit2Animation;
	
		Guards = new AnimationWrapper[2];
		Guards[0] = Guard1;
		Guards[1] = Guard2;
		
		Dodges = new AnimationWrapper[2];
		Dodges[0] = Dodge1;
		Dodges[1] = Dodge2;
		
		m_skeleton = helper.generateSkeleton(m_fScale, m_race);
		
		// Falls back to skin "1" when no skin name was given or the skeleton data has no skin by
		// that name.
		if(m_strSkin == null || (m_strSkin != null && m_skeleton.getData().findSkin(m_strSkin) == null))
		{
			m_skeleton.setSkin("1");
		}
		else
		{
			m_skeleton.setSkin(m_strSkin);
		}
		
		renderer = helper.renderer; 
		
		// The skeleton is put in its setup pose before the form styling is applied, then placed at
		// the character's position and given world transforms so slot queries work before the
		// first render.
		m_skeleton.setToSetupPose();
		SpineHelper.initSkeletonStyle(m_skeleton,m_form);
		
		m_skeleton.setX(m_attachedCharacter.getX());
		m_skeleton.setY(m_attachedCharacter.getY());
		m_skeleton.updateWorldTransform();
		
		//Init box2d body
		Vector2 m_tmpBox2DVector = new Vector2();
		PolygonShape box = new PolygonShape();
		// Half-width and half-height are both m_fScale, centered 1.25*m_fScale above the body
		// origin; with scale 1 the box spans y 0.25 to 2.25 and x -1 to 1 in world units.
		box.setAsBox(m_fScale, m_fScale,m_tmpBox2DVector.set(0.0f,1.25f*m_fScale),0.0f);
		BodyDef boxBodyDef;
		boxBodyDef = new BodyDef();
		boxBodyDef.type = BodyDef.BodyType.DynamicBody;
		
		//Create fixture def
		FixtureDef fd = new FixtureDef();
		// Zero restitution keeps the character from bouncing on landing.
		fd.density = 100.0f;
		fd.friction = 1.0f;
		fd.restitution = 0.0f;
		fd.shape = box;
		
    	//Create the body and add the boxShape fixture + filtering
    	m_body = m_Box2dWorld.createBody(boxBodyDef);
    	Fixture fixture = m_body.createFixture(fd);
    	
    	// Fixed rotation keeps the box upright whatever it collides with.
    	m_body.setFixedRotation(true);
    	// The skeleton position is in pixels, so it is converted to meters for the body.
    	m_body.setTransform(
    			Box2dGlobals.PixelsToMeters(m_skeleton.getX()), 
    			Box2dGlobals.PixelsToMeters(m_skeleton.getY()), 0);
    	// Lets code that holds only this body reach the owning character.
    	m_body.setUserData(m_attachedCharacter);
    	m_body.setGravityScale(1);
    	// Any owner that is not a UserCharacter gets the AI enemy filter; the chosen bits are also
    	// kept as the starting filter.
    	Filter filter = fixture.getFilterData();
    	if (m_attachedCharacter instanceof UserCharacter) {
    		this.startingBodyFilter_cf = filter.categoryBits = Box2dGlobals.CF_USER_CHARACTER;
    		this.startingBodyFilter_cm = filter.maskBits = Box2dGlobals.CM_USER_CHARACTER;            
    	} else {
    		this.startingBodyFilter_cf = filter.categoryBits = Box2dGlobals.CF_AI_ENEMY_CHARACTER;
    		this.startingBodyFilter_cm = filter.maskBits = Box2dGlobals.CM_AI_ENEMY_CHARACTER;
    	}
    	fixture.setFilterData(filter);
    	// The fixture has copied the shape, so the shape can be disposed here.
    	box.dispose();
    	
		// Setup data of the root bone; render sets its scale to m_fScale every frame.
		m_rootBone = m_skeleton.getData().findBone("root");
		
 		initiateGlowColorPlay();
	}
    
    /**
     * Builds a new actor on each call, so calling it again drops the old loop. One cycle fades to
     * white in 0.5 s, waits 0.1 s, returns to the aura color with a bounce in 0.5 s and waits 0.2
     * s, for 1.3 s in all, repeated forever.
     */
    public void initiateGlowColorPlay() {
    	this.auraColorPresenter = new Actor();
    	this.auraColorPresenter.setColor(m_form.auraColor);
  	  	this.auraColorPresenter.addAction(Actions.forever(
		  		Actions.sequence(
					Actions.color(Color.WHITE, 0.5f), 
			  		Actions.delay(0.1f), 
					Actions.color(this.m_form.auraColor, 0.5f , Interpolation.bounceOut), 
			  		Actions.delay(0.2f)
				)
  	  	));
    }
    
    /**
     * Change the body collision filters to the dead ones, or back to the starting ones
     */
    public void changeBodyCollisionFilters(boolean died) {

    	// Applies to every fixture on the body, not only the one made in create.
    	short newCf, newCm;
    	if(died)
    	{
    		newCf = Box2dGlobals.CF_DEAD;
    		newCm = Box2dGlobals.CM_DEAD;

    	}
    	else // Brought back to life
    	{
    		newCf = startingBodyFilter_cf;
    		newCm = startingBodyFilter_cm;
    	}

    	Array<Fixture> fixtureList = m_body.getFixtureList();

    	for (Fixture fix : fixtureList) {
    		Filter filter = fix.getFilterData();
    		filter.categoryBits = newCf;
    		filter.maskBits = newCm;
    		fix.setFilterData(filter);
    	}
    }
    
    public void render() {    	 
    	m_rootBone.setScale(m_fScale, m_fScale);
    	
    	//Calculate the new animation step time			
    	float delta = m_attachedCharacter.GetTimeDelta();
       
        // Both the previous and the new time go to mix, which plays the animation over that
        // interval.
        float oldTime = time;
        time += delta;
    	boolean bStatusJustChanged = false;
    	// A status change restarts time at 0, so the new animation starts at its beginning and
    	// every blend factor below starts again from 0.
    	if (m_attachedCharacter.GetCharacterStatus().GetStatusChanged()) {
    		time = 0;
    		bStatusJustChanged = true;
    	}
    	
    	//Calculate the animation transition
    	float fAnimationTransition;
    	// Each factor rises linearly with time and is capped at 1: over 0.1 s, 0.4 s and 4e-05 s.
    	// At time 0.05 they are 0.5, 0.125 and 1.
    	if(time/0.1f > 1) fAnimationTransition = 1;
		else fAnimationTransition = time/0.1f;
    	
    	float fAnimationSlowTransition;
    	if(time/0.4f > 1) fAnimationSlowTransition = 1;
		else fAnimationSlowTransition = time/0.4f;
		
		float fAnimationFastTransition;
    	if(time/4e-05f > 1) fAnimationFastTransition = 1;
		else fAnimationFastTransition = time/4e-05f;
    	
    	//Put slot position on character position
    	m_attachedCharacter.setX(Box2dGlobals.MetersToPixels(m_body.getPosition().x));
    	m_attachedCharacter.setY(Box2dGlobals.MetersToPixels(m_body.getPosition().y));
    	m_skeleton.setX(m_attachedCharacter.getX());
		m_skeleton.setY(m_attachedCharacter.getY());
		
		//Restart the attack animation sequence when not attacking for a while
		if (	m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.ATTACK &&
				m_attachedCharacter.GetCharacterStatus().GetCurrentStatusTime() > 0.30) {
			m_nAttacksIndex = 0;
		}
		
		// Gravity is reset to normal each frame; only the charge and ki ball statuses below change
		// it for that frame.
		m_body.setGravityScale(1);
		m_bStartColorPlay = false;
		
		switch(m_attachedCharacter.GetCharacterStatus().GetStatus()){	
			
		    case NORMAL:
		    	flyAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationTransition, bStatusJustChanged);
		        break;
	        
		    case CHARGE:
	    		m_bStartColorPlay = true;
	    		
		    	//Ground charging
	    		if(!m_attachedCharacter.GetCharacterStatus().GetAirStatus()){
	    			chargeAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationSlowTransition, bStatusJustChanged);
	    			// A small negative gravity scale makes a character charging on the ground
	    			// drift slowly upward.
	    			m_body.setGravityScale(-0.03f);
	    		}
		    	//Air charging
	    		else{
	    			airChargeAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationSlowTransition, bStatusJustChanged);
	    			m_body.setGravityScale(0.005f);
	    		}
	    		// CHARGE is set again every frame, with the third argument true while the
	    		// character's y is above 120.
	    		m_attachedCharacter.GetCharacterStatus().SetStatus(CharacterStatus.ECharacterStatus.CHARGE, false, m_attachedCharacter.getY() > 120);
		    	break;
	    	
		    case FAST_FLIGHT: {
		    	//Flying in the air
		    	if (m_attachedCharacter.GetCharacterStatus().GetAirStatus()) {
		    		fastFlightAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationTransition, bStatusJustChanged);
		    		break;
		    	}
		    	//Running on the ground, standing still when too slow
		    	float animationSpeedFactor = getRunningSpeedAnimationFactor();
		    	if (animationSpeedFactor == 0) {
		    		flyAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationTransition, bStatusJustChanged);
		    		break;
		    	}
		    	RunAnimation.mix(m_skeleton, scaleTransformation, oldTime * 3 * animationSpeedFactor, time * 3 * animationSpeedFactor, true, fAnimationTransition, bStatusJustChanged);
		    	break;
		    }
	    	
		    case DEFLECT:
		    	colorCharacter(Color.BLUE, 0.25f);
		    	// Guard animations alternate, play at five times speed without looping, and snap
		    	// in almost at once through the fast blend.
		    	Guards[m_nGuardsIndex%2].mix(m_skeleton, scaleTransformation, oldTime*5, time*5, false, fAnimationFastTransition, bStatusJustChanged);
		    	// The cycle index advances only on frames where the status change flag is set.
		    	if (m_attachedCharacter.GetCharacterStatus().GetStatusChanged())
		    		m_nGuardsIndex++;
		    	break;
		    		    
		   case DODGE:
			   Dodges[m_nDodgesIndex%2].mix(m_skeleton, scaleTransformation, oldTime*5, time*5, false, fAnimationFastTransition, bStatusJustChanged);
			   // Sets the skeleton color's alpha to 0.5 and passes that color as the tint, so the
			   // character looks see-through while dodging.
			   Color tmp = m_skeleton.getColor();
			   tmp.a = 0.5f;
			   colorCharacter(tmp, 0.25f);
			   if (m_attachedCharacter.GetCharacterStatus().GetStatusChanged())
				   m_nDodgesIndex++;
			   break;
			   
		   case ATTACK:
		    	// Attacks play at five times speed without looping; the modulo keeps the
		    	// ever-growing index inside the four entries.
		    	Attacks[m_nAttacksIndex%4].mix(m_skeleton, scaleTransformation, oldTime*5, time*5, false, fAnimationFastTransition, bStatusJustChanged);
		    	//Move to next animation when the same status, but changed to active
		    	if (m_attachedCharacter.GetCharacterStatus().GetStatusChanged())
		    		m_nAttacksIndex++;
		    	break;
		    	
		    case GET_HIT:
		    	colorCharacter(Color.RED, 0.25f);
		    	// Hit reactions play at three times speed under a quarter-second red tint.
		    	GetHits[m_nGetHitsIndex%3].mix(m_skeleton, scaleTransformation, oldTime*3, time*3, false, fAnimationFastTransition, bStatusJustChanged);
		    	if (m_attachedCharacter.GetCharacterStatus().GetStatusChanged())
		    		m_nGetHitsIndex++;
		    	break;
	    	
		    case CHARGE_KI_BALL:
		    	shootKiBallAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, fAnimationTransition, bStatusJustChanged);
		    	// The aim angle is written after mix so it overrides the animation's shoulder
		    	// pose; the head gets the same angle plus 60 degrees.
		    	if (m_bLeftShoulderRotate) {
		    		m_skeleton.slot_B_Left_Shoulder.getBone().setRotation(m_fLeftShoulderRotation);
		    		m_skeleton.slot_Head.getBone().setRotation(m_fLeftShoulderRotation + 60);
		    	}
		    	m_body.setGravityScale(0.004f);
		    	break;
	    	
		    case SHOOT_KI_BALL:
		    	// Unlike charging, shooting blends in fully from the first frame.
		    	shootKiBallAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, true, 1.0f, bStatusJustChanged);
		    	if (m_bLeftShoulderRotate) {
		    		m_skeleton.slot_B_Left_Shoulder.getBone().setRotation(m_fLeftShoulderRotation);
		    		m_skeleton.slot_Head.getBone().setRotation(m_fLeftShoulderRotation + 60);
		    	}
		    	m_body.setGravityScale(0.004f);
		    	break;
		    	
		    case KNOCKED_BACK:
				FallDownAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, false, fAnimationTransition, bStatusJustChanged);
			    break;
	    	
		    case DEAD:
				FallDownAnimation.mix(m_skeleton, scaleTransformation, oldTime, time, false, fAnimationTransition, bStatusJustChanged);
			    // Stops the aura loop and hides the aura; Revive builds a new loop.
			    this.auraColorPresenter.clearActions();
			    this.auraColorPresenter.setColor(C.SPINE_INVISIBLE);
			    break;
		    default:
		}

		// Outside the ki ball statuses the aim override is cleared, so setLeftShoulderAngle must
		// be called again for the next shot.
		if(m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.SHOOT_KI_BALL &&
		   m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.CHARGE_KI_BALL)
				m_bLeftShoulderRotate = false;
		
		// Outside DODGE the alpha is restored to fully opaque.
		if(m_attachedCharacter.GetCharacterStatus().GetStatus() != CharacterStatus.ECharacterStatus.DODGE)
		{
			m_skeleton.getColor().a = 1;

		}
		
		// The tint held in skeletonColor is copied into the skeleton color every frame; this is
		// how colorCharacter tints become visible.
		m_skeleton.getColor().set(skeletonColor);
		
		//Color the skeleton glow according to the character status
	  	colorGlow(delta);
		
        // World transforms are computed after the pose and position are set, then the skeleton's
        // own clock moves on by delta.
        m_skeleton.updateWorldTransform();
        m_skeleton.update(delta);
	}
    
    /**
     * Sets the character skeleton color
     * @param color The target color to be changed to
     * @param duration The color change duration
     */
    protected void colorCharacter(Color color, float duration)
    {
    	// A tint only starts when none is running, so calls that overlap an active tint are
    	// ignored until it ends.
    	if(this.skeletonColor == Color.WHITE)
    	{
    		this.skeletonColor = color;
    		
    		// The action does nothing per step and only serves as a timer; when it ends,
    		// skeletonColor goes back to WHITE. It runs as long as the owning character actor is
    		// acted on.
    		this.m_attachedCharacter.addAction(new TemporalAction(duration){

    			protected void update(float percent)
    			{
    			}
    			
    			protected void end()
    			{
    				super.end();
    				
    				CharacterAnimation.this.skeletonColor = Color.WHITE;
    			}
    		});
    	}
    }
    
    /**
     * Calculate the running speed based on user's running speed
     * @return A multiplier for the running speed, 0 when moving too slowly
     */
    private float getRunningSpeedAnimationFactor() {
    	//Math.abs because this is also valid for the AI character
    	float currentSpeed = Math.abs(this.m_body.getLinearVelocity().x) * 2;
    	
    	// Speed is twice the absolute horizontal velocity. Below 30 the result stays 0. Otherwise
    	// it is 0.5 plus 3.3 times the ratio to MAX_MOVEMENT_SPEED, clamped to 0.5–5.0; a ratio of
    	// 1 gives 3.8 and a ratio of 1.5 gives 5.45, clamped to 5.
    	float res = 0;
    	
		if (!(currentSpeed < 30)) {
			res = 0.5f + (currentSpeed / AppConsts.getConstsData().MAX_MOVEMENT_SPEED) * 3.3f;
    	
    		if (res < 0.5f) res = 0.5f;
    		if (res > 5.0f) res = 5.0f;
		}
    	
    	return res;
    }
    
    /**
     * Colors the character aura (glow slot)
     * @param delta The time passed since last call
     */
    private void colorGlow(float delta) {
    	
    	// Only while charging is the aura actor advanced, so its pulse moves only then; dead
    	// characters get an invisible glow, and every other status gets the steady aura color.
    	if (this.m_attachedCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.CHARGE) {
    		auraColorPresenter.act(delta);
    		SpineHelper.colorGlow(m_skeleton, auraColorPresenter.getColor());
    	}
    	
    	else if (this.m_attachedCharacter.GetCharacterStatus().GetStatus() == CharacterStatus.ECharacterStatus.DEAD) {
    		SpineHelper.colorGlow(m_skeleton, C.SPINE_INVISIBLE);
    	}
    	else {
    		SpineHelper.colorGlow(m_skeleton, this.m_form.auraColor);
    	}
    }
    
	/**
	 * Draws the skeleton with the shared renderer into the screen's batch, which the caller must
	 * have begun.
	 */
	protected void draw(Color clr) {
		renderer.draw(m_batch, m_skeleton);
	}


	public void resize(int width, int height) {
		
	}

	public void dispose() {
		
	}
	
	/**
	 * A region attachment that also holds a Box2D body reference.
	 */
	static class Box2dAttachment extends RegionAttachment {
		Body body;

		public Box2dAttachment (String name) {
			super(name);
		}
	}

	/**
	 * Bone world positions are added to the skeleton's position to give slot positions in the same
	 * space as the character.
	 */
	public float getSlotX(Slot s){
		return m_skeleton.getX() + s.getBone().getWorldX();
	}
	
	public float getSlotY(Slot s) {
		return m_skeleton.getY() + s.getBone().getWorldY();
	}

	/**
	 * When flipped, the angle is mirrored around the vertical axis: a bone at 30 degrees reports
	 * 150.
	 */
	public float getSlotRotation(Slot s) {

		if(this.m_skeleton.getFlipX())
		{
			return -1f * s.getBone().getWorldRotationX() + 180f;
		}
		else
		{
			return s.getBone().getWorldRotationX();
		}
	}
	
	public boolean IsHit(float x, float y) {
		// The ranges are half-open: (84, 0) hits, (85, 0) misses, and y must lie from -60 up to
		// just below 170.
		return (x >= -85 && x < 85 && y >= -60 && y < 170);
	}
	
	public void setLeftShoulderAngle(float a) {
		// Subtracts 90 degrees from the given angle and mirrors it when flipped: 120 gives 30, or
		// -30 when flipped. render applies it only during the ki ball statuses.
		m_fLeftShoulderRotation = ((m_skeleton.getFlipX() ? -1 : 1) * (a - 90));
		m_bLeftShoulderRotate = true;
	}
	
	public float GetCenterX(){
		// The torso slot is looked up by name on every call.
		return m_skeleton.getX() + m_skeleton.findSlot("B_Torso").getBone().getWorldX();
	}
	
	public float GetCenterY(){	
		return m_skeleton.getY() + m_skeleton.findSlot("B_Torso").getBone().getWorldY();
	}
	
	/**
	 * Restore the body collision filters, set the bones to setup pose and restart the glow color play.
	 */
	public void Revive() {
	     // Restores the starting collision filters, resets the bones to their setup pose and
	     // builds a new aura loop, which reverses what render did at death.
	     this.changeBodyCollisionFilters(false);
	     this.m_skeleton.setBonesToSetupPose();
	     this.initiateGlowColorPlay() ;
	}
}
