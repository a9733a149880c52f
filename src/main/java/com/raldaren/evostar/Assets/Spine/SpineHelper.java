/*
 * Loads the fighter's Spine skeleton twice from one JSON file, once against a low-resolution atlas
 * and once against a high-resolution atlas, and keeps the named animations of each copy in paired
 * `_l` and `_h` fields. `getAnimation` and `generateSkeleton` both choose between the two copies
 * with the same scale cutoff: a scale of 0.7 or less picks the low-resolution data and anything
 * larger picks the high-resolution data. That way a skeleton and the animations played on it come
 * from the same `SkeletonData`. The static methods then change a `CharacterSkeleton` in place by
 * recoloring its slots, swapping hair and face attachments, and stretching its shoulder bones.
 * `applyFaceParts` reads the static `facesManager`, which is set only by the constructor, so a
 * `SpineHelper` must exist before that method is called.
 */
package com.raldaren.evostar.Assets.Spine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.raldaren.evostar.Assets.AssetsManager;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.User.Form;

public class SpineHelper
{
    /**
     * Static but assigned in the constructor, so every construction replaces the instance that all
     * static face calls share.
     */
    private static FacesManager facesManager;
    private static String TAG = "SpineHelper";
    private Animation walkAnimation_h;

    /**
     * Created once per helper and left public. Nothing in this class draws with it.
     */
    public SkeletonRenderer renderer;

    /**
     * Both `fighterAtlas` and `fighterAtlasHi` must already be loaded on the given
     * `AssetsManager`, because the attachment loaders resolve regions from them while the JSON is
     * being read.
     */
    public SpineHelper(AssetsManager _assets)
    {
        renderer = new SkeletonRenderer();
        facesManager = new FacesManager();

        // //// LOW RES ////////
        TextureAtlas atlas = _assets.fighterAtlas;
        TextureAtlas atlasHiRes = _assets.fighterAtlasHi;
        // One loader per atlas. Each loader decides which texture regions the attachments of its
        // `SkeletonData` point to, so it is the only difference between the two loaded copies.
        AtlasAttachmentLoader atlasLoader = new AtlasAttachmentLoader(atlas);
        AtlasAttachmentLoader atlasLoaderHiRes = new AtlasAttachmentLoader(atlasHiRes);
        SkeletonJson json = new SkeletonJson(atlasLoader);
        // Resolution is not chosen here. The same file is read again below with the
        // high-resolution loader, giving two `SkeletonData` objects with identical bones and
        // animations but different textures.
        m_skeletonData = json.readSkeletonData(Gdx.files.internal("data/FightingScreen/Spine/Fighter.json"));
        // `findAnimation` returns null when no animation has that name, so a name missing from the
        // JSON leaves the matching field null. `getAnimation` then hands out null for that case.
        basicStance_l = m_skeletonData.findAnimation("BasicStance");
        flyAnimation_l = m_skeletonData.findAnimation("Fly");
        chargeAnimation_l = m_skeletonData.findAnimation("ChargeNEW");
        shootKiBallAnimation_l = m_skeletonData.findAnimation("ShootKiBall");
        airChargeAnimation_l = m_skeletonData.findAnimation("AirChargeNEW");
        fastFlightAnimation_l = m_skeletonData.findAnimation("FastFlight");
        fastFlight1Animation_l = m_skeletonData.findAnimation("FastFlight1");
        RunAnimation_l = m_skeletonData.findAnimation("Run");
        ElbowSmackAnimation_l = m_skeletonData.findAnimation("ElbowSmackNEW");
        PunchAnimation_l = m_skeletonData.findAnimation("Punch");
        SuckerPunchAnimation_l = m_skeletonData.findAnimation("SuckerPunch");
        KickAnimation_l = m_skeletonData.findAnimation("Kick");
        GetHitAnimation_l = m_skeletonData.findAnimation("GetHitNEW");
        GetHit1Animation_l = m_skeletonData.findAnimation("GetHitNEW1");
        GetHit2Animation_l = m_skeletonData.findAnimation("GetHitNEW2");
        FallDownAnimation_l = m_skeletonData.findAnimation("FallSide");
        Guard1_l = m_skeletonData.findAnimation("Guard1");
        Guard2_l = m_skeletonData.findAnimation("Guard2");
        Dodge1_l = m_skeletonData.findAnimation("Dodge1");
        Dodge2_l = m_skeletonData.findAnimation("Dodge2");
        
        // //// HI RES ////////
        SkeletonJson jsonHiRes = new SkeletonJson(atlasLoaderHiRes);
        // Must read the same file as the low-resolution pass, so that every `_h` field matches the
        // `_l` field looked up with the same name.
        m_skeletonDataHiRes = jsonHiRes.readSkeletonData(Gdx.files.internal("data/FightingScreen/Spine/Fighter.json"));
        basicStance_h = m_skeletonDataHiRes.findAnimation("BasicStance");
        flyAnimation_h = m_skeletonDataHiRes.findAnimation("Fly");
        chargeAnimation_h = m_skeletonDataHiRes.findAnimation("ChargeNEW");
        shootKiBallAnimation_h = m_skeletonDataHiRes.findAnimation("ShootKiBall");
        airChargeAnimation_h = m_skeletonDataHiRes.findAnimation("AirChargeNEW");
        fastFlightAnimation_h = m_skeletonDataHiRes.findAnimation("FastFlight");
        fastFlight1Animation_h = m_skeletonDataHiRes.findAnimation("FastFlight1");
        RunAnimation_h = m_skeletonDataHiRes.findAnimation("Run");
        ElbowSmackAnimation_h = m_skeletonDataHiRes.findAnimation("ElbowSmackNEW");
        PunchAnimation_h = m_skeletonDataHiRes.findAnimation("Punch");
        SuckerPunchAnimation_h = m_skeletonDataHiRes.findAnimation("SuckerPunch");
        KickAnimation_h = m_skeletonDataHiRes.findAnimation("Kick");
        GetHitAnimation_h = m_skeletonDataHiRes.findAnimation("GetHitNEW");
        GetHit1Animation_h = m_skeletonDataHiRes.findAnimation("GetHitNEW1");
        GetHit2Animation_h = m_skeletonDataHiRes.findAnimation("GetHitNEW2");
        FallDownAnimation_h = m_skeletonDataHiRes.findAnimation("FallSide");
        Guard1_h = m_skeletonDataHiRes.findAnimation("Guard1");
        Guard2_h = m_skeletonDataHiRes.findAnimation("Guard2");
        Dodge1_h = m_skeletonDataHiRes.findAnimation("Dodge1");
        Dodge2_h = m_skeletonDataHiRes.findAnimation("Dodge2");
    }

