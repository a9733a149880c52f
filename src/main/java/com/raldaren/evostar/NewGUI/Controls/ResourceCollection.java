/*
 * An empty scene2d Group subclass that adds no fields or behavior.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.badlogic.gdx.scenes.scene2d.Group;

public class ResourceCollection extends Group
{
}
