/*
 * Names the face layers for which FacesManager stores an attachment path per race.
 */
package com.raldaren.evostar.Assets.Spine;

public enum FacePart {
	Eyebrows,
	EyesIn,
	EyesOut,
	EyesClosed,
	Nose,
	Mouth,
	Teeth,
	Sp1,
	Sp2;
}
