/*
 * Loads the fighter Spine skeleton twice from one JSON file, once against the low-res atlas and
 * once against the high-res atlas, and caches the same named animations from each. getAnimation
 * and generateSkeleton pick the low-res data when the scale is at most 0.7 and the high-res data
 * above it, so both must use that same threshold. The constructor must finish before either is
 * called. The static helpers then dress a skeleton for a Form: they swap the hair attachments and
 * tint groups of slots, all acting only on the skeleton passed in.
 */
package com.raldaren.evostar.Assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.BoneData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.attachments.AtlasAttachmentLoader;
import com.raldaren.evostar.Enums.SpineAnimations;
import com.raldaren.evostar.Utils.Logger.L;
import com.raldaren.evostar.perets.Models.User.Form;

public class SpineHelper
{
	/**
	 * Tag passed to the logger by setHairStyle when it catches an exception.
	 */
	private static String TAG = "SpineHelper";
	
	private int m_nAttacksIndex = 0;
	int m_nGuardsIndex = 0;
	int m_nDodgesIndex = 0;

	public SkeletonRenderer renderer = new SkeletonRenderer();

	/**
	 * Skeleton data whose attachments resolve to the low-res atlas; it is the source of every _l
	 * animation and of skeletons generated at scale 0.7 or below.
	 */
	SkeletonData m_skeletonData;

	//////////Low res
		private Animation basicStance_l;
		private Animation flyAnimation_l;
		private Animation walkAnimation_l;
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
		private Animation ChargeBlastAnimation_l;
		private Animation ShootBlastAnimation_l;

	/**
	 * Skeleton data read from the same JSON as m_skeletonData but resolved against the high-res
	 * atlas; it is the source of every _h animation and of skeletons generated above scale 0.7.
	 */
	SkeletonData m_skeletonDataHiRes;
	
	
	//////////High res
	private Animation basicStance_h;
	private Animation flyAnimation_h;
	private Animation walkAnimation_h;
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
	private Animation ChargeBlastAnimation_h;
	private Animation ShootBlastAnimation_h;
	
	private Animation Attacks[];
	Animation Guards[];
	Animation Dodges[];
	Animation GetHits[];