    /**
     * Return animation according to relevant resolution
     * 
     * @param _animation
     *            the requested animation
     * @param fScale
     *            the scale; up to 0.7 the low res animation is used
     */
    public AnimationWrapper getAnimation(SpineAnimations _animation, float fScale)
    {
        boolean isLowRes;
        // Inclusive cutoff matching `generateSkeleton`. For example, 0.7 gives the low-resolution
        // animation and 0.71 gives the high-resolution one.
        if (fScale <= 0.7f)
        {
            isLowRes = true;
        }
        else
        {
            isLowRes = false;
        }

        // These defaults are what is returned for an enum value that no case handles: a null
        // animation with `FacePartStatus.Default`.
        Animation resultAnimation = null;
        FacePartStatus status = FacePartStatus.Default;
        switch (_animation)
        {
        case basicStance:
            if (isLowRes)
            {
                resultAnimation = basicStance_l;
            }
            else
            {
                resultAnimation = basicStance_h;
            }
            // Calm moves (stance, ground charge, fly, fast flight, run) use `Normal`. Attacks, air
            // charge, `fastFlight1`, guards and dodges use `Angry`. Hit reactions use `Hurt`, and
            // the fall uses `Dead`.
            status = FacePartStatus.Normal;
            break;
        case chargeAnimation:
            if (isLowRes)
            {
                resultAnimation = chargeAnimation_l;
            }
            else
            {
                resultAnimation = chargeAnimation_h;
            }
            status = FacePartStatus.Normal;
            break;
        case airChargeAnimation:
            if (isLowRes)
            {
                resultAnimation = airChargeAnimation_l;
            }
            else
            {
                resultAnimation = airChargeAnimation_h;
            }
            // This is the air charge, unlike the ground charge above, which uses `Normal`.
            status = FacePartStatus.Angry;
            break;
        case shootKiBallAnimation:
            if (isLowRes)
            {
                resultAnimation = shootKiBallAnimation_l;
            }
            else
            {
                resultAnimation = shootKiBallAnimation_h;
            }
            status = FacePartStatus.Angry;
            break;
        case flyAnimation:
            if (isLowRes)
            {
                resultAnimation = flyAnimation_l;
            }
            else
            {
                resultAnimation = flyAnimation_h;
            }
            status = FacePartStatus.Normal;
            break;
        case fastFlightAnimation:
            if (isLowRes)
            {
                resultAnimation = fastFlightAnimation_l;
            }
            else
            {
                resultAnimation = fastFlightAnimation_h;
            }
            status = FacePartStatus.Normal;
            break;
        case fastFlight1Animation:
            if (isLowRes)
            {
                resultAnimation = fastFlight1Animation_l;
            }
            else
            {
                resultAnimation = fastFlight1Animation_h;
            }
            // The alternate fast flight gets `Angry`, while plain fast flight gets `Normal`.
            status = FacePartStatus.Angry;
            break;
        case RunAnimation:
            if (isLowRes)
            {
                resultAnimation = RunAnimation_l;
            }
            else
            {
                resultAnimation = RunAnimation_h;
            }
            status = FacePartStatus.Normal;
            break;
        case ElbowSmackAnimation:
            if (isLowRes)
            {
                resultAnimation = ElbowSmackAnimation_l;
            }
            else
            {
                resultAnimation = ElbowSmackAnimation_h;
            }
            status = FacePartStatus.Angry;
            break;
        case PunchAnimation:
            if (isLowRes)
            {
                resultAnimation = PunchAnimation_l;
            }
            else
            {
                resultAnimation = PunchAnimation_h;
            }
            status = FacePartStatus.Angry;
            break;
        case SuckerPunchAnimation:
            if (isLowRes)
            {
                resultAnimation = SuckerPunchAnimation_l;
            }
            else
            {
                resultAnimation = SuckerPunchAnimation_h;
            }
            status = FacePartStatus.Angry;
            break;
        case KickAnimation:
            if (isLowRes)
            {
                resultAnimation = KickAnimation_l;
            }
            else
            {
                resultAnimation = KickAnimation_h;
            }
            status = FacePartStatus.Angry;
            break;
        case GetHitAnimation:
            if (isLowRes)
            {
                resultAnimation = GetHitAnimation_l;
            }
            else
            {
                resultAnimation = GetHitAnimation_h;
            }
            // All three hit reactions map to `Hurt` and differ only in the animation chosen.
            status = FacePartStatus.Hurt;
            break;
        case GetHit1Animation:
            if (isLowRes)
            {
                resultAnimation = GetHit1Animation_l;
            }
            else
            {
                resultAnimation = GetHit1Animation_h;
            }
            status = FacePartStatus.Hurt;
            break;
        case GetHit2Animation:
            if (isLowRes)
            {
                resultAnimation = GetHit2Animation_l;
            }
            else
            {
                resultAnimation = GetHit2Animation_h;
            }
            status = FacePartStatus.Hurt;
            break;
        case FallDownAnimation:
            if (isLowRes)
            {
                resultAnimation = FallDownAnimation_l;
            }
            else
            {
                resultAnimation = FallDownAnimation_h;
            }
            // The fall animation is the only case that maps to `Dead`.
            status = FacePartStatus.Dead;
            break;
        case Guard1:
            if (isLowRes)
            {
                resultAnimation = Guard1_l;
            }
            else
            {
                resultAnimation = Guard1_h;
            }
            status = FacePartStatus.Angry;
            break;
        case Guard2:
            if (isLowRes)
            {
                resultAnimation = Guard2_l;
            }
            else
            {
                resultAnimation = Guard2_h;
            }
            status = FacePartStatus.Angry;
            break;
        case Dodge1:
            if (isLowRes)
            {
                resultAnimation = Dodge1_l;
            }
            else
            {
                resultAnimation = Dodge1_h;
            }
            status = FacePartStatus.Angry;
            break;
        case Dodge2:
            if (isLowRes)
            {
                resultAnimation = Dodge2_l;
            }
            else
            {
                resultAnimation = Dodge2_h;
            }
            status = FacePartStatus.Angry;
            break;
        }
        // A fresh wrapper is built on each call; only the `Animation` reference inside it is
        // shared across calls.
        return new AnimationWrapper(resultAnimation, status);
    }

