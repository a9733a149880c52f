/*
 * Draws one Spine character skeleton as a scene2d Group, built from a player's race, form and
 * selected suit. Five plain Actors hold the animated aura, hair, body and eye colors. Each act
 * ticks those actors, copies their colors onto the skeleton and, if enabled, advances the basic
 * stance animation. The position and scale overrides keep the skeleton aligned with the group. For
 * transformation, StartTransformationEffect sets the in-process flag, setFormWithAnimation sets
 * the transformed flag, setForm clears both, and transformNew asks for the next form only while
 * neither flag is set.
 */
package com.raldaren.evostar.Characters.CharacterHelpers.CharacterPresenter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Assets.Spine.AnimationWrapper;
import com.raldaren.evostar.Assets.Spine.CharacterSkeleton;
import com.raldaren.evostar.Assets.Spine.Race;
import com.raldaren.evostar.Assets.Spine.SpineHelper;
import com.raldaren.evostar.Characters.BasicCharacter.Attributes.CalcHelper;
import com.raldaren.evostar.Consts.AppConsts;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.perets.Models.User.Evostar;
import com.raldaren.evostar.perets.Models.User.Form;
import com.raldaren.evostar.perets.Models.User.Suit;
import com.raldaren.evostar.perets.Perets;

/**
 * A presenter for the character.
 */
public class CharacterPresenter extends Group
{
    SkeletonRenderer m_renderer = new SkeletonRenderer();
    /**
     * Accumulated animation time, advanced by half of each frame's delta.
     */
    float m_time = 0;
    float m_fScale = 1.0f;
    private boolean m_bDrawAura = false;
    private boolean m_bDoAnimation = false;
    /**
     * Its negation is the last argument to mix, so that argument is true only on the first
     * animated frame after construction or setRace.
     */
    private boolean m_bWasAnimationPlayedOnce = false;
    private boolean m_bDrawSuitOnly = false;
    public boolean m_bInTransformationProcess = false;
    public boolean m_bHasTransformed = false;
    private Evostar m_gameData;
    AnimationWrapper m_basicStanceAnimation;
    public CharacterSkeleton m_skeleton;
    BoneData m_rootBone;
    public Form m_form;
    /**
     * These actors are never added as children, so act ticks them itself; their colors are copied
     * to the skeleton every frame.
     */
    public Actor glowColorActor;
    public Actor hairColorActor;
    public Actor bodyColorActor;
    public Actor eyesInColorActor;
    public Actor eyesOutColorActor;
	/**
	 * Computed once in the constructor from the initial form's transformation level and passed to
	 * every mix call.
	 */
	private float transformationScale;

