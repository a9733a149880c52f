/*
 * Wraps a libGDX particle effect so it can be turned a quarter turn either way, tinted and made
 * more or less opaque, then reset. After load, a copy of the effect is kept as a fixed reference,
 * and every transform writes the live emitters from that reference's values, matched by index, so
 * repeated calls do not pile up. load must run before any other method here, since each one reads
 * the reference and would fail on a null. Rotation, colour and transparency are independent:
 * restoring one leaves the others as they are.
 */
package com.raldaren.evostar.Characters.BasicCharacter.Effects;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;

/** Extends particle effect to support rotating, tinting and transparency changes (to enable particles to show in diffrent angles and colors)*/
public class TransformableEffect extends ParticleEffect {

	public ParticleEffect m_OriginalEffect;// This is the effect when not rotated and not color mixed to use as refference to keep changes from current set

	@Override
	public void load(FileHandle effectFile, FileHandle imagesDir) {
		super.load(effectFile, imagesDir);

		// The copy is taken right after the base load, so it holds the untouched emitter values in
		// the same order and count as the live emitters; every index lookup in this class relies
		// on that match.
		m_OriginalEffect = new ParticleEffect(this);
	}
	
	/**
	 * Turns the effect by +90 degrees, then, if an emitter is named "right" (any case), moves it
	 * and places every other emitter around it; effects without such an emitter only get the
	 * angle, rotation and force changes from Rotate.
	 */
	public void RotateLeft()
	{
		Rotate(90);

		Array<ParticleEmitter> currentEmmiters = getEmitters();

		for (int i = 0; i < currentEmmiters.size; i++) {
			
			if(m_OriginalEffect.getEmitters().get(i).getName().equalsIgnoreCase("right"))
			{
				String strToFind = new String(m_OriginalEffect.getEmitters().get(i).getName().toLowerCase()).replace("right", "left");
				// Move the second hand offcet to the first one instead
				for (int x = 0; x < currentEmmiters.size; x++) {
					if(m_OriginalEffect.getEmitters().get(x).getName().equalsIgnoreCase(strToFind))
					{
						float orgX = m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMin();
						float secondX = m_OriginalEffect.getEmitters().get(x).getXOffsetValue().getLowMin();
						float orgY = m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMin();
						float fxDistance = orgX - secondX;
						
						final float CHARACTER_HEIGHT = 195;
						final float CHARACTER_WIDTH  = 75;
												
						// orgX minus this distance is just the "left" emitter's X, so the new X is
						// that X plus 195; for right at 10 and left at 40 it gives 10 - (-30) +
						// 195 = 235. The Y low becomes the right emitter's original X plus 75.
						currentEmmiters.get(i).getXOffsetValue().setLow((orgX-fxDistance) +CHARACTER_HEIGHT);
						currentEmmiters.get(i).getYOffsetValue().setLow(orgX+CHARACTER_WIDTH);
					}
				}
				
				// Each other emitter keeps its original offset from the right emitter, turned a
				// quarter: X gains the Y difference and Y loses the X difference. With right at
				// (10, 0) and another at (40, 0) the differences are -30 and 0, so that emitter
				// lands at the right's new X and 30 higher in Y.
				for (int x = 0; x < currentEmmiters.size; x++) {
					if(i != x)
					{
						float f1OrgX = m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMin();
						float f2OrgX = m_OriginalEffect.getEmitters().get(x).getXOffsetValue().getLowMin();
						
						float f1OrgY = m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMin();
						float f2orgY = m_OriginalEffect.getEmitters().get(x).getYOffsetValue().getLowMin();// We shall get the X and Y of the second hand						
						
						float fxDistance = f1OrgX - f2OrgX;
						float fyDistance = f1OrgY - f2orgY;
						
						// setLow writes both low min and low max, so the spawn offset becomes a
						// single value rather than a range.
						currentEmmiters.get(x).getXOffsetValue().setLow(currentEmmiters.get(i).getXOffsetValue().getLowMin() +fyDistance);
						currentEmmiters.get(x).getYOffsetValue().setLow(currentEmmiters.get(i).getYOffsetValue().getLowMin() -fxDistance);
					}
					
				}
			}
		}
	}
	

