/*
 * Character races; FacesManager registers a face table for each of the four.
 */
package com.raldaren.evostar.Assets.Spine;

public enum Race {
	Peretian,
	Yevgenian,
	Leshem,
	Drorian;
}