    /**
     * Constructor
     * @param assets AssetsManager
     */
    public CharacterPresenter(AssetsManager assets, float fScale, boolean bDrawAura, boolean bDoAnimation, boolean bDrawSuitOnly, Evostar gameData)
    {
        // fScale is applied to the skeleton root; bDoAnimation enables the stance animation in
        // act; bDrawSuitOnly hides body, hair and eyes.
        m_bDrawAura = bDrawAura;
        m_bDoAnimation = bDoAnimation;
        m_gameData = gameData;
        m_bDrawSuitOnly = bDrawSuitOnly;
        m_fScale = fScale;
        m_basicStanceAnimation = assets.spineHelper.getAnimation(SpineAnimations.basicStance, m_fScale);

        m_skeleton = assets.spineHelper.generateSkeleton(m_fScale, gameData.race);
        // The root bone's setup data, which setScale rescales together with the live root bone.
        m_rootBone = m_skeleton.getData().findBone("root");
        // Puts the skeleton in its setup pose and computes world transforms so it can be drawn
        // before the first act.
        m_skeleton.setToSetupPose();
        m_skeleton.updateWorldTransform();


        // Suit-only mode uses a fresh form whose body, hair and eye colors are fully transparent,
        // so only the suit shows.
        if(m_bDrawSuitOnly)
        {
        	m_form = new Form();
        	m_form.initiateForm();
        	// Only the suit is drawn, so the body colors are cleared
        	m_form.bodyColor = Color.CLEAR;
        	m_form.hairColor = Color.CLEAR;
        	m_form.eyesInColor = Color.CLEAR;
        	m_form.eyesOutColor = Color.CLEAR;
        	m_form.hairStyle = "1";

        }
        else
        {
        	m_form = new Form(m_gameData.form);
        }

        // Without an aura the glow color is transparent, so the glow actor below starts invisible.
        if(!m_bDrawAura)
        {
        	m_form.auraColor = Color.CLEAR;
        }
        // Falls back to the default suit skin when there is no selected suit or it has no skin
        // name.
        Suit selectedSuit = m_gameData.getSelectedSuit();
        if(selectedSuit != null && selectedSuit.suitSkin != null )
    	{
    		m_skeleton.setSkin(selectedSuit.suitSkin);
    	}
		else
    	{
    		m_skeleton.setSkin(AppConsts.getConstsData().DEFAULT_SUIT_SKIN);
    	}



        glowColorActor = new Actor();
        glowColorActor.setColor(m_form.auraColor);

        hairColorActor = new Actor();
        hairColorActor.setColor(m_form.hairColor);

        bodyColorActor = new Actor();
        bodyColorActor.setColor(m_form.bodyColor);

        eyesInColorActor = new Actor();
        eyesInColorActor.setColor(m_form.eyesInColor);

        eyesOutColorActor = new Actor();
        eyesOutColorActor.setColor(m_form.eyesOutColor);


        // Aura pulse, repeated forever: alpha falls to 0.6 over 0.5 s, holds 0.1 s, returns to
        // full over 0.5 s and holds 0.2 s, giving a 1.3 s cycle.
        if(m_bDrawAura)
		{

			glowColorActor.addAction(Actions.forever(Actions.sequence(Actions.alpha(0.6f,0.5f),
			                                                          Actions.delay(0.1f),
			                                                          Actions.fadeIn(0.5f),
			                                                          Actions.delay(0.2f))));
		}
        // Goes through the setScale override, which writes the scale onto both root bones.
        setScale(m_fScale);
        // Re-sets the current position so the override copies it onto the skeleton.
        setPosition(getX(), getY());

		// Calculating max scale
		transformationScale = CalcHelper.getMaxTransformationScale(m_form.transformationLevel);
    }
    /**
     * Constructor
     * @param assets AssetsManager
     */
    public CharacterPresenter(AssetsManager assets, boolean bDrawAura, boolean bDoAnimation, boolean bDrawSuitOnly)
    {
        // Uses the global game data.
        this(assets, bDrawAura, bDoAnimation, bDrawSuitOnly, Perets.gameData());
    }
    public CharacterPresenter(AssetsManager assets, boolean bDrawAura, boolean bDoAnimation, boolean bDrawSuitOnly, Evostar gameData)
    {
        // Uses a scale of 1.
        this(assets, 1, bDrawAura, bDoAnimation, bDrawSuitOnly, gameData);
    }
    public void Draw(Batch batch)
    {
        // Draws with full parent alpha.
        draw(batch, 1);
    }
    @Override
    public void act(float delta)
    {
        // Runs the group's own actions before the color actors are ticked.
        super.act(delta);
        glowColorActor.act(delta);
        bodyColorActor.act(delta);
        hairColorActor.act(delta);
        eyesInColorActor.act(delta);
        eyesOutColorActor.act(delta);


        // Tints are written every frame, so color actions and setForm changes show up without
        // other calls.
        SpineHelper.colorBody(m_skeleton, bodyColorActor.getColor());
        SpineHelper.colorEyesIn(m_skeleton, eyesInColorActor.getColor());
        SpineHelper.colorEyesOut(m_skeleton, eyesOutColorActor.getColor());
        SpineHelper.colorHairAndEyebrows(m_skeleton, hairColorActor.getColor());
        SpineHelper.colorGlow(m_skeleton, glowColorActor.getColor());
        // The hair style is also reapplied from the current form on every frame.
        SpineHelper.setHairStyle(m_skeleton, m_form.hairStyle);

        if(m_bDoAnimation)
        {
            // The blend weight ramps with time over the first 0.1 s: at m_time 0.05 it is 0.5, and
            // from 0.1 on it stays at 1.
            float fAnimationTransition = 1;
            // Animation runs at half speed: a 0.016 s frame advances it by 0.008 s.
            float tempDelta = delta / 2;
            float oldTime = m_time;
            m_time += tempDelta;
            if (m_time / 0.1f > 1) fAnimationTransition = 1;
            else fAnimationTransition = m_time / 0.1f;

            m_skeleton.update(tempDelta);
            // Applies the stance animation from the previous time to the new one, looped, with the
            // ramped weight.
            m_basicStanceAnimation.mix(m_skeleton,transformationScale, oldTime, m_time, true, fAnimationTransition, !m_bWasAnimationPlayedOnce);
            m_bWasAnimationPlayedOnce = true;
        }
        // Runs even without animation, so color, position and scale changes reach the drawn bones.
        m_skeleton.updateWorldTransform();
    }