	/**
	 * Same scheme as RotateLeft for -90 degrees: the right emitter moves to the left one's
	 * original X plus 30, its Y low becomes its own original X minus 120, and other emitters are
	 * placed with the opposite quarter turn.
	 */
	public void RotateRight()
	{
		Rotate(-90);

		Array<ParticleEmitter> currentEmmiters = getEmitters();

		for (int i = 0; i < currentEmmiters.size; i++) {
			
			if(m_OriginalEffect.getEmitters().get(i).getName().equalsIgnoreCase("right"))
			{
				String strToFind = new String(m_OriginalEffect.getEmitters().get(i).getName().toLowerCase()).replace("right", "left");
				// Move the second hand offcet to the first one instead
				for (int x = 0; x < currentEmmiters.size; x++) {
					if(m_OriginalEffect.getEmitters().get(x).getName().equalsIgnoreCase(strToFind))
					{
						float orgX = m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMin();
						float secondX = m_OriginalEffect.getEmitters().get(x).getXOffsetValue().getLowMin();
						float orgY = m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMin();
						float fxDistance = orgX - secondX;
												
						final float CHARACTER_HEIGHT = 30;
						final float CHARACTER_WIDTH  = 120;
												
						currentEmmiters.get(i).getXOffsetValue().setLow((orgX-fxDistance) +CHARACTER_HEIGHT);
						// where to move the secondary hand
						currentEmmiters.get(i).getYOffsetValue().setLow(orgX-CHARACTER_WIDTH);						
					}
				}
				
				for (int x = 0; x < currentEmmiters.size; x++) {
					if(i != x)
					{
						float f1OrgX = m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMin();
						float f2OrgX = m_OriginalEffect.getEmitters().get(x).getXOffsetValue().getLowMin();
						
						float f1OrgY = m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMin();
						float f2orgY = m_OriginalEffect.getEmitters().get(x).getYOffsetValue().getLowMin();// We shall get the X and Y of the second hand						
						
						float fxDistance = f1OrgX - f2OrgX;
						float fyDistance = f1OrgY - f2orgY;

						// Signs are the reverse of RotateLeft, so with right at (10, 0) and
						// another at (40, 0) that emitter sits 30 lower in Y than the moved right
						// emitter.
						currentEmmiters.get(x).getXOffsetValue().setLow(currentEmmiters.get(i).getXOffsetValue().getLowMin() -fyDistance);
						currentEmmiters.get(x).getYOffsetValue().setLow(currentEmmiters.get(i).getYOffsetValue().getLowMin() +fxDistance);
					}
					
				}
			}
		}
	}

	/**
	 * Restores angle, rotation, gravity and wind, and also position and X/Y offsets, which only
	 * the zero-angle branch of Rotate resets.
	 */
	public void UnRotate()
	{
		Rotate(0);
	}