	/**
	 * Maps an enum value to the cached animation for the resolution implied by fScale. For
	 * example, 0.7 returns the _l field and 0.71 the _h field. Any enum value without a case here,
	 * and any name that findAnimation did not find in the JSON, yields null, so callers must
	 * handle a null result.
	 */
	public Animation getAnimation(SpineAnimations animation, float fScale)
	{
		// Same boundary as generateSkeleton, so an animation and a skeleton built with the same
		// scale come from the same resolution.
		boolean isLowRes = (fScale <= 0.7f);
		Animation resultAnimation = null;
		switch(animation)
		{
			case basicStance:
				if(isLowRes) 	{	resultAnimation = basicStance_l;		}
				else 			{	resultAnimation = basicStance_h;		}
				break;
			case walkAnimation:
				if(isLowRes) 	{	resultAnimation = walkAnimation_l;		}
				else 			{	resultAnimation = walkAnimation_h;		}
				break;
			case chargeAnimation:
				if(isLowRes) 	{	resultAnimation = chargeAnimation_l;	}
				else 			{	resultAnimation = chargeAnimation_h;	}
				break;
			case airChargeAnimation:
				if(isLowRes) 	{	resultAnimation = airChargeAnimation_l;	}
				else 			{	resultAnimation = airChargeAnimation_h;	}
				break;
			case shootKiBallAnimation:
				if(isLowRes) 	{	resultAnimation = shootKiBallAnimation_l;	}
				else 			{	resultAnimation = shootKiBallAnimation_h;	}
				break;
			case flyAnimation:
				if(isLowRes) 	{	resultAnimation = flyAnimation_l;	}
				else 			{	resultAnimation = flyAnimation_h;	}
				break;
			case fastFlightAnimation:
				if(isLowRes) 	{	resultAnimation = fastFlightAnimation_l;	}
				else 			{	resultAnimation = fastFlightAnimation_h;	}
				break;
			case fastFlight1Animation:
				if(isLowRes) 	{	resultAnimation = fastFlight1Animation_l;	}
				else 			{	resultAnimation = fastFlight1Animation_h;	}
				break;
			case RunAnimation:
				if(isLowRes) 	{	resultAnimation = RunAnimation_l;	}
				else 			{	resultAnimation = RunAnimation_h;	}
				break;
			case ElbowSmackAnimation:
				if(isLowRes) 	{	resultAnimation = ElbowSmackAnimation_l;	}
				else 			{	resultAnimation = ElbowSmackAnimation_h;	}
				break;
			case PunchAnimation:
				if(isLowRes) 	{	resultAnimation = PunchAnimation_l;	}
				else 			{	resultAnimation = PunchAnimation_h;	}
				break;
			case SuckerPunchAnimation:
				if(isLowRes) 	{	resultAnimation = SuckerPunchAnimation_l;	}
				else 			{	resultAnimation = SuckerPunchAnimation_h;	}
				break;
			case KickAnimation:
				if(isLowRes) 	{	resultAnimation = KickAnimation_l;	}
				else 			{	resultAnimation = KickAnimation_h;	}
				break;
			case GetHitAnimation:
				if(isLowRes) 	{	resultAnimation = GetHitAnimation_l;	}
				else 			{	resultAnimation = GetHitAnimation_h;	}
				break;
			case GetHit1Animation:
				if(isLowRes) 	{	resultAnimation = GetHit1Animation_l;	}
				else 			{	resultAnimation = GetHit1Animation_h;	}
				break;
			case GetHit2Animation:
				if(isLowRes) 	{	resultAnimation = GetHit2Animation_l;	}
				else 			{	resultAnimation = GetHit2Animation_h;	}
				break;
			case FallDownAnimation:
				if(isLowRes) 	{	resultAnimation = FallDownAnimation_l;	}
				else 			{	resultAnimation = FallDownAnimation_h;	}
				break;
			case ChargeBlastAnimation:
				if(isLowRes) 	{	resultAnimation = ChargeBlastAnimation_l;	}
				else 			{	resultAnimation = ChargeBlastAnimation_h;	}
				break;
			case ShootBlastAnimation:
				if(isLowRes) 	{	resultAnimation = ShootBlastAnimation_l;	}
				else 			{	resultAnimation = ShootBlastAnimation_h;	}
				break;
			case Guard1:
				if(isLowRes) 	{	resultAnimation = Guard1_l;	}
				else 			{	resultAnimation = Guard1_h;	}
				break;
			case Guard2:
				if(isLowRes) 	{	resultAnimation = Guard2_l;	}
				else 			{	resultAnimation = Guard2_h;	}
				break;
			case Dodge1:
				if(isLowRes) 	{	resultAnimation = Dodge1_l;	}
				else 			{	resultAnimation = Dodge1_h;	}
				break;
			case Dodge2:
				if(isLowRes) 	{	resultAnimation = Dodge2_l;	}
				else 			{	resultAnimation = Dodge2_h;	}
				break;
		}
		return resultAnimation;
	}

	////////c'tor
	public SpineHelper(AssetsManager assets)
	{
		// Both atlases must already be loaded in the AssetsManager, because the attachment loaders
		// resolve regions from them while the JSON is read.
		TextureAtlas atlas= assets.fighterAtlas;
		TextureAtlas atlasHiRes= assets.fighterAtlasHi;
		
		AtlasAttachmentLoader atlasLoader = new AtlasAttachmentLoader(atlas); //loads the atlas

		AtlasAttachmentLoader atlasLoaderHiRes = new AtlasAttachmentLoader(atlasHiRes); //loads the atlas
		
		//LowRes
		SkeletonJson json = new SkeletonJson(atlasLoader);
		// Reading through atlasLoader binds every attachment in this data to low-res atlas
		// regions; the animations themselves come from the JSON.
		m_skeletonData = json.readSkeletonData(Gdx.files.internal("data/FightingScreen/Spine/Fighter.json"));

		// findAnimation returns null when the JSON has no animation of that name, and getAnimation
		// passes that null through unchanged.
		basicStance_l = m_skeletonData.findAnimation("BasicStance");
		flyAnimation_l = m_skeletonData.findAnimation("Fly");
		walkAnimation_l = m_skeletonData.findAnimation("Walk");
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
		ChargeBlastAnimation_l = m_skeletonData.findAnimation("BigBlastCharge");
		ShootBlastAnimation_l = m_skeletonData.findAnimation("BigBlastShot");

		//HiRes
		SkeletonJson jsonHiRes = new SkeletonJson(atlasLoaderHiRes);
		// Reading the same file again with the high-res loader gives a second data set with
		// identical bone, slot and animation names, differing only in which atlas regions the
		// attachments use.
		m_skeletonDataHiRes = jsonHiRes.readSkeletonData(Gdx.files.internal("data/FightingScreen/Spine/Fighter.json"));

		basicStance_h = m_skeletonDataHiRes.findAnimation("BasicStance");
		flyAnimation_h = m_skeletonDataHiRes.findAnimation("Fly");
		walkAnimation_h = m_skeletonDataHiRes.findAnimation("Walk");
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
		ChargeBlastAnimation_h = m_skeletonDataHiRes.findAnimation("BigBlastCharge");
		ShootBlastAnimation_h = m_skeletonDataHiRes.findAnimation("BigBlastShot");
	}
	