    @Override
    public void setX(float x)
    {
        super.setX(x);
        // Routes through setPosition so the skeleton follows.
        setPosition(x, getY());
    }

    @Override
    public void setY(float y)
    {
        super.setY(y);
        setPosition(getX(), y);

    }

    @Override
    public void setPosition(float x, float y)
    {
        super.setPosition(x, y);
        m_skeleton.setX(getX());
        m_skeleton.setY(getY());
    }

    @Override
    public void setPosition(float x, float y, int alignment)
    {
        super.setPosition(x, y, alignment);
        // After the aligned move, syncs the skeleton with the resulting position.
        setPosition(getX(), getY());

    }

    @Override
    public void draw(Batch batch, float parentAlpha)
    {
        // Children are drawn first, then the skeleton on top of them.
        super.draw(batch, parentAlpha);
        // Skeleton alpha is group alpha times parent alpha: 0.5 and 0.8 give 0.4.
        m_skeleton.getColor().a = this.getColor().a * parentAlpha;
        m_renderer.draw(batch, m_skeleton);

    }

    @Override
    public void setScaleY(float scaleY)
    {
        super.setScaleY(scaleY);
        // Every scale setter funnels into setScale(float), so scale stays uniform: setScaleY(2)
        // also makes X 2.
        setScale(scaleY);
    }

    @Override
    public void setScale(float scaleXY)
    {
        super.setScale(scaleXY);
        m_fScale = scaleXY;
        // Scales both the root bone data and the skeleton's live root bone, so the setup pose and
        // the current pose match.
        m_rootBone.setScale(m_fScale, m_fScale);
        m_skeleton.getRootBone().setScale(m_fScale, m_fScale);
    }

    @Override
    public void setScale(float scaleX, float scaleY)
    {
        super.setScale(scaleX, scaleY);
        // Only scaleX is kept: setScale(2, 3) ends at 2 on both axes.
        setScale(scaleX);
    }

    @Override
    public void setScaleX(float scaleX)
    {
        super.setScaleX(scaleX);
        setScale(scaleX);
    }

    public void setForm(Form form)
    {
    	// Applies the form at once, with no animation, and clears both transformation flags so a
    	// new transformation can start.
    	m_form = new Form(form);
    	glowColorActor.setColor(m_form.auraColor);
    	hairColorActor.setColor(m_form.hairColor);
    	bodyColorActor.setColor(m_form.bodyColor);
    	eyesInColorActor.setColor(m_form.eyesInColor);
    	eyesOutColorActor.setColor(m_form.eyesOutColor);
    	m_bInTransformationProcess = false;
    	m_bHasTransformed = false;
    }