    /**
     * Builds a new character on the `SkeletonData` matching the scale, after writing that scale
     * into the data's root bone so the new skeleton is sized by it.
     */
    public CharacterSkeleton generateSkeleton(float fScale,Race race)
    {
        SkeletonData m_skeletonData;
        // Same 0.7 inclusive cutoff as `getAnimation`. For example, a scale of 0.5 builds on the
        // low-resolution data, and animations fetched with 0.5 come from that same data.
        if (fScale <= 0.7f)
        {
            m_skeletonData = this.m_skeletonData;
        }
        else
        {
            m_skeletonData = this.m_skeletonDataHiRes;
        }
        // The scale is stored on the `BoneData` held by this helper, not on the returned skeleton.
        // The next call for the same resolution overwrites it, for example 0.4 followed by 0.6
        // leaves the low-resolution root at 0.6.
        BoneData root = m_skeletonData.findBone("root");
        root.setScale(fScale, fScale);
        return new CharacterSkeleton(m_skeletonData,race);
    }

    /**
     * Rescale the character by Y factor
     */
    public static void rescaleCharacter(CharacterSkeleton characterSkeleton, float fScale)
    {
        characterSkeleton.slot_B_Right_Shoulder.getBone().setScaleY(fScale);
        characterSkeleton.slot_C_Right_Shoulder.getBone().setScaleY(fScale);
        characterSkeleton.slot_B_Left_Shoulder.getBone().setScaleY(fScale);
        characterSkeleton.slot_C_Left_Shoulder.getBone().setScaleY(fScale);
        characterSkeleton.slot_Left_Shoulder_Glow.getBone().setScaleY(fScale);
        characterSkeleton.slot_Right_Shoulder_Glow.getBone().setScaleY(fScale);
    }