	/**
	 * Angle and rotation are set to the reference value plus fAngles rather than added to the
	 * current value, so calling RotateLeft twice still gives +90, not +180. All four bounds (low
	 * and high, min and max) shift so the whole spread turns together.
	 */
	private void Rotate(float fAngles)
	{
		Array<ParticleEmitter> currentEmmiters = getEmitters();

		for (int i = 0; i < currentEmmiters.size; i++) {

			currentEmmiters.get(i).getAngle  ().setHighMax	( m_OriginalEffect.getEmitters().get(i).getAngle  ().getHighMax() + fAngles);
			currentEmmiters.get(i).getAngle  ().setHighMin	( m_OriginalEffect.getEmitters().get(i).getAngle  ().getHighMin() + fAngles);
			currentEmmiters.get(i).getAngle  ().setLowMax	( m_OriginalEffect.getEmitters().get(i).getAngle  ().getLowMax () + fAngles);
			currentEmmiters.get(i).getAngle  ().setLowMin	( m_OriginalEffect.getEmitters().get(i).getAngle  ().getLowMin () + fAngles);

			currentEmmiters.get(i).getRotation  ().setHighMin	( m_OriginalEffect.getEmitters().get(i).getRotation  ().getHighMin() + fAngles);
			currentEmmiters.get(i).getRotation  ().setHighMax	( m_OriginalEffect.getEmitters().get(i).getRotation  ().getHighMax () + fAngles);
			currentEmmiters.get(i).getRotation  ().setLowMax	( m_OriginalEffect.getEmitters().get(i).getRotation  ().getLowMax  () + fAngles);
			currentEmmiters.get(i).getRotation  ().setLowMin	( m_OriginalEffect.getEmitters().get(i).getRotation  ().getLowMin  () + fAngles);

			// For a non-zero turn gravity and wind trade places: at exactly 90 each takes the
			// other's reference value as is, at any other non-zero angle (here -90) both are
			// negated. Offsets are not touched in this branch; RotateLeft and RotateRight set them
			// after this call.
			if(fAngles != 0 )
			{
				// Swap gravity and wind so the forces follow the rotation
				float f = fAngles == 90 ? 1 : -1;
				currentEmmiters.get(i).getGravity   ().setHighMax	( m_OriginalEffect.getEmitters().get(i).getWind  ().getHighMax() * f);
				currentEmmiters.get(i).getGravity   ().setHighMin	( m_OriginalEffect.getEmitters().get(i).getWind  ().getHighMin() * f);
				currentEmmiters.get(i).getGravity   ().setLowMax	( m_OriginalEffect.getEmitters().get(i).getWind  ().getLowMax () * f);
				currentEmmiters.get(i).getGravity   ().setLowMin	( m_OriginalEffect.getEmitters().get(i).getWind  ().getLowMin () * f);

				currentEmmiters.get(i).getWind  ().setHighMax	(m_OriginalEffect.getEmitters().get(i).getGravity   ().getHighMax() * f);
				currentEmmiters.get(i).getWind  ().setHighMin	(m_OriginalEffect.getEmitters().get(i).getGravity   ().getHighMin() * f);
				currentEmmiters.get(i).getWind  ().setLowMax	(m_OriginalEffect.getEmitters().get(i).getGravity   ().getLowMax () * f);
				currentEmmiters.get(i).getWind  ().setLowMin	(m_OriginalEffect.getEmitters().get(i).getGravity   ().getLowMin () * f);

			}else{
				// At zero, gravity and wind are copied back unswapped and position and offsets are
				// restored, undoing everything the quarter turns changed.
				currentEmmiters.get(i).getGravity   ().setHighMax	( m_OriginalEffect.getEmitters().get(i).getGravity   ().getHighMax() );
				currentEmmiters.get(i).getGravity   ().setHighMin	( m_OriginalEffect.getEmitters().get(i).getGravity   ().getHighMin() );
				currentEmmiters.get(i).getGravity   ().setLowMax	( m_OriginalEffect.getEmitters().get(i).getGravity   ().getLowMax () );
				currentEmmiters.get(i).getGravity   ().setLowMin	( m_OriginalEffect.getEmitters().get(i).getGravity   ().getLowMin () );

				currentEmmiters.get(i).getWind  ().setHighMax	(m_OriginalEffect.getEmitters().get(i).getWind   ().getHighMax() );
				currentEmmiters.get(i).getWind  ().setHighMin	(m_OriginalEffect.getEmitters().get(i).getWind   ().getHighMin() );
				currentEmmiters.get(i).getWind  ().setLowMax	(m_OriginalEffect.getEmitters().get(i).getWind   ().getLowMax () );
				currentEmmiters.get(i).getWind  ().setLowMin	(m_OriginalEffect.getEmitters().get(i).getWind   ().getLowMin () );
				
				// Restore the original position and offsets
				currentEmmiters.get(i).setPosition(m_OriginalEffect.getEmitters().get(i).getX(), m_OriginalEffect.getEmitters().get(i).getY());
				currentEmmiters.get(i).getXOffsetValue().setLowMin(m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMin());
				currentEmmiters.get(i).getXOffsetValue().setLowMax(m_OriginalEffect.getEmitters().get(i).getXOffsetValue().getLowMax());
				currentEmmiters.get(i).getYOffsetValue().setLowMin(m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMin());
				currentEmmiters.get(i).getYOffsetValue().setLowMax(m_OriginalEffect.getEmitters().get(i).getYOffsetValue().getLowMax());
			}
		}
	}
	
