/*
 * Subclass of BarContainer that adds no members, so it behaves exactly like BarContainer.
 */
package com.raldaren.evostar.NewGUI.Controls;

import com.raldaren.evostar.NewGUI.EvoStar.Containers.BarContainer;

public class GoldBar extends BarContainer {
}