    public void setFormWithAnimation(Form form)
    {
    	// Runs at most once until setForm or StartTransformationEffect clears m_bHasTransformed.
    	if(m_bHasTransformed == false)
    	{
    		m_bHasTransformed = true;
    		m_form = new Form(form);
    		glowColorActor.clearActions();
    		hairColorActor.clearActions();
    		bodyColorActor.clearActions();
    		eyesInColorActor.clearActions();
    		eyesOutColorActor.clearActions();

    		// Each target color is mixed 80% toward black: red (1,0,0) becomes (0.2,0,0).
    		Color auraColor = new Color(m_form.auraColor).lerp(Color.BLACK, 0.8f);
    		Color hairColor = new Color(m_form.hairColor).lerp(Color.BLACK, 0.8f);
    		Color bodyColor = new Color(m_form.bodyColor).lerp(Color.BLACK, 0.8f);
    		Color eyesInColor = new Color(m_form.eyesInColor).lerp(Color.BLACK, 0.8f);
    		Color eyesOutColor = new Color(m_form.eyesOutColor).lerp(Color.BLACK, 0.8f);


    		// Flicker: dim, black, dim, black, then the final color, over 0.45+0.45+0.4+0.35+0.35
    		// = 2.0 s; the other four actors use the same timing.
    		glowColorActor.addAction(Actions.sequence(
    				Actions.color(auraColor, 0.45f),
    				Actions.color(Color.BLACK, 0.45f),
    				Actions.color(auraColor, 0.4f),
    				Actions.color(Color.BLACK, 0.35f),
    				Actions.color(m_form.auraColor, 0.35f)));

    		hairColorActor.addAction(Actions.sequence(
    				Actions.color(hairColor, 0.45f),
    				Actions.color(Color.BLACK, 0.45f),
    				Actions.color(hairColor, 0.4f),
    				Actions.color(Color.BLACK, 0.35f),
    				Actions.color(m_form.hairColor, 0.35f)));

    		bodyColorActor.addAction(Actions.sequence(
    				Actions.color(bodyColor, 0.45f),
    				Actions.color(Color.BLACK, 0.45f),
    				Actions.color(bodyColor, 0.4f),
    				Actions.color(Color.BLACK, 0.35f),
    				Actions.color(m_form.bodyColor, 0.35f)));

    		eyesInColorActor.addAction(Actions.sequence(
    				Actions.color(eyesInColor, 0.45f),
    				Actions.color(Color.BLACK, 0.45f),
    				Actions.color(eyesInColor, 0.4f),
    				Actions.color(Color.BLACK, 0.35f),
    				Actions.color(m_form.eyesInColor, 0.35f)));

    		eyesOutColorActor.addAction(Actions.sequence(
    				Actions.color(eyesOutColor, 0.45f),
    				Actions.color(Color.BLACK, 0.45f),
    				Actions.color(eyesOutColor, 0.4f),
    				Actions.color(Color.BLACK, 0.35f),
    				Actions.color(m_form.eyesOutColor, 0.35f)));
    	}
    }

    public void UpdateSkin()
    {
    	Suit selectedSuit = m_gameData.getSelectedSuit();
    	// Same suit-skin fallback as the constructor.
    	if(selectedSuit != null && selectedSuit.suitSkin != null)
    	{
    		UpdateSkin(selectedSuit.suitSkin);
    	}
    	else
    	{
    		UpdateSkin(AppConsts.getConstsData().DEFAULT_SUIT_SKIN);
    	}
    }

    public void UpdateSkin(String strSkin)
    {
        m_skeleton.setSkin(strSkin);
        // Resets bones and slots to the setup pose after the skin change, then updates world
        // transforms.
        m_skeleton.setToSetupPose();
        m_skeleton.updateWorldTransform();
    }

    public void TransformationEffectStep()
    {
    	// Flashes the aura white and back over 0.4 s; each call adds another sequence beside any
    	// still running.
    	glowColorActor.addAction(Actions.sequence(Actions.color(Color.WHITE, 0.2f),Actions.color(m_form.auraColor, 0.2f)));
    }

    public void StartTransformationEffect()
    {
    	// Blacks out hair, body and eyes at once and stops the aura pulse until a new form is
    	// applied.
    	hairColorActor.setColor(Color.BLACK);
    	bodyColorActor.setColor(Color.BLACK);
    	eyesInColorActor.setColor(Color.BLACK);
    	eyesOutColorActor.setColor(Color.BLACK);
    	glowColorActor.clearActions();


    	// While this flag is set, transformNew does nothing; setFormWithAnimation still runs,
    	// because it checks only m_bHasTransformed.
    	m_bInTransformationProcess = true;
    	m_bHasTransformed = false;
    }


    public void transformNew()
    {

    	// Requires no completed transformation, a full character rather than suit-only, and no
    	// transformation effect in progress.
    	if(m_bHasTransformed == false && m_bDrawSuitOnly == false && m_bInTransformationProcess == false)
    	{
    		setFormWithAnimation(Perets.StaticTransformationData.getNextForm(m_form));
    	}
    }

	public void setRace(Race race)
	{
		m_skeleton.race = race;
		// Makes the next animated frame pass true as mix's last argument again.
		m_bWasAnimationPlayedOnce = false;
	}
}