	/**
	 * A scale of 1.0 is above 0.7, so this always builds a high-res skeleton at unit root scale.
	 */
	public Skeleton generateSkeleton()
	{
		return generateSkeleton(1.0f);
	}

	/**
	 * Chooses the data set by the 0.7 threshold, writes fScale into that data's root BoneData and
	 * only then builds the Skeleton, so the new skeleton's root starts at that scale.
	 */
	public Skeleton generateSkeleton(float fScale)
	{
		BoneData root;
		if(fScale <= 0.7f)	{	root = m_skeletonData.findBone("root");	}
		else 				{	root = m_skeletonDataHiRes.findBone("root");	}

		// The scale is written into the shared BoneData rather than into the new skeleton. It
		// therefore stays the root scale for that resolution until the next call changes it. For
		// example, calling with 0.5 and then with 0.6 leaves the low-res root data at 0.6.
		root.setScale(fScale, fScale);
		
		Skeleton skeleton;
		// Construction must follow setScale, since the skeleton takes its root bone's initial
		// scale from the data at this point.
		if(fScale <= 0.7f)	{	skeleton = new Skeleton(m_skeletonData);	}
		else 				{	skeleton = new Skeleton(m_skeletonDataHiRes);	}
		
		return skeleton;
	}

	// Set form hair style and colors
	public static void initSkeletonStyle(Skeleton skeleton, Form form)
	{
		setHairStyle(skeleton, form.hairStyle);
		colorSkeleton(skeleton, form);
	}

	/**
	 * Each color group is applied independently, and a null Form color skips only its own group.
	 * For example, a null auraColor leaves the glow slots as they were while the body, eyes and
	 * hair are still tinted.
	 */
	public static void colorSkeleton(Skeleton skeleton, Form form)
	{
		colorBody(skeleton, form.bodyColor);
		colorEyesIn(skeleton, form.eyesInColor);
		colorEyesOut(skeleton, form.eyesOutColor);
		colorHairAndEyebrows(skeleton, form.hairColor);
		colorGlow(skeleton, form.auraColor);
	}

	public static void colorBody(Skeleton skeleton, Color clr)
	{
		// A null color leaves these slots unchanged. Every slot name listed must exist in the
		// skeleton, because the result of findSlot is used directly without a check.
		if (clr != null)
		{
			// set copies the RGBA values into the slot's own Color, so only this skeleton instance
			// is tinted and later changes to clr do not affect it.
			skeleton.findSlot("B_Torso").getColor().set(clr);
			skeleton.findSlot("B_Neck").getColor().set(clr);
			skeleton.findSlot("Head").getColor().set(clr);
			skeleton.findSlot("Nose").getColor().set(clr);
			skeleton.findSlot("Mouth").getColor().set(clr);
			// The closed-eyes slot takes the body color rather than an eye color, so it matches
			// the skin around it.
			skeleton.findSlot("EyesClosed").getColor().set(clr);
			skeleton.findSlot("B_Left Hip").getColor().set(clr);
			skeleton.findSlot("B_Left Calv").getColor().set(clr);
			skeleton.findSlot("B_Left Foot").getColor().set(clr);
			skeleton.findSlot("B_Left Shoulder").getColor().set(clr);
			skeleton.findSlot("B_Left Arm").getColor().set(clr);
			skeleton.findSlot("B_Left Hand").getColor().set(clr);
			skeleton.findSlot("B_Right Hip").getColor().set(clr);
			skeleton.findSlot("B_Right Calv").getColor().set(clr);
			skeleton.findSlot("B_Right Foot").getColor().set(clr);
			skeleton.findSlot("B_Right Shoulder").getColor().set(clr);
			skeleton.findSlot("B_Right Arm").getColor().set(clr);
			skeleton.findSlot("B_Right Hand").getColor().set(clr);
		}
	}

