/*
 * Extends the Spine Skeleton with the race it is drawn for and with direct references to its body,
 * face and glow slots, so other code can reach them without searching by name. The constructor
 * resolves each slot once from the skeleton data. setSlotsToSetupPose then reapplies the Default
 * face through SpineHelper whenever the slots are reset.
 */
package com.raldaren.evostar.Assets.Spine;

import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;

public class CharacterSkeleton extends Skeleton {
	/**
	 * Overwritten in the constructor; a null race argument leaves Peretian.
	 */
	public Race race = Race.Peretian;
	// Slots Positions:
	
	public Slot slot_B_Torso;
	public Slot slot_B_Neck;
	public Slot slot_Head;
	public Slot slot_Nose;
	public Slot slot_Mouth;
	public Slot slot_EyesClosed;
	public Slot slot_B_Left_Hip;
	public Slot slot_B_Left_Calv;
	public Slot slot_B_Left_Foot;
	public Slot slot_B_Left_Shoulder;
	public Slot slot_B_Left_Arm;
	public Slot slot_B_Left_Hand;
	public Slot slot_B_Right_Hip;
	public Slot slot_B_Right_Calv;
	public Slot slot_B_Right_Foot;
	public Slot slot_B_Right_Shoulder;
	public Slot slot_B_Right_Arm;
	public Slot slot_B_Right_Hand;
	public Slot slot_C_Left_Shoulder;
	public Slot slot_C_Right_Shoulder;
	public Slot slot_EyesIn;
	public Slot slot_EyesOut;
	public Slot slot_Hair;
	public Slot slot_Eyebrows;

	//Glow Slots
	public Slot slot_Torso_Glow;
	public Slot slot_Neck_Glow;
	public Slot slot_Head_Glow;
	public Slot slot_Pelvis_Glow;
	public Slot slot_Left_Hip_Glow;
	public Slot slot_Left_Calv_Glow;
	public Slot slot_Left_Foot_Glow;
	public Slot slot_Left_Shoulder_Glow;
	public Slot slot_Left_Arm_Glow;     
    public Slot slot_L_hand_Glow;        
    public Slot slot_Right_Hip_Glow;
	public Slot slot_Right_Calv_Glow;    
	public Slot slot_Right_Foot_Glow;    
	public Slot slot_Right_Shoulder_Glow;
	public Slot slot_Right_Arm_Glow;     
    public Slot slot_R_hand_Glow;
    
    public Slot slot_Hair_Glow;
    /**
     * These look up "L hand glow" and "R hand glow", names distinct from "L hand_Glow" and "R
     * hand_Glow" above, so a skeleton may fill either pair, both or neither.
     */
    public Slot slot_L_hand_glow;
    public Slot slot_R_hand_glow;
	
	public Slot slot_Special_feature1;
	public Slot slot_Special_feature2;

    

	/**
	 * super(data) must run first so the slots exist before findSlot searches them by name.
	 */
	public CharacterSkeleton(SkeletonData data,Race race) {
		super(data);
		this.race = race != null?race:Race.Peretian;
		// Init Slots positions:
		
		slot_B_Torso = findSlot("B_Torso");
		// findSlot matches the exact name, spaces and case included, and returns null when no slot
		// has it. Every field below is therefore null for skeleton data that lacks that slot.
		slot_B_Neck = findSlot("B_Neck");
		slot_Head = findSlot("Head");
		slot_Nose = findSlot("Nose");
		slot_Mouth = findSlot("Mouth");
		slot_EyesClosed = findSlot("EyesClosed");
		slot_B_Left_Hip = findSlot("B_Left Hip");
		slot_B_Left_Calv = findSlot("B_Left Calv");
		slot_B_Left_Foot = findSlot("B_Left Foot");
		slot_B_Left_Shoulder = findSlot("B_Left Shoulder");
		slot_B_Left_Arm = findSlot("B_Left Arm");
		slot_B_Left_Hand = findSlot("B_Left Hand");
		slot_B_Right_Hip = findSlot("B_Right Hip");
		slot_B_Right_Calv = findSlot("B_Right Calv");
		slot_B_Right_Foot = findSlot("B_Right Foot");
		slot_B_Right_Shoulder = findSlot("B_Right Shoulder");
		slot_B_Right_Arm = findSlot("B_Right Arm");
		slot_B_Right_Hand = findSlot("B_Right Hand");
		slot_C_Left_Shoulder = findSlot("C_Left Shoulder");
		slot_C_Right_Shoulder = findSlot("C_Right Shoulder");
		slot_EyesIn = findSlot("EyesIn");
		slot_EyesOut = findSlot("EyesOut");
		slot_Hair = findSlot("Hair");
		slot_Eyebrows = findSlot("Eyebrows");
		
		//Glow slots
	  	slot_Torso_Glow = findSlot("Torso_Glow");
	    slot_Neck_Glow = findSlot("Neck_Glow");
	    slot_Head_Glow = findSlot("Head_Glow");
	    slot_Pelvis_Glow        = findSlot("Pelvis_Glow");       
	    slot_Left_Hip_Glow      = findSlot("Left Hip_Glow");     
	    slot_Left_Calv_Glow     = findSlot("Left Calv_Glow");    
	    slot_Left_Foot_Glow     = findSlot("Left Foot_Glow");    
	    slot_Left_Shoulder_Glow = findSlot("Left Shoulder_Glow");
	    slot_Left_Arm_Glow      = findSlot("Left Arm_Glow");     
	    slot_L_hand_Glow        = findSlot("L hand_Glow");       
	    slot_Right_Hip_Glow     = findSlot("Right Hip_Glow");
	    slot_Right_Calv_Glow    = findSlot("Right Calv_Glow");   
	    slot_Right_Foot_Glow    = findSlot("Right Foot_Glow");   
	    slot_Right_Shoulder_Glow= findSlot("Right Shoulder_Glow");
	    slot_Right_Arm_Glow     = findSlot("Right Arm_Glow");    
	    slot_R_hand_Glow        = findSlot("R hand_Glow");
	    
	    slot_Hair_Glow          = findSlot("Hair_Glow");
	    slot_L_hand_glow        = findSlot("L hand glow");
	    slot_R_hand_glow        = findSlot("R hand glow");
		
		slot_Special_feature1 = findSlot("Special_feature1");
		slot_Special_feature2 = findSlot("Special_feature2");
	    
	}
	
	/**
	 * The library reset runs first and restores each slot's setup attachment.
	 * FacePartStatus.Default is applied after it, so whatever applyFaceParts sets wins over the
	 * setup attachments.
	 */
	@Override
	public void setSlotsToSetupPose() {
		super.setSlotsToSetupPose();
		SpineHelper.applyFaceParts(this, FacePartStatus.Default);
	}
}
