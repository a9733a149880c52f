/*
 * An empty class with no fields, methods or state.
 */
package com.raldaren.evostar.SpineSkeletonManager;

public class SkeletonsManager   {
}