	/**
	 * Overwrites red, green and blue of the first colour stop of each emitter's tint; the colour's
	 * alpha is ignored and later stops are left unchanged.
	 */
	public void Color(Color color)
	{
		Array<ParticleEmitter> currentEmmiters = getEmitters();
		
		for (int i = 0; i < currentEmmiters.size; i++) {
			// getColors hands back the emitter's own array, so writing into it changes the tint
			// directly without a setter.
			float fColors[] = currentEmmiters.get(i).getTint().getColors();
			fColors[0] = color.r;
			fColors[1] = color.g;
			fColors[2] = color.b;
		}
	}
	

	public void UnColor()
	{
		Array<ParticleEmitter> currentEmmiters = getEmitters();
		
		for (int i = 0; i < currentEmmiters.size; i++) {			
			// The reference array is cloned because Color writes into the live array in place;
			// sharing the reference's array would let the next Color call change the reference
			// too.
			currentEmmiters.get(i).getTint().setColors(m_OriginalEffect.getEmitters().get(i).getTint().getColors().clone());
		}
	}
	
		
	/**
	 * The input is a fraction: a reference of 0.5 with 0.2 gives 0.5 + 0.6 * 0.2 = 0.62, and with
	 * 1.0 gives 1.1, capped to 1.0. Only the upper bound is clamped. The high value starts from
	 * the reference's high min, the low value from its low min, and each is written as a single
	 * value.
	 */
	public void AdjustTransparency(float fTransPrecentageToAdd)
	{
		Array<ParticleEmitter> currentEmmiters = getEmitters();

		for (int i = 0; i < currentEmmiters.size; i++) 
		{
			// Adding 0.1 before scaling lets a zero reference still rise: 0 with 0.5 gives 0.05.
			float fHighNewValue = m_OriginalEffect.getEmitters().get(i).getTransparency().getHighMin() + ((m_OriginalEffect.getEmitters().get(i).getTransparency().getHighMin()+0.1f)*fTransPrecentageToAdd);
			if(fHighNewValue > 1.0f)
			{
				currentEmmiters.get(i).getTransparency().setHigh(1.0f);
			}else{
				currentEmmiters.get(i).getTransparency  ().setHigh(fHighNewValue);
			}
			
			float fMinNewValue = m_OriginalEffect.getEmitters().get(i).getTransparency().getLowMin() + ((m_OriginalEffect.getEmitters().get(i).getTransparency().getLowMin()+0.1f)*fTransPrecentageToAdd);
			if(fMinNewValue > 1.0f)
			{
				currentEmmiters.get(i).getTransparency().setLow(1.0f);
			}else{
				currentEmmiters.get(i).getTransparency  ().setLow(fMinNewValue);			
			}
		}

	}

	/**
	 * Writes the reference's high min and low min back as single values, so any min/max spread in
	 * the live emitter collapses to its min.
	 */
	public void UnAdjustTransparency()
	{
		Array<ParticleEmitter> currentEmmiters = getEmitters();

		for (int i = 0; i < currentEmmiters.size; i++)
		{
			currentEmmiters.get(i).getTransparency().setHigh(m_OriginalEffect.getEmitters().get(i).getTransparency().getHighMin());
			currentEmmiters.get(i).getTransparency().setLow(m_OriginalEffect.getEmitters().get(i).getTransparency().getLowMin());
		}
	}
	
}