	public static void colorEyesIn(Skeleton skeleton, Color clr)
	{
		if (clr != null)
		{
			// The inner and outer eye parts are separate slots with separate Form colors, so each
			// has its own method and null check.
			skeleton.findSlot("EyesIn").getColor().set(clr);
		}
	}
	
	public static void colorEyesOut(Skeleton skeleton, Color clr)
	{
		if (clr != null)
		{
			skeleton.findSlot("EyesOut").getColor().set(clr);
		}
	}

	public static void colorHairAndEyebrows(Skeleton skeleton, Color clr)
	{
		if (clr != null)
		{
			// Hair and eyebrows share the Form's hair color.
			skeleton.findSlot("Hair").getColor().set(clr);
			skeleton.findSlot("Eyebrows").getColor().set(clr);
		}
	}

	public static void colorGlow(Skeleton skeleton, Color clr)
	{
		if (clr != null)
		{
			// Glow slots take the Form's aura color. Both "L hand_Glow" and "L hand glow", and
			// likewise the right-hand pair, are tinted, so both spellings must exist as slots.
			skeleton.findSlot("Torso_Glow").getColor().set(clr);
			skeleton.findSlot("Neck_Glow").getColor().set(clr);
			skeleton.findSlot("Head_Glow").getColor().set(clr);
			skeleton.findSlot("Pelvis_Glow").getColor().set(clr);
			skeleton.findSlot("Left Hip_Glow").getColor().set(clr);
			skeleton.findSlot("Left Calv_Glow").getColor().set(clr);
			skeleton.findSlot("Left Foot_Glow").getColor().set(clr);
			skeleton.findSlot("Left Shoulder_Glow").getColor().set(clr);
			skeleton.findSlot("Left Arm_Glow").getColor().set(clr);
			skeleton.findSlot("L hand_Glow").getColor().set(clr);
			skeleton.findSlot("Right Hip_Glow").getColor().set(clr);
			skeleton.findSlot("Right Calv_Glow").getColor().set(clr);
			skeleton.findSlot("Right Foot_Glow").getColor().set(clr);
			skeleton.findSlot("Right Shoulder_Glow").getColor().set(clr);
			skeleton.findSlot("Right Arm_Glow").getColor().set(clr);
			skeleton.findSlot("R hand_Glow").getColor().set(clr);
			skeleton.findSlot("Hair_Glow").getColor().set(clr);
			skeleton.findSlot("L hand glow").getColor().set(clr);
			skeleton.findSlot("R hand glow").getColor().set(clr);
		}
	}

	/**
	 * Builds the attachment name from a per-slot prefix plus the style and changes a slot only
	 * when the skeleton can resolve that attachment. An unknown style therefore keeps the current
	 * hair instead of clearing it.
	 */
	public static void setHairStyle(Skeleton skeleton, String strHairStyle) 
	{
		try 
		{
			// getAttachment is checked first because setAttachment fails when the attachment does
			// not exist. For example, style "Spiky" is looked up as "Hair/Spiky" in slot "Hair".
			if (skeleton.getAttachment("Hair", "Hair/" + strHairStyle) != null) 
			{
				skeleton.setAttachment("Hair", "Hair/" + strHairStyle);
			}

			// Set Hair Glow
			if (skeleton.getAttachment("Hair_Glow", "Hair glow/"+ strHairStyle) != null) 
			{
				skeleton.setAttachment("Hair_Glow", "Hair glow/" + strHairStyle);
			}
		} 
		catch (Exception e) 
		{
			// Any exception, such as one from a missing slot, is logged and swallowed, so the
			// skeleton keeps whatever attachments were already set and loading carries on.
			L.logMessage(TAG, "Error in setHairStyle. Error message: " + e.getMessage());
		}
	}

	/**
	 * Applies one color to the body, both eye parts, hair and eyebrows but never touches the glow
	 * slots. A null clr leaves every slot unchanged.
	 */
	public static void colorSkeletonWithoutGlow(Skeleton skeleton, Color clr)
	{
		colorBody(skeleton, clr);
		colorEyesIn(skeleton, clr);
		colorEyesOut(skeleton, clr);
		colorHairAndEyebrows(skeleton, clr);
	}
}