    /**
     * Initilize hair style and skeleton color 
     */
    public static void initSkeletonStyle(CharacterSkeleton skeleton, Form form)
    {
        setHairStyle(skeleton, form.hairStyle);
        colorSkeleton(skeleton, form);
    }
    
    /**
     * Color full skeleton
     */
    public static void colorSkeleton(CharacterSkeleton skeleton, Form form)
    {
        SpineHelper.colorBody(skeleton, form.bodyColor);
        SpineHelper.colorEyesIn(skeleton, form.eyesInColor);
        SpineHelper.colorEyesOut(skeleton, form.eyesOutColor);
        // Hair color is also applied to the eyebrows, and the aura color goes only to glow slots.
        SpineHelper.colorHairAndEyebrows(skeleton, form.hairColor);
        SpineHelper.colorGlow(skeleton, form.auraColor);
    }

    /**
     * Color body.
     * 
     * @param clr
     *            the new color
     */
    public static void colorBody(CharacterSkeleton skeleton, Color clr)
    {
        if (clr != null)
        {
            // `Color.set` copies the components into the slot's own color, so later changes to
            // `clr` do not reach the skeleton.
            skeleton.slot_B_Torso.getColor().set(clr);
            skeleton.slot_B_Neck.getColor().set(clr);
            skeleton.slot_Head.getColor().set(clr);
            skeleton.slot_Nose.getColor().set(clr);
            skeleton.slot_Mouth.getColor().set(clr);
            skeleton.slot_EyesClosed.getColor().set(clr);
            skeleton.slot_B_Left_Hip.getColor().set(clr);
            skeleton.slot_B_Left_Calv.getColor().set(clr);
            skeleton.slot_B_Left_Foot.getColor().set(clr);
            skeleton.slot_B_Left_Shoulder.getColor().set(clr);
            skeleton.slot_B_Left_Arm.getColor().set(clr);
            skeleton.slot_B_Left_Hand.getColor().set(clr);
            skeleton.slot_B_Right_Hip.getColor().set(clr);
            skeleton.slot_B_Right_Calv.getColor().set(clr);
            skeleton.slot_B_Right_Foot.getColor().set(clr);
            skeleton.slot_B_Right_Shoulder.getColor().set(clr);
            skeleton.slot_B_Right_Arm.getColor().set(clr);
            skeleton.slot_B_Right_Hand.getColor().set(clr);
            skeleton.slot_Special_feature2.getColor().set(clr);
        }
    }

