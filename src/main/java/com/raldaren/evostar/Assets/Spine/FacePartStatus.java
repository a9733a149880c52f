/*
 * Expressions that FacesManager maps to an attachment path for each race and face part.
 */
package com.raldaren.evostar.Assets.Spine;

public enum FacePartStatus {
	Default,
	Normal,
	Angry,
	Hurt,
	Dead;
}
