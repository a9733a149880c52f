/*
 * Pairs a Spine animation with a face status, and on each mix call applies both to a
 * CharacterSkeleton and then rescales it.
 */
package com.raldaren.evostar.Assets.Spine;

import com.esotericsoftware.spine.Animation;

public class AnimationWrapper {
	Animation m_animToPlay;
	FacePartStatus m_face;
	
	public AnimationWrapper(Animation anim, FacePartStatus status)
	{
		m_animToPlay = anim;
		m_face = status;
	}
	
	/**
	 * Face parts are set before apply, so any attachment keys the animation holds for the same
	 * slots still take effect over them.
	 */
	public void mix(CharacterSkeleton m_skeleton, float m_scaleBy, float lastTime,float time,boolean loop,float alpha, boolean forceFaceSet){
		if(forceFaceSet)
		{
			SpineHelper.applyFaceParts(m_skeleton, m_face);
		}
		m_animToPlay.apply(m_skeleton, lastTime, time, loop, null, alpha, Animation.MixPose.current, Animation.MixDirection.in);
		
		SpineHelper.rescaleCharacter(m_skeleton, m_scaleBy);

	};
}