    /**
     * Color eyes in.
     * 
     * @param clr
     *            the new color
     */
    public static void colorEyesIn(CharacterSkeleton skeleton, Color clr)
    {
        if (clr != null)
        {
            skeleton.slot_EyesIn.getColor().set(clr);
        }
    }

    /**
     * Color eyes out.
     * 
     * @param clr
     *            the new color
     */
    public static void colorEyesOut(CharacterSkeleton skeleton, Color clr)
    {
        if (clr != null)
        {
            skeleton.slot_EyesOut.getColor().set(clr);
        }
    }

    /**
     * Color hair and eyebrows.
     * 
     * @param clr
     *            the new color
     */
    public static void colorHairAndEyebrows(CharacterSkeleton skeleton, Color clr)
    {
        if (clr != null)
        {
            skeleton.slot_Hair.getColor().set(clr);
            skeleton.slot_Eyebrows.getColor().set(clr);
        }
    }

    /**
     * Color glow.
     * 
     * @param clr
     *            the new color
     */
    public static void colorGlow(CharacterSkeleton skeleton, Color clr)
    {
        if (clr != null)
        {
            skeleton.slot_Torso_Glow.getColor().set(clr);
            skeleton.slot_Neck_Glow.getColor().set(clr);
            skeleton.slot_Head_Glow.getColor().set(clr);
            skeleton.slot_Pelvis_Glow.getColor().set(clr);
            skeleton.slot_Left_Hip_Glow.getColor().set(clr);
            skeleton.slot_Left_Calv_Glow.getColor().set(clr);
            skeleton.slot_Left_Foot_Glow.getColor().set(clr);
            skeleton.slot_Left_Shoulder_Glow.getColor().set(clr);
            skeleton.slot_Left_Arm_Glow.getColor().set(clr);
            skeleton.slot_L_hand_Glow.getColor().set(clr);
            skeleton.slot_Right_Hip_Glow.getColor().set(clr);
            skeleton.slot_Right_Calv_Glow.getColor().set(clr);
            skeleton.slot_Right_Foot_Glow.getColor().set(clr);
            skeleton.slot_Right_Shoulder_Glow.getColor().set(clr);
            skeleton.slot_Right_Arm_Glow.getColor().set(clr);
            skeleton.slot_R_hand_Glow.getColor().set(clr);
            skeleton.slot_Hair_Glow.getColor().set(clr);
            skeleton.slot_L_hand_glow.getColor().set(clr);
            skeleton.slot_R_hand_glow.getColor().set(clr);
        }
    }

    /**
     * Sets the hair style.
     * 
     * @param strHairStyle
     *            the new hair style
     */
    public static void setHairStyle(CharacterSkeleton skeleton, String strHairStyle)
    {
        try
        {
            // Names not found in a slot are skipped by `setAttachment`, so an unknown style keeps
            // the current hair. A null style becomes the text "null" through string concatenation
            // and is skipped the same way.
            setAttachment(skeleton, "Hair", "Hair/" + strHairStyle);
            setAttachment(skeleton, "Hair_Glow", "Hair glow/" + strHairStyle);
        }
        catch (Exception e)
        {
            L.logMessage(TAG, "Error in setHairStyle. Error message: " + e.getMessage());
        }
    }
    
    /**
     * Color full skeleton without altering it's glow
     * 
     * @param clr
     *            the new color
     */
    public static void colorSkeletonWithoutGlow(CharacterSkeleton skeleton, Color clr)
    {
        colorBody(skeleton, clr);
        colorEyesIn(skeleton, clr);
        colorEyesOut(skeleton, clr);
        colorHairAndEyebrows(skeleton, clr);
    }
    
    /**
     * Apply face parts according it's status
     */
    public static void applyFaceParts(CharacterSkeleton skeleton, FacePartStatus faceStatus)
    {
        // A null name or a name the slot does not have is ignored by `setAttachment`, so that part
        // keeps its previous look instead of being cleared.
        setAttachment(skeleton, "Eyebrows", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Eyebrows));
        setAttachment(skeleton, "EyesIn", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.EyesIn));
        setAttachment(skeleton, "EyesOut", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.EyesOut));
        setAttachment(skeleton, "EyesClosed", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.EyesClosed));
        setAttachment(skeleton, "Nose", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Nose));
        setAttachment(skeleton, "Mouth", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Mouth));
        setAttachment(skeleton, "Teeth", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Teeth));

        // The two special-feature slots are filled through the same lookup, keyed by `Sp1` and
        // `Sp2`.
        setAttachment(skeleton, "Special_feature1", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Sp1));
        setAttachment(skeleton, "Special_feature2", facesManager.getFacePart(skeleton.race, faceStatus, FacePart.Sp2));
    }
    
    /**
     * Set attachment only when it exists in the slot
     */
    public static void setAttachment(CharacterSkeleton skeleton, String slotName,String attachmentName)
    {
        
        // The null check comes first so that a null name never reaches `getAttachment`.
        if (attachmentName != null && skeleton.getAttachment(slotName, attachmentName) != null)
        {       
            skeleton.setAttachment(slotName, attachmentName);
        }
    }

    /**
     * Low-resolution data built from `fighterAtlas`. It has package access and is used by
     * `generateSkeleton` for scales up to 0.7.
     */
    SkeletonData m_skeletonData;
    /**
     * Each `_l` field holds an animation from `m_skeletonData`, looked up once in the constructor.
     * It may be null if the JSON lacks the name.
     */
    private Animation basicStance_l;
    private Animation flyAnimation_l;
    private Animation chargeAnimation_l;
    private Animation shootKiBallAnimation_l;
    private Animation airChargeAnimation_l;
    private Animation fastFlightAnimation_l;
    private Animation fastFlight1Animation_l;
    private Animation RunAnimation_l;
    private Animation ElbowSmackAnimation_l;
    private Animation PunchAnimation_l;
    private Animation SuckerPunchAnimation_l;
    private Animation KickAnimation_l;
    private Animation GetHitAnimation_l;
    private Animation GetHit1Animation_l;
    private Animation GetHit2Animation_l;
    private Animation FallDownAnimation_l;
    private Animation Guard1_l;
    private Animation Guard2_l;
    private Animation Dodge1_l;
    private Animation Dodge2_l;
    /**
     * High-resolution data built from `fighterAtlasHi`. `generateSkeleton` uses it for scales
     * above 0.7.
     */
    SkeletonData m_skeletonDataHiRes;
    /**
     * Each `_h` field mirrors the `_l` field of the same name but comes from
     * `m_skeletonDataHiRes`.
     */
    private Animation basicStance_h;
    private Animation flyAnimation_h;
    private Animation chargeAnimation_h;
    private Animation shootKiBallAnimation_h;
    private Animation airChargeAnimation_h;
    private Animation fastFlightAnimation_h;
    private Animation fastFlight1Animation_h;
    private Animation RunAnimation_h;
    private Animation ElbowSmackAnimation_h;
    private Animation PunchAnimation_h;
    private Animation SuckerPunchAnimation_h;
    private Animation KickAnimation_h;
    private Animation GetHitAnimation_h;
    private Animation GetHit1Animation_h;
    private Animation GetHit2Animation_h;
    private Animation FallDownAnimation_h;
    private Animation Guard1_h;
    private Animation Guard2_h;
    private Animation Dodge1_h;
    private Animation Dodge2_h;
}
